/*
 * Empty class with no properties; RefreshTokenResponse uses it as its challenge parameters type.
 */
package com.lanveren.drtrustscaleconnect.models.responses.refreshToken

class ChallengeParameters
