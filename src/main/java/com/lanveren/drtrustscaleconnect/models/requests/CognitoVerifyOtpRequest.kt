/*
 * Holds a challenge name, its responses, a client ID and a session, all nullable and mutable.
 */
package com.lanveren.drtrustscaleconnect.models.requests

data class CognitoVerifyOtpRequest(
    var ChallengeName: String?,
    var ChallengeResponses: ChallengeResponses?,
    var ClientId: String?,
    var Session: String?
)
