/*
 * Nested payload of RegisterVerifyOtpResponse; missing JSON keys leave fields null.
 */
package com.lanveren.drtrustscaleconnect.models.responses.verifyRegisterOtp

data class Data(
    var message: String?,
    var verified: Boolean?
)
