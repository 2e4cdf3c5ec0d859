/*
 * Decides at app start which screen to open, and sets up the Realm sync session first when it can.
 * onCreate builds MainViewModel, then a background coroutine reads the stored group ID and tokens.
 * When online, it refreshes them through getRefreshToken, getUpdatedToken, safeCallRefreshToken
 * and handleRefreshTokenResponse. It then logs into the Realm app with the ID token as a JWT and
 * installs a default SyncConfiguration. Success, failure and the offline case all end in
 * logInNormal, which moves to the UI thread. There it chooses Home, Onboarding or Login from the
 * stored user ID, the user's stored data, the first-open flag and the auth token.
 */
package com.lanveren.drtrustscaleconnect.ui.activities

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import com.lanveren.drtrustscaleconnect.NurecaApplication
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.db.UserPreferences
import com.lanveren.drtrustscaleconnect.db.room.UserDatabase
import com.lanveren.drtrustscaleconnect.models.requests.RefreshTokenRequest
import com.lanveren.drtrustscaleconnect.models.responses.refreshToken.RefreshTokenResponse
import com.lanveren.drtrustscaleconnect.network.Resource
import com.lanveren.drtrustscaleconnect.network.RetrofitInstance
import com.lanveren.drtrustscaleconnect.repository.MainRepository
import com.lanveren.drtrustscaleconnect.ui.activities.login.LoginActivity
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewModel
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewmodelProviderFactory
import io.realm.Realm
import io.realm.mongodb.App
import io.realm.mongodb.AppConfiguration
import io.realm.mongodb.Credentials
import io.realm.mongodb.sync.SyncConfiguration
import java.io.IOException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import retrofit2.Response

class SplashActivity : AppCompatActivity() {

    /**
     * Set in onCreate before the coroutine starts, so logInNormal can always use it.
     */
    lateinit var viewModel: MainViewModel
    /**
     * Assigned only inside the startup coroutine, just before the Realm login; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var app: App
    // Own getter name avoids clashing with Activity.getApplication()
    lateinit var nurecaApplication: NurecaApplication
    /**
     * Shared by the startup coroutine, by getRefreshToken, which saves new tokens into it, and by
     * the routing in logInNormal.
     */
    protected lateinit var userPreferences: UserPreferences
    private val TAG = "SplashActivity"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        userPreferences = UserPreferences(this)
        nurecaApplication = (getApplication() as NurecaApplication)
        val db = UserDatabase(this)
        val mainRepository = MainRepository(userPreferences, db)
        val viewModelProviderFactory =
            MainViewmodelProviderFactory(nurecaApplication, mainRepository)
        viewModel =
            ViewModelProvider(this, viewModelProviderFactory).get(MainViewModel::class.java)

