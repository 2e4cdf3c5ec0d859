/*
 * Holds an optional AuthenticationResult beside challenge fields and a session string; every field
 * may be null.
 */
package com.lanveren.drtrustscaleconnect.models.responses.login

data class LoginUserResponse(
    var authenticationResult: AuthenticationResult?,
    var challengeName: Any?,
    var challengeParameters: ChallengeParameters?,
    var session: String?
)
