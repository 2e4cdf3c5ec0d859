/*
 * Wraps an optional AuthenticationResult with challenge fields; challenge name and session are
 * untyped Any values.
 */
package com.lanveren.drtrustscaleconnect.models.responses.refreshToken

data class RefreshTokenResponse(
    var authenticationResult: AuthenticationResult?,
    var challengeName: Any?,
    var challengeParameters: ChallengeParameters?,
    var session: Any?
)
