package com.lanveren.drtrustscaleconnect.ui.activities.drtrustmenu

import androidx.appcompat.app.AppCompatActivity

/** Smallest form (home issue) of the about/privacy/terms/FAQ page; the menu issue completes it. */
class MenuWebviewActivity : AppCompatActivity()
