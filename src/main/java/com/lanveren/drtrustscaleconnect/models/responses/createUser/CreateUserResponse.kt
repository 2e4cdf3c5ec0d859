/*
 * Pairs a user id and mobile number with a nested, nullable Token.
 */
package com.lanveren.drtrustscaleconnect.models.responses.createUser

data class CreateUserResponse(
    var mobileNumber: String?,
    var token: Token?,
    var userId: String?
)
