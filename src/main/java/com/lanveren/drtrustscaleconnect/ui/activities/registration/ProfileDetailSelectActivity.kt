/*
 * Collects a user's name from the launching intent, plus gender, birth date, height and weight
 * entered on screen, validates them and sends them as a CreateUserPersonalInfoRequest through
 * MainViewModel. Height can be entered in centimetres or in feet and inches, and weight in kg or
 * lbs. Each edit text and its ruler or seek bar feed one another through listeners, and the
 * request reads the edit texts at submit time. The unit toggles decide which height fields count
 * and which unit labels go out with the request. A bottom sheet serves as the loader while the
 * request runs, and on success the activity asks for user details, whose reply a separate observer
 * handles.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.registration

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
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
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import butterknife.BindView
import butterknife.ButterKnife

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.kevalpatel2106.rulerpicker.RulerValuePicker
import com.kevalpatel2106.rulerpicker.RulerValuePickerListener
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.db.UserPreferences
import com.lanveren.drtrustscaleconnect.db.room.UserDatabase
import com.lanveren.drtrustscaleconnect.models.requests.CreateUserPersonalInfoRequest
import com.lanveren.drtrustscaleconnect.models.responses.createPersonalInfo.CreatePersonalInfoResponse
import com.lanveren.drtrustscaleconnect.network.Resource
import com.lanveren.drtrustscaleconnect.repository.MainRepository
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewModel
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewmodelProviderFactory

import io.realm.Realm
import io.realm.mongodb.App
import io.realm.mongodb.AppConfiguration

import kotlin.math.roundToInt

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * All form state lives in the fields below and is written by the view listeners that onCreate
 * installs; none of it is put into or read back from a Bundle.
 */
class ProfileDetailSelectActivity : AppCompatActivity() {
    val TAG = "ProfileDetailSelectActi"
    /**
     * Current height unit: CM shows the centimetre ruler and field, INCH the feet and inch pair.
     * changeButtonColorHeight must run after every change so that heightUnit and the visible views
     * follow it.
     */
    var measureUnitHeight = MEASURE_UNIT_HEIGHT.CM
    /**
     * Current weight unit. The request carries it only through the tvWeightUnit label set by
     * changeButtonColorWeight; the number itself is sent as typed.
     */
    var measureUnitWeight = MEASURE_UNIT_WEIGHT.KG
    /**
     * Per-unit height numbers, updated by the ruler listeners and overwritten from the edit texts
     * when the request is built.
     */
    private var heightValueCm = 0.0
    private var heightValueFt = 0.0
    private var heightValueInch = 0.0
    /**
     * Filled from the intent in onCreate. The last name is sent but never validated.
     */
    private var firstNameString = ""
    private var lastNameString = ""
    /**
     * Birth date text sent in the request; validateUser refuses to continue while it is empty. The
     * date done button fills etDateOfBirth, not this field.
     */
    var dobString = ""
    /**
     * Height as text for the request, for example "170.0" in cm or "5.11" for 5 ft 11 in. It stays
     * "0" until callUpdateProfileDetailsApi sets it.
     */
    private var heightValue = "0"
    /**
     * Either cm or ft, set by changeButtonColorHeight. onCreate calls that once, so this is
     * non-null before any request.
     */
    private var heightUnit: String? = null
    /**
     * Set from the seek bar progress as the user types or drags, which lets validateUser reject a
     * weight that rounds to 0. It is then replaced by the exact typed value at submit.
     */
    private var weightValue = 0.0
    private var weightUnit: String? = null
    /**
     * Stored user id, read once in onCreate and sent with the request.
     */
    private var userIdString = ""
    /**
     * Empty until a gender circle is tapped, then MALE or FEMALE, with the last tap winning.
     */
    private var genderString = ""
    val appID = "drtrust_production-uoeoq"
    lateinit var app : App
    /**
     * Only read() uses this, so it must be assigned before read() is called or the lateinit access
     * throws.
     */
    private lateinit var dataStore: DataStore<Preferences>
    // the Realm class is our access point to the local database
    lateinit var realm: Realm
    /**
     * Behaviour of loader_bottom_sheet, made in initBottomSheet and fetched again in
     * callUpdateProfileDetailsApi. BottomSheetBehavior.from returns the behaviour attached to the
     * view's layout params, so both fetches point at the same sheet. Handlers use !! on it and
     * rely on initBottomSheet having run.
     */
    var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null
    /**
     * Views bound by ButterKnife.bind in onCreate. They stay null until that call, and
     * initBottomSheet dereferences them with !!.
     */
    @BindView(R.id.loader_bottom_sheet)
    @JvmField
    var loader_bottom_sheet: ConstraintLayout? = null

