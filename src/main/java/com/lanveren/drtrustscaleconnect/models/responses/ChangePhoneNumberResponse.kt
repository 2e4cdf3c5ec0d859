/*
 * Wraps a string payload, a status and a timestamp, all nullable.
 */
package com.lanveren.drtrustscaleconnect.models.responses

data class ChangePhoneNumberResponse(
    var data: String?,
    var status: String?,
    var timestamp: String?
)
