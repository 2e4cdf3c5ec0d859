/*
 * Combines an optional AuthenticationResult with an optional, property-less ChallengeParameters.
 */
package com.lanveren.drtrustscaleconnect.models.responses

data class CognitoResponse(
    var AuthenticationResult: AuthenticationResult?,
    var ChallengeParameters: ChallengeParameters?
)
