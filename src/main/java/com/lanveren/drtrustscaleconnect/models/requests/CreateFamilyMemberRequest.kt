/*
 * Gathers a family member's profile, a primary user's ID and a country code with a mobile number
 * into one mutable request object.
 */
package com.lanveren.drtrustscaleconnect.models.requests

/**
 * Every field is a nullable var, so the object can be built partly and filled in later; height and
 * weight are strings, each paired with a separate unit string.
 */
data class CreateFamilyMemberRequest(var active: Boolean?,
                                     var dateOfBirth: String?,
                                     var firstName: String?,
                                     var gender: String?,
                                     var lastName: String?,
                                     var primaryUserId: String?,
                                     var userHeight: String?,
                                     var userHeightUnit: String?,
                                     var userWeight: String?,
                                     var userWeightUnit: String?,
                                     var countryCode: String?,
                                     var mobileNumber: String?)
