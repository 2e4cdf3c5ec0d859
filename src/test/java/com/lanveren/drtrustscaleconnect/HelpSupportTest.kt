/*
 * Tests the help screen's contact actions, the support-request form and the menu's web pages under
 * Robolectric against the test backend. Images are attached through the real gallery flow. attach
 * taps the attach icon, answers a storage permission request if one was made, then returns a
 * content URI that PickedImages resolves to a file written by imageFile. imageFile controls the
 * file's size, either with random pixels that compress poorly or with trailing zero bytes, so the
 * tests can reach both sides of the upload size limit. Assertions read what the backend stored for
 * each request and its image.
 */
package com.lanveren.drtrustscaleconnect

import android.Manifest
import android.content.ClipboardManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.lanveren.drtrustscaleconnect.ui.activities.drtrustmenu.HelpSupportActivity
import com.lanveren.drtrustscaleconnect.ui.activities.drtrustmenu.MenuWebviewActivity
import com.lanveren.drtrustscaleconnect.ui.activities.drtrustmenu.RequestSupportActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Random

/** Help and support with the support request, the menu's web pages, and the image-size limit. */
class HelpSupportTest : AppTestBase() {

    /** The gallery's media store: answers the picked image's file path. */
    class PickedImages : ContentProvider() {
        override fun onCreate() = true
        /**
         * Every query, whatever its projection or selection, returns one row with the DATA column
         * set to path, so the picked URI resolves to the file the test wrote.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { addRow(arrayOf(path)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0

        companion object {
            /**
             * Kept in the companion object because Robolectric creates the provider instance
             * itself; attach sets it before registering the provider.
             */
            var path = ""
        }
    }

    private fun imageFile(name: String, size: Int, noise: Boolean, padding: Int = 0): File {
        // The fixed seed makes the noise, and so the PNG's size, the same on every run.
        val random = Random(7)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        if (noise) {
            // OR with Color.BLACK forces the alpha byte to fully opaque and leaves the red, green
            // and blue random.
            bitmap.setPixels(IntArray(size * size) { random.nextInt() or Color.BLACK }, 0, size, 0, 0, size, size)
        } else {
            bitmap.eraseColor(Color.BLUE)
        }
        val file = File(app.cacheDir, name)
        file.outputStream().use {
            // Noise is saved as PNG, which cannot shrink random pixels much, while the flat blue
            // image becomes a small JPEG.
            bitmap.compress(if (noise) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, 90, it)
            // Zero bytes appended after the image data raise the file size without changing the
            // decoded picture; a padding of 0 writes nothing.
            it.write(ByteArray(padding))
        }
        return file
    }

    /** Attaches [file] as a user would: tap, allow storage, pick it in the gallery. */
    private fun attach(request: RequestSupportActivity, file: File) {
        request.findViewById<View>(R.id.ivReqAttach1).performClick()
        // Answered only if the tap asked for a permission, since lastRequestedPermission is null
        // otherwise; Robolectric does not call back, so the grant is delivered by hand with
        // request code 101.
        shadowOf(request).lastRequestedPermission?.let {
            assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, it.requestedPermissions[0])
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            request.onRequestPermissionsResult(101, it.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        }
        val pick = shadowOf(request).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        PickedImages.path = file.absolutePath
        Robolectric.setupContentProvider(PickedImages::class.java, "media")
        // Delivering the result against the captured pick intent routes it to the form as the
        // answer to that request.
        shadowOf(request).receiveResult(pick.intent, android.app.Activity.RESULT_OK,
            Intent().setData(Uri.parse("content://media/external/images/media/1")))
    }

    private fun submit(request: RequestSupportActivity, text: String) {
        request.findViewById<EditText>(R.id.etReqIssueText).setText(text)
        request.findViewById<View>(R.id.btnReqSubmit).performClick()
    }

    @Test
    fun helpActionsFireTheirIntents() {
        signedIn("9830000060")
        val help = start(HelpSupportActivity::class.java)
        screenshot(help, "help")
        help.findViewById<View>(R.id.tvHelpContact2EmailValue).performClick()
        val mail = nextStarted().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals(app.getString(R.string.help_email_value), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        help.findViewById<View>(R.id.ivHelpContact2EmailCopy).performClick()
        val clip = app.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals(app.getString(R.string.help_email_value), clip.getItemAt(0).text)
        help.findViewById<View>(R.id.tvHelpContact2WebsiteValue).performClick()
        assertEquals(Uri.parse("https://www.healthscale.example"), nextStarted().data)
        help.findViewById<View>(R.id.ivHelpContact2CallIndia).performClick()
        nextStarted().let { assertEquals(Intent.ACTION_DIAL, it.action); assertEquals("tel:+910000000000", it.dataString) }
        help.findViewById<View>(R.id.ivHelpContact2CallUsa).performClick()
        assertEquals("tel:+15555550100", nextStarted().dataString)
        help.findViewById<View>(R.id.clHelpRequest).performClick()
        assertEquals(RequestSupportActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun supportRequestsReachTheBackendWithAndWithoutAnImage() {
        signedIn("9830000061")
        // The request's userId is compared with this stored preference below, so the test waits
        // until sign-in has saved it.
        waitUntil { app.getSharedPreferences("java_file_access", 0).getString("user_id", "") != "" }
        val before = backend.supportRequests().size
        val empty = start(RequestSupportActivity::class.java)
        // An empty description is refused with a toast, and the unchanged count shows nothing
        // reached the backend.
        submit(empty, "")
        assertEquals("Please describe your issue.", ShadowToast.getTextOfLatestToast())
        assertEquals(before, backend.supportRequests().size)

        val request = start(RequestSupportActivity::class.java)
        val image = imageFile("pick.jpg", 64, noise = false)
        attach(request, image)
        submit(request, "The scale shows no weight")
        screenshot(request, "request_support")
        waitUntil { request.isFinishing }
        assertEquals("Thank you for submitting a support request.", ShadowToast.getTextOfLatestToast())
        val sent = JSONObject(backend.supportRequests()[before])
        assertEquals("The scale shows no weight", sent.getString("description"))
        assertEquals("Body Composition Scale", sent.getString("deviceType"))
        assertEquals(app.getSharedPreferences("java_file_access", 0).getString("user_id", ""), sent.getString("userId"))
        // A small image is uploaded with the same byte length as the file.
        assertEquals(image.length().toInt(), backend.supportImages()[before].size)

        val plain = start(RequestSupportActivity::class.java)
        submit(plain, "Please add a kPa unit")
        waitUntil { plain.isFinishing }
        assertEquals("Please add a kPa unit", JSONObject(backend.supportRequests()[before + 1]).getString("description"))
        // Without an attachment, the backend still records an image entry, of length 0.
        assertEquals(0, backend.supportImages()[before + 1].size)
    }

    @Test
    fun imagesOverTheLimitAreRecompressedOrRefused() {
        signedIn("9830000062")
        val before = backend.supportRequests().size
        val padded = start(RequestSupportActivity::class.java)
        attach(padded, imageFile("padded.jpg", 64, noise = false, padding = 1100 * 1024))
        submit(padded, "Large photo")
        waitUntil { padded.isFinishing }
        // The 64-pixel JPEG plus 1100 KiB of padding is over the limit, so it is re-encoded; the
        // padding is lost and the upload lands between 1 byte and just under 1000 KiB.
        assertTrue(backend.supportImages()[before].size in 1 until 1000 * 1024)

        val noisy = start(RequestSupportActivity::class.java)
        attach(noisy, imageFile("noisy.png", 1500, noise = true))
        submit(noisy, "Huge photo")
        // The 1500-pixel noise PNG is refused: a toast, the submit button left enabled for another
        // try, and only the padded request recorded.
        assertEquals("Image Size Too Large", ShadowToast.getTextOfLatestToast())
        assertTrue(noisy.findViewById<View>(R.id.btnReqSubmit).isEnabled)
        assertEquals(before + 1, backend.supportRequests().size)
    }

    @Test
    fun aboutPrivacyAndTermsLoadTheirPages() {
        val pages = mapOf(
            "about" to "https://docs.example/about.html",
            "privacy" to "https://docs.example/privacy.html",
            "terms" to "https://docs.example/tncv1.html"
        )
        // Each WebViewType extra maps to its own URL; only the privacy page's title is checked.
        for ((type, url) in pages) {
            val page = start(MenuWebviewActivity::class.java,
                Intent(app, MenuWebviewActivity::class.java).putExtra("WebViewType", type))
            assertEquals(url, shadowOf(page.findViewById<WebView>(R.id.wvMenuWV)).lastLoadedUrl)
            if (type == "privacy") {
                assertEquals("Privacy Policy", page.findViewById<TextView>(R.id.tvMenuWVTitle).text.toString())
                screenshot(page, "menu_webview")
            }
        }
    }
}
