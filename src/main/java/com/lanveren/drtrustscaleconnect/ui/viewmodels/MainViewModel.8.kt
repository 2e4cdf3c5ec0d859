package com.lanveren.drtrustscaleconnect.ui.viewmodels

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanveren.drtrustscaleconnect.models.requests.ChangePhoneNumberOtpRequest
import com.lanveren.drtrustscaleconnect.models.requests.UpdatePhoneNumberRequest
import com.lanveren.drtrustscaleconnect.models.responses.ChangePhoneNumberResponse
import com.lanveren.drtrustscaleconnect.models.responses.PhoneOtpVerifyResponse
import com.lanveren.drtrustscaleconnect.models.responses.UserData.GetUserDetailResponse
import com.lanveren.drtrustscaleconnect.models.responses.updatePhone.UpdatePhoneNumberResponse
import com.lanveren.drtrustscaleconnect.network.Resource
import com.lanveren.drtrustscaleconnect.repository.MainRepository
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response
import java.io.IOException

/**
 * Each call posts Loading, then exactly one Success or Error to its LiveData, and caches the
 * successful body in the matching field.
 */
class MainViewModel(application: Application, private val mainRepository: MainRepository) : AndroidViewModel(application) {

    private val TAG = "MainViewModel"
    /**
     * Holds the last successful body. An error result leaves the previous value in place.
     */
    var getUserDetailsResponse: GetUserDetailResponse? = null
    private var addLoginTypeResponse:PhoneOtpVerifyResponse? = null
    var changePhoneNumberResponse:ChangePhoneNumberResponse? = null
    var updatePhoneNumberResponse:UpdatePhoneNumberResponse? = null

    val getUserDetailsLiveData: MutableLiveData<Resource<GetUserDetailResponse>> = MutableLiveData()
    val changePhoneNumberLiveData: MutableLiveData<Resource<ChangePhoneNumberResponse>> = MutableLiveData()
    val updatePhoneNumberLiveData: MutableLiveData<Resource<UpdatePhoneNumberResponse>> = MutableLiveData()

    /**
     * Same mapping as handleGetUserResponse, caching into addLoginTypeResponse.
     */
    private fun handleAddLoginTypeResponse(response: Response<PhoneOtpVerifyResponse>): Resource<PhoneOtpVerifyResponse> {
        if (response.isSuccessful) {
            response.body()?.let { resultResponse ->

                addLoginTypeResponse = resultResponse
                return Resource.Success(resultResponse)
            }
        }
        // A successful response with a null body falls through to here. errorBody() is null in
        // that case, so the HTTP status message becomes the error text.
        return if (!response.isSuccessful && response.errorBody() != null) {
            Resource.Error(getErrorMessageFromBody(response.errorBody()))
        } else {
            Resource.Error(response.message())
        }
    }

    // Reads the "message" field of a JSON error body; empty when it can't be read
    private fun getErrorMessageFromBody(errorBody: ResponseBody?): String {
        return try {
            // string() reads the body stream, so each error body can be read only once. A non-JSON
            // body or one without "message" falls into the catch and yields "".
            val json = JSONObject(errorBody!!.string())
            Log.d(TAG, "handleCreateUserResponse: $json")
            val errorMessage = json.getString("message")
            errorMessage
        } catch (e: Exception) {
            ""
        }
    }


    /**
     * Runs in viewModelScope, so the request is cancelled when the ViewModel is cleared.
     */
    fun getUserDetails() = viewModelScope.launch {
        safeCallGetUserDetails()
    }

    suspend fun safeCallGetUserDetails() {

        // Loading is posted before the connectivity check so observers see it first. postValue
        // delivers only the latest value if several are posted before the main thread runs, so
        // Loading may be skipped.
        getUserDetailsLiveData.postValue(Resource.Loading())
        try {
            if (hasInternetConnection()) {
                val response = mainRepository.getUserDetails()
                getUserDetailsLiveData.postValue(handleGetUserResponse(response))
            } else {
                getUserDetailsLiveData.postValue(Resource.Error("No internet connection"))
            }
        } catch (t: Throwable) {
            Log.d(TAG, "safeSendOtpApiCall: " + t)
            // An IOException means the request failed in transit. Any other throwable, such as a
            // body that could not be parsed, is reported as a conversion error.
            when (t) {
                is IOException -> getUserDetailsLiveData.postValue(Resource.Error("Network Failure"))
                else -> getUserDetailsLiveData.postValue(Resource.Error("Conversion Error"))
            }
        }
    }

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


    fun changePhoneNumber(changePhoneNumberOtpRequest:ChangePhoneNumberOtpRequest) = viewModelScope.launch {
        safeCallChangePhoneNumber(changePhoneNumberOtpRequest)
    }

    suspend fun safeCallChangePhoneNumber(changePhoneNumberOtpRequest:ChangePhoneNumberOtpRequest) {

        // Same Loading, connectivity check, and error mapping as safeCallGetUserDetails.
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


    fun updatePhoneNumber(updatePhoneNumberRequest: UpdatePhoneNumberRequest) = viewModelScope.launch {
        safeCallUpdatePhoneNumber(updatePhoneNumberRequest)
    }
}
