/*
 * Declares the Retrofit service for the app's backend; Retrofit turns each suspend method into an
 * HTTP call against a base URL given where the service is built. Public endpoints cover OTP,
 * login, password reset, sign-up and token refresh, while the user endpoints read and change
 * profile, family, phone, email and device data. Every method returns Response<T>, so a non-2xx
 * status comes back as a value instead of an exception, and callers must check isSuccessful before
 * reading body(). @JvmSuppressWildcards keeps Kotlin from emitting wildcard generic types, which
 * Retrofit would otherwise reject when it reads the parameter types by reflection.
 */
package com.lanveren.drtrustscaleconnect.network

import com.lanveren.drtrustscaleconnect.models.requests.AddEmailRequest
import com.lanveren.drtrustscaleconnect.models.requests.AddLoginTypeRequest
import com.lanveren.drtrustscaleconnect.models.requests.ChangePasswordRequest
import com.lanveren.drtrustscaleconnect.models.requests.ChangePhoneNumberOtpRequest
import com.lanveren.drtrustscaleconnect.models.requests.CreateDeviceInfoRequest
import com.lanveren.drtrustscaleconnect.models.requests.CreateFamilyMemberRequest
import com.lanveren.drtrustscaleconnect.models.requests.CreateUserPersonalInfoRequest
import com.lanveren.drtrustscaleconnect.models.requests.CreateUserRequest
import com.lanveren.drtrustscaleconnect.models.requests.CreateUserTncCheckRequest
import com.lanveren.drtrustscaleconnect.models.requests.ForgotPasswordRequest
import com.lanveren.drtrustscaleconnect.models.requests.LinkPhoneNumberRequest
import com.lanveren.drtrustscaleconnect.models.requests.LoginUserRequest
import com.lanveren.drtrustscaleconnect.models.requests.OtpRequest
import com.lanveren.drtrustscaleconnect.models.requests.PhoneOtpVerifyRequest
import com.lanveren.drtrustscaleconnect.models.requests.RefreshTokenRequest
import com.lanveren.drtrustscaleconnect.models.requests.UpdateFamilyRequest
import com.lanveren.drtrustscaleconnect.models.requests.UpdatePasswordRequest
import com.lanveren.drtrustscaleconnect.models.requests.UpdatePhoneNumberRequest
import com.lanveren.drtrustscaleconnect.models.requests.ValidateLinkEmailRequest
import com.lanveren.drtrustscaleconnect.models.requests.ValidateLoginOtpRequest
import com.lanveren.drtrustscaleconnect.models.requests.ValidatePasswordOtpRequest
import com.lanveren.drtrustscaleconnect.models.responses.ChangePhoneNumberResponse
import com.lanveren.drtrustscaleconnect.models.responses.ForgotPasswordOtpResponse
import com.lanveren.drtrustscaleconnect.models.responses.PhoneOtpVerifyResponse
import com.lanveren.drtrustscaleconnect.models.responses.SuccessResponse
import com.lanveren.drtrustscaleconnect.models.responses.UserData.GetUserDetailResponse
import com.lanveren.drtrustscaleconnect.models.responses.ValidateEmailResponse
import com.lanveren.drtrustscaleconnect.models.responses.createPersonalInfo.CreatePersonalInfoResponse
import com.lanveren.drtrustscaleconnect.models.responses.createUser.CreateUserResponse
import com.lanveren.drtrustscaleconnect.models.responses.create_family_member.CreateFamilyMemberResponse
import com.lanveren.drtrustscaleconnect.models.responses.login.LoginUserResponse
import com.lanveren.drtrustscaleconnect.models.responses.refreshToken.RefreshTokenResponse
import com.lanveren.drtrustscaleconnect.models.responses.updateFamily.UpdateFamilyResponse
import com.lanveren.drtrustscaleconnect.models.responses.updatePhone.UpdatePhoneNumberResponse
import com.lanveren.drtrustscaleconnect.models.responses.verifyRegisterOtp.RegisterVerifyOtpResponse

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

@JvmSuppressWildcards
interface ApiInterface {

    @POST("public/generate/otp")
    suspend fun sendOTP(@Body otpRequest: OtpRequest) : Response<SuccessResponse>

    @POST("public/validate/phone")
    suspend fun validatePhoneOtp(@Body phoneOtpVerifyRequest: PhoneOtpVerifyRequest)
    : Response<RegisterVerifyOtpResponse>

    @PUT("public/validate/email")
    suspend fun validateLinkingEmail(@Body validateLinkEmailRequest: ValidateLinkEmailRequest)
    : Response<ValidateEmailResponse>

    @POST("public/login")
    suspend fun loginUser(@Body loginUserRequest: LoginUserRequest) : Response<LoginUserResponse>

    @POST("public/login/otp")
    suspend fun validateLoginOtp(@Body validateLoginOtpRequest: ValidateLoginOtpRequest)
    : Response<LoginUserResponse>

