/*
 * Collects a six-digit OTP and completes one of three account flows, chosen by the "from_page"
 * intent extra: changing the phone number, linking an email, or adding a new email. onCreate reads
 * the flow and addresses from intent extras into fields, loads the user id from preferences,
 * builds the view model and starts a two-minute countdown. The verify button builds a request from
 * the entered OTP for the current flow and sends it through the view model, and LiveData observers
 * open HomeActivity on an "ok" status or show a toast on error. When the countdown ends, input is
 * disabled and resend is enabled; resend re-requests the OTP and restarts the countdown.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.accountSettings

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.mukesh.OnOtpCompletionListener
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.db.UserPreferences
import com.lanveren.drtrustscaleconnect.db.room.UserDatabase
import com.lanveren.drtrustscaleconnect.models.requests.AddEmailRequest
import com.lanveren.drtrustscaleconnect.models.requests.ChangePhoneNumberOtpRequest
import com.lanveren.drtrustscaleconnect.models.requests.UpdatePhoneNumberRequest
import com.lanveren.drtrustscaleconnect.models.requests.ValidateLinkEmailRequest
import com.lanveren.drtrustscaleconnect.network.Resource
import com.lanveren.drtrustscaleconnect.repository.MainRepository
import com.lanveren.drtrustscaleconnect.ui.activities.HomeActivity
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewModel
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewmodelProviderFactory
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_accounts_enter_otp.*
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Top-level property, so it is shared by every instance of the activity and outlives any one of
 * them; onCreate overwrites it from the intent each time.
 */
var result: FROM_PAGE? = null

class AccountsEnterOtpActivity : AppCompatActivity(), OnOtpCompletionListener {

    var isEmail = false
    /**
     * Stays false for the startTimer call made from onCreate, so no request is sent then; once a
     * resend click sets it, every later startTimer call sends a new OTP request.
     */
    var isResendOtpCalled: Boolean = false

    protected lateinit var userPreferences: UserPreferences
    lateinit var viewModel: MainViewModel
    /**
     * Set only by onOtpCompleted, not by the text watcher, and read by validateOtpText and the
     * request builders.
     */
    var otpString: String = ""
    var mobileNumer: String = ""
    var newMobileNumber: String = ""
    var newEmailId: String = ""
    var emailId: String = ""
    var password: String = ""
    /**
     * Filled asynchronously in onCreate, so it stays empty until the preference flow emits; a null
     * preference value becomes the text "null" through toString.
     */
    var userId: String = ""

    /**
     * Intent extra keys the calling screen must use; the flow itself comes from the separate
     * literal key "from_page".
     */
    companion object {
        val MOBILE_NUMBER: String = "mobile_number"
        val NEW_MOBILE_NUMBER: String = "new_mobile_number"
        val NEW_EMAIL_ID: String = "new_email_id"
        val EMAIL_ID: String = "email_id"
        val PASSWORD: String = "password"
        val IS_EMAIL: String = "isEmail"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_accounts_enter_otp)

