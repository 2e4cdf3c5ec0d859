package com.lanveren.drtrustscaleconnect.ui.viewmodels

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanveren.drtrustscaleconnect.models.requests.ForgotPasswordRequest
import com.lanveren.drtrustscaleconnect.models.responses.ForgotPasswordOtpResponse
import com.lanveren.drtrustscaleconnect.models.responses.SuccessResponse
import com.lanveren.drtrustscaleconnect.network.Resource
import com.lanveren.drtrustscaleconnect.repository.MainRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import java.io.IOException

/**
 * Each operation posts Loading, then exactly one Success or Error, to its own LiveData; the body
 * of the last success is also kept in the matching nullable var.
 */
class MainViewModel(
    application: Application,
) : AndroidViewModel(application) {
    
    private val TAG: String

    private val mainRepository: MainRepository

    val uploadProfilePicLiveData: MutableLiveData<Resource<SuccessResponse>>
    var uploadProfilePicResponse: SuccessResponse? = null

    val uploadRequestSupportLiveData: MutableLiveData<Resource<SuccessResponse>>
    var uploadRequestSupportResponse: SuccessResponse? = null

    val forgotPassword: MutableLiveData<Resource<ForgotPasswordOtpResponse>>
    var forgotPasswordResponse: ForgotPasswordOtpResponse? = null

    /**
     * Returns the Job from viewModelScope, so the request is cancelled when this ViewModel is
     * cleared.
     */
    fun uploadProfilePic(
        userId: String,
        file: MultipartBody.Part
    ) = viewModelScope.launch {
        safeUploadProfilePic(userId, file)
    }

    private suspend fun safeUploadProfilePic(
        userId: String,
        file: MultipartBody.Part
    ) {
        // postValue hands the value to the main thread, so if the result is posted before that
        // runs, observers may see only the result and never Loading.
        uploadProfilePicLiveData.postValue(Resource.Loading())

        try {
            if (hasInternetConnection()) {
                val response = mainRepository.updateProfilePic(userId, file)
                uploadProfilePicLiveData.postValue(handleUploadProfileResponse(response))
            } else {
                uploadProfilePicLiveData.postValue(Resource.Error("No internet connection"))
            }
        } catch (t: Throwable) {
            Log.d(TAG, "safeSendOtpApiCall: $t")
            // Every failure becomes an Error. IOException maps to "Network Failure", and anything
            // else, including body parsing failures, maps to "Conversion Error".
            when (t) {
                is IOException -> uploadProfilePicLiveData.postValue(Resource.Error("Network Failure"))
                else -> uploadProfilePicLiveData.postValue(Resource.Error("Conversion Error"))
            }
        }
    }

    /**
     * Maps a Retrofit response. A success with a body yields Success and caches the body. A
     * failure with an error body yields the message read from it. Anything else yields the HTTP
     * status message.
     */
    private fun handleUploadProfileResponse(response: Response<SuccessResponse>): Resource<SuccessResponse> {
        if (response.isSuccessful) {
            // A successful response with a null body falls through here. Its errorBody is null, so
            // the result is an Error with the status message.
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

        // The HTTP reason phrase can be empty, for example over HTTP/2, giving an Error with a
        // blank message.
        return Resource.Error(response.message())
    }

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
        uploadRequestSupportLiveData.postValue(Resource.Loading())

        try {
            if (hasInternetConnection()) {
                val response = mainRepository.updateRequestSupport(tempJson, file!!)
                uploadRequestSupportLiveData.postValue(handleUploadRequestSupportResponse(response))
            } else {
                uploadRequestSupportLiveData.postValue(Resource.Error("No internet connection"))
            }
        } catch (t: Throwable) {
            Log.d(TAG, "uploadRequestSupportPic: $t")
            when (t) {
                is IOException -> uploadRequestSupportLiveData.postValue(Resource.Error("Network Failure"))
                else -> uploadRequestSupportLiveData.postValue(Resource.Error("Conversion Error"))
            }
        }
    }

    /**
     * Same mapping as handleUploadProfileResponse, but caches into uploadRequestSupportResponse. A
     * failed call leaves the earlier cached value in place.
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
        safeCreateForgotPasswordApiCall(forgotPasswordRequest)
    }
    private suspend fun safeCreateForgotPasswordApiCall(
        forgotPasswordRequest: ForgotPasswordRequest,
    ) {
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
            Log.d(TAG, "safeSendOtpApiCall: $t")
            when (t) {
                is IOException -> forgotPassword.postValue(Resource.Error("Network Failure"))
                else -> forgotPassword.postValue(Resource.Error("Conversion Error"))
            }
        }
    }
    /**
     * Same mapping for the forgot-password call. Only a successful response with a body replaces
     * forgotPasswordResponse.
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

}
