/*
 * Lets the user view and edit three wellness goals: a daily water amount, a target weight and a
 * body fat percentage. On every resume it binds views, wires listeners and calls loadWellnessData.
 * That method observes the user's Room record, reads any saved goals from Realm into a
 * WellnessModelData, reconciles weight units with the profile, derives height and a standard
 * weight, and then calls populateUI(true). Later edits from the picker save button, the unit
 * buttons or auto-fill change the model and call populateUI(false), which redraws the screen and
 * then persists the model through syncWellnessData. flagWaterPicker is the shared switch for the
 * bottom-bar water picker: opening the picker sets it, and close, save, back, or a tap or fling on
 * the water view clears it, while several other handlers do nothing while it is set.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.wellness

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.GestureDetectorCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.db.room.UserDatabase
import com.lanveren.drtrustscaleconnect.models.realm.WellnessDbData
import com.lanveren.drtrustscaleconnect.models.room.PrimaryUserData
import com.shawnlin.numberpicker.NumberPicker

import io.realm.Realm

import java.text.NumberFormat
import java.util.Locale
import java.util.UUID

/**
 * Implements OnGestureListener itself so that the detector built in onResume reports taps and
 * flings on the water view back to this activity.
 */
class WellnessActivity : AppCompatActivity(), GestureDetector.OnGestureListener {

    /**
     * These view references stay null until onResume looks them up; later code uses them through
     * ?. or !!, and every listener that touches them is attached only in onResume.
     */
    var clWellWaterDaily      : ConstraintLayout? = null
    var clWellWeightGoal      : ConstraintLayout? = null
    var clWellWeightFat       : ConstraintLayout? = null
    var clWellWaterUnits      : ConstraintLayout? = null
    var clWellnessOverall     : ConstraintLayout? = null
    var clWellWeight          : ConstraintLayout? = null
    var clWellMain            : ConstraintLayout? = null

    var tvWellWaterDailyValue : TextView? = null
    var tvWellWeightPlanValue : TextView? = null
    var tvWellWeightGoalValue : TextView? = null
    var tvWellWeightFatValue  : TextView? = null
    var tvWellWeightStartValue: TextView? = null
    var tvWellAutoFill        : TextView? = null

    var ivWellWaterClose     : ImageView? = null
    var ivWellGreyOverlay    : ImageView? = null
    var ivWellBack           : ImageView? = null

    var pickerWellWaterCustom     : NumberPicker? = null

    var etWellWaterIntake : AppCompatEditText? = null
    var btnWellWaterSave  : AppCompatButton? = null

    var btnWaterMl        : AppCompatButton? = null
    var btnWaterOz        : AppCompatButton? = null
    var btnWaterCup       : AppCompatButton? = null
    var clWaterPickerBottomBar : ConstraintLayout? = null

    var viWellWaterView   : View? = null


    //-----Gesture Definitions ---/

    private var mDetector: GestureDetectorCompat? = null

    companion object {
        private const val TAG = "WellnessActivity"
    }

    /**
     * In-memory copy of the goals that every draw and save reads; it is replaced with a fresh
     * instance on each resume before the data loads.
     */
    var wellnessModelData: WellnessModelData? = null
    /**
     * True while the water picker bottom bar and grey overlay are showing.
     */
    var flagWaterPicker = false
    /**
     * Unit code (1 ml, 2 oz, 3 cups) that wellnessWaterGoalNum is currently expressed in.
     * chooseWaterUnit compares it with the newly selected unit to convert the number, then sets it
     * to that unit.
     */
    var prevUnitSelect = 0
    /**
     * Picker value waiting to be saved; it is copied into the model only by the save button, so
     * closing the picker any other way discards it.
     */
    var tempWaterGoalNum = 0
    /**
     * Read from shared preferences in loadWellnessData, used as the Realm lookup key, and stored
     * with each save.
     */
    var tempUserId: String? = ""
    var tempGroupId: String? = ""

    /**
     * Parallel arrays for the 20 picker rows, holding numeric amounts and their US-formatted
     * labels; loadWaterPickerCustom fills them, and picker index i selects both.
     */
    var pickerValuesNum = IntArray(20)
    var pickerValues = arrayOfNulls<String>(20)

