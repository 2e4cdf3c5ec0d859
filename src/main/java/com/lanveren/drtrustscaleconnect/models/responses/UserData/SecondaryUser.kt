/*
 * Pairs a User with UserPersonalInfo, plus an untyped secondaryUser slot; Java-serializable.
 */
package com.lanveren.drtrustscaleconnect.models.responses.UserData

import java.io.Serializable

data class SecondaryUser(
    var secondaryUser: Any?,
    var user: User?,
    var userPersonalInfo: UserPersonalInfo?
) : Serializable