        userPreferences = UserPreferences(this)
        otp_view.setOtpCompletionListener(this)
        lifecycleScope.launchWhenCreated {
            userId = userPreferences.user_id.first().toString()
        }
        ivClose.setOnClickListener {
            onBackPressed()
        }
        otp_view.requestFocus()
        otp_view.addTextChangedListener(object : TextWatcher {

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Exactly six characters enables verify and any other length disables it; every
                // edit also hides the error row and shows the timer again.
                if (s!!.length == 6) {
                    enableOTPVerifyButton()
                } else {
                    disableOTPVerifyButton()
                }
                removeOtpError()
            }
        })
        // Verify starts dimmed and unclickable until six characters are typed.
        disableOTPVerifyButton()
        val drTrustScaleDatabase = UserDatabase(this)
        val repository = MainRepository(userPreferences, drTrustScaleDatabase)
        val viewModelProviderFactory = MainViewmodelProviderFactory(application!!, repository)
        viewModel =
            ViewModelProvider(this, viewModelProviderFactory)[MainViewModel::class.java]
        addOnCLickListeners()
        initResponseHandlers()
        // A missing extra casts to null, and then no fields are read, verify does nothing, and
        // only the countdown runs.
        setResult(intent.getSerializableExtra("from_page") as FROM_PAGE?)
        getResult()?.let {
            when (it) {
                FROM_PAGE.CHANGE_PHONE -> {
                    // A missing extra becomes the string "null" through toString rather than
                    // staying null.
                    mobileNumer = this.intent.getStringExtra(MOBILE_NUMBER).toString()
                    password = this.intent.getStringExtra(PASSWORD).toString()
                    newMobileNumber = this.intent.getStringExtra(NEW_MOBILE_NUMBER).toString()
                    // The "+91" prefix here matches the country code hard-coded in the phone
                    // requests.
                    tvSubHeading.text = "Enter OTP Sent To +91 " + newMobileNumber
                }

                FROM_PAGE.LINK_EMAIL -> {
                    emailId = this.intent.getStringExtra(EMAIL_ID).toString()
                    password = this.intent.getStringExtra(PASSWORD).toString()
                    tvSubHeading.text = "Enter OTP Sent To " + emailId
                }
                FROM_PAGE.ADD_EMAIL -> {
                    emailId = this.intent.getStringExtra(EMAIL_ID).toString()
                    newEmailId = this.intent.getStringExtra(NEW_EMAIL_ID).toString()
                    password = this.intent.getStringExtra(PASSWORD).toString()
                    tvSubHeading.text = "Enter OTP Sent To " + newEmailId
                }
            }
        }
        // isResendOtpCalled is still false here, so this call only resets the UI and starts the
        // countdown.
        startTimer()
    }

    private fun setResult(fromPage: FROM_PAGE?) {
        result = fromPage
    }

    private fun getResult(): FROM_PAGE? = result

    private fun addOnCLickListeners() {
        // Only reachable after the countdown ends, because startTimer dims the resend text and
        // makes it unclickable until onFinish.
        tvResendOtp.setOnClickListener {
            isResendOtpCalled = true
            startTimer()
        }
        btnVerifyOtp.setOnClickListener {
            getResult()?.let {
                when (it) {
                    FROM_PAGE.CHANGE_PHONE -> {
                        // Each flow first checks the OTP length; on failure the error row is shown
                        // and no request is sent.
                        if (validateOtpText()) {
                            callUpdatePhone()
                        }
                    }

                    FROM_PAGE.LINK_EMAIL -> {
                        if (validateOtpText()) {
                            callValidateEmailOtp()
                        }
                    }
                    FROM_PAGE.ADD_EMAIL -> {
                        if (validateOtpText()) {
                            callValidateNewEmailOtp()
                        }
                    }
                }
            }
        }
    }


    /**
     * LINK_EMAIL validates against the original emailId, while ADD_EMAIL below uses newEmailId;
     * both go through validateEmail, so both are answered by validateEmailLiveData.
     */
    private fun callValidateEmailOtp() {
        val validateLinkEmailRequest = ValidateLinkEmailRequest(emailId, otpString, userId)
        viewModel.validateEmail(validateLinkEmailRequest)
    }

    private fun callValidateNewEmailOtp() {
        val validateLinkEmailRequest = ValidateLinkEmailRequest(newEmailId, otpString, userId)
        viewModel.validateEmail(validateLinkEmailRequest)
    }

    private fun callUpdatePhone() {
        val updatePhoneNumberRequest =
            UpdatePhoneNumberRequest("+91", newMobileNumber, otpString, userId)
        viewModel.updatePhoneNumber(updatePhoneNumberRequest)
    }

    /**
     * Registers observers for all four view-model results against this activity's lifecycle; for
     * the two resend requests, only errors produce visible output, as a long toast.
     */
    private fun initResponseHandlers() {
        viewModel.changePhoneNumberLiveData.observe(this, Observer { response ->
            when (response) {
                is Resource.Success -> {
                    response.data?.let {
                        it.status.equals("ok", true)
                    }
                }

                is Resource.Error -> {
                    response.message?.let { message ->
                        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
                    }
                }

                is Resource.Loading -> {
                    response.message
                }
            }
        })
        viewModel.updatePhoneNumberLiveData.observe(this, Observer { response ->
            when (response) {
                is Resource.Success -> {
                    response.data?.let {
                        // Navigation needs both a case-insensitive "ok" status and a non-null data
                        // payload; otherwise the screen stays open.
                        if (it.status.equals("ok", true)) {
                            it.data?.let {
                                startActivity(Intent(this, HomeActivity::class.java))
                                finish()
                            }
                        }
                    }
                }

                is Resource.Error -> {
                    response.message?.let { message ->
                        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
                    }
                }

                is Resource.Loading -> {
                    response.message
                }
            }
        })
        viewModel.addEmailLiveData.observe(this, Observer { response ->
            when (response) {
                is Resource.Success -> {
                    response.data?.let {
                        it.status.equals("ok", true)
                    }
                }

                is Resource.Error -> {
                    response.message?.let { message ->
                        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
                    }
                }

                is Resource.Loading -> {
                    response.message
                }
            }
        })
        viewModel.validateEmailLiveData.observe(this, Observer { response ->
            when (response) {
                is Resource.Success -> {
                    Log.d("TAG", "initResponseHandlers: success")
                    response.data?.let {
                        Log.d("TAG", "initResponseHandlers: here")
                        if (it.status.equals("OK", true)) {
                            // The email-added flag is written in a coroutine, and navigation does
                            // not wait for it to finish.
                            lifecycleScope.launch {
                                userPreferences.setIsEmailAdded(
                                    true
                                )
                            }
                            startActivity(Intent(this, HomeActivity::class.java))
                            finish()
                        }
                    }
                }

                is Resource.Error -> {
                    response.message?.let { message ->
                        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
                    }
                }

                is Resource.Loading -> {
                    response.message
                }
            }
        })
    }

    /**
     * On a resend, CHANGE_PHONE sends the old and new numbers with the password, LINK_EMAIL sends
     * emailId with a null first argument, and ADD_EMAIL sends the current emailId along with
     * newEmailId.
     */
    private fun startTimer() {
        getResult()?.let {
            when (it) {
                FROM_PAGE.CHANGE_PHONE -> {
                    if (isResendOtpCalled) {
                        val requestPhone = ChangePhoneNumberOtpRequest(
                            "+91",
                            mobileNumer,
                            "+91",
                            newMobileNumber,
                            password
                        )
                        viewModel.changePhoneNumber(requestPhone)
                    }
                }
                FROM_PAGE.LINK_EMAIL -> {
                    if (isResendOtpCalled) {
                        val addEmailRequest =
                            AddEmailRequest(null, true, emailId, password, userId)
                        viewModel.addEmail(addEmailRequest)
                    }
                }
                FROM_PAGE.ADD_EMAIL -> {
                    if (isResendOtpCalled) {
                        val addEmailRequest =
                            AddEmailRequest(emailId, true, newEmailId, password, userId)
                        viewModel.addEmail(addEmailRequest)
                    }
                }
            }
        }
        disableResendOtp()
        removeOtpError()
        enableOTP()
        // Must follow enableOTP, which sets the verify alpha to 1; this leaves verify dimmed and
        // unclickable until six characters are typed again.
        disableOTPVerifyButton()
        timer.start()
    }

    private fun enableResendOtp() {
        tvResendOtp.isClickable = true
        tvResendOtp.alpha = 1F
    }

    private fun disableResendOtp() {
        tvResendOtp.isClickable = false
        tvResendOtp.alpha = 0.5F
    }

    private fun enableOTPVerifyButton() {
        btnVerifyOtp.isClickable = true
        btnVerifyOtp.alpha = 1F
    }

    private fun disableOTPVerifyButton() {
        btnVerifyOtp.isClickable = false
        btnVerifyOtp.alpha = 0.5F
    }

    /**
     * Sets the enabled state, which is separate from the clickable state handled by
     * enableOTPVerifyButton and disableOTPVerifyButton.
     */
    private fun enableOTP() {
        otp_view.isEnabled = true
        btnVerifyOtp.isEnabled = true
        btnVerifyOtp.alpha = 1F
    }

    /**
     * The error row and the timer row replace each other, so only one of them is visible at a
     * time.
     */
    private fun setOtpError() {
        rlErrorMessage.visibility = View.VISIBLE
        llTimer.visibility = View.GONE
    }
    private fun removeOtpError() {
        rlErrorMessage.visibility = View.GONE
        llTimer.visibility = View.VISIBLE
    }

    private fun disableOTP() {
        otp_view.isEnabled = false
        btnVerifyOtp.isEnabled = false
        // Dimmed further than the 0.5 used for the disabled state, to mark the expired case.
        btnVerifyOtp.alpha = 0.2F
    }

    /**
     * Runs 120000 ms with one-second ticks; at 95000 ms left, minutes is 1 and seconds is 95 − 60
     * = 35, which shows "01 : 35 " with a trailing space.
     */
    val timer = object : CountDownTimer(2 * 60 * 1000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            val timeString = String.format(
                "%02d : %02d ",
                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
                    TimeUnit.MILLISECONDS.toMinutes(
                        millisUntilFinished
                    )
                )
            )
            txt_timer_count.setText("" + timeString)
        }

        // After expiry, input and verify stay disabled until a resend calls startTimer.
        override fun onFinish() {
            setOtpError()
            tvErrorMessage.setText("OTP Expired")
            disableOTP()
            enableResendOtp()
        }
    }

    override fun onOtpCompleted(otp: String?) {
        // Throws if the library passes null; the stored value is what verify sends.
        otpString = otp!!
    }

    override fun onDestroy() {
        // Cancelled before destruction so that no tick or finish callback touches this activity's
        // views afterward.
        timer.cancel()
        super.onDestroy()
    }


    private fun validateOtpText(): Boolean {
        // Fewer than six characters shows "Enter OTP" in place of the timer; the next edit
        // restores the timer through removeOtpError.
        if (otpString.length < 6) {
            setOtpError()
            tvErrorMessage.text = "Enter OTP"
            return false
        }
        return true
    }

}
