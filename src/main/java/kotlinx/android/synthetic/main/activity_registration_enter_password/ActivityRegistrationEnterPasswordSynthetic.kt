// Stand-in for the kotlin-android-extensions synthetic views of layout activity_registration_enter_password
// (Kotlin 1.9 has no kotlin-android-extensions). Only the views RegistrationEnterPasswordActivity uses; each call looks the view up.
package kotlinx.android.synthetic.main.activity_registration_enter_password

import android.app.Activity
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.lanveren.drtrustscaleconnect.R

val Activity.ivClose: ImageView get() = findViewById<ImageView>(R.id.ivClose)!!
/**
 * Here btnConfirmResetPassword is a plain Button, while the change-password package declares a
 * same-named AppCompatButton. Code moved between the two screens must import the matching package.
 */
val Activity.btnConfirmResetPassword: Button get() = findViewById<Button>(R.id.btnConfirmResetPassword)!!
val Activity.ivPasswordShow: ImageView get() = findViewById<ImageView>(R.id.ivPasswordShow)!!
val Activity.ivConfirmPasswordShow: ImageView get() = findViewById<ImageView>(R.id.ivConfirmPasswordShow)!!
/**
 * etNewPassword is TextInputEditText here but AppCompatEditText in the change-password package.
 * Calls that need TextInputEditText members compile only against this declaration.
 */
val Activity.etNewPassword: TextInputEditText get() = findViewById<TextInputEditText>(R.id.etNewPassword)!!
val Activity.etConfirmNewPassword: TextInputEditText get() = findViewById<TextInputEditText>(R.id.etConfirmNewPassword)!!
val Activity.text_input_new_password: TextInputLayout get() = findViewById<TextInputLayout>(R.id.text_input_new_password)!!
val Activity.text_input_confirm_password: TextInputLayout get() = findViewById<TextInputLayout>(R.id.text_input_confirm_password)!!
/**
 * The four rule icons and four rule labels use the same ids as the change-password screen. Each
 * getter resolves the id only within the layout of the activity it is called on.
 */
val Activity.ivUpperCase: ImageView get() = findViewById<ImageView>(R.id.ivUpperCase)!!
val Activity.ivNumber: ImageView get() = findViewById<ImageView>(R.id.ivNumber)!!
val Activity.ivSecialCharacter: ImageView get() = findViewById<ImageView>(R.id.ivSecialCharacter)!!
val Activity.ivCharacterLimit: ImageView get() = findViewById<ImageView>(R.id.ivCharacterLimit)!!
val Activity.tvUpperCase: TextView get() = findViewById<TextView>(R.id.tvUpperCase)!!
val Activity.tvNumber: TextView get() = findViewById<TextView>(R.id.tvNumber)!!
val Activity.tvSpecialCharacter: TextView get() = findViewById<TextView>(R.id.tvSpecialCharacter)!!
val Activity.tvRangeCharacters: TextView get() = findViewById<TextView>(R.id.tvRangeCharacters)!!
/**
 * The getter returns the CheckBox each time; its checked state is read from isChecked and is never
 * stored here.
 */
val Activity.accept_terms_and_conditions: CheckBox get() = findViewById<CheckBox>(R.id.accept_terms_and_conditions)!!
val Activity.tvTermsAndConditions: TextView get() = findViewById<TextView>(R.id.tvTermsAndConditions)!!
