/*
 * Lets the user set a weight plan in two steps on one screen. Step 1 (requestCode 1) takes a
 * target weight and a current weight; step 2 (requestCode 2) takes a body-fat goal. On each
 * resume, onResume binds the views and slider listeners. loadWellnessData then reads the user id
 * from shared preferences and observes the user's Room rows. On each change it merges the stored
 * Realm wellness record with the profile into wellnessModelData, converts weights to the profile's
 * unit, derives a standard weight and calls populateUI. The button copies the slider values into
 * the model and syncWellnessData upserts it into Realm; step 1 then opens a new instance as step
 * 2.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.wellness

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.db.room.UserDatabase
import com.lanveren.drtrustscaleconnect.models.realm.WellnessDbData
import com.lanveren.drtrustscaleconnect.models.responses.UserData.GetUserDetailResponse
import com.lanveren.drtrustscaleconnect.models.responses.UserData.UserPersonalInfo
import com.lanveren.drtrustscaleconnect.models.room.PrimaryUserData

import io.realm.Realm

import java.util.Locale
import java.util.UUID

/**
 * One activity serves both steps, and the step it shows depends only on requestCode from the
 * launching intent.
 */
class WellnessGoalActivity : AppCompatActivity() {

    /**
     * Step selector from the intent extra: 1 shows the goal and current weight sliders, and 2
     * shows only the fat goal slider. For any other value, neither populateUI nor the button does
     * anything.
     */
    var requestCode : Int = 0
    /**
     * Each flag is cleared by the first progress callback of its slider and is never set back, so
     * only that one callback per activity instance is ignored.
     */
    var seekbarFirst : Boolean = true
    var sbCurrentFirst : Boolean = true

    /**
     * Goal slider value in display units: whole kg or lbs in step 1, and fat percent times ten in
     * step 2. The bar's progress is this value minus seekbarMin.
     */
    var seekbarValueInt : Int = 0
    /**
     * Bounds of the goal value; the bar itself runs from 0 to seekbarMax minus seekbarMin.
     */
    var seekbarMax : Int = 0
    var seekbarMin : Int = 0
    /**
     * Goal as a float: the starting weight in step 1, and in step 2 the fat percent with one
     * decimal, which is the value step 2 saves.
     */
    var seekbarValueFloat : Float = 0.0F

    /**
     * Current-weight slider state, used in step 1 only, with the same whole-unit mapping as the
     * goal slider.
     */
    var sbCurrentValueInt : Int = 0
    var sbCurrentMax : Int = 0
    var sbCurrentMin : Int = 0
    var sbCurrentValueFloat : Float = 0.0f

    /**
     * Working copy of the wellness settings. It is rebuilt on every resume, filled by the observer
     * in loadWellnessData, and read by populateUI and syncWellnessData.
     */
    var wellnessModelData : WellnessModelData? = null

    /**
     * Ids from shared preferences; the user id keys both the Room query and the Realm record
     * lookup.
     */
    var tempUserId: String? = ""
    var tempGroupId: String? = ""
    /**
     * Kept so that the next resume can detach this activity's observer before it attaches a new
     * one.
     */
    private var wellnessLiveData: LiveData<List<PrimaryUserData>>? = null

    var tvWellGoalTitle: TextView? = null
    var tvWellGoalQuestion: TextView? = null
    var tvWellGoalDesc: TextView? = null
    var tvWellGoalInfo: TextView? = null
    var tvWellGoalExtra: TextView? = null
    var tvWellGoalSeek: TextView? = null
    var etWellGoal: AppCompatEditText? = null
    var sbWellGoal: SeekBar? = null

    var ivWellGoalBack: ImageView? = null

    var btnWellGoalNext: AppCompatButton? = null

    var tvWellCurrentExtra: TextView? = null
    var tvWellCurrentSeek: TextView? = null
    var etWellCurrent: AppCompatEditText? = null
    var sbWellCurrent: SeekBar? = null

    var vwWellCurrent: View? = null
    var clWellCurrent: ConstraintLayout? = null

    companion object {
        private const val TAG = "WellnessGoalActivity"
    }

