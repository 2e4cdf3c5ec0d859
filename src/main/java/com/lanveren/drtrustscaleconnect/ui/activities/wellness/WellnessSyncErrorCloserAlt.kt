/*
 * Closes the Realm it was given when an async transaction fails, ignoring the error.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.wellness

import io.realm.Realm

internal class WellnessSyncErrorCloserAlt(private val realm: Realm) : Realm.Transaction.OnError {
    override fun onError(error: Throwable?) {
        realm.close()
    }
}
