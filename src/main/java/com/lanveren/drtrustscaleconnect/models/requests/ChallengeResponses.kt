/*
 * Pairs a nullable ANSWER with a USERNAME, and nothing here checks either value.
 */
package com.lanveren.drtrustscaleconnect.models.requests

data class ChallengeResponses(
    var ANSWER: String?,
    var USERNAME: String?
)
