/*
 * Wraps one nullable AuthType string, which CognitoLoginRequest nests as its ClientMetadata.
 */
package com.lanveren.drtrustscaleconnect.models.requests

data class ClientMetadata(
    var AuthType: String?
)
