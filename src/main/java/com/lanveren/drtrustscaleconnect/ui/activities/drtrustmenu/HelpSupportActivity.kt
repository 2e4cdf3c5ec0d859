/*
 * Runs a help and support screen with a support-request entry, a collapsible contact panel, and
 * shortcuts to email or copy the support address, open a website and dial two phone numbers. The
 * layout is inflated once in onCreate, but every view lookup and click listener is set up in
 * onResume, so they are redone each time the screen returns to the foreground. The two contact
 * panels swap visibility through showContactFlag. Each external action starts an implicit intent
 * inside a try block and logs any exception instead of crashing.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.drtrustmenu

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lanveren.drtrustscaleconnect.R

class HelpSupportActivity : AppCompatActivity() {

    var clHelpFAQ: ConstraintLayout? = null
    var clHelpRequest: ConstraintLayout? = null
    var clHelpContact1: ConstraintLayout? = null
    var clHelpContact2: ConstraintLayout? = null
    var tvHelpContact2Text: TextView? = null
    var tvHelpContact2EmailValue: TextView? = null
    var tvHelpContact2WebsiteValue: TextView? = null
    var ivHelpBack: ImageView? = null
    var ivHelpContact2Arrow: ImageView? = null
    var ivHelpContact2EmailCopy: ImageView? = null
    var ivHelpContact2CallIndia: ImageView? = null
    var ivHelpContact2CallUsa: ImageView? = null
    var ivHelpRequestArrow: ImageView? = null
    /**
     * True means clHelpContact2 is visible and clHelpContact1 hidden; false means the reverse.
     * onResume never resets it, so the last panel state survives a trip to another screen and
     * back.
     */
    var showContactFlag = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        setContentView(R.layout.activity_drtrust_help)
    }

    override fun onResume() {
        super.onResume()

        // Views are looked up again on each resume. If an id is absent from the layout, the field
        // stays null and the safe calls below skip that view.
        clHelpFAQ = findViewById(R.id.clHelpFAQ)
        clHelpRequest = findViewById(R.id.clHelpRequest)
        clHelpContact1 = findViewById(R.id.clHelpContact1)
        clHelpContact2 = findViewById(R.id.clHelpContact2)
        tvHelpContact2Text = findViewById(R.id.tvHelpContact2Text)
        tvHelpContact2EmailValue = findViewById(R.id.tvHelpContact2EmailValue)
        tvHelpContact2WebsiteValue = findViewById(R.id.tvHelpContact2WebsiteValue)
        ivHelpBack = findViewById(R.id.ivHelpBack)
        ivHelpContact2Arrow = findViewById(R.id.ivHelpContact2Arrow)
        ivHelpContact2EmailCopy = findViewById(R.id.ivHelpContact2EmailCopy)
        ivHelpContact2CallIndia = findViewById(R.id.ivHelpContact2CallIndia)
        ivHelpContact2CallUsa = findViewById(R.id.ivHelpContact2CallUsa)
        ivHelpRequestArrow = findViewById(R.id.ivHelpRequestArrow)

        // The FAQ row is hidden on every resume, whatever state it was left in.
        clHelpFAQ?.visibility = View.GONE

        ivHelpBack?.setOnClickListener {
            finish()
        }

        clHelpFAQ?.setOnClickListener {
            val faqIntent = Intent(this, MenuWebviewActivity::class.java)
            faqIntent.putExtra("WebViewType", "faq")
            startActivity(faqIntent)
        }

        clHelpRequest?.setOnClickListener {
            val faqIntent = Intent(this, RequestSupportActivity::class.java)
            startActivity(faqIntent)
        }

        // The arrow opens the same support request screen as tapping the row.
        ivHelpRequestArrow?.setOnClickListener {
            val faqIntent = Intent(this, RequestSupportActivity::class.java)
            startActivity(faqIntent)
        }

        clHelpContact1?.setOnClickListener {
            // Expands only from the collapsed state. With the flag false, a tap hides
            // clHelpContact1, shows clHelpContact2 and sets the flag to true; a second tap then
            // does nothing.
            if (!showContactFlag) {
                clHelpContact1?.visibility = View.GONE
                clHelpContact2?.visibility = View.VISIBLE
                showContactFlag = true
            }
        }

        // The heading text and the arrow both collapse the panel, mirroring the handler above, and
        // act only while the flag is true.
        tvHelpContact2Text?.setOnClickListener {
            if (showContactFlag) {
                clHelpContact1?.visibility = View.VISIBLE
                clHelpContact2?.visibility = View.GONE
                showContactFlag = false
            }
        }

        ivHelpContact2Arrow?.setOnClickListener {
            if (showContactFlag) {
                clHelpContact1?.visibility = View.VISIBLE
                clHelpContact2?.visibility = View.GONE
                showContactFlag = false
            }
        }

        tvHelpContact2EmailValue?.setOnClickListener {
            try {
                // Addresses a send intent to the support email from string resources, with a fixed
                // subject and an empty body. It is limited to one mail app package and wrapped in
                // a chooser.
                val emailIntent = Intent(Intent.ACTION_SEND)
                emailIntent.putExtra(
                    Intent.EXTRA_EMAIL,
                    arrayOf(resources.getString(R.string.help_email_value))
                )
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "From the HealthScale Android App:")
                emailIntent.putExtra(Intent.EXTRA_TEXT, "")
                emailIntent.type = "text/html"

                emailIntent.setPackage("com.google.android.gm")
                startActivity(Intent.createChooser(emailIntent, "Send mail"))
            } catch (e: Exception) {
                Log.d("HelpSupportActivity", "onClick: Exception $e")
            }
        }

        ivHelpContact2EmailCopy?.setOnClickListener {
            try {
                // Copies the same email string resource to the clipboard as plain text, then
                // confirms with a short toast.
                val clipboard: ClipboardManager =
                    getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText(
                    "label",
                    resources.getString(R.string.help_email_value)
                )
                clipboard.setPrimaryClip(clip)
                Toast.makeText(this, "Email Address Copied to Clipboard", Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                Log.d("HelpSupportActivity", "onClick: Exception $e")
            }
        }

        tvHelpContact2WebsiteValue?.setOnClickListener {
            try {
                val browserIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.healthscale.example")
                )
                startActivity(browserIntent)
            } catch (e: Exception) {
                Log.d("HelpSupportActivity", "onClick: Exception $e")
            }
        }

        ivHelpContact2CallIndia?.setOnClickListener {
            try {
                // ACTION_DIAL only opens the dialer with the number filled in, so the user still
                // places the call and no call permission is needed.
                val callIntent = Intent(Intent.ACTION_DIAL)
                callIntent.data = Uri.parse("tel:+910000000000")
                startActivity(callIntent)
            } catch (e: Exception) {
                Log.d("HelpSupportActivity", "onClick: Exception $e")
            }
        }

        ivHelpContact2CallUsa?.setOnClickListener {
            try {
                val callIntent = Intent(Intent.ACTION_DIAL)
                callIntent.data = Uri.parse("tel:+15555550100")
                startActivity(callIntent)
            } catch (e: Exception) {
                Log.d("HelpSupportActivity", "onClick: Exception $e")
            }
        }

        // Runs on every resume, after all listeners are attached.
        loadHelpData()
    }

    fun loadHelpData() {
        this.populateUI()
    }

    fun populateUI() {

    }

    fun syncHelpData() {

    }

    companion object {
        private const val TAG = "HelpSupportActivity"
    }
}
