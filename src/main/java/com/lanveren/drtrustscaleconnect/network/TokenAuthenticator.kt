/*
 * Answers an authentication challenge by refreshing the access token and retrying the failed
 * request with it. It runs getUpdatedToken synchronously and saves the new access and ID tokens to
 * UserPreferences. It then returns a copy of the original request whose Authorization header is
 * replaced. Returning null instead tells OkHttp to stop retrying and hand back the failed
 * response.
 */
package com.lanveren.drtrustscaleconnect.network

import android.util.Log
import com.lanveren.drtrustscaleconnect.NurecaApplication
import com.lanveren.drtrustscaleconnect.db.UserPreferences
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class TokenAuthenticator : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        val userPreferences = UserPreferences(NurecaApplication.appContext!!)

        // A 401 on the refresh call itself gives up rather than refreshing again.
        if (response.request.url.encodedPath.endsWith("public/refresh-token")) return null
        // runBlocking holds the OkHttp thread until the refresh completes, because authenticate
        // must return its request synchronously.
        return runBlocking {
            val newToken = getUpdatedToken()

            if (newToken !is Resource.Success) {
                null
            } else {
                newToken.data?.authenticationResult?.accessToken?.let { userPreferences.saveAuthToken(it) }
                newToken.data?.authenticationResult?.idToken?.let { userPreferences.saveIdToken(it) }

                newToken.data!!.authenticationResult!!.accessToken!!
                Log.d("authenticate", "intercept: ")

                response.request.newBuilder()
                    .header("Authorization", "Bearer " + newToken.data.authenticationResult!!.accessToken!!)
                    .build()
            }
        }
    }


}
