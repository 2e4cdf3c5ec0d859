/*
 * Response body of validatePhoneOtp: a Data payload plus nullable status and timestamp.
 */
package com.lanveren.drtrustscaleconnect.models.responses.verifyRegisterOtp

data class RegisterVerifyOtpResponse(
    var data: Data?,
    var status: String?,
    var timestamp: String?
)
