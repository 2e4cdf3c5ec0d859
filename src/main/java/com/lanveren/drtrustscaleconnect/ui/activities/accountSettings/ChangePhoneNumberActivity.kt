/*
 * Collects the current phone number, a new number and the password, then asks the view model to
 * send a change-phone OTP request. Text watchers copy each field into a string property and call
 * validateButton, which dims or restores the request button. Tapping the button runs
 * validateValues, which then calls callChangePhoneRequestApi. The activity observes
 * changePhoneNumberLiveData: a success whose status is "ok" opens AccountsEnterOtpActivity with
 * the three values and FROM_PAGE.CHANGE_PHONE, and an error re-enables the button and shows its
 * message. onCreate must build viewModel before initResponseHandlers observes it.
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

import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.db.UserPreferences
import com.lanveren.drtrustscaleconnect.db.room.UserDatabase
import com.lanveren.drtrustscaleconnect.models.requests.ChangePhoneNumberOtpRequest
import com.lanveren.drtrustscaleconnect.network.Resource
import com.lanveren.drtrustscaleconnect.repository.MainRepository
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewModel
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewmodelProviderFactory

import kotlinx.android.synthetic.main.activity_change_phone_number.*

class ChangePhoneNumberActivity : AppCompatActivity() {

    // Set in onCreate and handed to MainRepository along with the Room database.
    protected lateinit var userPreferences: UserPreferences

    lateinit var viewModel: MainViewModel

    // These properties mirror the three edit fields and are updated in afterTextChanged.
    // Validation and the request read them rather than the views.
    private var currentPhoneString: String = ""
    private var newPhoneString: String = ""
    private var passwordString: String = ""
    // Starts false, matching the hidden password, and each tap on ivPasswordShow flips it before
    // the input type is chosen.
    var isPasswordShowing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_phone_number)

        userPreferences = UserPreferences(this@ChangePhoneNumberActivity)

        val db = UserDatabase(this@ChangePhoneNumberActivity)

        val mainRepository = MainRepository(userPreferences, db)
        val application = application
        val viewModelProviderFactory = MainViewmodelProviderFactory(application, mainRepository)
        viewModel = ViewModelProvider(this, viewModelProviderFactory).get(MainViewModel::class.java)

        // Dims the button at start because every field is empty until a watcher fires.
        disableRequestButton()
        addTextChangeListeners()
        addOnClickListeners()


        initResponseHandlers()
    }

    private fun initResponseHandlers() {
        viewModel.changePhoneNumberLiveData.observe(this@ChangePhoneNumberActivity, Observer { response ->
            when (response) {
                is Resource.Success -> {
                    // Success with null data changes nothing, so the button stays dimmed.
                    response.data?.let { resultResponse ->
                        if (resultResponse.status.equals("ok", true)) {
                            startActivity(Intent(this, AccountsEnterOtpActivity::class.java)
                                .putExtra(AccountsEnterOtpActivity.MOBILE_NUMBER, currentPhoneString)
                                .putExtra(AccountsEnterOtpActivity.NEW_MOBILE_NUMBER, newPhoneString)
                                .putExtra(AccountsEnterOtpActivity.PASSWORD, passwordString)
                                .putExtra("from_page", FROM_PAGE.CHANGE_PHONE))
                        }
                    }
                }
                is Resource.Error -> {
                    // Re-enabled directly so the user can retry. The fields already passed
                    // validateButton, so its check is skipped here.
                    enableRequestButton()
                    response.message?.let { message ->
                        Toast.makeText(this@ChangePhoneNumberActivity, message, Toast.LENGTH_LONG).show()
                    }
                }
                is Resource.Loading -> {
                    response.message

                }
            }
        })
    }


    private fun addOnClickListeners() {
        ivPasswordShow.setOnClickListener {
            isPasswordShowing = !isPasswordShowing
            if (!isPasswordShowing) {
                // Assigning inputType replaces the whole value, so the class and the variation are
                // combined with or.
                etPhonePassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                ivPasswordShow.setImageResource(R.drawable.ic_eye_close)
            } else {
                etPhonePassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_NORMAL
                ivPasswordShow.setImageResource(R.drawable.ic_eye_open)

            }
        }

        ivClose.setOnClickListener {
            onBackPressed()
        }

        btnRequestOtp.setOnClickListener {
            validateValues()
        }
    }

    private fun validateValues() {
        // The checks run in order, so only the first empty field gets an error on each tap.
        if (currentPhoneString.isEmpty()) {
            text_input_phone.error = "Please Enter Phone"
        } else if (newPhoneString.isEmpty()) {
            text_input_new_phone.error = "Please Enter Phone"

        } else if (passwordString.isEmpty()) {
            llErrorPhonePassword.visibility = View.VISIBLE
            tvPhonePasswordError.text = "Enter Password"
        } else {
            callChangePhoneRequestApi()
        }
    }

    private fun callChangePhoneRequestApi() {
        disableRequestButton()
        // Both numbers get the same "+91" prefix, and the raw field text is sent with no trimming.
        val changePhoneNumberOtpRequest = ChangePhoneNumberOtpRequest("+91", currentPhoneString, "+91", newPhoneString, passwordString)
        viewModel.changePhoneNumber(changePhoneNumberOtpRequest)
    }

    private fun addTextChangeListeners() {

        etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                currentPhoneString = s.toString()
                // Any edit clears the earlier error for this field.
                text_input_phone.error = null
                validateButton()

            }
        })

        etNewPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                newPhoneString = s.toString()
                text_input_new_phone.error = null
                validateButton()
            }
        })

        etPhonePassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                passwordString = s.toString()
                llErrorPhonePassword.visibility = View.GONE
                tvPhonePasswordError.text = ""
                validateButton()
            }
        })

    }

    // The request button is active only for two 10-digit numbers and a non-empty password
    private fun validateButton() {
        // The length must be exactly 10 characters. For example, "98765" or an 11-character entry
        // keeps the button dimmed even when the password is filled.
        if (currentPhoneString.length != 10 || newPhoneString.length != 10 || passwordString.isEmpty()) {
            disableRequestButton()
        } else {
            enableRequestButton()
        }

    }

    // This and enableRequestButton only change alpha and isClickable; neither touches isEnabled.
    private fun disableRequestButton() {
        btnRequestOtp.alpha = 0.5f
        btnRequestOtp.isClickable = false
    }

    private fun enableRequestButton() {
        btnRequestOtp.alpha = 1.0f
        btnRequestOtp.isClickable = true
    }
}
