/*
 * Mutable, all-nullable holder for current email, retry flag, new email, password and user id.
 */
package com.lanveren.drtrustscaleconnect.models.requests

data class AddEmailRequest(
    var email: String?,
    var retry: Boolean?,
    var newEmail: String?,
    var password: String?,
    var userId: String?,
)