    /**
     * View lookup, listeners and loading are done in onResume instead, so they run again on every
     * resume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        setContentView(R.layout.activity_wellness_goal)
    }

    override fun onResume() {
        super.onResume()

        // When the intent has no extras, requestCode keeps its previous value, which is 0 at
        // first; getInt also gives 0 when the key is missing.
        val bundle = intent.extras
        if (bundle != null) {
            requestCode = bundle.getInt("requestCode")
            Log.d(TAG, "onResume: requestCode $requestCode")
        }

        tvWellGoalTitle = findViewById(R.id.tvWellGoalTitle)
        tvWellGoalQuestion = findViewById(R.id.tvWellGoalQuestion)
        tvWellGoalDesc = findViewById(R.id.tvWellGoalDesc)
        tvWellGoalInfo = findViewById(R.id.tvWellGoalInfo)
        tvWellGoalExtra = findViewById(R.id.tvWellGoalExtra)
        tvWellGoalSeek = findViewById(R.id.tvWellGoalSeek)
        etWellGoal = findViewById(R.id.etWellGoal)
        sbWellGoal = findViewById(R.id.sbWellGoal)
        ivWellGoalBack = findViewById(R.id.ivWellGoalBack)
        btnWellGoalNext = findViewById(R.id.btnWellGoalNext)

        tvWellCurrentExtra = findViewById(R.id.tvWellCurrentExtra)
        tvWellCurrentSeek = findViewById(R.id.tvWellCurrentSeek)
        etWellCurrent = findViewById(R.id.etWellCurrent)
        sbWellCurrent = findViewById(R.id.sbWellCurrent)
        vwWellCurrent = findViewById(R.id.vwWellCurrent)
        clWellCurrent = findViewById(R.id.clWellCurrent)

        // The text fields only mirror the slider values and cannot be typed into.
        etWellGoal?.let {
            it.isEnabled = false
        }
        etWellCurrent?.let {
            it.isEnabled = false
        }

        // Fresh model on each resume; its fields are set only when the observer in
        // loadWellnessData fires.
        wellnessModelData = WellnessModelData()

        btnWellGoalNext?.let {
            it.setOnClickListener {
                // Step 1 stores the whole-number slider values as the goal and the current weight,
                // and saves them. It then starts this activity again as step 2, and this instance
                // finishes right away.
                if (requestCode == 1) {
                    wellnessModelData!!.wellnessWeightGoal = seekbarValueInt.toFloat()
                    wellnessModelData!!.wellnessWeightCurrent = sbCurrentValueInt.toFloat()
                    syncWellnessData()
                    setResult(Activity.RESULT_OK)
                    val intent2 = Intent(this, WellnessGoalActivity::class.java)
                    intent2.putExtra("requestCode", 2)
                    startActivityForResult(intent2, 2)
                    finish()
                }
                // Step 2 saves the one-decimal float. For example, progress 35 gives (35 + 140) /
                // 10 = 17.5.
                if (requestCode == 2) {
                    Log.d(TAG, "Save onClick: $seekbarValueFloat")
                    wellnessModelData!!.wellnessFatGoal = seekbarValueFloat
                    syncWellnessData()
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }

        ivWellGoalBack?.let {
            it.setOnClickListener {
                // Back also reports RESULT_OK, but nothing is saved.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

        sbWellGoal?.let {
            it.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Step 1 maps progress to whole units. For example, in kg with seekbarMin 10,
                    // progress 60 gives 70.
                    if (requestCode == 1) {
                        if (seekbarFirst) {
                            seekbarFirst = false // do not update value first time SEEKBAR is initiated
                        } else {
                            seekbarValueInt = progress + seekbarMin
                            etWellGoal?.let {
                                it.setText(
                                        java.lang.String.format(
                                                Locale.US,
                                                "%d",
                                                seekbarValueInt
                                        )
                                )
                            }
                            tvWellGoalSeek?.let {
                                it.setText(
                                        java.lang.String.format(
                                                Locale.US,
                                                "%d",
                                                seekbarValueInt
                                        )
                                )
                            }
                        }
                    } else {
                        if (seekbarFirst) {
                            seekbarFirst = false // do not update value first time SEEKBAR is initiated
                        } else {
                            // Step 2 counts tenths of a percent above 14.0. For example, progress
                            // 27 gives 167, shown as 16.7; seekbarValueInt keeps the tenths value.
                            seekbarValueInt = progress + seekbarMin
                            seekbarValueFloat = (progress + seekbarMin).toFloat() / 10F
                            etWellGoal?.let {
                                it.setText(
                                        java.lang.String.format(
                                                Locale.US,
                                                "%.1f",
                                                seekbarValueFloat
                                        )
                                )
                            }
                            tvWellGoalSeek?.let {
                                it.setText(
                                        java.lang.String.format(
                                                Locale.US,
                                                "%.1f",
                                                seekbarValueFloat
                                        ) + "%"
                                )
                            }
                        }
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
        }

        sbWellCurrent?.let {
            it.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    if (sbCurrentFirst) {
                        sbCurrentFirst = false // do not update value first time SEEKBAR is initiated
                    } else {
                        // Same mapping as the step 1 goal slider. For example, in lbs with
                        // sbCurrentMin 20, progress 130 gives 150.
                        sbCurrentValueInt = progress + sbCurrentMin
                        etWellCurrent?.let {
                            it.setText(
                                    java.lang.String.format(
                                            Locale.US,
                                            "%d",
                                            sbCurrentValueInt
                                    )
                            )
                        }
                        tvWellCurrentSeek?.let {
                            it.setText(
                                    java.lang.String.format(
                                            Locale.US,
                                            "%d",
                                            sbCurrentValueInt
                                    )
                            )
                        }
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
        }

        // Loading is asynchronous, so the screen is filled later by the LiveData observer and not
        // when this call returns.
        loadWellnessData()
    }

    /**
     * Fills the screen for the current step from wellnessModelData. It needs the views bound in
     * onResume, and it expects the weight unit of 1 or 2 that loadWellnessData sets before calling
     * it.
     */
    fun populateUI(firstTime: Boolean) {

        var linkWeightUnits = ""

        // Unit label: kgs for unit 1, lbs for unit 2, and an empty label for any other unit.
        linkWeightUnits = if (wellnessModelData!!.wellnessWeightUnit == 1) {
            "kgs"
        } else {
            ""
        }
        linkWeightUnits = if (wellnessModelData!!.wellnessWeightUnit == 2) {
            "lbs"
        } else {
            linkWeightUnits
        }

        if (requestCode == 1) {
            clWellCurrent!!.visibility = View.VISIBLE
            vwWellCurrent!!.visibility = View.VISIBLE

            // A stored goal above zero wins. Otherwise the slider starts at the standard weight
            // derived in loadWellnessData, and the current weight follows the same rule.
            if (wellnessModelData!!.wellnessWeightGoal > 0F) {
                seekbarValueFloat = wellnessModelData!!.wellnessWeightGoal
            } else {
                seekbarValueFloat = wellnessModelData!!.standardWeight
            }

            if (wellnessModelData!!.wellnessWeightCurrent > 0F) {
                sbCurrentValueFloat = wellnessModelData!!.wellnessWeightCurrent
            } else {
                sbCurrentValueFloat = wellnessModelData!!.standardWeight
            }

            btnWellGoalNext!!.setText(R.string.wellness_water_next)
            tvWellGoalQuestion!!.setText(R.string.wellness_weight_plan_question_1)
            tvWellGoalInfo!!.setText(R.string.wellness_weight_plan_edit_1)
            tvWellGoalExtra!!.setText(linkWeightUnits)
            tvWellCurrentExtra!!.setText(linkWeightUnits)
            // suggested range: standard weight plus or minus 10%
            val lowValue = wellnessModelData!!.standardWeight * 10F - (wellnessModelData!!.standardWeight * 10F * 10F) / 100F
            // The range is worked in tenths and then cut to whole units. A standard weight of 65
            // gives 650 - 65 = 585 and 650 + 65 = 715, which are shown as 58 to 71.
            val highValue = wellnessModelData!!.standardWeight * 10F + (wellnessModelData!!.standardWeight * 10F * 10F) / 100F
            var outputString = resources.getString(R.string.wellness_weight_plan_desc_1)
            outputString += " ${lowValue.toInt()/10} to ${highValue.toInt()/10} $linkWeightUnits."
            tvWellGoalDesc!!.setText(outputString)

            // Steps run in this order: progress to 0, the new max, the text, and then progress
            // from the value. The final progress is therefore set against the new range.
            sbWellGoal!!.setProgress(0)
            if (wellnessModelData!!.wellnessWeightUnit == 1) {
                seekbarMax = 200// maximum kg x weight
                seekbarMin = 10 //minimum kg x weight
            } else {
                seekbarMax = 400
                seekbarMin = 20
            }
            // In kg the bar runs 0 to 190 for 10 to 200 kg; in lbs it runs 0 to 380 for 20 to 400
            // lbs.
            sbWellGoal!!.setMax(seekbarMax - seekbarMin)
            // The float start value is truncated. For example, 66.5 becomes 66, and in kg the bar
            // is then set to 56.
            seekbarValueInt = seekbarValueFloat.toInt()
            etWellGoal!!.setText(
                    java.lang.String.format(
                            Locale.US,
                            "%d",
                            seekbarValueInt
                    )
            )
            tvWellGoalSeek!!.setText(
                    java.lang.String.format(
                            Locale.US,
                            "%d",
                            seekbarValueInt
                    )
            )
            sbWellGoal!!.setProgress(seekbarValueInt - seekbarMin)

            sbWellCurrent!!.setProgress(0)
            if (wellnessModelData!!.wellnessWeightUnit == 1) {
                sbCurrentMax = 200// maximum kg x weight
                sbCurrentMin = 10 //minimum kg x weight
            } else {
                sbCurrentMax = 400
                sbCurrentMin = 20
            }
            // Same bounds as the goal slider, so both weights share one scale in the chosen unit.
            sbWellCurrent!!.setMax(sbCurrentMax - sbCurrentMin)
            sbCurrentValueInt = sbCurrentValueFloat.toInt()
            etWellCurrent!!.setText(
                    java.lang.String.format(
                            Locale.US,
                            "%d",
                            sbCurrentValueInt
                    )
            )
            tvWellCurrentSeek!!.setText(
                    java.lang.String.format(
                            Locale.US,
                            "%d",
                            sbCurrentValueInt
                    )
            )
            sbWellCurrent!!.setProgress(sbCurrentValueInt - sbCurrentMin)


        }

        if (requestCode == 2) {
            // Step 2 hides the current-weight section and its divider, leaving only the goal
            // slider.
            clWellCurrent!!.visibility = View.GONE
            vwWellCurrent!!.visibility = View.GONE

            var outputString = resources.getString(R.string.wellness_weight_plan_desc_2)

            if (wellnessModelData!!.wellnessFatGoal > 0F) {
                seekbarValueFloat = wellnessModelData!!.wellnessFatGoal
            } else {
                // The default fat goal of 15% puts the bar at 150 - 140 = 10.
                seekbarValueFloat = 15F
            }
            btnWellGoalNext!!.setText(R.string.wellness_water_save)
            tvWellGoalQuestion!!.setText(R.string.wellness_weight_plan_question_2)
            tvWellGoalDesc!!.setText(outputString)
            tvWellGoalInfo!!.setText(R.string.wellness_weight_plan_edit_2)
            tvWellGoalExtra!!.setText("%")
            etWellGoal!!.setText(
                    java.lang.String.format(
                            Locale.US,
                            "%.1f",
                            seekbarValueFloat
                    )
            )
            tvWellGoalSeek!!.setText(
                    java.lang.String.format(
                            Locale.US,
                            "%.1f",
                            seekbarValueFloat
                    ) + "%"
            )

            sbWellGoal!!.setProgress(0)
            seekbarValueInt = (wellnessModelData!!.wellnessFatGoal * 10).toInt()
            // fat percentage times 10
            seekbarMax = 240
            seekbarMin = 140
            // The bar runs 0 to 100, which is 14.0% to 24.0% in tenths.
            sbWellGoal!!.setMax(seekbarMax - seekbarMin)
            // This uses the start value shown on screen, not the stored goal, so the default 15
            // gives 150.
            seekbarValueInt = (seekbarValueFloat * 10).toInt()
            sbWellGoal!!.setProgress(seekbarValueInt - seekbarMin)

        }
    }

