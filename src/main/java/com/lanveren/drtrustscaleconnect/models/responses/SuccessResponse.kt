/*
 * Non-null, read-only status and timestamp, with data typed Any so any payload fits.
 */
package com.lanveren.drtrustscaleconnect.models.responses

data class SuccessResponse(
    val data: Any,
    val status: String,
    val timestamp: String
)
