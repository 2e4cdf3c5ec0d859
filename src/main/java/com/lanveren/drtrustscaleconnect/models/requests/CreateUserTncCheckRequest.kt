/*
 * Carries one user's agreement status for a terms version; all three fields are read-only and
 * non-null.
 */
package com.lanveren.drtrustscaleconnect.models.requests

data class CreateUserTncCheckRequest(
    val agreedStatus: Boolean,
    val tncVersionId: String,
    val userId: String
)
