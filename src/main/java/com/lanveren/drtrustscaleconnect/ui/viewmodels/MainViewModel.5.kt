package com.lanveren.drtrustscaleconnect.ui.viewmodels

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanveren.drtrustscaleconnect.models.requests.CreateFamilyMemberRequest
import com.lanveren.drtrustscaleconnect.models.requests.LinkPhoneNumberRequest
import com.lanveren.drtrustscaleconnect.models.requests.UpdateFamilyRequest
import com.lanveren.drtrustscaleconnect.models.responses.SuccessResponse
import com.lanveren.drtrustscaleconnect.models.responses.create_family_member.CreateFamilyMemberResponse
import com.lanveren.drtrustscaleconnect.models.responses.updateFamily.UpdateFamilyResponse
import com.lanveren.drtrustscaleconnect.network.Resource
import com.lanveren.drtrustscaleconnect.repository.MainRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Response
import java.io.IOException

/**
 * Each operation follows the same steps: post Loading, check connectivity, call the repository,
 * then turn the Retrofit Response into a Resource and post it to that operation's LiveData.
 */
class MainViewModel(
    private val mainRepository: MainRepository,
    application: Application
) : AndroidViewModel(application) {

    private val TAG : String = javaClass.simpleName

    /**
     * Holds the last successful body. An Error result leaves the earlier value in place.
     */
    var createFamilyMemberResponse: CreateFamilyMemberResponse? = null
    val createFamilyResponseLiveData: MutableLiveData<Resource<CreateFamilyMemberResponse>> = MutableLiveData()
    /**
     * The Job is returned so callers can cancel or join it. viewModelScope cancels it when the
     * ViewModel is cleared.
     */
    fun createFamilyMember(createFamilyMemberRequest: CreateFamilyMemberRequest): Job {
        return viewModelScope.launch {
            safeCreateFamilyApiCall(createFamilyMemberRequest)
        }
    }

    private suspend fun safeCreateFamilyApiCall(createFamilyMemberRequest: CreateFamilyMemberRequest) {
        // postValue may merge values posted before the main thread runs, so a fast result can
        // replace Loading before any observer sees it.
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
            Log.d(TAG, "safeSendOtpApiCall: $t")
            // An IOException, such as a dropped connection or timeout, maps to "Network Failure".
            // Any other Throwable, including a body that fails to parse, maps to "Conversion
            // Error".
            when (t) {
                is IOException -> createFamilyResponseLiveData.postValue(Resource.Error("Network Failure"))
                else -> createFamilyResponseLiveData.postValue(Resource.Error("Conversion Error"))
            }
        }
    }

    private fun handleCreateFamilyMemberResponse(response: Response<CreateFamilyMemberResponse>): Resource<CreateFamilyMemberResponse> {
        if (response.isSuccessful) {
            // A 2xx response with a null body skips this block. Because the error-body check below
            // requires a failed response, that case ends at the last return as an Error holding
            // the HTTP status message.
            response.body()?.let { resultResponse ->
                createFamilyMemberResponse = resultResponse
                return Resource.Success(resultResponse)
            }
        }
        // The error text comes from the error body only when the call failed and that body is
        // present.
        if (!response.isSuccessful && response.errorBody() != null) {
            val msg = getErrorMessageFromBody(response.errorBody()!!)
            return Resource.Error(msg)
        }
        // This return covers a successful response with an empty body and a failure without an
        // error body.
        return Resource.Error(response.message())
    }
    /**
     * Kept only from a successful update response, the same way as createFamilyMemberResponse.
     */
    var updateFamilyResponse: UpdateFamilyResponse? = null
    val updateFamilyLiveData: MutableLiveData<Resource<UpdateFamilyResponse>> = MutableLiveData()
    fun updateFamilyMember(updateFamilyMemberRequest: UpdateFamilyRequest): Job {
        return viewModelScope.launch {
            safeUpdateFamilyApiCall(updateFamilyMemberRequest)
        }
    }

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
     * Kept only from a successful link response. It is never cleared on error.
     */
    var linkPhoneResponse: SuccessResponse? = null
    val linkPhoneLiveData: MutableLiveData<Resource<SuccessResponse>> = MutableLiveData()
    fun linkPhone(linkPhoneNumberRequest: LinkPhoneNumberRequest): Job {
        return viewModelScope.launch {
            safeLinkPhoneApiCall(linkPhoneNumberRequest)
        }
    }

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
}
