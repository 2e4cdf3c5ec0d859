package com.lanveren.drtrustscaleconnect.ui.activities.accountSettings

import androidx.appcompat.app.AppCompatActivity

/** Smallest form (home issue) of the account settings screen; the users issue completes it. */
class AccountSettingsActivity : AppCompatActivity()