        // GlobalScope is not tied to this activity, so the refresh and Realm login keep running
        // after it is destroyed; they run off the main thread, and all UI work goes through
        // runOnUiThread in logInNormal.
        GlobalScope.launch {

            try {
                // Used below as the partition value of the sync configuration.
                val groupId = userPreferences.groupId.first()

                // Both tokens are read before any refresh. The ID token is read again after a
                // successful refresh, so the Realm login below uses the one saved by getRefreshToken.
                val mrefreshToken = userPreferences.refreshToken.first()
                var mIdToken = userPreferences.idToken.first()
                // With no refresh token there is no session to restore, so routing happens at once
                // and Realm is never touched.
                if (mrefreshToken == null || mrefreshToken.isEmpty()) {
                    logInNormal()
                    return@launch
                }
                // Offline, the refresh is skipped and the stored ID token is used as it is.
                if (hasInternetConnection()) {
                    //handle refresh
                    Log.d(TAG, "onCreate: REFREDSH start")
                    // False means the server answered with an error or the refresh threw; either
                    // way routing goes on without Realm.
                    if (!getRefreshToken()) {
                        logInNormal()
                        return@launch
                    }
                    mIdToken = userPreferences.idToken.first()
                    Log.d(TAG, "onCreate: REFREDSH end")
                }

                Log.d(TAG, "onCreate: REFREDSH came here")
                //======================= LOGIN TO REALM ========================//
                val appConfiguration = AppConfiguration.Builder(("drtrust_production-uoeoq"))
                    .appName("nureca")
                    .build()
                app = App(appConfiguration)

                // Checked after the refresh, so a token saved by getRefreshToken counts here.
                if (mIdToken == null || mIdToken.isEmpty()) {
                    logInNormal()
                    return@launch
                }
                // Connectivity is tested again because it can change during the refresh call.
                if (hasInternetConnection()) {


                    val credentials = Credentials.jwt(mIdToken)
                    try {
                        // A synchronous network login, which is why this block must stay inside
                        // the background coroutine.
                        val user: io.realm.mongodb.User? = app.login(credentials)
                        if (user != null) {

                            // Replaces any earlier default, so later default Realm instances open
                            // the synced realm for this user and group.
                            Realm.removeDefaultConfiguration()
                            // Reads and writes on the UI thread are allowed because screens use
                            // this realm from the main thread.
                            val configuration = SyncConfiguration.Builder(user, groupId)
                                .schemaVersion(1)
                                .allowQueriesOnUiThread(true)
                                .allowWritesOnUiThread(true)
                                .build()

                            Realm.setDefaultConfiguration(configuration)
                            logInNormal()
                        }
                    } catch (e: Exception) {

                        // A failed Realm login wipes the Room tables and the preferences; if the
                        // cleared preferences no longer hold a user ID, logInNormal then opens
                        // OnboardingActivity.
                        val userDatabase = UserDatabase(this@SplashActivity)
                        userDatabase.clearAllTables()
                        userPreferences?.clear()
                        logInNormal()
                    }
                } else {
                    // Offline, startup goes on with the stored session and no Realm login.
                    logInNormal()
                }

            } catch (e: Exception) {


                // Any other failure in the startup sequence, including reading preferences, takes
                // the same wipe-and-route path.
                val userDatabase = UserDatabase(this@SplashActivity)
                userDatabase.clearAllTables()
                userPreferences?.clear()
                logInNormal()


            }


        }

    }

    /**
     * Returns true after a Success and false after an Error or an exception. A null result, from a
     * network or conversion failure, matches neither branch and reaches the final return true, so
     * startup continues with the old tokens.
     */
    suspend fun getRefreshToken(): Boolean {
        try {
            val response = getUpdatedToken()

            when (response) {
                is Resource.Success -> {
                    // Only tokens present in the response are saved; the refresh token itself is
                    // never replaced here.
                    response.data?.authenticationResult?.accessToken?.let { userPreferences.saveAuthToken(it) }

                    response.data?.authenticationResult?.idToken?.let { userPreferences.saveIdToken(it) }

                    return true
                }
                is Resource.Error -> {
                    return false
                }
                else -> {}
            }

        } catch (e: Exception) {
            return false
        }
        return true
    }

    /**
     * Reads the refresh token again through a fresh UserPreferences on the application context; if
     * appContext is null the `!!` throws, and that becomes an Error result.
     */
    private suspend fun getUpdatedToken(): Resource<RefreshTokenResponse>? {

        try {
            val refreshToken =
                UserPreferences(NurecaApplication.appContext!!).refreshToken.first()
            Log.d(TAG, "getUpdatedToken")
            val refreshTokenRequest = RefreshTokenRequest(refreshToken)
            return safeCallRefreshToken(refreshTokenRequest)
        } catch (e: Exception) {
            return Resource.Error("token not refresh")
        }

    }

    /**
     * Both IOException and any other Throwable map to null, which is kept apart from Error,
     * meaning the server did answer.
     */
    private suspend fun safeCallRefreshToken(refreshTokenRequest: RefreshTokenRequest): Resource<RefreshTokenResponse>? {
        return try {
            val response: Response<RefreshTokenResponse> =
                RetrofitInstance.api.refreshToken(refreshTokenRequest)
            handleRefreshTokenResponse(response)

        } catch (t: Throwable) {

            return when (t) {
                is IOException -> { //network failure
                    Log.d("TAG", "safeCallRefreshToken:IOException ")
                    null
                }
                else -> { //conversion error
                    Log.d("TAG", "safeCallRefreshToken:IOException ")
                    null
                }
            }
        }
    }

    /**
     * Success needs a 2xx status and a non-null body. For example, a 200 with an empty body
     * becomes an Error carrying the HTTP status message.
     */
    private fun handleRefreshTokenResponse(response: Response<RefreshTokenResponse>): Resource<RefreshTokenResponse> {

        if (response.isSuccessful) {
            response.body()?.let { resultResponse ->


                return Resource.Success(resultResponse)
            }
        }
        return Resource.Error(response.message())
    }

    /**
     * Called from the background coroutine, so it hops to the UI thread, where LiveData observers
     * must be registered.
     */
    private fun logInNormal() {

        runOnUiThread {


            // runBlocking holds the main thread until the preference flow gives its first value.
            val mUID = runBlocking {
                userPreferences.user_id.first()
            }
            // A missing or empty user ID sends the user straight to onboarding.
            if ((mUID != null && mUID.length > 0)) {

                viewModel.getUserData(mUID!!).observe(this, {
                    // A non-empty result whose first entry has personal info goes to Home. For
                    // example, one entry with userPersonalInfo null falls to the first-open check
                    // below.
                    if(it!!.size>0) {
                        val userObject = it?.first()
                        val userDataModel =
                            userObject?.data?.userPersonalInfo
                        if (userDataModel != null) {
                            startActivity(Intent(this, HomeActivity::class.java))
                            finish()
                        } else {
                            // The user data exists but lacks personal info. On first open this
                            // goes to Onboarding; otherwise a stored auth token picks Home and a
                            // missing one picks Login.
                            userPreferences.isFirstTimeOpen.asLiveData()
                                .observe(this, Observer { check ->
                                    if (check) {
                                        startActivity(
                                            Intent(
                                                this,
                                                OnboardingActivity::class.java
                                            )
                                        )
                                        finish()
                                    } else {
                                        userPreferences.authToken.asLiveData()
                                            .observe(this, Observer { auth ->
                                                if (auth != null) {
                                                    startActivity(
                                                        Intent(
                                                            this,
                                                            HomeActivity::class.java
                                                        )
                                                    )
                                                    finish()
                                                } else {
                                                    startActivity(
                                                        Intent(
                                                            this,
                                                            LoginActivity::class.java
                                                        )
                                                    )
                                                    finish()
                                                }
                                            })
                                    }
                                })
                        }
                    }
                    else{
                        // No stored user data. A first open goes to Onboarding, otherwise to
                        // Login, and the auth token is not consulted on this path.
                        userPreferences.isFirstTimeOpen.asLiveData()
                            .observe(this, Observer { check ->
                                if (check) {
                                    startActivity(
                                        Intent(
                                            this,
                                            OnboardingActivity::class.java
                                        )
                                    )
                                    finish()
                                } else {

                                    startActivity(
                                        Intent(
                                            this,
                                            LoginActivity::class.java
                                        )
                                    )
                                    finish()

                                }
                            })
                    }
                })
            } else {
                startActivity(
                    Intent(
                        this,
                        OnboardingActivity::class.java
                    )
                )
                finish()
            }


        }

    }

    /**
     * True when the active network uses Wi-Fi, cellular or Ethernet. It does not check that the
     * internet is actually reachable, so a Wi-Fi network with no internet still counts.
     */
    private fun hasInternetConnection(): Boolean {
        val connectivityManager = getApplication().getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager

        // Returns a Network object corresponding to
        // the currently active default data network.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connectivityManager.activeNetwork ?: return false

            // Representation of the capabilities of an active network.
            val activeNetwork =
                connectivityManager.getNetworkCapabilities(network) ?: return false

            return when {

                // Indicates this network uses a Wi-Fi transport,
                // or WiFi has network connectivity
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true

                // Indicates this network uses a Cellular transport. or
                // Cellular has network connectivity
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true

                // Indicates this network uses an Ethernet transport
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true

                // else return false
                else -> false
            }
        } else {
            // Before Android M, the type of the active NetworkInfo decides; with no active network
            // the result is false.
            return connectivityManager.activeNetworkInfo?.run {
                return when (type) {
                    ConnectivityManager.TYPE_WIFI -> true
                    ConnectivityManager.TYPE_MOBILE -> true
                    ConnectivityManager.TYPE_ETHERNET -> true
                    else -> {
                        false
                    }
                }
            } ?: false
        }
    }
}
