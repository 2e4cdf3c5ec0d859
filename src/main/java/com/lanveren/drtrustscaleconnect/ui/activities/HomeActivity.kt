/*
 * Hosts the home screen: a toolbar, a bottom navigation bar bound to a navigation host, and a
 * greeting header with profile and calendar icons. onCreate reads the stored user id, tags Sentry
 * with it, builds MainViewModel and observes the selected user data to fill in the greeting and
 * profile picture. A destination listener shows or hides the app bar and bottom bar for each
 * screen and records in isBpShowDataShowing whether bpShowDataFragment is current, which
 * onBackPressed then reads. Header icon taps are forwarded to whatever guestListener and
 * calendarListener have been set from outside. The activity also keeps reopening the system
 * location settings while GPS stays off.
 */
package com.lanveren.drtrustscaleconnect.ui.activities

import android.app.Activity
import android.content.Intent
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lanveren.drtrustscaleconnect.ConvertUtils
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.db.UserPreferences
import com.lanveren.drtrustscaleconnect.db.room.UserDatabase
import com.lanveren.drtrustscaleconnect.repository.MainRepository
import com.lanveren.drtrustscaleconnect.ui.activities.home.HomeCalendarInterface
import com.lanveren.drtrustscaleconnect.ui.activities.home.HomeGuestInterface
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewModel
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewmodelProviderFactory
import com.lanveren.drtrustscaleconnect.utils.DialogLoader
import de.hdodenhof.circleimageview.CircleImageView
import io.realm.Realm
import io.realm.mongodb.App
import io.sentry.Sentry
import io.sentry.protocol.User
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

class HomeActivity : AppCompatActivity() {

    private val TAG = "HomeActivity"
    /**
     * Starts empty, then holds the stored user id from onCreate, and later the first entry's
     * userId whenever the view model emits.
     */
    private var userIdString = ""
    /**
     * Request codes that onActivityResult matches to tell the two location-settings results apart.
     */
    private val REQUEST_CHECK_SETTINGS = 214
    private val REQUEST_ENABLE_GPS = 516

    /**
     * Both listeners are set from outside this class; while either is null, taps on its icon do
     * nothing.
     */
    var guestListener: HomeGuestInterface? = null
    var calendarListener: HomeCalendarInterface? = null

    protected lateinit var userPreferences: UserPreferences
    var dialogLoader: DialogLoader? = null
    lateinit var app: App
    lateinit var uiThreadRealm: Realm

    var imgProfilePic: ImageView? = null
    var imgCalendarPicker: ImageView? = null
    var imgOverlay: ImageView? = null

