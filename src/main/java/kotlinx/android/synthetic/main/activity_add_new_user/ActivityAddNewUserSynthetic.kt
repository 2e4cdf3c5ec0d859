// Stand-in for the kotlin-android-extensions synthetic views of layout activity_add_new_user
// (Kotlin 1.9 has no kotlin-android-extensions). Only the views AddNewUserActivity uses; each call looks the view up.
package kotlinx.android.synthetic.main.activity_add_new_user

import android.app.Activity
import android.widget.DatePicker
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.kevalpatel2106.rulerpicker.RulerValuePicker
import com.lanveren.drtrustscaleconnect.R

val Activity.btnCm: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btnCm)!!
val Activity.btnCreateUser: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btnCreateUser)!!
val Activity.btnDateDone: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btnDateDone)!!
val Activity.btnFeetInch: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btnFeetInch)!!
val Activity.btnWeightKg: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btnWeightKg)!!
val Activity.btnWeightLbs: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btnWeightLbs)!!
val Activity.date_picker_bottom_sheet: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.date_picker_bottom_sheet)!!
val Activity.dpDobPicker: DatePicker get() = findViewById<DatePicker>(R.id.dpDobPicker)!!
val Activity.etDate: AppCompatEditText get() = findViewById<AppCompatEditText>(R.id.etDate)!!
val Activity.etDateOfBirth: AppCompatEditText get() = findViewById<AppCompatEditText>(R.id.etDateOfBirth)!!
val Activity.etHeight: AppCompatEditText get() = findViewById<AppCompatEditText>(R.id.etHeight)!!
val Activity.etHeightFt: AppCompatEditText get() = findViewById<AppCompatEditText>(R.id.etHeightFt)!!
val Activity.etHeightInch: AppCompatEditText get() = findViewById<AppCompatEditText>(R.id.etHeightInch)!!
val Activity.etLastName: AppCompatEditText get() = findViewById<AppCompatEditText>(R.id.etLastName)!!
val Activity.etName: AppCompatEditText get() = findViewById<AppCompatEditText>(R.id.etName)!!
val Activity.etPhone: AppCompatEditText get() = findViewById<AppCompatEditText>(R.id.etPhone)!!
val Activity.etWeight: AppCompatEditText get() = findViewById<AppCompatEditText>(R.id.etWeight)!!
val Activity.flFemale: FrameLayout get() = findViewById<FrameLayout>(R.id.flFemale)!!
val Activity.flMale: FrameLayout get() = findViewById<FrameLayout>(R.id.flMale)!!
val Activity.ivBack: ImageView get() = findViewById<ImageView>(R.id.ivBack)!!
val Activity.ivCalender: ImageView get() = findViewById<ImageView>(R.id.ivCalender)!!
val Activity.llFeetInch: LinearLayout get() = findViewById<LinearLayout>(R.id.llFeetInch)!!
val Activity.llHeightCm: LinearLayout get() = findViewById<LinearLayout>(R.id.llHeightCm)!!
val Activity.llHeightFt: LinearLayout get() = findViewById<LinearLayout>(R.id.llHeightFt)!!
val Activity.ruler_picker_cm: RulerValuePicker get() = findViewById<RulerValuePicker>(R.id.ruler_picker_cm)!!
val Activity.ruler_picker_feet: RulerValuePicker get() = findViewById<RulerValuePicker>(R.id.ruler_picker_feet)!!
val Activity.ruler_picker_inch: RulerValuePicker get() = findViewById<RulerValuePicker>(R.id.ruler_picker_inch)!!
val Activity.sbWeight: SeekBar get() = findViewById<SeekBar>(R.id.sbWeight)!!
val Activity.tvWeightUnit: TextView get() = findViewById<TextView>(R.id.tvWeightUnit)!!
