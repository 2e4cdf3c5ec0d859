/*
 * Walks the sign-up screens one after another and checks the rules that gate each step.
 * expectNext() asserts which activity was started and returns it built, so each step hands the
 * next screen to the following one. verifyPhone() covers the registration and code screens and
 * returns the password screen. The happy-path test then fills in the names and the profile and
 * expects Home, a stored token and a later password sign-in. The other tests build one screen each
 * to check a wrong code, the password and terms gate, the accept-terms round trip and the
 * guardian-type sections.
 */
package com.lanveren.drtrustscaleconnect

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.lanveren.drtrustscaleconnect.ui.activities.HomeActivity
import com.lanveren.drtrustscaleconnect.ui.activities.login.VerifyEnterOtpActivity
import com.lanveren.drtrustscaleconnect.ui.activities.registration.HealthGuardianRegistrationActivity
import com.lanveren.drtrustscaleconnect.ui.activities.registration.ProfileDetailSelectActivity
import com.lanveren.drtrustscaleconnect.ui.activities.registration.RegistrationActivity
import com.lanveren.drtrustscaleconnect.ui.activities.registration.RegistrationEnterPasswordActivity
import com.lanveren.drtrustscaleconnect.ui.activities.registration.TermsConditionsActivity
import com.lanveren.drtrustscaleconnect.ui.activities.registration.UserRegistrationActivity
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Sign-up (Registration, VerifyEnterOtp, password and terms, names, profile), and its rules. */
class SignUpTest : AppTestBase() {

    /**
     * Reified so the expected class is known when the function runs; the cast to A is only reached
     * once the class name has already matched.
     */
    private inline fun <reified A : Activity> expectNext(): A {
        val next = nextStarted()
        assertEquals(A::class.java.name, next.component!!.className)
        return follow(next) as A
    }

    /** Registration and the phone code, up to the password screen. */
    private fun verifyPhone(phone: String): RegistrationEnterPasswordActivity {
        val registration = start(RegistrationActivity::class.java)
        registration.findViewById<EditText>(R.id.etPhone).setText(phone)
        registration.findViewById<View>(R.id.btnRequestOtp).performClick()
        val code = expectNext<VerifyEnterOtpActivity>()
        // The code typed in is whatever the test backend last issued for this phone, so the test
        // never holds a code of its own.
        code.findViewById<EditText>(R.id.otp_view).setText(backend.latestOtp(phone))
        code.findViewById<View>(R.id.btnVerifyOtp).performClick()
        val btnContinue = code.findViewById<View>(R.id.btnContinue)
        // Continue appears only after the code has been accepted, so the click waits for it to
        // become visible.
        waitUntil { btnContinue.visibility == View.VISIBLE }
        btnContinue.performClick()
        return expectNext()
    }

