/*
 * Lets the user edit one family member's profile (name, gender, date of birth, weight, height and
 * photo) and sends the changes through MainViewModel. onCreate builds the view model, attaches
 * click handlers, observers and text watchers, then fills the form from the SecondaryUser passed
 * in the intent. Form state is split between fields that watchers and click handlers keep current
 * (names, gender, dobString, units) and edit texts that are read only at save time. Each number
 * field has a paired picker that it drives and is driven by: a seek bar for weight and ruler
 * pickers for height. Saving validates the form, uploads a newly picked photo first if there is
 * one, and sends the details only after the upload reports "CREATED"; a successful update closes
 * the screen.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.Users

import android.Manifest
import android.content.Context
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
import android.widget.DatePicker
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.kevalpatel2106.rulerpicker.RulerValuePicker
import com.kevalpatel2106.rulerpicker.RulerValuePickerListener
import com.lanveren.drtrustscaleconnect.ConvertUtils
import com.lanveren.drtrustscaleconnect.PermissionUtil
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.db.UserPreferences
import com.lanveren.drtrustscaleconnect.db.room.UserDatabase
import com.lanveren.drtrustscaleconnect.models.requests.UpdateFamilyRequest
import com.lanveren.drtrustscaleconnect.models.responses.UserData.SecondaryUser
import com.lanveren.drtrustscaleconnect.models.room.PrimaryUserData
import com.lanveren.drtrustscaleconnect.network.Resource
import com.lanveren.drtrustscaleconnect.repository.MainRepository
import com.lanveren.drtrustscaleconnect.ui.activities.HomeActivity
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewModel
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewmodelProviderFactory
import com.lanveren.drtrustscaleconnect.utils.ImagePicker
import com.lanveren.drtrustscaleconnect.utils.getCircularBitmap
import com.lanveren.drtrustscaleconnect.utils.rotateBitmap
import com.lanveren.drtrustscaleconnect.utils.saveImageOnDisk
import de.hdodenhof.circleimageview.CircleImageView
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import kotlin.math.roundToInt

class
EditFamilyUsersActivity : AppCompatActivity() {
    companion object {
        private const val REQUEST_CAMERA_FOR_SERVICE_CHECKIN = 101
        /**
         * Request code passed to requestPermissions by the profile picture tap and matched in
         * onRequestPermissionsResult.
         */
        private const val REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 301
    }

    // The three height values are written by the ruler picker listeners, but
    // callUpdateProfileDetailsApi overwrites them from the edit texts before building the request,
    // so the text fields decide what is sent.
    private var heightValueInch: Double = 0.0
    private var heightValueFt: Double = 0.0
    private var heightValueCm: Double = 0.0
    // Follows the seek bar progress, so it is always a whole number, and validateUser rejects 0.0.
    // At save time it is read again from etWeight, so typed decimals are kept in the request.
    private var weightValue: Double = 0.0
    private val TAG = "EditFamilyUsersActivity"
    // Set from the member's userId in setFamilyData, and sent as the id for both the photo upload
    // and the details update.
    private var userIdString = ""
    protected lateinit var userPreferences: UserPreferences
    lateinit var viewModel: MainViewModel
    // Created by the calendar icon and date field click handlers, which expand the date sheet; the
    // Done button collapses it.
    private var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null
    private var tokenString = ""
    private var firstNameString = ""
    private var lastNameString = ""
    // Height string sent in the update, built at save time: "170.0" for centimetres, or feet and
    // inches joined by a dot, such as "5.11".
    private var heightValue = "0"
    // Either "cm" or "ft". Only changeButtonColorHeight sets it, so it always matches the
    // highlighted height button.
    private var heightUnit: String? = null
    // Day/month/year without zero padding, such as "7/3/1990". It stays empty until setFamilyData
    // parses a stored date or a date field is opened, and validateUser requires it to be
    // non-empty.
    private var dobString = ""
    // Either "MALE" or "FEMALE", set by the gender tiles and by setFamilyData. It is empty only
    // before data is loaded.
    private var genderString = ""
    lateinit var familyGroupDetail: SecondaryUser
    // Defaults are centimetres and kilograms. setFamilyData switches them when the member's stored
    // units are recognised.
    var measureUnitHeight = MEASURE_UNIT_HEIGHT.CM
    var measureUnitWeight = MEASURE_UNIT_WEIGHT.KG
    // Date the picker opens on: the parsed date of birth, or today. Picking a date in the sheet
    // does not change it.
    lateinit var dobDate: Date
    // Request code for the image picker, matched in onActivityResult.
    private val PICK_IMAGE_ID = 360
    // Processed photo file. When it is non-null, the save button uploads it before sending the
    // details.
    var profileImageChanged: File? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_family_users)

        val myPreference = UserPreferences(this)
        userPreferences = myPreference //We are initializing our userPreferences with UserPreferences instance
        val userDatabase = UserDatabase(this)

//We are creating an instance of our repository
        val mainRepository = MainRepository(userPreferences, userDatabase)

//We are creating an instance of our viewModel Factory
        val viewModelProviderFactory = MainViewmodelProviderFactory(this.application, mainRepository)

