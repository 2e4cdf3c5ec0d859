/*
 * Every field has a default, an empty string or false, so it builds with no arguments.
 */
package com.lanveren.drtrustscaleconnect.models.requests

data class AddLoginTypeRequest(
    var emailId: String? = "",
    var isEmailLogin: Boolean? = false,
    var mobileNumber: String? = "",
)
