/*
 * Attaches a bearer token, read from the "java_file_access" shared preferences, to every request
 * passing through this interceptor before handing it on down the OkHttp chain.
 */
package com.lanveren.drtrustscaleconnect.network

import android.content.Context
import android.util.Log
import com.lanveren.drtrustscaleconnect.NurecaApplication
import okhttp3.Interceptor
import okhttp3.Response

class CustomInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val pref = NurecaApplication.appContext!!.getSharedPreferences("java_file_access", Context.MODE_PRIVATE);
        // When no token is stored, the default is used, so the request still goes out with a
        // Bearer header carrying no token.
        val accessToken = pref.getString("auth_token", "")
        Log.d("CustomInterceptor", "intercept: ")

        val authenticatedRequest = chain.request().newBuilder()
            .addHeader("Authorization", "Bearer $accessToken")
            .build()
        return chain.proceed(authenticatedRequest)
    }
}
