/*
 * Groups access, ID and refresh tokens with a token type and integer expiry, all nullable.
 */
package com.lanveren.drtrustscaleconnect.models.responses

data class AuthenticationResult(
    var AccessToken: String?,
    var ExpiresIn: Int?,
    var IdToken: String?,
    var RefreshToken: String?,
    var TokenType: String?
)