    /**
     * The leading slash makes Retrofit resolve this path against the host root, dropping any path
     * segment of the base URL, unlike the relative paths around it.
     */
    @PUT("/user/public/addlogintype")
    suspend fun addLoginType(@Body addLoginTypeRequest: AddLoginTypeRequest)
    : Response<PhoneOtpVerifyResponse>

    @POST("public/password/forgot")
    suspend fun forgotPassword(@Body forgotPasswordRequest: ForgotPasswordRequest) : Response<ForgotPasswordOtpResponse>

    /**
     * This and validatePasswordOtp hit the same PUT endpoint; only the request body type and the
     * type the reply is parsed into differ.
     */
    @PUT("public/password/update")
    suspend fun updatePassword(@Body updatePasswordRequest: UpdatePasswordRequest) : Response<ForgotPasswordOtpResponse>

    @PUT("public/password/update")
    suspend fun validatePasswordOtp(@Body validatePasswordOtpRequest: ValidatePasswordOtpRequest) : Response<PhoneOtpVerifyResponse>

    @POST("public/user")
    suspend fun createUserApi(@Body createUserRequest : CreateUserRequest) : Response<CreateUserResponse>

    /**
     * Sent as a public call, so it can be made when the current access token no longer works.
     */
    @POST("public/refresh-token")
    suspend fun refreshToken(@Body request: RefreshTokenRequest): Response<RefreshTokenResponse>


    /**
     * Takes no arguments; the user is identified by whatever the HTTP client attaches to the
     * request, not by anything in this signature.
     */
    @GET("user")
    suspend fun getUserDetails() : Response<GetUserDetailResponse>

    @PUT("user/family/personal-info")
    suspend fun updateFamilyMemberApi(@Body updateFamilyRequest: UpdateFamilyRequest) : Response<UpdateFamilyResponse>

    @PUT("user/password/change")
    suspend fun changePassword(@Body changePasswordRequest: ChangePasswordRequest) : Response<ChangePhoneNumberResponse>

    @POST("user/number/change")
    suspend fun changePhoneNumber(@Body changePhoneNumberOtpRequest: ChangePhoneNumberOtpRequest) : Response<ChangePhoneNumberResponse>

    @POST("user/number/update")
    suspend fun updatePhoneNumber(@Body updatePhoneNumberRequest: UpdatePhoneNumberRequest) : Response<UpdatePhoneNumberResponse>

    @POST("user/family/add")
    suspend fun createFamilyMember(@Body createFamilyMemberRequest: CreateFamilyMemberRequest) : Response<CreateFamilyMemberResponse>

    /**
     * Same path and body as updateUserPersonalInfo; the HTTP method is the only difference, POST
     * here and PUT there.
     */
    @POST("user/personal-info")
    suspend fun createUserPersonalInfo(@Body createUserPersonalInfoRequest: CreateUserPersonalInfoRequest): Response<CreatePersonalInfoResponse>

    @PUT("user/personal-info")
    suspend fun updateUserPersonalInfo(@Body createUserPersonalInfoRequest: CreateUserPersonalInfoRequest): Response<CreatePersonalInfoResponse>

    /**
     * The userId argument is URL-encoded into the path segment, and the file part carries its own
     * name and headers as built by the caller.
     */
    @Multipart
    @POST("user/profile-pic/{userId}")
    suspend fun upload_profile_pic(
        @Path("userId") userIdRequest: String,
        @Part file: MultipartBody.Part
    ): Response<SuccessResponse>

    /**
     * The first part, named drTrustUserSupportDTO, carries a JSON body the caller builds. Retrofit
     * leaves a null file part out of the request, so a text-only request is allowed.
     */
    @Multipart
    @POST("user/support")
    suspend fun upload_request_support(
        @Part("drTrustUserSupportDTO") tempJson: RequestBody,
        @Part file: MultipartBody.Part?
    ): Response<SuccessResponse>
    @POST("user/createUsersDeviceInfo")
    suspend fun createUserDeviceInfo(@Body createDeviceInfoRequest: CreateDeviceInfoRequest) : Response<CreateUserResponse>

    @PUT("user/link/phone")
    suspend fun linkPhoneNumber(@Body linkPhoneNumberRequest: LinkPhoneNumberRequest): Response<SuccessResponse>

    @PUT("user/link/email")
    suspend fun addEmail(@Body addEmailRequest: AddEmailRequest): Response<ChangePhoneNumberResponse>

    @POST("user/createUsersTncCheck")
    suspend fun createUserTncCheck(@Body createUserTncCheckRequest: CreateUserTncCheckRequest) : Response<CreateUserResponse>

    /**
     * Returns the raw ResponseBody without conversion, so the caller reads the bytes (for example
     * a PDF) and must close the body. Both query values are appended to the URL in encoded form.
     */
    @GET("device/pdf")
    suspend fun getReport(
        @Query("userId") userId: String,
        @Query("type") type: String
    ): Response<ResponseBody>}
