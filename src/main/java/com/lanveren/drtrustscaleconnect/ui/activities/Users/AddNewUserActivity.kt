/*
 * Collects a new family member's first and last name, optional phone, gender, date of birth,
 * weight and height, checks them, and sends a create request through MainViewModel. Text watchers,
 * the weight seek bar and the ruler pickers copy input into the activity's fields and move one
 * another's positions. A successful create triggers a fresh user-details fetch; that result is
 * written to the database and preferences as the primary user plus a list of family entries, and
 * then the screen closes. validateUser must run before callAddFamilyApi, because it normalises
 * phoneNumber and sets isLinkPhone, which decides the request's shape. The progress dialog is
 * shown on each Loading result and hidden on Error or on the details Success.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.Users

import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.SeekBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.kevalpatel2106.rulerpicker.RulerValuePickerListener
import com.lanveren.drtrustscaleconnect.ConvertUtils
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.db.UserPreferences
import com.lanveren.drtrustscaleconnect.db.room.UserDatabase
import com.lanveren.drtrustscaleconnect.models.requests.CreateFamilyMemberRequest
import com.lanveren.drtrustscaleconnect.models.responses.UserData.SecondaryUser
import com.lanveren.drtrustscaleconnect.models.room.PrimaryUserData
import com.lanveren.drtrustscaleconnect.models.room.UserAndFamilyDetails
import com.lanveren.drtrustscaleconnect.network.Resource
import com.lanveren.drtrustscaleconnect.repository.MainRepository
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewModel
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewmodelProviderFactory
import com.lanveren.drtrustscaleconnect.utils.DialogLoader
import kotlinx.android.synthetic.main.activity_add_new_user.*
import java.util.Calendar
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Silences deprecation warnings from calls used below, such as setBackgroundDrawable and
 * Resources.getColor without a theme.
 */
@Suppress("DEPRECATION")
class AddNewUserActivity : AppCompatActivity() {

    private val TAG = "AddNewUserActivity"
    lateinit var viewModel: MainViewModel
    /**
     * Raw text of etPhone, written by its watcher. validateUser turns an empty string into null,
     * so null means there is no number to link.
     */
    var phoneNumber: String? = null
    /**
     * Dialling code sent with the phone number. It goes into the request only when isLinkPhone is
     * true, and nothing in this class assigns it again.
     */
    var spinnerCode = "+91"
    /**
     * Both names start as empty strings rather than null, so the non-null assertions in
     * validateUser hold before anything is typed. The watchers only ever assign strings.
     */
    var name: String? = ""
    var lastName: String? = ""
    /**
     * Follows the seek bar's progress. callAddFamilyApi then overwrites it with the parsed
     * etWeight text just before sending.
     */
    private var weightValue = 0.toDouble()
    private var heightValueCm = 0.toDouble()
    private var heightValueFt = 0.toDouble()
    private var heightValueInch = 0.toDouble()
    /**
     * Height string put into the request. The cm branch produces values such as "170.0" and the
     * feet branch values such as "5.11".
     */
    private var heightValue = "0"
    /**
     * Set to "cm" or "ft" by changeButtonColorHeight, which onCreate calls before any button can
     * be pressed, so it holds one of those two values when a request is built.
     */
    private var heightUnit: String? = null
    private lateinit var weightUnit: String
    /**
     * Reassigned each time the date picker sheet is opened. btnDateDone collapses the sheet
     * through this reference.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null
    /**
     * Date of birth in d/M/yyyy form without zero padding, for example "5/3/2001". It stays empty
     * until the picker reports a change, and validateUser rejects an empty value.
     */
    private var dobString = ""
    lateinit var userPreferences:UserPreferences
    /**
     * True only after validateUser sees a non-empty phone; the etPhone watcher clears it when the
     * field empties. It selects which of the two request forms is sent.
     */
    var isLinkPhone = false
    var dialogLoader: DialogLoader? = null
    /**
     * Refilled with the userId of every entry whenever userFamilyData delivers a non-empty list.
     */
    var familyUserIdList= mutableListOf<String>()
    /**
     * Current height and weight units. The unit buttons switch them and then restyle the views
     * through changeButtonColorHeight and changeButtonColorWeight.
     */
    var measureUnitHeight = MEASURE_UNIT_HEIGHT.CM
    var measureUnitWeight = MEASURE_UNIT_WEIGHT.KG
    /**
     * "MALE" or "FEMALE" after a gender circle is tapped. An empty value fails validation.
     */
    private var genderString = ""
    /**
     * Latest non-empty list delivered by viewModel.userFamilyData.
     */
    var userAndFamilyDetailsList: List<UserAndFamilyDetails> = mutableListOf()

