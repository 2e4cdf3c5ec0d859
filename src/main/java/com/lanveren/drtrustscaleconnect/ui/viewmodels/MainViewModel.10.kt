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
import com.lanveren.drtrustscaleconnect.models.requests.ValidateLinkEmailRequest
import com.lanveren.drtrustscaleconnect.models.responses.ValidateEmailResponse
import com.lanveren.drtrustscaleconnect.models.room.PrimaryUserData
import com.lanveren.drtrustscaleconnect.models.room.UserAndFamilyDetails
import com.lanveren.drtrustscaleconnect.network.Resource
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.IOException

class MainViewModel(app: Application, private val nukeRoom: Boolean = false) :
    AndroidViewModel(app) {

    val validateEmailLiveData : MutableLiveData<Resource<ValidateEmailResponse>> = MutableLiveData()

    fun validateLinkEmail(validateLinkEmailRequest: ValidateLinkEmailRequest) =
        viewModelScope.launch {
            safeCallValidateEmailRequest(validateLinkEmailRequest)
        }

    private suspend fun safeCallValidateEmailRequest(validateLinkEmailRequest: ValidateLinkEmailRequest) {
        // Loading is posted before the connectivity check, so every call ends with exactly one
        // Error or Success after it. LiveData posts that land before the main thread runs are
        // merged, so observers may see only the final value.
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
            // Only IOException maps to "Network Failure". Any other Throwable, including one
            // thrown while handling the response, is reported as "Conversion Error".
            when (t) {
                is IOException -> validateEmailLiveData.postValue(Resource.Error("Network Failure"))
                else -> validateEmailLiveData.postValue(Resource.Error("Conversion Error"))
            }
        }
    }

    private var validateEmailResponse : ValidateEmailResponse? = null
    private fun handleValidateEmailResponse(response: Response<ValidateEmailResponse>): Resource<ValidateEmailResponse> {
        // A successful response with a null body skips this branch. The errorBody check below
        // requires a failed response, so that case ends as Error carrying response.message().
        if(response.isSuccessful) {
            response.body()?.let {
                validateEmailResponse = it
                return Resource.Success(validateEmailResponse ?: it)
            }
        }

        val errorBody = response.errorBody()
        // For a failed response, the message comes from the error body when there is one.
        // Otherwise the HTTP status message is used.
        if(!response.isSuccessful && errorBody != null) {
            val errorResponse = getErrorMessageFromBody(errorBody)
            return Resource.Error(errorResponse)
        }
        return Resource.Error(response.message())
    }

    val getReportLiveData : MutableLiveData<Resource<ResponseBody>> = MutableLiveData()

    fun getReport(userId : String, type : String) =
        viewModelScope.launch {
            safeCallGetReport(userId,type)
        }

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

    var getReportResponse : ResponseBody? = null
    private fun handleGetReportsResponse(response: Response<ResponseBody>): Resource<ResponseBody> {
        if(response.isSuccessful) {
            response.body()?.let {
                // An OkHttp ResponseBody can be read only once. This field and the posted Success
                // hold the same instance, so only one reader can consume it.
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
     * This only checks that the active network uses a Wi-Fi, cellular or Ethernet transport. It
     * does not prove the server is reachable, and any other transport returns false.
     */
    private fun hasInternetConnection(): Boolean {
        val connectivityManager = getApplication<NurecaApplication>().getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager
        // activeNetwork and getNetworkCapabilities need API 23, so older devices fall back to
        // activeNetworkInfo.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            val activeNetwork = connectivityManager.activeNetworkInfo
            if (activeNetwork != null) {
                when (activeNetwork.type) {
                    ConnectivityManager.TYPE_WIFI -> return true
                    ConnectivityManager.TYPE_MOBILE -> return true
                    ConnectivityManager.TYPE_ETHERNET -> return true
                }
            }
        } else {
            val network = connectivityManager.activeNetwork
            if (network != null) {
                val activeNetwork =
                    connectivityManager.getNetworkCapabilities(network)
                if(activeNetwork != null) {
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
        return false
    }

    /**
     * Runs in viewModelScope, so the insert is cancelled if the ViewModel is cleared first.
     */
    fun saveUserData(data: PrimaryUserData) = viewModelScope.launch {
        getMainRepository().insertUser(data)
    }

    fun getUserData(userId : String) : LiveData<List<PrimaryUserData>>{
        return mainRepository.getUserData(userId)
    }

    fun saveFamilyUser(userAndFamilyDetails: List<UserAndFamilyDetails>) = viewModelScope.launch {
        getMainRepository().insertUserAndFamily(userAndFamilyDetails)
    }

    fun getUserFamilyData() : LiveData<List<UserAndFamilyDetails>>{
        return mainRepository.getUserFamilyData()
    }

    fun getSelectedUserAndFamilyData() : LiveData<List<UserAndFamilyDetails>> {
        return mainRepository.getSelectedUserAndFamilyData()
    }

    /**
     * These suspend functions launch no coroutine of their own. The caller chooses the scope.
     */
    suspend fun nukeFamilyTable() = mainRepository.nukeFamilyTable()

    suspend fun nukeTable() = mainRepository.nukeTable()

    /**
     * A null token is passed through to the repository unchanged.
     */
    suspend fun saveAccessToken(token : String?) = mainRepository.saveAccessToken(token)

    suspend fun saveSessionIdToken(token : String?) = mainRepository.saveSessionId(token)

    suspend fun saveRefreshToken(token : String?) = mainRepository.saveRefreshToken(token)

    suspend fun saveIdToken(token : String?) = mainRepository.saveIdToken(token)
}
