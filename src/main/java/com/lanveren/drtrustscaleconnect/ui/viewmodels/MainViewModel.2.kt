package com.lanveren.drtrustscaleconnect.ui.viewmodels

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanveren.drtrustscaleconnect.models.requests.RefreshTokenRequest
import com.lanveren.drtrustscaleconnect.models.requests.ValidateLoginOtpRequest
import com.lanveren.drtrustscaleconnect.models.responses.SuccessResponse
import com.lanveren.drtrustscaleconnect.models.responses.login.LoginUserResponse
import com.lanveren.drtrustscaleconnect.models.responses.refreshToken.RefreshTokenResponse
import com.lanveren.drtrustscaleconnect.network.Resource
import com.lanveren.drtrustscaleconnect.repository.MainRepository
import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Response

class MainViewModel(application: Application) : AndroidViewModel(application)
{
    private lateinit var mainRepository : MainRepository
    private lateinit var TAG: String
    private lateinit var refreshTokenLiveData: MutableLiveData<Resource<RefreshTokenResponse>>
    private lateinit var validateLoginOtpLiveData: MutableLiveData<Resource<LoginUserResponse>>
    private var refreshTokenResponse: RefreshTokenResponse? = null

    fun getValidateLoginOtpLiveData(): MutableLiveData<Resource<LoginUserResponse>>
    {
        return this.validateLoginOtpLiveData
    }

    private var validateLoginOtpResponse: LoginUserResponse? = null
    fun getValidateLoginOtpResponse(): LoginUserResponse?
    {
        return validateLoginOtpResponse
    }

    fun setValidateLoginOtpResponse(validateLoginOtpResponse: LoginUserResponse?)
    {
        this.validateLoginOtpResponse = validateLoginOtpResponse
    }

    private var sendOtpResponse : SuccessResponse? = null

    private val otpResponse = MutableLiveData<Resource<SuccessResponse>>()
    fun getOtpResponse(): MutableLiveData<Resource<SuccessResponse>>
    {
        return this.otpResponse
    }

    fun getSendOtpResponse(): SuccessResponse?
    {
        return sendOtpResponse
    }

    fun setSendOtpResponse(sendOtpResponse: SuccessResponse?)
    {
        this.sendOtpResponse = sendOtpResponse
    }

    /**
     * Returns the Job. The call is cancelled with viewModelScope when the ViewModel is cleared.
     */
    fun validateLoginOtp(validateLoginOtpRequest: ValidateLoginOtpRequest) = viewModelScope.launch {
        safeLoginValidateOtp(validateLoginOtpRequest)
    }

