/*
 * Gathers account, profile and family operations behind one class backed by three stores: REST
 * calls through RetrofitInstance.api, a UserDatabase reached through getUserDao(), and
 * UserPreferences for tokens. Network methods are suspend pass-throughs that hand back Retrofit's
 * Response untouched, so status checks and body parsing happen in callers. Database reads return
 * LiveData to be observed, while inserts and clears suspend. Token savers ignore null, so passing
 * a null leaves the stored value as it was.
 */
package com.lanveren.drtrustscaleconnect.repository

import androidx.lifecycle.LiveData
import com.lanveren.drtrustscaleconnect.db.UserPreferences
import com.lanveren.drtrustscaleconnect.db.room.UserDatabase
import com.lanveren.drtrustscaleconnect.models.requests.AddEmailRequest
import com.lanveren.drtrustscaleconnect.models.requests.AddLoginTypeRequest
import com.lanveren.drtrustscaleconnect.models.requests.ChangePasswordRequest
import com.lanveren.drtrustscaleconnect.models.requests.ChangePhoneNumberOtpRequest
import com.lanveren.drtrustscaleconnect.models.requests.CreateFamilyMemberRequest
import com.lanveren.drtrustscaleconnect.models.requests.CreateUserPersonalInfoRequest
import com.lanveren.drtrustscaleconnect.models.requests.CreateUserRequest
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
import com.lanveren.drtrustscaleconnect.models.room.PrimaryUserData
import com.lanveren.drtrustscaleconnect.models.room.UserAndFamilyDetails
import com.lanveren.drtrustscaleconnect.network.RetrofitInstance
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * preferences is private and is used only by the four token savers at the end; db is public, so
 * callers can reach the DAO directly as well as through these methods.
 */
