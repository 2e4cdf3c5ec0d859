/*
 * Stores one reading's sys, dia, pulse and ihb values as strings, with battery, a manual-entry
 * flag and view type, in a Java-serializable Realm object keyed by _id.
 */
package com.lanveren.drtrustscaleconnect.models.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.io.Serializable
import java.util.Date

open class bpData (
    @PrimaryKey
    var _id:String = "",
    var isManual:Boolean?=false,
    var createdAt:Date?=null,
    var dia:String?=null,
    var ihb:String?=null,
    var pulse:String?=null,
    var viewType:Long?=0L,
    var battery:String?=null,
    var sys:String?=null,
    var userId:String="",
    var groupId:String=""
): RealmObject(),
    Serializable
