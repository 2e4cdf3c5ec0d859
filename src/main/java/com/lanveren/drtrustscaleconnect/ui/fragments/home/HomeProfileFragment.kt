/*
 * Shows the signed-in user's profile, links the screen's menu rows to other activities, signs the
 * user out, and pushes stored weight readings to Google Fit. onViewCreated builds the view model,
 * configures the Realm App, loads the user id from preferences, then observes the user record and
 * fills the greeting, photo, age, height, gender and weight views. Logout goes through the App's
 * current user, then clears the local Room tables and preferences before opening the login screen.
 * The Google Fit path runs from syncWithGoogleFit (or onActivityResult after a permission grant)
 * to connection, which reads this user's weight records from the default Realm and sends each one
 * through an update followed by a history read. connection relies on userIdString, which
 * onViewCreated sets, and every History API call uses the account resolved from the shared
 * fitnessOptions.
 */
package com.lanveren.drtrustscaleconnect.ui.fragments.home

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.request.DataDeleteRequest
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.android.gms.fitness.request.DataUpdateRequest
import com.google.android.gms.fitness.result.DataReadResponse
import com.google.android.gms.tasks.Task
import com.lanveren.drtrustscaleconnect.ConvertUtils
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.db.UserPreferences
import com.lanveren.drtrustscaleconnect.db.room.UserDatabase
import com.lanveren.drtrustscaleconnect.models.realm.fat_scale_data
import com.lanveren.drtrustscaleconnect.repository.MainRepository
import com.lanveren.drtrustscaleconnect.ui.activities.Users.EditUsersActivity
import com.lanveren.drtrustscaleconnect.ui.activities.Users.OtherUsersActivity
import com.lanveren.drtrustscaleconnect.ui.activities.accountSettings.AccountSettingsActivity
import com.lanveren.drtrustscaleconnect.ui.activities.deviceManage.DeviceMgmtActivity
import com.lanveren.drtrustscaleconnect.ui.activities.drtrustmenu.HelpSupportActivity
import com.lanveren.drtrustscaleconnect.ui.activities.drtrustmenu.MenuWebviewActivity
import com.lanveren.drtrustscaleconnect.ui.activities.login.LoginActivity
import com.lanveren.drtrustscaleconnect.ui.activities.wellness.WellnessActivity
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewModel
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewmodelProviderFactory
import com.lanveren.drtrustscaleconnect.utils.startNewActivity

import de.hdodenhof.circleimageview.CircleImageView

import io.realm.Realm
import io.realm.RealmQuery
import io.realm.RealmResults
import io.realm.Sort
import io.realm.mongodb.App
import io.realm.mongodb.AppConfiguration
import io.realm.mongodb.User
import io.realm.mongodb.sync.SyncSession

import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

/**
 * The layout id passed to the Fragment constructor makes the base class inflate the view, so
 * requireView() already returns it when onViewCreated runs.
 */
class HomeProfileFragment : Fragment(R.layout.fragment_home_profile) {

    /**
     * Assigned in onViewCreated and read by the logout listener, so a logout tap always sees an
     * initialised App.
     */
    lateinit var app: App
    protected lateinit var userPreferences: UserPreferences
    lateinit var realm:Realm
    lateinit var viewModel: MainViewModel
    /**
     * Used as the log tag and also inside the Google Fit stream names ("HomeProfileFragment -
     * Weight", "... - step count"), so renaming it changes the data source that later writes go
     * to.
     */
    val TAG = "HomeProfileFragment"
    internal var selectedFitnessRequestCode = FitActionRequestCode.UPDATE_AND_READ_DATA
    /**
     * Set from preferences in onViewCreated; connection filters Realm records by this value, so
     * onViewCreated must run before any sync.
     */
    var userIdString: String = ""
    /**
     * Date-only format in the default locale, used only to log the edges of the read range.
     */
    private val dateFormat = DateFormat.getDateInstance()
    /**
     * The same options object is used to resolve the account, to check permissions and to request
     * them, so the scopes that are granted match the scopes that are checked; it adds read access
     * to step deltas, write access to aggregate step deltas, and both read and write access to
     * weight.
     */
    private val fitnessOptions: FitnessOptions by lazy {
        val options = FitnessOptions.builder()
            .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
            .addDataType(DataType.AGGREGATE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_WRITE)
            .addDataType(DataType.TYPE_WEIGHT, FitnessOptions.ACCESS_READ)
            .addDataType(DataType.TYPE_WEIGHT,FitnessOptions.ACCESS_WRITE)
            .build()
        options
    }
    private val runningQOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q


