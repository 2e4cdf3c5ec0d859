/*
 * Carries an OTP request where mobileNumber is non-null and the other two fields may be null.
 */
package com.lanveren.drtrustscaleconnect.models.requests

data class OtpRequest(
    var countryCode:String?,
    var mobileNumber:String,
    var verificationtype:String?
)
