/*
 * Has the same nullable data, status and timestamp strings as ChangePhoneNumberResponse.
 */
package com.lanveren.drtrustscaleconnect.models.responses

data class ForgotPasswordOtpResponse(
    var data: String?,
    var status: String?,
    var timestamp: String?
)
