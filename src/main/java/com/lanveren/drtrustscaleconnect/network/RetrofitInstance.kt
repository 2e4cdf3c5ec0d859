/*
 * Builds one shared Retrofit client and its API proxy, both lazily on first access. Each request
 * passes through the logging interceptor and then the bearer-token interceptor. TokenAuthenticator
 * answers authentication challenges by refreshing the token and retrying.
 */
package com.lanveren.drtrustscaleconnect.network

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitInstance {

    companion object{

        /**
         * Built once on first use and shared by every caller. The system property api.base.url
         * (read then) points it at another backend.
         */
        internal val retrofit by lazy {
            val interceptor = HttpLoggingInterceptor()
            interceptor.level = HttpLoggingInterceptor.Level.BASIC
            val authenticator = TokenAuthenticator()
            // Logging is added before CustomInterceptor, so it sees each request before the
            // Authorization header is attached. BASIC level records only the request and response
            // lines, not headers or bodies.
            val client = OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .authenticator(authenticator)
                .addInterceptor(CustomInterceptor())
                .build()

                Retrofit.Builder()
                    .baseUrl(System.getProperty("api.base.url", "https://api.scale-service.example/")!!)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build()
        }

        val api by lazy {
            retrofit.create(ApiInterface::class.java)
        }
    }

}
