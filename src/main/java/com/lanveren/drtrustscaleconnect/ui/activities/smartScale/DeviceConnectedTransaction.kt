/*
 * Realm write transaction that sets the connected-once flag on the paired device whose address
 * matches.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.smartScale

import com.lanveren.drtrustscaleconnect.models.realm.PairedDevices
import io.realm.Realm

internal class DeviceConnectedTransaction(private val deviceAddress: String) : Realm.Transaction {
    override fun execute(realm: Realm) {
        try {
            // A missing record or null flag throws here, and the empty catch ends the transaction
            // with no change.
            val pairedDevice = realm.where(PairedDevices::class.java)
                .equalTo("address", deviceAddress)
                .findFirst()!!
            if (!pairedDevice.isConnectedOnce!!) {
                pairedDevice.isConnectedOnce = true
            }
        } catch (ex: Exception) {
        }
    }
}
