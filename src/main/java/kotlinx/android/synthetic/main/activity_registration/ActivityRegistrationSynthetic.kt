// Stand-in for the kotlin-android-extensions synthetic views of layout activity_registration
// (Kotlin 1.9 has no kotlin-android-extensions). Only the views RegistrationActivity uses; each call looks the view up.
package kotlinx.android.synthetic.main.activity_registration

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.Spinner
import com.lanveren.drtrustscaleconnect.R

val Activity.btnRequestOtp: Button get() = findViewById<Button>(R.id.btnRequestOtp)!!
val Activity.ivClose: ImageView get() = findViewById<ImageView>(R.id.ivClose)!!
val Activity.spCode: Spinner get() = findViewById<Spinner>(R.id.spCode)!!