    internal suspend fun safeLoginValidateOtp(validateLoginOtpRequest: ValidateLoginOtpRequest)
    {
        // Loading is posted first. postValue delivers on the main thread, and a value posted
        // before the previous one is dispatched replaces it, so observers may see only the final
        // result.
        validateLoginOtpLiveData.postValue(Resource.Loading())
        try {
            if (hasInternetConnection())
            {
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
            Log.d(TAG,"safeSendOtpApiCall: $t")
            // IOException means a transport failure. Any other throwable becomes "Conversion
            // Error", including exceptions thrown while handling the response.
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
     * Maps the OTP check to a Resource. A 2xx with a body stores whatever tokens are present and
     * returns Success. A 2xx with a null body falls through to Error(response.message()), because
     * the error-body branch only runs when the response is not successful.
     */
    private fun handleLoginValidateOtpResponse(response : Response<LoginUserResponse>): Resource<LoginUserResponse>
    {
        if (response.isSuccessful) {

            response.body()?.let { resultResponse ->
                this.validateLoginOtpResponse = resultResponse
                if (validateLoginOtpResponse!!.authenticationResult != null) {
                    if (validateLoginOtpResponse!!.authenticationResult!!.accessToken != null)
                        validateLoginOtpResponse!!.authenticationResult!!.accessToken!!.let {
                            // The launch returns at once, so the Success below can reach observers
                            // before the token is stored and before BaseApplication.instance is
                            // updated. The in-memory copy is read back from storage, not taken
                            // from the response value.
                            viewModelScope.launch {
                                token().putTokenData("ACCESS_TOKEN", it)
                                BaseApplication.instance.accessToken = token().getTokenData("ACCESS_TOKEN")
                            }
                        }
                    // Each token is written only when non-null, so a response that lacks one
                    // leaves the earlier stored value in place.
                    if (validateLoginOtpResponse!!.authenticationResult!!.refreshToken != null)
                        validateLoginOtpResponse!!.authenticationResult!!.refreshToken!!.let {
                            viewModelScope.launch {
                                token().putTokenData("REFRESH_TOKEN", it)
                                BaseApplication.instance.refreshToken = token().getTokenData("REFRESH_TOKEN")
                            }
                        }
                    if (validateLoginOtpResponse!!.authenticationResult!!.idToken != null)
                        validateLoginOtpResponse!!.authenticationResult!!.idToken!!.let {
                            viewModelScope.launch {
                                token().putTokenData("ID_TOKEN", it)
                                BaseApplication.instance.idToken = token().getTokenData("ID_TOKEN")
                            }
                        }
                }
                // The session is stored even when authenticationResult is null, which is why this
                // check sits outside that block.
                if (validateLoginOtpResponse!!.session != null)
                    validateLoginOtpResponse!!.session!!.let {
                        viewModelScope.launch {
                            token().putTokenData("SESSION_TOKEN", it)
                            BaseApplication.instance.sessionToken = token().getTokenData("SESSION_TOKEN")
                        }
                    }
                // The field was just set to resultResponse, so the fallback never applies here.
                return Resource.Success(validateLoginOtpResponse ?: resultResponse)
            }
        }

        if (!response.isSuccessful) {
            response.errorBody()?.let {
                val errorResponse = getErrorMessageFromBody(it)
                return Resource.Error(errorResponse)
            }
        }
        // Reached for a 2xx with no body, or for a failure with no error body.
        return Resource.Error(response.message())
    }

    fun refreshToken(refreshTokenRequest: RefreshTokenRequest)  = viewModelScope.launch {
        safeCallRefreshToken(refreshTokenRequest)
    }

    suspend fun safeCallRefreshToken(refreshTokenRequest: RefreshTokenRequest)
    {
        // Same flow as the OTP validation: Loading first, then one Success or Error for this
        // request.
        refreshTokenLiveData.postValue(Resource.Loading())
        try {
            if (hasInternetConnection())
            {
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
     * Same handling as the login path, except no session token is stored on refresh.
     */
    private fun handleRefreshTokenResponse(response : Response<RefreshTokenResponse>): Resource<RefreshTokenResponse>
    {
        if (response.isSuccessful) {

            response.body()?.let { resultResponse ->
                this.refreshTokenResponse = resultResponse

                if (refreshTokenResponse!!.authenticationResult != null) {
                    if (refreshTokenResponse!!.authenticationResult!!.accessToken != null)
                        refreshTokenResponse!!.authenticationResult!!.accessToken!!.let {
                            viewModelScope.launch {
                                token().putTokenData("ACCESS_TOKEN", it)
                                BaseApplication.instance.accessToken = token().getTokenData("ACCESS_TOKEN")
                            }
                        }
                    if (refreshTokenResponse!!.authenticationResult!!.refreshToken != null)
                        refreshTokenResponse!!.authenticationResult!!.refreshToken!!.let {
                            viewModelScope.launch {
                                token().putTokenData("REFRESH_TOKEN", it)
                                BaseApplication.instance.refreshToken = token().getTokenData("REFRESH_TOKEN")
                            }
                        }
                    if (refreshTokenResponse!!.authenticationResult!!.idToken != null)
                        refreshTokenResponse!!.authenticationResult!!.idToken!!.let {
                            viewModelScope.launch {
                                token().putTokenData("ID_TOKEN", it)
                                BaseApplication.instance.idToken = token().getTokenData("ID_TOKEN")
                            }
                        }
                }
                // Success is returned without waiting for the token writes launched above.
                return Resource.Success(refreshTokenResponse ?: resultResponse)
            }
        }

        if (!response.isSuccessful) {
            response.errorBody()?.let {
                val errorResponse = getErrorMessageFromBody(it)
                return Resource.Error(errorResponse)
            }
        }
        return Resource.Error(response.message())
    }
}
