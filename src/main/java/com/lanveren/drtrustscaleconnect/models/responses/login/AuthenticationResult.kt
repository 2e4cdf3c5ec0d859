/*
 * Holds token strings and an Int expiresIn; every field is nullable and mutable.
 */
package com.lanveren.drtrustscaleconnect.models.responses.login

data class AuthenticationResult(
    var accessToken: String?,
    var expiresIn: Int?,
    var idToken: String?,
    var newDeviceMetadata: Any?,
    var refreshToken: String?,
    var tokenType: String?
)
