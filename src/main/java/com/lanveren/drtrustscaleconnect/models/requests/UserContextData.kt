/*
 * Carries one nullable, mutable string in a property named EncodedData.
 */
package com.lanveren.drtrustscaleconnect.models.requests

data class UserContextData(
    var EncodedData: String?
)
