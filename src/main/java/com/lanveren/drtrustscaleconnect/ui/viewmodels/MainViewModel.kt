/*
 * Runs the app's account, login and profile network calls for its screens and reports each call's
 * progress as LiveData of Resource. Each public trigger launches a coroutine in viewModelScope
 * that posts Loading and checks hasInternetConnection. It then calls MainRepository and turns the
 * Retrofit Response into Success or Error through a matching handler. Handlers store the last
 * successful body in a public var before the result is posted, and the login, OTP-login, refresh
 * and create-user handlers also pass any returned tokens to save functions in separate coroutines.
 * The last members of the class forward local user and family storage and token saving directly to
 * the repository.
 */
package com.lanveren.drtrustscaleconnect.ui.viewmodels

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanveren.drtrustscaleconnect.NurecaApplication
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
import com.lanveren.drtrustscaleconnect.network.Resource
import com.lanveren.drtrustscaleconnect.repository.MainRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response
import java.io.IOException

/**
 * The Application passed in must be a NurecaApplication, because hasInternetConnection fetches it
 * with getApplication<NurecaApplication>(), which casts to that type. The repository is a public
 * val, so screens holding this ViewModel can also call it directly.
 */
class MainViewModel(
    app: Application,
    val mainRepository: MainRepository
) : AndroidViewModel(app) {

    /**
     * Holds the last successful login body. handleLoginUserResponse sets it before its Success is
     * posted, so an observer that reacts to Success can read it. Errors and exceptions leave the
     * earlier value in place.
     */
    var loginUserResponse: LoginUserResponse? = null
    /**
     * Holds the last successful refresh body, set by handleRefreshTokenResponse before the result
     * is posted to refreshTokenLiveData.
     */
    var refreshTokenResponse: RefreshTokenResponse? = null

    private val TAG: String = "MainViewModel"
    /**
     * Public and mutable, so screens observe it for the password-login flow. Values come from
     * coroutines through postValue, so they reach observers on the main thread and never
     * synchronously.
     */
    val loginUserResponseLivedata = MutableLiveData<Resource<LoginUserResponse>>()
    val refreshTokenLiveData = MutableLiveData<Resource<RefreshTokenResponse>>()
    /**
     * Private backing for the OTP-login result. getValidateLoginOtpLiveData exposes it, still as
     * the mutable type.
     */
    private val validateLoginOtpLiveData = MutableLiveData<Resource<LoginUserResponse>>()

    /**
     * Returns the launched Job. Because it runs in viewModelScope, clearing the ViewModel cancels
     * a request that is still in flight.
     */
    fun loginUser(loginUserRequest: LoginUserRequest) = viewModelScope.launch {
        safeLoginUser(loginUserRequest)
    }


    /**
     * Posts Loading first, then exactly one of the handled result, a no-connection error or an
     * exception error. postValue sends values to the main thread in batches, so when the response
     * arrives quickly, observers may see only the final value and never the Loading.
     */
    private suspend fun safeLoginUser(loginUserRequest: LoginUserRequest) {
        loginUserResponseLivedata.postValue(Resource.Loading())
        try {
            // The connectivity check runs before any request. With no Wi-Fi, cellular or Ethernet
            // transport, the repository is never called and the fixed "No internet connection"
            // error is posted.
            if (hasInternetConnection()) {
                val response = mainRepository.loginUser(loginUserRequest)
                loginUserResponseLivedata.postValue(handleLoginUserResponse(response))

            } else {
                loginUserResponseLivedata.postValue(Resource.Error("No internet connection"))
            }
        } catch (t: Throwable) {
            // Catches throwables from both the repository call and handleLoginUserResponse. A
            // NullPointerException from one of the handler's !! reads also ends up here.
            Log.d(TAG, "safeSendOtpApiCall: $t")
            // An IOException, such as a timeout or an unreachable host, is reported as "Network
            // Failure". Any other throwable, for example a body that fails to parse into
            // LoginUserResponse, is reported as "Conversion Error".
            when (t) {
                is IOException -> loginUserResponseLivedata.postValue(Resource.Error("Network Failure"))
                else -> loginUserResponseLivedata.postValue(Resource.Error("Conversion Error"))

            }
        }
    }

    /**
     * Success needs both a 2xx code and a non-null body. A 2xx with an empty body skips the first
     * block, fails the !isSuccessful check, and so returns Error(response.message()). A non-2xx
     * answer returns the "message" field of its JSON error body when one is present.
     */
    private fun handleLoginUserResponse(response: Response<LoginUserResponse>): Resource<LoginUserResponse> {
        if (response.isSuccessful) {
            // The body is stored in the field first, so the token steps below and any later reader
            // of loginUserResponse see the same object.
            response.body()?.let { resultResponse ->
                loginUserResponse = resultResponse


                // Each token is handled separately and only when present. A response without
                // authenticationResult skips all three saves, and a missing single token skips
                // only that one.
                loginUserResponse!!.authenticationResult?.let {
                    loginUserResponse!!.authenticationResult!!.accessToken?.let {
                        // The token is read before launching, so the coroutine stores this value
                        val newAccessToken = loginUserResponse!!.authenticationResult!!.accessToken!!
                        // The save runs in a coroutine of its own, so this handler returns Success
                        // without waiting for the write to finish.
                        viewModelScope.launch {
                            saveLoginUserAccessToken(newAccessToken)
                        }
                    }

                    // The refresh token goes to saveLoginUserRefreshToken in the same way, whether
                    // or not an access token came back.
                    loginUserResponse!!.authenticationResult!!.refreshToken?.let {
                        val newRefreshToken = loginUserResponse!!.authenticationResult!!.refreshToken!!
                        viewModelScope.launch {
                            saveLoginUserRefreshToken(newRefreshToken)
                        }
                    }

                    // The id token is saved likewise. The three launched saves are independent, so
                    // they may complete in any order.
                    loginUserResponse!!.authenticationResult!!.idToken?.let {
                        val newIdToken = loginUserResponse!!.authenticationResult!!.idToken!!
                        viewModelScope.launch {
                            saveLoginUserIdToken(newIdToken)
                        }
                    }
                }

                // session is checked outside the authenticationResult block, so it is saved even
                // when the response carries no tokens at all.
                loginUserResponse!!.session?.let {
                    val newSession = loginUserResponse!!.session!!
                    viewModelScope.launch {
                        saveLoginUserSessionIdToken(newSession)
                    }
                }

                // loginUserResponse was assigned resultResponse just above, so the Success carries
                // that same body.
                return Resource.Success(loginUserResponse ?: resultResponse)
            }
        }

        // A non-2xx answer with an error body takes the server's JSON "message". For example, a
        // 400 with {"message":"Bad input"} yields Error("Bad input"). An error body that is not
        // JSON yields an Error with an empty message.
        if (!response.isSuccessful) {
            if (response.errorBody() != null) {
                val errorMessage = getErrorMessageFromBody(response.errorBody()!!)
                return Resource.Error(errorMessage)
            }
        }

        // Reached for a 2xx with no body, or a non-2xx without an error body. The Error then
        // carries the HTTP status message from the response.
        return Resource.Error(response.message())
    }


    /**
     * Returns the Job. The result reaches refreshTokenLiveData through safeCallRefreshToken.
     */
    fun refreshToken(refreshTokenRequest: RefreshTokenRequest) = viewModelScope.launch {
        safeCallRefreshToken(refreshTokenRequest)
    }

    /**
     * Returns the private LiveData as its mutable type, so callers can post to it as well as
     * observe it.
     */
    fun getValidateLoginOtpLiveData(): MutableLiveData<Resource<LoginUserResponse>>
    {
        return this.validateLoginOtpLiveData
    }

    /**
     * Holds the last OTP-login body. handleLoginValidateOtpResponse sets it, and
     * setValidateLoginOtpResponse can overwrite it from outside, including with null.
     */
    private var validateLoginOtpResponse: LoginUserResponse? = null
    fun getValidateLoginOtpResponse(): LoginUserResponse?
    {
        return validateLoginOtpResponse
    }

    fun setValidateLoginOtpResponse(validateLoginOtpResponse: LoginUserResponse?)
    {
        this.validateLoginOtpResponse = validateLoginOtpResponse
    }

    /**
     * Launches the OTP check; its Loading, Success or Error values arrive on
     * validateLoginOtpLiveData.
     */
    fun validateLoginOtp(validateLoginOtpRequest: ValidateLoginOtpRequest) = viewModelScope.launch {
        safeLoginValidateOtp(validateLoginOtpRequest)
    }

    /**
     * Declared internal rather than private, so other code in the module can await it from its own
     * coroutine instead of going through validateLoginOtp. It follows the same Loading,
     * connectivity, handle and catch sequence as the login call.
     */
    internal suspend fun safeLoginValidateOtp(validateLoginOtpRequest: ValidateLoginOtpRequest)
    {
        validateLoginOtpLiveData.postValue(Resource.Loading())
        try {
            if (hasInternetConnection())
            {
                // The repository call suspends until the response arrives. An exception it throws
                // skips the post below and goes to the catch.
                val response = mainRepository.loginValidateOtp(validateLoginOtpRequest)
                validateLoginOtpLiveData.postValue(handleLoginValidateOtpResponse(response))
            }
            else
            {
                validateLoginOtpLiveData.postValue(Resource.Error("No internet connection"))
            }
        }
        catch (t : Throwable)
        {
            // Catches throwables from both the request and the handler, including a
            // NullPointerException from the handler's !! reads.
            Log.d(TAG,"safeSendOtpApiCall: $t")
            // An IOException is reported as "Network Failure" and anything else as "Conversion
            // Error".
            when(t)
            {
                is IOException -> {
                    validateLoginOtpLiveData.postValue(Resource.Error("Network Failure"))
                }
                else -> {
                    validateLoginOtpLiveData.postValue(Resource.Error("Conversion Error"))
                }
            }
        }
    }

    /**
     * Follows the same rules as handleLoginUserResponse but caches into validateLoginOtpResponse
     * and stores tokens through the saveLoginOtp functions and persistSessionId. Success needs a
     * 2xx with a body, and an empty 2xx returns response.message().
     */
    private fun handleLoginValidateOtpResponse(response : Response<LoginUserResponse>): Resource<LoginUserResponse>
    {
        if (response.isSuccessful) {

            response.body()?.let { resultResponse ->
                this.validateLoginOtpResponse = resultResponse
                // Each token is stored only when authenticationResult and that token are both
                // non-null. A token that is absent is simply not passed on here.
                if (validateLoginOtpResponse!!.authenticationResult != null) {
                    if (validateLoginOtpResponse!!.authenticationResult!!.accessToken != null)
                        validateLoginOtpResponse!!.authenticationResult!!.accessToken!!.let {
                            // The launch returns at once, so the Success below can reach observers
                            // before the token is stored.
                            viewModelScope.launch {
                                saveLoginOtpAccessToken(it)
                            }
                        }
                    if (validateLoginOtpResponse!!.authenticationResult!!.refreshToken != null)
                        validateLoginOtpResponse!!.authenticationResult!!.refreshToken!!.let {
                            viewModelScope.launch {
                                saveLoginOtpRefreshToken(it)
                            }
                        }
                    if (validateLoginOtpResponse!!.authenticationResult!!.idToken != null)
                        validateLoginOtpResponse!!.authenticationResult!!.idToken!!.let {
                            viewModelScope.launch {
                                saveLoginOtpIdToken(it)
                            }
                        }
                }
                // The session is handled apart from the token block, so it is persisted even when
                // no tokens are returned.
                if (validateLoginOtpResponse!!.session != null)
                    validateLoginOtpResponse!!.session!!.let {
                        viewModelScope.launch {
                            persistSessionId(it)
                        }
                    }
                // The field was just set to resultResponse, so this returns that body.
                return Resource.Success(validateLoginOtpResponse ?: resultResponse)
            }
        }

        if (!response.isSuccessful) {
            // errorBody() goes to getErrorMessageFromBody, which reads it to a string and consumes
            // it, so it can be parsed only once.
            response.errorBody()?.let {
                val errorResponse = getErrorMessageFromBody(it)
                return Resource.Error(errorResponse)
            }
        }
        return Resource.Error(response.message())
    }

    /**
     * Public suspend function, so code already in a coroutine can await a refresh.
     * refreshTokenResponse is set before this returns on success, while the LiveData value reaches
     * the main thread later through postValue.
     */
    suspend fun safeCallRefreshToken(refreshTokenRequest: RefreshTokenRequest)
    {
        // Loading is posted before the connectivity check, so even the offline path shows Loading
        // followed by the error.
        refreshTokenLiveData.postValue(Resource.Loading())
        try {
            if (hasInternetConnection())
            {
                // Sends the refresh request through the repository. An exception skips the post
                // and is classified in the catch.
                val response = mainRepository.refreshToken(refreshTokenRequest)
                refreshTokenLiveData.postValue(handleRefreshTokenResponse(response))
            }
            else
            {
                refreshTokenLiveData.postValue(Resource.Error("No internet connection"))
            }
        }
        catch (t : Throwable)
        {
            // IOException is reported as "Network Failure" and any other throwable as "Conversion
            // Error".
            Log.d(TAG,"safeSendOtpApiCall: $t")
            when(t)
            {
                is IOException -> {
                    refreshTokenLiveData.postValue(Resource.Error("Network Failure"))
                }
                else -> {
                    refreshTokenLiveData.postValue(Resource.Error("Conversion Error"))
                }
            }
        }
    }

    /**
     * Caches the body, then passes each returned token to persistAccessToken, persistRefreshToken
     * or persistIdToken in its own coroutine. A refresh reply that omits a token skips only that
     * save, and the Success may be posted before any save finishes.
     */
    private fun handleRefreshTokenResponse(response : Response<RefreshTokenResponse>): Resource<RefreshTokenResponse>
    {
        if (response.isSuccessful) {

            response.body()?.let { resultResponse ->
                this.refreshTokenResponse = resultResponse

                // Nothing is persisted when authenticationResult is null, though a 2xx body still
                // returns Success.
                if (refreshTokenResponse!!.authenticationResult != null) {
                    if (refreshTokenResponse!!.authenticationResult!!.accessToken != null)
                        refreshTokenResponse!!.authenticationResult!!.accessToken!!.let {
                            viewModelScope.launch {
                                persistAccessToken(it)
                            }
                        }
                    if (refreshTokenResponse!!.authenticationResult!!.refreshToken != null)
                        refreshTokenResponse!!.authenticationResult!!.refreshToken!!.let {
                            viewModelScope.launch {
                                persistRefreshToken(it)
                            }
                        }
                    if (refreshTokenResponse!!.authenticationResult!!.idToken != null)
                        refreshTokenResponse!!.authenticationResult!!.idToken!!.let {
                            viewModelScope.launch {
                                persistIdToken(it)
                            }
                        }
                }
                // The field was just assigned resultResponse, so this returns that body.
                return Resource.Success(refreshTokenResponse ?: resultResponse)
            }
        }

        if (!response.isSuccessful) {
            // A non-2xx with an error body uses its JSON "message". Without an error body,
            // response.message() is used.
            response.errorBody()?.let {
                val errorResponse = getErrorMessageFromBody(it)
                return Resource.Error(errorResponse)
            }
        }
        return Resource.Error(response.message())
    }

    /**
     * Registration flow: sending the OTP, verifying it, then creating the user, each with its own
     * LiveData.
     */
    val otpResponse: MutableLiveData<Resource<SuccessResponse>> = MutableLiveData()
    val otpVerifyResponse: MutableLiveData<Resource<RegisterVerifyOtpResponse>> = MutableLiveData()
    val createUser : MutableLiveData<Resource<CreateUserResponse>> = MutableLiveData()


    /**
     * Last successful bodies of those three calls. Each is set just before its Success is posted.
     */
    var sendOtpResponse: SuccessResponse?=null
    var phoneOtpVerifyResponse: RegisterVerifyOtpResponse?=null
    var createUserResponse: CreateUserResponse? =null

     /**
      * Returns the Job. The send result reaches otpResponse.
      */
     fun sendOTPAPi(otpRequest: OtpRequest) = viewModelScope.launch {
        safeSendOtpApiCall(otpRequest)
    }



    /**
     * Posts Loading, then the handled result, or a fixed error when offline or when the call
     * throws.
     */
    private suspend fun safeSendOtpApiCall(otpRequest: OtpRequest) {
        otpResponse.postValue(Resource.Loading())
        try{
            if(hasInternetConnection()){
                // Sends the OTP request through the repository. A thrown exception bypasses
                // handleOTPSentResponse.
                val response=mainRepository.sentOtp(otpRequest)
                otpResponse.postValue(handleOTPSentResponse(response))
            }
            else{
                otpResponse.postValue(Resource.Error("No internet connection"))
            }
        }
        catch (t:Throwable){
            // IOException becomes "Network Failure"; any other throwable becomes "Conversion
            // Error".
            Log.d(TAG, "safeSendOtpApiCall: $t")
            when(t){
                is IOException ->otpResponse.postValue(Resource.Error("Network Failure"))
                else ->otpResponse.postValue(Resource.Error("Conversion Error"))
            }
        }

    }

    /**
     * A 2xx with a body is cached and returned. The error body is checked in an else-if, so a 2xx
     * without a body skips it and falls to response.message().
     */
    private fun handleOTPSentResponse(response: Response<SuccessResponse>): Resource<SuccessResponse> {
        if (response.isSuccessful) {
            response.body()?.let { resultResponse ->
                sendOtpResponse=resultResponse
                return Resource.Success(resultResponse)
            }
        }
        else if (!response.isSuccessful && response.errorBody() != null ){
            val errorBody = response.errorBody()
            val errorMessage = getErrorMessageFromBody(errorBody!!)
            return Resource.Error(errorMessage)

        }
        return Resource.Error(response.message())
    }

    /**
     * Returns the Job. The verification result reaches otpVerifyResponse.
     */
    fun verifyOTPAPi(phoneOtpVerifyRequest: PhoneOtpVerifyRequest) = viewModelScope.launch {
        safeVerifyOtpApiCall( phoneOtpVerifyRequest)
    }

    /**
     * Same sequence as the send call, posting to otpVerifyResponse.
     */
    private suspend fun safeVerifyOtpApiCall(phoneOtpVerifyRequest:PhoneOtpVerifyRequest) {
        otpVerifyResponse.postValue(Resource.Loading())
        try {
            if(hasInternetConnection()){
                // Sends the phone OTP verification request. An exception skips
                // handleVerifyPhoneOtpResponse.
                val response = mainRepository.verifyPhoneOtp(phoneOtpVerifyRequest)
                otpVerifyResponse.postValue(handleVerifyPhoneOtpResponse(response))
            }
            else{
                otpVerifyResponse.postValue(Resource.Error("No internet connection"))
            }

        }
        catch (t:Throwable){
            // IOException becomes "Network Failure"; anything else becomes "Conversion Error".
            Log.d(TAG, "safeSendOtpApiCall: $t")
            when(t){
                is IOException ->otpVerifyResponse.postValue(Resource.Error("Network Failure"))
                else ->otpVerifyResponse.postValue(Resource.Error("Conversion Error"))
            }
        }

    }

    /**
     * Unlike the other handlers, this one never reads the error body. Any non-2xx answer, or a 2xx
     * with no body, returns Error(response.message()).
     */
    private fun handleVerifyPhoneOtpResponse(response: Response<RegisterVerifyOtpResponse>): Resource<RegisterVerifyOtpResponse> {
        if (response.isSuccessful) {
            response.body()?.let { resultResponse ->
                phoneOtpVerifyResponse=resultResponse
                return Resource.Success(resultResponse)
            }
        }
        return Resource.Error(response.message())
    }

    //Create User Api
    fun createUserAPi(createUserRequest: CreateUserRequest) = viewModelScope.launch {
        // The result reaches the createUser LiveData.
        safeCreateUserApiCall( createUserRequest)
    }

    /**
     * Posts Loading, then the handled create-user result, or a fixed error when offline or when
     * the call throws.
     */
    private suspend fun safeCreateUserApiCall(createUserRequest:CreateUserRequest) {
        createUser.postValue(Resource.Loading())
        try {
            if(hasInternetConnection()){
                // Sends the create-user request. An exception here or in the handler is classified
                // by the catch below.
                val response=mainRepository.createUserApi(createUserRequest)
                createUser.postValue(handleCreateUserResponse(response))

            }
            else{
                createUser.postValue(Resource.Error("No internet connection"))
            }

        }
        catch (t:Throwable){
            // A NullPointerException from handleCreateUserResponse's token!! also lands here and
            // is posted as "Conversion Error".
            Log.d(TAG, "safeSendOtpApiCall: $t")
            when(t){
                is IOException ->createUser.postValue(Resource.Error("Network Failure"))
                else ->createUser.postValue(Resource.Error("Conversion Error"))
            }
        }

    }

    //end f Create User Api

    //This is API to create the User-->Personal Info
    var createUserPersonalResponse: CreatePersonalInfoResponse? = null
    /**
     * Private backing; getCreateUserPersonal exposes it.
     */
    private val createUserPersonal: MutableLiveData<Resource<CreatePersonalInfoResponse>> = MutableLiveData()

    /**
     * Last successful update body. It shares CreatePersonalInfoResponse with the create call but
     * is stored apart from createUserPersonalResponse.
     */
    var updateUserPersonalInfoResponse: CreatePersonalInfoResponse? = null
    val updateUserPersonalInfoLiveData: MutableLiveData<Resource<CreatePersonalInfoResponse>> =
        MutableLiveData()

    /**
     * Tokens here sit under token.authenticationResult, one level deeper than in the login
     * response. If token is null, token!! throws a NullPointerException, and
     * safeCreateUserApiCall's catch posts "Conversion Error" instead of a Success.
     */
    private fun handleCreateUserResponse(response: Response<CreateUserResponse>): Resource<CreateUserResponse> {
        // Handle the successful API response
        if (response.isSuccessful) {
            response.body()?.let { resultResponse ->
                createUserResponse = resultResponse

                // Save the returned tokens
                if ((createUserResponse?.token!!.authenticationResult != null)) {
                    if ((createUserResponse?.token!!.authenticationResult!!.accessToken!=null)) {
                        // Copies the token into a local before launching, so the coroutine saves
                        // this String even if createUserResponse changes later.
                        val accessToken = createUserResponse!!.token!!.authenticationResult!!.accessToken!!
                        viewModelScope.launch { saveCreateUserAccessToken(accessToken) }
                    }

                    if ((createUserResponse?.token!!.authenticationResult!!.refreshToken!=null)) {
                        val refreshToken = createUserResponse!!.token!!.authenticationResult!!.refreshToken!!
                        viewModelScope.launch { saveCreateUserRefreshToken(refreshToken) }
                    }

                    if ((createUserResponse?.token!!.authenticationResult!!.idToken!=null)) {
                        val idToken = createUserResponse!!.token!!.authenticationResult!!.idToken!!
                        viewModelScope.launch { saveCreateUserIdToken(idToken) }
                    }
                }

                // createUserResponse was just set to resultResponse, so this returns that body.
                return Resource.Success(createUserResponse ?: resultResponse)
            }
        }

        // Handle the unsuccessful API response
        if (!response.isSuccessful && response.errorBody() != null) {
            // A non-2xx with an error body uses its JSON "message". Otherwise the HTTP status
            // message is used below.
            val errorMessage = getErrorMessageFromBody(response.errorBody()!!)
            return Resource.Error(errorMessage)
        }

        return Resource.Error(response.message())
    }

    //Personal Info for User
    fun getCreateUserPersonal(): MutableLiveData<Resource<CreatePersonalInfoResponse>> {
        // Returns the private LiveData as its mutable type.
        return createUserPersonal
    }

    /**
     * Returns the Job explicitly, so a caller can join or cancel the create request.
     */
    fun createUserPersonalAPi(createUserPersonalInfoRequest: CreateUserPersonalInfoRequest): Job {
        return viewModelScope.launch {
            safeCreatePersonalApiCall(createUserPersonalInfoRequest)
        }
    }

    // Create User Personal Info
    private suspend fun safeCreatePersonalApiCall(createUserPersonalInfoRequest: CreateUserPersonalInfoRequest) {
        // Loading is posted before the connectivity check.
        createUserPersonal.postValue(Resource.Loading())

        try {
            // Check if an internet connection is available
            if (hasInternetConnection()) {

                // Make the request using the repository and wait for the response
                val response = mainRepository.createUseInfoApi(createUserPersonalInfoRequest
                )

                // Convert the response to a Resource object and assign it to createUserPersonal
                createUserPersonal.postValue(handleCreateUserPersonalResponse(response))

            } else {
                // Handle the case when no internet connection is available
                createUserPersonal.postValue(Resource.Error("No internet connection"))
            }

        } catch (t: Throwable) {

            Log.d(TAG, "safeSendOtpApiCall: $t")

            // Handle network failure or other exceptions
            when (t) {
                is IOException -> createUserPersonal.postValue(Resource.Error("Network Failure"))
                else -> createUserPersonal.postValue(Resource.Error("Conversion Error"))
            }
        }
    }

    /**
     * Caches a 2xx body in createUserPersonalResponse and returns it. A non-2xx uses the error
     * body's JSON message, and anything else uses response.message().
     */
    private fun handleCreateUserPersonalResponse(response: Response<CreatePersonalInfoResponse>): Resource<CreatePersonalInfoResponse> {
        // Handle the successful API response
        if (response.isSuccessful) {
            response.body()?.let { resultResponse ->
                createUserPersonalResponse = resultResponse
                return Resource.Success(createUserPersonalResponse ?: resultResponse)
            }
        }

        // Handle the unsuccessful API response
        if (!response.isSuccessful && response.errorBody() != null) {
            val errorMessage = getErrorMessageFromBody(response.errorBody()!!)
            return Resource.Error(errorMessage)
        }

        return Resource.Error(response.message())
    }


    //Update Personal Info for User

    fun updateUserPersonalAPi(createUserPersonalInfoRequest: CreateUserPersonalInfoRequest): Job {
        // Returns the Job. The update result reaches updateUserPersonalInfoLiveData.
        return viewModelScope.launch {
            safeUpdatePersonalApiCall(createUserPersonalInfoRequest)
        }
    }

    // Update User Personal Info API call
    private suspend fun safeUpdatePersonalApiCall(createUserPersonalInfoRequest: CreateUserPersonalInfoRequest) {
        // Loading is posted first, so the offline case still shows Loading followed by the error.
        updateUserPersonalInfoLiveData.postValue(Resource.Loading())

        try {
            // Check if an internet connection is available
            if (hasInternetConnection()) {
                // Make the request using the repository and wait for the response
                val response = mainRepository.updateUseInfoApi(createUserPersonalInfoRequest)

                // Convert the response to a Resource object and assign it to updateUserPersonalInfoLiveData
                updateUserPersonalInfoLiveData.postValue(handleUpdateUserPersonalResponse(response))
            } else {
                // Handle the case when no internet connection is available
                updateUserPersonalInfoLiveData.postValue(Resource.Error("No internet connection"))
            }
        } catch (t: Throwable) {
            // Handle network failure or other exceptions
            Log.d(TAG, "safeSendOtpApiCall: $t")

            // IOException becomes "Network Failure"; any other throwable, for example from parsing
            // the reply, becomes "Conversion Error".
            when (t) {
                is IOException -> updateUserPersonalInfoLiveData.postValue(Resource.Error("Network Failure"))
                else -> updateUserPersonalInfoLiveData.postValue(Resource.Error("Conversion Error"))
            }
        }
    }

    // Handle the response from the API call for updating user personal info
    private fun handleUpdateUserPersonalResponse(response: Response<CreatePersonalInfoResponse>): Resource<CreatePersonalInfoResponse> {
        // Check if the response is successful
        if (response.isSuccessful) {
            response.body()?.let { resultResponse ->
                // Update the response and return a success resource
                updateUserPersonalInfoResponse = resultResponse
                // The field was just set to resultResponse, so this returns that body.
                return Resource.Success(updateUserPersonalInfoResponse ?: resultResponse)
            }
        }

        // Check for unsuccessful API response and extract error message
        if (!response.isSuccessful && response.errorBody() != null) {
            val errorMessage = getErrorMessageFromBody(response.errorBody()!!)
            return Resource.Error(errorMessage)
        }

        // Return an error resource with the overall message if none of the above conditions apply
        return Resource.Error(response.message())
    }


    /**
     * State for adding a family member: the last successful body and the LiveData that screens
     * observe.
     */
    var createFamilyMemberResponse: CreateFamilyMemberResponse? = null
    val createFamilyResponseLiveData: MutableLiveData<Resource<CreateFamilyMemberResponse>> = MutableLiveData()
    /**
     * Returns the Job. The result reaches createFamilyResponseLiveData.
     */
    fun createFamilyMember(createFamilyMemberRequest: CreateFamilyMemberRequest): Job {
        return viewModelScope.launch {
            safeCreateFamilyApiCall(createFamilyMemberRequest)
        }
    }

    /**
     * Posts Loading, checks connectivity, sends the request, then posts the handled result or a
     * fixed error.
     */
    private suspend fun safeCreateFamilyApiCall(createFamilyMemberRequest: CreateFamilyMemberRequest) {
        createFamilyResponseLiveData.postValue(Resource.Loading())
        try {
            if (hasInternetConnection()) {
                val response = mainRepository.createFamilyMemberApi(
                    createFamilyMemberRequest
                )
                createFamilyResponseLiveData.postValue(handleCreateFamilyMemberResponse(response))
            } else {
                createFamilyResponseLiveData.postValue(Resource.Error("No internet connection"))
            }
        } catch (t: Throwable) {
            // IOException becomes "Network Failure"; anything else becomes "Conversion Error".
            Log.d(TAG, "safeSendOtpApiCall: $t")
            when (t) {
                is IOException -> createFamilyResponseLiveData.postValue(Resource.Error("Network Failure"))
                else -> createFamilyResponseLiveData.postValue(Resource.Error("Conversion Error"))
            }
        }
    }

    /**
     * A 2xx with a body is cached and returned. A non-2xx with an error body returns its JSON
     * message, and other cases return response.message().
     */
    private fun handleCreateFamilyMemberResponse(response: Response<CreateFamilyMemberResponse>): Resource<CreateFamilyMemberResponse> {
        if (response.isSuccessful) {
            response.body()?.let { resultResponse ->
                createFamilyMemberResponse = resultResponse
                return Resource.Success(resultResponse)
            }
        }
        if (!response.isSuccessful && response.errorBody() != null) {
            val msg = getErrorMessageFromBody(response.errorBody()!!)
            return Resource.Error(msg)
        }
        return Resource.Error(response.message())
    }
    /**
     * State for editing a family member, filled by handleUpdateFamilyMemberResponse.
     */
    var updateFamilyResponse: UpdateFamilyResponse? = null
    val updateFamilyLiveData: MutableLiveData<Resource<UpdateFamilyResponse>> = MutableLiveData()
    /**
     * Returns the Job. The result reaches updateFamilyLiveData.
     */
    fun updateFamilyMember(updateFamilyMemberRequest: UpdateFamilyRequest): Job {
        return viewModelScope.launch {
            safeUpdateFamilyApiCall(updateFamilyMemberRequest)
        }
    }

    /**
     * Same sequence as the create-family call, posting to updateFamilyLiveData.
     */
    private suspend fun safeUpdateFamilyApiCall(updateFamilyMemberRequest: UpdateFamilyRequest) {
        updateFamilyLiveData.postValue(Resource.Loading())
        try {
            if (hasInternetConnection()) {
                val response = mainRepository.updateFamilyRequest(
                    updateFamilyMemberRequest
                )
                updateFamilyLiveData.postValue(handleUpdateFamilyMemberResponse(response))
            } else {
                updateFamilyLiveData.postValue(Resource.Error("No internet connection"))
            }
        } catch (t: Throwable) {
            Log.d(TAG, "safeSendOtpApiCall: $t")
            when (t) {
                is IOException -> updateFamilyLiveData.postValue(Resource.Error("Network Failure"))
                else -> updateFamilyLiveData.postValue(Resource.Error("Conversion Error"))
            }
        }
    }

    /**
     * Caches a successful body, otherwise returns the error body's JSON message or the HTTP status
     * message.
     */
    private fun handleUpdateFamilyMemberResponse(response: Response<UpdateFamilyResponse>): Resource<UpdateFamilyResponse> {
        if (response.isSuccessful) {
            response.body()?.let { resultResponse ->
                updateFamilyResponse = resultResponse
                return Resource.Success(resultResponse)
            }
        }
        if (!response.isSuccessful && response.errorBody() != null) {
            val msg = getErrorMessageFromBody(response.errorBody()!!)
            return Resource.Error(msg)
        }
        return Resource.Error(response.message())
    }
    /**
     * State for linking a phone number, filled by handleLinkPhoneResponse.
     */
    var linkPhoneResponse: SuccessResponse? = null
    val linkPhoneLiveData: MutableLiveData<Resource<SuccessResponse>> = MutableLiveData()
    /**
     * Returns the Job. The result reaches linkPhoneLiveData.
     */
    fun linkPhone(linkPhoneNumberRequest: LinkPhoneNumberRequest): Job {
        return viewModelScope.launch {
            safeLinkPhoneApiCall(linkPhoneNumberRequest)
        }
    }

    /**
     * Posts Loading, checks connectivity, sends the link request, and posts the handled result or
     * a fixed error.
     */
    private suspend fun safeLinkPhoneApiCall(linkPhoneNumberRequest: LinkPhoneNumberRequest) {
        linkPhoneLiveData.postValue(Resource.Loading())
        try {
            if (hasInternetConnection()) {
                val response = mainRepository.linkPhoneNumber(
                    linkPhoneNumberRequest
                )
                linkPhoneLiveData.postValue(handleLinkPhoneResponse(response))
            } else {
                linkPhoneLiveData.postValue(Resource.Error("No internet connection"))
            }
        } catch (t: Throwable) {
            Log.d(TAG, "safeSendOtpApiCall: $t")
            when (t) {
                is IOException -> linkPhoneLiveData.postValue(Resource.Error("Network Failure"))
                else -> linkPhoneLiveData.postValue(Resource.Error("Conversion Error"))
            }
        }
    }

    /**
     * A 2xx with a body is cached and returned. Otherwise the server message or the status message
     * is returned as an Error.
     */
    private fun handleLinkPhoneResponse(response: Response<SuccessResponse>): Resource<SuccessResponse> {
        if (response.isSuccessful) {
            response.body()?.let { resultResponse ->
                linkPhoneResponse = resultResponse
                return Resource.Success(resultResponse)
            }
        }
        if (!response.isSuccessful && response.errorBody() != null) {
            val msg = getErrorMessageFromBody(response.errorBody()!!)
            return Resource.Error(msg)
        }
        return Resource.Error(response.message())
    }


    /**
     * Three upload or password-reset flows share this block: the profile picture, a support
     * request with an attachment, and the forgot-password request.
     */
    val uploadProfilePicLiveData: MutableLiveData<Resource<SuccessResponse>> = MutableLiveData()
    var uploadProfilePicResponse: SuccessResponse? = null

    val uploadRequestSupportLiveData: MutableLiveData<Resource<SuccessResponse>> = MutableLiveData()
    var uploadRequestSupportResponse: SuccessResponse? = null

    val forgotPassword: MutableLiveData<Resource<ForgotPasswordOtpResponse>> = MutableLiveData()
    var forgotPasswordResponse: ForgotPasswordOtpResponse? = null

    /**
     * userId and the multipart file go to the repository unchanged. The result reaches
     * uploadProfilePicLiveData.
     */
    fun uploadProfilePic(
        userId: String,
        file: MultipartBody.Part
    ) = viewModelScope.launch {
        safeUploadProfilePic(userId, file)
    }

    /**
     * Posts Loading first, then the handled upload result or a fixed error.
     */
    private suspend fun safeUploadProfilePic(
        userId: String,
        file: MultipartBody.Part
    ) {
        uploadProfilePicLiveData.postValue(Resource.Loading())

        try {
            if (hasInternetConnection()) {
                // Sends the multipart upload. An IOException during it is reported as "Network
                // Failure".
                val response = mainRepository.updateProfilePic(userId, file)
                uploadProfilePicLiveData.postValue(handleUploadProfileResponse(response))
            } else {
                uploadProfilePicLiveData.postValue(Resource.Error("No internet connection"))
            }
        } catch (t: Throwable) {
            Log.d(TAG, "safeSendOtpApiCall: $t")
            when (t) {
                is IOException -> uploadProfilePicLiveData.postValue(Resource.Error("Network Failure"))
                else -> uploadProfilePicLiveData.postValue(Resource.Error("Conversion Error"))
            }
        }
    }

    /**
     * Caches a 2xx body. errorBody() is read into a local once so the same object is checked and
     * parsed below.
     */
    private fun handleUploadProfileResponse(response: Response<SuccessResponse>): Resource<SuccessResponse> {
        if (response.isSuccessful) {
            response.body()?.let { resultResponse ->
                uploadProfilePicResponse = resultResponse
                return Resource.Success(resultResponse)
            }
        }

        val errorBody = response.errorBody()
        if (!response.isSuccessful && errorBody != null) {
            val errorMessage = getErrorMessageFromBody(errorBody!!)
            return Resource.Error(errorMessage)
        }

        return Resource.Error(response.message())
    }

    /**
     * tempJson is sent as a RequestBody alongside the file part. The result reaches
     * uploadRequestSupportLiveData.
     */
    fun uploadRequestSupport(
        tempJson: RequestBody,
        file: MultipartBody.Part
    ) = viewModelScope.launch {
        safeRequestSupportPic(tempJson, file!!)
    }
    private suspend fun safeRequestSupportPic(
        tempJson: RequestBody,
        file: MultipartBody.Part
    ) {
        // Posts Loading, then the handled support result or a fixed error.
        uploadRequestSupportLiveData.postValue(Resource.Loading())

        try {
            if (hasInternetConnection()) {
                // Passes the JSON part and the file part through to the repository in that order.
                val response = mainRepository.updateRequestSupport(tempJson, file!!)
                uploadRequestSupportLiveData.postValue(handleUploadRequestSupportResponse(response))
            } else {
                uploadRequestSupportLiveData.postValue(Resource.Error("No internet connection"))
            }
        } catch (t: Throwable) {
            // This call logs under its own label rather than the shared one.
            Log.d(TAG, "uploadRequestSupportPic: $t")
            when (t) {
                is IOException -> uploadRequestSupportLiveData.postValue(Resource.Error("Network Failure"))
                else -> uploadRequestSupportLiveData.postValue(Resource.Error("Conversion Error"))
            }
        }
    }

    /**
     * Logs success or error, caches a 2xx body, and otherwise returns the server's JSON message or
     * the status message.
     */
    private fun handleUploadRequestSupportResponse(response: Response<SuccessResponse>): Resource<SuccessResponse> {
        if (response.isSuccessful) {
            response.body()?.let { resultResponse ->
                Log.d(TAG, "handleUploadRequestSupportResponse: Success")
                uploadRequestSupportResponse = resultResponse
                return Resource.Success(resultResponse)
            }
        }

        val errorBody = response.errorBody()
        if (!response.isSuccessful && errorBody != null) {
            Log.d(TAG, "handleUploadRequestSupportResponse: Error")
            val errorMessage = getErrorMessageFromBody(errorBody!!)
            return Resource.Error(errorMessage)
        }

        return Resource.Error(response.message())
    }


    /**
     * Sends the forgot password request to the server and posts the result
     * to [forgotPassword].
     */
    fun forgotPassword(
        forgotPasswordRequest: ForgotPasswordRequest,
    ) = viewModelScope.launch {
        // The result, including Loading, reaches the forgotPassword LiveData.
        safeCreateForgotPasswordApiCall(forgotPasswordRequest)
    }
    private suspend fun safeCreateForgotPasswordApiCall(
        forgotPasswordRequest: ForgotPasswordRequest,
    ) {
        // Loading is posted before the connectivity check.
        forgotPassword.postValue(Resource.Loading())

        try {
            if (hasInternetConnection()) {
                val response = mainRepository.forgotPassword(
                    forgotPasswordRequest
                )
                forgotPassword.postValue(handleForgotPasswordResponse(response))
            } else {
                forgotPassword.postValue(Resource.Error("No internet connection"))
            }
        } catch (t: Throwable) {
            // IOException becomes "Network Failure"; any other throwable becomes "Conversion
            // Error".
            Log.d(TAG, "safeSendOtpApiCall: $t")
            when (t) {
                is IOException -> forgotPassword.postValue(Resource.Error("Network Failure"))
                else -> forgotPassword.postValue(Resource.Error("Conversion Error"))
            }
        }
    }
    /**
     * Caches a 2xx body in forgotPasswordResponse. A non-2xx with an error body returns its JSON
     * message, and other cases return response.message().
     */
    private fun handleForgotPasswordResponse(response: Response<ForgotPasswordOtpResponse>): Resource<ForgotPasswordOtpResponse> {
        if (response.isSuccessful) {
            response.body()?.let { resultResponse ->
                forgotPasswordResponse = resultResponse
                return Resource.Success(resultResponse)
            }
        }

        val errorBody = response.errorBody()
        if (!response.isSuccessful && errorBody != null) {
            val errorMessage = getErrorMessageFromBody(errorBody!!)
            return Resource.Error(errorMessage)
        }

        return Resource.Error(response.message())
    }


    /**
     * LiveData for checking the password-reset OTP, setting the new password and adding a login
     * type. verifyPasswordOtp and addLoginTypeLiveData carry the same PhoneOtpVerifyResponse type.
     */
    val verifyPasswordOtp: MutableLiveData<Resource<PhoneOtpVerifyResponse>> = MutableLiveData()
    val updatePassword: MutableLiveData<Resource<ForgotPasswordOtpResponse>> = MutableLiveData()
    val addLoginTypeLiveData : MutableLiveData<Resource<PhoneOtpVerifyResponse>> = MutableLiveData()


    // Response
    var verifyPasswordOtpResponse: PhoneOtpVerifyResponse? = null
    /**
     * Last successful bodies for the update-password and add-login-type calls.
     */
    var updatePasswordResponse: ForgotPasswordOtpResponse? = null
    var addLoginTypeResponse: PhoneOtpVerifyResponse? = null


    /**
     * Returns the Job. The result reaches verifyPasswordOtp.
     */
    fun verifyOtpPassword(verifyPasswordOtpRequest: ValidatePasswordOtpRequest) = viewModelScope.launch {
        safeCreateVerifyPasswordOtpApiCall(verifyPasswordOtpRequest)
    }

    /**
     * Posts Loading, checks connectivity, validates the OTP through the repository, then posts the
     * handled result or a fixed error.
     */
    private suspend fun safeCreateVerifyPasswordOtpApiCall(verifyPasswordOtpRequest: ValidatePasswordOtpRequest) {
        verifyPasswordOtp.postValue(Resource.Loading())
        try {
            if (hasInternetConnection()) {
                val response = mainRepository.validatePasswordOtp(verifyPasswordOtpRequest)
                verifyPasswordOtp.postValue(handleVerifyPasswordOtpResponse(response))
            } else {
                verifyPasswordOtp.postValue(Resource.Error("No internet connection"))
            }
        } catch (t: Throwable) {
            Log.d(TAG, "safeSendOtpApiCall: $t")
            when (t) {
                is IOException -> verifyPasswordOtp.postValue(Resource.Error("Network Failure"))
                else -> verifyPasswordOtp.postValue(Resource.Error("Conversion Error"))
            }
        }
    }

    /**
     * A 2xx body is cached and returned. Otherwise a single if-expression picks the error body's
     * JSON message for a non-2xx, or the HTTP status message.
     */
    private fun handleVerifyPasswordOtpResponse(response: Response<PhoneOtpVerifyResponse>): Resource<PhoneOtpVerifyResponse> {
        if (response.isSuccessful) {
            response.body()?.let { resultResponse ->
                verifyPasswordOtpResponse = resultResponse
                return Resource.Success(resultResponse)
            }
        }
        return if (!response.isSuccessful && response.errorBody() != null) {
            val msg = getErrorMessageFromBody(response.errorBody()!!)
            Resource.Error(msg)
        } else Resource.Error(response.message())
    }

    /**
     * Returns the Job. The result reaches updatePassword.
     */
    fun updatePassword(updatePasswordRequest: UpdatePasswordRequest) = viewModelScope.launch {
        safeCreateUpdatePasswordApiCall(updatePasswordRequest)
    }

    /**
     * Same sequence as the OTP check, posting to updatePassword.
     */
    private suspend fun safeCreateUpdatePasswordApiCall(updatePasswordRequest: UpdatePasswordRequest) {
        updatePassword.postValue(Resource.Loading())
        try {
            if (hasInternetConnection()) {
                val response = mainRepository.updatePassword(updatePasswordRequest)
                updatePassword.postValue(handleUpdatePasswordResponse(response))
            } else {
                updatePassword.postValue(Resource.Error("No internet connection"))
            }
        } catch (t: Throwable) {
            Log.d(TAG, "safeSendOtpApiCall: $t")
            when (t) {
                is IOException -> updatePassword.postValue(Resource.Error("Network Failure"))
                else -> updatePassword.postValue(Resource.Error("Conversion Error"))
            }
        }

    }

    /**
     * Caches a successful body in updatePasswordResponse. Failures return the error body's JSON
     * message when present, else response.message().
     */
    private fun handleUpdatePasswordResponse(response: Response<ForgotPasswordOtpResponse>): Resource<ForgotPasswordOtpResponse> {
        if (response.isSuccessful) {
            response.body()?.let { resultResponse ->
                updatePasswordResponse = resultResponse
                return Resource.Success(resultResponse)
            }
        }
        return if (!response.isSuccessful && response.errorBody() != null) {
            val msg = getErrorMessageFromBody(response.errorBody()!!)
            Resource.Error(msg)
        } else Resource.Error(response.message())
    }

    /**
     * Returns the Job. The result reaches addLoginTypeLiveData.
     */
    fun addLoginType(addLoginTypeRequest: AddLoginTypeRequest) = viewModelScope.launch {
        safeCallAddLoginType(addLoginTypeRequest)
    }

    /**
     * Posts Loading, checks connectivity, sends the request, then posts the handled result or a
     * fixed error.
     */
    private suspend fun safeCallAddLoginType(addLoginTypeRequest: AddLoginTypeRequest) {
        addLoginTypeLiveData.postValue(Resource.Loading())
        try {
            if (hasInternetConnection()) {
                val response = mainRepository.addLoginType(addLoginTypeRequest)
                addLoginTypeLiveData.postValue(handleAddLoginTypeResponse(response))
            } else {
                addLoginTypeLiveData.postValue(Resource.Error("No internet connection"))
            }
        } catch (t: Throwable) {
            Log.d(TAG, "safeSendOtpApiCall: $t")
            when (t) {
                is IOException -> addLoginTypeLiveData.postValue(Resource.Error("Network Failure"))
                else -> addLoginTypeLiveData.postValue(Resource.Error("Conversion Error"))
            }
        }
    }


    /**
     * Last successful bodies of the user-details and change-phone calls.
     */
    var getUserDetailsResponse: GetUserDetailResponse? = null
    var changePhoneNumberResponse:ChangePhoneNumberResponse? = null

    val getUserDetailsLiveData: MutableLiveData<Resource<GetUserDetailResponse>> = MutableLiveData()
    val changePhoneNumberLiveData: MutableLiveData<Resource<ChangePhoneNumberResponse>> = MutableLiveData()

    /**
     * Passes the nullable errorBody() straight in, which getErrorMessageFromBody accepts. The
     * condition just before has already ensured it is non-null.
     */
    private fun handleAddLoginTypeResponse(response: Response<PhoneOtpVerifyResponse>): Resource<PhoneOtpVerifyResponse> {
        if (response.isSuccessful) {
            response.body()?.let { resultResponse ->

                addLoginTypeResponse = resultResponse
                return Resource.Success(resultResponse)
            }
        }
        return if (!response.isSuccessful && response.errorBody() != null) {
            Resource.Error(getErrorMessageFromBody(response.errorBody()))
        } else {
            Resource.Error(response.message())
        }
    }

    // Reads the "message" field of a JSON error body; empty when it can't be read
    private fun getErrorMessageFromBody(errorBody: ResponseBody?): String {
        // string() reads and closes the body, so each error body can be parsed only once. For
        // example, {"message":"Invalid code","code":400} returns "Invalid code". An HTML page, a
        // JSON array, a null body, or an object without "message" throws and ends in the catch.
        return try {
            val json = JSONObject(errorBody!!.string())
            // Logs the whole parsed error object under a fixed label, whichever call produced it.
            Log.d(TAG, "handleCreateUserResponse: $json")
            val errorMessage = json.getString("message")
            errorMessage
        } catch (e: Exception) {
            ""
        }
    }


    /**
     * Returns the Job. The result reaches getUserDetailsLiveData.
     */
    fun getUserDetails() = viewModelScope.launch {
        safeCallGetUserDetails()
    }

    /**
     * Public suspend function, so a caller can await it. getUserDetailsResponse is set before it
     * returns on success, while the LiveData value arrives later through postValue.
     */
    suspend fun safeCallGetUserDetails() {

        getUserDetailsLiveData.postValue(Resource.Loading())
        try {
            if (hasInternetConnection()) {
                // Takes no arguments, so the repository decides which user to fetch.
                val response = mainRepository.getUserDetails()
                getUserDetailsLiveData.postValue(handleGetUserResponse(response))
            } else {
                getUserDetailsLiveData.postValue(Resource.Error("No internet connection"))
            }
        } catch (t: Throwable) {
            Log.d(TAG, "safeSendOtpApiCall: " + t)
            when (t) {
                is IOException -> getUserDetailsLiveData.postValue(Resource.Error("Network Failure"))
                else -> getUserDetailsLiveData.postValue(Resource.Error("Conversion Error"))
            }
        }
    }

    /**
     * Caches a 2xx body. A non-2xx with an error body returns its JSON message, and other cases
     * return response.message().
     */
    private fun handleGetUserResponse(response: Response<GetUserDetailResponse>): Resource<GetUserDetailResponse> {
        if (response.isSuccessful) {
            response.body()?.let { resultResponse ->

                getUserDetailsResponse = resultResponse
                return Resource.Success(resultResponse)
            }
        }
        return if (!response.isSuccessful && response.errorBody() != null) {
            Resource.Error(getErrorMessageFromBody(response.errorBody()))
        } else {
            Resource.Error(response.message())
        }
    }


    /**
     * Returns the Job. The result reaches changePhoneNumberLiveData.
     */
    fun changePhoneNumber(changePhoneNumberOtpRequest:ChangePhoneNumberOtpRequest) = viewModelScope.launch {
        safeCallChangePhoneNumber(changePhoneNumberOtpRequest)
    }

    /**
     * Public suspend function that can be awaited. It follows the same Loading, connectivity,
     * handle and catch sequence.
     */
    suspend fun safeCallChangePhoneNumber(changePhoneNumberOtpRequest:ChangePhoneNumberOtpRequest) {

        changePhoneNumberLiveData.postValue(Resource.Loading())
        try {
            if (hasInternetConnection()) {
                val response =
                    mainRepository.changePhoneNumber(changePhoneNumberOtpRequest)
                changePhoneNumberLiveData.postValue(handleChangePhoneNumberResponse(response))
            } else {
                changePhoneNumberLiveData.postValue(Resource.Error("No internet connection"))
            }
        } catch (t: Throwable) {
            Log.d(TAG, "safeSendOtpApiCall: " + t)
            when (t) {
                is IOException -> changePhoneNumberLiveData.postValue(Resource.Error("Network Failure"))
                else -> changePhoneNumberLiveData.postValue(Resource.Error("Conversion Error"))
            }
        }
    }

    /**
     * Caches a successful body in changePhoneNumberResponse. Failures return the server message or
     * the status message.
     */
    private fun handleChangePhoneNumberResponse(response: Response<ChangePhoneNumberResponse>): Resource<ChangePhoneNumberResponse> {
        if (response.isSuccessful) {
            response.body()?.let { resultResponse ->

                changePhoneNumberResponse = resultResponse
                return Resource.Success(resultResponse)
            }
        }
        return if (!response.isSuccessful && response.errorBody() != null) {
            Resource.Error(getErrorMessageFromBody(response.errorBody()))
        } else {
            Resource.Error(response.message())
        }
    }


    /**
     * Returns the Job. The result reaches updatePhoneNumberLiveData, declared below.
     */
    fun updatePhoneNumber(updatePhoneNumberRequest: UpdatePhoneNumberRequest) = viewModelScope.launch {
        safeCallUpdatePhoneNumber(updatePhoneNumberRequest)
    }


    // livedata
    val updatePhoneNumberLiveData: MutableLiveData<Resource<UpdatePhoneNumberResponse>> =
        MutableLiveData()

    /**
     * Both change-password and add-email results use the ChangePhoneNumberResponse type.
     */
    val changePasswordLiveData: MutableLiveData<Resource<ChangePhoneNumberResponse>> =
        MutableLiveData()

    val addEmailLiveData: MutableLiveData<Resource<ChangePhoneNumberResponse>> = MutableLiveData()
    val validateEmailLiveData: MutableLiveData<Resource<ValidateEmailResponse>> = MutableLiveData()

    /**
     * Last successful bodies for updating the phone, changing the password, adding and validating
     * an email.
     */
    var updatePhoneNumberResponse: UpdatePhoneNumberResponse? = null
    var changePasswordResponse: ChangePhoneNumberResponse? = null
    var addEmailResponse: ChangePhoneNumberResponse? = null
    var validateEmailResponse: ValidateEmailResponse? = null


    /**
     * Posts Loading, checks connectivity, sends the update, then posts the handled result or a
     * fixed error.
     */
    private suspend fun safeCallUpdatePhoneNumber(updatePhoneNumberRequest: UpdatePhoneNumberRequest) {
        updatePhoneNumberLiveData.postValue(Resource.Loading())

        try {
            if (hasInternetConnection()) {

                val response = mainRepository.updatePhoneNumber(
                    updatePhoneNumberRequest
                )

                // This local shadows the property of the same name and holds the Resource. The
                // handler itself sets the property.
                val updatePhoneNumberResponse = handleUpdatePhoneNumberResponse(response)

                updatePhoneNumberLiveData.postValue(updatePhoneNumberResponse)
            } else {
                updatePhoneNumberLiveData.postValue(Resource.Error("No internet connection"))
            }
        } catch (t: Throwable) {
            Log.d(TAG, "safeSendOtpApiCall: $t")
            when (t) {
                is IOException -> updatePhoneNumberLiveData.postValue(Resource.Error("Network Failure"))

                else -> updatePhoneNumberLiveData.postValue(Resource.Error("Conversion Error"))
            }
        }
    }

    /**
     * Caches a 2xx body. The error body is reached through ?.let, so a failure without an error
     * body skips to response.message().
     */
    private fun handleUpdatePhoneNumberResponse(
        response: Response<UpdatePhoneNumberResponse>
    ): Resource<UpdatePhoneNumberResponse> {

        if (response.isSuccessful) {
            response.body()?.let { resultResponse ->
                updatePhoneNumberResponse = resultResponse
                return Resource.Success(resultResponse)
            }
        }

        // Error Body
        response.errorBody()?.let { errorBody ->

            if (!response.isSuccessful) {
                val errorBodyErrorMessage = getErrorMessageFromBody(errorBody)
                return Resource.Error(errorBodyErrorMessage)

            }
        }

        return Resource.Error(response.message())

    }


    // on Change Password
    fun changePassword(changePasswordRequest: ChangePasswordRequest) =
        viewModelScope.launch {
            // Returns the Job. The result reaches changePasswordLiveData.
            safeCallChangePasswordRequest(changePasswordRequest)
        }

    /**
     * Same Loading, connectivity, handle and catch sequence, posting to changePasswordLiveData.
     */
    private suspend fun safeCallChangePasswordRequest(changePasswordRequest: ChangePasswordRequest) {
        changePasswordLiveData.postValue(Resource.Loading())

        try {
            if (hasInternetConnection()) {

                val response = mainRepository.changePassword(changePasswordRequest)

                // The local shadows the changePasswordResponse property. The handler has already
                // stored the body in the property.
                val changePasswordResponse = handleChangePasswordResponse(response)

                changePasswordLiveData.postValue(changePasswordResponse)
            } else {
                changePasswordLiveData.postValue(Resource.Error("No internet connection"))
            }
        } catch (t: Throwable) {
            Log.d(TAG, "safeSendOtpApiCall: $t")
            when (t) {
                is IOException -> changePasswordLiveData.postValue(Resource.Error("Network Failure"))

                else -> changePasswordLiveData.postValue(Resource.Error("Conversion Error"))
            }
        }
    }

    /**
     * Caches a successful body. For a failure with an error body, its JSON message is used;
     * otherwise the HTTP status message is used.
     */
    private fun handleChangePasswordResponse(
        response: Response<ChangePhoneNumberResponse>
    ): Resource<ChangePhoneNumberResponse> {

        if (response.isSuccessful) {
            response.body()?.let { resultResponse ->
                changePasswordResponse = resultResponse
                return Resource.Success(resultResponse)
            }
        }

        // Error Body
        response.errorBody()?.let { errorBody ->

            if (!response.isSuccessful) {
                val errorBodyErrorMessage = getErrorMessageFromBody(errorBody)
                return Resource.Error(errorBodyErrorMessage)

            }
        }

        return Resource.Error(response.message())

    }

    // Add Email
    fun addEmail(addEmailRequest: AddEmailRequest) =
        viewModelScope.launch {
            // Returns the Job. The result reaches addEmailLiveData.
            safeCallAddEmailRequest(addEmailRequest)
        }

    /**
     * Posts Loading, checks connectivity, sends the add-email request, and posts the handled
     * result or a fixed error.
     */
    private suspend fun safeCallAddEmailRequest(addEmailRequest: AddEmailRequest) {
        addEmailLiveData.postValue(Resource.Loading())

        try {
            if (hasInternetConnection()) {

                val response = mainRepository.addEmail(addEmailRequest)

                // The local shadows the addEmailResponse property, which handleAddEmailResponse
                // sets on success.
                val addEmailResponse = handleAddEmailResponse(response)

                addEmailLiveData.postValue(addEmailResponse)

            } else {
                addEmailLiveData.postValue(Resource.Error("No internet connection"))
            }
        } catch (t: Throwable) {
            Log.d(TAG, "safeSendOtpApiCall: $t")
            when (t) {
                is IOException -> addEmailLiveData.postValue(Resource.Error("Network Failure"))

                else -> addEmailLiveData.postValue(Resource.Error("Conversion Error"))
            }
        }
    }

    /**
     * Caches a 2xx body in addEmailResponse. Failures return the error body's JSON message when
     * present, else the status message.
     */
    private fun handleAddEmailResponse(
        response: Response<ChangePhoneNumberResponse>
    ): Resource<ChangePhoneNumberResponse> {

        if (response.isSuccessful) {
            response.body()?.let { resultResponse ->
                addEmailResponse = resultResponse
                return Resource.Success(resultResponse)
            }
        }

        // Error Body
        response.errorBody()?.let { errorBody ->

            if (!response.isSuccessful) {
                val errorBodyErrorMessage = getErrorMessageFromBody(errorBody)
                return Resource.Error(errorBodyErrorMessage)

            }
        }

        return Resource.Error(response.message())

    }

    // Validate Email
    fun validateEmail(validateLinkEmailRequest: ValidateLinkEmailRequest) =
        viewModelScope.launch {
            // Returns the Job. The result reaches validateEmailLiveData.
            safeCallValidateEmailRequest(validateLinkEmailRequest)
        }


    /**
     * Same sequence, calling validateLinkingEmail on the repository.
     */
    private suspend fun safeCallValidateEmailRequest(validateLinkEmailRequest: ValidateLinkEmailRequest) {
        validateEmailLiveData.postValue(Resource.Loading())
        try {
            if (hasInternetConnection()) {
                val response = mainRepository.validateLinkingEmail(validateLinkEmailRequest)
                validateEmailLiveData.postValue(handleValidateEmailResponse(response))
            } else {
                validateEmailLiveData.postValue(Resource.Error("No internet connection"))
            }
        } catch (t: Throwable) {
            Log.d(TAG, "safeSendOtpApiCall: $t")
            when (t) {
                is IOException -> validateEmailLiveData.postValue(Resource.Error("Network Failure"))
                else -> validateEmailLiveData.postValue(Resource.Error("Conversion Error"))
            }
        }
    }

    /**
     * Caches a 2xx body and returns it. A non-2xx with an error body uses its JSON message, and
     * other cases use response.message().
     */
    private fun handleValidateEmailResponse(response: Response<ValidateEmailResponse>): Resource<ValidateEmailResponse> {
        if(response.isSuccessful) {
            response.body()?.let {
                validateEmailResponse = it
                return Resource.Success(validateEmailResponse ?: it)
            }
        }

        val errorBody = response.errorBody()
        if(!response.isSuccessful && errorBody != null) {
            val errorResponse = getErrorMessageFromBody(errorBody)
            return Resource.Error(errorResponse)
        }
        return Resource.Error(response.message())
    }

    /**
     * Without this name, the property's JVM getter would be getGetReportLiveData and clash with
     * the function of that name declared next. Renaming the getter lets both exist for Java
     * callers.
     */
    @get:JvmName("getReportLiveData")
    val getReportLiveData : MutableLiveData<Resource<ResponseBody>> = MutableLiveData()

    /**
     * Returns the same LiveData object as the property, under the getter name the property would
     * otherwise have had.
     */
    fun getGetReportLiveData(): MutableLiveData<Resource<ResponseBody>> = getReportLiveData

    /**
     * userId and type go to the repository unchanged. The result reaches getReportLiveData.
     */
    fun getReport(userId : String, type : String) =
        viewModelScope.launch {
            safeCallGetReport(userId,type)
        }

    /**
     * Posts Loading, checks connectivity, fetches the report, and posts the handled result or a
     * fixed error.
     */
    private suspend fun safeCallGetReport(userId : String, type : String) {
        getReportLiveData.postValue(Resource.Loading())
        try {
            if (hasInternetConnection()) {
                val response = mainRepository.getReport(userId,type)
                getReportLiveData.postValue(handleGetReportsResponse(response))
            } else {
                getReportLiveData.postValue(Resource.Error("No internet connection"))
            }
        } catch (t: Throwable) {
            Log.d(TAG, "safeSendOtpApiCall: $t")
            when (t) {
                is IOException -> getReportLiveData.postValue(Resource.Error("Network Failure"))
                else -> getReportLiveData.postValue(Resource.Error("Conversion Error"))
            }
        }
    }

    /**
     * The raw report body is stored here, and the Success carries the same object. Since a
     * ResponseBody can be read only once, whoever reads it first, through this field or the
     * LiveData value, consumes it for both.
     */
    var getReportResponse : ResponseBody? = null
    /**
     * A 2xx with a body returns that body unparsed. For a failure, the error body is still parsed
     * as JSON, so a non-JSON error ends with an empty message.
     */
    private fun handleGetReportsResponse(response: Response<ResponseBody>): Resource<ResponseBody> {
        if(response.isSuccessful) {
            response.body()?.let {
                getReportResponse = it
                return Resource.Success(getReportResponse ?: it)
            }
        }

        val errorBody = response.errorBody()
        if(!response.isSuccessful && errorBody != null) {
            val errorResponse = getErrorMessageFromBody(errorBody)
            return Resource.Error(errorResponse)
        }
        return Resource.Error(response.message())
    }

    /**
     * Returns true only when the active network uses Wi-Fi, cellular or Ethernet. Every API call
     * in this class checks it before touching the repository.
     */
    private fun hasInternetConnection(): Boolean {
        val connectivityManager = getApplication<NurecaApplication>().getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager
        // ConnectivityManager.activeNetwork was added in API 23, so older devices fall back to the
        // NetworkInfo type of the active network.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            val activeNetwork = connectivityManager.activeNetworkInfo
            if (activeNetwork != null) {
                // Only Wi-Fi, mobile and Ethernet count. Other types, such as Bluetooth or VPN,
                // fall through to false.
                when (activeNetwork.type) {
                    ConnectivityManager.TYPE_WIFI -> return true
                    ConnectivityManager.TYPE_MOBILE -> return true
                    ConnectivityManager.TYPE_ETHERNET -> return true
                }
            }
        } else {
            // On API 23 and later, a null active network or null capabilities both end in false.
            val network = connectivityManager.activeNetwork
            if (network != null) {
                val activeNetwork =
                    connectivityManager.getNetworkCapabilities(network)
                if(activeNetwork != null) {
                    // Only the transport is checked, not whether the network is validated. A Wi-Fi
                    // link with no working internet returns true, and the request then fails with
                    // an IOException that is posted as "Network Failure".
                    when {
                        activeNetwork.hasTransport(
                            NetworkCapabilities.TRANSPORT_WIFI) -> return true

                        activeNetwork.hasTransport(
                            NetworkCapabilities.TRANSPORT_CELLULAR) -> return true

                        activeNetwork.hasTransport(
                            NetworkCapabilities.TRANSPORT_ETHERNET) -> return true
                    }
                }
            }
        }
        // Reached when there is no active network, or when its type or transports are not one of
        // the three accepted ones.
        return false
    }

    /**
     * Inserts through the repository in viewModelScope and returns the Job. The insert is
     * cancelled if the ViewModel is cleared before it finishes.
     */
    fun saveUserData(data: PrimaryUserData) = viewModelScope.launch {
        mainRepository.insertUser(data)
    }

    /**
     * Returns the repository's LiveData directly, with no connectivity check and no Resource
     * wrapper.
     */
    fun getUserData(userId : String) : LiveData<List<PrimaryUserData>>{
        return mainRepository.getUserData(userId)
    }

    /**
     * Inserts the whole list through the repository in viewModelScope and returns the Job.
     */
    fun saveFamilyUser(userAndFamilyDetails: List<UserAndFamilyDetails>) = viewModelScope.launch {
        mainRepository.insertUserAndFamily(userAndFamilyDetails)
    }

    /**
     * Forwards to the repository each time it is called.
     */
    fun getUserFamilyData() : LiveData<List<UserAndFamilyDetails>>{
        return mainRepository.getUserFamilyData()
    }

    /**
     * Without this name, the property getter would be getUserFamilyData and clash with the
     * function above. Its body calls that function on every read instead of storing a value.
     */
    @get:JvmName("getUserFamilyLiveData")
    val userFamilyData: LiveData<List<UserAndFamilyDetails>>
        get() = getUserFamilyData()

    /**
     * Computed on every access. Each read calls getSelectedUserAndFamilyData on the repository
     * again.
     */
    val selectedUserAndFamilyData : LiveData<List<UserAndFamilyDetails>>
        get() = mainRepository.getSelectedUserAndFamilyData()

    /**
     * Suspend functions that do not launch anything themselves, so callers must run them in a
     * coroutine, unlike saveUserData.
     */
    suspend fun nukeFamilyTable() = mainRepository.nukeFamilyTable()

    suspend fun nukeTable() = mainRepository.nukeTable()

    /**
     * The token savers accept null and forward the value to the repository as given.
     */
    suspend fun saveAccessToken(token : String?) = mainRepository.saveAccessToken(token)

    suspend fun saveSessionIdToken(token : String?) = mainRepository.saveSessionId(token)

    suspend fun saveRefreshToken(token : String?) = mainRepository.saveRefreshToken(token)

    suspend fun saveIdToken(token : String?) = mainRepository.saveIdToken(token)
}
