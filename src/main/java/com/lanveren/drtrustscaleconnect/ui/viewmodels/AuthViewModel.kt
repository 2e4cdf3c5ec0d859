/*
 * Runs three authentication calls (login, sending an OTP, verifying it) on viewModelScope and
 * publishes each outcome as a Resource on its own LiveData. Each public trigger launches a private
 * suspend wrapper that posts Loading, checks connectivity, calls the repository and maps the
 * Retrofit response through a handler. A successful body is also cached in a matching nullable
 * property. Error text comes from the server's JSON "message" field, else the HTTP status message,
 * and thrown exceptions are split into IOException and everything else.
 */
package com.lanveren.drtrustscaleconnect.ui.viewmodels

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanveren.drtrustscaleconnect.NurecaApplication
import com.lanveren.drtrustscaleconnect.models.responses.CognitoResponse
import com.lanveren.drtrustscaleconnect.models.responses.CognitoSessionIdResponse
import com.lanveren.drtrustscaleconnect.network.Resource
import com.lanveren.drtrustscaleconnect.repository.AuthRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response
import java.io.IOException

class AuthViewModel(
    val app: Application,
    val authRepository: AuthRepository
): AndroidViewModel(app) {

    private val TAG = "AuthViewModel"

    /**
     * Values are set with postValue so any thread may write them; LiveData keeps only the latest
     * pending post, so an observer can miss Loading if the result follows quickly.
     */
    val cognitoResponse: MutableLiveData<Resource<CognitoResponse>> = MutableLiveData()
    val cognitoSessionIdResponseLiveData: MutableLiveData<Resource<CognitoSessionIdResponse>> = MutableLiveData()
    val callCognitVerifyLiveData: MutableLiveData<Resource<CognitoResponse>> = MutableLiveData()

    /**
     * Set only by the handlers on a successful response with a non-null body; null until then, and
     * a later failure leaves the previous success in place.
     */
    var cognitoResponseResult: CognitoResponse? = null
    var cognitoSessionIdResponseResult: CognitoSessionIdResponse? = null
    var cognitoVerifyOtpResponse: CognitoResponse? = null


    /**
     * Returns the launched Job, which is cancelled with viewModelScope when the ViewModel is
     * cleared.
     */
    fun login(text:RequestBody) = viewModelScope.launch {
        safeLoginCall(text)
    }

    private suspend fun safeLoginCall(text: RequestBody) {
        // Loading is posted before the connectivity check, so observers see it even when the call
        // ends at once with the offline error.
        cognitoResponse.postValue(Resource.Loading())
        try {
            if(hasInternetConnection()){
                val response = authRepository.login(text)
                cognitoResponse.postValue(handleLoginResponse(response))
            }else{
                cognitoResponse.postValue(Resource.Error("No internet connection"))
            }

        }catch (t:Throwable){
            Log.d(TAG, "safeSendOtpApiCall: $t")
            // IOException covers transport failures such as timeouts; any other throwable, for
            // example a body that fails to parse, is reported as a conversion error.
            when(t){
                is IOException -> cognitoResponse.postValue(Resource.Error("Network Failure"))
                else -> cognitoResponse.postValue(Resource.Error("Conversion Error"))
            }
        }
    }

    /**
     * A 2xx with a body gives Success and fills the cache; a 2xx with a null body skips both ifs
     * and falls to Error(response.message()); a non-2xx with an error body gives the parsed server
     * message.
     */
    private fun handleLoginResponse(response: Response<CognitoResponse>): Resource<CognitoResponse>? {
        if (response.isSuccessful) {
            response.body()?.let { resultResponse ->
                cognitoResponseResult = resultResponse
                return Resource.Success(resultResponse)
            }
        }

        if (!response.isSuccessful && response.errorBody() != null){
            // The !! is backed by the null check just above; the body's stream is consumed when
            // read, so it is read only here.
            val errorMessage = getErrorMessageFromBody(response.errorBody()!!)
            return Resource.Error(errorMessage)
        }
        return Resource.Error(response.message())
    }




    /**
     * Same flow as login, but feeds cognitoSessionIdResponseLiveData and caches
     * cognitoSessionIdResponseResult.
     */
    fun sendCognitoOtp(text: RequestBody) = viewModelScope.launch {
        safeSendCognitoOtpCall(text)
    }

    private suspend fun safeSendCognitoOtpCall(text: RequestBody) {
        cognitoSessionIdResponseLiveData.postValue(Resource.Loading())
        try {
            if(hasInternetConnection()){
                val response = authRepository.sendCognitoOtp(text)
                cognitoSessionIdResponseLiveData.postValue(handleSessionIdResponse(response))
            }else{
                cognitoSessionIdResponseLiveData.postValue(Resource.Error("No internet connection"))
            }

        }catch (t:Throwable){
            Log.d(TAG, "safeSendOtpApiCall: $t")
            when(t){
                is IOException -> cognitoSessionIdResponseLiveData.postValue(Resource.Error("Network Failure"))
                else -> cognitoSessionIdResponseLiveData.postValue(Resource.Error("Conversion Error"))
            }
        }
    }

    private fun handleSessionIdResponse(response: Response<CognitoSessionIdResponse>): Resource<CognitoSessionIdResponse>? {
        if (response.isSuccessful) {
            response.body()?.let { resultResponse ->
                cognitoSessionIdResponseResult = resultResponse
                return Resource.Success(resultResponse)
            }
        }

        if (!response.isSuccessful && response.errorBody() != null){
            val errorMessage = getErrorMessageFromBody(response.errorBody()!!)
            return Resource.Error(errorMessage)
        }
        return Resource.Error(response.message())
    }





    /**
     * Same flow again, posting to callCognitVerifyLiveData and caching cognitoVerifyOtpResponse on
     * success.
     */
    fun callCognitoVerifyOtp(text:RequestBody) = viewModelScope.launch {
        safeSendCognitoVerifyOtpCall(text)
    }

    private suspend fun safeSendCognitoVerifyOtpCall(text: RequestBody) {
        callCognitVerifyLiveData.postValue(Resource.Loading())
        try {
            if(hasInternetConnection()){
                val response = authRepository.callCognitoVerifyOtp(text)
                callCognitVerifyLiveData.postValue(handleCognitoVerifyResponse(response))
            }else{
                callCognitVerifyLiveData.postValue(Resource.Error("No internet connection"))
            }

        }catch (t:Throwable){
            Log.d(TAG, "safeSendOtpApiCall: $t")
            when(t){
                is IOException -> callCognitVerifyLiveData.postValue(Resource.Error("Network Failure"))
                else -> callCognitVerifyLiveData.postValue(Resource.Error("Conversion Error"))
            }
        }
    }

    private fun handleCognitoVerifyResponse(response: Response<CognitoResponse>): Resource<CognitoResponse>? {
        if (response.isSuccessful) {
            response.body()?.let { resultResponse ->
                cognitoVerifyOtpResponse = resultResponse
                return Resource.Success(resultResponse)
            }
        }

        if (!response.isSuccessful && response.errorBody() != null){
            val errorMessage = getErrorMessageFromBody(response.errorBody()!!)
            return Resource.Error(errorMessage)
        }
        return Resource.Error(response.message())
    }






    /**
     * Plain suspend pass-throughs to the repository; they must be called from a coroutine and do
     * not touch any LiveData.
     */
    suspend fun saveAuthToken(token:String) = authRepository.saveAuthToken(token)

    suspend fun saveSessionIdToken(token:String) = authRepository.saveSessionId(token)

    /**
     * Expects a body like {"message": "..."}; if it is not JSON or lacks "message", the exception
     * is caught and an empty string is returned, so the Error carries a blank message.
     */
    private fun getErrorMessageFromBody(errorBody: ResponseBody): String {
        try {
            val jsonObj = JSONObject(errorBody.string())
            Log.d(TAG, "handleCreateUserResponse: $jsonObj")
            return jsonObj.getString("message")
        }catch (e:Exception){
            return ""
        }
    }

    /**
     * Only the transport type decides: Wi-Fi, cellular or Ethernet count as connected. On M and
     * later it reads the active network's capabilities, on older versions the type of
     * activeNetworkInfo.
     */
    private fun hasInternetConnection():Boolean{
        val connectivityManager =
            getApplication<NurecaApplication>().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){

            // No active network, or no capabilities for it, returns false before any transport is
            // checked.
            val activeNetwork = connectivityManager.activeNetwork ?: return false
            val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false

            return when{
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                else -> false
            }

        }else{
            connectivityManager.activeNetworkInfo?.run {
                return when(type){
                    ConnectivityManager.TYPE_WIFI -> true
                    ConnectivityManager.TYPE_MOBILE -> true
                    ConnectivityManager.TYPE_ETHERNET -> true
                    else -> false
                }
            }
        }
        // Reached only below M when activeNetworkInfo is null, since every other branch returns.
        return false
    }

}