    @BindView(R.id.tvBottombarHeading)
    @JvmField
    var tvBottombarHeading: TextView? = null

    @BindView(R.id.tvBottombarDescription)
    @JvmField
    var tvBottombarDescription: TextView? = null

    @BindView(R.id.tvBottombarNote)
    @JvmField
    var tvBottombarNote: TextView? = null

    /**
     * Assigned in onCreate before initResponseHandlers and before any click handler can run.
     */
    lateinit var viewModel: MainViewModel
    internal lateinit var userPreferences: UserPreferences
    /**
     * Keys read from the launching intent for the first and last name.
     */
    companion object{
        val FIRST_NAME="first_name"
        val LAST_NAME="last_name"
        val DOB="dob"
    }


    @SuppressLint("ResourceAsColor")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_detail_select)
        // ButterKnife.bind needs the layout set first and must precede initBottomSheet, which
        // reads the bound views.
        ButterKnife.bind(this)
       userPreferences= UserPreferences(this)

        var configuration =
            AppConfiguration.Builder(appID)
                .appName("nureca")
                .build();
        app = App(configuration)
         // Blocks onCreate until the first user_id value is emitted. If that value is null,
         // toString() turns it into the text null, which is then sent as is.
         runBlocking { userIdString=userPreferences.user_id.first().toString() }

        // loading data from intent
        val intent = intent
        // getStringExtra returns null for a missing extra, and toString() turns that into the text
        // null, which is non-empty for validateUser's check.
        firstNameString=intent.getStringExtra(FIRST_NAME).toString()
        lastNameString=intent.getStringExtra(LAST_NAME).toString()

        //init bottom sheet
        initBottomSheet()
        //main viewModel
        val userDatabase:UserDatabase= UserDatabase(this)
        // The factory supplies the repository. ViewModelProvider keeps one MainViewModel per
        // activity scope, so the same instance survives a configuration change.
        val mainRepository=MainRepository(userPreferences,userDatabase)
        val factory=MainViewmodelProviderFactory(application,mainRepository)
        viewModel=ViewModelProvider(this,factory).get(MainViewModel::class.java)

        // Registered once here, so the user details reply is already observed before a success can
        // request it.
        initResponseHandlers()
        //open previous screen
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            // Closes this screen the same way as the system back action.
            onBackPressed()
        }
        //male  onclick

       findViewById<FrameLayout>(R.id.flMale).setOnClickListener {
           // Swaps the two circle backgrounds so only the chosen gender looks selected.
           findViewById<FrameLayout>(R.id.flMale).background=resources.getDrawable(R.drawable.dark_purple_circular_background,theme)
           findViewById<FrameLayout>(R.id.flFemale).background=resources.getDrawable(R.drawable.circular_background,theme)
           genderString="MALE"
       }
        //female  onclick
        findViewById<FrameLayout>(R.id.flFemale).setOnClickListener {
            findViewById<FrameLayout>(R.id.flFemale).background=resources.getDrawable(R.drawable.dark_purple_circular_background,theme)
            findViewById<FrameLayout>(R.id.flMale).background=resources.getDrawable(R.drawable.circular_background,theme)
            genderString="FEMALE"
        }

        //init ruler pickers for height
        initRulerPickers()

