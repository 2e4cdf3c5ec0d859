/*
 * Declares calls to the Cognito identity provider's JSON API, which receives every operation as a
 * POST to "/" and picks the operation from the X-Amz-Target header. Each body is a caller-built
 * RequestBody, so the JSON shape is set outside this interface.
 */
package com.lanveren.drtrustscaleconnect.network

import com.lanveren.drtrustscaleconnect.models.responses.CognitoResponse
import com.lanveren.drtrustscaleconnect.models.responses.CognitoSessionIdResponse

import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface AuthApi {
    /**
     * InitiateAuth whose reply is parsed as CognitoResponse, the form carrying tokens.
     */
    @POST("/")
    @Headers(
        "X-Amz-Target: AWSCognitoIdentityProviderService.InitiateAuth",
        "Content-Type: application/x-amz-json-1.1"
    )
    suspend fun login(@Body cognitoLoginRequest: RequestBody): Response<CognitoResponse>




    /**
     * Same InitiateAuth operation as login, but the reply is parsed as CognitoSessionIdResponse,
     * the form for when Cognito answers with a challenge and session.
     */
    @POST("/")
    @Headers(
        "X-Amz-Target: AWSCognitoIdentityProviderService.InitiateAuth",
        "Content-Type: application/x-amz-json-1.1"
    )
    suspend fun callSessionOtp(@Body cognitoLoginRequest: RequestBody): Response<CognitoSessionIdResponse>


    /**
     * RespondToAuthChallenge answers a challenge; Cognito expects the session returned by the
     * earlier InitiateAuth in the body.
     */
    @POST("/")
    @Headers(
        "X-Amz-Target: AWSCognitoIdentityProviderService.RespondToAuthChallenge",
        "Content-Type: application/x-amz-json-1.1"
    )
    suspend fun callCognitoVerifyOtp(@Body cognitoLoginRequest: RequestBody): Response<CognitoResponse>



}
