// Stand-in for the kotlin-android-extensions synthetic views of layout activity_change_email_address
// (Kotlin 1.9 has no kotlin-android-extensions). Only the views ChangeEmailAddressActivity uses; each call looks the view up.
package kotlinx.android.synthetic.main.activity_change_email_address

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import com.lanveren.drtrustscaleconnect.R

val Activity.btnRequestOtp: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btnRequestOtp)!!
val Activity.etConfirmEmail: AppCompatEditText get() = findViewById<AppCompatEditText>(R.id.etConfirmEmail)!!
val Activity.etCurrentEmail: AppCompatEditText get() = findViewById<AppCompatEditText>(R.id.etCurrentEmail)!!
val Activity.etEmailPassword: AppCompatEditText get() = findViewById<AppCompatEditText>(R.id.etEmailPassword)!!
val Activity.etNewEmail: AppCompatEditText get() = findViewById<AppCompatEditText>(R.id.etNewEmail)!!
val Activity.ivClose: ImageView get() = findViewById<ImageView>(R.id.ivClose)!!
val Activity.ivPasswordShow: ImageView get() = findViewById<ImageView>(R.id.ivPasswordShow)!!
val Activity.llErrorConfirmEmail: LinearLayout get() = findViewById<LinearLayout>(R.id.llErrorConfirmEmail)!!
val Activity.llErrorCurrentEmail: LinearLayout get() = findViewById<LinearLayout>(R.id.llErrorCurrentEmail)!!
val Activity.llErrorEmailPassword: LinearLayout get() = findViewById<LinearLayout>(R.id.llErrorEmailPassword)!!
val Activity.llErrorNewEmail: LinearLayout get() = findViewById<LinearLayout>(R.id.llErrorNewEmail)!!
val Activity.tvCurrentEmailError: TextView get() = findViewById<TextView>(R.id.tvCurrentEmailError)!!
val Activity.tvEmailConfirmError: TextView get() = findViewById<TextView>(R.id.tvEmailConfirmError)!!
val Activity.tvEmailNewError: TextView get() = findViewById<TextView>(R.id.tvEmailNewError)!!
val Activity.tvEmailPasswordError: TextView get() = findViewById<TextView>(R.id.tvEmailPasswordError)!!
