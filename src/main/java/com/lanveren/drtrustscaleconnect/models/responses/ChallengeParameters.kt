/*
 * Declares a class with no properties, so it carries no data.
 */
package com.lanveren.drtrustscaleconnect.models.responses

class ChallengeParameters
