package com.lanveren.drtrustscaleconnect.ui.viewmodels

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanveren.drtrustscaleconnect.models.requests.LoginUserRequest
import com.lanveren.drtrustscaleconnect.models.requests.RefreshTokenRequest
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
import com.lanveren.drtrustscaleconnect.network.Resource
import com.lanveren.drtrustscaleconnect.repository.MainRepository
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.IOException

class MainViewModel(
    val app: Application,
    val mainRepository: MainRepository
) : AndroidViewModel(app) {

    var loginUserResponse: LoginUserResponse? = null
    private var validateLoginOtpResponse: LoginUserResponse? = null
    private var sendOtpResponse: SuccessResponse? = null
    private var phoneOtpVerifyResponse: RegisterVerifyOtpResponse? = null
    private var createUserResponse: CreateUserResponse? = null
    private var createUserPersonalResponse: CreatePersonalInfoResponse? = null
    private var updateUserPersonalInfoResponse: CreatePersonalInfoResponse? = null
    private var createFamilyMemberResponse: CreateFamilyMemberResponse? = null
    private var linkPhoneResponse: SuccessResponse? = null
    private var uploadProfilePicResponse: SuccessResponse? = null
    private var uploadRequestSupportResponse: SuccessResponse? = null
    private var forgotPasswordResponse: ForgotPasswordOtpResponse? = null
    private var verifyPasswordOtpResponse: PhoneOtpVerifyResponse? = null
    private var updatePasswordResponse: ForgotPasswordOtpResponse? = null
    private var addLoginTypeResponse: PhoneOtpVerifyResponse? = null
    private var getUserDetailsResponse: GetUserDetailResponse? = null
    private var changePhoneNumberResponse: ChangePhoneNumberResponse? = null
    private var updatePhoneNumberResponse: UpdatePhoneNumberResponse? = null
    private var changePasswordResponse: ChangePhoneNumberResponse? = null
    private var addEmailResponse: ChangePhoneNumberResponse? = null
    private var validateEmailResponse: ValidateEmailResponse? = null
    private var updateFamilyResponse: UpdateFamilyResponse? = null
    private var getReportResponse: ResponseBody? = null
    var refreshTokenResponse: RefreshTokenResponse? = null

    private val TAG: String = "MainViewModel"
    val loginUserResponseLivedata = MutableLiveData<Resource<LoginUserResponse>>()
    val refreshTokenLiveData = MutableLiveData<Resource<RefreshTokenResponse>>()
    private val validateLoginOtpLiveData = MutableLiveData<Resource<LoginUserResponse>>()
    private val otpResponse = MutableLiveData<Resource<SuccessResponse>>()
    private val otpVerifyResponse = MutableLiveData<Resource<RegisterVerifyOtpResponse>>()
    private val createUser = MutableLiveData<Resource<CreateUserResponse>>()
    private val createUserPersonal = MutableLiveData<Resource<CreatePersonalInfoResponse>>()
    private val updateUserPersonalInfoLiveData =
        MutableLiveData<Resource<CreatePersonalInfoResponse>>()
    private val createFamilyResponseLiveData =
        MutableLiveData<Resource<CreateFamilyMemberResponse>>()
    private val updateFamilyLiveData = MutableLiveData<Resource<UpdateFamilyResponse>>()
    private val linkPhoneLiveData = MutableLiveData<Resource<SuccessResponse>>()
    private val uploadProfilePicLiveData = MutableLiveData<Resource<SuccessResponse>>()
    private val uploadRequestSupportLiveData = MutableLiveData<Resource<SuccessResponse>>()
    private val forgotPassword = MutableLiveData<Resource<ForgotPasswordOtpResponse>>()
    private val verifyPasswordOtp = MutableLiveData<Resource<PhoneOtpVerifyResponse>>()
    private val updatePassword = MutableLiveData<Resource<ForgotPasswordOtpResponse>>()
    private val addLoginTypeLiveData = MutableLiveData<Resource<PhoneOtpVerifyResponse>>()
    private val getUserDetailsLiveData = MutableLiveData<Resource<GetUserDetailResponse>>()
    private val changePhoneNumberLiveData = MutableLiveData<Resource<ChangePhoneNumberResponse>>()
    private val updatePhoneNumberLiveData = MutableLiveData<Resource<UpdatePhoneNumberResponse>>()
    private val changePasswordLiveData = MutableLiveData<Resource<ChangePhoneNumberResponse>>()
    private val addEmailLiveData = MutableLiveData<Resource<ChangePhoneNumberResponse>>()
    private val validateEmailLiveData = MutableLiveData<Resource<ValidateEmailResponse>>()
    private val getReportLiveData = MutableLiveData<Resource<ResponseBody>>()

    /**
     * Returns the launched Job; the result arrives through loginUserResponseLivedata, not as a
     * return value.
     */
    fun loginUser(loginUserRequest: LoginUserRequest) = viewModelScope.launch {
        safeLoginUser(loginUserRequest)
    }


    private suspend fun safeLoginUser(loginUserRequest: LoginUserRequest) {
        // Loading is posted before the connectivity check, so observers see Loading even when the
        // call ends at once with "No internet connection".
        loginUserResponseLivedata.postValue(Resource.Loading())
        try {
            // When offline no request is made and mainRepository is not called.
            if (hasInternetConnection()) {
                val response = mainRepository.loginUser(loginUserRequest)
                loginUserResponseLivedata.postValue(handleLoginUserResponse(response))

            } else {
                loginUserResponseLivedata.postValue(Resource.Error("No internet connection"))
            }
        } catch (t: Throwable) {
            Log.d(TAG, "safeSendOtpApiCall: $t")
            // Only IOException is reported as "Network Failure"; every other Throwable, including
            // one thrown while handling the response, is reported as "Conversion Error".
            when (t) {
                is IOException -> loginUserResponseLivedata.postValue(Resource.Error("Network Failure"))
                else -> loginUserResponseLivedata.postValue(Resource.Error("Conversion Error"))

            }
        }
    }

    /**
     * A successful response with a null body skips the Success branch and falls through to
     * Error(response.message()), as does an unsuccessful one whose errorBody() is null.
     */
    private fun handleLoginUserResponse(response: Response<LoginUserResponse>): Resource<LoginUserResponse> {
        if (response.isSuccessful) {
            response.body()?.let { resultResponse ->
                loginUserResponse = resultResponse


                // Each token is written only when present, so a login that leaves one out keeps
                // the value stored by an earlier login for that key.
                loginUserResponse!!.authenticationResult?.let {
                    loginUserResponse!!.authenticationResult!!.accessToken?.let {
                        // The token is read before launching, so the coroutine stores this value
                        val newAccessToken = loginUserResponse!!.authenticationResult!!.accessToken!!
                        viewModelScope.launch {
                            accessToken = newAccessToken
                            // onTokenRefresh(true) runs only while counter is 0; setting it to 1
                            // afterwards means later successful logins skip it unless counter is
                            // reset elsewhere.
                            if (counter == 0) {
                                onTokenRefresh(true)
                            }
                            counter = 1
                            TestApp.putString(
                                AppConstants.BEARER_KEY,
                                newAccessToken
                            )
                        }
                    }

                    loginUserResponse!!.authenticationResult!!.refreshToken?.let {
                        // As with the access token, the value is captured before launching, so the
                        // coroutine stores this login's token.
                        val newRefreshToken = loginUserResponse!!.authenticationResult!!.refreshToken!!
                        viewModelScope.launch {
                            refreshToken = newRefreshToken

                            TestApp.putString(
                                AppConstants.TOKEN_KEY,
                                newRefreshToken
                            )
                        }
                    }

                    loginUserResponse!!.authenticationResult!!.idToken?.let {
                        val newIdToken = loginUserResponse!!.authenticationResult!!.idToken!!
                        viewModelScope.launch {
                            idToken = newIdToken
                            TestApp.putString(
                                AppConstants.ID_TOKEN_KEY,
                                newIdToken
                            )
                        }
                    }
                }

                // The session is read independently of authenticationResult, so a response
                // carrying only a session still has it stored.
                loginUserResponse!!.session?.let {
                    val newSession = loginUserResponse!!.session!!
                    viewModelScope.launch {
                        session = newSession
                        TestApp.putString(
                            AppConstants.SESSION_KEY,
                            newSession
                        )
                    }
                }

                // loginUserResponse was just set to resultResponse, so this normally returns the
                // body received here; Success is returned without waiting for the launched
                // coroutines that store the tokens.
                return Resource.Success(loginUserResponse ?: resultResponse)
            }
        }

        // Reached only when the call failed or the successful body was null.
        if (!response.isSuccessful) {
            if (response.errorBody() != null) {
                val errorMessage = getErrorMessageFromBody(response.errorBody()!!)
                return Resource.Error(errorMessage)
            }
        }

        return Resource.Error(response.message())
    }


    fun refreshToken(refreshTokenRequest: RefreshTokenRequest) = viewModelScope.launch {
        safeCallRefreshToken(refreshTokenRequest)
    }



}
