/*
 * Room entity for table user_details, one row per userId, with the whole GetUserDetailResponse in
 * one column. Room can store that object only through a registered TypeConverter.
 */
package com.lanveren.drtrustscaleconnect.models.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.lanveren.drtrustscaleconnect.models.responses.UserData.GetUserDetailResponse

import java.io.Serializable

@Entity(tableName = "user_details")
open class PrimaryUserData(
    @PrimaryKey
    @ColumnInfo(name = "user_id")
    var userId: String = "",
    @ColumnInfo(name = "userDetailsData")
    var data: GetUserDetailResponse? = null,
) : Serializable