    /**
     * The view model must exist before initResponseHandlers registers observers. Observers added
     * during onCreate only receive values once the activity is started, which is after
     * dialogLoader is assigned below, so the dialogLoader!! calls inside them find it set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_new_user)

        userPreferences = UserPreferences(this@AddNewUserActivity)

        // The repository is built from the preferences and the Room database, and the factory also
        // receives the application, so the view model sees the same stores that are written below.
        val localRepository = MainRepository(userPreferences,UserDatabase(this@AddNewUserActivity))
        viewModel = ViewModelProvider(this,
            MainViewmodelProviderFactory(application, localRepository)
        ).get(MainViewModel::class.java)

        initResponseHandlers()
        // Validation comes first because it also sets isLinkPhone and normalises phoneNumber, both
        // of which callAddFamilyApi reads.
        btnCreateUser.setOnClickListener{
            if(validateUser()){
                callAddFamilyApi()
            }
        }
        dialogLoader = DialogLoader(this@AddNewUserActivity)

        ivBack.setOnClickListener{ onBackPressed() }

        // Opens the bottom-sheet date picker set to today. Changes in the picker fill dobString
        // and the preview field etDate, while etDateOfBirth only receives the text when Done is
        // pressed.
        ivCalender.setOnClickListener {
            val c: Calendar = Calendar.getInstance()
            val year = c.get(Calendar.YEAR)
            val month = c.get(Calendar.MONTH)
            val day = c.get(Calendar.DAY_OF_MONTH)
            Log.d("DATEPIC", "onCreate: ")
            val newCalendar = Calendar.getInstance()
            val currentDate = newCalendar.time
            ConvertUtils.getFormattedDateFromDate(currentDate,"dd MMMM, yyyy")
            val dateFormatted= ConvertUtils.getFormattedDateFromDate(currentDate,"dd/MM/yyyy")
            // Prefills the field with today until a date has been picked; dobString stays empty
            // until the picker reports a change.
            if (dobString.isEmpty()) etDate.setText(dateFormatted)

            newCalendar.timeInMillis = System.currentTimeMillis()

            dpDobPicker.init(
                newCalendar.get(Calendar.YEAR),
                newCalendar.get(Calendar.MONTH),
                newCalendar.get(Calendar.DATE)
            )
            { view, year, monthOfYear, dayOfMonth ->
                Log.d("Date", "Year=$year Month=${(monthOfYear + 1)} day=$dayOfMonth")

                val correctDate =
                    "Year=$year Month=${(monthOfYear + 1)} day=$dayOfMonth"

                val calendar = Calendar.getInstance()
                // Uses Calendar.set(year, month, date) through Kotlin's indexed-set operator. The
                // month here is zero-based, so dobString adds 1: choosing 5 March 2001 arrives as
                // monthOfYear 2 and gives "5/3/2001", while etDate gets the same date formatted
                // with the dd/MM/yyyy pattern.
                calendar[year, monthOfYear] = dayOfMonth
                dobString = "${dayOfMonth}/${(monthOfYear + 1)}/${year}"
                val finalDate = calendar.time
                val registrationDate =
                    ConvertUtils.getFormattedDateFromDate(finalDate, "dd/MM/yyyy")
                etDate.setText(registrationDate)
            }
            // Setting the maximum date to the current time keeps future dates out of the picker.
            dpDobPicker.maxDate = System.currentTimeMillis()
            bottomSheetBehavior = BottomSheetBehavior.from(date_picker_bottom_sheet!!)
            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
        }

        // Tapping the date-of-birth field opens the same picker sheet, with the same listener, as
        // the calendar icon.
        etDateOfBirth.setOnClickListener {
            val c: Calendar = Calendar.getInstance()
            val year = c.get(Calendar.YEAR)
            val month = c.get(Calendar.MONTH)
            val day = c.get(Calendar.DAY_OF_MONTH)
            Log.d("DATEPIC", "onCreate: ")
            val newCalendar = Calendar.getInstance()
            val currentDate = newCalendar.time
            ConvertUtils.getFormattedDateFromDate(currentDate,"dd MMMM, yyyy")
            val dateFormatted= ConvertUtils.getFormattedDateFromDate(currentDate,"dd/MM/yyyy")
            if (dobString.isEmpty()) etDate.setText(dateFormatted)

            newCalendar.timeInMillis = System.currentTimeMillis()

            dpDobPicker.init(
                newCalendar.get(Calendar.YEAR),
                newCalendar.get(Calendar.MONTH),
                newCalendar.get(Calendar.DATE)
            )
            { view, year, monthOfYear, dayOfMonth ->
                Log.d("Date", "Year=$year Month=${(monthOfYear + 1)} day=$dayOfMonth")

                val correctDate =
                    "Year=$year Month=${(monthOfYear + 1)} day=$dayOfMonth"

                val calendar = Calendar.getInstance()
                calendar[year, monthOfYear] = dayOfMonth
                dobString = "${dayOfMonth}/${(monthOfYear + 1)}/${year}"
                val finalDate = calendar.time
                val registrationDate =
                    ConvertUtils.getFormattedDateFromDate(finalDate, "dd/MM/yyyy")
                etDate.setText(registrationDate)
            }
            dpDobPicker.maxDate = System.currentTimeMillis()
            bottomSheetBehavior = BottomSheetBehavior.from(date_picker_bottom_sheet!!)
            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
        }

        // Both helpers need the inflated views, so they run after setContentView. initRulerPickers
        // also moves the rulers to their default positions.
        addTextChangeListeners()
        initRulerPickers()

        // Highlights the chosen gender circle, resets the other one and records the value checked
        // by validateUser.
        flMale.setOnClickListener {
            flMale.background=
                resources.getDrawable(R.drawable.dark_purple_circular_background,theme)
            flFemale.background=
                resources.getDrawable(R.drawable.circular_background,theme)
            genderString="MALE"
        }

        flFemale.setOnClickListener {
            flFemale.background=
                resources.getDrawable(R.drawable.dark_purple_circular_background,theme)
            flMale.background=
                resources.getDrawable(R.drawable.circular_background,theme)
            genderString="FEMALE"
        }


        // Switching the height unit changes which height fields are visible and which unit string
        // is sent. callAddFamilyApi reads only the fields that belong to the current unit.
        btnCm.setOnClickListener {
            measureUnitHeight=MEASURE_UNIT_HEIGHT.CM
            changeButtonColorHeight(measureUnitHeight)
        }

        btnFeetInch.setOnClickListener {
            measureUnitHeight=MEASURE_UNIT_HEIGHT.INCH
            changeButtonColorHeight(measureUnitHeight)
        }

        btnWeightKg.setOnClickListener {
            measureUnitWeight=MEASURE_UNIT_WEIGHT.KG
            changeButtonColorWeight(measureUnitWeight)
        }

        btnWeightLbs.setOnClickListener {
            measureUnitWeight=MEASURE_UNIT_WEIGHT.LBS
            changeButtonColorWeight(measureUnitWeight)
        }

        // Applies the initial unit styling, which also sets heightUnit and the tvWeightUnit text
        // before the user can submit.
        changeButtonColorHeight(measureUnitHeight)
        changeButtonColorWeight(measureUnitWeight)

        val measureUnitHeight = MEASURE_UNIT_HEIGHT.CM

        sbWeight.setOnSeekBarChangeListener(object:
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // Text is written only for drags. When the etWeight watcher changes the progress,
                // fromUser is false, so the typed text is not replaced by the rounded number.
                if (fromUser) etWeight.setText(progress.toString())
                weightValue=progress.toDouble()
                // Moves the cursor to the end of the weight text after it has been set.
                val posiiton = etWeight.text?.length
                if (posiiton != null) {
                    etWeight.setSelection(posiiton)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

        })

        // Copies the previewed date into the visible field and collapses the sheet. If Done is
        // pressed without moving the picker, the field shows today's date but dobString stays
        // empty, and validateUser still asks for a DOB.
        btnDateDone.setOnClickListener{
            etDateOfBirth.setText(etDate.text.toString())
            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        }


    }

    /**
     * Registers three observers: the cached family list, the create-member result, and the
     * user-details result that the create success triggers.
     */
    private fun initResponseHandlers(){

        // An empty list is ignored, so ids from an earlier non-empty delivery are kept.
        viewModel.userFamilyData.observe(this,{
            if (it.size > 0){
                familyUserIdList.clear()
                userAndFamilyDetailsList =it
                for (user in  userAndFamilyDetailsList){
                    familyUserIdList.add(user.userId)
                }
            }
        })


        // On success with data, the details are fetched again. The progress dialog stays up until
        // getUserDetailsLiveData reports success or error.
        viewModel.createFamilyResponseLiveData.observe(this@AddNewUserActivity, Observer {response->
            when(response){
                is Resource.Success-> {
                    var createFamilyMemberResponse = response.data
                    if (createFamilyMemberResponse!=null){
                        viewModel.getUserDetails()
                    }
                }
                is Resource.Error -> {
                    dialogLoader!!.hideProgressDialog()
                    response.message?.let { message ->
                        Toast.makeText(
                            this@AddNewUserActivity,
                            "An error occured: $message",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
                is Resource.Loading -> {
                    dialogLoader!!.showProgressDialog()
                    response.message?.let { message ->
                    }
                }
            }
        })


        // Handles the details fetched after a create. It stores the primary record, saves the id
        // and email flag to preferences, rebuilds the family list, and then closes the screen.
        viewModel.getUserDetailsLiveData.observe(this@AddNewUserActivity, Observer {response ->

            when(response){
                is Resource.Success -> {
                    dialogLoader!!.hideProgressDialog()
                    var reponse2 = response.data

                    if (reponse2!=null) {
                        if (reponse2!=null) {
                            // Everything saved below depends on user being present. Without it
                            // nothing is stored, but the screen still finishes.
                            if (reponse2.user!=null) {
                                //insert in database
                                val data = PrimaryUserData(
                                    reponse2.user!!.userId.toString(),
                                    reponse2
                                )
                                // Stored as a PrimaryUserData keyed by the user id as a string.
                                viewModel.saveUserData(data)

                                // The id is saved in lifecycleScope and any exception from it is
                                // caught and dropped. finish() below does not wait for this
                                // coroutine.
                                this.lifecycleScope.launch {
                                    try {
                                        userPreferences.saveUserId(
                                            reponse2.user!!.userId.toString()
                                        )
                                    } catch (e: Exception) { }
                                }


                                // if user has added email address then save preference that user has added email
                                if (reponse2.user!!.emailId!=null){
                                    if (reponse2.user!!.emailId!!.isNotEmpty()) {
                                        this.lifecycleScope.launch {
                                            userPreferences.setIsEmailAdded(true)
                                        }
                                    }
                                }

                                //saving family user details to save into db
                                var userAndFamilyDetailsList = mutableListOf<UserAndFamilyDetails>()
                                // The primary user is wrapped in a SecondaryUser with only user
                                // and userPersonalInfo filled, so it can share a list with family
                                // members. It is flagged true, and the family entries are flagged
                                // false.
                                var primaryFamilyData = SecondaryUser(
                                    secondaryUser = null,
                                    userPersonalInfo = null,
                                    user = null
                                )
                                primaryFamilyData.userPersonalInfo=reponse2.userPersonalInfo
                                primaryFamilyData.user=reponse2.user
                                userAndFamilyDetailsList.add(
                                    UserAndFamilyDetails(
                                        reponse2.user!!.userId.toString(),
                                        primaryFamilyData,
                                        true
                                    )
                                )


                                // Null family entries are skipped, and each remaining member is
                                // keyed by its own user id. For example, a primary user with two
                                // non-null members yields a list of three entries.
                                if (reponse2.secondaryUser!=null && reponse2.secondaryUser!!.isNotEmpty()){
                                    var familyUsers = reponse2.secondaryUser !!
                                    for (familyUser in familyUsers){
                                        if (familyUser!=null){
                                            userAndFamilyDetailsList.add(
                                                UserAndFamilyDetails(
                                                    familyUser.user!!.userId.toString(),
                                                    familyUser,
                                                    false
                                                )
                                            )
                                        }
                                    }
                                }


                                //save user & family id into database
                                viewModel.saveFamilyUser(userAndFamilyDetailsList)
                            }


                            // Closes the screen whenever the response has data, including when
                            // user was null and nothing was saved.
                            finish()
                        }
                    }

                }

                is Resource.Error ->{
                    dialogLoader!!.hideProgressDialog()
                    response.message?.let { message ->
                        Toast.makeText(
                            this@AddNewUserActivity,
                            "An error occured: $message",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }

                is Resource.Loading -> {
                    dialogLoader!!.showProgressDialog()
                    response.message?.let { message ->
                    }
                }

            }

        })


    }

    /**
     * Reads the final values from the text fields, not the rulers, builds the request and hands it
     * to viewModel.createFamilyMember. Its result arrives through createFamilyResponseLiveData.
     */
    private fun callAddFamilyApi(){
        // The dialog is shown before the request is built, and the observers hide it once a result
        // comes back.
        dialogLoader!!.showProgressDialog()
        // Weight is taken from the field text as typed.
        weightValue=etWeight.text.toString().toDouble()
        // Only the fields of the current height unit are parsed. validateUser has already rejected
        // empty or zero values for that unit.
        when(measureUnitHeight){
            MEASURE_UNIT_HEIGHT.CM -> {
                // For example, "170" parses to 170.0 and is sent as "170.0".
                heightValueCm=etHeight.text.toString().toDouble()
                heightValue=heightValueCm.toString()
            }
            MEASURE_UNIT_HEIGHT.INCH -> {
                // For example, 5 ft and 11 in give 5.0 and 11.0. Taking the text before the dot
                // yields "11", so heightValue becomes "5.11", and 5 ft 1 in gives "5.1".
                heightValueFt = etHeightFt.text.toString().toDouble()
                heightValueInch = etHeightInch.text.toString().toDouble()
                Log.d(TAG, "callAddFamilyApi: inch is ${heightValueInch} ")
                // height is sent as "<feet>.<whole inches>"
                var inchDecimal = "${heightValueInch.toString().substringBefore(".")}"
                heightValue = "${heightValueFt.toInt()}.${inchDecimal}"
            }

        }

        // Blocks the calling thread until the user_id flow emits its first value. That id is sent
        // as the owner of the new member.
        val mainUserId =runBlocking{ userPreferences.user_id.first().toString()
        }

        var requestBody: CreateFamilyMemberRequest? =null

        // The two forms share every argument except the last two: the dialling code and number are
        // included only when a phone is being linked. The weight unit is the tvWeightUnit text,
        // "Kg" or "lbs".
        if (!isLinkPhone){
            requestBody = CreateFamilyMemberRequest(
                true ,
                dobString,
                name,
                genderString,
                lastName  ,
                mainUserId ,
                heightValue,
                heightUnit,
                weightValue.toString(),
                tvWeightUnit.text.toString(),
                null,
                null
            )
            viewModel.createFamilyMember(requestBody)
        }else if (isLinkPhone){
            requestBody = CreateFamilyMemberRequest(
                true ,
                dobString,
                name,
                genderString,
                lastName  ,
                mainUserId ,
                heightValue,
                heightUnit,
                weightValue.toString(),
                tvWeightUnit.text.toString(),
                spinnerCode,
                phoneNumber
            )
            viewModel.createFamilyMember(requestBody)
        }
    }


    /**
     * Normalises the phone state first, then checks the fields in order. The first check that
     * fails shows a toast and returns false, so later fields are not checked.
     */
    private fun validateUser():Boolean{
        // An empty phone becomes null here without resetting isLinkPhone. That flag is cleared by
        // the etPhone watcher when the text empties.
        if (phoneNumber!=null){
            if (phoneNumber!!.isEmpty()){
                phoneNumber=null
            }else{
                isLinkPhone=true
            }
        }else{
            phoneNumber=null
            isLinkPhone=false
        }

        if (name!!.isEmpty()){
            Toast.makeText(this@AddNewUserActivity,"Enter Name",Toast.LENGTH_SHORT).show()
            return false
        }

        if (lastName!!.isEmpty()){

            Toast.makeText(this@AddNewUserActivity,"Enter Name",Toast.LENGTH_SHORT).show()
            return false
        }

        if (genderString.isEmpty()){
            Toast.makeText(this@AddNewUserActivity,"Select Gender",Toast.LENGTH_SHORT).show()
            return false
        }

        if (dobString.isEmpty()){
            Toast.makeText(this@AddNewUserActivity,"Select DOB",Toast.LENGTH_SHORT).show()
            return false
        }

        // Both the text and weightValue must be non-zero. weightValue follows the seek bar, so
        // typing "0.4" rounds the progress to 0 and fails this check.
        if (etWeight.text.isNullOrEmpty() || weightValue==0.toDouble()){
            Toast.makeText(this@AddNewUserActivity,"Select Weight",Toast.LENGTH_SHORT).show()
            return false
        }

        when(measureUnitHeight){
            MEASURE_UNIT_HEIGHT.CM -> {
                // Empty or non-numeric centimetre text counts as 0 and is rejected.
                if ((etHeight.text.toString().toDoubleOrNull() ?: 0.0)==0.toDouble()){
                    Toast.makeText(this@AddNewUserActivity,"Select Height",Toast.LENGTH_SHORT).show()
                    return false
                }
            }
            MEASURE_UNIT_HEIGHT.INCH -> {
                // In feet mode both fields must be filled, and 0 ft with 0 in is rejected. A zero
                // in only one of the fields, such as 6 ft 0 in, passes.
                if (etHeightFt.text.isNullOrEmpty() || etHeightInch.text.isNullOrEmpty()
                    ||(etHeightFt.text.toString().toDouble()==0.toDouble() && etHeightInch.text.toString().toDouble()==0.toDouble())){
                    Toast.makeText(this@AddNewUserActivity,"Select Height",Toast.LENGTH_SHORT).show()
                    return false
                }
            }
        }

        return true
    }


    /**
     * Gives the chosen unit button the green capsule and white text, clears the other button, and
     * sets tvWeightUnit, whose text is sent as the weight unit.
     */
    private fun changeButtonColorWeight(measureUnit: MEASURE_UNIT_WEIGHT) {
        when(measureUnit){
            MEASURE_UNIT_WEIGHT.KG -> {
                // Above API 23 the drawable is loaded directly through Resources. Older versions
                // build it with VectorDrawableCompat.
                val buttonDrawableKg: Drawable? = if (Build.VERSION.SDK_INT > 23) {
                    resources.getDrawable(R.drawable.capsule_green, theme)
                } else {
                    VectorDrawableCompat.create(resources, R.drawable.capsule_green, theme)
                }
                btnWeightKg.setBackgroundDrawable(buttonDrawableKg)
                tvWeightUnit.text = "Kg"

                btnWeightLbs.setBackgroundDrawable(null)
                btnWeightKg.setTextColor(resources.getColor(R.color.white))
                btnWeightLbs.setTextColor(resources.getColor(R.color.black_heading_1))
            }
            MEASURE_UNIT_WEIGHT.LBS -> {
                val buttonDrawableLbs: Drawable? = if (Build.VERSION.SDK_INT > 23) {
                    resources.getDrawable(R.drawable.capsule_green, theme)
                } else {
                    VectorDrawableCompat.create(resources, R.drawable.capsule_green, theme)
                }
                btnWeightLbs.setBackgroundDrawable(buttonDrawableLbs)
                btnWeightKg.setBackgroundDrawable(null)

                btnWeightLbs.setTextColor(resources.getColor(R.color.white))
                btnWeightKg.setTextColor(resources.getColor(R.color.black_heading_1))
                tvWeightUnit.text = "lbs"
            }
        }
    }



    /**
     * Shows either the centimetre ruler and field or the feet-and-inch group, styles the two
     * buttons, and sets heightUnit to the matching string.
     */
    private fun changeButtonColorHeight(measureUnit: MEASURE_UNIT_HEIGHT) {
        when(measureUnit){
            MEASURE_UNIT_HEIGHT.CM -> {
                ruler_picker_cm.visibility=View.VISIBLE
                llFeetInch.visibility=View.GONE
                // "cm" here and "ft" in the other branch are the only values heightUnit takes.
                heightUnit="cm"
                val buttonDrawableCm: Drawable? = if (Build.VERSION.SDK_INT > 23) {
                    resources.getDrawable(R.drawable.capsule_green, theme)
                } else {
                    VectorDrawableCompat.create(resources, R.drawable.capsule_green, theme)
                }
                btnCm.setBackgroundDrawable(buttonDrawableCm)


                val buttonDrawableFeet: Drawable? = if (Build.VERSION.SDK_INT > 23) { resources.getDrawable(R.drawable.capsule_grey, theme) }
                else { VectorDrawableCompat.create(resources, R.drawable.capsule_grey, theme) }
                btnFeetInch.setBackgroundDrawable(null)

                btnCm.setTextColor(resources.getColor(R.color.white))
                btnFeetInch.setTextColor(resources.getColor(R.color.black_heading_1))
                llHeightCm.visibility=View.VISIBLE
                llHeightFt.visibility=View.GONE
            }
            MEASURE_UNIT_HEIGHT.INCH -> {
                ruler_picker_cm.visibility=View.GONE
                llFeetInch.visibility=View.VISIBLE
                heightUnit="ft"
                val buttonDrawableCm: Drawable? = if (Build.VERSION.SDK_INT > 23) {
                    resources.getDrawable(R.drawable.capsule_green, theme) }
                else { VectorDrawableCompat.create(resources, R.drawable.capsule_green, theme) }
                btnFeetInch.setBackgroundDrawable(buttonDrawableCm)


                val buttonDrawableFeet: Drawable? = if (Build.VERSION.SDK_INT > 23) {
                    resources.getDrawable(R.drawable.capsule_grey, theme)
                } else {
                    VectorDrawableCompat.create(resources, R.drawable.capsule_grey, theme)
                }
                btnCm.setBackgroundDrawable(null)

                btnCm.setTextColor(resources.getColor(R.color.black_heading_1))
                btnFeetInch.setTextColor(resources.getColor(R.color.white))
                llHeightCm.visibility=View.GONE
                llHeightFt.visibility=View.VISIBLE
            }
        }
    }


    /**
     * Each watcher copies its field into a property or moves the matching picker to follow the
     * typed value.
     */
    private fun addTextChangeListeners(){

        // The raw text is recorded, and clearing the field also clears isLinkPhone.
        etPhone.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                phoneNumber=editable!!.toString()
                if (editable.isNullOrEmpty()){
                    isLinkPhone=false
                }
            }

        })

        // Keeps name in step with the field for validateUser and the request.
        etName.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                name=editable!!.toString()
            }
        })



