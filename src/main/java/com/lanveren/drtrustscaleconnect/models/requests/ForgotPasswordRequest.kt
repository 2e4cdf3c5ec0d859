/*
 * Holds an email and a phone, both nullable, so either may be left null.
 */
package com.lanveren.drtrustscaleconnect.models.requests

data class ForgotPasswordRequest(
    var email: String?,
    var phone: String?,
)
