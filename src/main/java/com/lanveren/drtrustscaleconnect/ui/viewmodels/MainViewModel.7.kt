package com.lanveren.drtrustscaleconnect.ui.viewmodels

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanveren.drtrustscaleconnect.models.requests.AddLoginTypeRequest
import com.lanveren.drtrustscaleconnect.models.requests.UpdatePasswordRequest
import com.lanveren.drtrustscaleconnect.models.requests.ValidatePasswordOtpRequest
import com.lanveren.drtrustscaleconnect.models.responses.ForgotPasswordOtpResponse
import com.lanveren.drtrustscaleconnect.models.responses.PhoneOtpVerifyResponse
import com.lanveren.drtrustscaleconnect.network.Resource
import com.lanveren.drtrustscaleconnect.repository.MainRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Response
import java.io.IOException

/**
 * Each request has its own LiveData, which holds Loading, Success or Error.
 */
class MainViewModel(application: Application, private val mainRepository: MainRepository) : AndroidViewModel(application) {

    private val TAG = MainViewModel::class.java.simpleName
    val verifyPasswordOtp: MutableLiveData<Resource<PhoneOtpVerifyResponse>> = MutableLiveData()
    val updatePassword: MutableLiveData<Resource<ForgotPasswordOtpResponse>> = MutableLiveData()
    val addLoginTypeLiveData : MutableLiveData<Resource<PhoneOtpVerifyResponse>> = MutableLiveData()


    // Response
    var verifyPasswordOtpResponse: PhoneOtpVerifyResponse? = null
    /**
     * The last successful body is cached here, and a later failure leaves it unchanged.
     */
    var updatePasswordResponse: ForgotPasswordOtpResponse? = null
    var addLoginTypeResponse: PhoneOtpVerifyResponse? = null


    /**
     * Returns the launched Job, which is cancelled when viewModelScope is cleared.
     */
    fun verifyOtpPassword(verifyPasswordOtpRequest: ValidatePasswordOtpRequest) = viewModelScope.launch {
        safeCreateVerifyPasswordOtpApiCall(verifyPasswordOtpRequest)
    }

    private suspend fun safeCreateVerifyPasswordOtpApiCall(verifyPasswordOtpRequest: ValidatePasswordOtpRequest) {
        // Loading is posted before the network check, so observers always get Loading followed by
        // one terminal Success or Error. postValue keeps only the latest value until the main
        // thread runs, so Loading may be skipped if the result arrives quickly.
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
            // IOException means the request did not complete. Every other Throwable, including
            // body parsing failures, is reported as "Conversion Error".
            when (t) {
                is IOException -> verifyPasswordOtp.postValue(Resource.Error("Network Failure"))
                else -> verifyPasswordOtp.postValue(Resource.Error("Conversion Error"))
            }
        }
    }

    /**
     * A 2xx response with a null body is not Success: it falls through to the else branch and
     * becomes an Error carrying the HTTP status message.
     */
    private fun handleVerifyPasswordOtpResponse(response: Response<PhoneOtpVerifyResponse>): Resource<PhoneOtpVerifyResponse> {
        if (response.isSuccessful) {
            response.body()?.let { resultResponse ->
                verifyPasswordOtpResponse = resultResponse
                return Resource.Success(resultResponse)
            }
        }
        // Only a failed response with an error body has its message extracted; any other case
        // reports response.message() instead.
        return if (!response.isSuccessful && response.errorBody() != null) {
            val msg = getErrorMessageFromBody(response.errorBody()!!)
            Resource.Error(msg)
        } else Resource.Error(response.message())
    }

    fun updatePassword(updatePasswordRequest: UpdatePasswordRequest) = viewModelScope.launch {
        safeCreateUpdatePasswordApiCall(updatePasswordRequest)
    }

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
     * Same rules as handleVerifyPasswordOtpResponse: only a non-null body on success gives
     * Success.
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

    fun addLoginType(addLoginTypeRequest: AddLoginTypeRequest) = viewModelScope.launch {
        safeCallAddLoginType(addLoginTypeRequest)
    }

    private suspend fun safeCallAddLoginType(addLoginTypeRequest: AddLoginTypeRequest) {
        // Same sequence as the other calls: Loading first, then one result or error.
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

}
