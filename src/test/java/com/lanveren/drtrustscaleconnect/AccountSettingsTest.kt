/*
 * Drives the account settings screens under Robolectric against the backend that AppTestBase
 * starts. Each test makes and signs in a fresh account with signedIn, starts a screen, types into
 * its fields and taps a button. It then checks which activity nextStarted reports. Codes come from
 * the backend through latestOtp and are entered on AccountsEnterOtpActivity by confirmWithCode.
 * Each change is proved by signing in again with the new phone, email or password. Every test uses
 * its own phone numbers, since one backend serves the whole test JVM while preferences and the
 * database are cleared after each test.
 */
package com.lanveren.drtrustscaleconnect

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lanveren.drtrustscaleconnect.ui.activities.HomeActivity
import com.lanveren.drtrustscaleconnect.ui.activities.accountSettings.AccountSettingsActivity
import com.lanveren.drtrustscaleconnect.ui.activities.accountSettings.AccountsEnterOtpActivity
import com.lanveren.drtrustscaleconnect.ui.activities.accountSettings.ChangeEmailAddressActivity
import com.lanveren.drtrustscaleconnect.ui.activities.accountSettings.ChangePasswordActivity
import com.lanveren.drtrustscaleconnect.ui.activities.accountSettings.ChangePhoneNumberActivity
import com.lanveren.drtrustscaleconnect.ui.activities.accountSettings.FROM_PAGE
import com.lanveren.drtrustscaleconnect.ui.activities.accountSettings.LinkEmailAddressActivity
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Account settings: the hub, change phone, change or link email (each with its code), change password. */
class AccountSettingsTest : AppTestBase() {

    /**
     * Each id must name an EditText in the screen's current layout, or the lookup fails.
     */
    private fun type(screen: Activity, vararg fields: Pair<Int, String>) =
        fields.forEach { (id, text) -> screen.findViewById<EditText>(id).setText(text) }

    /** Taps [button], then enters on the code screen the code last sent to [target] and verifies it. */
    private fun confirmWithCode(screen: Activity, button: Int, target: String): AccountsEnterOtpActivity {
        // The tap must start AccountsEnterOtpActivity. Any other screen makes the cast below throw
        // ClassCastException.
        screen.findViewById<View>(button).performClick()
        val codeScreen = follow(nextStarted()) as AccountsEnterOtpActivity
        // target must be where the code went, which is the new phone or email rather than the
        // current one.
        codeScreen.findViewById<EditText>(R.id.otp_view).setText(backend.latestOtp(target))
        codeScreen.findViewById<View>(R.id.btnVerifyOtp).performClick()
        // A verified code ends with HomeActivity started. The code screen is returned only so
        // callers can screenshot it.
        assertEquals(HomeActivity::class.java.name, nextStarted().component!!.className)
        return codeScreen
    }