    @Test
    fun newPhoneSignsUpThroughProfileToHome() {
        val password = verifyPhone("9830000001")
        password.findViewById<EditText>(R.id.etNewPassword).setText("Secret#12")
        password.findViewById<EditText>(R.id.etConfirmNewPassword).setText("Secret#12")
        password.findViewById<CheckBox>(R.id.accept_terms_and_conditions).isChecked = true
        password.findViewById<View>(R.id.btnConfirmResetPassword).performClick()

        val names = expectNext<UserRegistrationActivity>()
        // The user id is saved in the background after the screen changes.
        waitUntil { pref { user_id.first() } != null }
        names.findViewById<EditText>(R.id.etFirstName).setText("Farah")
        names.findViewById<EditText>(R.id.etEnterYourLastName).setText("Khan")
        names.findViewById<View>(R.id.btnContinueToProfileSettings).performClick()

        val profile = expectNext<ProfileDetailSelectActivity>()
        profile.findViewById<View>(R.id.flFemale).performClick()
        profile.findViewById<View>(R.id.etDateOfBirth).performClick()
        profile.findViewById<DatePicker>(R.id.dpDobPicker).updateDate(1990, 2, 5)
        profile.findViewById<View>(R.id.btnDateDone).performClick()
        // Android's DatePicker counts months from zero, so (1990, 2, 5) is 5 March, shown as
        // day/month/year "5/3/1990".
        assertEquals("5/3/1990", profile.dobString)
        profile.findViewById<EditText>(R.id.etWeight).setText("62")
        profile.findViewById<EditText>(R.id.etHeight).setText("165")
        profile.findViewById<View>(R.id.btnContinueToPairDevice).performClick()

        assertEquals(HomeActivity::class.java.name, nextStarted().component!!.className)
        assertNotNull(pref { authToken.first() })
        assertNotNull(io.realm.Realm.getDefaultConfiguration())
        // Signing in again with the password set at the start proves the account was created, and
        // it now goes to Home because the profile is finished.
        signIn("9830000001", null, "Secret#12")
        assertEquals(HomeActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun wrongRegistrationCodeShowsInvalidOtp() {
        val registration = start(RegistrationActivity::class.java)
        registration.findViewById<EditText>(R.id.etPhone).setText("9830000002")
        registration.findViewById<View>(R.id.btnRequestOtp).performClick()
        val code = expectNext<VerifyEnterOtpActivity>()
        val good = backend.latestOtp("9830000002")
        // Picks a code that cannot be the right one: if the issued code is "000000" it types
        // "111111", otherwise "000000".
        code.findViewById<EditText>(R.id.otp_view).setText(if (good == "000000") "111111" else "000000")
        code.findViewById<View>(R.id.btnVerifyOtp).performClick()
        val error = code.findViewById<TextView>(R.id.tvErrorMessage)
        waitUntil { error.text.toString() == code.getString(R.string.str_invalid_otp) }
        // A refused code must keep Continue hidden, so the flow cannot go on to the password
        // screen.
        assertEquals(View.GONE, code.findViewById<View>(R.id.btnContinue).visibility)
    }

    @Test
    fun passwordRulesAndTermsGateTheButton() {
        val intent = android.content.Intent(app, RegistrationEnterPasswordActivity::class.java)
            .putExtra(VerifyEnterOtpActivity.MOBILE_NUMBER, "9830000003")
        // The password screen is built directly with only a phone extra, without going through
        // registration.
        val screen = Robolectric.buildActivity(RegistrationEnterPasswordActivity::class.java, intent).setup().get()
        val button = screen.findViewById<View>(R.id.btnConfirmResetPassword)
        val terms = screen.findViewById<CheckBox>(R.id.accept_terms_and_conditions)
        // Each string breaks one visible pattern of "Secret#12": no capital, no digit, no symbol,
        // only 4 characters, or 17 characters.
        for (weak in listOf("secret#12", "Secret#ab", "Secret12", "Se#1", "Secret#123456789x")) {
            screen.findViewById<EditText>(R.id.etNewPassword).setText(weak)
            // The box is ticked again on every pass, so only the password can be what keeps the
            // button unclickable.
            terms.isChecked = true
            assertFalse(weak, button.isClickable)
        }
        // The confirm field is never filled here, yet the button is expected to become clickable,
        // so this gate depends on the new password and the terms box only.
        screen.findViewById<EditText>(R.id.etNewPassword).setText("Secret#12")
        assertTrue(button.isClickable)
        terms.isChecked = false
        assertFalse(button.isClickable)
    }

    @Test
    fun acceptingTheTermsPageTicksTheBox() {
        val intent = android.content.Intent(app, RegistrationEnterPasswordActivity::class.java)
            .putExtra(VerifyEnterOtpActivity.MOBILE_NUMBER, "9830000004")
        val screen = Robolectric.buildActivity(RegistrationEnterPasswordActivity::class.java, intent).setup().get()
        // Calls the span's click handler directly with the terms text view, which should start
        // TermsConditionsActivity for a result.
        screen.clickableSpan1.onClick(screen.findViewById(R.id.tvTermsAndConditions))
        val termsIntent = shadowOf(screen).nextStartedActivityForResult
        assertEquals(TermsConditionsActivity::class.java.name, termsIntent.intent.component!!.className)
        val terms = Robolectric.buildActivity(TermsConditionsActivity::class.java, termsIntent.intent).setup().get()
        terms.findViewById<View>(R.id.btnAcceptTerms).performClick()
        assertTrue(terms.isFinishing)
        // The terms screen was built on its own, so its RESULT_OK is handed back to the password
        // screen by hand through the shadow.
        shadowOf(screen).receiveResult(termsIntent.intent, Activity.RESULT_OK, null)
        assertTrue(screen.findViewById<CheckBox>(R.id.accept_terms_and_conditions).isChecked)
    }

    @Test
    fun guardianTypeShowsItsSection() {
        val screen = start(HealthGuardianRegistrationActivity::class.java)
        val doctor = screen.findViewById<View>(R.id.llDoctorData)
        val trainer = screen.findViewById<View>(R.id.llFitnessTrainer)
        // Before any choice the doctor section is hidden.
        waitUntil { doctor.visibility == View.GONE }
        // Spinner position 1 shows the doctor section; position 4 then shows the trainer section
        // and hides the doctor one again.
        screen.findViewById<Spinner>(R.id.spGuardianType).setSelection(1)
        waitUntil { doctor.visibility == View.VISIBLE }
        screen.findViewById<Spinner>(R.id.spGuardianType).setSelection(4)
        waitUntil { trainer.visibility == View.VISIBLE }
        assertEquals(View.GONE, doctor.visibility)
    }
}
