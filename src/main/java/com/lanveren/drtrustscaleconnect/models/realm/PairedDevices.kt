/*
 * Serializable record of a paired device, stored in Realm and keyed by _id; every field has a
 * default, so Realm can build it without arguments.
 */
package com.lanveren.drtrustscaleconnect.models.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.io.Serializable

open class PairedDevices (
    var _class: String? = "PairedDevices",
    var address: String? = "",
    var deviceSubtype: String? = null,
    var deviceType: String? = null,
    var groupId: String = "",
    var isConnectedOnce: Boolean? = false,
    var userId: String = ""
): RealmObject(),Serializable {
    /**
     * Defaults to empty, so each stored device needs its own distinct id set first.
     */
    @PrimaryKey var _id:String = ""
}
