/*
 * Carries sign-up details; all five fields are non-null vals, fixed at construction.
 */
package com.lanveren.drtrustscaleconnect.models.requests

data class CreateUserRequest(
    val agreedStatus: Boolean,
    val countryCode: String,
    val mobileNumber: String,
    val password: String,
    val tncVersionId: String
)
