/*
 * Sets up process-wide services when the app process starts: Realm storage and its log level,
 * session recording, user preferences, and Firebase Remote Config defaults followed by a fetch.
 * onCreate publishes the application object twice, through the companion's appContext and through
 * the per-object instance field read by getInstance. Remote Config reads return the local defaults
 * until a fetch succeeds and activate() runs.
 */
package com.lanveren.drtrustscaleconnect

import android.app.Application
import android.content.Context
import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lanveren.drtrustscaleconnect.db.UserPreferences
import com.smartlook.sdk.smartlook.Smartlook
import io.realm.Realm
import io.realm.log.RealmLog
import io.realm.mongodb.App
import io.realm.mongodb.sync.SyncSession
import java.util.HashMap

class NurecaApplication : Application() {


    private val TAG: String = "NurecaApplication"
    lateinit var realm: Realm
    protected lateinit var userPreferences: UserPreferences
    lateinit var app:App
    var groupId: String? = null
    var isRealmLoaded = false
    /**
     * Stored on the object rather than in the companion, so getInstance can only be called by code
     * that already holds this application.
     */
    private var instance: NurecaApplication? = null

    companion object {
        /**
         * Stays null until onCreate assigns it, so code that reads it earlier must handle null.
         */
        var appContext: Context? = null
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    private fun checkRealmLoaded() {
        if (!isRealmLoaded) {
            checkRealmLoaded()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Realm.init has to run before anything opens a Realm, which is why it comes first in
        // onCreate.
        Realm.init(this);
        RealmLog.setLevel(1)
        appContext = applicationContext

        Smartlook.setupAndStartRecording("YOUR_SMARTLOOK_API_KEY")
        userPreferences = UserPreferences(applicationContext)
        if (instance == null) {
            instance = this
        }
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // Default Remote Config parameter values
        val defaults: MutableMap<String, Any> = HashMap()
        defaults["force_quit_update_required"] = false
        defaults["force_update_required"] = false
        defaults["force_update_current_version"] = getString(R.string.RC_App_Version_Number)

        defaults["force_update_store_url"] = "https://play.google.com/store/apps/details?id=com.lanveren.drtrustscaleconnect"
        // With the defaults registered, reads made before activation still return values.
        // fetch(60) accepts cached values that are up to 60 seconds old.
        remoteConfig.setDefaultsAsync(defaults)
        // Fetch remote values and activate them once fetched
        remoteConfig.fetch(60)
                .addOnCompleteListener(OnCompleteListener<Void?> { task ->
                    if (task.isSuccessful) {
                        Log.d("FB_TAG", "remote config is fetched.")
                        // Fetched values take effect only after activate(). A failed fetch leaves
                        // the defaults or the previously active values in place.
                        remoteConfig.activate()
                    }
                })

        val onSyncErrorHandler = SyncSession.ErrorHandler { session, error ->
            val syncConfiguration = session.configuration
            Log.e("EXAMPLE", "Client Reset required for: " + syncConfiguration.serverUrl + " for error: " + error)
        }
    }


    @Synchronized
    fun getInstance(): NurecaApplication? {
        return instance
    }


}
