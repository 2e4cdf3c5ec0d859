/*
 * Holds a country code, mobile number, one-time code and user id, all nullable and mutable.
 */
package com.lanveren.drtrustscaleconnect.models.requests

data class UpdatePhoneNumberRequest(
    var countryCode: String?,
    var mobileNumber: String?,
    var otp: String?,
    var userId: String?
)
