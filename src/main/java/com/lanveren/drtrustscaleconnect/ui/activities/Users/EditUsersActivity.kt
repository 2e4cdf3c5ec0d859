/*
 * Loads the signed-in user's stored profile into an edit form, lets the user change name, gender,
 * date of birth, weight, height and profile photo, and sends the result through MainViewModel.
 * onCreate builds the view model from UserPreferences and UserDatabase, reads the user id once,
 * and wires clicks, response observers and text watchers. It then fills the form from the first
 * stored PrimaryUserData row. Form state lives in activity fields that the watchers, rulers, seek
 * bar and loader all write, and that validateUser and callUpdateProfileDetailsApi read at save
 * time. Saving is a chain: an optional photo upload, then the personal-info update, then a fresh
 * details fetch whose result is stored as the primary user and family list before the screen
 * finishes.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.Users

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ContentResolver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.kevalpatel2106.rulerpicker.RulerValuePicker
import com.kevalpatel2106.rulerpicker.RulerValuePickerListener
import com.lanveren.drtrustscaleconnect.ConvertUtils
import com.lanveren.drtrustscaleconnect.PermissionUtil
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.db.UserPreferences
import com.lanveren.drtrustscaleconnect.db.room.UserDatabase
import com.lanveren.drtrustscaleconnect.models.requests.CreateUserPersonalInfoRequest
import com.lanveren.drtrustscaleconnect.models.responses.UserData.SecondaryUser
import com.lanveren.drtrustscaleconnect.models.room.PrimaryUserData
import com.lanveren.drtrustscaleconnect.models.room.UserAndFamilyDetails
import com.lanveren.drtrustscaleconnect.network.Resource
import com.lanveren.drtrustscaleconnect.repository.MainRepository
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewModel
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewmodelProviderFactory
import com.lanveren.drtrustscaleconnect.utils.DialogLoader
import com.lanveren.drtrustscaleconnect.utils.ImagePicker
import com.lanveren.drtrustscaleconnect.utils.getCircularBitmap
import com.lanveren.drtrustscaleconnect.utils.rotateBitmap
import com.lanveren.drtrustscaleconnect.utils.saveImageOnDisk
import de.hdodenhof.circleimageview.CircleImageView
import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import kotlin.math.roundToInt
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class EditUsersActivity : AppCompatActivity() {
    /**
     * Created first in onCreate, before the repository is built and before the user id is read
     * from it; everything that touches preferences relies on that order.
     */
    protected lateinit var userPreferences: UserPreferences
    private val TAG = "EditUsersActivity"
    /**
     * The user id as text, read once from the user_id preference flow in onCreate. It is sent with
     * the photo upload and the update request, and compared with family entry ids.
     */
    private var userIdString: String = ""
    /**
     * Mirrors etFirstName through its text watcher, untrimmed; an empty value makes validateUser
     * stop the save with "Enter Name".
     */
    private var firstNameString: String = ""
    /**
     * Mirrors etLastName through its text watcher; validateUser never checks it, so an empty last
     * name is sent as it is.
     */
    private var lastNameString: String = ""
    /**
     * Holds "MALE" or "FEMALE", set by the gender circles or by the loaded profile. It stays empty
     * until one of them runs, and while empty it blocks saving.
     */
    private var genderString: String = ""
    /**
     * CM means the single centimetre field is used; INCH means the feet and inch pair is used.
     * validateUser and callUpdateProfileDetailsApi both branch on it, so it decides which inputs
     * count.
     */
    var measureUnitHeight: MEASURE_UNIT_HEIGHT = MEASURE_UNIT_HEIGHT.CM
    /**
     * Drives only the button styling and the tvWeightUnit label; the unit sent to the server is
     * read back from that label's text.
     */
    var measureUnitWeight: MEASURE_UNIT_WEIGHT = MEASURE_UNIT_WEIGHT.KG
    /**
     * Numeric copies of the cm, feet and inch rulers, updated by their listeners;
     * callUpdateProfileDetailsApi overwrites them from the text fields before building the
     * request.
     */
    private var heightValueCm: Double = 0.0
    private var heightValueFt: Double = 0.0
    private var heightValueInch: Double = 0.0
    /**
     * Follows the seek bar progress, so between saves it holds a whole number. validateUser
     * rejects zero, and the save path replaces it with the parsed etWeight text.
     */
    private var weightValue: Double = 0.0
    /**
     * The height as sent: "172.0" for 172 cm, or feet and inches joined by a dot, such as "5.11"
     * for 5 ft 11 in.
     */
    private var heightValue: String = "0"
    private var heightValueInchString: String = "0"
    private var weightUnit: String? = null
    /**
     * "cm" or "ft", set only by changeButtonColorHeight and sent unchanged as the height unit of
     * the request.
     */
    private var heightUnit: String? = null
    /**
     * Request code for the image picker; onActivityResult only processes results that carry it.
     */
    private val PICK_IMAGE_ID = 360


    /**
     * The date of birth is sent as "day/month/year" text. It is set from the loaded profile and
     * from the date picker, so it stays empty until one of them gives a date.
     */
    var dobString: String = ""

    /**
     * Bound to the camera_gallery_dialog sheet when the gallery row is tapped; the date Done
     * button collapses the sheet through the same reference.
     */
    var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null
    private var imageUri: Uri? = null
    /**
     * Non-null once a picked photo has been turned into a file by createPhotoForUpload; Save
     * checks it to decide whether to upload the photo before the details.
     */
    var profileImageChanged: File? = null
    private var imageUrl: String? = null
    /**
     * Shared by all three response observers: any Loading shows it, any Error hides it, and a
     * successful details fetch hides it at the end of the chain.
     */
    var dialogLoader: DialogLoader? = null
    /**
     * The last non-empty family list seen from getUserFamilyData; empty emissions leave it
     * untouched.
     */
    var userAndFamilyDetailsList: List<UserAndFamilyDetails> = ArrayList()
    /**
     * Starts as the current moment and is replaced by the loaded date of birth when that parses.
     */
    lateinit var dobDate: Date
    lateinit var viewModel: MainViewModel
    /**
     * The steps run in a fixed order. Preferences and database feed the repository, and the
     * repository feeds the factory. The view model must exist before initResponseHandlers observes
     * its LiveData and before the profile is loaded.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_users)
        // Turns Crashlytics collection on each time the screen is created, overriding any setting
        // made earlier in the process.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        userPreferences = UserPreferences(this)
        dialogLoader = DialogLoader(this)
        val userDatabase = UserDatabase(this)
        val userRepository = MainRepository(userPreferences, userDatabase)
        val viewModelProviderFactory =
            MainViewmodelProviderFactory(application, userRepository)
        // ViewModelProvider hands back the same MainViewModel for this activity across
        // configuration changes, so the observers below attach to LiveData that outlives a
        // rotation.
        viewModel =
            ViewModelProvider(this, viewModelProviderFactory).get(MainViewModel::class.java)
        // runBlocking waits on the main thread for the first value the user_id flow gives, so the
        // screen cannot continue until the preference has been read.
        userIdString = runBlocking { userPreferences.user_id.first().toString() }
        val todayCalendar = Calendar.getInstance()
        dobDate = todayCalendar.getTime()
        // initClicks also sets the ruler defaults and shows cm and kg as chosen; the profile
        // observer below can replace all of these once its data arrives.
        initClicks()
        initResponseHandlers()
        addTextChangeListeners()
        // This local repeats the same read. The getUserData call below is keyed by it, while the
        // field keeps serving the save and upload paths.
        var userIdString: String = runBlocking { userPreferences.user_id.first().toString() }
        // Only a non-empty list replaces the field, so a later empty emission does not clear the
        // family details already held.
        viewModel.getUserFamilyData().observe(this) { userAndFamilyDetailsList ->
            if(userAndFamilyDetailsList.size>0) {
                this.userAndFamilyDetailsList = userAndFamilyDetailsList
            }
        }

        // Only the first row is used. An empty result leaves the form at the defaults set by
        // initClicks, with gender and date of birth still unset.
        viewModel.getUserData(userIdString).observe(this, Observer {
            if (it.size > 0) {
                val data: PrimaryUserData = it.first()
                data.data!!.user
                data.data!!.userPersonalInfo?.let { userInfo ->

                    findViewById<AppCompatEditText>(R.id.etFirstName).setText(userInfo.firstName)
                    userInfo.lastName?.apply {
                      findViewById<AppCompatEditText>(R.id.etLastName)
                            .setText(this)

                    }
                    // Any value other than "Male", ignoring case, selects female, including null
                    // or an unexpected word. So genderString is always set once personal info
                    // exists.
                    val gender: String? = userInfo.gender
                    if (gender.equals("Male", true)) {
                        findViewById<FrameLayout>(R.id.flMale).background = resources.getDrawable(R.drawable.dark_purple_circular_background, theme)
                        findViewById<FrameLayout>(R.id.flFemale).background = resources.getDrawable(R.drawable.circular_background, theme)
                        genderString = "MALE"
                    } else {
                        findViewById<FrameLayout>(R.id.flFemale).background = resources.getDrawable(R.drawable.dark_purple_circular_background, theme)
                        findViewById<FrameLayout>(R.id.flMale).background = resources.getDrawable(R.drawable.circular_background, theme)
                        genderString = "FEMALE"
                    }
                    // The stored date is parsed as "dd/MM/yyyy" and shown in both date fields in
                    // that padded form. dobString keeps it without padding, so "05/03/1990" is
                    // shown as is but stored as "5/3/1990"; Calendar.MONTH counts from zero, hence
                    // the +1. A null or unparsable date is caught here and leaves dobString empty,
                    // so the save later stops at "Select DOB".
                    try {
                        val calendar: Calendar = Calendar.getInstance()
                        val date: Date = ConvertUtils.getDateFromString(userInfo.dateOfBirth!!, "dd/MM/yyyy")
                        calendar.setTime(date)
                        val desiredDate: Date = calendar.time

                        this.dobDate = calendar.time
                        var formattedDate: String? = ConvertUtils.getFormattedDateFromDate(desiredDate, "dd/MM/yyyy")

                        findViewById<AppCompatEditText>(R.id.etDateOfBirth).setText(formattedDate)
                        dobString =
                            calendar.get(Calendar.DATE).toString() + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" +calendar.get(Calendar.YEAR)
                        findViewById<AppCompatEditText>(R.id.etDate).setText(formattedDate)
                    }catch (e: Exception) {

                    }

                    // Weight and height are restored only when a weight is stored. The seek bar
                    // takes the truncated whole part, so "72.6" shows as text but gives progress
                    // 72.
                    if (userInfo.userWeight != null) {
                        findViewById<AppCompatEditText>(R.id.etWeight).setText(userInfo.userWeight)
                        val weight: Int = userInfo.userWeight!!.toDouble().toInt()
                        findViewById<SeekBar>(R.id.sbWeight).progress = weight
                        if (userInfo.userHeightUnit != null) {
                            // The stored height unit picks which input set is shown; a unit other
                            // than "ft" or "cm" leaves the cm defaults from initClicks in place.
                            when (userInfo.userHeightUnit) {
                                "ft" -> {
                                    measureUnitHeight = MEASURE_UNIT_HEIGHT.INCH
                                    changeButtonColorHeight(measureUnitHeight)
                                    // A feet height is stored as feet and inches around a dot:
                                    // "5.11" selects 5 ft and 11 in. "5" has no dot, so
                                    // substringAfter falls back to "0" and selects 0 in.
                                    val height: String =
                                        userInfo.userHeight!!.toString().substringBefore(".")
                                    val inch: String =
                                        userInfo.userHeight!!.toString().substringAfter(".", "0")
                                    findViewById<RulerValuePicker>(R.id.ruler_picker_feet)!!.selectValue(height.toDouble().toInt())
                                    findViewById<RulerValuePicker>(R.id.ruler_picker_inch).selectValue(inch.toDouble().toInt())
                                }
                                "cm" -> {
                                    measureUnitHeight = MEASURE_UNIT_HEIGHT.CM
                                    changeButtonColorHeight(measureUnitHeight)
                                    // The ruler gets the truncated whole centimetres while
                                    // etHeight keeps the stored text, so "172.5" shows in the
                                    // field but puts the ruler on 172.
                                    findViewById<RulerValuePicker>(R.id.ruler_picker_cm)!!.selectValue(
                                        userInfo.userHeight!!.toDouble().toInt())
                                    findViewById<AppCompatEditText>(R.id.etHeight).setText(userInfo.userHeight)
                                }

                            }
                        }
                    }
                    // Only "kg" and "lbs" are matched, exactly; any other stored unit keeps the
                    // current weight unit, which starts as KG.
                    userInfo.userWeightUnit?.apply {
                        when (userInfo.userWeightUnit) {
                            "kg" -> {
                                measureUnitWeight = MEASURE_UNIT_WEIGHT.KG
                            }
                            "lbs" -> {
                                measureUnitWeight = MEASURE_UNIT_WEIGHT.LBS
                            }
                        }

                    }
                    // Runs whether or not a unit was stored, so after loading the buttons and the
                    // tvWeightUnit label always match measureUnitWeight.
                    changeButtonColorWeight(measureUnitWeight)
                    try {
                        // A non-empty URL is loaded by Glide, with the placeholder shown until the
                        // image arrives. A null or empty URL puts the placeholder itself in the
                        // avatar. Any exception here is swallowed, so a bad picture does not stop
                        // the form from loading.
                        if (data.data!!.userPersonalInfo!!.profilePicUrl != null && data.data!!.userPersonalInfo!!.profilePicUrl!!.length > 0) {
                            var imageUrl =
                                data.data!!.userPersonalInfo!!.profilePicUrl
                            Log.d(TAG, "onCreate: "+imageUrl)
                            Log.d(TAG, "onCreate: Came here in live data")

                            Glide.with(this)
                                .load(imageUrl)
                                .placeholder(
                                    ContextCompat.getDrawable(
                                        this,
                                        R.drawable.ic_profile_placeholder
                                    )
                                )
                               .into(findViewById<CircleImageView>(R.id.ivProfilePic)!!)
                        }else{
                            Glide.with(this).load(ContextCompat.getDrawable(this, R.drawable.ic_profile_placeholder)).centerCrop()
                                .into(findViewById<CircleImageView>(R.id.ivProfilePic))
                        }
                    }catch (ex: Exception) {

                    }


                }

            }
        })
    }

        /**
         * Each observer follows the same Resource pattern. Loading shows the progress dialog, and
         * Error hides it and toasts the message when there is one. Success moves the save chain
         * one step on.
         */
        private fun initResponseHandlers() {
            viewModel.updateUserPersonalInfoLiveData.observe(this
            ) { resource ->
                when (resource) {
                    is Resource.Success -> {
                        // A successful update with a body starts a details fetch. The progress
                        // dialog stays up, because the details observer below is the one that
                        // hides it.
                        if (resource.data != null) {
                            viewModel.getUserDetails()
                        }
                    }
                    is Resource.Error -> {
                        dialogLoader!!.hideProgressDialog()
                        resource.message?.let {
                            Toast.makeText(this, "An error occured: $it", Toast.LENGTH_LONG).show()
                        }
                    }
                    is Resource.Loading -> {
                        dialogLoader!!.showProgressDialog()
                        resource.message.let {

                        }
                    }
                }

            }

            viewModel.getUserDetailsLiveData.observe(this
            ) { resource ->
                when (resource) {
                    is Resource.Success -> {
                        // Stores the fetched profile as the primary user, keyed by its id. It then
                        // rebuilds the family list with the primary user first, flagged true,
                        // followed by each non-null secondary user flagged false. A response with
                        // two secondaries gives three entries, and only the first is flagged.
                        if (resource.data != null) {
                            resource.data.let { usersResponse ->
                                val primaryUserData = PrimaryUserData(
                                    usersResponse!!.user!!.userId.toString(), usersResponse
                                )
                                viewModel.saveUserData(primaryUserData)
                                userAndFamilyDetailsList.forEach {
                                    if (it.userId == userIdString) {
                                        it.selectedUser
                                    }
                                }
                                // A new local list shadows the field, so the field keeps the value
                                // last read from getUserFamilyData; only the view model receives
                                // the rebuilt list.
                                val userAndFamilyDetailsList = arrayListOf<UserAndFamilyDetails>()
                                val secondaryUser = SecondaryUser(null,null,null)
                                secondaryUser.userPersonalInfo = usersResponse.userPersonalInfo
                                secondaryUser.user = usersResponse.user
                                userAndFamilyDetailsList.add(UserAndFamilyDetails(usersResponse.user!!.userId.toString(),secondaryUser,true))
                                // A null or empty secondary list leaves only the primary entry.
                                if(usersResponse.secondaryUser!=null &&usersResponse.secondaryUser!!.size>0)
                                for (it in usersResponse.secondaryUser!!) {
                                    it?.apply {
                                       userAndFamilyDetailsList.add(UserAndFamilyDetails(it.user!!.userId.toString(),it,false))
                                    }

                                }
                                viewModel.saveFamilyUser(userAndFamilyDetailsList)
                                // The screen closes right after handing both saves to the view
                                // model, which ends the save chain.
                                finish()
                            }

                        }
                        // Reached for any Success, with or without data, so the dialog shown
                        // during Loading is taken down.
                        dialogLoader!!.hideProgressDialog()

                    }
                    is Resource.Error -> {
                        dialogLoader!!.hideProgressDialog()
                        resource.message?.let {
                            Toast.makeText(this, "An error occured: $it", Toast.LENGTH_LONG).show()
                        }
                    }
                    is Resource.Loading -> {
                        dialogLoader!!.showProgressDialog()
                        resource.message.let {

                        }
                    }
                }

            }

            viewModel.uploadProfilePicLiveData.observe(this
            ) { resource ->
                when (resource) {
                    is Resource.Success -> {
                        if (resource.data != null) {
                            // The upload counts only when its status equals "CREATED" exactly,
                            // case included. Then the personal details are sent, so a new photo
                            // always goes out before the rest of the profile.
                            if (resource.data.status.equals("CREATED")) {
                                callUpdateProfileDetailsApi()
                            }
                        }

                    }
                    is Resource.Error -> {
                       dialogLoader!!.hideProgressDialog()
                        resource.message?.let {
                            Toast.makeText(this, "An error occured: $it", Toast.LENGTH_LONG).show()
                        }
                    }
                    is Resource.Loading -> {
                        dialogLoader!!.showProgressDialog()
                        resource.message.let {

                        }
                    }
                }

            }
        }

        /**
         * Each watcher acts in afterTextChanged only. The name fields are copied into their string
         * fields. The weight and height fields push their numbers into the seek bar and rulers,
         * whose own listeners write text back, so each text field and its control follow each
         * other.
         */
        private fun addTextChangeListeners() {
            findViewById<AppCompatEditText>(R.id.etFirstName).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
                override fun afterTextChanged(s: Editable?) {
                    firstNameString = s.toString()
                }
            })

            findViewById<AppCompatEditText>(R.id.etLastName).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
                override fun afterTextChanged(s: Editable?) {
                    lastNameString = s.toString()
                }
            })

            findViewById<AppCompatEditText>(R.id.etWeight).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
                override fun afterTextChanged(s: Editable?) {
                    if (s != null && s.length > 0) {
                        // The text is rounded to the nearest whole number for the seek bar: "72.6"
                        // gives 73, and text that is not a number gives 0.
                        findViewById<SeekBar>(R.id.sbWeight).progress = s.toString().toFloatOrNull()?.roundToInt() ?: 0
                    } else {
                        findViewById<SeekBar>(R.id.sbWeight).progress = 0
                    }
                }
            })

            findViewById<AppCompatEditText>(R.id.etHeight).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
                override fun afterTextChanged(s: Editable?) {
                    if (s != null && s.length > 0) {
                        // Rounded the same way for the cm ruler: "172.5" gives 173, non-numeric
                        // text gives 0, and an empty field moves the ruler to 0.
                        findViewById<RulerValuePicker>(R.id.ruler_picker_cm).selectValue(s.toString().toDoubleOrNull()?.roundToInt() ?: 0)
                    } else {
                       findViewById<RulerValuePicker>(R.id.ruler_picker_cm).selectValue(0)
                    }
                }
            })

            findViewById<AppCompatEditText>(R.id.etHeightFt).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
                override fun afterTextChanged(s: Editable?) {
                    if (s != null && s.length > 0) {
                        // The feet and inch fields round their text to the nearest whole value for
                        // their rulers, so "5.6" in the feet field selects 6; empty text selects
                        // 0.
                        findViewById<RulerValuePicker>(R.id.ruler_picker_feet).selectValue(s.toString().toDouble().roundToInt())
                    } else {
                        findViewById<RulerValuePicker>(R.id.ruler_picker_feet).selectValue(0)
                    }
                }
            })
            findViewById<AppCompatEditText>(R.id.etHeightInch).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
                override fun afterTextChanged(s: Editable?) {
                    if (s != null && s.length > 0) {
                        findViewById<RulerValuePicker>(R.id.ruler_picker_inch).selectValue(s.toString().toDouble().roundToInt())
                    } else {
                      findViewById<RulerValuePicker>(R.id.ruler_picker_inch).selectValue(0)
                    }
                }
            })
        }

        private fun openCameraOrGallery() {
            bottomSheetBehavior =
                BottomSheetBehavior.from<ConstraintLayout>(findViewById(R.id.camera_gallery_dialog))
            bottomSheetBehavior!!.state = (BottomSheetBehavior.STATE_EXPANDED)
        }

        /**
         * Wires every tap on the screen and sets the starting unit state; the listeners read and
         * write the activity fields that the save path later uses.
         */
        private fun initClicks() {
            findViewById<ImageView>(R.id.ivBack).setOnClickListener {
                this.onBackPressed()
            }
            // The camera row and the avatar both open the picker at once when camera and storage
            // are already granted. Otherwise they request permissions under
            // REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS, and onRequestPermissionsResult opens the
            // picker when the grant arrives. The camera row also asks for ACCESS_MEDIA_LOCATION,
            // which the result handler does not check.
            findViewById<RelativeLayout>(R.id.rlCameraSelect).setOnClickListener {
                if (PermissionUtil.is_CAMERA_PermissionGranted(this) &&
                    PermissionUtil.is_STORAGE_PermissionGranted(this)
                ) {
                    pickImage()
                } else {
                    requestPermissions(
                        arrayOf(
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_MEDIA_LOCATION
                        ), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS
                    )
                }
            }
            // The gallery row hides the sheet and goes through the rationale-aware check, which
            // ends in the same pickImage.
            findViewById<RelativeLayout>(R.id.rlGallerySelect).setOnClickListener {
                checkAllPermissionsAndOpenGallery()
            }
            findViewById<CircleImageView>(R.id.ivProfilePic).setOnClickListener {
                if (PermissionUtil.is_CAMERA_PermissionGranted(this) &&
                    PermissionUtil.is_STORAGE_PermissionGranted(this)
                ) {
                    pickImage()
                } else {
                    requestPermissions(
                        arrayOf(
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS
                    )
                }
            }
            // The chosen gender circle gets the dark purple background and the other the plain
            // one, the same styling the profile loader applies.
            findViewById<FrameLayout>(R.id.flMale).setOnClickListener {

                findViewById<FrameLayout>(R.id.flMale).background = resources.getDrawable(R.drawable.dark_purple_circular_background, theme)
                findViewById<FrameLayout>(R.id.flFemale).background = resources.getDrawable(R.drawable.circular_background, theme)
                genderString = "MALE"
            }

            findViewById<FrameLayout>(R.id.flFemale).setOnClickListener {
                findViewById<FrameLayout>(R.id.flFemale).background = resources.getDrawable(R.drawable.dark_purple_circular_background, theme)
                findViewById<FrameLayout>(R.id.flMale).background = resources.getDrawable(R.drawable.circular_background, theme)
                genderString = "FEMALE"
            }
            // Ruler defaults are set before the unit styling, and the styling uses the field
            // defaults. So a fresh screen shows the cm ruler and the kg label until a profile says
            // otherwise.
            initRulerPickers()
            changeButtonColorHeight(measureUnitHeight)
            changeButtonColorWeight(measureUnitWeight)
            // Switching units changes only which inputs are shown and which unit is sent. Values
            // are not converted: 170 in the cm field stays there, and the feet and inch fields
            // keep their own values.
            findViewById<AppCompatButton>(R.id.btnCm).setOnClickListener {
                measureUnitHeight = MEASURE_UNIT_HEIGHT.CM
                changeButtonColorHeight(measureUnitHeight)
            }
            findViewById<AppCompatButton>(R.id.btnFeetInch).setOnClickListener {
                measureUnitHeight = MEASURE_UNIT_HEIGHT.INCH
                changeButtonColorHeight(measureUnitHeight)
            }
            findViewById<AppCompatButton>(R.id.btnWeightKg).setOnClickListener {
                measureUnitWeight = MEASURE_UNIT_WEIGHT.KG
                changeButtonColorWeight(measureUnitWeight)
            }
            findViewById<AppCompatButton>(R.id.btnWeightLbs).setOnClickListener {
                measureUnitWeight = MEASURE_UNIT_WEIGHT.LBS
                changeButtonColorWeight(measureUnitWeight)
            }
            // Copies the text of etDate into the date of birth field and collapses the sheet.
            findViewById<AppCompatButton>(R.id.btnDateDone).setOnClickListener {
                findViewById<AppCompatEditText>(R.id.etDateOfBirth).setText(findViewById<AppCompatEditText>(R.id.etDate).text.toString())
                bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
            }


            // Taps on the date of birth field go to DobClickListener, which receives this
            // activity.
            findViewById<AppCompatEditText>(R.id.etDateOfBirth).setOnClickListener(DobClickListener(this))

            findViewById<SeekBar>(R.id.sbWeight).setOnSeekBarChangeListener(object :
                SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {
                    // This listener and the etWeight watcher feed each other: a dragged progress
                    // writes the text, and the text sets progress back. The second progress write
                    // carries the same value, which a SeekBar does not report again, so the loop
                    // ends. A typed decimal stays in the field as typed.
                    if (p2) findViewById<AppCompatEditText>(R.id.etWeight).setText(p1.toString())
                    // Updated on every change, including the ones the etWeight watcher causes, so
                    // a typed "72.6" leaves weightValue at 73 until the save re-reads the text.
                    weightValue = p1.toDouble()
                    // Puts the cursor after the last character on each rewrite, so typing
                    // continues at the end.
                    if (findViewById<AppCompatEditText>(R.id.etWeight).text != null) {
                        findViewById<AppCompatEditText>(R.id.etWeight).setSelection(findViewById<AppCompatEditText>(R.id.etWeight).text!!.length)
                    }
                }

                override fun onStartTrackingTouch(p0: SeekBar?) {
                }

                override fun onStopTrackingTouch(p0: SeekBar?) {
                }

            })
            // Validation runs first. With a processed photo the upload goes first and its observer
            // sends the details; without one the details are sent straight away.
            findViewById<TextView>(R.id.tvSave).setOnClickListener {
                if (validateUser()) {
                    if (profileImageChanged != null) {
                        callUploadImageApi()
                    } else {
                        callUpdateProfileDetailsApi()
                    }
                }
            }
        }

        private fun callUploadImageApi() {
            RequestBody.create("text/plain".toMediaTypeOrNull(), userIdString.toString())
            var profilePart: MultipartBody.Part? = null
            if (profileImageChanged != null) {
                val requestFile: RequestBody =
                    RequestBody.create("image/*".toMediaTypeOrNull(), profileImageChanged!!)
                 profilePart = MultipartBody.Part.createFormData(
                    "profilePic",
                    profileImageChanged!!.name,
                    requestFile
                )
            }
            // Save calls this only when profileImageChanged is set, so profilePart is always built
            // by the time it is passed on.
            viewModel.uploadProfilePic(userIdString, profilePart!!)
        }

        /**
         * Checks run in order and stop at the first failure, so each tap shows only one toast:
         * with an empty name and no gender, only "Enter Name" appears. The last name is never
         * checked.
         */
        private fun validateUser(): Boolean {
            if (firstNameString.length == 0) {
                Toast.makeText(this, "Enter Name", Toast.LENGTH_SHORT).show()
                return false
            } else if (genderString.length == 0) {
                Toast.makeText(this, "Select Gender", Toast.LENGTH_SHORT).show()
                return false
            } else if (dobString.length == 0) {
                Toast.makeText(this, "Select DOB", Toast.LENGTH_SHORT).show()
                return false
            } else if (findViewById<AppCompatEditText>(R.id.etWeight).text == null || findViewById<AppCompatEditText>(R.id.etWeight).text!!.length == 0 || weightValue == 0.0) {
                Toast.makeText(this, "Select Weight", Toast.LENGTH_SHORT).show()
                return false
            } else if (measureUnitHeight == MEASURE_UNIT_HEIGHT.CM) {
                if ((findViewById<AppCompatEditText>(R.id.etHeight).text.toString().toDoubleOrNull() ?: 0.0) == 0.0
                ) {
                    Toast.makeText(this, "Select Height", Toast.LENGTH_SHORT).show()
                    return false
                }
            } else if (measureUnitHeight == MEASURE_UNIT_HEIGHT.INCH) {
                if (findViewById<AppCompatEditText>(R.id.etHeightFt).text == null || findViewById<AppCompatEditText>(R.id.etHeightFt).text!!.length == 0 || findViewById<AppCompatEditText>(R.id.etHeightInch).text == null || findViewById<AppCompatEditText>(R.id.etHeightInch).text!!.length == 0 || (findViewById<AppCompatEditText>(R.id.etHeightFt).text.toString()
                        .toDouble() == 0.0 && findViewById<AppCompatEditText>(R.id.etHeightInch).text.toString()
                        .toDouble() == 0.0)
                ) {
                    Toast.makeText(this, "Select Height", Toast.LENGTH_SHORT).show()
                    return false
                }
            }
            return true
        }

        /**
         * The intent comes from ImagePicker. Assigning flags replaces any flags the intent already
         * had with the read grant, and the write grant is added on top. A failure to start it is
         * only logged.
         */
        private fun pickImage() {
            try {
                val intent = ImagePicker.getImagePickerIntent(this)
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                startActivityForResult(intent, PICK_IMAGE_ID)
            } catch (ex: Exception) {
                Log.d(TAG, "pickImage: $ex")
            }

        }

        /**
         * Reads every value from the visible text fields at send time rather than from the cached
         * fields, so the request matches what the user sees. validateUser has already run, so the
         * fields for the current unit hold text.
         */
        private fun callUpdateProfileDetailsApi() {
            // Parsed to a Double, so "72" is sent as "72.0".
            weightValue =
                findViewById<AppCompatEditText>(R.id.etWeight).text.toString().toDouble()
            when (measureUnitHeight) {
                MEASURE_UNIT_HEIGHT.CM -> {
                    heightValueCm =
                        findViewById<AppCompatEditText>(R.id.etHeight).text.toString().toDouble()
                    heightValue = heightValueCm.toString()
                }
                // Feet are truncated to a whole number and inches keep only the part before any
                // dot, then the two are joined. So 5 ft and 11 in give "5.11", and 5 ft and 3 in
                // give "5.3". The profile loader reads the part after the dot back as inches, so
                // both values survive a round trip.
                MEASURE_UNIT_HEIGHT.INCH -> {
                    heightValueFt =
                        findViewById<AppCompatEditText>(R.id.etHeightFt).text.toString().toDouble()
                    heightValueInch =
                        findViewById<AppCompatEditText>(R.id.etHeightInch).text.toString().toDouble()
                    Log.d(TAG, "callUpdateProfileDetailsApi: inch is $heightValueInch ")

                    val heightInchValue: String =
                        heightValueInch.toString().substringBefore(".")
                    heightValue = heightValueFt.toInt().toString() + "." + heightInchValue
                }
                else -> {}
            }

            val weightString: String = weightValue.toString()
            // The unit sent is the label text set by changeButtonColorWeight, "Kg" or "lbs".
            var weightUnitString = findViewById<TextView>(R.id.tvWeightUnit).text.toString()
            // The arguments are positional, so their order has to follow
            // CreateUserPersonalInfoRequest's parameters. heightUnit comes from
            // changeButtonColorHeight and userIdString is the key.
            val createUserPersonalInfoRequest = CreateUserPersonalInfoRequest(
                true,
                dobString,
                firstNameString,
                genderString,
                lastNameString,
                heightValue,
                heightUnit,
                userIdString,
                weightString,
                weightUnitString
            )
            viewModel.updateUserPersonalAPi(createUserPersonalInfoRequest)
        }

        /**
         * Starts the rulers at 150 cm, 5 ft and 11 in. Each listener writes the settled value into
         * its text field, moves the cursor to the end and keeps the numeric field in step.
         * Intermediate values while scrolling are ignored.
         */
        private fun initRulerPickers() {
            findViewById<RulerValuePicker>(R.id.ruler_picker_cm)!!.selectValue(150);
            findViewById<RulerValuePicker>(R.id.ruler_picker_feet)!!.selectValue(5);
            findViewById<RulerValuePicker>(R.id.ruler_picker_inch).selectValue(11);

            findViewById<RulerValuePicker>(R.id.ruler_picker_cm).setValuePickerListener(object :
                RulerValuePickerListener {
                override fun onValueChange(selectedValue: Int) {
                    findViewById<AppCompatEditText>(R.id.etHeight).setText(selectedValue.toString())
                    if (findViewById<AppCompatEditText>(R.id.etHeight).text != null) {
                        findViewById<AppCompatEditText>(R.id.etHeight).setSelection(findViewById<AppCompatEditText>(R.id.etHeight).text!!.length)
                    }
                    heightValueCm = selectedValue.toDouble()
                }

                override fun onIntermediateValueChange(selectedValue: Int) {
                }
            })
            findViewById<RulerValuePicker>(R.id.ruler_picker_feet).setValuePickerListener(object :
                RulerValuePickerListener {
                override fun onValueChange(selectedValue: Int) {
                    findViewById<AppCompatEditText>(R.id.etHeightFt).setText(selectedValue.toString())
                    if (findViewById<AppCompatEditText>(R.id.etHeightFt).text != null) {
                        findViewById<AppCompatEditText>(R.id.etHeightFt).setSelection(findViewById<AppCompatEditText>(R.id.etHeightFt).text!!.length)
                    }
                    heightValueFt = selectedValue.toDouble()
                }

                override fun onIntermediateValueChange(selectedValue: Int) {
                }
            })
            findViewById<RulerValuePicker>(R.id.ruler_picker_inch).setValuePickerListener(object :
                RulerValuePickerListener {
                override fun onValueChange(selectedValue: Int) {
                    findViewById<AppCompatEditText>(R.id.etHeightInch).setText(
                        selectedValue.toString()
                    )
                    if (findViewById<AppCompatEditText>(R.id.etHeightInch).text != null) {
                        findViewById<AppCompatEditText>(R.id.etHeightInch).setSelection(findViewById<AppCompatEditText>(R.id.etHeightInch).text!!.length)
                    }
                    heightValueInch = selectedValue.toDouble()
                    Log.d("heightValueInch", "onValueChange: $heightValueInch")

                }

                override fun onIntermediateValueChange(selectedValue: Int) {
                }
            })
        }

        /**
         * The chosen button gets the green capsule and white text; the other loses its background
         * and gets dark text. tvWeightUnit shows "Kg" or "lbs". Above API 23 the capsule comes
         * from resources.getDrawable; otherwise VectorDrawableCompat builds it.
         */
        private fun changeButtonColorWeight(measureUnitWeight: MEASURE_UNIT_WEIGHT) {
            when (measureUnitWeight) {
                MEASURE_UNIT_WEIGHT.KG -> {
                    val kg = if (Build.VERSION.SDK_INT > 23) {
                        resources.getDrawable(R.drawable.capsule_green, theme)
                    } else {
                        VectorDrawableCompat.create(resources, R.drawable.capsule_green, theme)
                    }
                    findViewById<AppCompatButton>(R.id.btnWeightKg).setBackgroundDrawable(kg)
                    findViewById<TextView>(R.id.tvWeightUnit).text = "Kg"
                    val lbs = null
                    findViewById<AppCompatButton>(R.id.btnWeightLbs).setBackgroundDrawable(lbs)
                    findViewById<AppCompatButton>(R.id.btnWeightKg).setTextColor(
                        resources.getColor(
                            R.color.white
                        )
                    )
                    findViewById<AppCompatButton>(R.id.btnWeightLbs).setTextColor(
                        resources.getColor(
                            R.color.black_heading_1
                        )
                    )
                }
                MEASURE_UNIT_WEIGHT.LBS -> {
                    val lbs = if (Build.VERSION.SDK_INT > 23) {
                        resources.getDrawable(R.drawable.capsule_green, theme)
                    } else {
                        VectorDrawableCompat.create(resources, R.drawable.capsule_green, theme)
                    }
                    findViewById<AppCompatButton>(R.id.btnWeightLbs).setBackgroundDrawable(lbs)
                    val kg = null
                    findViewById<AppCompatButton>(R.id.btnWeightKg).setBackgroundDrawable(kg)
                    findViewById<AppCompatButton>(R.id.btnWeightLbs).setTextColor(
                        resources.getColor(
                            R.color.white
                        )
                    )
                    findViewById<AppCompatButton>(R.id.btnWeightKg).setTextColor(
                        resources.getColor(
                            R.color.black_heading_1
                        )
                    )
                    findViewById<TextView>(R.id.tvWeightUnit).text = "lbs"
                }
            }
        }

        /**
         * Toggles between the cm ruler and field and the feet-inch pair, sets heightUnit to "cm"
         * or "ft", and styles the two buttons the same way as the weight buttons.
         */
        private fun changeButtonColorHeight(measureUnit: MEASURE_UNIT_HEIGHT) {
            when (measureUnit) {
                MEASURE_UNIT_HEIGHT.CM -> {
                    findViewById<RulerValuePicker>(R.id.ruler_picker_cm).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.llFeetInch).visibility = View.GONE
                    heightUnit = "cm"
                    val cm = if (Build.VERSION.SDK_INT > 23) {
                        resources.getDrawable(R.drawable.capsule_green, theme)
                    } else {
                        VectorDrawableCompat.create(resources, R.drawable.capsule_green, theme)
                    }
                    findViewById<AppCompatButton>(R.id.btnCm).setBackgroundDrawable(cm)
                    val ft_in = if (Build.VERSION.SDK_INT > 23) {
                        resources.getDrawable(R.drawable.capsule_grey, theme)
                    } else {
                        VectorDrawableCompat.create(resources, R.drawable.capsule_grey, theme)
                    }
                    findViewById<AppCompatButton>(R.id.btnFeetInch).setBackgroundDrawable(null)
                    findViewById<AppCompatButton>(R.id.btnCm).setTextColor(
                        resources.getColor(
                            R.color.white
                        )
                    )
                    findViewById<AppCompatButton>(R.id.btnFeetInch).setTextColor(
                        resources.getColor(
                            R.color.black_heading_1
                        )
                    )
                    findViewById<LinearLayout>(R.id.llHeightCm).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.llHeightFt).visibility = View.GONE
                }
                MEASURE_UNIT_HEIGHT.INCH -> {
                    findViewById<RulerValuePicker>(R.id.ruler_picker_cm).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.llFeetInch).visibility = View.VISIBLE
                    heightUnit = "ft"
                    val feetInch = if (Build.VERSION.SDK_INT > 23) {
                        resources.getDrawable(R.drawable.capsule_green, theme)
                    } else {
                        VectorDrawableCompat.create(resources, R.drawable.capsule_green, theme)
                    }
                    findViewById<AppCompatButton>(R.id.btnFeetInch).setBackgroundDrawable(feetInch)
                    val cm = if (Build.VERSION.SDK_INT > 23) {
                        resources.getDrawable(R.drawable.capsule_grey, theme)
                    } else {
                        VectorDrawableCompat.create(resources, R.drawable.capsule_grey, theme)
                    }
                    findViewById<AppCompatButton>(R.id.btnCm).setBackgroundDrawable(null)
                    findViewById<AppCompatButton>(R.id.btnFeetInch).setTextColor(
                        resources.getColor(
                            R.color.white
                        )
                    )
                    findViewById<AppCompatButton>(R.id.btnCm).setTextColor(
                        resources.getColor(
                            R.color.black_heading_1
                        )
                    )
                    findViewById<LinearLayout>(R.id.llHeightCm).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.llHeightFt).visibility = View.VISIBLE
                }
            }
        }

        private fun checkAllPermissionsAndOpenCamera() {
            val permissionsNeeded: ArrayList<String> = ArrayList<String>()
            val permissionsList: MutableList<String> =
                ArrayList()
            if (!addPermission(
                    permissionsList,
                    Manifest.permission.CAMERA
                )
            ) permissionsNeeded.add(
                "Camera"
            )
            if (!addPermission(
                    permissionsList,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) permissionsNeeded.add(
                "Read External Storage"
            )
            if (!addPermission(
                    permissionsList,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) permissionsNeeded.add(
                "Write External Storage"
            )

            if (permissionsList.size > 0) {
                if (permissionsNeeded.size > 0) {
                    var message = "You need to grant access to " + permissionsNeeded[0]
                    for (i in 1 until permissionsNeeded.size) message =
                        "$message, " + permissionsNeeded[i]
                    showMessageOKCancel(message,
                        DialogInterface.OnClickListener { _, _ ->
                            ActivityCompat.requestPermissions(
                                this@EditUsersActivity,
                                permissionsList.toTypedArray(),
                                REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS
                            )
                        })
                    return
                }
                ActivityCompat.requestPermissions(
                    this,
                    permissionsList.toTypedArray(),
                    REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS
                )
                return
            }
            if (applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
                val imagePath = File(externalCacheDir, "examplecorp"+System.currentTimeMillis()+".png")
                imageUri = Uri.fromFile(imagePath)
                val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                } else {
                    val file = File(imageUri!!.path)
                    val photoUri = FileProvider.getUriForFile(
                        applicationContext,
                        applicationContext.packageName.toString() + ".provider",
                        file
                    )
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                }
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                if (cameraIntent.resolveActivity(applicationContext.packageManager) != null) {
                    startActivityForResult(cameraIntent, REQUEST_CAMERA_FOR_SERVICE_CHECKIN)
                }

            } else Toast.makeText(application, "Camera not supported", Toast.LENGTH_LONG).show()
        }

        /**
         * Hides the photo sheet, then collects each of camera, read storage and write storage that
         * is not granted. If some missing permission needs no rationale, an OK/Cancel dialog names
         * those, and OK requests the whole missing list. If every missing one has a rationale, the
         * request goes out at once. With nothing missing, the picker opens.
         */
        private fun checkAllPermissionsAndOpenGallery() {
            bottomSheetBehavior =
                BottomSheetBehavior.from<ConstraintLayout>(findViewById(R.id.camera_gallery_dialog))
            bottomSheetBehavior!!.state = (BottomSheetBehavior.STATE_HIDDEN)
            val permissionsNeeded: ArrayList<String> = ArrayList<String>()
            val permissionsList: MutableList<String> =
                ArrayList()
            if (!addPermission(
                    permissionsList,
                    Manifest.permission.CAMERA
                )
            ) permissionsNeeded.add(
                "Camera"
            )
            if (!addPermission(
                    permissionsList,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) permissionsNeeded.add(
                "Read External Storage"
            )
            if (!addPermission(
                    permissionsList,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) permissionsNeeded.add(
                "Write External Storage"
            )

            if (permissionsList.size > 0) {
                if (permissionsNeeded.size > 0) {
                    // Joins names with ", ": camera and write storage give "You need to grant
                    // access to Camera, Write External Storage".
                    var message = "You need to grant access to " + permissionsNeeded[0]
                    for (i in 1 until permissionsNeeded.size) message =
                        "$message, " + permissionsNeeded[i]
                    showMessageOKCancel(message,
                        { _, _ ->
                            ActivityCompat.requestPermissions(
                                this@EditUsersActivity,
                                permissionsList.toTypedArray(),
                                REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS
                            )
                        })
                    return
                }
                ActivityCompat.requestPermissions(
                    this,
                    permissionsList.toTypedArray(),
                    REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS
                )
                return
            }
            pickImage()
        }

        /**
         * Adds the permission to the list whenever it is not granted. It returns false only when
         * the permission is not granted and no rationale should be shown; a granted permission
         * returns true.
         */
        private fun addPermission(
            permissionsList: MutableList<String>,
            permission: String
        ): Boolean {
            if (ActivityCompat.checkSelfPermission(
                    this,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissionsList.add(permission)
                // Check for Rationale Option
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) return false
            }
            return true
        }

        /**
         * OK runs the given listener; Cancel just closes the dialog.
         */
        private fun showMessageOKCancel(
            message: String,
            okListener: DialogInterface.OnClickListener
        ) {
            AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show()
        }

        override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
        ) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            // An empty permissions or results array, as when the request is interrupted, returns
            // without any toast.
            if (permissions.isEmpty() || grantResults.isEmpty()) return
            // Only the current state of the first requested permission decides the "Permission
            // Denied" toast.
            if (ActivityCompat.checkSelfPermission(
                    this,
                    permissions[0]
                ) != PackageManager.PERMISSION_GRANTED
            ) {

                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show()
            } else {
                when (requestCode) {
                    REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS -> {
                        // Camera, read storage and write storage each start as granted and are
                        // overwritten by the returned results, so one left out of the request
                        // counts as granted. Results of granted, granted, denied for camera, read
                        // and write toast "Some Permission is Denied".
                        val perms: MutableMap<String, Int> =
                            HashMap()
                        // Initialize the map with the required permissions
                        perms[Manifest.permission.CAMERA] = PackageManager.PERMISSION_GRANTED
                        perms[Manifest.permission.READ_EXTERNAL_STORAGE] =
                            PackageManager.PERMISSION_GRANTED
                        perms[Manifest.permission.WRITE_EXTERNAL_STORAGE] =
                            PackageManager.PERMISSION_GRANTED
                        // Fill with actual results from user
                        for (i in permissions.indices) perms[permissions[i]] = grantResults[i]
                        // Check for all permissions
                        if (perms[Manifest.permission.CAMERA] == PackageManager.PERMISSION_GRANTED && perms[Manifest.permission.READ_EXTERNAL_STORAGE] == PackageManager.PERMISSION_GRANTED && perms[Manifest.permission.WRITE_EXTERNAL_STORAGE] == PackageManager.PERMISSION_GRANTED
                        ) {
                            pickImage()
                        } else {
                            Toast.makeText(
                                this,
                                "Some Permission is Denied",
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                    }
                    else -> super.onRequestPermissionsResult(
                        requestCode,
                        permissions,
                        grantResults
                    )
                }
            }
        }

        /**
         * Writes the bitmap into the MediaStore images collection under the title "IMG_" plus the
         * current milliseconds, and returns the URI of the new entry.
         */
        fun getImageUri(inContext: Context, inImage: Bitmap): Uri? {
            val outputStream = ByteArrayOutputStream()
            inImage.compress(Bitmap.CompressFormat.JPEG, 50, outputStream)
            val path =
                MediaStore.Images.Media.insertImage(
                    inContext.contentResolver,
                    inImage,
                    "IMG_" + System.currentTimeMillis(),
                    null
                )
            return Uri.parse(path)
        }

        /**
         * Finds the file path of a MediaStore entry by reading the DATA column of the first row;
         * use closes the cursor.
         */
        fun getRealPathFromURI(uri: Uri?): String {
            val contentResolver: ContentResolver = this.contentResolver
            val cursor = contentResolver.query(uri!!, null, null, null, null)!!
            return cursor.use {
                it.moveToFirst()
                val idx = it.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                it.getString(idx)
            }
        }

        /**
         * Only a successful result with PICK_IMAGE_ID is handled. The picked bitmap is turned into
         * an upload file by createPhotoForUpload and shown in the avatar. Any exception is logged
         * and leaves profileImageChanged as it was.
         */
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)

            if (resultCode == Activity.RESULT_OK) {
                if (resultCode == RESULT_OK && requestCode == PICK_IMAGE_ID) {
                    try {
                        run {
                            // Get Image from result
                            val bitmap = ImagePicker.getImageFromResult(this, resultCode, data)
                            // Creating File
                            bitmap?.let {
                                createPhotoForUpload(it)
                            }
                            // The file is decoded again and shown in the avatar only if it exists
                            // on disk.
                            if (profileImageChanged!!.exists()) {
                                val myBitmap =
                                    BitmapFactory.decodeFile(profileImageChanged!!.absolutePath)
                                findViewById<CircleImageView>(R.id.ivProfilePic).setImageBitmap(
                                    myBitmap
                                )
                            }
                            Log.d(TAG, "onActivityResult: $profileImageChanged")
                        }
                    } catch (e: Exception) {
                        Log.d(TAG, "onActivityResult: $e")
                        e.printStackTrace()
                    }

                }

            }

        }

        /**
         * Saves the picked bitmap and puts it in MediaStore, then rotates it using that entry's
         * path and saves it again. On API 24 and up it crops the result to a circle. Finally it
         * stores that as a new MediaStore entry whose file becomes profileImageChanged, the file
         * Save uploads.
         */
        private fun createPhotoForUpload(bitmap: Bitmap): Bitmap? {
            // Store image on disk
            saveImageOnDisk(bitmap, this)
            val uri: Uri? = getImageUri(this, bitmap)
            val newPath: String = uri!!.path.toString()
            // Determine the scale size
            val bmpFactoryOptions = BitmapFactory.Options()
            var sampleSize = 1
            bmpFactoryOptions.inJustDecodeBounds = true
            BitmapFactory.decodeFile(newPath, bmpFactoryOptions)
            var outWidth = bmpFactoryOptions.outWidth
            var outHeight = bmpFactoryOptions.outHeight
            // Halves both sides until each is under 1024, doubling the sample size each time: 4000
            // by 3000 becomes 2000 by 1500, then 1000 by 750, giving 4.
            while (outWidth >= 1024 || outHeight >= 1024) {
                outWidth /= 2
                outHeight /= 2
                sampleSize *= 2
            }

            // Decode again with inSampleSize
            val sampledOptions = BitmapFactory.Options()
            sampledOptions.inSampleSize = sampleSize
            BitmapFactory.decodeFile(newPath, sampledOptions)
            // Retrieve for correct rotation
            var roundedBitmap = rotateBitmap(newPath, bitmap)
            // Save image with correct format
            roundedBitmap?.let { saveImageOnDisk(it, this@EditUsersActivity) }
            // The circular crop applies only on API 24 and above; below that the rotated bitmap is
            // stored uncropped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) roundedBitmap =
                roundedBitmap?.let { getCircularBitmap(it) }
            // The upload file is the real path of a fresh MediaStore entry for the processed
            // bitmap, not the first saved copy.
            profileImageChanged = File(getRealPathFromURI(getImageUri(this, roundedBitmap!!)!!))
            Log.d(
                TAG,
                "createPhotoForUpload: " + profileImageChanged
            )
            // Shows the processed file in the avatar as a preview of what Save will upload.
            if (profileImageChanged!!.exists()) {
                val myBitmap =
                    BitmapFactory.decodeFile(profileImageChanged!!.absolutePath)
                findViewById<CircleImageView>(R.id.ivProfilePic).setImageBitmap(
                    myBitmap
                )
            }
            return roundedBitmap
        }

    /**
     * Request codes this screen passes with its permission and activity requests.
     */
    companion object {
        private const val REQUEST_CAMERA_FOR_SERVICE_CHECKIN = 101
        /**
         * Ties the permission requests from the taps and the gallery check to the branch in
         * onRequestPermissionsResult that opens the picker.
         */
        private const val REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 301
    }
}
