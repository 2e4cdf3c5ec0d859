/*
 * Reads one extra in onCreate and uses it to set both the heading and the page the WebView loads;
 * the back arrow simply finishes the activity, returning to whatever screen started it.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.drtrustmenu

import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lanveren.drtrustscaleconnect.R

/**
 * Shows one of the menu's documents, chosen by the "WebViewType" extra: about, privacy, terms or
 * faq. An unknown or missing type loads no page.
 */
class MenuWebviewActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_menu_webview)
        val tvMenuWVTitle = findViewById<TextView>(R.id.tvMenuWVTitle)
        val wvMenuWV = findViewById<WebView>(R.id.wvMenuWV)
        // The safe call and the exact string match mean that a null intent, a missing extra or any
        // other value falls through every branch, so the heading stays as the layout sets it.
        when (intent?.getStringExtra("WebViewType")) {
            "about" -> {
                tvMenuWVTitle.setText(R.string.menu_wv_about)
                wvMenuWV.loadUrl("https://docs.example/about.html")
            }
            "privacy" -> {
                tvMenuWVTitle.setText(R.string.menu_wv_privacy)
                wvMenuWV.loadUrl("https://docs.example/privacy.html")
            }
            "terms" -> {
                tvMenuWVTitle.setText(R.string.menu_wv_terms)
                wvMenuWV.loadUrl("https://docs.example/tncv1.html")
            }
            "faq" -> {
                tvMenuWVTitle.setText(R.string.menu_wv_faq)
                wvMenuWV.loadUrl("https://docs.example/faq.html")
            }
        }
        findViewById<ImageView>(R.id.ivMenuWVBack).setOnClickListener { finish() }
    }
}
