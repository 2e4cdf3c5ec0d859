/*
 * Bundles a nullable secondary-user list, user account and personal-info objects together.
 */
package com.lanveren.drtrustscaleconnect.models.responses.UserData

data class GetUserDetailResponse(
    var secondaryUser: List<SecondaryUser>?,
    var user: User?,
    var userPersonalInfo: UserPersonalInfo?
)
