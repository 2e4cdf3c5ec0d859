/*
 * Wraps a nullable Boolean result with status and timestamp strings.
 */
package com.lanveren.drtrustscaleconnect.models.responses

data class ValidateEmailResponse(
    var `data`: Boolean?,
    var status: String?,
    var timestamp: String?
)
