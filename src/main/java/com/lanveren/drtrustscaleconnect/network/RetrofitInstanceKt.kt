/*
 * Obtains a fresh access token by sending the stored refresh token to the API, and reports the
 * outcome as a Resource instead of throwing. getUpdatedToken reads the token and builds the
 * request. safeCallRefreshToken makes the call and catches any throwable.
 * handleRefreshTokenResponse turns the HTTP response into a success or an error.
 */
package com.lanveren.drtrustscaleconnect.network

import android.util.Log
import com.lanveren.drtrustscaleconnect.NurecaApplication
import com.lanveren.drtrustscaleconnect.db.UserPreferences
import com.lanveren.drtrustscaleconnect.models.requests.RefreshTokenRequest
import com.lanveren.drtrustscaleconnect.models.responses.refreshToken.RefreshTokenResponse
import kotlinx.coroutines.flow.first
import retrofit2.Response
import java.io.IOException

suspend fun getUpdatedToken(): Resource<RefreshTokenResponse> {
    val userPreferences = UserPreferences(NurecaApplication.appContext!!)
    // first() suspends until the preference flow emits once and takes that value, so this reads a
    // snapshot rather than observing later changes.
    val refreshToken: String? = userPreferences.refreshToken.first()

    if (refreshToken != null) {
        if (refreshToken.isNotEmpty()) {
            return try {
                val refreshTokenRequest = RefreshTokenRequest(refreshToken)
                safeCallRefreshToken(refreshTokenRequest)
            } catch (e: Exception) {
                Resource.Error("Refresh Token Failed")
            }
        }
    }

    // Reached when the stored token is null or empty, so no network request is sent.
    return Resource.Error("Refresh Token Failed")
}

suspend fun safeCallRefreshToken(refreshTokenRequest: RefreshTokenRequest): Resource<RefreshTokenResponse> {
    return try {
        val response = RetrofitInstance.api.refreshToken(refreshTokenRequest)
        handleRefreshTokenResponse(response)
    } catch (t: Throwable) {
        when (t) {
            is IOException -> Log.d("TAG", "safeCallRefreshToken:IOException ")
            else -> Log.d("TAG", "safeCallRefreshToken:IOException ")
        }
        Resource.Error("Refresh token failed")
    }
}

private fun handleRefreshTokenResponse(response: Response<RefreshTokenResponse>): Resource<RefreshTokenResponse> {
    if (response.isSuccessful) {
        response.body()?.let { resultResponse ->
            return Resource.Success(resultResponse)
        }
    }
    // A 2xx response with a null body also lands here, carrying the HTTP status message.
    return Resource.Error(response.message())
}
