/*
 * Drives sign-in with a one-time code end to end under Robolectric. requestCode types a phone or
 * email on VerifyOtpActivity, presses send, checks that the code screen was started and opens it,
 * and enter then types a code on that screen and presses verify. Codes come from the test
 * backend's latestOtp for the same phone or email that was typed, so each test creates its account
 * before it asks for a code. Each test then checks which activity started next, what was stored in
 * preferences, or what was shown while the user stayed on the screen.
 */
package com.lanveren.drtrustscaleconnect

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lanveren.drtrustscaleconnect.ui.activities.HomeActivity
import com.lanveren.drtrustscaleconnect.ui.activities.login.VerifyEnterOtpActivity
import com.lanveren.drtrustscaleconnect.ui.activities.login.VerifyOtpActivity
import com.lanveren.drtrustscaleconnect.ui.activities.registration.RegistrationActivity
import com.lanveren.drtrustscaleconnect.ui.activities.registration.UserRegistrationActivity
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Sign-in with a one-time code (VerifyOtp, then VerifyEnterOtp), and its rules. */
class OtpSignInTest : AppTestBase() {

    /** Asks for a code on VerifyOtpActivity and opens the code screen it starts. */
    private fun requestCode(phone: String?, email: String? = null): VerifyEnterOtpActivity {
        // The phone or email goes into whichever input page the vpEditTextFragments pager holds,
        // and the send must then start exactly VerifyEnterOtpActivity, which is checked before the
        // screen is followed.
        val ask = enterPhoneOrEmail(start(VerifyOtpActivity::class.java), R.id.vpEditTextFragments, phone, email)
        ask.findViewById<View>(R.id.btnSendOtp).performClick()
        val next = nextStarted()
        assertEquals(VerifyEnterOtpActivity::class.java.name, next.component!!.className)
        return follow(next) as VerifyEnterOtpActivity
    }

    /**
     * Types the whole code into otp_view and presses verify; callers read the outcome from the
     * next started activity or from the latest toast.
     */
    private fun enter(screen: VerifyEnterOtpActivity, code: String) {
        screen.findViewById<EditText>(R.id.otp_view).setText(code)
        screen.findViewById<View>(R.id.btnVerifyOtp).performClick()
    }

    @Test
    fun phoneCodeSignsInSavesTheUserAndOpensHome() {
        val userId = backend.createAccount("+919810000001", null, "Secret#12", "Asha")
        val screen = requestCode("9810000001")
        enter(screen, backend.latestOtp("9810000001"))
        assertEquals(HomeActivity::class.java.name, nextStarted().component!!.className)
        // The saved user_id is polled until it equals the id the backend returned for the account;
        // the two tokens are checked only for being present.
        waitUntil { pref { user_id.first() } == userId }
        assertNotNull(pref { authToken.first() })
        assertNotNull(pref { refreshToken.first() })
    }

    @Test
    fun emailCodeWithUnfinishedProfileOpensUserRegistration() {
        // The fourth argument, the name in the phone test, is null here, and the test expects
        // UserRegistrationActivity to follow the code.
        backend.createAccount(null, "noor@example.com", "Secret#12", null)
        val screen = requestCode(null, "noor@example.com")
        enter(screen, backend.latestOtp("noor@example.com"))
        assertEquals(UserRegistrationActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun wrongCodeShowsTheServerMessageAndStays() {
        backend.createAccount("+919810000002", null, "Secret#12", "Ben")
        val screen = requestCode("9810000002")
        val good = backend.latestOtp("9810000002")
        // The typed code always differs from the real one: if the real code is 000000 the test
        // types 111111, and otherwise it types 000000.
        enter(screen, if (good == "000000") "111111" else "000000")
        waitUntil { ShadowToast.getTextOfLatestToast() == "Invalid OTP" }
        // Nothing was started after the wrong code, so the user is still on the code screen.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun resendKeepsTheNewSessionAndTheNewCodeSignsIn() {
        backend.createAccount("+919810000003", null, "Secret#12", "Cleo")
        val screen = requestCode("9810000003")
        // The code screen's sessionId must equal the stored sessionToken both before and after a
        // resend, and the resend must change it.
        val firstSession = screen.sessionId
        assertEquals(firstSession, pref { sessionToken.first() })
        screen.findViewById<TextView>(R.id.tvResendOtp).performClick()
        waitUntil { screen.sessionId != firstSession }
        assertEquals(screen.sessionId, pref { sessionToken.first() })
        enter(screen, backend.latestOtp("9810000003"))
        assertEquals(HomeActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun unknownNumberOpensTheAccountNotFoundSheet() {
        val ask = start(VerifyOtpActivity::class.java)
        // The number is typed straight into et_Phone, and no account was created for it.
        ask.findViewById<EditText>(R.id.et_Phone).setText("9810000999")
        ask.findViewById<View>(R.id.btnSendOtp).performClick()
        val sheet = BottomSheetBehavior.from(ask.findViewById<View>(R.id.account_notfound_bottom_sheet))
        waitUntil { sheet.state == BottomSheetBehavior.STATE_EXPANDED }
        ask.findViewById<View>(R.id.btnRegister).performClick()
        assertEquals(RegistrationActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun shortNumberIsRefusedBeforeAnyRequest() {
        val ask = start(VerifyOtpActivity::class.java)
        ask.findViewById<EditText>(R.id.et_Phone).setText("98100")
        ask.findViewById<View>(R.id.btnSendOtp).performClick()
        val layout = ask.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.text_input_phone)
        assertEquals("Enter Valid Phone Number ", layout.error.toString())
        // This passes when nothing was started at all, because the null-safe chain yields null,
        // which differs from the code screen's class name.
        assertNotEquals(VerifyEnterOtpActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }
}
