/*
 * Carries token strings and an integer lifetime, each nullable, for an authentication result.
 */
package com.lanveren.drtrustscaleconnect.models.responses.createUser

data class AuthenticationResult(
    var accessToken: String?,
    var expiresIn: Int?,
    var idToken: String?,
    var newDeviceMetadata: Any?,
    var refreshToken: String?,
    var tokenType: String?
)
