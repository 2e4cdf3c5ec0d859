/*
 * Holds a confirmation code and new password, plus phone and email, all nullable.
 */
package com.lanveren.drtrustscaleconnect.models.requests

data class ValidatePasswordOtpRequest(
    var confirmationCode: String?,
    var newPassword: String?,
    var phone: String?,
    var email: String?
)
