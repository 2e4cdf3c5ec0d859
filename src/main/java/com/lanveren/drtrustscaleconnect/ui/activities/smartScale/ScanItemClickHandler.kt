/*
 * Handles a tap on a scanned scale. It stores the address on the activity, collapses the bottom
 * sheet and makes sure a PairedDevices row exists for that address. A scale named SWAN, in any
 * letter case, is saved with the user id and a subtype and then connected in place through the
 * AiFit SDK. Any other name is saved without those fields and handed to
 * SmartScalePairSunsenActivity with the address as an extra. Counting existing rows first means
 * repeated taps on one address add no new row.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.smartScale

import aicare.net.cn.iweightlibrary.AiFitSDK
import android.content.Intent
import android.util.Log
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lanveren.drtrustscaleconnect.models.BluetoothScanModel
import com.lanveren.drtrustscaleconnect.models.realm.PairedDevices
import java.util.UUID
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

class ScanItemClickHandler(private val activity: SmartScalePairMeasureActivity) : (BluetoothScanModel) -> Unit {
    override fun invoke(model: BluetoothScanModel) {
        var address = model.address
        var name = model.bluetoothName

        // Blocks the calling thread until the preference flow emits its first user id.
        val sp = runBlocking { activity.userPreferences.user_id.first() }
        activity.setAddressFound(address)
        activity.bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        activity.addressString = address
        var mt_listDevices = activity.realm.where(PairedDevices::class.java).equalTo("address", address)
            .count()
        Log.d(
            activity.TAG, "initRecyclerView: REAMLCOUNT ${
                mt_listDevices
            }"
        )

        if (name.equals("SWAN", true)) {
            try {
                // A count of 0 means this address was never stored; otherwise the existing row is
                // kept and only the connection step runs.
                if (mt_listDevices == 0L) {
                    val primaryKeyValue = UUID.randomUUID().toString()
                    activity.realm.executeTransaction { transactionRealm ->
                        val pairedDevices: PairedDevices =
                            transactionRealm.createObject(PairedDevices::class.java, primaryKeyValue)
                        pairedDevices.userId = sp.toString()
                        pairedDevices.groupId = activity.userData.data!!.userPersonalInfo!!.groupId!!
                        pairedDevices.address = address
                        pairedDevices.deviceType = "DEVICE_TYPE_SMART_SCALE"
                        pairedDevices.deviceSubtype = "body_composition_scale_505"
                    }
                }

                val service = AiFitSDK.getInstance()
                val b: Boolean = service.isInitOk
                // If the SDK has not finished initialising, the tap ends here: the row stays
                // saved, but no connection starts.
                if (!b) {
                    return
                }
                activity.startConnect(address)
            } catch (ex: Exception) {
                Log.e(activity.TAG, "Failed to save or connect SWAN scale", ex)
            }
        } else {
            if (mt_listDevices == 0L) {
                val primaryKeyValue = UUID.randomUUID().toString()
                activity.realm.executeTransaction { transactionRealm ->
                    val pairedDevices =
                        transactionRealm.createObject(PairedDevices::class.java, primaryKeyValue)
                    pairedDevices.address = address
                    pairedDevices.groupId = activity.userData.data!!.userPersonalInfo!!.groupId!!
                    pairedDevices.deviceType = "DEVICE_TYPE_SMART_SCALE"
                }

            }
            // This starts even when the row already existed, passing the address under the
            // "address" key.
            activity.startActivity(
                Intent(
                    activity,
                    SmartScalePairSunsenActivity::class.java
                ).putExtra("address", address)
            )
        }
    }
}
