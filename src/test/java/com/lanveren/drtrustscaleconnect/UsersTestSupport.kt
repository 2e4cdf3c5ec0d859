package com.lanveren.drtrustscaleconnect

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * The device's media store as far as the profile-picture screens use it: an inserted image gets a
 * content Uri whose bytes land in a file, and a query answers that file's path in the DATA column.
 */
class TestMediaStore : ContentProvider() {
    private var count = 0L
    private fun file(uri: Uri) = File(context!!.cacheDir, "media-${uri.lastPathSegment}.jpg")
    override fun onCreate() = true

    /** The image's bytes go to its file (Robolectric's resolver writes to streams registered per Uri). */
    override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, ++count).also {
        shadowOf(context!!.contentResolver).registerOutputStreamSupplier(it) { FileOutputStream(file(it)) }
    }
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(arrayOf(MediaStore.Images.ImageColumns.DATA)).apply { addRow(arrayOf(file(uri).path)) }
    override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 1
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 1
    override fun getType(uri: Uri) = "image/jpeg"
}

/** The account as the backend holds it (GET user with the account's access token). */
fun AppTestBase.heldAccount(userId: String): JSONObject {
    val connection = URL(AppTestBase.backend.baseUrl() + "user").openConnection() as HttpURLConnection
    connection.setRequestProperty("Authorization", "Bearer " + AppTestBase.backend.accessToken(userId))
    return JSONObject(connection.inputStream.bufferedReader().readText())
}

/** Taps the screen's profile picture and answers the picker with a red picture from the gallery. */
fun AppTestBase.pickPicture(screen: Activity) {
    Robolectric.setupContentProvider(TestMediaStore::class.java, "media")
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE)
    screen.findViewById<View>(R.id.ivProfilePic).performClick()
    val picker = shadowOf(screen).nextStartedActivityForResult
    val picture = File(app.cacheDir, "gallery.png")
    val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
    picture.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
    waitUntil { true }
}
