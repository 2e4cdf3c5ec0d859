// Stand-in for the kotlin-android-extensions synthetic views of layout activity_accounts_enter_otp
// (Kotlin 1.9 has no kotlin-android-extensions). Only the views AccountsEnterOtpActivity uses; each call looks the view up.
package kotlinx.android.synthetic.main.activity_accounts_enter_otp

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.mukesh.OtpView
import com.lanveren.drtrustscaleconnect.R

val Activity.btnVerifyOtp: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btnVerifyOtp)!!
val Activity.ivClose: ImageView get() = findViewById<ImageView>(R.id.ivClose)!!
val Activity.llTimer: LinearLayout get() = findViewById<LinearLayout>(R.id.llTimer)!!
val Activity.otp_view: OtpView get() = findViewById<OtpView>(R.id.otp_view)!!
val Activity.rlErrorMessage: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rlErrorMessage)!!
val Activity.tvErrorMessage: TextView get() = findViewById<TextView>(R.id.tvErrorMessage)!!
val Activity.tvResendOtp: TextView get() = findViewById<TextView>(R.id.tvResendOtp)!!
val Activity.tvSubHeading: TextView get() = findViewById<TextView>(R.id.tvSubHeading)!!
val Activity.txt_timer_count: TextView get() = findViewById<TextView>(R.id.txt_timer_count)!!
