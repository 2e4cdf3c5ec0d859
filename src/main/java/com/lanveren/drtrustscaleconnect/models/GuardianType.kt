/*
 * Immutable pairing of a drawable resource id with a display name.
 */
package com.lanveren.drtrustscaleconnect.models

data class GuardianType (
    val image: Int,
    val name: String,
)
