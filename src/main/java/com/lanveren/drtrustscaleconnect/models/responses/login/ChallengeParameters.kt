/*
 * Declares an empty class with no members, so it carries no data.
 */
package com.lanveren.drtrustscaleconnect.models.responses.login

class ChallengeParameters
