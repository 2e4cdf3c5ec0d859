/*
 * Room entity for table family_details, one row per userId, holding a SecondaryUser in one column
 * and an isSelected flag. Because every parameter has a default, Kotlin also emits the no-argument
 * constructor Room can use.
 */
package com.lanveren.drtrustscaleconnect.models.room

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.lanveren.drtrustscaleconnect.models.responses.UserData.SecondaryUser

import java.io.Serializable

@Entity(tableName = "family_details")
data class UserAndFamilyDetails(
    @PrimaryKey @NonNull @ColumnInfo(name = "userId") var userId: String = "",
    @ColumnInfo(name = "familyDetailsData") var secondaryUser: SecondaryUser? = null,
    @ColumnInfo(name = "isSelected") var selectedUser: Boolean = false
) :Serializable
