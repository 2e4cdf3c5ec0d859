package com.lanveren.drtrustscaleconnect.models.responses.updatePhone

/**
 * The data payload holds the server's message and verified flag; status and timestamp are plain
 * strings. Any may be null.
 */
data class UpdatePhoneNumberResponse(
    var `data`: Data?,
    var status: String?,
    var timestamp: String?
)
