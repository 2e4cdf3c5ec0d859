// Stand-in for the kotlin-android-extensions synthetic views of layout activity_change_password
// (Kotlin 1.9 has no kotlin-android-extensions). Only the views ChangePasswordActivity uses; each call looks the view up.
package kotlinx.android.synthetic.main.activity_change_password

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanveren.drtrustscaleconnect.R

/**
 * Each getter here runs findViewById on every read and keeps nothing. The !! throws
 * NullPointerException when the activity's current content view has no view with this id, for
 * example before setContentView. A view of another class fails the cast with ClassCastException.
 * AccountSettingsTest reads a BottomSheetBehavior from this view and waits for STATE_EXPANDED
 * after a password change succeeds.
 */
val Activity.bottombar_password_updated: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.bottombar_password_updated)!!
/**
 * In AccountSettingsTest, a tap with differing new and confirm entries puts "The passwords do not
 * match" into tvConfirmNewPasswordError. A tap with a wrong current password shows the toast
 * "Incorrect password" and leaves the sheet above unexpanded.
 */
val Activity.btnConfirmResetPassword: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btnConfirmResetPassword)!!
/**
 * In AccountSettingsTest, a tap here after a successful change starts HomeActivity.
 */
val Activity.btnDone: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btnDone)!!
/**
 * The three password fields are AppCompatEditText, an EditText subclass, so the tests'
 * findViewById<EditText> and setText reach them.
 */
val Activity.etConfirmPassword: AppCompatEditText get() = findViewById<AppCompatEditText>(R.id.etConfirmPassword)!!
val Activity.etCurrentPassword: AppCompatEditText get() = findViewById<AppCompatEditText>(R.id.etCurrentPassword)!!
val Activity.etNewPassword: AppCompatEditText get() = findViewById<AppCompatEditText>(R.id.etNewPassword)!!
val Activity.ivCharacterLimit: ImageView get() = findViewById<ImageView>(R.id.ivCharacterLimit)!!
/**
 * ivClose, ivNumber and several other names are also declared in sibling synthetic packages. A
 * file that star-imports two of these packages gets an ambiguity error wherever it reads such a
 * name, so import the one it needs explicitly.
 */
val Activity.ivClose: ImageView get() = findViewById<ImageView>(R.id.ivClose)!!
val Activity.ivConfirmPasswordShow: ImageView get() = findViewById<ImageView>(R.id.ivConfirmPasswordShow)!!
val Activity.ivCurrentPasswordShow: ImageView get() = findViewById<ImageView>(R.id.ivCurrentPasswordShow)!!
val Activity.ivNewPasswordShow: ImageView get() = findViewById<ImageView>(R.id.ivNewPasswordShow)!!
val Activity.ivNumber: ImageView get() = findViewById<ImageView>(R.id.ivNumber)!!
val Activity.ivSecialCharacter: ImageView get() = findViewById<ImageView>(R.id.ivSecialCharacter)!!
val Activity.ivUpperCase: ImageView get() = findViewById<ImageView>(R.id.ivUpperCase)!!
val Activity.llErrorConfirmNewPassword: LinearLayout get() = findViewById<LinearLayout>(R.id.llErrorConfirmNewPassword)!!
val Activity.llErrorCurrentPassword: LinearLayout get() = findViewById<LinearLayout>(R.id.llErrorCurrentPassword)!!
val Activity.llErrorNewPassword: LinearLayout get() = findViewById<LinearLayout>(R.id.llErrorNewPassword)!!
val Activity.tvConfirmNewPasswordError: TextView get() = findViewById<TextView>(R.id.tvConfirmNewPasswordError)!!
val Activity.tvCurrentPasswordError: TextView get() = findViewById<TextView>(R.id.tvCurrentPasswordError)!!
val Activity.tvNewPasswordError: TextView get() = findViewById<TextView>(R.id.tvNewPasswordError)!!
val Activity.tvNumber: TextView get() = findViewById<TextView>(R.id.tvNumber)!!
val Activity.tvRangeCharacters: TextView get() = findViewById<TextView>(R.id.tvRangeCharacters)!!
val Activity.tvSpecialCharacter: TextView get() = findViewById<TextView>(R.id.tvSpecialCharacter)!!
val Activity.tvUpperCase: TextView get() = findViewById<TextView>(R.id.tvUpperCase)!!
