/*
 * Holds one lazily created RealmUtils that opens the default Realm when it is constructed; callers
 * reach it only through the synchronized getInstance.
 */
package com.lanveren.drtrustscaleconnect.db

import io.realm.Realm

class RealmUtils private constructor() {

    companion object {
        private const val TAG = "RealmUtils"
        private var instance: RealmUtils? = null

        private fun setInstance(utils: RealmUtils) {
            this.instance = utils
        }

        // Lazily creates the shared instance on first access.
        @Synchronized
        fun getInstance(): RealmUtils {
            if (null == instance) {
                instance = RealmUtils()
            }
            return instance!!
        }
    }
    /**
     * The Realm is opened on whichever thread first calls getInstance, so Realm must be
     * initialised before that call.
     */
    private val realm: Realm = Realm.getDefaultInstance()

}
