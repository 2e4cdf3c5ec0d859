/*
 * Drives the migrated-account password screen and checks what its submit button does. screen()
 * opens SetPasswordMigrateActivity with the phone number as an intent extra, types both password
 * fields and ticks the terms box, so each test only chooses the three strings. The first test
 * submits a matching strong pair and waits until a user id is stored. It then signs in with the
 * new password and expects the profile form to open next. The second test checks that a weak pair
 * leaves the button unclickable and that a mismatched pair puts an error on the confirm field.
 */
package com.lanveren.drtrustscaleconnect

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.lanveren.drtrustscaleconnect.ui.activities.Users.SetPasswordMigrateActivity
import com.lanveren.drtrustscaleconnect.ui.activities.login.VerifyEnterOtpActivity
import com.lanveren.drtrustscaleconnect.ui.activities.registration.UserRegistrationActivity
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** Setting a password for a migrated account (started by the host). */
class SetPasswordMigrateTest : AppTestBase() {

    /**
     * Every screen gets the terms box ticked, so in these tests only the two password strings
     * decide whether the button can be used.
     */
    private fun screen(phone: String, password: String, confirm: String): SetPasswordMigrateActivity {
        val screen = start(SetPasswordMigrateActivity::class.java, Intent(app, SetPasswordMigrateActivity::class.java)
            .putExtra(VerifyEnterOtpActivity.MOBILE_NUMBER, phone))
        screen.findViewById<EditText>(R.id.etNewPassword).setText(password)
        screen.findViewById<EditText>(R.id.etConfirmNewPassword).setText(confirm)
        screen.findViewById<CheckBox>(R.id.accept_terms_and_conditions).isChecked = true
        return screen
    }

    /** The new password signs in; the account has no profile yet, so sign-in goes on to the profile form. */
    @Test
    fun setPasswordSignsIn() {
        val set = screen("9820000040", "Migr#Pass1", "Migr#Pass1")
        screenshot(set, "set_password_migrate")
        set.findViewById<View>(R.id.btnConfirmResetPassword).performClick()
        // Sign-in waits until a user id is in the preferences, which the submit click stores in
        // the background; signing in earlier would not see the new password.
        waitUntil { pref { user_id.first() } != null }
        signIn("9820000040", null, "Migr#Pass1")
        assertEquals(UserRegistrationActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun weakOrMismatchedPasswordsAreRefused() {
        val weak = screen("9820000041", "migrpass", "migrpass")
        // "migrpass" has no capital, digit or symbol, so the button must refuse it before any
        // click.
        assertFalse(weak.findViewById<View>(R.id.btnConfirmResetPassword).isClickable)
        // The same phone is reused because each call to screen() starts a new activity with fresh
        // fields.
        val mismatch = screen("9820000041", "Migr#Pass1", "Migr#Pass2")
        mismatch.findViewById<View>(R.id.btnConfirmResetPassword).performClick()
        assertEquals("Passwords do not match",
            mismatch.findViewById<TextInputLayout>(R.id.text_input_confirm_password).error.toString())
    }
}
