/*
 * Wraps a single mutable, nullable refresh token string in a data class.
 */
package com.lanveren.drtrustscaleconnect.models.requests

data class RefreshTokenRequest(
    var refreshToken: String?
)