        etLastName.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                lastName=editable!!.toString()
            }
        })

        etWeight.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                // Empty text moves the seek bar to 0, which in turn sets weightValue to 0.
                if (editable!=null && editable.isNotEmpty()){
                    // A typed value is rounded for the seek bar, e.g. 72.5 gives 73. When that
                    // changes the progress, the seek bar callback sets weightValue; the field keeps
                    // the typed text.
                    sbWeight.progress= editable.toString().toFloatOrNull()?.roundToInt() ?: 0
                }else{
                    sbWeight.progress=0
                }
            }
        })


        etHeight.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                // The typed centimetres are rounded for the ruler, for example 170.6 selects 171.
                // Non-numeric text selects 0.
                if (editable!=null && editable.isNotEmpty()){
                    ruler_picker_cm.selectValue( editable.toString().toDoubleOrNull()?.roundToInt() ?: 0)
                }else{
                    ruler_picker_cm.selectValue(0)
                }
            }
        })

        // Feet and inch text drive their own rulers, using the same rounding and fall-back to 0 as
        // the centimetre field.
        etHeightFt.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                if (editable!=null && editable.isNotEmpty()){
                    ruler_picker_feet.selectValue(editable.toString().toDoubleOrNull()?.roundToInt() ?: 0)
                }else{
                    ruler_picker_feet.selectValue(0)
                }
            }
        })

        etHeightInch.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                if (editable!=null && editable.isNotEmpty()){
                    ruler_picker_inch.selectValue(editable.toString().toDoubleOrNull()?.roundToInt() ?: 0)
                }else{
                    ruler_picker_inch.selectValue(0)
                }
            }
        })
    }


    /**
     * Sets the default ruler positions and connects each ruler to its text field and its height
     * property. callAddFamilyApi later re-reads the text fields, so the text decides what is sent.
     */
    private fun initRulerPickers(){


        // Defaults of 150 cm, 5 ft and 11 in.
        ruler_picker_cm!!.selectValue(150)
        ruler_picker_feet!!.selectValue(5)
        ruler_picker_inch.selectValue(11)





        // A settled ruler value replaces the field text, moves the cursor to the end and updates
        // heightValueCm.
        ruler_picker_cm.setValuePickerListener(object : RulerValuePickerListener {
            override fun onValueChange(selectedValue: Int) {
                //setting value in edit text
                etHeight.setText(selectedValue.toString())
                val posiiton = etHeight.text?.length
                if (posiiton!=null){
                    etHeight.setSelection(posiiton)
                }
                heightValueCm=selectedValue.toDouble()

            }

            override fun onIntermediateValueChange(selectedValue: Int) {
            }
        })

        // The feet and inch rulers work the same way for etHeightFt and etHeightInch, updating
        // heightValueFt and heightValueInch.
        ruler_picker_feet.setValuePickerListener(object : RulerValuePickerListener {
            override fun onValueChange(selectedValue: Int) {
                //setting value in edit text
                etHeightFt. setText(selectedValue.toString())
                val posiiton = etHeightFt.text?.length
                if (posiiton!=null){
                    etHeightFt.setSelection(posiiton)
                }

                heightValueFt=selectedValue.toDouble()
            }

            override fun onIntermediateValueChange(selectedValue: Int) {
            }
        })

        ruler_picker_inch.setValuePickerListener(object : RulerValuePickerListener {
            override fun onValueChange(selectedValue: Int) {
                //setting value in edit text
                etHeightInch.setText(selectedValue.toString())
                val posiiton = etHeightInch.text?.length
                if (posiiton!=null){
                    etHeightInch.setSelection(posiiton)
                }
                heightValueInch=selectedValue.toDouble()
            }

            override fun onIntermediateValueChange(selectedValue: Int) {
            }
        })
    }



}
