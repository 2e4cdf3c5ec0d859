/*
 * Shows the terms and conditions or the privacy policy in a web view, chosen by the "page" extra.
 * It reports to the caller through the activity result whether the user accepted.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.registration

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lanveren.drtrustscaleconnect.R
import kotlinx.android.synthetic.main.activity_terms_conditions.*

class TermsConditionsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_terms_conditions)
        val intent = intent
        // A missing or unknown value loads nothing and keeps the layout's default title.
        when (intent?.getStringExtra("page")) {
            "terms_and_condition" -> {
                webTc.loadUrl("https://docs.example/tncv1.html")
            }
            "privacy_policy" -> {
                tvTitle.text = "Privacy Policy"
                webTc.loadUrl("https://docs.example/privacy.html")
            }
        }
        // Closing goes through onBackPressed, which sets RESULT_CANCELED again, so both ways out
        // report the same result.
        ivClose.setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            this@TermsConditionsActivity.onBackPressed()
        }
        btnAcceptTerms.setOnClickListener {
            // Only this button returns RESULT_OK to the caller.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }
}
