package com.lanveren.drtrustscaleconnect.ui.viewmodels

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanveren.drtrustscaleconnect.models.requests.CreateUserPersonalInfoRequest
import com.lanveren.drtrustscaleconnect.models.responses.createPersonalInfo.CreatePersonalInfoResponse
import com.lanveren.drtrustscaleconnect.models.responses.createUser.CreateUserResponse
import com.lanveren.drtrustscaleconnect.models.responses.create_family_member.CreateFamilyMemberResponse
import com.lanveren.drtrustscaleconnect.network.Resource
import com.lanveren.drtrustscaleconnect.repository.MainRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Response
import java.io.IOException
import javax.inject.Inject

@HiltViewModel
class MainViewModel @Inject constructor(
    application: Application,
    private val mainRepository: MainRepository
) : AndroidViewModel(application) {

    private val TAG = "MainViewModel"

    // This is api to create user
    private var createUserResponse: CreateUserResponse? = null
    private val createUser: MutableLiveData<Resource<CreateUserResponse>> = MutableLiveData()


    //This is API to create the User-->Personal Info
    var createUserPersonalResponse: CreatePersonalInfoResponse? = null
    private val createUserPersonal: MutableLiveData<Resource<CreatePersonalInfoResponse>> = MutableLiveData()

    /**
     * Holds the last successful update body. It stays null until an update succeeds, and a later
     * failure leaves the previous value in place.
     */
    var updateUserPersonalInfoResponse: CreatePersonalInfoResponse? = null
    private val updateUserPersonalInfoLiveData: MutableLiveData<Resource<CreatePersonalInfoResponse>> =
        MutableLiveData()

    private var createFamilyMemberResponse: CreateFamilyMemberResponse? = null
    private val createFamilyResponseLiveData: MutableLiveData<Resource<CreateFamilyMemberResponse>> =
        MutableLiveData()

    /**
     * Success holds the body of a successful response. An unsuccessful one yields the message read
     * from its error body, or the status message when there is no error body.
     */
    private fun handleCreateUserResponse(response: Response<CreateUserResponse>): Resource<CreateUserResponse> {
        // Handle the successful API response
        if (response.isSuccessful) {
            response.body()?.let { resultResponse ->
                createUserResponse = resultResponse

                // Save the returned tokens
                if ((createUserResponse?.token!!.authenticationResult != null)) {
                    if ((createUserResponse?.token!!.authenticationResult!!.accessToken!=null)) {
                        val accessToken = createUserResponse!!.token!!.authenticationResult!!.accessToken!!
                        // Each token is saved in its own coroutine on viewModelScope, so Success
                        // is returned before the saves finish, and a save still suspended when the
                        // ViewModel is cleared is cancelled.
                        viewModelScope.launch { saveAccessToken(accessToken, this@MainViewModel) }
                    }

                    if ((createUserResponse?.token!!.authenticationResult!!.refreshToken!=null)) {
                        val refreshToken = createUserResponse!!.token!!.authenticationResult!!.refreshToken!!
                        viewModelScope.launch { saveRefreshToken(refreshToken, this@MainViewModel) }
                    }

                    if ((createUserResponse?.token!!.authenticationResult!!.idToken!=null)) {
                        val idToken = createUserResponse!!.token!!.authenticationResult!!.idToken!!
                        viewModelScope.launch { saveIdToken(idToken, this@MainViewModel) }
                    }
                }

                // createUserResponse was assigned resultResponse just above, so both sides of the
                // Elvis are the same object and the body itself is returned.
                return Resource.Success(createUserResponse ?: resultResponse)
            }
        }

        // Handle the unsuccessful API response
        if (!response.isSuccessful && response.errorBody() != null) {
            val errorMessage = getErrorMessageFromBody(response.errorBody()!!)
            return Resource.Error(errorMessage)
        }

        // Also reached when a response is successful but its body is null, so a 2xx without a body
        // becomes an Error carrying the HTTP status message.
        return Resource.Error(response.message())
    }

    //Personal Info for User
    fun getCreateUserPersonal(): MutableLiveData<Resource<CreatePersonalInfoResponse>> {
        return createUserPersonal
    }

    /**
     * The returned Job lets a caller wait on or cancel the request. The outcome is delivered only
     * through getCreateUserPersonal().
     */
    fun createUserPersonalAPi(createUserPersonalInfoRequest: CreateUserPersonalInfoRequest): Job {
        return viewModelScope.launch {
            safeCreatePersonalApiCall(createUserPersonalInfoRequest)
        }
    }

    // Create User Personal Info
    private suspend fun safeCreatePersonalApiCall(createUserPersonalInfoRequest: CreateUserPersonalInfoRequest) {
        // Loading is posted before the connectivity check, so observers get a state change even
        // when the call ends in "No internet connection". postValue keeps only the latest pending
        // value, so a Loading still undelivered when the result is posted is never seen.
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

            // IOException is reported as "Network Failure" and every other throwable as
            // "Conversion Error". The log line carries the exception itself.
            Log.d(TAG, "safeSendOtpApiCall: $t")

            // Handle network failure or other exceptions
            when (t) {
                is IOException -> createUserPersonal.postValue(Resource.Error("Network Failure"))
                else -> createUserPersonal.postValue(Resource.Error("Conversion Error"))
            }
        }
    }

    /**
     * Same mapping as for user creation, without saving tokens. The last successful body is kept
     * in createUserPersonalResponse.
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
    fun getUpdateUserPersonalInfoLiveData(): MutableLiveData<Resource<CreatePersonalInfoResponse>> {
        return updateUserPersonalInfoLiveData
    }

    /**
     * Sends the same request type as creation, but through the update endpoint, with results on
     * updateUserPersonalInfoLiveData.
     */
    fun updateUserPersonalAPi(createUserPersonalInfoRequest: CreateUserPersonalInfoRequest): Job {
        return viewModelScope.launch {
            safeUpdatePersonalApiCall(createUserPersonalInfoRequest)
        }
    }

    // Update User Personal Info API call
    private suspend fun safeUpdatePersonalApiCall(createUserPersonalInfoRequest: CreateUserPersonalInfoRequest) {
        // Each call reposts Loading to the same LiveData, so overlapping updates share one stream
        // and the last value posted wins.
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





    // Creating Family Member
    fun getCreateFamilyResponseLiveData(): MutableLiveData<Resource<CreateFamilyMemberResponse>> {
        return createFamilyResponseLiveData
    }


    fun getCreateFamilyMemberResponse(): CreateFamilyMemberResponse? {
        return createFamilyMemberResponse
    }






}
