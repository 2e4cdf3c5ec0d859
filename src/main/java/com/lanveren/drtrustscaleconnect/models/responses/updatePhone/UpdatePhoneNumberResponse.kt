package com.lanveren.drtrustscaleconnect.models.responses.updatePhone

/**
 * The data payload, status and timestamp are kept as plain strings; any may be null.
 */
data class UpdatePhoneNumberResponse(
    var `data`: String?,
    var status: String?,
    var timestamp: String?
)
