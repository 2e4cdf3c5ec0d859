/*
 * Lets the user set a new password after an OTP step. onCreate reads the mobile number or email,
 * the email flag and the OTP from the launching intent, then sets up the show/hide toggles, the
 * text watchers and the confirm button. Each watcher copies its field into the top-level
 * newPasswordString or confirmPasswordString and calls validateToImages, which updates one
 * indicator per strength rule and the button's alpha. A click runs validatePasswords, then
 * callUpdatePasswordApi, which sends an UpdatePasswordRequest through MainViewModel and observes
 * its updatePassword LiveData. An "OK" status shows a toast, closes this screen and opens
 * LoginActivity.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.registration

import android.os.Bundle
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProvider
import butterknife.ButterKnife
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.db.UserPreferences
import com.lanveren.drtrustscaleconnect.db.room.UserDatabase
import com.lanveren.drtrustscaleconnect.models.requests.UpdatePasswordRequest
import com.lanveren.drtrustscaleconnect.network.Resource
import com.lanveren.drtrustscaleconnect.repository.MainRepository
import com.lanveren.drtrustscaleconnect.ui.activities.login.LoginActivity
import com.lanveren.drtrustscaleconnect.ui.activities.login.VerifyEnterOtpActivity
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewModel
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewmodelProviderFactory
import java.util.regex.Pattern

class EnterNewPasswordActivity : AppCompatActivity() {
    private val TAG = "EnterNewPasswordActivit"
    protected lateinit var userPreferences: UserPreferences
    lateinit var viewModel: MainViewModel

    /**
     * When a tap leaves this true, the field gets inputType 129 and the closed-eye icon. Starting
     * at true means the first tap switches to plain text.
     */
    var isPasswordShowing: Boolean = true
    var isConfirmPasswordShowing: Boolean = true
    /**
     * Sent only when isEmail is false, prefixed with the country code.
     */
    var mobileNumer: String = ""
    var emailId: String = ""
    var isEmail: Boolean = false
    /**
     * Passed unchanged as the first argument of UpdatePasswordRequest.
     */
    var otpCode: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enter_new_password)
        ButterKnife.bind(this)

        userPreferences = UserPreferences(this)
        val repository = MainRepository(
            userPreferences,
            UserDatabase(this)
        )
        val factory = MainViewmodelProviderFactory(application, repository)
        viewModel = ViewModelProvider(this, factory).get(MainViewModel::class.java)

        // If the extra is absent, toString on the null String? gives the text "null", not an empty
        // string. The same holds for emailId and otpCode below.
        mobileNumer = (intent.getStringExtra(VerifyEnterOtpActivity.MOBILE_NUMBER) as String?).toString()
        emailId = (intent.getStringExtra(VerifyEnterOtpActivity.EMAIL_ID) as String?).toString()
        isEmail = intent.getBooleanExtra(VerifyEnterOtpActivity.IS_EMAIL, false)
        otpCode = intent.getStringExtra(VerifyEnterOtpActivity.OTP).toString()

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            onBackPressed()
        }

        // 129 = text password (hidden), 1 = plain text (visible)
        findViewById<ImageView>(R.id.ivPasswordShow).setOnClickListener {
            isPasswordShowing = !isPasswordShowing
            if (isPasswordShowing) {
                findViewById<TextInputEditText>(R.id.etNewPassword).inputType = 129
                // Moves the cursor after the last character once the input type has changed.
                findViewById<TextInputEditText>(R.id.etNewPassword).setSelection(findViewById<TextInputEditText>(R.id.etNewPassword).text!!.length)
                findViewById<ImageView>(R.id.ivPasswordShow).setImageResource(R.drawable.ic_eye_close)
            } else {
                findViewById<TextInputEditText>(R.id.etNewPassword).inputType = 1
                findViewById<TextInputEditText>(R.id.etNewPassword).setSelection(findViewById<TextInputEditText>(R.id.etNewPassword).text!!.length)
                findViewById<ImageView>(R.id.ivPasswordShow).setImageResource(R.drawable.ic_eye_open)
            }
        }

        findViewById<ImageView>(R.id.ivConfirmPasswordShow).setOnClickListener {
            isConfirmPasswordShowing = !isConfirmPasswordShowing
            if (isConfirmPasswordShowing) {
                findViewById<TextInputEditText>(R.id.etConfirmNewPassword).inputType = 129
                findViewById<TextInputEditText>(R.id.etConfirmNewPassword).setSelection(findViewById<TextInputEditText>(R.id.etConfirmNewPassword).text!!.length)
                findViewById<ImageView>(R.id.ivConfirmPasswordShow).setImageResource(R.drawable.ic_eye_close)
            } else {
                findViewById<TextInputEditText>(R.id.etConfirmNewPassword).inputType = 1
                findViewById<TextInputEditText>(R.id.etConfirmNewPassword).setSelection(findViewById<TextInputEditText>(R.id.etConfirmNewPassword).text!!.length)
                findViewById<ImageView>(R.id.ivConfirmPasswordShow).setImageResource(R.drawable.ic_eye_open)
            }
        }

        // The typed passwords are top-level and outlive the screen, so each opening starts empty.
        newPasswordString = ""
        confirmPasswordString = ""
        // Runs after the reset, so the strings start empty and then track every edit.
        addTextChangeListener()


        findViewById<AppCompatButton>(R.id.btnConfirmResetPassword).setOnClickListener {
            validatePasswords()
        }

    }

    /**
     * Checks run in order and only the first failure is shown. For example, "abc" and "abd" give
     * "Passwords do not match" on the confirm layout. The strength rules shown by validateToImages
     * change only the button's alpha and are not checked here.
     */
    private fun validatePasswords() {
        if (newPasswordString.isEmpty()) {
            findViewById<TextInputLayout>(R.id.text_input_new_password).setError("Please Enter Password")
            return
        } else if (confirmPasswordString.isEmpty()) {
            findViewById<TextInputLayout>(R.id.text_input_confirm_password).setError("Confirm new password")
            return
        } else if (newPasswordString != confirmPasswordString) {
            findViewById<TextInputLayout>(R.id.text_input_confirm_password).setError("Passwords do not match")
            return
        } else {
            callUpdatePasswordApi()
        }
    }

    /**
     * On the mobile path, "9876543210" is sent as "+919876543210" with a null email. On the email
     * path, the phone argument is null.
     */
    private fun callUpdatePasswordApi() {
        if (!isEmail) {
            // Mobile numbers are sent with the +91 country code
            val updatePasswordRequest =
                UpdatePasswordRequest(otpCode, newPasswordString, "+91" + mobileNumer, null)
            viewModel.updatePassword(updatePasswordRequest)
        } else if (isEmail) {
            val updatePasswordRequest =
                UpdatePasswordRequest(otpCode, newPasswordString, null, emailId)
            viewModel.updatePassword(updatePasswordRequest)
        }

        // The hasObservers guard stops repeated taps from stacking observers, each of which would
        // toast and open LoginActivity again.
        if (!viewModel.updatePassword.hasObservers()) viewModel.updatePassword.observe(this) { response ->

            when (response) {
                is Resource.Success -> {
                    response.data?.let {
                        // A success whose status is anything but "OK" shows nothing and leaves the
                        // screen open.
                        if (it.status.equals("OK")) {
                            Toast.makeText(
                                this@EnterNewPasswordActivity,
                                "Password Changed Successfully",
                                Toast.LENGTH_SHORT
                            ).show()
                            // Finishing first removes this screen from the back stack, so Back
                            // from LoginActivity does not return here.
                            finish()
                            startActivity(
                                Intent(
                                    this@EnterNewPasswordActivity,
                                    LoginActivity::class.java
                                )
                            )
                        }
                    }
                }

                is Resource.Error -> {
                    // An error with a null message shows no toast.
                    response.message?.let { message ->
                        Toast.makeText(
                            this@EnterNewPasswordActivity,
                            "An error occured: $message",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }

                is Resource.Loading -> {
                    // Loading states read the message but change nothing on screen.
                    response.message
                }
            }

        }

    }


    /**
     * Both watchers clear both error labels on any edit. A mismatch error therefore disappears as
     * soon as either field changes.
     */
    private fun addTextChangeListener() {
        findViewById<TextInputEditText>(R.id.etNewPassword).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(p0: Editable?) {
                findViewById<TextInputLayout>(R.id.text_input_new_password).setError(null)
                findViewById<TextInputLayout>(R.id.text_input_confirm_password).setError(null)
                newPasswordString = p0.toString()
                validateToImages()
            }
        })

        findViewById<TextInputEditText>(R.id.etConfirmNewPassword).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(p0: Editable?) {
                findViewById<TextInputLayout>(R.id.text_input_new_password).setError(null)
                findViewById<TextInputLayout>(R.id.text_input_confirm_password).setError(null)
                // Edits to the confirm field also rerun validateToImages, although every rule
                // there reads only newPasswordString.
                confirmPasswordString = p0.toString()
                validateToImages()
            }
        })
    }


    /**
     * Each rule sets its own indicator and a flag, and the button is at full opacity only when all
     * four flags are true.
     */
    private fun validateToImages() {
        Log.d(TAG, "validateToImages")
        // The checks below overwrite these settings. For an empty password, the uppercase and
        // number icons end up INVISIBLE and keep their space, while the special-character and
        // length icons stay GONE.
        if (newPasswordString.isEmpty()) {
            findViewById<ImageView>(R.id.ivUpperCase).visibility = View.GONE
            findViewById<ImageView>(R.id.ivNumber).visibility = View.GONE
            findViewById<ImageView>(R.id.ivSecialCharacter).visibility = View.GONE
            findViewById<ImageView>(R.id.ivCharacterLimit).visibility = View.GONE
        }

        var isUpperCase = false
        findViewById<ImageView>(R.id.ivUpperCase).visibility = View.INVISIBLE
        for (i in 0 until newPasswordString.length) {
            // Char.isUpperCase is Unicode-aware, so a letter such as "É" also satisfies this rule.
            if (newPasswordString[i].isUpperCase()) {
                findViewById<ImageView>(R.id.ivUpperCase).visibility = View.VISIBLE
                isUpperCase = true
            }
        }

        var isNumberHave = false
        findViewById<ImageView>(R.id.ivNumber).visibility = View.INVISIBLE
        for (i in 0 until newPasswordString.length) {
            // Char.isDigit also accepts digits from other Unicode scripts, not only 0 to 9.
            if (newPasswordString[i].isDigit()) {
                findViewById<ImageView>(R.id.ivNumber).visibility = View.VISIBLE
                isNumberHave = true
            }
        }

        var isSpecialCharacterAvailable = false
        // The leading and trailing ".*" let matches() succeed when any one listed symbol appears
        // anywhere. For example, "abc!" matches and "abc1" does not.
        val pattern =
            Pattern.compile(".*[~!@#$%\\^&*()\\-_=+\\|\\[{\\]};:'\",<.>/?].*", Pattern.CASE_INSENSITIVE)
        if (pattern.matcher(newPasswordString).matches()) {
            findViewById<ImageView>(R.id.ivSecialCharacter).visibility = View.VISIBLE
            isSpecialCharacterAvailable = true
        } else {
            findViewById<ImageView>(R.id.ivSecialCharacter).visibility = View.GONE
        }


        var isPasswordCountIsInRange = false
        // Accepts 8 to 16 characters: "abcdefgh" (8) matches, and a 17-character string does not.
        if (PASSWORD_PATTERN_RANGE.matcher(newPasswordString).matches()) {
            findViewById<ImageView>(R.id.ivCharacterLimit).visibility = View.VISIBLE
            isPasswordCountIsInRange = true
        } else {
            findViewById<ImageView>(R.id.ivCharacterLimit).visibility = View.GONE
        }


        // For example, "Abcdef1!" has an uppercase letter, a digit, a symbol and 8 characters, so
        // the alpha becomes 1. Dropping the "!" sets it back to 0.5.
        if (isUpperCase && isNumberHave && isSpecialCharacterAvailable && isPasswordCountIsInRange) {
            findViewById<AppCompatButton>(R.id.btnConfirmResetPassword).alpha = 1F
        } else {
            findViewById<AppCompatButton>(R.id.btnConfirmResetPassword).alpha = .5F
        }


    }

}
