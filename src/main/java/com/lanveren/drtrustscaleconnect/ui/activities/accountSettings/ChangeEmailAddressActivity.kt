/*
 * Lets a signed-in user ask to change their email address from four text fields: current email,
 * new email, a confirmation of it, and a password. Text watchers copy each field into a string
 * property, enable or disable the request button, and clear every error row. Pressing the button
 * runs validateData, which shows the first failed check or else builds an AddEmailRequest for
 * MainViewModel.addEmail. The reply comes back through addEmailLiveData: an "ok" status opens
 * AccountsEnterOtpActivity with the entered values, and an error shows a toast. The user id is
 * read once from UserPreferences in a coroutine started from onCreate.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.accountSettings

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.db.UserPreferences
import com.lanveren.drtrustscaleconnect.db.room.UserDatabase
import com.lanveren.drtrustscaleconnect.models.requests.AddEmailRequest
import com.lanveren.drtrustscaleconnect.models.responses.ChangePhoneNumberResponse
import com.lanveren.drtrustscaleconnect.network.Resource
import com.lanveren.drtrustscaleconnect.repository.MainRepository
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewModel
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewmodelProviderFactory

import kotlinx.android.synthetic.main.activity_change_email_address.*
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Holds all form state in its own fields, so the request always uses the latest watcher-copied
 * text rather than reading the views again.
 */
class ChangeEmailAddressActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before initResponseHandlers observes it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: MainViewModel
    protected lateinit var userPreferences: UserPreferences
    /**
     * Stays empty until the coroutine in getPreferenceData resumes, and callLinkEmailApi sends
     * whatever it holds at that moment.
     */
    var userIdString = ""

    //User Inputs
    private var currentEmailString = ""
    /**
     * Each of these is written only in its watcher's afterTextChanged, so it matches the field's
     * full text, untrimmed.
     */
    private var newEmailString = ""
    private var confirmNewEmailString = ""
    private var passwordString = ""

    /**Password toggle state*/
    var isPasswordShowing: Boolean = false

    /**
     * The order matters: the view model must exist before initResponseHandlers observes it, and
     * disableRequestButton runs before any text is typed so the button starts dimmed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_email_address)

        userPreferences = UserPreferences(this)
        val db = UserDatabase(this)
        val repository =
            MainRepository(userPreferences, db)
        val viewModelProviderFactory =
            MainViewmodelProviderFactory(
                application,
                repository,
            )

        // ViewModelProvider keeps one MainViewModel per activity scope, so the factory only builds
        // a new one when none is retained.
        viewModel = ViewModelProvider(this, viewModelProviderFactory).get(MainViewModel::class.java)
        disableRequestButton()
        getPreferenceData()
        addOnClickListeners()
        initResponseHandlers()
        addTextChangeListeners()
    }

    private fun getPreferenceData() {
        lifecycleScope.launch {
            val user_id = userPreferences.user_id
            // first() suspends until the preference flow emits, takes that single value and stops
            // collecting, so later changes to the stored id are not picked up here.
            userIdString = user_id.first().toString()
        }
    }

    private fun addTextChangeListeners() {
        //Current Email
        etCurrentEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
            }

            // Runs after every edit, even a single keystroke; clearing all four error rows means
            // any stale validation message disappears as soon as the user touches any field.
            override fun afterTextChanged(s: Editable?) {
                currentEmailString = s.toString()
                validateButton()

                removeCurrentEmailError()
                removeNewEmailError()
                removeConfirmNewEmailError()
                removePasswordEmailError()
            }
        })

        //new Email
        etNewEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                newEmailString = s.toString()
                validateButton()

                removeCurrentEmailError()
                removeNewEmailError()
                removeConfirmNewEmailError()
                removePasswordEmailError()
            }
        })

        //confirmEmail
        etConfirmEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                confirmNewEmailString = s.toString()
                validateButton()

                removeCurrentEmailError()
                removeNewEmailError()
                removeConfirmNewEmailError()
                removePasswordEmailError()
            }
        })

        //Password
        etEmailPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
            }

            // Same pattern as the email watchers; spaces in the password are kept as typed.
            override fun afterTextChanged(s: Editable?) {
                passwordString = s.toString()
                validateButton()

                removeCurrentEmailError()
                removeNewEmailError()
                removeConfirmNewEmailError()
                removePasswordEmailError()
            }
        })
    }

    /**
     * Each set/remove pair toggles the error row and its text together; remove also blanks the
     * text so the next set starts clean.
     */
    private fun setCurrentEmailError(errorText: String) {
        llErrorCurrentEmail.visibility = View.VISIBLE
        tvCurrentEmailError.text = errorText
    }

    private fun removeCurrentEmailError() {
        llErrorCurrentEmail.visibility = View.GONE
        tvCurrentEmailError.text = ""
    }

    private fun setNewEmailError(errorText: String) {
        llErrorNewEmail.visibility = View.VISIBLE
        tvEmailNewError.text = errorText
    }

    private fun removeNewEmailError() {
        llErrorNewEmail.visibility = View.GONE
        tvEmailNewError.text = ""
    }

    private fun setConfirmNewEmailError(errorText: String) {
        llErrorConfirmEmail.visibility = View.VISIBLE
        tvEmailConfirmError.text = errorText
    }

    private fun removeConfirmNewEmailError() {
        llErrorConfirmEmail.visibility = View.GONE
        tvEmailConfirmError.text = ""
    }

    private fun setPasswordEmailError(errorText: String) {
        llErrorEmailPassword.visibility = View.VISIBLE
        tvEmailPasswordError.text = errorText
    }

    private fun removePasswordEmailError() {
        llErrorEmailPassword.visibility = View.GONE
        tvEmailPasswordError.text = ""
    }


    private fun validateButton() {
        if (currentEmailString.length > 0 && newEmailString.length > 0 && passwordString.length > 0 && confirmNewEmailString.length > 0) {
            enableRequestButton()
        } else {
            disableRequestButton()
        }
    }

    /**
     * Bound to this activity's lifecycle, so updates only arrive while it is at least started.
     */
    private fun initResponseHandlers() {
        viewModel.addEmailLiveData.observe(this, Observer { response ->
            when (response) {
                is Resource.Success -> {
                    response.data?.let { signupResponse ->
                        if (signupResponse.status.equals("ok", true)) {
                            // The OTP screen receives the same current email, new email and
                            // password that were sent in the request.
                            startActivity(
                                Intent(this, AccountsEnterOtpActivity::class.java)
                                    .putExtra(AccountsEnterOtpActivity.EMAIL_ID,currentEmailString)
                                    .putExtra(AccountsEnterOtpActivity.NEW_EMAIL_ID,newEmailString)
                                    .putExtra(AccountsEnterOtpActivity.PASSWORD, passwordString)
                                    .putExtra("from_page", FROM_PAGE.ADD_EMAIL)
                            )
                        }
                    }
                }

                is Resource.Error -> {
                    // A null message skips the toast entirely, so that error passes silently.
                    response.message?.let { message ->
                        Toast.makeText(
                            this@ChangeEmailAddressActivity,
                            message.toString(),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }

                is Resource.Loading -> {
                    response.message
                }
            }
        })
    }

    /**Button Click Listners*/
    private fun addOnClickListeners() {
        ivClose.setOnClickListener {
            onBackPressed()
        }

        //Show/Hide Password
        ivPasswordShow.setOnClickListener {
            // Flips the flag, so false becomes true: the first tap shows the text as plain and
            // swaps in the open-eye icon.
            isPasswordShowing = isPasswordShowing == false
            if (!isPasswordShowing) {
                //masked password
                etEmailPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                ivPasswordShow.setImageResource(R.drawable.ic_eye_close)
            } else {
                //plain text
                etEmailPassword.inputType = InputType.TYPE_CLASS_TEXT
                ivPasswordShow.setImageResource(R.drawable.ic_eye_open)
            }
        }

        btnRequestOtp.setOnClickListener {
            validateData()
        }

    }

    /**
     * Only the first failing check shows an error. For example, with both email fields filled but
     * not matching and the password empty, only "Email do not match" is shown.
     */
    private fun validateData() {
        if (currentEmailString.length == 0) {
            setCurrentEmailError("Please Enter Email")
        } else if (newEmailString.length == 0) {
            setNewEmailError("Please Enter Email")
        } else if (confirmNewEmailString.length == 0) {
            setConfirmNewEmailError("Please Enter Email")
        } else if (!newEmailString.equals(confirmNewEmailString)) {
            setConfirmNewEmailError("Email do not match")
        } else if (passwordString.length == 0) {
            setPasswordEmailError("Please Enter password")
        } else {
            callLinkEmailApi()
        }

    }

    /**
     * Mixes arguments: current email is named, then false and the new email are passed by
     * position, the password is named, and the user id is passed by position last.
     */
    private fun callLinkEmailApi() {
        val body = AddEmailRequest(
            email = currentEmailString,
            false,
            newEmailString,
            password = passwordString,
            userIdString,
        )
        viewModel.addEmail(body)
    }

    /**Button Enabe Disable*/
    private fun disableRequestButton() {
        // Half opacity marks the button as inactive; enableRequestButton restores full opacity.
        val alphaValue = 0.5f
        btnRequestOtp.setAlpha(alphaValue)
        btnRequestOtp.isClickable = false
    }

    private fun enableRequestButton() {
        val alphaValue = 1f
        btnRequestOtp.setAlpha(alphaValue)
        btnRequestOtp.isClickable = true
    }
}
