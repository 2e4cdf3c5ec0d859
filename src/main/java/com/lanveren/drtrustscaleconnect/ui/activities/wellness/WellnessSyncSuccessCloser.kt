/*
 * Closes the Realm it was given once an async transaction has succeeded.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.wellness

import io.realm.Realm

internal class WellnessSyncSuccessCloser(private val realm: Realm) : Realm.Transaction.OnSuccess {
    override fun onSuccess() {
        realm.close()
    }
}
