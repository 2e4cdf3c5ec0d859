/*
 * Builds one Retrofit client for the Cognito endpoint and exposes AuthApi through it. The
 * companion object holds a single Retrofit and a single AuthApi, each created on first access and
 * reused after that. Reading api is what triggers the build of retrofit.
 */
package com.lanveren.drtrustscaleconnect.network

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class CognitoRetrofitInstance {
    companion object {
        /**
         * Has no path, so the "/" used by AuthApi resolves to the host root. The system property
         * cognito.url points it at another host.
         */
        private val CognitoUrl = System.getProperty("cognito.url", "https://cognito-idp.ap-south-1.amazonaws.com")!!

        /**
         * Retrofit consults converter factories in the order they are added, so Gson is tried
         * before scalars for every body and return type.
         */
        private val retrofit: Retrofit by lazy {
            HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.HEADERS)

            val client = OkHttpClient.Builder()
                .addInterceptor(object : Interceptor {
                    override fun intercept(chain: Interceptor.Chain): Response {
                        val newRequest = chain.request().newBuilder()
                            .build()
                        return chain.proceed(newRequest)
                    }
                })
                .addInterceptor(
                    HttpLoggingInterceptor().apply {
                        // HEADERS logs request and response lines and headers but never bodies.
                        setLevel(HttpLoggingInterceptor.Level.HEADERS)
                    }
                ).build()

            Retrofit.Builder()
                .baseUrl(CognitoUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(client)
                .build()
        }
        /**
         * Built once and shared, so every caller uses the same OkHttp client and connection pool.
         */
        val api: AuthApi by lazy {
            retrofit.create(AuthApi::class.java)
        }
    }
}
