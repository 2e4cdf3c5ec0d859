/*
 * Lets Room store the user-detail response models as JSON text columns, with one converter per
 * direction for each type, writing with the shared Gson instance and parsing back with it. Room
 * applies them through the @TypeConverters annotation on UserDatabase, so each pair must stay
 * symmetrical for stored rows to read back.
 */
package com.lanveren.drtrustscaleconnect.db.room

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanveren.drtrustscaleconnect.models.responses.UserData.GetUserDetailResponse
import com.lanveren.drtrustscaleconnect.models.responses.UserData.SecondaryUser
import com.lanveren.drtrustscaleconnect.models.responses.UserData.User
import com.lanveren.drtrustscaleconnect.models.responses.UserData.UserPersonalInfo

import java.lang.reflect.Type
import java.util.Collections

class Converters {
    /**
     * All converters share this Gson, so configuring it differently changes the stored JSON and
     * can break reading existing rows.
     */
    var gson = Gson()

    @TypeConverter
    fun stringToUserData(data: String?): GetUserDetailResponse? {
        if (data == null) {
            return null
        }
        val listType = object : TypeToken<GetUserDetailResponse>() {}.type
        return gson.fromJson(data,listType)
    }

    @TypeConverter
    fun userDataToString(someObjects: GetUserDetailResponse?): String {
        // Gson writes a null object as the text null, which stringToUserData parses back to null.
        return gson.toJson(someObjects)
    }
    @TypeConverter
    fun stringToSecondaryUserListData(data: String?): List<SecondaryUser>? {
        if (data == null) {
            // Unlike the single-object converters, a null column becomes an empty list rather than
            // null.
            return Collections.emptyList()
        }
        // The anonymous TypeToken subclass keeps the element type that erasure would drop, so Gson
        // builds SecondaryUser objects instead of generic maps.
        val listType = object : TypeToken<List<SecondaryUser?>?>() {}.type
        return gson.fromJson<List<SecondaryUser>>(data, listType)
    }

    @TypeConverter
    fun secondaryUserListDataToString(someObjects: List<SecondaryUser?>?): String {
        return gson.toJson(someObjects)
    }
    @TypeConverter
    fun stringToSecondaryUserData(data: String?): SecondaryUser? {
        if (data == null) {
            return null
        }
        val listType: Type = object : TypeToken<SecondaryUser>() {}.type
        return gson.fromJson(data, listType)
    }

    @TypeConverter
    fun secondaryUserDataToString(someObjects: SecondaryUser?): String {
        return gson.toJson(someObjects)
    }
    @TypeConverter
    fun stringToUserModel(data: String?): User? {
        if (data == null) {
            return null
        }
        val listType = object : TypeToken<User>() {}.type
        return gson.fromJson(data,listType)
    }

    @TypeConverter
    fun userModelToString(someObjects: User?): String {
        return gson.toJson(someObjects)
    }
    @TypeConverter
    fun stringToUserPersonalModel(data: String?): UserPersonalInfo? {
        if (data == null) {
            return null
        }
        val listType = object : TypeToken<UserPersonalInfo>() {}.type
        return gson.fromJson(data,listType)
    }

    @TypeConverter
    fun userPersonalModelToString(someObjects: UserPersonalInfo?): String {
        return gson.toJson(someObjects)
    }




}
