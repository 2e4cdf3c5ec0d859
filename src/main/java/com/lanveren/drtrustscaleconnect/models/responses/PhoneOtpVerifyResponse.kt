/*
 * Read-only, non-null fields: a Boolean data flag, a status and a timestamp.
 */
package com.lanveren.drtrustscaleconnect.models.responses

data class PhoneOtpVerifyResponse(
    val data: Boolean,
    val status: String,
    val timestamp: String
)