    /**
     * Wires the whole screen: view model, Realm App, user id, the profile observer, the navigation
     * and menu listeners, and logout. The profile views fill in later, when the observed data
     * arrives.
     */
    @SuppressLint("RestrictedApi")
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Preferences and the Room database feed the repository, which the factory passes to
        // MainViewModel; ViewModelProvider scoped to this fragment returns the same view model
        // instance across configuration changes.
        userPreferences = UserPreferences(requireContext())
        val maindatabase = UserDatabase(requireContext())
        val mainRepository = MainRepository(userPreferences, maindatabase)
        val viewModelProvideFactory = MainViewmodelProviderFactory(
            requireActivity().application, mainRepository
        )
        viewModel = ViewModelProvider(this, viewModelProvideFactory)[MainViewModel::class.java]
        // Logs how many Realm instances are open for the default configuration across all threads,
        // as a debugging aid.
        Log.d(TAG, "onViewCreated: "+Realm.getGlobalInstanceCount(Realm.getDefaultConfiguration()))

        // The client reset handler only logs the session's server URL and the error; no recovery
        // is attempted.
        var handler = SyncSession.ClientResetHandler { session, error ->
            Log.e("EXAMPLE", "Client Reset required for: " + session.configuration.serverUrl + " for error: " + error)
        }

        // The App id string and the app name are passed to the builder as they stand; this handler
        // becomes the default for sync sessions this App opens.
        val appConfiguration: AppConfiguration = AppConfiguration.Builder("drtrust_production-uoeoq")
            .defaultClientResetHandler(handler)
            .appName("demo_app")
            .build()

        app = App(appConfiguration)

        // runBlocking holds the main thread until the preference flow emits its first value;
        // toString() turns that value, whatever its type, into the id string used for the view
        // model query and the Realm filter.
        userIdString = runBlocking {
            userPreferences.user_id.first().toString()
        }


            // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed,
            // and it runs again on every change to the user data.
            viewModel.getUserData(userIdString).observe(viewLifecycleOwner) { primaryUserData ->
                if (primaryUserData.size > 0) {
                    // Only the first record is shown; the !! throws if that element or its data is
                    // null.
                    val user = primaryUserData.first()!!
                    user.data!!.user
                    val userPersonalInfo = user.data!!.userPersonalInfo

                    if (userPersonalInfo != null) {
                        // Failures here, such as a missing view, are swallowed, and the greeting
                        // keeps its previous text.
                        try {
                            // A first name "A" with a null last name shows "A"; with last name "B"
                            // it shows "A B".
                            if (userPersonalInfo.lastName != null) {
                                requireView().findViewById<TextView>(R.id.tvGreetName).text =
                                    userPersonalInfo.firstName + " " + userPersonalInfo.lastName
                            } else {
                                Log.d(
                                    "TAG",
                                    "onViewCreated: userName " + userPersonalInfo.firstName
                                )
                                requireView().findViewById<TextView>(R.id.tvGreetName).text =
                                    userPersonalInfo.firstName
                            }
                        } catch (e: Exception) {
                        }

                        try {
                            // A null or empty URL falls to the else branch and loads only the
                            // placeholder drawable; a non-empty URL loads the image with the
                            // placeholder shown until it arrives.
                            if (userPersonalInfo.profilePicUrl?.isNotEmpty() == true) {
                                // Glide.with(requireActivity()) ties this request to the activity
                                // lifecycle, while the placeholder loads below use the fragment's
                                // lifecycle.
                                Glide.with(requireActivity())
                                    .load(userPersonalInfo.profilePicUrl)
                                    .placeholder(
                                        ContextCompat.getDrawable(
                                            requireContext(), R.drawable.ic_profile_placeholder
                                        )
                                    )
                                    .into(requireView().findViewById(R.id.ivProfilePic) as ImageView)
                            } else {
                                Glide.with(this)
                                    .load(
                                        ContextCompat.getDrawable(
                                            requireContext(), R.drawable.ic_profile_placeholder
                                        )
                                    )
                                    .centerCrop()
                                    .into(
                                        requireView().findViewById(R.id.ivProfilePic) as CircleImageView
                                    )
                            }

                        } catch (e: Exception) {
                            // Any exception from the load, including a failed cast of
                            // ivProfilePic, falls back to the centre-cropped placeholder.
                            Glide.with(this)
                                .load(
                                    ContextCompat.getDrawable(
                                        requireContext(), R.drawable.ic_profile_placeholder
                                    )
                                )
                                .centerCrop()
                                .into(requireView().findViewById(R.id.ivProfilePic) as CircleImageView)
                        }

                        val cal = Calendar.getInstance()
                        // This default is shown whenever the date of birth is null or fails to
                        // parse, because the catch below leaves it unchanged.
                        var age = "25"

                        try {
                            // The date of birth must match dd/MM/yyyy. For "15/08/1990" the
                            // calendar gives year 1990, month 7 (Calendar months start at zero)
                            // and day 15, and those three values go to getAge.
                            val date = ConvertUtils.getDateFromString(
                                userPersonalInfo.dateOfBirth!!, "dd/MM/yyyy"
                            )
                            cal.time = date
                            age = ConvertUtils.getAge(
                                cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                                cal.get(Calendar.DAY_OF_MONTH)
                            ).toString()
                        } catch (e: Exception) {

                        }


                        try {
                            // Only "ft" and "cm" change the height views; a null or any other unit
                            // leaves them at their layout defaults.
                            val heightUnit = userPersonalInfo.userHeightUnit
                            if (heightUnit != null) {
                                when (heightUnit) {
                                    "ft" -> {
                                        // The stored height string is split at its dot. "5.7"
                                        // gives ft "5" and inch "7" and displays 5'7"; "5.10"
                                        // displays 5'10"; "5" has no dot, so substringAfter
                                        // returns "0" and it displays 5'0".
                                        var ft = ""
                                        var inch = ""
                                        ft += userPersonalInfo.userHeight
                                            .toString()
                                            .substringBefore(".")
                                        inch += userPersonalInfo.userHeight
                                            .toString()
                                            .substringAfter(".", "0")
                                        requireView().findViewById<TextView>(R.id.tvHeightValue).text =
                                            ft + "'" + inch + "\""
                                        requireView().findViewById<TextView>(R.id.tvHeightLabel)
                                            .setText("HEIGHT (FT,IN)")
                                    }

                                    "cm" -> {
                                        // The !! throws on a null height; the catch leaves the
                                        // height views as they were.
                                        requireView().findViewById<TextView>(R.id.tvHeightValue).text =
                                            userPersonalInfo.userHeight!!
                                        requireView().findViewById<TextView>(R.id.tvHeightLabel)
                                            .setText("HEIGHT (CM)")
                                    }
                                }
                            }

                        } catch (e: Exception) {
                        }

                        // Written outside any try, so the default "25" shows when the age could
                        // not be computed.
                        requireView().findViewById<TextView>(R.id.tvAgeValue).text = "$age"
                        // The comparison ignores case, so "MALE" and "male" both show Male; any
                        // other value, including null, shows Female.
                        if (userPersonalInfo.gender.equals("male", true)) {
                            requireView().findViewById<TextView>(R.id.tvGenderValue).text = "Male"
                        } else {
                            requireView().findViewById<TextView>(R.id.tvGenderValue).text =
                                "Female"
                        }
                        // Unit and weight are shown exactly as stored, with no conversion; these
                        // calls sit outside any try, so an exception here is not caught inside the
                        // observer.
                        requireView().findViewById<TextView>(R.id.tvWeightUnit).text =
                            userPersonalInfo.userWeightUnit
                        requireView().findViewById<TextView>(R.id.tvWeightValue).text =
                            userPersonalInfo.userWeight


                    }
                }
            }


