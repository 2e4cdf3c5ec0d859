package com.lanveren.drtrustscaleconnect.ui.viewmodels

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanveren.drtrustscaleconnect.models.requests.AddEmailRequest
import com.lanveren.drtrustscaleconnect.models.requests.ChangePasswordRequest
import com.lanveren.drtrustscaleconnect.models.requests.UpdatePhoneNumberRequest
import com.lanveren.drtrustscaleconnect.models.requests.ValidateLinkEmailRequest
import com.lanveren.drtrustscaleconnect.models.responses.ChangePhoneNumberResponse
import com.lanveren.drtrustscaleconnect.models.responses.ValidateEmailResponse
import com.lanveren.drtrustscaleconnect.models.responses.updatePhone.UpdatePhoneNumberResponse
import com.lanveren.drtrustscaleconnect.network.Resource
import com.lanveren.drtrustscaleconnect.repository.MainRepository
import kotlinx.coroutines.launch
import retrofit2.Response
import java.io.IOException

/**
 * Holds one LiveData per account request and posts Loading, then Success or Error to it, so the UI
 * can observe each request separately.
 */
class MainViewModel constructor(
    private val app: Application,
    private val mainRepository: MainRepository
) : AndroidViewModel(app) {

    private val TAG = this::class.java.simpleName

    // livedata
    val updatePhoneNumberLiveData: MutableLiveData<Resource<UpdatePhoneNumberResponse>> =
        MutableLiveData()

    /**
     * Change-password and add-email results are parsed as ChangePhoneNumberResponse.
     */
    val changePasswordLiveData: MutableLiveData<Resource<ChangePhoneNumberResponse>> =
        MutableLiveData()

    val addEmailLiveData: MutableLiveData<Resource<ChangePhoneNumberResponse>> = MutableLiveData()
    val validateEmailLiveData: MutableLiveData<Resource<ValidateEmailResponse>> = MutableLiveData()

    /**
     * Each field keeps the last successful body. It stays null until a call succeeds and is not
     * cleared by later errors.
     */
    var updatePhoneNumberResponse: UpdatePhoneNumberResponse? = null
    var changePasswordResponse: ChangePhoneNumberResponse? = null
    var addEmailResponse: ChangePhoneNumberResponse? = null
    var validateEmailResponse: ValidateEmailResponse? = null


    private suspend fun safeCallUpdatePhoneNumber(updatePhoneNumberRequest: UpdatePhoneNumberRequest) {
        // Loading is posted before the connectivity check, so observers see it even when offline.
        // postValue works from any thread, but if several values are posted before the main thread
        // runs, only the last one is delivered.
        updatePhoneNumberLiveData.postValue(Resource.Loading())

        try {
            if (hasInternetConnection()) {

                val response = mainRepository.updatePhoneNumber(
                    updatePhoneNumberRequest
                )

                // This local holds the wrapped Resource and shadows the property of the same name.
                // The property is set only inside the handler.
                val updatePhoneNumberResponse = handleUpdatePhoneNumberResponse(response)

                updatePhoneNumberLiveData.postValue(updatePhoneNumberResponse)
            } else {
                updatePhoneNumberLiveData.postValue(Resource.Error("No internet connection"))
            }
        } catch (t: Throwable) {
            Log.d(TAG, "safeSendOtpApiCall: $t")
            // IOException means the transport failed. Any other throwable, such as a body that
            // can't be parsed, is reported as a conversion error.
            when (t) {
                is IOException -> updatePhoneNumberLiveData.postValue(Resource.Error("Network Failure"))

                else -> updatePhoneNumberLiveData.postValue(Resource.Error("Conversion Error"))
            }
        }
    }

    private fun handleUpdatePhoneNumberResponse(
        response: Response<UpdatePhoneNumberResponse>
    ): Resource<UpdatePhoneNumberResponse> {

        // A successful response with a null body, such as 204, falls through. Retrofit gives no
        // error body on success, so that case returns Resource.Error with the status message.
        if (response.isSuccessful) {
            response.body()?.let { resultResponse ->
                updatePhoneNumberResponse = resultResponse
                return Resource.Success(resultResponse)
            }
        }

        // Error Body
        response.errorBody()?.let { errorBody ->

            if (!response.isSuccessful) {
                // The server's own error text from the error body is preferred over the HTTP
                // status message.
                val errorBodyErrorMessage = getErrorMessageFromBody(errorBody)
                return Resource.Error(errorBodyErrorMessage)

            }
        }

        // This is the fallback when there is no usable body, and the message may be empty.
        return Resource.Error(response.message())

    }


    // on Change Password
    fun changePassword(changePasswordRequest: ChangePasswordRequest) =
        viewModelScope.launch {
            // viewModelScope cancels the call when the ViewModel is cleared, so no result is
            // posted after that.
            safeCallChangePasswordRequest(changePasswordRequest)
        }

    private suspend fun safeCallChangePasswordRequest(changePasswordRequest: ChangePasswordRequest) {
        changePasswordLiveData.postValue(Resource.Loading())

        try {
            if (hasInternetConnection()) {

                val response = mainRepository.changePassword(changePasswordRequest)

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
            safeCallAddEmailRequest(addEmailRequest)
        }

    private suspend fun safeCallAddEmailRequest(addEmailRequest: AddEmailRequest) {
        addEmailLiveData.postValue(Resource.Loading())

        try {
            if (hasInternetConnection()) {

                val response = mainRepository.addEmail(addEmailRequest)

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
            safeCallValidateEmailRequest(validateLinkEmailRequest)
        }

}
