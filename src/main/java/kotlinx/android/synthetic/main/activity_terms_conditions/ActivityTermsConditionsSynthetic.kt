// Stand-in for the kotlin-android-extensions synthetic views of layout activity_terms_conditions
// (Kotlin 1.9 has no kotlin-android-extensions). Only the views TermsConditionsActivity uses; each call looks the view up.
package kotlinx.android.synthetic.main.activity_terms_conditions

import android.app.Activity
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.lanveren.drtrustscaleconnect.R

val Activity.webTc: WebView get() = findViewById<WebView>(R.id.webTc)!!
val Activity.tvTitle: TextView get() = findViewById<TextView>(R.id.tvTitle)!!
val Activity.ivClose: ImageView get() = findViewById<ImageView>(R.id.ivClose)!!
val Activity.btnAcceptTerms: Button get() = findViewById<Button>(R.id.btnAcceptTerms)!!
