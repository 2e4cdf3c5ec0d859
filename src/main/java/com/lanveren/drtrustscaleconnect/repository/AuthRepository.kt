/*
 * Wraps three Cognito endpoints reached through CognitoRetrofitInstance.api and two
 * UserPreferences writes, one for the auth token and one for the session id. Each network call
 * takes a prebuilt RequestBody and returns the raw Retrofit Response, so callers check for success
 * and parse the body themselves.
 */
package com.lanveren.drtrustscaleconnect.repository

import com.lanveren.drtrustscaleconnect.db.UserPreferences
import com.lanveren.drtrustscaleconnect.models.responses.CognitoResponse
import com.lanveren.drtrustscaleconnect.models.responses.CognitoSessionIdResponse
import com.lanveren.drtrustscaleconnect.network.CognitoRetrofitInstance
import okhttp3.RequestBody
import retrofit2.Response

class AuthRepository constructor(
    private val preferences: UserPreferences,
) {
    suspend fun login(text: RequestBody): Response<CognitoResponse> {

        return CognitoRetrofitInstance.api.login(text)
    }

    suspend fun sendCognitoOtp(text: RequestBody): Response<CognitoSessionIdResponse> {

        return CognitoRetrofitInstance.api.callSessionOtp(text)
    }

    suspend fun callCognitoVerifyOtp(text: RequestBody): Response<CognitoResponse> {

        return CognitoRetrofitInstance.api.callCognitoVerifyOtp(text)
    }

    /**
     * Unlike the savers in MainRepository, these take non-null strings, so there is no null guard
     * here.
     */
    suspend fun saveAuthToken(token: String) {
        preferences.saveAuthToken(token)
    }

    suspend fun saveSessionId(token: String) {
        preferences.saveSessionId(token)
    }
}