//        add text watchers from edittext to seekbar
        addHeightWeightTextChangeListeners()

        //setting initial height measurement unit
        changeButtonColorHeight(measureUnitHeight)
        //changing button color and background
        changeButtonColorWeight(measureUnitWeight)
        //cm onclick
        findViewById<AppCompatButton>(R.id.btnCm).setOnClickListener {
            // Setting the field alone is not enough: changeButtonColorHeight also swaps the
            // visible views and sets heightUnit.
            measureUnitHeight = MEASURE_UNIT_HEIGHT.CM
            changeButtonColorHeight(measureUnitHeight)
        }

        //foot_inch onclick
        findViewById<AppCompatButton>(R.id.btnFeetInch).setOnClickListener {
            // INCH is the feet and inch mode, and heightUnit becomes ft.
            measureUnitHeight = MEASURE_UNIT_HEIGHT.INCH
            changeButtonColorHeight(measureUnitHeight)
        }
           //weight unit for weight kg
        findViewById<AppCompatButton>(R.id.btnWeightKg).setOnClickListener {
            // Also changes the tvWeightUnit label, which is the weight unit sent with the request.
            measureUnitWeight = MEASURE_UNIT_WEIGHT.KG
            changeButtonColorWeight(measureUnitWeight)
        }
        //weight unit lbs
        findViewById<AppCompatButton>(R.id.btnWeightLbs).setOnClickListener {
            measureUnitWeight = MEASURE_UNIT_WEIGHT.LBS
            changeButtonColorWeight(measureUnitWeight)
        }
        //continue button
        findViewById<AppCompatButton>(R.id.btnContinueToPairDevice).setOnClickListener {
            // validateUser shows a toast for the first missing value and returns false, so the
            // request starts only when every check passes.
            if (validateUser()) {
                callUpdateProfileDetailsApi()
            }
        }

        //seekbar on progress change
        findViewById<SeekBar>(R.id.sbWeight).setOnSeekBarChangeListener(object :

            SeekBar.OnSeekBarChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // A dragged bar writes the text, which fires the etWeight watcher, which sets the
                // same progress back. SeekBar ignores a progress equal to its current one, so the
                // loop stops after one round.
                if (fromUser) findViewById<AppCompatEditText>(R.id.etWeight).setText(progress.toString())
                // Any progress change, whether from the user or from code, updates weightValue.
                // Typing 0.3 rounds the bar to 0, and validation then fails.
                weightValue=progress.toDouble()
                if(findViewById<AppCompatEditText>(R.id.etWeight).text != null){
                    // Moves the cursor to the end so the next typed digit is appended.
                    findViewById<AppCompatEditText>(R.id.etWeight).setSelection(findViewById<AppCompatEditText>(R.id.etWeight).text!!.length)

                }

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {


            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })

//        done btn of bottom sheet
        findViewById<AppCompatButton>(R.id.btnDateDone).setOnClickListener {
            // Copies the picked date text into the visible field and collapses the sheet;
            // dobString is not changed here.
            findViewById<AppCompatEditText>(R.id.etDateOfBirth).setText(findViewById<AppCompatEditText>(R.id.etDate).text.toString())
            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        }
//        dob click
        findViewById<ImageView>(R.id.ivCalender).setOnClickListener (ProfileDetailSelectOnClickListener(this))
        findViewById<AppCompatEditText>(R.id.etDateOfBirth).setOnClickListener (DobClickListener(this))

    }

    /**
     * Links each edit text to its picker: weight to sbWeight, cm height to ruler_picker_cm, and
     * feet and inches to their own rulers. Each watcher resets its picker to 0 when the text is
     * empty.
     */
    private fun addHeightWeightTextChangeListeners() {
//        weight editetext on text change
        findViewById<AppCompatEditText>(R.id.etWeight).addTextChangedListener(object:
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (s!=null && !s.isEmpty()){
                    // Decimal input is rounded for the bar: 72.6 moves it to 73, and the field keeps
                    // "72.6". A value outside the bar's range is clamped by SeekBar.
                    s.toString().toFloatOrNull()?.let { findViewById<SeekBar>(R.id.sbWeight).progress = it.roundToInt() }
                }else{
                    // Clearing the field resets the bar to 0, so weightValue becomes 0.0 through
                    // onProgressChanged.
                    findViewById<SeekBar>(R.id.sbWeight).progress=0
                }
            }
        })

        //        height cm edittext on text change
        findViewById<AppCompatEditText>(R.id.etHeight).addTextChangedListener(object:
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (s!=null && !s.isEmpty()){
                    // Rounds the value, so 172.4 selects 172 while the text stays 172.4. Text that
                    // is not a number leaves the ruler as it is.
                    s.toString().toDoubleOrNull()?.let { findViewById<RulerValuePicker>(R.id.ruler_picker_cm).selectValue(it.roundToInt()) }
                }else{
                    findViewById<RulerValuePicker>(R.id.ruler_picker_cm). selectValue(0)
                }
            }
        })

