package com.lanveren.drtrustscaleconnect.ui.activities.drtrustmenu

import androidx.appcompat.app.AppCompatActivity

// Smallest form (home issue) of help and support, until the menu issue builds HelpSupportActivity.kt.
class HelpSupportActivity : AppCompatActivity()
