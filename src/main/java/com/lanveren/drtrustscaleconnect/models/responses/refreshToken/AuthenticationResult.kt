/*
 * Holds access, ID and refresh tokens, token type and expiry, each nullable and mutable.
 */
package com.lanveren.drtrustscaleconnect.models.responses.refreshToken

data class AuthenticationResult(
    var accessToken: String?,
    var expiresIn: Int?,
    var idToken: String?,
    var newDeviceMetadata: Any?,
    var refreshToken: String?,
    var tokenType: String?
)
