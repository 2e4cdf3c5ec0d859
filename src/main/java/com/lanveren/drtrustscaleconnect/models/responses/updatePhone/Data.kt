/*
 * Carries a phone update reply's message and verified flag, both nullable.
 */
package com.lanveren.drtrustscaleconnect.models.responses.updatePhone

data class Data(
    var message: String?,
    var verified: Boolean?
)
