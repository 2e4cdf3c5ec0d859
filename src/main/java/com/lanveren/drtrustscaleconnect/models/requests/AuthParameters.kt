/*
 * Holds a nullable PASSWORD and USERNAME pair, which CognitoLoginRequest nests as its
 * AuthParameters.
 */
package com.lanveren.drtrustscaleconnect.models.requests

data class AuthParameters(
    var PASSWORD: String?,
    var USERNAME: String?
)