    /**
     * Reads the ids, then observes the user's Room rows. Each emission rebuilds wellnessModelData
     * from the Realm record and the profile, then calls populateUI. An empty user id, an empty row
     * list or an exception during setup shows the no-data toast and closes the screen.
     */
    fun loadWellnessData() {
        try {
            val sharedPreferences =
                    getSharedPreferences("java_file_access", Context.MODE_PRIVATE)
            tempUserId = sharedPreferences.getString("user_id", "")
            tempGroupId = sharedPreferences.getString("group_id", "")
            Log.d(TAG, "loadWellnessData: tempUserId $tempUserId")
            // A missing user id ends the screen before any database is opened.
            if (tempUserId.equals("", ignoreCase = true)) {
                Toast.makeText(this, R.string.wellness_no_data, Toast.LENGTH_SHORT).show()
                finish()
            } else {
                val userDatabase = UserDatabase(this)
                val userDao = userDatabase.getUserDao()

                // Any observer from an earlier resume is removed first. The new one calls
                // populateUI whenever the user rows change.
                wellnessLiveData?.removeObservers(this)
                val userLiveData = userDao.getAllUserData(tempUserId!!)
                wellnessLiveData = userLiveData
                userLiveData.observe(this, object :
                        Observer<List<PrimaryUserData>> {
                    override fun onChanged(primaryUser: List<PrimaryUserData>) {
                        // Runs on every change of the observed data, not only once. An empty list
                        // shows the no-data message and closes the screen. This callback runs after
                        // loadWellnessData has returned, so its catch does not cover it.
                        if (primaryUser.isEmpty()) {
                            Toast.makeText(this@WellnessGoalActivity, R.string.wellness_no_data, Toast.LENGTH_SHORT).show()
                            finish()
                            return
                        }
                        // Only the first row is used, and it must carry both its data and its
                        // personal info.
                        val userData: GetUserDetailResponse = primaryUser[0].data!!
                        val userPersonalInfo: UserPersonalInfo = userData.userPersonalInfo!!
                        Log.d(
                                TAG,
                                "loadWellnessData: UserData " + userPersonalInfo.firstName.toString()
                        )
                        val primaryUserData: PrimaryUserData? = primaryUser[0]
                        // A Realm instance is opened for each emission and closed at the end of
                        // the callback.
                        val mRealm: Realm = Realm.getDefaultInstance()
                        if (primaryUserData != null) {
                            val query: WellnessDbData? =
                                    mRealm.where(WellnessDbData::class.java)
                                            .equalTo("userId", tempUserId).findFirst()
                            if (query != null) {
                                // Missing stored fields fall back to zero. The water unit is set
                                // to 1 in both branches.
                                if (query.waterGoal != null) {
                                    wellnessModelData!!.wellnessWaterGoalNum = query.waterGoal!!.toInt()
                                } else {
                                    wellnessModelData!!.wellnessWaterGoalNum = 0
                                }
                                wellnessModelData!!.wellnessWaterUnitsSelect = 1
                                if (query.weightGoal != null) {
                                    wellnessModelData!!.wellnessWeightGoal = query.weightGoal!!
                                } else {
                                    wellnessModelData!!.wellnessWeightGoal = 0.0f
                                }
                                if (query.weightGoal != null) {
                                    wellnessModelData!!.wellnessWeightGoal = query.weightGoal!!
                                } else {
                                    wellnessModelData!!.wellnessWeightGoal = 0.0f
                                }
                                if (query.weightUnit != null) {
                                    wellnessModelData!!.wellnessWeightUnit = query.weightUnit!!
                                } else {
                                    wellnessModelData!!.wellnessWeightUnit = 0
                                }
                                if (query.fatGoal != null) {
                                    wellnessModelData!!.wellnessFatGoal = query.fatGoal!!
                                } else {
                                    wellnessModelData!!.wellnessFatGoal = 0.0f
                                }

                                Log.d(TAG, "loadWellnessData: WellnessDbData: $query")
                            } else {
                                // With no stored record, every goal is zero and the unit is 0. The
                                // unit step below then takes the profile's unit, or kg.
                                wellnessModelData!!.wellnessWaterGoalNum = 0
                                wellnessModelData!!.wellnessWaterUnitsSelect = 1
                                wellnessModelData!!.wellnessWeightGoal = 0.0F
                                wellnessModelData!!.wellnessWeightUnit = 0
                                wellnessModelData!!.wellnessFatGoal = 0.0f
                            }
                            // A stored current weight counts only if it is above zero; otherwise
                            // the profile weight is used. currentFromProfile marks that case,
                            // because the profile weight is already in the profile's unit and is
                            // not converted below.
                            var currentFromProfile = false
                            if (query != null && query.weightCurrent != null && query.weightCurrent!! > 0) {
                                wellnessModelData!!.wellnessWeightCurrent = query.weightCurrent!!
                                Log.d(TAG, "loadWellnessData: Current 01 " + wellnessModelData!!.wellnessWeightCurrent)
                            } else if (userPersonalInfo.userWeight != null) {
                                wellnessModelData!!.wellnessWeightCurrent =
                                        userPersonalInfo.userWeight!!.toFloat()
                                currentFromProfile = true
                                Log.d(TAG, "loadWellnessData: Current 03 " + wellnessModelData!!.wellnessWeightCurrent)
                            }
                            var unitsWeight: String? = ""
                            Log.d(TAG, "loadWellnessData: unitproblem " + userPersonalInfo.userWeightUnit)
                            Log.d(TAG, "loadWellnessData: unitproblem " + wellnessModelData!!.wellnessWeightUnit)
                            // The profile's unit wins. If it is null, the stored unit stays: kg
                            // for 0 or 1, lbs for 2.
                            if (userPersonalInfo.userWeightUnit != null) {
                                unitsWeight = userPersonalInfo.userWeightUnit
                            } else if (wellnessModelData!!.wellnessWeightUnit != 2) {
                                unitsWeight = "kg"
                            }
                            // Stored values are converted when the unit changes, at 2.205 lbs per
                            // kg. For example, a stored goal of 154 lbs with a kg profile becomes
                            // about 69.8 kg. Any unit string other than kg, including an empty
                            // one, is treated as lbs.
                            if (unitsWeight.equals("kg", ignoreCase = true)) {
                                if (wellnessModelData!!.wellnessWeightUnit == 2) {
                                    wellnessModelData!!.wellnessWeightGoal = wellnessModelData!!.wellnessWeightGoal / 2.205f
                                    if (!currentFromProfile) wellnessModelData!!.wellnessWeightCurrent = wellnessModelData!!.wellnessWeightCurrent / 2.205f
                                }
                                wellnessModelData!!.wellnessWeightUnit = 1
                            } else {
                                if (wellnessModelData!!.wellnessWeightUnit == 1) {
                                    wellnessModelData!!.wellnessWeightGoal = wellnessModelData!!.wellnessWeightGoal * 2.205f
                                    if (!currentFromProfile) wellnessModelData!!.wellnessWeightCurrent = wellnessModelData!!.wellnessWeightCurrent * 2.205f
                                }
                                wellnessModelData!!.wellnessWeightUnit = 2
                            }
                            // The standard weight is set only when height, height unit and gender
                            // are all present; otherwise it keeps the model's existing value. Any
                            // gender other than male is coded 2.
                            if (userPersonalInfo.userHeight != null && userPersonalInfo.userHeightUnit != null
                                    && userPersonalInfo.gender != null) {
                                if (userPersonalInfo.gender.equals("male", ignoreCase = true)) {
                                    wellnessModelData!!.gender = 1
                                } else {
                                    wellnessModelData!!.gender = 2
                                }
                                if (userPersonalInfo.userHeightUnit.equals("cm", ignoreCase = true)) {
                                    wellnessModelData!!.wellnessHeight =
                                            userPersonalInfo.userHeight!!.toFloat()
                                } else {
                                    // height stored as feet.inches
                                    val heightInch =
                                            userPersonalInfo.userHeight!!.split("\\.".toRegex()).toTypedArray()
                                    // A height of 5.7 gives 5 * 12 + 7 = 67 inches, or 170.18 cm.
                                    // A value with no dot, such as 5, gives 60 inches, or 152.4
                                    // cm.
                                    wellnessModelData!!.wellnessHeight =
                                            (heightInch[0].toFloat() * 12 + (heightInch.getOrNull(1)?.toFloatOrNull() ?: 0f)) * 2.54f
                                }
                                // standard weight: (height - 80) * 70% for men, (height - 70) * 60% for women
                                var heightDiff: Float
                                // Height is in cm here. A man at 175 cm gives (175 - 80) * 70 /
                                // 100 = 66.5 kg, and a woman at 160 cm gives 90 * 60 / 100 = 54
                                // kg.
                                if (wellnessModelData!!.gender == 1) {
                                    heightDiff = wellnessModelData!!.wellnessHeight - 80
                                    wellnessModelData!!.standardWeight = (heightDiff * 70) / 100f
                                } else {
                                    heightDiff = wellnessModelData!!.wellnessHeight - 70
                                    wellnessModelData!!.standardWeight = (heightDiff * 60) / 100f
                                }
                                // The standard weight is converted so that populateUI uses it in
                                // the same unit as the goal. For example, 66.5 kg becomes about
                                // 146.6 lbs.
                                if (wellnessModelData!!.wellnessWeightUnit == 2) {
                                    wellnessModelData!!.standardWeight *= 2.205f
                                }
                            }
                            Log.d(TAG, "loadWellnessData: UserData: $primaryUserData")
                            Log.d(TAG, "loadWellnessData: ModelData: $wellnessModelData")
                            // This runs on every emission, so any later change to the user rows
                            // resets both sliders to the loaded values.
                            populateUI(true)
                        } else {
                            Toast.makeText(
                                    this@WellnessGoalActivity,
                                    R.string.wellness_no_data,
                                    Toast.LENGTH_SHORT
                            ).show()
                            finish()
                        }
                        mRealm.close()
                    }
                })
            }
        } catch (e: Exception) {
            // Reached only for failures while reading preferences, opening the database or
            // attaching the observer. It ends the screen in the same way as missing data.
            Log.d(TAG, "loadWellnessData: ", e)
            Toast.makeText(this@WellnessGoalActivity, R.string.wellness_no_data, Toast.LENGTH_SHORT)
                    .show()
            finish()
        }
    }

