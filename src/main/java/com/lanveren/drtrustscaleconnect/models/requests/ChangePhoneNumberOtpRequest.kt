/*
 * Holds current and new country code and mobile number, plus a password, all nullable.
 */
package com.lanveren.drtrustscaleconnect.models.requests

data class ChangePhoneNumberOtpRequest(
    var countryCode: String?,
    var mobileNumber: String?,
    var newCountryCode: String?,
    var newMobileNumber: String?,
    var password: String?
)
