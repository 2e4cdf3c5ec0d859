/*
 * Holds old, new and confirmation passwords with a user id, all nullable and unchecked here.
 */
package com.lanveren.drtrustscaleconnect.models.requests

data class ChangePasswordRequest(
    var confirmPassword: String?,
    var newPassword: String?,
    var oldPassword: String?,
    var userId: String?
)