    /**
     * Writes every field of wellnessModelData to the user's Realm record, including the water goal
     * and unit that were loaded earlier. executeTransaction runs synchronously on the calling
     * thread.
     */
    fun syncWellnessData() {
        val mRealm : Realm = Realm.getDefaultInstance()
            Log.d(TAG, "syncWellnessData: UserId    :$tempUserId")
            Log.d(TAG, "syncWellnessData: GroupId   :$tempGroupId")
            Log.d(TAG, "syncWellnessData: WaterGoal :" + wellnessModelData!!.wellnessWaterGoalNum)
            Log.d(TAG, "syncWellnessData: WaterUnit :" + wellnessModelData!!.wellnessWaterUnitsSelect)
            Log.d(TAG, "syncWellnessData: WeightGoal:" + wellnessModelData!!.wellnessWeightGoal)
            Log.d(TAG, "syncWellnessData: WeightCurr:" + wellnessModelData!!.wellnessWeightCurrent)
            Log.d(TAG, "syncWellnessData: WeightUnit:" + wellnessModelData!!.wellnessWeightUnit)
            Log.d(TAG, "syncWellnessData: FatGoal   :" + wellnessModelData!!.wellnessFatGoal)
            // This lookup only decides between update and create. The update branch queries the
            // record again inside the transaction and writes through that object.
            val query: WellnessDbData? = mRealm.where(WellnessDbData::class.java)
                    .equalTo("userId", tempUserId).findFirst()
            // Upsert keyed by userId. An existing row is updated in place; otherwise a row is
            // created with a random UUID as its primary key. The write commits before this
            // returns, so step 2 and the wellness screen load what step 1 saved.
            if (query != null) {
                mRealm.executeTransaction(Realm.Transaction { realm ->
                    val insert = realm.where(WellnessDbData::class.java).equalTo("userId", tempUserId).findFirst()
                    insert?.userId = tempUserId
                    insert?.groupId = tempGroupId!!
                    insert?.waterGoal = wellnessModelData!!.wellnessWaterGoalNum
                    insert?.waterUnit = wellnessModelData!!.wellnessWaterUnitsSelect
                    insert?.weightGoal = wellnessModelData!!.wellnessWeightGoal
                    insert?.weightCurrent = wellnessModelData!!.wellnessWeightCurrent
                    insert?.weightUnit = wellnessModelData!!.wellnessWeightUnit
                    insert?.fatGoal = wellnessModelData!!.wellnessFatGoal
                })
            } else {
                mRealm.executeTransaction(Realm.Transaction { realm ->
                    val insert =
                            realm.createObject(
                                    WellnessDbData::class.java,
                                    UUID.randomUUID().toString()
                            )
                    insert.userId = tempUserId
                    insert.groupId = tempGroupId!!
                    insert.waterGoal = wellnessModelData!!.wellnessWaterGoalNum
                    insert.waterUnit = wellnessModelData!!.wellnessWaterUnitsSelect
                    insert.weightGoal = wellnessModelData!!.wellnessWeightGoal
                    insert.weightCurrent = wellnessModelData!!.wellnessWeightCurrent
                    insert.weightUnit = wellnessModelData!!.wellnessWeightUnit
                    insert.fatGoal = wellnessModelData!!.wellnessFatGoal
                })
            }
            mRealm.close()
    }

}
