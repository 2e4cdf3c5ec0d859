/*
 * Holds an email, one-time code and user id, each nullable and mutable.
 */
package com.lanveren.drtrustscaleconnect.models.requests

data class ValidateLinkEmailRequest(
    var email: String?,
    var otp: String?,
    var userId: String?
)