class MainRepository constructor(
    private val preferences: UserPreferences,
    val db: UserDatabase,
) {

    /**
     * Like every network method here, this returns the Response without inspecting it: a non-2xx
     * status arrives as a Response with isSuccessful false and errorBody set, while connection
     * failures are thrown from the suspend call and must be caught by the caller.
     */
    suspend fun sentOtp(otpRequest: OtpRequest): Response<SuccessResponse> {
        return RetrofitInstance.api.sendOTP(otpRequest)
    }

    /**
     * Returns the same LoginUserResponse type as loginValidateOtp, so callers can handle both
     * replies with the same code.
     */
    suspend fun loginUser(loginUserRequest: LoginUserRequest): Response<LoginUserResponse> {
        return RetrofitInstance.api.loginUser(loginUserRequest)
    }

    /**
     * Only fetches new tokens; storing them is a separate step through saveAccessToken,
     * saveRefreshToken and saveIdToken.
     */
    suspend fun refreshToken(request: RefreshTokenRequest): Response<RefreshTokenResponse> {
        return RetrofitInstance.api.refreshToken(request)
    }

    suspend fun loginValidateOtp(validateLoginOtpRequest: ValidateLoginOtpRequest): Response<LoginUserResponse> {
        return RetrofitInstance.api.validateLoginOtp(validateLoginOtpRequest)
    }

    suspend fun verifyPhoneOtp(phoneOtpVerifyRequest: PhoneOtpVerifyRequest): Response<RegisterVerifyOtpResponse> {
        return RetrofitInstance.api.validatePhoneOtp(phoneOtpVerifyRequest)
    }

    suspend fun createUserApi(createUserRequest: CreateUserRequest): Response<CreateUserResponse> {
        return RetrofitInstance.api.createUserApi(createUserRequest)
    }

    suspend fun addLoginType(addLoginTypeRequest: AddLoginTypeRequest): Response<PhoneOtpVerifyResponse> {
        return RetrofitInstance.api.addLoginType(addLoginTypeRequest)
    }

    /**
     * forgotPassword and updatePassword share the ForgotPasswordOtpResponse type, so one parser
     * serves both.
     */
    suspend fun forgotPassword(forgotPasswordRequest: ForgotPasswordRequest): Response<ForgotPasswordOtpResponse> {
        return RetrofitInstance.api.forgotPassword(forgotPasswordRequest)
    }

    suspend fun updatePassword(updatePasswordRequest: UpdatePasswordRequest): Response<ForgotPasswordOtpResponse> {
        return RetrofitInstance.api.updatePassword(updatePasswordRequest)
    }

    /**
     * Shares PhoneOtpVerifyResponse with addLoginType.
     */
    suspend fun validatePasswordOtp(validatePasswordOtpRequest: ValidatePasswordOtpRequest): Response<PhoneOtpVerifyResponse> {
        return RetrofitInstance.api.validatePasswordOtp(validatePasswordOtpRequest)
    }

    /**
     * No user id is passed, so this method does not choose which user is fetched.
     */
    suspend fun getUserDetails(): Response<GetUserDetailResponse> {
        return RetrofitInstance.api.getUserDetails()
    }

    /**
     * createUseInfoApi and updateUseInfoApi take the same request type and differ only in the
     * endpoint they call.
     */
    suspend fun createUseInfoApi(createUserPersonalInfoRequest: CreateUserPersonalInfoRequest): Response<CreatePersonalInfoResponse> {
        return RetrofitInstance.api.createUserPersonalInfo(createUserPersonalInfoRequest)
    }

    suspend fun updateUseInfoApi(createUserPersonalInfoRequest: CreateUserPersonalInfoRequest): Response<CreatePersonalInfoResponse> {
        return RetrofitInstance.api.updateUserPersonalInfo(createUserPersonalInfoRequest)
    }

    suspend fun updateFamilyRequest(updateFamilyRequest: UpdateFamilyRequest): Response<UpdateFamilyResponse> {
        return RetrofitInstance.api.updateFamilyMemberApi(updateFamilyRequest)
    }

    suspend fun createFamilyMemberApi(createFamilyMemberRequest: CreateFamilyMemberRequest): Response<CreateFamilyMemberResponse> {
        return RetrofitInstance.api.createFamilyMember(createFamilyMemberRequest)
    }

    suspend fun linkPhoneNumber(linkPhoneNumberRequest: LinkPhoneNumberRequest): Response<SuccessResponse> {
        return RetrofitInstance.api.linkPhoneNumber(linkPhoneNumberRequest)
    }

    /**
     * The userId and the multipart part are forwarded as they are, in that order; building the
     * Part, including its field name and media type, is left to the caller.
     */
    suspend fun updateProfilePic(
        userId: String,
        file: MultipartBody.Part,
    ): Response<SuccessResponse> {
        return RetrofitInstance.api.upload_profile_pic(userId, file)
    }

    /**
     * tempJson travels as its own RequestBody beside the file part, so the caller must serialize
     * it and set its media type before calling.
     */
    suspend fun updateRequestSupport(
        tempJson: RequestBody,
        file: MultipartBody.Part,
    ): Response<SuccessResponse> {
        return RetrofitInstance.api.upload_request_support(tempJson, file)
    }

    suspend fun changePhoneNumber(changePhoneNumberOtpRequest: ChangePhoneNumberOtpRequest): Response<ChangePhoneNumberResponse> {
        return RetrofitInstance.api.changePhoneNumber(changePhoneNumberOtpRequest)
    }

    suspend fun updatePhoneNumber(updatePhoneNumberRequest: UpdatePhoneNumberRequest): Response<UpdatePhoneNumberResponse> {
        return RetrofitInstance.api.updatePhoneNumber(updatePhoneNumberRequest)
    }

    /**
     * changePassword and addEmail reuse ChangePhoneNumberResponse, so all three replies are read
     * the same way.
     */
    suspend fun changePassword(changePasswordRequest: ChangePasswordRequest): Response<ChangePhoneNumberResponse> {
        return RetrofitInstance.api.changePassword(changePasswordRequest)
    }

    suspend fun addEmail(addEmailRequest: AddEmailRequest): Response<ChangePhoneNumberResponse> {
        return RetrofitInstance.api.addEmail(addEmailRequest)
    }

    suspend fun validateLinkingEmail(validateLinkEmailRequest: ValidateLinkEmailRequest): Response<ValidateEmailResponse> {
        return RetrofitInstance.api.validateLinkingEmail(validateLinkEmailRequest)
    }

    /**
     * The body comes back unparsed as a ResponseBody; the caller reads it as a stream and must
     * close it, as OkHttp requires, or the connection stays held.
     */
    suspend fun getReport(userId: String, type: String): Response<ResponseBody> {
        return RetrofitInstance.api.getReport(userId, type)
    }

    /**
     * Database writes suspend, so they must run in a coroutine; what happens on a duplicate key is
     * decided by the DAO, not here.
     */
    suspend fun insertUser(data: PrimaryUserData) {
        db.getUserDao().insertUser(data)
    }

    suspend fun insertUserAndFamily(userAndFamilyDetails: List<UserAndFamilyDetails>) {
        db.getUserDao().insertFamilyAndUser(userAndFamilyDetails)
    }

    /**
     * Not suspend: results arrive through the returned LiveData, which callers observe rather than
     * await.
     */
    fun getUserData(userId: String): LiveData<List<PrimaryUserData>> {
        return db.getUserDao().getAllUserData(userId)
    }

    fun getUserFamilyData(): LiveData<List<UserAndFamilyDetails>> {
        return db.getUserDao().getAllUserAndFamilyData()
    }

    /**
     * Passes true as the DAO's only argument, unlike getUserFamilyData, which passes none.
     */
    fun getSelectedUserAndFamilyData(): LiveData<List<UserAndFamilyDetails>> {
        return db.getUserDao().getSelectedUserAndFamilyData(true)
    }

    /**
     * nukeTable and nukeFamilyTable are independent DAO calls; calling one does not call the
     * other.
     */
    suspend fun nukeTable() {
        return db.getUserDao().nukeTable()
    }

    suspend fun nukeFamilyTable() {
        return db.getUserDao().nukeFamilyTable()
    }

    /**
     * Returns early on null, so a reply that lacks the field leaves the previously saved value in
     * place instead of erasing it.
     */
    suspend fun saveSessionId(token: String?) {
        if (token == null) return
        preferences.saveSessionId(token)
    }

    /**
     * Writes through preferences.saveAuthToken, the method AuthRepository.saveAuthToken also
     * calls.
     */
    suspend fun saveAccessToken(token: String?) {
        if (token == null) return
        preferences.saveAuthToken(token)
    }

    suspend fun saveRefreshToken(token: String?) {
        if (token == null) return
        preferences.saveRefreshToken(token)
    }

    suspend fun saveIdToken(token: String?) {
        if (token == null) return
        preferences.saveIdToken(token)
    }
}
