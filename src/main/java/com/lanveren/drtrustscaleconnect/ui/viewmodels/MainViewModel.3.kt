package com.lanveren.drtrustscaleconnect.ui.viewmodels

import android.annotation.TargetApi
import android.app.Application
import android.content.Context.CONNECTIVITY_SERVICE
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanveren.drtrustscaleconnect.models.requests.CreateUserRequest
import com.lanveren.drtrustscaleconnect.models.requests.OtpRequest
import com.lanveren.drtrustscaleconnect.models.requests.PhoneOtpVerifyRequest
import com.lanveren.drtrustscaleconnect.models.responses.SuccessResponse
import com.lanveren.drtrustscaleconnect.models.responses.createUser.CreateUserResponse
import com.lanveren.drtrustscaleconnect.models.responses.verifyRegisterOtp.RegisterVerifyOtpResponse
import com.lanveren.drtrustscaleconnect.network.Resource
import com.lanveren.drtrustscaleconnect.repository.MainRepository
import java.io.IOException
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Response

class MainViewModel(application: Application) :
    AndroidViewModel(application) {
    private val TAG = MainViewModel::class.java.simpleName

    private val otpResponse: MutableLiveData<Resource<SuccessResponse>> = MutableLiveData()
    val otpVerifyResponse: MutableLiveData<Resource<RegisterVerifyOtpResponse>> = MutableLiveData()
    val createUser : MutableLiveData<Resource<CreateUserResponse>> = MutableLiveData()


    /**
     * These are set only on Success and never cleared, so after a failed call they still hold the
     * last successful result.
     */
    var sendOtpResponse: SuccessResponse?=null
    var phoneOtpVerifyResponse: RegisterVerifyOtpResponse?=null
    var createUserResponse: CreateUserResponse? =null

    private val mainRepository: MainRepository


    init{
        mainRepository = MainRepository()
    }

     /**
      * The coroutine is cancelled when the ViewModel is cleared; the returned Job lets callers
      * cancel it sooner.
      */
     fun sendOTPAPi(otpRequest: OtpRequest) = viewModelScope.launch {
        safeSendOtpApiCall(otpRequest)
    }



    private suspend fun safeSendOtpApiCall(otpRequest: OtpRequest) {
        // Loading is posted before the connectivity check, so each call ends with exactly one
        // Success or Error after it. postValue is asynchronous, so observers may see only the
        // final value.
        otpResponse.postValue(Resource.Loading())
        try{
            if(hasInternetConnection()){
                val response=mainRepository.sentOtp(otpRequest)
                otpResponse.postValue(handleOTPSentResponse(response))
            }
            else{
                otpResponse.postValue(Resource.Error("No internet connection"))
            }
        }
        catch (t:Throwable){
            Log.d(TAG, "safeSendOtpApiCall: $t")
            // IOException covers socket, timeout and other I/O failures; every other throwable,
            // including JSON parsing failures, is reported as "Conversion Error".
            when(t){
                is IOException ->otpResponse.postValue(Resource.Error("Network Failure"))
                else ->otpResponse.postValue(Resource.Error("Conversion Error"))
            }
        }

    }

    private fun handleOTPSentResponse(response: Response<SuccessResponse>): Resource<SuccessResponse> {
        if (response.isSuccessful) {
            // A successful response with no body, such as 204, falls through to the Error below.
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
        // Used when a success has no body or an error has no body; the status message can be
        // empty.
        return Resource.Error(response.message())
    }

    fun verifyOTPAPi(phoneOtpVerifyRequest: PhoneOtpVerifyRequest) = viewModelScope.launch {
        safeVerifyOtpApiCall( phoneOtpVerifyRequest)
    }

    private suspend fun safeVerifyOtpApiCall(phoneOtpVerifyRequest:PhoneOtpVerifyRequest) {
        otpVerifyResponse.postValue(Resource.Loading())
        try {
            if(hasInternetConnection()){
                val response = mainRepository.verifyPhoneOtp(phoneOtpVerifyRequest)
                otpVerifyResponse.postValue(handleVerifyPhoneOtpResponse(response))
            }
            else{
                otpVerifyResponse.postValue(Resource.Error("No internet connection"))
            }

        }
        catch (t:Throwable){
            Log.d(TAG, "safeSendOtpApiCall: $t")
            when(t){
                is IOException ->otpVerifyResponse.postValue(Resource.Error("Network Failure"))
                else ->otpVerifyResponse.postValue(Resource.Error("Conversion Error"))
            }
        }

    }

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
        safeCreateUserApiCall( createUserRequest)
    }

    private suspend fun safeCreateUserApiCall(createUserRequest:CreateUserRequest) {
        createUser.postValue(Resource.Loading())
        try {
            if(hasInternetConnection()){
                val response=mainRepository.createUserApi(createUserRequest)
                createUser.postValue(handleCreateUserResponse(response))

            }
            else{
                createUser.postValue(Resource.Error("No internet connection"))
            }

        }
        catch (t:Throwable){
            Log.d(TAG, "safeSendOtpApiCall: $t")
            when(t){
                is IOException ->createUser.postValue(Resource.Error("Network Failure"))
                else ->createUser.postValue(Resource.Error("Conversion Error"))
            }
        }

    }

    private fun handleCreateUserResponse(response: Response<CreateUserResponse>): Resource<CreateUserResponse> {
        if (response.isSuccessful) {
            response.body()?.let { resultResponse ->
                createUserResponse=resultResponse
                return Resource.Success(resultResponse)
            }
        }
        return Resource.Error(response.message())
    }
    //end f Create User Api

    // Reads the raw error payload returned by the server
    private fun getErrorMessageFromBody(errorBody: ResponseBody): String {
        // string() reads the whole body and consumes it, so it can be read only once.
        return errorBody.string()
    }




    @TargetApi(Build.VERSION_CODES.M)
    private fun hasInternetConnection() : Boolean{
        val connectivityManager = getApplication<Application>().getSystemService(
            CONNECTIVITY_SERVICE
        ) as ConnectivityManager

        // Reading activeNetwork needs API 23, which the TargetApi annotation assumes; with no
        // active network the check reports offline.
        val activeNetwork = connectivityManager.activeNetwork ?: return false
        // Capabilities can be null for a network that has just been lost, which is also treated as
        // offline.
        val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false

        // Only Wi-Fi, cellular and Ethernet count as online; any other transport returns false,
        // even if the network has internet access.
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            else -> false
        }
    }


}
