/*
 * Checks editing one's own profile on EditUsersActivity against what the test backend holds
 * afterwards. openEditor signs in, opens the editor and waits until the stored first name has been
 * loaded into the form, then returns the user id together with the screen. The first test saves
 * through tvSave, waits for the screen to finish, checks the uploaded picture's size and confirms
 * that a second save keeps the birth date; the second test drives the permission result by hand.
 */
package com.lanveren.drtrustscaleconnect

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.view.View
import android.widget.EditText
import com.lanveren.drtrustscaleconnect.ui.activities.Users.EditUsersActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Editing one's own profile. */
class OwnProfileTest : AppTestBase() {

    /** A signed-in account whose stored profile has reached the edit screen; returns its id. */
    private fun openEditor(phone: String): Pair<String, EditUsersActivity> {
        signedIn(phone)
        val edit = start(EditUsersActivity::class.java)
        // Waits on the first name so that the form is filled before any field is changed.
        waitUntil { edit.findViewById<EditText>(R.id.etFirstName).text.toString() == "Asha" }
        return userId() to edit
    }

    @Test
    fun editedProfileIsKeptAndItsBirthDateStaysOnTheNextSave() {
        val (userId, edit) = openEditor("9820000020")
        // The stored date reads 15/7/1992 for Triple(1992, 6, 15), so the month given here counts
        // from zero.
        fillProfile(edit, R.id.etFirstName, "Anita", "Kumar", R.id.flFemale, Triple(1992, 6, 15), "58", "160")
        pickPhoto(edit)
        screenshot(edit, "edit_profile")
        edit.findViewById<View>(R.id.tvSave).performClick()
        waitUntil { edit.isFinishing }
        val info = heldAccount(userId).getJSONObject("userPersonalInfo")
        // The six fields are joined by spaces, for example height 160.0 followed by its unit cm,
        // and then weight 58.0.
        assertEquals("Anita Kumar 15/7/1992 160.0 cm 58.0", listOf("firstName", "lastName", "dateOfBirth", "userHeight",
            "userHeightUnit", "userWeight").joinToString(" ") { info.getString(it) })
        // The upload is the circle cut from the picked picture's centre.
        val held = heldPicture(userId)!!.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertEquals(listOf(200, 200), listOf(held.width, held.height))

        // A fresh editor that is saved with no change must send the same birth date again.
        val again = start(EditUsersActivity::class.java)
        waitUntil { again.findViewById<EditText>(R.id.etFirstName).text.toString() == "Anita" }
        again.findViewById<View>(R.id.tvSave).performClick()
        waitUntil { again.isFinishing }
        assertEquals("15/7/1992", heldAccount(userId).getJSONObject("userPersonalInfo").getString("dateOfBirth"))
    }

    @Test
    fun grantingThePhotoPermissionsOpensThePicker() {
        val (_, edit) = openEditor("9820000021")
        edit.findViewById<View>(R.id.ivProfilePic).performClick()
        val request = shadowOf(edit).lastRequestedPermission
        // Gives one granted result for each requested permission, in the same order, as
        // onRequestPermissionsResult expects.
        val granted = IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED }
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        edit.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted)
        assertNotNull(shadowOf(edit).nextStartedActivityForResult)
    }
}
