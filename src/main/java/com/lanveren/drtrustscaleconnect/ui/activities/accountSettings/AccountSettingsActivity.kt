package com.lanveren.drtrustscaleconnect.ui.activities.accountSettings

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.db.UserPreferences
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Account settings, opened from the profile tab: change the phone number, change the email (or
 * link one when the account has none yet, by the stored is_email_added flag) and change the
 * password. Each screen reads the user id itself.
 */
class AccountSettingsActivity : AppCompatActivity() {

    lateinit var userPreferences: UserPreferences
    private var isEmailAdded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_settings)
        userPreferences = UserPreferences(this)

        findViewById<ImageView>(R.id.ivClose).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.rlChangePhone).setOnClickListener {
            startActivity(Intent(this, ChangePhoneNumberActivity::class.java))
        }
        findViewById<TextView>(R.id.rlChangeEmail).setOnClickListener {
            val emailScreen = if (isEmailAdded) ChangeEmailAddressActivity::class.java else LinkEmailAddressActivity::class.java
            startActivity(Intent(this, emailScreen))
        }
        findViewById<TextView>(R.id.rlChangePassword).setOnClickListener {
            startActivity(Intent(this, ChangePasswordActivity::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            isEmailAdded = userPreferences.isEmailAdded.first() == true
            findViewById<TextView>(R.id.rlChangeEmail)
                .setText(if (isEmailAdded) R.string.change_email_address else R.string.link_email_address)
        }
    }
}
