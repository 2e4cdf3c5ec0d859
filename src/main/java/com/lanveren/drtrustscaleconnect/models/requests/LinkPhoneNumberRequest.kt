/*
 * Pairs a country code and mobile number with a user id; all three are nullable.
 */
package com.lanveren.drtrustscaleconnect.models.requests

data class LinkPhoneNumberRequest(
    var countryCode:String?,
    var mobileNumber:String?,
    var userId:String?,
)
