// Stand-in for the kotlin-android-extensions synthetic views of layout activity_user_registration
// (Kotlin 1.9 has no kotlin-android-extensions). Only the views UserRegistrationActivity uses; each call looks the view up.
package kotlinx.android.synthetic.main.activity_user_registration

import android.app.Activity
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.lanveren.drtrustscaleconnect.R

/**
 * Each read calls findViewById. It throws if the activity's layout lacks the id or holds a view of
 * another class there.
 */
val Activity.ivClose: ImageView get() = findViewById<ImageView>(R.id.ivClose)!!
/**
 * cbPatient and cbHealthGuardian are two separate CheckBox views, and nothing in these getters
 * makes them exclusive of each other.
 */
val Activity.cbPatient: CheckBox get() = findViewById<CheckBox>(R.id.cbPatient)!!
val Activity.cbHealthGuardian: CheckBox get() = findViewById<CheckBox>(R.id.cbHealthGuardian)!!
/**
 * The name fields are TextInputEditText, so text is typed into and read from them. The
 * TextInputLayout getters below return different views.
 */
val Activity.etFirstName: TextInputEditText get() = findViewById<TextInputEditText>(R.id.etFirstName)!!
val Activity.etEnterYourLastName: TextInputEditText get() = findViewById<TextInputEditText>(R.id.etEnterYourLastName)!!
val Activity.text_input_firstName: TextInputLayout get() = findViewById<TextInputLayout>(R.id.text_input_firstName)!!
val Activity.text_input_last_name: TextInputLayout get() = findViewById<TextInputLayout>(R.id.text_input_last_name)!!
val Activity.btnContinueToProfileSettings: Button get() = findViewById<Button>(R.id.btnContinueToProfileSettings)!!
