// Stand-in for the kotlin-android-extensions synthetic views of layout activity_health_guardian_registration
// (Kotlin 1.9 has no kotlin-android-extensions). Only the views HealthGuardianRegistrationActivity uses; each call looks the view up.
package kotlinx.android.synthetic.main.activity_health_guardian_registration

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import com.google.android.material.textfield.TextInputLayout
import com.lanveren.drtrustscaleconnect.R

val Activity.ivClose: ImageView get() = findViewById<ImageView>(R.id.ivClose)!!
val Activity.spGuardianType: Spinner get() = findViewById<Spinner>(R.id.spGuardianType)!!
val Activity.llDoctorData: LinearLayout get() = findViewById<LinearLayout>(R.id.llDoctorData)!!
val Activity.llNutritionistData: LinearLayout get() = findViewById<LinearLayout>(R.id.llNutritionistData)!!
val Activity.llFitnessTrainer: LinearLayout get() = findViewById<LinearLayout>(R.id.llFitnessTrainer)!!
val Activity.text_input_about_practice: TextInputLayout get() = findViewById<TextInputLayout>(R.id.text_input_about_practice)!!