    @Test
    fun settingsOpenEachChangeScreen() {
        signedIn("9820000030")
        val settings = start(AccountSettingsActivity::class.java)
        screenshot(settings, "account_settings")
        // nextStarted consumes the intent each tap starts, so the next call sees only the next
        // row's start.
        fun opens(row: Int) = settings.findViewById<View>(row).performClick().let { nextStarted().component!!.className }
        assertEquals(ChangePhoneNumberActivity::class.java.name, opens(R.id.rlChangePhone))
        assertEquals(LinkEmailAddressActivity::class.java.name, opens(R.id.rlChangeEmail))
        assertEquals(ChangePasswordActivity::class.java.name, opens(R.id.rlChangePassword))
        // Without an email on record, the email row opens LinkEmailAddressActivity. Once
        // setIsEmailAdded(true) is stored, a newly started settings screen relabels the row and
        // opens ChangeEmailAddressActivity instead.
        pref { setIsEmailAdded(true) }
        val again = start(AccountSettingsActivity::class.java)
        // The label may change after setup returns, so the test polls instead of checking once.
        waitUntil { again.findViewById<TextView>(R.id.rlChangeEmail).text == app.getString(R.string.change_email_address) }
        again.findViewById<View>(R.id.rlChangeEmail).performClick()
        assertEquals(ChangeEmailAddressActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun changedPhoneSignsIn() {
        signedIn("9820000031")
        val change = start(ChangePhoneNumberActivity::class.java)
        // The current number must be the signed-in one, and Secret#12 is the password signedIn
        // gives every account.
        type(change, R.id.etPhone to "9820000031", R.id.etNewPhone to "9820000032", R.id.etPhonePassword to "Secret#12")
        screenshot(change, "change_phone")
        val codeScreen = confirmWithCode(change, R.id.btnRequestOtp, "9820000032")
        screenshot(codeScreen, "account_otp")
        // Signing in with the new number and the unchanged password shows that the backend moved
        // the account.
        signIn("9820000032", null, "Secret#12")
        assertEquals(HomeActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun linkedEmailSignsInAndIsMarkedAdded() {
        signedIn("9820000033")
        val link = start(LinkEmailAddressActivity::class.java)
        type(link, R.id.etEmail to "linked@example.com", R.id.etConfirmEmail to "linked@example.com", R.id.etEmailPassword to "Secret#12")
        confirmWithCode(link, R.id.btnRequestOtp, "linked@example.com")
        // The added-email flag may be written after HomeActivity starts, so the test polls the
        // preference.
        waitUntil { pref { isEmailAdded.first() } == true }
        signIn(null, "linked@example.com", "Secret#12")
        assertEquals(HomeActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun changedEmailSignsIn() {
        signedIn("9820000034", "Isha", "old@example.com")
        val change = start(ChangeEmailAddressActivity::class.java)
        type(change, R.id.etCurrentEmail to "old@example.com", R.id.etNewEmail to "new@example.com",
            R.id.etConfirmEmail to "new@example.com", R.id.etEmailPassword to "Secret#12")
        confirmWithCode(change, R.id.btnRequestOtp, "new@example.com")
        signIn(null, "new@example.com", "Secret#12")
        assertEquals(HomeActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun expiredCodeIsResentOnRequest() {
        signedIn("9820000035")
        // The code screen is opened directly with the extras a change-phone request carries, so no
        // code has been sent yet, as the next assertion checks.
        val codeScreen = start(AccountsEnterOtpActivity::class.java, Intent(app, AccountsEnterOtpActivity::class.java)
            .putExtra(AccountsEnterOtpActivity.MOBILE_NUMBER, "9820000035")
            .putExtra(AccountsEnterOtpActivity.NEW_MOBILE_NUMBER, "9820000036")
            .putExtra(AccountsEnterOtpActivity.PASSWORD, "Secret#12").putExtra("from_page", FROM_PAGE.CHANGE_PHONE))
        assertNull(backend.latestOtp("9820000036"))
        // Advancing the main looper 121 seconds lets the screen's timer run out, after which "OTP
        // Expired" is expected.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(121))
        assertEquals("OTP Expired", codeScreen.findViewById<TextView>(R.id.tvErrorMessage).text.toString())
        // Resend makes the backend issue a code for the new number, which the wait then picks up.
        codeScreen.findViewById<View>(R.id.tvResendOtp).performClick()
        waitUntil { backend.latestOtp("9820000036") != null }
        codeScreen.findViewById<EditText>(R.id.otp_view).setText(backend.latestOtp("9820000036"))
        codeScreen.findViewById<View>(R.id.btnVerifyOtp).performClick()
        assertEquals(HomeActivity::class.java.name, nextStarted().component!!.className)
    }

    /**
     * Types Fresh#Pass9 as both the new and the confirm password, with the given current one, and
     * submits. The caller checks the outcome.
     */
    private fun changePassword(old: String): ChangePasswordActivity {
        val change = start(ChangePasswordActivity::class.java)
        type(change, R.id.etCurrentPassword to old, R.id.etNewPassword to "Fresh#Pass9", R.id.etConfirmPassword to "Fresh#Pass9")
        change.findViewById<View>(R.id.btnConfirmResetPassword).performClick()
        return change
    }

    @Test
    fun changedPasswordSignsInAndAWrongOldOneIsRefused() {
        signedIn("9820000037")
        // Wrong#12 differs from the Secret#12 that signedIn set, so the backend refuses it.
        val wrong = changePassword("Wrong#12")
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Incorrect password", ShadowToast.getTextOfLatestToast())
        // On refusal the confirmation sheet stays unexpanded.
        assertNotEquals(BottomSheetBehavior.STATE_EXPANDED,
            BottomSheetBehavior.from(wrong.findViewById<View>(R.id.bottombar_password_updated)).state)
        // A second screen on the same session, with the right current password, expands the sheet
        // once the change succeeds.
        val right = changePassword("Secret#12")
        val sheet = BottomSheetBehavior.from(right.findViewById<View>(R.id.bottombar_password_updated))
        waitUntil { sheet.state == BottomSheetBehavior.STATE_EXPANDED }
        screenshot(right, "password_changed")
        right.findViewById<View>(R.id.btnDone).performClick()
        assertEquals(HomeActivity::class.java.name, nextStarted().component!!.className)
        // The new password now signs in.
        signIn("9820000037", null, "Fresh#Pass9")
        assertEquals(HomeActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun passwordRulesAndMismatchesStopTheRequests() {
        signedIn("9820000038")
        val mismatch = start(ChangePasswordActivity::class.java)
        type(mismatch, R.id.etCurrentPassword to "Secret#12", R.id.etNewPassword to "Fresh#Pass9", R.id.etConfirmPassword to "Fresh#Pass8")
        mismatch.findViewById<View>(R.id.btnConfirmResetPassword).performClick()
        // The mismatch is caught on the screen itself: the error text is checked right after the
        // tap, with no wait.
        assertEquals("The passwords do not match", mismatch.findViewById<TextView>(R.id.tvConfirmNewPasswordError).text.toString())
        val email = start(ChangeEmailAddressActivity::class.java)
        type(email, R.id.etCurrentEmail to "a@example.com", R.id.etNewEmail to "b@example.com",
            R.id.etConfirmEmail to "c@example.com", R.id.etEmailPassword to "Secret#12")
        email.findViewById<View>(R.id.btnRequestOtp).performClick()
        // The email screen likewise rejects differing new and confirm emails at once.
        assertEquals("Email do not match", email.findViewById<TextView>(R.id.tvEmailConfirmError).text.toString())
        val phone = start(ChangePhoneNumberActivity::class.java)
        // 982000003 has nine digits, one short of the ten that signedIn uses, so the button stays
        // unclickable.
        type(phone, R.id.etPhone to "9820000038", R.id.etNewPhone to "982000003", R.id.etPhonePassword to "Secret#12")
        assertFalse(phone.findViewById<View>(R.id.btnRequestOtp).isClickable)
        // One idle pass lets any pending start run before the check that none of the three screens
        // started an activity.
        waitUntil { true }
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
