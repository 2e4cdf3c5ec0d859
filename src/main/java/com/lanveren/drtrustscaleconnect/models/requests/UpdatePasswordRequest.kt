/*
 * Holds a confirmation code and new password, plus nullable phone and email fields.
 */
package com.lanveren.drtrustscaleconnect.models.requests

data class UpdatePasswordRequest(
    var confirmationCode: String?,
    var newPassword: String?,
    var phone: String?,
    var email: String?
)
