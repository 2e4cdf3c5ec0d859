/*
 * Pairs a nullable USERNAME with a nullable phone as challenge parameters.
 */
package com.lanveren.drtrustscaleconnect.models.responses

data class ChallengeParametersX(
    var USERNAME: String?,
    var phone: String?
)
