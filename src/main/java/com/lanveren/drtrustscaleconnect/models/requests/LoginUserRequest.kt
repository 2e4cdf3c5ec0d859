/*
 * Holds login credentials plus a login type, all as nullable mutable fields.
 */
package com.lanveren.drtrustscaleconnect.models.requests

data class LoginUserRequest(
    var loginType:String?,
    var password: String?,
    var userName: String?
)
