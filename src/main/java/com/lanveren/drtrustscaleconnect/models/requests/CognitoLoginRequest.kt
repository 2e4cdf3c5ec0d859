/*
 * Login payload with auth flow and client id that nests the AuthParameters, ClientMetadata and
 * UserContextData objects, each nullable.
 */
package com.lanveren.drtrustscaleconnect.models.requests

data class CognitoLoginRequest(
    var AuthFlow: String?,
    var AuthParameters: AuthParameters?,
    var ClientId: String?,
    var ClientMetadata: ClientMetadata?,
    var UserContextData: UserContextData?
)
