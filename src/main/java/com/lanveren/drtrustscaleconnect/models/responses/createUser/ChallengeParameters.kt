/*
 * Declares a class with no properties, so its instances hold no data.
 */
package com.lanveren.drtrustscaleconnect.models.responses.createUser

class ChallengeParameters
