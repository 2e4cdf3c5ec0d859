// Stand-in for the kotlin-android-extensions synthetic views of layout activity_change_phone_number
// (Kotlin 1.9 has no kotlin-android-extensions). Only the views ChangePhoneNumberActivity uses; each call looks the view up.
package kotlinx.android.synthetic.main.activity_change_phone_number

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.lanveren.drtrustscaleconnect.R

/**
 * In AccountSettingsTest this button stays unclickable while the new number has nine digits. With
 * valid entries, a tap leads to AccountsEnterOtpActivity and a code sent to the new number.
 */
val Activity.btnRequestOtp: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btnRequestOtp)!!
val Activity.etNewPhone: TextInputEditText get() = findViewById<TextInputEditText>(R.id.etNewPhone)!!
val Activity.etPhone: TextInputEditText get() = findViewById<TextInputEditText>(R.id.etPhone)!!
/**
 * etPhonePassword is AppCompatEditText while the two phone fields are TextInputEditText. All three
 * are EditText, which the tests rely on when typing into them.
 */
val Activity.etPhonePassword: AppCompatEditText get() = findViewById<AppCompatEditText>(R.id.etPhonePassword)!!
/**
 * Like every getter here, this searches the view tree on each read. It throws NullPointerException
 * on a missing id and ClassCastException on a view of another class.
 */
val Activity.ivClose: ImageView get() = findViewById<ImageView>(R.id.ivClose)!!
val Activity.ivPasswordShow: ImageView get() = findViewById<ImageView>(R.id.ivPasswordShow)!!
val Activity.llErrorPhonePassword: LinearLayout get() = findViewById<LinearLayout>(R.id.llErrorPhonePassword)!!
val Activity.text_input_new_phone: TextInputLayout get() = findViewById<TextInputLayout>(R.id.text_input_new_phone)!!
val Activity.text_input_phone: TextInputLayout get() = findViewById<TextInputLayout>(R.id.text_input_phone)!!
val Activity.tvPhonePasswordError: TextView get() = findViewById<TextView>(R.id.tvPhonePasswordError)!!
