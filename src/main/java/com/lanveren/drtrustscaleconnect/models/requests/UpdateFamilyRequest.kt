/*
 * Groups ten nullable, mutable profile fields; height and weight are stored as strings, each
 * paired with its own unit string.
 */
package com.lanveren.drtrustscaleconnect.models.requests

data class UpdateFamilyRequest(
    var active: Boolean?,
    var dateOfBirth: String?,
    var firstName: String?,
    var gender: String?,
    var lastName: String?,
    var userHeight: String?,
    var userHeightUnit: String?,
    var userId: String?,
    var userWeight: String?,
    var userWeightUnit: String?
)