    /**
     * Kept so that a later load can detach the previous observer before observing again.
     */
    private var wellnessLiveData: LiveData<List<PrimaryUserData>>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Turns on Crashlytics collection before inflating the layout; views are looked up later
        // in onResume, not here.
        val settings = FirebaseCrashlytics.getInstance()
        settings.setCrashlyticsCollectionEnabled(true)
        setContentView(R.layout.activity_wellness)
    }

    override fun onResume() {
        super.onResume()
        // Views, listeners and data are all set up on every resume, so returning from another
        // activity rebuilds the model and reloads the stored goals.
        clWellWaterDaily      = findViewById(R.id.clWellWaterDaily)
        clWaterPickerBottomBar= findViewById(R.id.clWaterPickerBottomBar)
        clWellMain            = findViewById(R.id.clWellMain)
        clWellWeightGoal      = findViewById(R.id.clWellWeightGoal)
        clWellWeightFat       = findViewById(R.id.clWellWeightFat)
        clWellWaterUnits      = findViewById(R.id.clWellWaterUnits)
        clWellWeight          = findViewById(R.id.clWellWeight)
        clWellnessOverall     = findViewById(R.id.clWellnessOverall)
        tvWellWaterDailyValue = findViewById(R.id.tvWellWaterDailyValue)
        tvWellWeightPlanValue = findViewById(R.id.tvWellWeightPlanValue)
        tvWellWeightGoalValue = findViewById(R.id.tvWellWeightGoalValue)
        tvWellWeightFatValue  = findViewById(R.id.tvWellWeightFatValue)
        tvWellWeightStartValue= findViewById(R.id.tvWellWeightStartValue)
        tvWellAutoFill        = findViewById(R.id.tvWellAutoFill)
        ivWellWaterClose      = findViewById(R.id.ivWellWaterClose)
        ivWellBack            = findViewById(R.id.ivWellBack)
        ivWellGreyOverlay     = findViewById(R.id.ivWellGreyOverlay)
        etWellWaterIntake     = findViewById(R.id.etWellWaterIntake)
        pickerWellWaterCustom      = findViewById(R.id.pickerWellWaterCustom)
        btnWaterMl            = findViewById(R.id.btnWaterMl)
        btnWaterOz            = findViewById(R.id.btnWaterOz)
        btnWaterCup           = findViewById(R.id.btnWaterCup)
        btnWellWaterSave      = findViewById(R.id.btnWellWaterSave)
        viWellWaterView       = findViewById(R.id.viWellWaterView)

        // Hide water auto fill and unit selection
        tvWellAutoFill?.visibility = View.GONE
        clWellWaterUnits?.visibility = View.GONE
        // The field only displays text; the picker code writes into it and the user never types
        // there.
        etWellWaterIntake?.isEnabled = false

        // Sends gestures to this activity's OnGestureListener methods; touchListener below
        // forwards the water view's touches to it.
        mDetector = GestureDetectorCompat(this, this)

        // Fresh model on each resume. loadWellnessData fills it asynchronously, and the handlers
        // that dereference it with !! rely on this assignment happening first.
        wellnessModelData= WellnessModelData()

        //---- Click Listeners -------------/
        clWellWaterDaily?.setOnClickListener {
            Log.d(TAG, "onClick: clWellWaterDaily")
            // Opens the picker only once; another tap while it is open does nothing.
            if (!flagWaterPicker){
                flagWaterPicker = true
                ivWellGreyOverlay?.visibility = View.VISIBLE
                loadWaterPickerCustom()
            }
        }
        clWellWeight?.setOnClickListener {
            // Opens the goal editor with request code 1, passed both as an extra and as the
            // request code that onActivityResult checks.
            val goalIntent = Intent(this, WellnessGoalActivity::class.java)
            goalIntent.putExtra("requestCode",1)
            startActivityForResult(goalIntent, 1)
        }

        ivWellWaterClose?.setOnClickListener {
            Log.d(TAG, "onClick: clWellWaterClose")
            if (flagWaterPicker){
                flagWaterPicker = false
                ivWellGreyOverlay?.visibility = View.GONE
                clWaterPickerBottomBar?.visibility = View.GONE
            }
        }
        ivWellBack?.setOnClickListener {
            // The back icon is ignored while the picker is open, so the picker must be closed
            // first.
            if (!flagWaterPicker){
                Log.d(TAG, "onClick: clWellBack")
                finish()
            }
        }

        btnWellWaterSave?.setOnClickListener {
            Log.d(TAG, "onClick: btnWaterCup")
            // Commits the pending picker value to the model, then populateUI(false) redraws the
            // screen and saves.
            if (flagWaterPicker){
                flagWaterPicker = false
                ivWellGreyOverlay?.visibility = View.GONE
                clWaterPickerBottomBar?.visibility = View.GONE
                wellnessModelData!!.wellnessWaterGoalNum = tempWaterGoalNum
                populateUI(false)
            }
        }

        btnWaterMl?.setOnClickListener {
            Log.d(TAG, "onClick: btnWaterMl")
            // After chooseWaterUnit runs, prevUnitSelect equals the shown unit, so tapping the
            // selected unit again is a no-op. Otherwise the old unit goes into prevUnitSelect
            // before the switch, which lets chooseWaterUnit (called from populateUI) convert the
            // number: 3000 ml becomes 96 oz.
            if (!flagWaterPicker && prevUnitSelect != 1){
                prevUnitSelect = wellnessModelData!!.wellnessWaterUnitsSelect
                wellnessModelData!!.wellnessWaterUnitsSelect = 1
                populateUI(false)
            }
        }
        btnWaterOz?.setOnClickListener {
            Log.d(TAG, "onClick: btnWaterOz")
            // Same pattern as the ml button: remember the old unit, switch to oz, and let
            // populateUI convert and save.
            if (!flagWaterPicker && prevUnitSelect != 2){
                prevUnitSelect = wellnessModelData!!.wellnessWaterUnitsSelect
                wellnessModelData!!.wellnessWaterUnitsSelect = 2
                populateUI(false)
            }
        }
        btnWaterCup?.setOnClickListener {
            Log.d(TAG, "onClick: btnWaterCup")
            // Same pattern for cups: 3000 ml becomes 3000/250 = 12 cups.
            if (!flagWaterPicker && prevUnitSelect != 3){
                prevUnitSelect = wellnessModelData!!.wellnessWaterUnitsSelect
                wellnessModelData!!.wellnessWaterUnitsSelect = 3
                populateUI(false)
            }
        }
        // Auto-fill is hidden in onResume, but its handler still runs only while the picker is
        // closed.
        tvWellAutoFill?.setOnClickListener {
            Log.d(TAG, "onClick: AutoFill")
            if (!flagWaterPicker){
                autoFillCalc()
            }
        }


        //-------- Water Picker Code ---------//

        pickerWellWaterCustom?.setOnValueChangedListener { picker, i, i2 ->
            Log.d(TAG, "onValueChange: Position ${pickerWellWaterCustom?.value}")
            // The picker value is an index from 0 to 19 into the arrays filled by
            // loadWaterPickerCustom; the shown label and the pending number both come from that
            // index.
            val selectedValueDisplayed: String? = pickerValues[pickerWellWaterCustom?.value!!]
            var selValue: String? = selectedValueDisplayed
            when(wellnessModelData!!.wellnessWaterUnitsSelect){
                1 -> {
                    selValue = "$selectedValueDisplayed ml"
                }
                2 -> {
                    selValue = "$selectedValueDisplayed oz"
                }
                3 -> {
                    // The singular form is used only for exactly one cup, which is row 0 in cup
                    // mode.
                    if (pickerValuesNum[pickerWellWaterCustom?.value!!] == 1){
                        selValue = "$selectedValueDisplayed cup"
                    }
                    else{
                        selValue = "$selectedValueDisplayed cups"
                    }
                }
            }
            etWellWaterIntake?.setText(selValue)
            // Only the pending value changes here; the model stays untouched until save.
            tempWaterGoalNum = pickerValuesNum[pickerWellWaterCustom?.value!!]
        }


        // Touches on this view go to the gesture detector, whose onDown and onFling close the
        // picker.
        viWellWaterView?.setOnTouchListener(touchListener)

        // Runs after every listener exists; the screen is filled later, when the LiveData observer
        // fires.
        loadWellnessData()

    }

    /**
     * System back first closes an open picker and leaves the screen only when the picker is
     * already closed.
     */
    override fun onBackPressed() {
        if (flagWaterPicker){
            flagWaterPicker = false
            ivWellGreyOverlay!!.visibility = View.GONE
            clWaterPickerBottomBar!!.visibility = View.GONE
        }
        else{
            super.onBackPressed()
        }
    }


    /**
     * Sets fixed suggestions: a 3000 ml water goal and a weight goal equal to standardWeight,
     * which loadWellnessData derives from height and gender in the current weight unit.
     * prevUnitSelect is set to 1 together with the unit, so chooseWaterUnit does not convert the
     * 3000. loadWellnessData does not assign standardWeight when the profile's height, height unit
     * or gender is missing.
     */
    @SuppressLint("SetTextI18n")
    fun autoFillCalc(){
        prevUnitSelect = 1
        wellnessModelData!!.wellnessWaterUnitsSelect = 1
        wellnessModelData!!.wellnessWaterGoalNum = 3000
        wellnessModelData!!.wellnessWeightGoal = wellnessModelData!!.standardWeight
        Toast.makeText(this,"Optimal Goals set according to Height and Weight!",Toast.LENGTH_LONG).show()

        populateUI(false)
    }

    /**
     * Redraws all three goals from wellnessModelData. It first calls chooseWaterUnit, which
     * converts the water number when prevUnitSelect differs from the selected unit and repaints
     * the unit buttons. With firstTime false it then saves through syncWellnessData;
     * loadWellnessData passes true, so loading alone writes nothing back.
     */
    @SuppressLint("SetTextI18n")
    fun populateUI(firstTime: Boolean){

        //---- Populate Water Goal  ---
        chooseWaterUnit(wellnessModelData!!.wellnessWaterUnitsSelect)
        Log.d(TAG, "populateUI: waterproblem ${wellnessModelData!!.wellnessWaterGoalNum}")
        // A goal of zero or less shows the set-goal string instead of a number.
        if (wellnessModelData!!.wellnessWaterGoalNum > 0){
            // Uses US grouping whatever the device locale, so 3000 shows as "3,000 ml".
            val nf = NumberFormat.getNumberInstance(Locale.US)
            var formattedNumber = nf.format(wellnessModelData!!.wellnessWaterGoalNum)

            when(wellnessModelData!!.wellnessWaterUnitsSelect){
                1 -> {
                    formattedNumber += " ml"
                }
                2 -> {
                    formattedNumber += " oz"
                }
                3 ->{
                    if (wellnessModelData!!.wellnessWaterGoalNum == 1){
                        formattedNumber += " cup"
                    }else{
                        formattedNumber += " cups"
                    }
                }
            }
            tvWellWaterDailyValue!!.text = formattedNumber
        }else{
            tvWellWaterDailyValue!!.setText(R.string.wellness_goal_set)
        }
        //---- Populate Weight Goal  ---
        if (wellnessModelData!!.wellnessWeightGoal > 0F) {
            //---- Plan for Weight Goal ---
            var weightUnit : String  = ""
            // The plan text is derived, not stored: current 80.0 with goal 70.0 gives Lose Weight,
            // and equal values also count as Lose Weight.
            tvWellWeightPlanValue!!.text = if (wellnessModelData!!.wellnessWeightCurrent >= wellnessModelData!!.wellnessWeightGoal) "Lose Weight" else "Gain Weight"
            // Unit 0, or any code other than 1 or 2, leaves the suffix empty.
            when(wellnessModelData!!.wellnessWeightUnit){
                1 -> {
                    weightUnit = " kg"
                }
                2 -> {
                    weightUnit = " lbs"
                }
            }
            // One decimal with a dot separator, so a 70 kg goal shows "70.0 kg".
            val formattedWeightGoal = "${"%.1f".format(Locale.US, wellnessModelData!!.wellnessWeightGoal)}$weightUnit"
            val formattedWeightCurrent = "${"%.1f".format(Locale.US, wellnessModelData!!.wellnessWeightCurrent)}$weightUnit"
            tvWellWeightGoalValue!!.text = formattedWeightGoal
            tvWellWeightStartValue!!.text= formattedWeightCurrent
        }else{
            // Without a goal the current weight is still shown, so both branches fill the start
            // value.
            tvWellWeightPlanValue!!.text = "-"
            tvWellWeightGoalValue!!.setText(R.string.wellness_goal_set)

            var weightUnit : String  = ""
            when(wellnessModelData!!.wellnessWeightUnit){
                1 -> {
                    weightUnit = " kg"
                }
                2 -> {
                    weightUnit = " lbs"
                }
            }
            val formattedWeightCurrent = "${"%.1f".format(Locale.US, wellnessModelData!!.wellnessWeightCurrent)}$weightUnit"
            tvWellWeightStartValue!!.text= formattedWeightCurrent
        }

        //---- Populate FatGoal Goal  ---
        if (wellnessModelData!!.wellnessFatGoal > 0F) {
            // Shown as a percentage with one decimal, so 22.5 gives "22.5%".
            val formattedFatGoal = "${"%.1f".format(Locale.US, wellnessModelData!!.wellnessFatGoal)}%"
            tvWellWeightFatValue!!.text = formattedFatGoal
        }else{
            tvWellWeightFatValue!!.setText(R.string.wellness_goal_set)
        }

        if (!firstTime){
            syncWellnessData()
        }
    }

    /**
     * Converts wellnessWaterGoalNum from the unit in prevUnitSelect to chosenUnit, using 250 ml
     * and 8 oz per cup in integer math. It then records chosenUnit as both the current and the
     * previous unit and highlights its button. Division happens before multiplication, so amounts
     * drop to whole cups: 2100 ml to oz is 2100/250 = 8, times 8 = 64 oz. If prevUnitSelect
     * already equals chosenUnit, nothing is converted; codes outside 1..3 do nothing.
     */
    fun chooseWaterUnit(chosenUnit: Int){
        when (chosenUnit) {
            1 -> {
                if (prevUnitSelect == 2){
                    wellnessModelData!!.wellnessWaterGoalNum = (wellnessModelData!!.wellnessWaterGoalNum/8)*250
                }
                else if (prevUnitSelect == 3){
                    // Cups to ml: 12 cups gives 3000 ml.
                    wellnessModelData!!.wellnessWaterGoalNum = (wellnessModelData!!.wellnessWaterGoalNum)*250
                }
                prevUnitSelect = 1
                wellnessModelData!!.wellnessWaterUnitsSelect = 1
                repaintButton(btnWaterMl, true)
                repaintButton(btnWaterOz, false)
                repaintButton(btnWaterCup, false)
            }
            2 -> {
                if (prevUnitSelect == 1){
                    wellnessModelData!!.wellnessWaterGoalNum = (wellnessModelData!!.wellnessWaterGoalNum/250)*8
                }
                else if (prevUnitSelect == 3){
                    // Cups to oz: 12 cups gives 96 oz.
                    wellnessModelData!!.wellnessWaterGoalNum = (wellnessModelData!!.wellnessWaterGoalNum)*8
                }
                prevUnitSelect = 2
                wellnessModelData!!.wellnessWaterUnitsSelect = 2
                repaintButton(btnWaterMl, false)
                repaintButton(btnWaterOz, true)
                repaintButton(btnWaterCup, false)
            }
            3 -> {
                if (prevUnitSelect == 1){
                    wellnessModelData!!.wellnessWaterGoalNum = wellnessModelData!!.wellnessWaterGoalNum/250
                }
                else if (prevUnitSelect == 2){
                    // Oz to cups: 96 oz gives 12 cups, and 100 oz also gives 12.
                    wellnessModelData!!.wellnessWaterGoalNum = wellnessModelData!!.wellnessWaterGoalNum/8
                }
                prevUnitSelect = 3
                wellnessModelData!!.wellnessWaterUnitsSelect = 3
                repaintButton(btnWaterMl, false)
                repaintButton(btnWaterOz, false)
                repaintButton(btnWaterCup, true)
            }
        }
    }

    /**
     * The selected button gets the green capsule drawable and white text, the others lose their
     * background and get the heading colour. The button must already be bound, because it is
     * dereferenced with !!.
     */
    fun repaintButton(varButton: AppCompatButton?, selectedButton: Boolean){
        if (selectedButton){
            //paint Green
            varButton!!.background = ContextCompat.getDrawable(this, R.drawable.capsule_green)
            varButton.setTextColor(resources.getColor(R.color.white))
        }
        else{
            //paint White
            varButton!!.setBackgroundResource(0)
            varButton.setTextColor(resources.getColor(R.color.black_heading_1))
        }
    }

    /**
     * Fills the picker for the current water unit with 20 rows of (i+1) times a step of 250 ml, 8
     * oz or 1 cup, so ml runs 250..5,000, oz 8..160 and cups 1..20. It preselects the row equal to
     * the saved goal, shows that row's label in the intake field and reveals the bottom bar.
     */
    fun loadWaterPickerCustom(){
        pickerWellWaterCustom!!.displayedValues = null
        // Starts the pending value at the saved goal so that the matching row can be found below.
        tempWaterGoalNum = wellnessModelData!!.wellnessWaterGoalNum

        var mulVal = 1
        when(wellnessModelData!!.wellnessWaterUnitsSelect){
            1 -> {
                mulVal = 250
            }
            2 -> {
                mulVal = 8
            }
        }
        Log.d(TAG, "loadWaterPicker: mulprob $mulVal")
        var position = 0
        for (i in 0..19) {
            // Row i holds (i+1)*mulVal, so in ml row 9 is 2,500.
            pickerValuesNum[i] = (i+1)*mulVal
            val nf = NumberFormat.getNumberInstance(Locale.US)
            pickerValues[i] = nf.format(pickerValuesNum[i])

            Log.d(TAG, "loadWaterPicker: mulprob $i ${pickerValues[i]}")

            // Finding the Index value
            if (tempWaterGoalNum == pickerValuesNum[i]){
                // A goal that matches no row, such as 3100 ml, leaves position at 0, the first
                // row.
                position = i
            }
        }
        // With no goal yet, the picker starts at row 9: 2,500 ml, 80 oz or 10 cups.
        if (tempWaterGoalNum == 0){
            position = 9
        }

        var selValue = ""
        when(wellnessModelData!!.wellnessWaterUnitsSelect){
            1 -> {
                selValue = "${pickerValues[position]} ml"
            }
            2 -> {
                selValue = "${pickerValues[position]} oz"
            }
            3 -> {
                if (wellnessModelData!!.wellnessWaterGoalNum == 1){
                    selValue = "${pickerValues[position]} cup"
                }
                else{
                    selValue = "${pickerValues[position]} cups"
                }
            }
        }
        etWellWaterIntake!!.setText(selValue)

        pickerWellWaterCustom!!.minValue= 0
        pickerWellWaterCustom!!.maxValue= 19
        pickerWellWaterCustom!!.displayedValues = pickerValues
        // Keeps focus away from the picker's inner text field, so values are chosen by scrolling;
        // the wheel also stops at its ends instead of wrapping.
        pickerWellWaterCustom!!.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        pickerWellWaterCustom!!.wrapSelectorWheel = false
        pickerWellWaterCustom!!.value = position
        // Snaps the pending value to the chosen row, so saving without scrolling stores a row
        // value rather than the raw saved goal.
        tempWaterGoalNum = pickerValuesNum[position]

        clWaterPickerBottomBar!!.visibility = View.VISIBLE
    }


    /**
     * A touch that reaches the detector closes the picker without saving. Returning true lets the
     * detector keep tracking the gesture and makes the view consume the touch.
     */
    override fun onDown(e: MotionEvent): Boolean {
        if (flagWaterPicker){
            flagWaterPicker = false
            ivWellGreyOverlay!!.visibility = View.GONE
            clWaterPickerBottomBar!!.visibility = View.GONE
        }
        return true
    }

    /**
     * A fling closes the picker the same way a tap does.
     */
    override fun onFling(
        e1: MotionEvent,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        if (flagWaterPicker){
            flagWaterPicker = false
            ivWellGreyOverlay!!.visibility = View.GONE
            clWaterPickerBottomBar!!.visibility = View.GONE
        }
        return true
    }

    /**
     * The remaining gesture callbacks do nothing and report the event as not handled.
     */
    override fun onScroll(
        e1: MotionEvent,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ) = false

    override fun onShowPress(e: MotionEvent) {}

    override fun onSingleTapUp(e: MotionEvent) = false

    override fun onLongPress(e: MotionEvent) {}


    /**
     * Created with the activity, but it reads mDetector only when a touch arrives, and by then
     * onResume has built the detector.
     */
    var touchListener: View.OnTouchListener =
        View.OnTouchListener { v, event -> mDetector!!.onTouchEvent(event) }

    /**
     * Acts only on request code 1 or 2 with RESULT_OK; code 1 is the one the weight row uses to
     * start the goal editor.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 || requestCode == 2){
            if (resultCode == Activity.RESULT_OK) {
                onRestart()
            }
        }
    }

    /**
     * Finds the current user in shared preferences, observes that user's Room record, and on each
     * emission rebuilds wellnessModelData from the Realm WellnessDbData with the same user id and
     * from the profile. An empty user id, an empty result list, or an exception during setup shows
     * the no-data toast and finishes the activity.
     */
    fun loadWellnessData(){
        try {
            // The water goal is loaded as ml, so the previous unit also starts at 1 and
            // chooseWaterUnit does not convert on the first draw.
            prevUnitSelect = 1
            val sharedPreferences = getSharedPreferences("java_file_access", Context.MODE_PRIVATE)
            tempUserId = sharedPreferences.getString("user_id", "")
            tempGroupId = sharedPreferences.getString("group_id", "")
            Log.d(TAG, "loadWellnessData: tempUserId $tempUserId")
            // A missing key returns the default empty string, which ends the screen here.
            if (tempUserId.equals("",true)) {
                Toast.makeText(this, R.string.wellness_no_data, Toast.LENGTH_SHORT).show()
                finish()
            }else{

                val userDao = UserDatabase(this).getUserDao()
                // This runs on every resume, so the previous observer is removed first; otherwise
                // two observers would redraw and rewrite the same model.
                wellnessLiveData?.removeObservers(this)
                val userLiveData = userDao.getAllUserData(tempUserId!!)
                wellnessLiveData = userLiveData
                // LiveData delivers on the main thread whenever the Room query emits, so a change
                // to the user record redraws the screen.
                userLiveData.observe(this, object : Observer<List<PrimaryUserData>> {
                        override fun onChanged(realmData: List<PrimaryUserData>) {
                            if (realmData.isEmpty()) {
                                Toast.makeText(
                                    this@WellnessActivity,
                                    R.string.wellness_no_data,
                                    Toast.LENGTH_SHORT
                                ).show()
                                finish()
                                return
                            }
                            // Only the first row of the result is used.
                            val primaryUserData = realmData.get(0).data
                            Log.d(TAG, "loadWellnessData: UserData ${primaryUserData!!.userPersonalInfo!!.firstName}")
                            val userData = realmData.get(0)
                            // Realm instance for this callback; it is closed in both branches
                            // below once the reading is done.
                            val tempRealm = Realm.getDefaultInstance()
                            if (userData != null) {
                                val tempWellnessDbData =
                                    tempRealm.where(WellnessDbData::class.java).equalTo("userId", tempUserId).findFirst()
                                // We're on the main thread
                                if (tempWellnessDbData != null) {
                                    if (tempWellnessDbData.waterGoal != null) {
                                        wellnessModelData!!.wellnessWaterGoalNum =
                                            tempWellnessDbData.waterGoal!!
                                    } else {
                                        wellnessModelData!!.wellnessWaterGoalNum = 0
                                    }
                                    // The water unit always starts as ml on load, and the goal
                                    // number is used exactly as stored.
                                    wellnessModelData!!.wellnessWaterUnitsSelect = 1

                                    if (tempWellnessDbData.weightGoal != null) {
                                        wellnessModelData!!.wellnessWeightGoal =
                                            tempWellnessDbData.weightGoal!!
                                    } else {
                                        wellnessModelData!!.wellnessWeightGoal = 0F
                                    }

                                    if (tempWellnessDbData.weightUnit != null) {
                                        wellnessModelData!!.wellnessWeightUnit =
                                            tempWellnessDbData.weightUnit!!
                                    } else {
                                        // 0 means no stored weight unit; the unit block below
                                        // resolves it to 1 or 2.
                                        wellnessModelData!!.wellnessWeightUnit = 0
                                    }

                                    if (tempWellnessDbData.fatGoal != null) {
                                        wellnessModelData!!.wellnessFatGoal = tempWellnessDbData.fatGoal!!
                                    } else {
                                        wellnessModelData!!.wellnessFatGoal = 0F
                                    }
                                    Log.d(
                                        TAG,
                                        "loadWellnessData: WellnessDbData: $tempWellnessDbData"
                                    )
                                } else {
                                    // No stored record: everything is reset to zero, so populateUI
                                    // shows the set-goal prompts.
                                    wellnessModelData!!.wellnessWaterGoalNum = 0
                                    wellnessModelData!!.wellnessWaterUnitsSelect = 1
                                    wellnessModelData!!.wellnessWeightGoal = 0F
                                    wellnessModelData!!.wellnessWeightUnit = 0
                                    wellnessModelData!!.wellnessFatGoal = 0F
                                }

                                // Marks a current weight taken from the profile, so the unit
                                // conversion below leaves it alone and converts only stored
                                // values.
                                var currentFromProfile = false
                                // Getting weight from DB
                                if (tempWellnessDbData != null && tempWellnessDbData.weightCurrent != null && tempWellnessDbData.weightCurrent!! > 0) {
                                    wellnessModelData!!.wellnessWeightCurrent = tempWellnessDbData.weightCurrent!!
                                    Log.d(
                                        TAG,
                                        "loadWellnessData: Current 01 ${wellnessModelData!!.wellnessWeightCurrent}"
                                    )

                                }

                                // If model has no current weight, get from object
                                else {
                                    if (null != primaryUserData.userPersonalInfo!!.userWeight) {
                                        wellnessModelData!!.wellnessWeightCurrent = userData.data!!.userPersonalInfo!!.userWeight!!.toFloat()
                                        currentFromProfile = true
                                        Log.d(
                                            TAG,
                                            "loadWellnessData: Current 03 ${wellnessModelData!!.wellnessWeightCurrent}"
                                        )
                                    }
                                }

                                // Closed before the unit logic, because the needed values have
                                // already been copied into the model.
                                tempRealm.close()
                                // If there is no stored unit defined in DB, take unit from UserData
                                Log.d(TAG, "loadWellnessData: unitproblem ${userData.data!!.userPersonalInfo!!.userWeightUnit}")
                                Log.d(TAG, "loadWellnessData: unitproblem ${wellnessModelData!!.wellnessWeightUnit}")
                                // The profile's unit wins. With no profile unit, the stored unit
                                // stays: kg for 0 or 1, lbs for 2.
                                val tempUnit = if (primaryUserData.userPersonalInfo!!.userWeightUnit != null) {
                                    userData.data!!.userPersonalInfo!!.userWeightUnit!!
                                } else if (wellnessModelData!!.wellnessWeightUnit != 2) {
                                    "kg"
                                } else {
                                    ""
                                }

                                // Example: stored unit 2 with a goal of 154.35 and profile unit kg
                                // gives 154.35/2.205 = 70.0 kg and unit 1. A profile unit other
                                // than kg, or the empty fallback, leads to lbs.
                                if (tempUnit.equals("kg", ignoreCase = true)) {
                                    if (wellnessModelData!!.wellnessWeightUnit == 2) {
                                        wellnessModelData!!.wellnessWeightGoal /= 2.205F
                                        if (!currentFromProfile) wellnessModelData!!.wellnessWeightCurrent /= 2.205F
                                    }
                                    wellnessModelData!!.wellnessWeightUnit = 1
                                } else {
                                    if (wellnessModelData!!.wellnessWeightUnit == 1) {
                                        // A stored kg goal of 70 shown in lbs becomes 154.35.
                                        wellnessModelData!!.wellnessWeightGoal *= 2.205F
                                        if (!currentFromProfile) wellnessModelData!!.wellnessWeightCurrent *= 2.205F
                                    }
                                    wellnessModelData!!.wellnessWeightUnit = 2
                                }

                                // Getting Height
                                if (null != primaryUserData.userPersonalInfo!!.userHeight &&
                                    null != primaryUserData.userPersonalInfo?.userHeightUnit &&
                                    null != primaryUserData.userPersonalInfo?.gender) {
                                    // If Gender: Male
                                    wellnessModelData!!.gender =
                                        if (primaryUserData.userPersonalInfo!!.gender.equals(
                                                "male",
                                                ignoreCase = true
                                            )
                                        ) {
                                            // Any gender string other than male, ignoring case,
                                            // gives 2.
                                            1 // Man
                                        } else {
                                            2 // Woman
                                        }

                                    // Get Height from userData
                                    if (primaryUserData.userPersonalInfo!!.userHeightUnit.equals(
                                            "cm",
                                            ignoreCase = true
                                        )
                                    ) {
                                        wellnessModelData!!.wellnessHeight =
                                            userData.data!!.userPersonalInfo!!.userHeight!!.toFloat()
                                    } else { // userHeightUnit == inch
                                        val userHeight = userData.data!!.userPersonalInfo!!.userHeight
                                        Log.d(TAG, "loadWellnessData: problem $userHeight")
                                        // Heights not in cm are read as "feet.inches", so "5.10"
                                        // gives 5*12 + 10 = 70 inches, which is 177.8 cm. With
                                        // no dot the inches count as 0, and
                                        // "5.1" means 1 inch, not 10.
                                        val heightToSplit = userHeight!!.split(Regex("\\.")).toTypedArray()
                                        val inchHeight =
                                            heightToSplit[0].toFloat() * 12 + (heightToSplit.getOrNull(1)?.toFloatOrNull() ?: 0F)
                                        // Converts at 2.54 cm per inch.
                                        wellnessModelData!!.wellnessHeight = inchHeight * 2.54F
                                    }

                                    // Calculate Standard Weight
                                    val standardWeightTwo: Float = if (wellnessModelData!!.gender == 1) { // If Male
                                        // Male: (height - 80) * 0.7, so 177.8 cm gives 97.8 * 0.7
                                        // = 68.46.
                                        val standardWeightTwoIn =
                                            (wellnessModelData!!.wellnessHeight - 80) * 70 / 100
                                        standardWeightTwoIn
                                    } else { // Woman
                                        // Female: (height - 70) * 0.6, so 160 cm gives 54.0.
                                        val standardWeightTwoIn =
                                            (wellnessModelData!!.wellnessHeight - 70) * 60 / 100
                                        standardWeightTwoIn
                                    }

                                    // The formula yields kg; it is scaled to lbs when the resolved
                                    // unit is 2, so autoFillCalc can copy it straight into the
                                    // weight goal.
                                    wellnessModelData!!.standardWeight = if (wellnessModelData!!.wellnessWeightUnit == 2) {
                                        standardWeightTwo * 2.205F
                                    } else{
                                        standardWeightTwo
                                    }
                                }
                                Log.d(TAG, "loadWellnessData: UserData: $userData")
                                Log.d(TAG, "loadWellnessData: ModelData: $wellnessModelData")
                                // true means draw only, because saving here would just write the
                                // loaded values back.
                                populateUI(true)
                            } else {
                                tempRealm.close()
                                Toast.makeText(
                                    this@WellnessActivity,
                                    R.string.wellness_no_data,
                                    Toast.LENGTH_SHORT
                                ).show()
                                finish()
                            }
                    }
                })
            }
        } catch (e: Exception) {
            // Exceptions thrown while setting up the load end the screen with the same no-data
            // message.
            Log.d(TAG, "loadWellnessData: ", e)
            Toast.makeText(this, R.string.wellness_no_data, Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    /**
     * Writes the whole model to the user's WellnessDbData in Realm. The lookup on the calling
     * thread only decides between updating and creating. The write itself runs in an async
     * transaction that queries or creates the object on the background Realm, and both the success
     * and error callbacks close the calling-thread instance.
     */
    fun syncWellnessData(){
        val tempRealm = Realm.getDefaultInstance()

        Log.d(TAG, "syncWellnessData: UserId    :$tempUserId")
        Log.d(TAG, "syncWellnessData: GroupId   :$tempGroupId")
        Log.d(TAG, "syncWellnessData: WaterGoal :${wellnessModelData!!.wellnessWaterGoalNum}")
        Log.d(TAG, "syncWellnessData: WaterUnit :${wellnessModelData!!.wellnessWaterUnitsSelect}")
        Log.d(TAG, "syncWellnessData: WeightGoal:${wellnessModelData!!.wellnessWeightGoal}")
        Log.d(TAG, "syncWellnessData: WeightCurr:${wellnessModelData!!.wellnessWeightCurrent}")
        Log.d(TAG, "syncWellnessData: WeightUnit:${wellnessModelData!!.wellnessWeightUnit}")
        Log.d(TAG, "syncWellnessData: FatGoal   :${wellnessModelData!!.wellnessFatGoal}")

        val tempWellnessDbData = tempRealm.where(WellnessDbData::class.java).equalTo("userId", tempUserId).findFirst()

        if (tempWellnessDbData != null) {
            // The object is queried again inside the transaction because Realm objects are tied to
            // the thread of the instance that loaded them, so the one found above cannot be
            // written from the background thread.
            tempRealm.executeTransactionAsync({ bgRealm ->
                val wellnessData: WellnessDbData? = bgRealm
                    .where(WellnessDbData::class.java)
                    .equalTo("userId", tempUserId)
                    .findFirst()

                wellnessData?.userId = tempUserId
                wellnessData?.groupId = tempGroupId!!
                wellnessData?.waterGoal = wellnessModelData!!.wellnessWaterGoalNum
                wellnessData?.waterUnit = wellnessModelData!!.wellnessWaterUnitsSelect
                wellnessData?.weightGoal = wellnessModelData!!.wellnessWeightGoal
                wellnessData?.weightCurrent = wellnessModelData!!.wellnessWeightCurrent
                wellnessData?.weightUnit = wellnessModelData!!.wellnessWeightUnit
                wellnessData?.fatGoal = wellnessModelData!!.wellnessFatGoal
            }, { tempRealm.close() }, { tempRealm.close() })
        }
        else{
            tempRealm.executeTransactionAsync({ bgRealm ->
                val wellnessData: WellnessDbData = bgRealm.createObject(WellnessDbData::class.java, UUID.randomUUID().toString())
                wellnessData.userId = tempUserId
                wellnessData.groupId = tempGroupId!!
                wellnessData.waterGoal = wellnessModelData!!.wellnessWaterGoalNum
                wellnessData.waterUnit = wellnessModelData!!.wellnessWaterUnitsSelect
                wellnessData.weightGoal = wellnessModelData!!.wellnessWeightGoal
                wellnessData.weightCurrent = wellnessModelData!!.wellnessWeightCurrent
                wellnessData.weightUnit = wellnessModelData!!.wellnessWeightUnit
                wellnessData.fatGoal = wellnessModelData!!.wellnessFatGoal
            }, { tempRealm.close() }, { tempRealm.close() })
        }

    }
}
