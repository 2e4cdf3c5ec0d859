/*
 * Packs a device's details, a user ID and an update flag into one immutable request value.
 */
package com.lanveren.drtrustscaleconnect.models.requests

/**
 * Every field is non-null with no default, so callers must supply all seven.
 */
data class CreateDeviceInfoRequest(val deviceFcmToken: String, val deviceLanguage: String, val deviceMake: String,
                                   val deviceModel: String, val deviceType: String, val isUpdate: Boolean,
                                   val userId: String, )
