package com.lanveren.drtrustscaleconnect

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import com.lanveren.drtrustscaleconnect.devices.MediaStoreStandIn
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

/** The account as the backend holds it (GET user with the account's access token). */
fun AppTestBase.heldAccount(userId: String): JSONObject {
    val connection = URL(AppTestBase.backend.baseUrl() + "user").openConnection() as HttpURLConnection
    connection.setRequestProperty("Authorization", "Bearer " + AppTestBase.backend.accessToken(userId))
    return JSONObject(connection.inputStream.bufferedReader().readText())
}

/** With the photo permissions granted, taps the picture of [edit] and picks a 300x200 picture in the gallery. */
fun AppTestBase.pickPhoto(edit: Activity) {
    Robolectric.setupContentProvider(MediaStoreStandIn::class.java, MediaStore.AUTHORITY)
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    edit.findViewById<View>(R.id.ivProfilePic).performClick()
    val picker = shadowOf(edit).nextStartedActivityForResult
    val picture = File(app.cacheDir, "picked.png")
    FileOutputStream(picture).use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        .compress(Bitmap.CompressFormat.PNG, 100, it) }
    shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
}

/** The profile picture the backend holds for [userId], or null. */
fun AppTestBase.heldPicture(userId: String): ByteArray? =
    (URL(AppTestBase.backend.baseUrl() + "files/profile-pic/" + userId).openConnection() as HttpURLConnection)
        .run { if (responseCode == 200) inputStream.readBytes() else null }

/** Fills a profile form as a user would: the names, [gender]'s circle, the date of birth (months from 0), weight and height. */
fun fillProfile(form: Activity, firstNameField: Int, firstName: String, lastName: String, gender: Int,
                birth: Triple<Int, Int, Int>, weight: String, height: String) {
    form.findViewById<EditText>(firstNameField).setText(firstName)
    form.findViewById<EditText>(R.id.etLastName).setText(lastName)
    form.findViewById<View>(gender).performClick()
    form.findViewById<View>(R.id.etDateOfBirth).performClick()
    form.findViewById<DatePicker>(R.id.dpDobPicker).updateDate(birth.first, birth.second, birth.third)
    form.findViewById<View>(R.id.btnDateDone).performClick()
    form.findViewById<EditText>(R.id.etWeight).setText(weight)
    form.findViewById<EditText>(R.id.etHeight).setText(height)
}
