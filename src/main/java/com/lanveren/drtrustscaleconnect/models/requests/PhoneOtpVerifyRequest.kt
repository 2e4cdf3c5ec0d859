/*
 * Holds a country code, mobile number and one-time code, all read-only and non-null.
 */
package com.lanveren.drtrustscaleconnect.models.requests

data class PhoneOtpVerifyRequest(
    val countryCode: String,
    val mobileNumber: String,
    val otp: String
)