    lateinit var viewModel: MainViewModel
    /**
     * True only while bpShowDataFragment is the current destination; onBackPressed uses it to
     * decide whether to finish the activity.
     */
    var isBpShowDataShowing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)

        userPreferences = UserPreferences(this)
        // runBlocking holds the main thread until the user_id flow emits its first value, so
        // userIdString is filled before Sentry is tagged.
        runBlocking {
            userIdString = userPreferences.user_id.first().toString()
        }

        // Any exception while setting the Sentry user is swallowed, so startup continues without
        // it.
        try {
            val user = User()
            user.id = userIdString
            Sentry.setUser(user)
        } catch (e: Exception) {

        }

        dialogLoader = DialogLoader(this)

        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        // The nav host fragment must exist in activity_home, because the !! throws if the lookup
        // returns null; tab selection then drives its NavController.
        findViewById<BottomNavigationView>(R.id.bottomNavigationView).setupWithNavController(supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.findNavController())


        // Once a reselect listener is set, the bottom bar reports a repeated tap on the current
        // tab only to this listener and does not select the item again.
        findViewById<BottomNavigationView>(R.id.bottomNavigationView).setOnNavigationItemReselectedListener {
            // Reselecting the current tab does nothing
        }


        val newsRepository = MainRepository(userPreferences, UserDatabase(this))
        val viewModelProviderFactory = MainViewmodelProviderFactory(application, newsRepository)

        viewModel = ViewModelProvider(this, viewModelProviderFactory)[MainViewModel::class.java]

        // Only the first element is read; an empty list leaves the greeting and picture unchanged.
        viewModel.selectedUserAndFamilyData.observe(this) { item ->

            if(item.size > 0){

                userIdString = item.get(0).userId!!

                try {
                    item.get(0).secondaryUser?.let { secondaryUserEntity ->

                        secondaryUserEntity.userPersonalInfo?.let { userPersonalInfoEntity ->


                            if(userPersonalInfoEntity.lastName != null){

                                // With firstName "A" and lastName "B", the text is the hello
                                // string, a space, then "A B"; a null firstName is printed as
                                // "null".
                                findViewById<TextView>(R.id.tvGreetName).text = getString(R.string.str_hello)+" "+userPersonalInfoEntity.firstName+" "+userPersonalInfoEntity.lastName

                            }else{

                                findViewById<TextView>(R.id.tvGreetName).text = getString(R.string.str_hello)+" "+userPersonalInfoEntity.firstName

                            }


                            // A null or empty URL falls through to loading the placeholder
                            // drawable itself, so the picture view is always set.
                            if(userPersonalInfoEntity.profilePicUrl != null && !userPersonalInfoEntity.profilePicUrl!!.isEmpty()){

                                Glide.with(this)
                                    .load(userPersonalInfoEntity.profilePicUrl)
                                    .placeholder(ContextCompat.getDrawable(this, R.drawable.ic_profile_placeholder))
                                    .into(findViewById<CircleImageView>(R.id.ivProfilePic))

                            }else{

                                Glide.with(this).load(ContextCompat.getDrawable(this, R.drawable.ic_profile_placeholder))
                                    .placeholder(ContextCompat.getDrawable(this, R.drawable.ic_profile_placeholder))
                                    .into(findViewById<CircleImageView>(R.id.ivProfilePic))

                            }
                        }

                    }
                }catch (e: Exception){

                }



            }

        }


        // Runs on every destination change, so each branch must set both bars' visibility and the
        // flag, or the previous screen's state would remain.
        supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.findNavController().addOnDestinationChangedListener { _, destination, _ ->
            when(destination.id){

                R.id.devicesFragment -> {

                    findViewById<AppBarLayout>(R.id.appBarLayout).visibility = View.GONE
                    findViewById<BottomNavigationView>(R.id.bottomNavigationView).visibility = View.VISIBLE
                    isBpShowDataShowing = false
                }

                R.id.userProfileFragment -> {

                    findViewById<AppBarLayout>(R.id.appBarLayout).visibility = View.GONE
                    findViewById<BottomNavigationView>(R.id.bottomNavigationView).visibility = View.VISIBLE
                    isBpShowDataShowing = false
                }

                // Both bars are hidden here, giving this screen the full window.
                R.id.bpShowDataFragment -> {

                    findViewById<AppBarLayout>(R.id.appBarLayout).visibility = View.GONE
                    findViewById<BottomNavigationView>(R.id.bottomNavigationView).visibility = View.GONE
                    isBpShowDataShowing = true

                }

                else ->{

                    findViewById<AppBarLayout>(R.id.appBarLayout).visibility = View.VISIBLE
                    findViewById<BottomNavigationView>(R.id.bottomNavigationView).visibility = View.VISIBLE
                    isBpShowDataShowing = false
                }
            }
        }


        initializeViews()
        setupListeners()

    }

    override fun onResume() {
        super.onResume()

        // ConvertUtils.SCALE_BACK is a shared static flag; clearing it right after switching to
        // the devices tab makes the switch happen once per time it is set.
        if(ConvertUtils.SCALE_BACK){

            findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.devicesFragment
            ConvertUtils.SCALE_BACK = false
        }
    }

    override fun onBackPressed() {

        // On any other screen the activity is finished and super still runs; on bpShowDataFragment
        // only super runs, leaving back handling to the default behaviour.
        if(!isBpShowDataShowing){

            finish()
        }

        super.onBackPressed()

    }

    override fun onDestroy() {

        try {
            // getDefaultInstance opens one more instance, and the count taken afterwards includes
            // it. The loop closes from 0 up to that count inclusive, so a count of 2 gives three
            // close calls. Exceptions are swallowed so that super.onDestroy always runs.
            val defaultRealm = Realm.getDefaultInstance()
            if(Realm.getDefaultConfiguration() != null){
                val primaryInstanceCount: Int = Realm.getLocalInstanceCount(Realm.getDefaultConfiguration())
                if(primaryInstanceCount >= 0){
                    var count = 0
                    while (count <= primaryInstanceCount){
                        defaultRealm.close()
                        count++
                    }
                }
            }
        }catch (e: Exception){

        }

        super.onDestroy()
    }

    /**
     * Must run before setupListeners, which attaches click handlers to these cached views and
     * skips any that are still null.
     */
    private fun initializeViews() {

        imgProfilePic = findViewById(R.id.ivProfilePic)
        imgCalendarPicker = findViewById(R.id.ivCalendar)
        imgOverlay = findViewById(R.id.ivHomeGreyOverlay)

    }

    private fun setupListeners() {

        imgProfilePic?.setOnClickListener {

            guestListener?.OpenGuestInterface()
        }

        imgCalendarPicker?.setOnClickListener {

            calendarListener?.OpenCalendarInterface()

        }

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_CANCELED is handled for this code; the user is then sent to the system
        // location settings.
        if (requestCode == REQUEST_CHECK_SETTINGS) {
            when (resultCode) {
                Activity.RESULT_CANCELED -> {
                    Log.e("GPS", "User denied to access location")
                    openGpsEnableSetting()
                }
            }
        } else if (requestCode == REQUEST_ENABLE_GPS) {
            // After the user returns from settings, the screen is opened again while the GPS
            // provider stays disabled, so the prompt repeats until GPS is turned on.
            val manager =
                getSystemService(LOCATION_SERVICE) as LocationManager
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                openGpsEnableSetting()
            }
        }
    }

    private fun openGpsEnableSetting() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        // The result comes back to onActivityResult under REQUEST_ENABLE_GPS, which closes the
        // loop above.
        startActivityForResult(intent, REQUEST_ENABLE_GPS)
    }

}