//We are creating an instance of our viewModel as mainViewModel
        viewModel =
            ViewModelProvider(this, viewModelProviderFactory).get(MainViewModel::class.java)
        // Order matters: the click handlers, observers and watchers are attached before
        // setFamilyData fills the views. Filling the name fields therefore sets firstNameString
        // and lastNameString through their watchers, and filling the number fields moves the seek
        // bar and ruler pickers; attached later, both names would stay empty and validation would
        // fail.
        initClicks()
        initResponseHandlers()
        addTextChangeListeners()
        // The member to edit must arrive as a SecondaryUser under FAMILY_DATA. If it is missing or
        // of another type, the !! throws and the screen never opens.
        // Today until the member's date of birth is parsed, as on the own-profile screen.
        dobDate = Calendar.getInstance().time
        familyGroupDetail =
            (intent.getSerializableExtra(ViewOtherUserActivity.FAMILY_DATA) as? SecondaryUser)!!
        setFamilyData(familyGroupDetail)
    }

    // Attaches every tap on the screen: back, photo, gender, unit toggles, date sheet and save. It
    // also sets up the ruler pickers and the initial unit highlighting, which setFamilyData may
    // replace afterwards.
    private fun initClicks() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            onBackPressed()
        }
        // The picker opens at once only if camera and storage permissions are already held.
        // Otherwise all three permissions are requested, and onRequestPermissionsResult opens the
        // picker when they are granted.
        findViewById<CircleImageView>(R.id.ivProfilePic).setOnClickListener {
            if (PermissionUtil.is_CAMERA_PermissionGranted(this) &&
                PermissionUtil.is_STORAGE_PermissionGranted(this)
            )
                pickImage()
            else
                requestPermissions(
                    arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS
                )
        }
        // Each gender tile highlights itself, resets the other tile and records the value that
        // validateUser and the request need.
        findViewById<FrameLayout>(R.id.flMale).setOnClickListener {
            findViewById<FrameLayout>(R.id.flMale).background =
                resources.getDrawable(R.drawable.dark_purple_circular_background, theme)
            findViewById<FrameLayout>(R.id.flFemale).background =
                resources.getDrawable(R.drawable.circular_background, theme)
            genderString = "MALE"
        }
        findViewById<FrameLayout>(R.id.flFemale).setOnClickListener {
            findViewById<FrameLayout>(R.id.flFemale).background =
                resources.getDrawable(R.drawable.dark_purple_circular_background, theme)
            findViewById<FrameLayout>(R.id.flMale).background =
                resources.getDrawable(R.drawable.circular_background, theme)
            genderString = "FEMALE"
        }
        // Gives the rulers their default values before any member data is loaded; setFamilyData
        // replaces them when the stored height unit matches.
        initRulerPickers()

        // Paints the default cm and kg toggles so that the visible inputs, heightUnit and
        // tvWeightUnit agree from the start.
        changeButtonColorHeight(measureUnitHeight)
        changeButtonColorWeight(measureUnitWeight)
        // Switching units only changes which inputs are visible and what the unit labels say.
        // Values are not converted: 170 in etHeight stays 170 after feet/inches is chosen.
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
        // Copies the sheet's preview text from etDate into the visible date of birth field.
        // dobString has already been updated by the picker listener on each change.
        findViewById<AppCompatButton>(R.id.btnDateDone).setOnClickListener {
            findViewById<AppCompatEditText>(R.id.etDateOfBirth).setText(
                findViewById<AppCompatEditText>(R.id.etDate).text.toString()
            )
            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        }
        // Opens the date sheet on dobDate. Because the picker never updates dobDate, every opening
        // starts from the loaded date again and resets dobString to it until a new date is picked.
        findViewById<ImageView>(R.id.ivCalender).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                var c: Calendar = Calendar.getInstance()
                var year = c.get(Calendar.YEAR);
                var month = c.get(Calendar.MONTH);
                var day = c.get(Calendar.DAY_OF_MONTH);

                Log.d("DATEPIC", "onCreate: ")


                c = Calendar.getInstance()
                // dobDate is today unless setFamilyData parsed the stored date of birth.
                val formatteddate = ConvertUtils.getFormattedDateFromDate(dobDate, "dd MMMM, yyyy")
                // now you can use the timestamp to set a value e.g in a DatePicker
                c.setTimeInMillis(dobDate.getTime())
                // Calendar.MONTH counts from zero, hence the +1. For example, 7 March 1990 gives
                // "7/3/1990".
                dobString = "${c[Calendar.DATE]}/${c[Calendar.MONTH] + 1}/${c[Calendar.YEAR]}"
                // Each pick sets dobString in the same unpadded form and writes the picked date
                // into etDate for the preview.
                findViewById<DatePicker>(R.id.dpDobPicker).init(
                    c[Calendar.YEAR],
                    c[Calendar.MONTH],
                    c[Calendar.DATE]
                ) { view, year, monthOfYear, dayOfMonth ->
                    Log.d(
                        "Date",
                        "Year=" + year + " Month=" + (monthOfYear + 1) + " day=" + dayOfMonth
                    );


                    val c = Calendar.getInstance()
                    c.set(year, monthOfYear, dayOfMonth)
                    dobString = "$dayOfMonth/${monthOfYear + 1}/$year"


                    val formatteddate = ConvertUtils.getFormattedDateFromDate(c.time, "dd/MM/yyyy")

                    findViewById<AppCompatEditText>(R.id.etDate).setText(formatteddate)
                };
                // Today is the latest date that can be chosen, so no date of birth can lie in the
                // future.
                findViewById<DatePicker>(R.id.dpDobPicker).maxDate = System.currentTimeMillis();
                bottomSheetBehavior = BottomSheetBehavior.from(
                    findViewById<ConstraintLayout>(R.id.date_picker_bottom_sheet)
                )

                bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
            }
        })
        // Tapping the date field does the same as the calendar icon: it resets dobString to
        // dobDate, sets up the picker and its listener, caps the date at today and expands the
        // sheet.
        findViewById<AppCompatEditText>(R.id.etDateOfBirth).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                var c: Calendar = Calendar.getInstance()
                var year = c.get(Calendar.YEAR);
                var month = c.get(Calendar.MONTH);
                var day = c.get(Calendar.DAY_OF_MONTH);

                Log.d("DATEPIC", "onCreate: ")


                c = Calendar.getInstance()
                val formatteddate = ConvertUtils.getFormattedDateFromDate(dobDate, "dd MMMM, yyyy")
                // now you can use the timestamp to set a value e.g in a DatePicker
                c.setTimeInMillis(dobDate.getTime())
                // Same unpadded day/month/year form as the calendar icon path, so validation and
                // the request see one format.
                dobString = "${c[Calendar.DATE]}/${c[Calendar.MONTH] + 1}/${c[Calendar.YEAR]}"
                findViewById<DatePicker>(R.id.dpDobPicker).init(
                    c[Calendar.YEAR],
                    c[Calendar.MONTH],
                    c[Calendar.DATE]
                ) { view, year, monthOfYear, dayOfMonth ->
                    Log.d(
                        "Date",
                        "Year=" + year + " Month=" + (monthOfYear + 1) + " day=" + dayOfMonth
                    );


                    val c = Calendar.getInstance()
                    c.set(year, monthOfYear, dayOfMonth)
                    dobString = "$dayOfMonth/${monthOfYear + 1}/$year"


                    val formatteddate = ConvertUtils.getFormattedDateFromDate(c.time, "dd/MM/yyyy")
                    findViewById<AppCompatEditText>(R.id.etDate).setText(formatteddate)
                };
                findViewById<DatePicker>(R.id.dpDobPicker).maxDate = System.currentTimeMillis();
                bottomSheetBehavior = BottomSheetBehavior.from(
                    findViewById<ConstraintLayout>(R.id.date_picker_bottom_sheet)
                )

                bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
            }
        })

        findViewById<SeekBar>(R.id.sbWeight).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // The seek bar and etWeight feed each other. Dragging the bar rewrites the text, and
            // the etWeight watcher sets progress back. Typing "70.4" moves the bar to 70 and
            // leaves the typed text as it is.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only a drag by the user rewrites the text. Progress set by the etWeight watcher
                // or by setFamilyData skips this step, so typed text is kept and the two listeners
                // do not call each other without end.
                if (fromUser) findViewById<AppCompatEditText>(R.id.etWeight).setText(progress.toString())
                // For example, typing "70.4" rounds the progress to 70, so weightValue becomes
                // 70.0. Typing "0.3" rounds to 0, which validateUser then rejects.
                weightValue = progress.toDouble()
                if (findViewById<AppCompatEditText>(R.id.etWeight).text != null) {
                    findViewById<AppCompatEditText>(R.id.etWeight).setSelection(
                        findViewById<AppCompatEditText>(R.id.etWeight).text!!.length
                    )
                }
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {

            }

            override fun onStopTrackingTouch(p0: SeekBar?) {

            }

        })
        // Validates first. With a new photo, only the upload starts here, and its observer sends
        // the details after a "CREATED" status; without one, the details are sent directly.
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
        val id = userIdString.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        var body: MultipartBody.Part? = null
        if (profileImageChanged != null) {
            val fImg = profileImageChanged!!.asRequestBody("image/*".toMediaTypeOrNull())
            body = MultipartBody.Part.createFormData("profilePic", profileImageChanged!!.name, fImg)

        }
        // The save button calls this only when profileImageChanged is non-null, so body has been
        // set by this point.
        viewModel.uploadProfilePic(userIdString, body!!)
    }

    // Builds the picker intent from ImagePicker with read and write URI grants and starts it under
    // PICK_IMAGE_ID; onActivityResult handles the result. A failure to build or start the intent
    // is only logged.
    private fun pickImage() {
        try {
            val intent = ImagePicker.getImagePickerIntent(this)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            startActivityForResult(intent, PICK_IMAGE_ID)
        } catch (ex: java.lang.Exception) {
            Log.d(TAG, "pickImage: $ex")
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The outer check looks only at the current state of the first permission in the result.
        // If that one is not held, "Permission Denied" is shown, whatever the request code.
        if (permissions.isNotEmpty() && ActivityCompat.checkSelfPermission(
                this,
                permissions[0]
            ) == PackageManager.PERMISSION_GRANTED
        ) {

            when (requestCode) {
                REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS -> {
                    // Every entry starts out as granted, so a permission missing from the result
                    // counts as granted; each returned result then overwrites its own entry. For
                    // example, camera granted but write storage denied leads to "Some Permission
                    // is Denied".
                    val perms: MutableMap<String?, Int> = HashMap()
                    // Initialize the map with all permissions
                    perms[Manifest.permission.CAMERA] = PackageManager.PERMISSION_GRANTED
                    perms[Manifest.permission.READ_EXTERNAL_STORAGE] = PackageManager.PERMISSION_GRANTED
                    perms[Manifest.permission.WRITE_EXTERNAL_STORAGE] = PackageManager.PERMISSION_GRANTED
                    // Fill with actual results from user
                    for (i in permissions.indices) perms[permissions[i]] = grantResults[i]
                    // Check for all permissions
                    if (perms[Manifest.permission.CAMERA] == PackageManager.PERMISSION_GRANTED
                        && perms[Manifest.permission.READ_EXTERNAL_STORAGE] == PackageManager.PERMISSION_GRANTED
                        && perms[Manifest.permission.WRITE_EXTERNAL_STORAGE] == PackageManager.PERMISSION_GRANTED
                    ) {
                        pickImage()
                        // process the normal flow
                        //else any one of the permissions is not granted
                    } else {
                        Toast.makeText(this, "Some Permission is Denied", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
                else -> {
                    // Any other request code is handed to the superclass a second time.
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
                    return
                }
            }
        } else {
            Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show()
            return
        }
    }

    // Reads weight and height from the edit texts rather than from the picker fields, formats
    // height for the current unit and sends UpdateFamilyRequest. The reply arrives in
    // updateFamilyLiveData.
    private fun callUpdateProfileDetailsApi() {
        // Typed decimals are kept here: "70.4" is sent as "70.4", although the seek bar showed 70.
        weightValue = findViewById<AppCompatEditText>(R.id.etWeight).text.toString().toDouble()
        when (measureUnitHeight) {
            MEASURE_UNIT_HEIGHT.CM -> {
                heightValueCm =
                    findViewById<AppCompatEditText>(R.id.etHeight).text.toString().toDouble()
                // For example, etHeight "170" becomes 170.0 and is sent as "170.0".
                heightValue = "$heightValueCm"
            }
            MEASURE_UNIT_HEIGHT.INCH -> {
                heightValueFt =
                    findViewById<AppCompatEditText>(R.id.etHeightFt).text.toString().toDouble()
                heightValueInch =
                    findViewById<AppCompatEditText>(R.id.etHeightInch).text.toString().toDouble()
                // Inches lose their decimal part. Feet "5" and inches "11" give "5.11", and 5 ft 1
                // in gives "5.1"; setFamilyData splits on the dot, so that round trip yields "5"
                // and "1" again.
                val last = "${heightValueInch}".substringBefore(".")

                heightValue = "${heightValueFt.toInt()}.${last}"
            }
        }
        // The weight unit comes from the tvWeightUnit label ("Kg" or "lbs", set by
        // changeButtonColorWeight), while heightUnit is "cm" or "ft".
        val updateFamilyRequest = UpdateFamilyRequest(
            true,
            "${dobString}",
            "${firstNameString}", genderString, "${lastNameString}", heightValue, heightUnit,
            "${userIdString}", "${weightValue}", findViewById<TextView>(R.id.tvWeightUnit)
                .text
                .toString()
        )
        viewModel.updateFamilyMember(updateFamilyRequest)
    }

    // Checks run in order and stop at the first failure, each showing a toast: first name, last
    // name (both "Enter Name"), gender, date of birth, weight, then height.
    private fun validateUser(): Boolean {
        if (firstNameString.isEmpty()) {
            Toast.makeText(this, "Enter Name", Toast.LENGTH_SHORT).show()
            return false
        }
        if (lastNameString.isEmpty()) {
            Toast.makeText(this, "Enter Name", Toast.LENGTH_SHORT).show()
            return false
        }
        if (genderString.isEmpty()) {
            Toast.makeText(this, "Select Gender", Toast.LENGTH_SHORT).show()
            return false
        }
        if (dobString.isEmpty()) {
            Toast.makeText(this, "Select DOB", Toast.LENGTH_SHORT).show()
            return false
        }
        // The zero test uses weightValue, which follows the seek bar, so any weight that rounds to
        // 0 fails even if the text is not empty.
        if (findViewById<AppCompatEditText>(R.id.etWeight).text == null ||
            findViewById<AppCompatEditText>(R.id.etWeight).text.toString().isEmpty() ||
            weightValue == 0.0
        ) {
            Toast.makeText(this, "Select Weight", Toast.LENGTH_SHORT).show()
            return false
        } else {
            // Height is checked only for the unit shown now. For centimetres, blank or non-numeric
            // text counts as 0 and fails. For feet/inches, both fields must be filled and at least
            // one must be non-zero: 5 and 0 passes, 0 and 0 fails.
            val heightValid = when (measureUnitHeight) {
                MEASURE_UNIT_HEIGHT.CM -> {
                    (findViewById<AppCompatEditText>(R.id.etHeight).text.toString().toDoubleOrNull() ?: 0.0) != 0.0
                }
                MEASURE_UNIT_HEIGHT.INCH -> {
                    findViewById<AppCompatEditText>(R.id.etHeightFt).text != null &&
                            !findViewById<AppCompatEditText>(R.id.etHeightFt).text.toString()
                                .isEmpty() &&
                            findViewById<AppCompatEditText>(R.id.etHeightInch).text != null &&
                            !findViewById<AppCompatEditText>(R.id.etHeightInch).text.toString()
                                .isEmpty() &&
                            (findViewById<AppCompatEditText>(R.id.etHeightFt).text.toString()
                                .toDouble() != 0.0 ||
                                    findViewById<AppCompatEditText>(R.id.etHeightInch).text.toString()
                                        .toDouble() != 0.0)

                }
            }
            if (!heightValid) {
                Toast.makeText(this, "Select Height", Toast.LENGTH_SHORT).show()
                return false
            }
            return true
        }
    }

    // Highlights the chosen weight button with capsule_green, clears the other button's background
    // and swaps the text colours. It also sets tvWeightUnit, which is the unit sent in the update.
    // Above API 23 the drawable is loaded directly; otherwise it goes through
    // VectorDrawableCompat.
    private fun changeButtonColorWeight(measureUnit: MEASURE_UNIT_WEIGHT) {
        when (measureUnit) {
            MEASURE_UNIT_WEIGHT.KG -> {
                if (Build.VERSION.SDK_INT > 23) {
                    val bmp = resources.getDrawable(R.drawable.capsule_green, theme)
                    findViewById<AppCompatButton>(R.id.btnWeightKg).setBackgroundDrawable(bmp)
                } else {
                    val bmp = VectorDrawableCompat.create(
                        resources,
                        R.drawable.capsule_green,
                        theme
                    )
                    findViewById<AppCompatButton>(R.id.btnWeightKg).setBackgroundDrawable(bmp)
                }
                findViewById<TextView>(R.id.tvWeightUnit).setText("Kg")
                findViewById<AppCompatButton>(R.id.btnWeightLbs).setBackgroundDrawable(null)
                findViewById<AppCompatButton>(R.id.btnWeightKg).setTextColor(resources.getColor(R.color.white))
                findViewById<AppCompatButton>(R.id.btnWeightLbs).setTextColor(
                    resources.getColor(
                        R.color.black_heading_1
                    )
                )
            }
            MEASURE_UNIT_WEIGHT.LBS -> {
                if (Build.VERSION.SDK_INT > 23) {
                    val bmp = resources.getDrawable(R.drawable.capsule_green, theme)
                    findViewById<AppCompatButton>(R.id.btnWeightLbs).setBackgroundDrawable(bmp)
                } else {
                    val bmp = VectorDrawableCompat.create(
                        resources,
                        R.drawable.capsule_green,
                        theme
                    )
                    findViewById<AppCompatButton>(R.id.btnWeightLbs).setBackgroundDrawable(bmp)
                }
                findViewById<AppCompatButton>(R.id.btnWeightKg).setBackgroundDrawable(null)
                findViewById<AppCompatButton>(R.id.btnWeightLbs).setTextColor(resources.getColor(R.color.white))
                findViewById<AppCompatButton>(R.id.btnWeightKg).setTextColor(
                    resources.getColor(
                        R.color.black_heading_1
                    )
                )
                findViewById<TextView>(R.id.tvWeightUnit).setText("lbs")
            }
        }
    }

    // Sets the default rulers (150 cm, 5 ft, 11 in) and attaches listeners that copy each ruler's
    // value into its edit text and its height field. The edit text watchers call selectValue back,
    // so ruler and text stay in step; intermediate values are ignored.
    private fun initRulerPickers() {
        findViewById<RulerValuePicker>(R.id.ruler_picker_cm).selectValue(150)
        findViewById<RulerValuePicker>(R.id.ruler_picker_feet).selectValue(5)
        findViewById<RulerValuePicker>(R.id.ruler_picker_inch).selectValue(11)

        findViewById<RulerValuePicker>(R.id.ruler_picker_cm).setValuePickerListener(object :
            RulerValuePickerListener {
            override fun onValueChange(selectedValue: Int) {
                // For example, the cm ruler stopping on 172 writes "172", and the etHeight watcher
                // then selects 172 again.
                findViewById<AppCompatEditText>(R.id.etHeight).setText("$selectedValue")
                if (findViewById<AppCompatEditText>(R.id.etHeight).text != null) {
                    findViewById<AppCompatEditText>(R.id.etHeight).setSelection(
                        findViewById<AppCompatEditText>(R.id.etHeight).text!!.length
                    )
                }
                heightValueCm = selectedValue.toDouble()
            }

            override fun onIntermediateValueChange(selectedValue: Int) {
            }

        })
        findViewById<RulerValuePicker>(R.id.ruler_picker_feet).setValuePickerListener(object :
            RulerValuePickerListener {
            override fun onValueChange(selectedValue: Int) {
                findViewById<AppCompatEditText>(R.id.etHeightFt).setText("$selectedValue")
                if (findViewById<AppCompatEditText>(R.id.etHeightFt).text != null) {
                    findViewById<AppCompatEditText>(R.id.etHeightFt).setSelection(
                        findViewById<AppCompatEditText>(R.id.etHeightFt).text!!.length
                    )
                }
                heightValueFt = selectedValue.toDouble()
            }

            override fun onIntermediateValueChange(selectedValue: Int) {

            }

        })
        findViewById<RulerValuePicker>(R.id.ruler_picker_inch).setValuePickerListener(object :
            RulerValuePickerListener {
            override fun onValueChange(selectedValue: Int) {
                findViewById<AppCompatEditText>(R.id.etHeightInch).setText("$selectedValue")
                if (findViewById<AppCompatEditText>(R.id.etHeightInch).text != null) {
                    findViewById<AppCompatEditText>(R.id.etHeightInch).setSelection(
                        findViewById<AppCompatEditText>(R.id.etHeightInch).text!!.length
                    )
                }
                heightValueInch = selectedValue.toDouble()
            }

            override fun onIntermediateValueChange(selectedValue: Int) {

            }

        })
    }


    // Attaches three observers. Every error case shows its message in a toast, and loading states
    // do nothing.
    private fun initResponseHandlers() {
        viewModel.updateFamilyLiveData.observe(this,
            Observer { response ->
                when (response) {
                    is Resource.Success -> {
                        // A successful update with data closes the screen and returns to the one
                        // that opened it; if the data is null, the screen stays open.
                        response.data?.let { resp ->
                            finish()
                        }
                    }
                    is Resource.Error -> {
                        response.message?.let {
                            Toast.makeText(this, "An error occured: $it", Toast.LENGTH_LONG)
                                .show()
                        }


                    }
                    is Resource.Loading -> {
                        response.message
                    }
                }
            })

        viewModel.getUserDetailsLiveData.observe(this, Observer { response ->
            when (response) {
                is Resource.Success -> {
                    // Saves the fetched user as PrimaryUserData under the user's id, then closes
                    // this screen and opens HomeActivity. resp.user must not be null.
                    response.data?.let { resp ->
                        var primaryUser = PrimaryUserData(
                            "${resp.user!!.userId}",
                            resp
                        )

                        viewModel.saveUserData(primaryUser)
                        finish()
                        startActivity(Intent(this, HomeActivity::class.java))
                    }
                }
                is Resource.Error -> {
                    response.message?.let {
                        Toast.makeText(this, "An error occured: $it", Toast.LENGTH_LONG)
                            .show()
                    }
                }
                is Resource.Loading -> {
                    response.message
                }
            }
        })


        viewModel.uploadProfilePicLiveData.observe(this, Observer { response ->
            when (response) {
                is Resource.Success -> {
                    // Chains the photo upload to the details update: only the status "CREATED"
                    // goes on to send the details, and any other success status ends the save
                    // here.
                    response.data?.let { resp ->
                        if (resp.status == "CREATED") {
                            callUpdateProfileDetailsApi()
                        }
                    }
                }
                is Resource.Error -> {
                    response.message?.let {
                        Toast.makeText(this, "An error occured: $it", Toast.LENGTH_LONG)
                            .show()
                    }
                }
                is Resource.Loading -> {
                    response.message
                }
            }
        })
    }

    // The name watchers copy text into firstNameString and lastNameString, which validation and
    // the request use. The number watchers move the paired seek bar or ruler to the rounded value.
    private fun addTextChangeListeners() {
        findViewById<AppCompatEditText>(R.id.etFirstName).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                firstNameString = s.toString()
            }

        })
        findViewById<AppCompatEditText>(R.id.etLastName).addTextChangedListener(object :
            TextWatcher {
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
                // Non-numeric text sets progress to 0, and "70.6" moves the bar to 71. Because the
                // change does not come from the user, onProgressChanged keeps the typed text.
                if (s != null && s.isNotEmpty()) {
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

                if (s != null && s.isNotEmpty()) {
                    // For example, "172.4" selects 172 on the cm ruler; empty or non-numeric text
                    // selects 0.
                    findViewById<RulerValuePicker>(R.id.ruler_picker_cm).selectValue(s.toString().toDoubleOrNull()?.roundToInt() ?: 0)
                } else {
                    findViewById<RulerValuePicker>(R.id.ruler_picker_cm).selectValue(0)
                }
            }

        })
        findViewById<AppCompatEditText>(R.id.etHeightFt).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.isNotEmpty()) {
                    // Feet text is rounded to the nearest whole number before it is selected, so
                    // "5.6" selects 6; empty text selects 0.
                    findViewById<RulerValuePicker>(R.id.ruler_picker_feet).selectValue(s.toString().toDouble().roundToInt())
                } else {
                    findViewById<RulerValuePicker>(R.id.ruler_picker_feet).selectValue(0)
                }
            }

        })

        findViewById<AppCompatEditText>(R.id.etHeightInch).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.isNotEmpty()) {
                    // Same rounding for inches: "10.5" selects 11; empty text selects 0.
                    findViewById<RulerValuePicker>(R.id.ruler_picker_inch).selectValue(s.toString().toDouble().roundToInt())
                } else {
                    findViewById<RulerValuePicker>(R.id.ruler_picker_inch).selectValue(0)
                }
            }

        })
    }

    // Fills the form from the member. The member must carry both user and userPersonalInfo, since
    // each is forced with !!.
    private fun setFamilyData(familyGroup: SecondaryUser) {
        val user = familyGroup.user!!
        val userInfo = familyGroup.userPersonalInfo!!

        userIdString = user.userId.toString()
        findViewById<AppCompatEditText>(R.id.etFirstName).setText(userInfo.firstName)
        findViewById<AppCompatEditText>(R.id.etLastName).setText(userInfo.lastName)
        // Any gender other than "male" in any letter case, including null, is shown and stored as
        // FEMALE.
        if (userInfo.gender.equals("Male", true)) {
            findViewById<FrameLayout>(R.id.flMale).background =
                resources.getDrawable(R.drawable.dark_purple_circular_background, theme)
            findViewById<FrameLayout>(R.id.flFemale).background =
                resources.getDrawable(R.drawable.circular_background, theme)
            genderString = "MALE"
        } else {
            findViewById<FrameLayout>(R.id.flFemale).background =
                resources.getDrawable(R.drawable.dark_purple_circular_background, theme)
            findViewById<FrameLayout>(R.id.flMale).background =
                resources.getDrawable(R.drawable.circular_background, theme)
            genderString = "FEMALE"
        }

        // A missing or unparseable date of birth is ignored. dobString then stays empty, so
        // validateUser asks for a date, and dobDate stays today.
        try {
            val cal = Calendar.getInstance()
            // The stored date is read with the pattern dd/MM/yyyy. On success, dobDate, both date
            // fields and dobString are all filled from the same calendar.
            val date = ConvertUtils.getDateFromString(userInfo.dateOfBirth!!, "dd/MM/yyyy")
            cal.time = date
            val dob = cal.time
            dobDate = cal.time
            val formatteddate = ConvertUtils.getFormattedDateFromDate(dob, "dd/MM/yyyy")
            findViewById<AppCompatEditText>(R.id.etDateOfBirth).setText(formatteddate)
            // Zero padding is dropped here: a stored "07/03/1990" gives dobString "7/3/1990".
            dobString = "${cal[Calendar.DATE]}/${cal[Calendar.MONTH] + 1}/${cal[Calendar.YEAR]}"
            findViewById<AppCompatEditText>(R.id.etDate).setText(formatteddate)
        } catch (e: Exception) {

        }
        try {
            // The photo is loaded only when a non-empty URL exists; any load failure is ignored
            // and the layout's image stays.
            if (userInfo.profilePicUrl != null && !userInfo.profilePicUrl!!.isEmpty()
            )
                Glide.with(this).load(userInfo.profilePicUrl)
                    .into(findViewById<CircleImageView>(R.id.ivProfilePic))
        } catch (e: Exception) {

        }
        if (userInfo.userWeight != null) {
            // Setting the text fires the etWeight watcher, and the next line then sets progress
            // from the truncated value. For example, "72.5" first rounds the bar to 73, then sets
            // it to 72, and onProgressChanged leaves weightValue at 72.0.
            findViewById<AppCompatEditText>(R.id.etWeight).setText(userInfo.userWeight)
            var weight = userInfo.userWeight!!.toDouble().toInt()
            findViewById<SeekBar>(R.id.sbWeight).progress = weight
        }
        if (userInfo.userHeightUnit != null) {
            // Only "cm" and "ft" are recognised; any other unit leaves the cm layout and the ruler
            // defaults in place. For "cm", a stored "170.0" selects 170 on the ruler.
            when (userInfo.userHeightUnit!!) {
                "cm" -> {
                    measureUnitHeight = MEASURE_UNIT_HEIGHT.CM
                    changeButtonColorHeight(measureUnitHeight)
                    findViewById<RulerValuePicker>(R.id.ruler_picker_cm).selectValue(
                        userInfo.userHeight!!.toDouble().toInt()
                    )
                    findViewById<AppCompatEditText>(R.id.etHeight).setText(userInfo.userHeight)
                }
                "ft" -> {
                    measureUnitHeight = MEASURE_UNIT_HEIGHT.INCH
                    changeButtonColorHeight(measureUnitHeight)
                    // Splits the stored "ft.in" string. For example, "5.11" gives "5" and "11"; with
                    // no dot the inches are "0".
                    val first = userInfo.userHeight!!.substringBefore(".")
                    val second = userInfo.userHeight!!.substringAfter(".", "0")

                    findViewById<AppCompatEditText>(R.id.etHeightFt).setText(first)
                    findViewById<AppCompatEditText>(R.id.etHeightInch).setText(second)

                    // The rulers get the whole-number parts of the split strings, such as 5 and
                    // 11.
                    findViewById<RulerValuePicker>(R.id.ruler_picker_feet).selectValue(first.toDouble().toInt())
                    findViewById<RulerValuePicker>(R.id.ruler_picker_inch).selectValue(second.toDouble().toInt())
                }
            }
        }
        if (userInfo.userWeightUnit != null) {
            // Weight units must match "kg" or "lbs" exactly; anything else keeps KG.
            when (userInfo.userWeightUnit!!) {
                "kg" -> measureUnitWeight = MEASURE_UNIT_WEIGHT.KG
                "lbs" -> measureUnitWeight = MEASURE_UNIT_WEIGHT.LBS
            }
        }

        // Runs after the unit is chosen, so the highlighted button and tvWeightUnit show the
        // stored unit.
        changeButtonColorWeight(measureUnitWeight)
    }

    // For centimetres, shows the cm ruler and llHeightCm and hides the feet/inch views; for
    // feet/inches, does the reverse. Either way it sets heightUnit and highlights the chosen
    // button.
    private fun changeButtonColorHeight(measureUnit: MEASURE_UNIT_HEIGHT) {
        when (measureUnit) {
            MEASURE_UNIT_HEIGHT.CM -> {
                findViewById<RulerValuePicker>(R.id.ruler_picker_cm).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llFeetInch).visibility = View.GONE
                heightUnit = "cm"
                if (Build.VERSION.SDK_INT > 23) {
                    val bmp = resources.getDrawable(R.drawable.capsule_green, theme)
                    findViewById<AppCompatButton>(R.id.btnCm).setBackgroundDrawable(bmp)
                } else {
                    val bmp = VectorDrawableCompat.create(
                        resources,
                        R.drawable.capsule_green,
                        theme
                    )
                    findViewById<AppCompatButton>(R.id.btnCm).setBackgroundDrawable(bmp)
                }
                if (Build.VERSION.SDK_INT > 23) {
                    val bmp = resources.getDrawable(R.drawable.capsule_grey, theme)
                } else {
                    val bmp = VectorDrawableCompat.create(
                        resources,
                        R.drawable.capsule_grey,
                        theme
                    )
                }
                findViewById<AppCompatButton>(R.id.btnFeetInch).setBackgroundDrawable(null)
                findViewById<AppCompatButton>(R.id.btnCm).setTextColor(resources.getColor(R.color.white))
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
                if (Build.VERSION.SDK_INT > 23) {
                    val bmp = resources.getDrawable(R.drawable.capsule_green, theme)
                    findViewById<AppCompatButton>(R.id.btnFeetInch).setBackgroundDrawable(bmp)
                } else {
                    val bmp = VectorDrawableCompat.create(
                        resources,
                        R.drawable.capsule_green,
                        theme
                    )
                    findViewById<AppCompatButton>(R.id.btnFeetInch).setBackgroundDrawable(bmp)
                }
                if (Build.VERSION.SDK_INT > 23) {
                    val bmp = resources.getDrawable(R.drawable.capsule_grey, theme)
                } else {
                    val bmp = VectorDrawableCompat.create(
                        resources,
                        R.drawable.capsule_grey,
                        theme
                    )
                }
                findViewById<AppCompatButton>(R.id.btnCm).setBackgroundDrawable(null)
                findViewById<AppCompatButton>(R.id.btnCm).setTextColor(
                    resources.getColor(
                        R.color.black_heading_1
                    )
                )
                findViewById<AppCompatButton>(R.id.btnFeetInch).setTextColor(resources.getColor(R.color.white))
                findViewById<LinearLayout>(R.id.llHeightCm).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llHeightFt).visibility = View.VISIBLE
            }
        }
    }


    // On a successful pick, ImagePicker turns the result into a bitmap. createPhotoForUpload
    // processes and stores it in profileImageChanged, and the file is then decoded again for the
    // preview.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK) {
            if (resultCode == RESULT_OK && requestCode == PICK_IMAGE_ID) {
                // Failures while reading, saving or decoding the picked image are logged, and the
                // user sees a short message.
                try {
                    var bitmap: Bitmap? = ImagePicker.getImageFromResult(
                        this,
                        resultCode,
                        data
                    )

                    if (bitmap != null) {
                        createPhotoForUpload(bitmap)
                    }
                    if (profileImageChanged!!.exists()) {
                        val myBitmap: Bitmap =
                            BitmapFactory.decodeFile(profileImageChanged!!.absolutePath)
                        val myImage = findViewById<CircleImageView>(R.id.ivProfilePic)
                        myImage.setImageBitmap(myBitmap)
                    }
                    Log.d(TAG, "onActivityResult: $profileImageChanged")
                } catch (ex: Exception) {
                    Log.d(TAG, "onActivityResult: $ex")
                    Toast.makeText(this, "Could not load the image", Toast.LENGTH_SHORT).show()

                    ex.printStackTrace()
                }
            }
        }
    } //creates actual photo for uploading to server

    // Saves the picked bitmap, inserts a copy into MediaStore so that its path can be passed to
    // rotateBitmap, and saves the rotated result. From API 24 it then makes a circular copy,
    // inserts that into MediaStore and resolves its file path into profileImageChanged. Each call
    // adds two images to MediaStore.
    private fun createPhotoForUpload(photo: Bitmap): Bitmap? {
        var photo: Bitmap? = photo
        var uri: Uri
        uri = saveImageOnDisk(photo!!, this)
        val uri2 = getImageUri(this, photo)
        val resizedPhoto = rotateBitmap(uri2.path.toString(), photo)
        // Without a rotated bitmap, photo becomes null below and the !! on the next insert throws;
        // onActivityResult catches that and shows its message.
        if (resizedPhoto != null) {
            uri = saveImageOnDisk(resizedPhoto, this)
        }
        photo = resizedPhoto
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photo = if (photo != null) getCircularBitmap(photo) else null
        }
        val uri3 = getImageUri(this, photo!!)
        profileImageChanged = File(getRealPathFromURI(uri3))
        Log.d(TAG, "createPhotoForUpload: $profileImageChanged")
        if (profileImageChanged!!.exists()) {
            val myBitmap: Bitmap = BitmapFactory.decodeFile(profileImageChanged!!.absolutePath)
            val myImage = findViewById<CircleImageView>(R.id.ivProfilePic)
            myImage.setImageBitmap(myBitmap)
        }

        return photo
    }
    // Inserts the bitmap into MediaStore under the title "IMG_" plus the current time in
    // milliseconds, and parses the returned string as a Uri.
    fun getImageUri(inContext: Context, inImage: Bitmap): Uri {
        val bytes = ByteArrayOutputStream()
        inImage.compress(Bitmap.CompressFormat.JPEG, 50, bytes)
        val path = MediaStore.Images.Media.insertImage(inContext.contentResolver, inImage, "IMG_" + System.currentTimeMillis(), null)
        return Uri.parse(path)
    }

    // Queries the Uri and reads the DATA column of its first row, which holds the file path;
    // cursor.use closes the cursor after the read.
    fun getRealPathFromURI(uri: Uri?): String {
        val cursor = contentResolver.query(uri!!, null, null, null, null)!!
        return cursor.use {
            cursor.moveToFirst()
            val idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
            cursor.getString(idx)
        }
    }
}