//        height Ft  edittext on text change
        findViewById<AppCompatEditText>(R.id.etHeightFt).addTextChangedListener(object:
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (s!=null && !s.isEmpty()){
                    // Rounds the typed feet, so 5.6 selects 6 on the feet ruler.
                    findViewById<RulerValuePicker>(R.id.ruler_picker_feet).selectValue(s.toString().toDouble().roundToInt())
                }else{
                    findViewById<RulerValuePicker>(R.id.ruler_picker_feet).selectValue(0)
                }
            }
        })

        //        height Inch  edittext on text change
        findViewById<AppCompatEditText>(R.id.etHeightInch).addTextChangedListener(object:
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (s!=null && !s.isEmpty()){
                    // Rounds the typed inches the same way, so 10.5 selects 11.
                    findViewById<RulerValuePicker>(R.id.ruler_picker_inch).selectValue(s.toString().toDouble().roundToInt())
                }else{
                    findViewById<RulerValuePicker>(R.id.ruler_picker_inch).selectValue(0)
                }
            }
        })
    }
    /**
     * Sends every user details result to ProfileDetailSelectActivityResponseObserver for the
     * lifetime of this activity.
     */
    private fun initResponseHandlers() {
        viewModel.getUserDetailsLiveData.observe(this,ProfileDetailSelectActivityResponseObserver(this))
    }

    private fun callUpdateProfileDetailsApi() {
        // Reads the exact text, so a typed 72.6 is sent as "72.6" even though the bar showed 73.
        weightValue = findViewById<AppCompatEditText>(R.id.etWeight).text.toString().toDouble()
        // Fetches the sheet's behaviour again; the observer below collapses and expands the loader
        // through it.
        bottomSheetBehavior = BottomSheetBehavior.from(loader_bottom_sheet!!)
        //deciding height value according to height units
        when (measureUnitHeight) {
            MEASURE_UNIT_HEIGHT.CM -> {
                heightValueCm = findViewById<AppCompatEditText>(R.id.etHeight).text.toString().toDouble()
                // Double.toString gives at least one decimal, so 170 becomes "170.0".
                heightValue=heightValueCm.toString()}
            MEASURE_UNIT_HEIGHT.INCH -> {
                heightValueFt = findViewById<AppCompatEditText>(R.id.etHeightFt).text.toString().toDouble()
                heightValueInch = findViewById<AppCompatEditText>(R.id.etHeightInch).text.toString().toDouble()
                // Drops the fraction of the inch number, so 11.0 becomes "11"; with 5 ft this
                // gives heightValue "5.11".
                val inches = heightValueInch.toString().substringBefore(".").toString()
                val feet = heightValueFt.toInt().toString()
                heightValue= "$feet.$inches"
            }
            else -> {}
        }


        // Argument order follows the request's constructor: the true flag, birth date, first name,
        // gender, last name, height and its unit, user id, weight, then the tvWeightUnit label (Kg
        // or lbs).
        val createUserPersonalInfoRequest = CreateUserPersonalInfoRequest(
             true,
                dobString,
                firstNameString,
                genderString,
                lastNameString,
                heightValue,
                heightUnit,
                userIdString,
                weightValue.toString(),
                findViewById<TextView>(R.id.tvWeightUnit).text.toString()
        )



        // Starts the call. getCreateUserPersonal is observed right after, and LiveData hands its
        // latest value to a newly active observer, so a state set in between is still delivered.
        viewModel.createUserPersonalAPi(createUserPersonalInfoRequest)

        // The call is made before this observer is attached, on the first tap only; later taps
        // reuse it, so an earlier result is not handled again.
        if (!viewModel.getCreateUserPersonal().hasObservers()) viewModel.getCreateUserPersonal().observe(this,object :Observer<Resource<CreatePersonalInfoResponse>>{
            override fun onChanged(resource: Resource<CreatePersonalInfoResponse>?) {
                when (resource) {
                    is Resource.Success -> {
                        // On success the loader is hidden and user details are requested. That
                        // reply is handled by ProfileDetailSelectActivityResponseObserver, registered in
                        // initResponseHandlers().
                        if (resource.data != null) {
                            // Collapsing with peek height 0 slides the sheet out of view, and the
                            // onSlide callback then hides it.
                            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
                            viewModel.getUserDetails()
                        }
                    }
                    is Resource.Error -> {
                        // An error without a message changes nothing, so the loader stays
                        // expanded.
                        resource.message?.let { message ->
                            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
                            Toast.makeText(
                                   this@ProfileDetailSelectActivity,
                                "An error occured: $message",
                                Toast.LENGTH_LONG
                            ).show()

                        }
                    }
                    is Resource.Loading -> {
                        resource.message
                        // The sheet is made visible before it expands, because onSlide set it to
                        // GONE when it last closed.
                        loader_bottom_sheet!!.visibility = View.VISIBLE
                        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                    else -> {

                    }
                }

            }
        })

    }

    /**
     * Checks in a fixed order (first name, gender, birth date, weight, height) and stops at the
     * first failure with a toast naming it. Returns true only when the height branch for the
     * current unit passes.
     */
    private fun validateUser(): Boolean {
        var isValidated=false
        if (firstNameString.isEmpty()){
            Toast.makeText(this,"Enter Name",Toast.LENGTH_SHORT).show()
            return isValidated
        }else if(genderString.isEmpty()){
            Toast.makeText(this,"Select Gender",Toast.LENGTH_SHORT).show()
            return isValidated
        }else if(dobString.isEmpty()){
            Toast.makeText(this,"Select DOB",Toast.LENGTH_SHORT).show()
            return isValidated
        }else if(findViewById<AppCompatEditText>(R.id.etWeight).text.toString().toDoubleOrNull() == null || weightValue==0.0){
            Toast.makeText(this,"Select Weight",Toast.LENGTH_SHORT).show()
            return isValidated

        }else{
            when (measureUnitHeight) {
                MEASURE_UNIT_HEIGHT.CM -> {
                    // Empty or non-numeric text counts as 0.0 and fails.
                    if((findViewById<AppCompatEditText>(R.id.etHeight).text.toString().toDoubleOrNull() ?: 0.0) == 0.0){
                        Toast.makeText(this,"Select Height",Toast.LENGTH_SHORT).show()
                        return isValidated
                    }else{
                        isValidated=true

                    }
                }
                MEASURE_UNIT_HEIGHT.INCH -> {
                // Both fields must be non-empty and at least one must be non-zero, so 5 ft 0 in
                // passes and 0 ft 0 in fails.
                if(findViewById<AppCompatEditText>(R.id.etHeightFt).text.isNullOrEmpty()
                    || findViewById<AppCompatEditText>(R.id.etHeightInch).text.isNullOrEmpty()
                    || (findViewById<AppCompatEditText>(R.id.etHeightFt).text.toString().toDouble()==0.0 && findViewById<AppCompatEditText>(R.id.etHeightInch).text.toString().toDouble()==0.0)){
                    Toast.makeText(this,"Select Height",Toast.LENGTH_SHORT).show()
                    return isValidated
                }else{
                    isValidated=true

                }
            }



                else -> {}

        }
        return isValidated

        }

    }

    /**
     * Sets up the bottom sheet as a hidden loader: peek height 0 in the collapsed state keeps it
     * off screen. Its texts are fixed here.
     */
    private fun initBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from(loader_bottom_sheet!!)
        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        tvBottombarHeading!!.text = "Searching for nearby devices.."
        tvBottombarDescription!!.text = "Switch on your Bluetooth to \nbegin pairing."
        tvBottombarNote!!.visibility = View.VISIBLE
        tvBottombarNote!!.text = "Note: Wired devices automatically connect when the device is ON and connected to mobile"
        bottomSheetBehavior!!.peekHeight = 0
        bottomSheetBehavior!!.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {}
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // slideOffset 0 is the collapsed position, which is off screen with peek height 0.
                // The view is taken out of layout until the Loading state shows it again.
                if (slideOffset == 0f) {
                    loader_bottom_sheet!!.visibility = View.GONE
                }
            }
        })
    }

    /**
     * Defaults are 150 cm, 5 ft and 11 in. They are selected before the listeners below are set,
     * so these calls do not write into the edit texts.
     */
    @SuppressLint("SetTextI18n")
    private fun initRulerPickers() {
//setting default height
        //Height picker
        findViewById<RulerValuePicker>(R.id.ruler_picker_cm).selectValue(150)
        findViewById<RulerValuePicker>(R.id.ruler_picker_feet).selectValue(5)
        findViewById<RulerValuePicker>(R.id.ruler_picker_inch).selectValue(11)
        // When the ruler settles, its value is written to etHeight. That fires the etHeight
        // watcher, which selects the same value back on the ruler.
        findViewById<RulerValuePicker>(R.id.ruler_picker_cm).setValuePickerListener(object :
            RulerValuePickerListener {
            override fun onValueChange(selectedValue: Int) {
                findViewById<AppCompatEditText>(R.id.etHeight).setText(selectedValue.toString())
                if(findViewById<AppCompatEditText>(R.id.etHeight).text != null){
                    findViewById<AppCompatEditText>(R.id.etHeight).setSelection(findViewById<AppCompatEditText>(R.id.etHeight).text!!.length)

                }
                heightValueCm=selectedValue.toDouble()
            }

            // Values seen while the ruler is still moving are ignored; only the settled value is
            // used.
            override fun onIntermediateValueChange(selectedValue: Int) {}
        })
        // Same pattern for feet and for inches, writing etHeightFt and etHeightInch.
        findViewById<RulerValuePicker>(R.id.ruler_picker_feet).setValuePickerListener(object :
            RulerValuePickerListener {
            override fun onValueChange(selectedValue: Int) {
                findViewById<AppCompatEditText>(R.id.etHeightFt).setText(selectedValue.toString())
                if (findViewById<AppCompatEditText>(R.id.etHeightFt).text != null){
                    findViewById<AppCompatEditText>(R.id.etHeightFt).setSelection(findViewById<AppCompatEditText>(R.id.etHeightFt).text!!.length)

                }
                heightValueFt=selectedValue.toDouble()

            }

            override fun onIntermediateValueChange(selectedValue: Int) {}
        })
        findViewById<RulerValuePicker>(R.id.ruler_picker_inch).setValuePickerListener(object :
            RulerValuePickerListener {
            override fun onValueChange(selectedValue: Int) {
                findViewById<AppCompatEditText>(R.id.etHeightInch).setText(selectedValue.toString())
                if (findViewById<AppCompatEditText>(R.id.etHeightInch).text != null){
                    findViewById<AppCompatEditText>(R.id.etHeightInch).setSelection(findViewById<AppCompatEditText>(R.id.etHeightInch).text!!.length)

                }
                heightValueInch=selectedValue.toDouble()
            }

            override fun onIntermediateValueChange(selectedValue: Int) {}
        })
    }
    /**
     * Takes the first Preferences snapshot of dataStore and returns the string stored under key,
     * or null when the key is absent. It suspends, so callers need a coroutine.
     */
    suspend fun read(key: String):String?{
    val dataStoreKey= stringPreferencesKey(key)
      return  dataStore.data.first()[dataStoreKey]
    }
    /**
     * Marks the chosen weight button with capsule_green and white text, clears the other button's
     * background and gives it black_heading_1 text, and sets the unit label that the request
     * sends.
     */
    private fun changeButtonColorWeight(measureUnit: MEASURE_UNIT_WEIGHT) {

        when (measureUnit) {
            MEASURE_UNIT_WEIGHT.LBS -> {
                // Above API level M the drawable comes from resources.getDrawable; otherwise
                // VectorDrawableCompat inflates it.
                val captaLbs: Drawable =
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) resources.getDrawable(
                        R.drawable.capsule_green,
                        theme
                    ) else VectorDrawableCompat.create(
                        resources,
                        R.drawable.capsule_green,
                        theme
                    )!!
                findViewById<AppCompatButton>(R.id.btnWeightLbs).setBackgroundDrawable(captaLbs)
                (findViewById(R.id.tvWeightUnit) as TextView).text = "lbs"


                findViewById<AppCompatButton>(R.id.btnWeightKg)
                    .setBackgroundDrawable(null)
                findViewById<AppCompatButton>(R.id.btnWeightLbs)
                    .setTextColor(resources.getColor(R.color.white))
                findViewById<AppCompatButton>(R.id.btnWeightKg)
                    .setTextColor(resources.getColor(R.color.black_heading_1))
            }
            MEASURE_UNIT_WEIGHT.KG -> {
                val capsule: Drawable =
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) resources.getDrawable(
                        R.drawable.capsule_green,
                        theme
                    ) else VectorDrawableCompat.create(
                        resources,
                        R.drawable.capsule_green,
                        theme
                    )!!
                findViewById<AppCompatButton>(R.id.btnWeightKg).setBackgroundDrawable(capsule)
                (findViewById(R.id.tvWeightUnit) as TextView).text = "Kg"

                findViewById<AppCompatButton>(R.id.btnWeightLbs)
                    .setBackgroundDrawable(null)
                findViewById<AppCompatButton>(R.id.btnWeightKg)
                    .setTextColor(resources.getColor(R.color.white))
                findViewById<AppCompatButton>(R.id.btnWeightLbs)
                    .setTextColor(resources.getColor(R.color.black_heading_1))
            }
            else -> {}
        }
    }

    /**
     * Shows the views for the chosen height unit and hides the other set, sets heightUnit to cm or
     * ft, and styles the two buttons the same way as the weight toggle.
     */
    private fun changeButtonColorHeight(measureUnit: MEASURE_UNIT_HEIGHT) {
        when (measureUnit) {
            MEASURE_UNIT_HEIGHT.CM -> {
                findViewById<RulerValuePicker>( R.id.ruler_picker_cm).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llFeetInch).visibility = View.GONE
                heightUnit="cm"
                val captaCm: Drawable =
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) resources.getDrawable(
                        R.drawable.capsule_green,
                        theme
                    ) else VectorDrawableCompat.create(
                        resources,
                        R.drawable.capsule_green,
                        theme
                    )!!
                findViewById<AppCompatButton>(R.id.btnCm)
                    .setBackgroundDrawable(captaCm)
                val captaFt: Drawable =
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) resources.getDrawable(
                        R.drawable.capsule_grey,
                        theme
                    ) else VectorDrawableCompat.create(
                        resources,
                        R.drawable.capsule_grey,
                        theme
                    )!!
                findViewById<AppCompatButton>(R.id.btnFeetInch)
                    .setBackgroundDrawable(null)

                findViewById<AppCompatButton>(R.id.btnCm).setTextColor(resources.getColor(R.color.white))
                    findViewById<AppCompatButton>(R.id.btnFeetInch).setTextColor(resources.getColor(R.color.black_heading_1))
                // Four views switch together (the cm ruler, llFeetInch, llHeightCm and
                // llHeightFt), so only one unit's inputs are visible at a time.
                findViewById<LinearLayout>(R.id.llHeightCm).visibility=View.VISIBLE
                findViewById<LinearLayout>(R.id.llHeightFt).visibility=View.GONE
            }

            MEASURE_UNIT_HEIGHT.INCH -> {
                findViewById<RulerValuePicker>( R.id.ruler_picker_cm).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llFeetInch).visibility = View.VISIBLE
                heightUnit="ft"
                val pnk: Drawable =
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) resources.getDrawable(
                        R.drawable.capsule_green,
                        theme
                    )else VectorDrawableCompat.create(
                        resources,
                        R.drawable.capsule_green,
                        theme
                    )!!
                findViewById<AppCompatButton>(R.id.btnFeetInch).setBackgroundDrawable(pnk)
                val blk: Drawable =
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) resources.getDrawable(
                        R.drawable.capsule_grey,
                        theme
                    ) else VectorDrawableCompat.create(
                        resources,
                        R.drawable.capsule_grey,
                        theme
                    )!!
                findViewById<AppCompatButton>(R.id.btnCm)
                    .setBackgroundDrawable(null)
                findViewById<AppCompatButton>(R.id.btnCm)
                    .setTextColor(resources.getColor(R.color.black_heading_1))
                findViewById<AppCompatButton>(R.id.btnFeetInch).setTextColor(resources.getColor(R.color.white))
                findViewById<LinearLayout>(R.id.llHeightCm).visibility=View.GONE
                findViewById<LinearLayout>(R.id.llHeightFt).visibility=View.VISIBLE
            }
            else -> {}
        }

    }

}
