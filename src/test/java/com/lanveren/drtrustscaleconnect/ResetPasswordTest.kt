/*
 * Tests password reset. askForCode fills in a phone or email on ResetPasswordOtpActivity.
 * resetWith sends the code request, types the backend's latest code for the same target, checks
 * that EnterNewPasswordActivity comes next and confirms a new password in both fields. The phone
 * test then signs in with the new and the old password to see which one login accepts, while the
 * last two tests check the screens' own input rules without any reset request.
 */
package com.lanveren.drtrustscaleconnect

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.lanveren.drtrustscaleconnect.ui.activities.HomeActivity
import com.lanveren.drtrustscaleconnect.ui.activities.login.LoginActivity
import com.lanveren.drtrustscaleconnect.ui.activities.login.ResetPasswordOtpActivity
import com.lanveren.drtrustscaleconnect.ui.activities.login.VerifyEnterOtpActivity
import com.lanveren.drtrustscaleconnect.ui.activities.registration.EnterNewPasswordActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Password reset (ResetPasswordOtp, VerifyEnterOtp, EnterNewPassword), and its rules. */
class ResetPasswordTest : AppTestBase() {

    private fun askForCode(phone: String?, email: String? = null): ResetPasswordOtpActivity =
        enterPhoneOrEmail(start(ResetPasswordOtpActivity::class.java), R.id.vpEditTextFragments, phone, email)

    /** Code screen, then the new-password screen, then the new password. */
    private fun resetWith(ask: ResetPasswordOtpActivity, target: String, password: String) {
        ask.findViewById<View>(R.id.btnSendOtp).performClick()
        val codeScreen = follow(nextStarted()) as VerifyEnterOtpActivity
        // The code is fetched with the same phone or email that was typed, written without the +91
        // that createAccount was given.
        codeScreen.findViewById<EditText>(R.id.otp_view).setText(backend.latestOtp(target))
        codeScreen.findViewById<View>(R.id.btnVerifyOtp).performClick()
        val next = nextStarted()
        assertEquals(EnterNewPasswordActivity::class.java.name, next.component!!.className)
        val newPassword = follow(next)
        newPassword.findViewById<EditText>(R.id.etNewPassword).setText(password)
        // Both fields get the same text, so the confirm check passes.
        newPassword.findViewById<EditText>(R.id.etConfirmNewPassword).setText(password)
        newPassword.findViewById<View>(R.id.btnConfirmResetPassword).performClick()
    }

    @Test
    fun phoneResetSetsTheNewPasswordThenLoginAcceptsIt() {
        backend.createAccount("+919820000001", null, "Old#Pass1", "Dev")
        resetWith(askForCode("9820000001"), "9820000001", "New#Pass12")
        assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)
        signIn("9820000001", null, "New#Pass12")
        assertEquals(HomeActivity::class.java.name, nextStarted().component!!.className)
        // The old password must now be rejected; the error text is polled until it is non-empty
        // before it is compared.
        val old = signIn("9820000001", null, "Old#Pass1").findViewById<TextView>(R.id.tvPhonePasswordError)
        waitUntil { old.text.isNotEmpty() }
        assertEquals("Incorrect username or password.", old.text.toString())
    }

    @Test
    fun emailResetReachesLogin() {
        backend.createAccount(null, "esha@example.com", "Old#Pass1", "Esha")
        resetWith(askForCode(null, "esha@example.com"), "esha@example.com", "New#Pass12")
        assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun sendButtonNeedsTenDigitsOrAnEmail() {
        // Nine digits keep send disabled, and a tenth enables it without a click, so the check
        // runs as the text changes.
        val ask = askForCode("981234567")
        val send = ask.findViewById<View>(R.id.btnSendOtp)
        assertFalse(send.isEnabled)
        ask.findViewById<EditText>(R.id.et_Phone).setText("9812345678")
        assertTrue(send.isEnabled)
    }

    @Test
    fun mismatchedOrEmptyPasswordsAreRefusedOnTheScreen() {
        // Starts the screen directly with the OTP and MOBILE_NUMBER extras, keyed by
        // VerifyEnterOtpActivity's constants, so no code request is made.
        fun open() = start(EnterNewPasswordActivity::class.java, android.content.Intent(app, EnterNewPasswordActivity::class.java)
            .putExtra(VerifyEnterOtpActivity.OTP, "123456").putExtra(VerifyEnterOtpActivity.MOBILE_NUMBER, "9820000002"))
        val screen = open()
        screen.findViewById<EditText>(R.id.etNewPassword).setText("New#Pass12")
        screen.findViewById<EditText>(R.id.etConfirmNewPassword).setText("New#Pass13")
        screen.findViewById<View>(R.id.btnConfirmResetPassword).performClick()
        val error = screen.findViewById<TextInputLayout>(R.id.text_input_confirm_password).error
        assertEquals("Passwords do not match", error.toString())
        // A mismatch keeps the user on this screen, because no activity was started.
        assertNull(shadowOf(app).nextStartedActivity)

        // Opened again, the screen checks its own empty fields, not the passwords typed before.
        val again = open()
        again.findViewById<View>(R.id.btnConfirmResetPassword).performClick()
        // With both fields empty, the error appears on the new-password field rather than on the
        // confirm field.
        assertEquals("Please Enter Password", again.findViewById<TextInputLayout>(R.id.text_input_new_password).error.toString())
    }
}
