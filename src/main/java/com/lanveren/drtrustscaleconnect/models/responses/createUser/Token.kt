/*
 * Wraps an AuthenticationResult and ChallengeParameters, plus challenge name and session typed
 * Any?.
 */
package com.lanveren.drtrustscaleconnect.models.responses.createUser

data class Token(
    var authenticationResult: AuthenticationResult?,
    var challengeName: Any?,
    var challengeParameters: ChallengeParameters?,
    var session: Any?
)