        // The edit icon, the other-users row and the next three rows each open their activity with
        // no extras.
        requireView().findViewById<ImageView>(R.id.ivEdit).setOnClickListener {
            startActivity(Intent(requireActivity(), EditUsersActivity::class.java))
        }

        requireView().findViewById<RelativeLayout>(R.id.rlOtherUsers).setOnClickListener {
            startActivity(Intent(requireContext(), OtherUsersActivity::class.java))
        }

        requireView().findViewById<RelativeLayout>(R.id.rlDeviceManagement).setOnClickListener {
            startActivity(Intent(requireContext(), DeviceMgmtActivity::class.java))
        }
        requireView().findViewById<RelativeLayout>(R.id.rlAccountSettings).setOnClickListener {
            startActivity(Intent(requireContext(), AccountSettingsActivity::class.java))
        }
        requireView().findViewById<RelativeLayout>(R.id.rlActivityWellness).setOnClickListener {
            startActivity(Intent(requireContext(), WellnessActivity::class.java))
        }
        // Tapping the collapsed menu hides it and shows the expanded one; the three listeners that
        // follow reverse this, and each one acts only while the expanded menu is visible.
        requireView().findViewById<ConstraintLayout>(R.id.clDTMenuCollapsed).setOnClickListener {
            if (requireView().findViewById<ConstraintLayout>(R.id.clDTMenuCollapsed).visibility == View.VISIBLE) {
                requireView().findViewById<ConstraintLayout>(R.id.clDTMenuCollapsed).visibility =
                    View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.clDTMenuExpanded).visibility =
                    View.VISIBLE
            }
        }
        requireView().findViewById<ImageView>(R.id.ivDTMenuIcon2).setOnClickListener {
            if (requireView().findViewById<ConstraintLayout>(R.id.clDTMenuExpanded).visibility == View.VISIBLE) {
                requireView().findViewById<ConstraintLayout>(R.id.clDTMenuCollapsed).visibility =
                    View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.clDTMenuExpanded).visibility =
                    View.GONE
            }
        }
        requireView().findViewById<TextView>(R.id.tvDTMenuText2).setOnClickListener {
            if (requireView().findViewById<ConstraintLayout>(R.id.clDTMenuExpanded).visibility == View.VISIBLE) {
                requireView().findViewById<ConstraintLayout>(R.id.clDTMenuCollapsed).visibility =
                    View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.clDTMenuExpanded).visibility =
                    View.GONE
            }
        }
        requireView().findViewById<ImageView>(R.id.ivDTMenuArrow2).setOnClickListener {
            if (requireView().findViewById<ConstraintLayout>(R.id.clDTMenuExpanded).visibility == View.VISIBLE) {
                requireView().findViewById<ConstraintLayout>(R.id.clDTMenuCollapsed).visibility =
                    View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.clDTMenuExpanded).visibility =
                    View.GONE
            }
        }
        requireView().findViewById<TextView>(R.id.tvDTMenuText2help).setOnClickListener {
            startActivity(Intent(requireContext(), HelpSupportActivity::class.java))
        }
        // MenuWebviewActivity reads the "WebViewType" extra; these three rows pass "about",
        // "privacy" or "terms".
        requireView().findViewById<TextView>(R.id.tvDTMenuText2about).setOnClickListener {
            val intent = Intent(requireContext(), MenuWebviewActivity::class.java)
            intent.putExtra("WebViewType", "about")
            startActivity(intent)
        }
        requireView().findViewById<TextView>(R.id.tvDTMenuText2privacy).setOnClickListener {
            val intent = Intent(requireContext(), MenuWebviewActivity::class.java)
            intent.putExtra("WebViewType", "privacy")
            startActivity(intent)
        }
        requireView().findViewById<TextView>(R.id.tvDTMenuText2terms).setOnClickListener {
            val intent = Intent(requireContext(), MenuWebviewActivity::class.java)
            intent.putExtra("WebViewType", "terms")
            startActivity(intent)
        }
        requireView().findViewById<TextView>(R.id.tvDTMenuText2rate).setOnClickListener {

            // ACTION_VIEW hands the store URL to whatever app handles it; if startActivity throws,
            // for example when no app can handle the intent, the user sees a toast and the stack
            // trace is printed.
            try {
                val needToGoTo = "https://play.google.com/store/apps/details?id=com.lanveren.drtrustscaleconnect"
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(needToGoTo))
                startActivity(intent)
            } catch (e: Exception) {
                Toast.makeText(requireContext(), "Unable to Connect. Try Again Later ...", Toast.LENGTH_LONG)
                    .show()
                e.printStackTrace()
            }

        }

        // Logout runs in two stages: the remote logOutAsync first, then local cleanup in its
        // callback.
        requireView().findViewById<RelativeLayout>(R.id.rlLogout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View){
                try {
                    // If there is no current user, the !! throws, the catch below only logs it,
                    // and no local cleanup or navigation happens.
                    val user: User = app?.currentUser()!!
                    // The success and failure branches do the same local cleanup and both open the
                    // login screen, so a failed remote logout still signs the user out on the
                    // device; the failure branch also logs the error.
                    user.logOutAsync(object : App.Callback<User?> {
                        override fun onResult(result: App.Result<User?>) {
                            if (result.isSuccess) {
                                Log.d(
                                    TAG,
                                    "onViewCreated: Global" + Realm.getGlobalInstanceCount(Realm.getDefaultConfiguration())
                                )
                                Log.d(
                                    TAG,
                                    "onViewCreated: LOCAL" + Realm.getLocalInstanceCount(Realm.getDefaultConfiguration())
                                )

                                Log.d(
                                    TAG,
                                    "onViewCreated: Global" + Realm.getGlobalInstanceCount(Realm.getDefaultConfiguration())
                                )
                                Log.d(
                                    TAG,
                                    "onViewCreated: LOCAL" + Realm.getLocalInstanceCount(Realm.getDefaultConfiguration())
                                )
                                // clearAllTables runs on Dispatchers.IO because Room does not
                                // allow it on the main thread.
                                lifecycleScope.launchWhenCreated {
                                    withContext(Dispatchers.IO) {
                                        val userDatabase =
                                            UserDatabase(requireActivity())
                                        userDatabase.clearAllTables()
                                    }
                                }

                                // This coroutine is launched separately from the table-clearing
                                // one and does not wait for it, so the login screen can open
                                // before the tables are empty.
                                lifecycleScope.launch {
                                    if (userPreferences != null) {
                                        userPreferences.clear()
                                    }

                                    startNewActivity(
                                        requireActivity(), LoginActivity::class.java
                                    )
                                }
                            } else {
                                Log.d(
                                    TAG,
                                    "onViewCreated: Global" + Realm.getGlobalInstanceCount(Realm.getDefaultConfiguration())
                                )
                                Log.d(
                                    TAG,
                                    "onViewCreated: LOCAL" + Realm.getLocalInstanceCount(Realm.getDefaultConfiguration())
                                )
                                Log.d(
                                    TAG,
                                    "onViewCreated: Global" + Realm.getGlobalInstanceCount(Realm.getDefaultConfiguration())
                                )
                                Log.d(
                                    TAG,
                                    "onViewCreated: LOCAL" + Realm.getLocalInstanceCount(Realm.getDefaultConfiguration())
                                )

                                // Same cleanup as the success branch: the IO clear and the
                                // preference clear run as two independent coroutines.
                                lifecycleScope.launchWhenCreated {
                                    withContext(Dispatchers.IO) {

                                        val userDatabase =
                                            UserDatabase(requireActivity())
                                        userDatabase.clearAllTables()
                                    }

                                }
                                lifecycleScope.launch {
                                    userPreferences.clear()
                                    startNewActivity(
                                        requireActivity(), LoginActivity::class.java
                                    )
                                }
                                Log.e("AUTH", result.error.toString())
                            }
                        }
                    })

                } catch (e: Exception) {
                    // Errors thrown while starting the logout are only logged, and the screen
                    // stays as it is.
                    Log.d("TAG", "onCreate: $e")
                }
            }
        })

    }


    /**
     * Deletes step-count deltas recorded by Google Fit in the 24 hours before now. This is a
     * rolling window, not the calendar day.
     */
    private fun deleteData() {
        Log.i(TAG, "Deleting today's step count data.")

        // Set a start and end time for our data, using a start time of 1 day before this moment.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        val now = Date()
        calendar.time = now
        val endTime = calendar.timeInMillis
        // The calendar is in UTC, which has no daylight-saving shifts, so minus one day is always
        // exactly 86,400,000 ms.
        calendar.add(Calendar.DAY_OF_YEAR, -1)
        val startTime = calendar.timeInMillis

        // Create a delete request object, providing a data type and a time interval
        val request = DataDeleteRequest.Builder()
            .setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS)
            .addDataType(DataType.TYPE_STEP_COUNT_DELTA)
            .build()

        // Invoke the History API with the HistoryClient object and delete request, and then
        // specify a callback that will check the result.
        Fitness.getHistoryClient(requireActivity(), getGoogleAccount())
            .deleteData(request)
            .addOnSuccessListener {
                Log.i(
                    TAG,
                    "Successfully deleted today's step count data."
                )
            }
            .addOnFailureListener { e -> Log.e(TAG, "Failed to delete today's step count data.", e) }

    }

    /**
     * Resolves the Google account for fitnessOptions; every History API call in this class uses
     * it.
     */
    private fun getGoogleAccount() =
        GoogleSignIn.getAccountForExtension(requireActivity(), fitnessOptions)



    /**
     * Without the granted scopes, this shows the permission flow with request code 1000 and stops;
     * the sync then continues in onActivityResult. When the scopes are already granted, it syncs
     * at once.
     */
    private fun syncWithGoogleFit(){
        val account = GoogleSignIn.getAccountForExtension(requireContext(), fitnessOptions)
        if (!GoogleSignIn.hasPermissions(account,fitnessOptions)) {
            GoogleSignIn.requestPermissions(
                requireActivity(),
                1000,
                account,
                fitnessOptions)
        }else{
            connection()

        }
    }

    /**
     * Only request code 1000 with RESULT_OK starts the sync; a cancelled or failed permission
     * request does nothing, and code 100 only logs.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            1000 -> when (resultCode) {
                AppCompatActivity.RESULT_OK -> {

                    connection()

                    Toast.makeText(requireActivity(), "Connecting..", Toast.LENGTH_SHORT).show()

                }
            }
            100 ->{
                Log.e("==>>","onActivityResult: " )
            }

        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Reads every weight record for userIdString, newest first, and starts one Google Fit update
     * per record that has a createdAt date. Records with a null date are skipped. Any exception
     * stops the loop silently, and the Realm instance is closed in finally either way.
     */
    private fun connection(){
        val realm = Realm.getDefaultInstance()
        try {
            val measurements: RealmQuery<fat_scale_data> =
                realm.where(fat_scale_data::class.java)
                    .equalTo("userId", userIdString)
                    .sort("createdAt", Sort.DESCENDING)
            val datalist = ArrayList<Map<String, Any?>>()
            val measurement_results: RealmResults<fat_scale_data> = measurements.findAll()
            // copyFromRealm returns unmanaged copies, so the loop reads plain objects that do not
            // depend on the open instance.
            val userDataList = realm.copyFromRealm(measurement_results)
            // The calendar only converts each createdAt Date into epoch milliseconds.
            val mycalendar = Calendar.getInstance()
            for (datas in userDataList) {
                val createdAt = datas.createdAt as Date?
                if (createdAt != null) {
                    mycalendar.time = createdAt
                    val currentTimeMillis = mycalendar.timeInMillis
                    // Start and end are both the reading's own time, so each point covers a
                    // zero-length interval. Calls are not awaited: three records start three
                    // update-then-read chains in parallel, and each successful update shows its
                    // own toast.
                    addWeightDataToGoogleFit(currentTimeMillis,currentTimeMillis,datas.measuredWeight)
                }

            }

        }catch (e: Exception){
        }finally {
            realm.close()
        }
    }

    private fun addWeightDataToGoogleFit(startTime: Long, endTime: Long, weight:Double) {
        updateAndReadWeightData(startTime,endTime,weight)
    }

    /**
     * continueWithTask starts readHistoryData once the update completes, whether it succeeded or
     * failed, and the returned task completes with the read's response.
     */
    private fun updateAndReadWeightData(startTime:Long, endTime:Long,weight: Double): Task<DataReadResponse> =
        updateWeightData(startTime,endTime,weight)
            .continueWithTask({ readHistoryData() })

    /**
     * continueWith wraps the read task as a result value, so the return type is a task of a task,
     * and the outer task completes before the read does.
     */
    private fun insertAndReadData(): Task<Task<DataReadResponse>> =
        insertData().continueWith({ readHistoryData() })



    /**
     * Inserts the step-count data set built by insertFitnessData; the returned task lets a caller
     * chain further work after the insert.
     */
    private fun insertData(): Task<Void> {
        // Create a new dataset and insertion request.
        val dataSet = insertFitnessData()

        Log.i(TAG, "Inserting the dataset in the History API.")

        // Invoke the History API to insert the data.
        return Fitness.getHistoryClient(requireActivity(), getGoogleAccount())
            .insertData(dataSet)
            .addOnSuccessListener { Log.i(TAG, "Data insert was successful!") }
            .addOnFailureListener { e ->
                Log.e(
                    TAG,
                    "There was a problem inserting the dataset.",
                    e
                )
            }
    }

    /**
     * The update request's interval equals the data set's interval, so the weight point lies
     * inside the range the update covers.
     */
    private fun updateWeightData( startTime:Long, endTime:Long, weight: Double): Task<Void> {
        // Create a new dataset and update request.
        val dataSet = getWeightDataset(startTime,endTime,weight)

        // Create the update request.
        val updateRequest = DataUpdateRequest.Builder()
            .setDataSet(dataSet)
            .setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS)
            .build()

        // Invoke the History API with the HistoryClient object and update request, and then
        // specify a callback that will check the result.
        return Fitness.getHistoryClient(requireActivity(), getGoogleAccount())
            .updateData(updateRequest)
            .addOnSuccessListener {
                Toast.makeText(requireContext(), "Data Synced Successfully", Toast.LENGTH_SHORT).show()
                Log.i(
                TAG,
                "Data update was successful."
            ) }
            .addOnFailureListener { e ->
                Log.e(
                    TAG,
                    "There was a problem updating the dataset.",
                    e
                )
            }
    }


    /**
     * Builds a raw weight data source owned by this app's package, with a stream name derived from
     * TAG, and adds one data point holding the weight as a float. For example, 72.35 becomes
     * 72.35f over the interval from startTime to endTime.
     */
    private fun getWeightDataset(startTime:Long, endTime:Long, weight: Double): DataSet {
        Log.i(TAG, "Creating a new data update request.")

        val dataSource = DataSource.Builder()
            .setAppPackageName(requireActivity())
            .setDataType(DataType.TYPE_WEIGHT)
            .setStreamName("$TAG - Weight")
            .setType(DataSource.TYPE_RAW)
            .build()

        // Create a data set holding a single weight data point over the given interval.
        return DataPoint.create(dataSource)
            .setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS)
            .setFloatValues(weight.toFloat())

            .let { dataPoint -> DataSet.create(dataSource).apply { add(dataPoint) } }
    }

    /**
     * Reads daily step-count aggregates for the last week. The success listener does nothing, so
     * the response reaches only callers that chain on the returned task.
     */
    @SuppressLint("SuspiciousIndentation")
    private fun readHistoryData(): Task<DataReadResponse> {
        // Begin by creating the query.
        val readRequest = queryFitnessData()

        // Invoke the History API to fetch the data with the query.
        return Fitness.getHistoryClient(requireActivity(), getGoogleAccount())
            .readData(readRequest)
            .addOnSuccessListener {
            }
            .addOnFailureListener { e ->
                Log.e(TAG, "There was a problem reading the data.", e)
            }
    }


    /**
     * Builds one step-count delta point with the fixed value 950 over the hour before now; the
     * interval is computed on a UTC calendar, so minus one hour is exactly 3,600,000 ms.
     */
    private fun insertFitnessData(): DataSet {
        Log.i(TAG, "Creating a new data insert request.")

        // Set a start and end time for our data, using a start time of 1 hour before this moment.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        val now = Date()
        calendar.time = now
        val endTime = calendar.timeInMillis
        calendar.add(Calendar.HOUR_OF_DAY, -1)
        val startTime = calendar.timeInMillis

        // Create a data source
        val dataSource = DataSource.Builder()
            .setAppPackageName(requireActivity())
            .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
            .setStreamName("$TAG - step count")
            .setType(DataSource.TYPE_RAW)
            .build()

        // Create a data set
        val stepCountDelta = 950
        return DataSet.builder(dataSource)
            .add(DataPoint.builder(dataSource)
                .setField(Field.FIELD_STEPS, stepCountDelta)
                .setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS)
                .build()).build()

    }

    /**
     * Builds a read request covering the 7 days before now, on a UTC calendar so the span is
     * exactly 604,800,000 ms. Raw step deltas are aggregated into daily buckets, which gives seven
     * one-day buckets over that span.
     */
    private fun queryFitnessData(): DataReadRequest {
        // Setting a start and end date using a range of 1 week before this moment.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        val now = Date()
        calendar.time = now
        val endTime = calendar.timeInMillis
        calendar.add(Calendar.WEEK_OF_YEAR, -1)
        val startTime = calendar.timeInMillis

        // DateFormat.format accepts the Long millisecond value as a Number and prints only its
        // date part.
        Log.i(TAG, "Range Start: ${dateFormat.format(startTime)}")
        Log.i(TAG, "Range End: ${dateFormat.format(endTime)}")

        return DataReadRequest.Builder()
            // The data request can specify multiple data types to return, effectively
            // combining multiple data queries into one call.
            // Analogous to a "Group By" in SQL, defines how data should be aggregated.
            // bucketByTime allows for a time span, whereas bucketBySession would allow
            // bucketing by "sessions", which would need to be defined in code.
            .aggregate(DataType.TYPE_STEP_COUNT_DELTA, DataType.AGGREGATE_STEP_COUNT_DELTA)
            .bucketByTime(1, TimeUnit.DAYS)
            .setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS)
            .build()

    }

    companion object


}
