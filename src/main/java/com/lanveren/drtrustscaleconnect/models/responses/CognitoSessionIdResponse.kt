/*
 * Holds a challenge name, its USERNAME and phone parameters, and a session string.
 */
package com.lanveren.drtrustscaleconnect.models.responses

data class CognitoSessionIdResponse(
    var ChallengeName: String?,
    var ChallengeParameters: ChallengeParametersX?,
    var Session: String?
)
