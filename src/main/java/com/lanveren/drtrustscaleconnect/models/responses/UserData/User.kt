/*
 * Holds nullable account, contact and verification fields for one user.
 */
package com.lanveren.drtrustscaleconnect.models.responses.UserData

import java.io.Serializable

/**
 * Java serialization fails unless password holds a serializable value.
 */
data class User(
    var active: Boolean?,
    var emailId: String?,
    var emailVerified: Boolean?,
    var migrated: Boolean?,
    var mobileNumber: String?,
    var password: Any?,
    var phoneVerified: Boolean?,
    var selfUser: Boolean?,
    var userId: String?
) : Serializable
