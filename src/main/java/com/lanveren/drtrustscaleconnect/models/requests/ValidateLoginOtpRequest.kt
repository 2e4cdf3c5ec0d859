/*
 * Holds a one-time code, session string and user name, each nullable and mutable.
 */
package com.lanveren.drtrustscaleconnect.models.requests

data class ValidateLoginOtpRequest(
    var otp: String?,
    var session: String?,
    var userName: String?
)
