/*
 * Requests a password-reset OTP by phone number or email, then hands off to
 * VerifyEnterOtpActivity. A ViewPager holds phone and email input fragments, which report each
 * text change through the interface callbacks. The activity stores the latest text and enables the
 * Send button only when the current tab's text passes its check. On click it records which tab
 * sent the request and calls viewModel.forgotPassword. The LiveData observer then either opens the
 * verification screen and finishes, or re-enables the button and shows the account-not-found
 * bottom sheet or a toast.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.login

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import butterknife.BindView
import butterknife.ButterKnife

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.adapters.ViewPagerAdapter
import com.lanveren.drtrustscaleconnect.db.UserPreferences
import com.lanveren.drtrustscaleconnect.db.room.UserDatabase
import com.lanveren.drtrustscaleconnect.models.requests.ForgotPasswordRequest
import com.lanveren.drtrustscaleconnect.models.responses.ForgotPasswordOtpResponse
import com.lanveren.drtrustscaleconnect.network.Resource
import com.lanveren.drtrustscaleconnect.repository.MainRepository
import com.lanveren.drtrustscaleconnect.ui.activities.registration.RegistrationActivity
import com.lanveren.drtrustscaleconnect.ui.fragments.login.EditEmailFragment
import com.lanveren.drtrustscaleconnect.ui.fragments.login.EditPhoneFragment
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewModel
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewmodelProviderFactory
import com.lanveren.drtrustscaleconnect.utils.hideKeyboard

/**
 * Implements both fragment callback interfaces so the input fragments can push their text into
 * phoneString and emailString.
 */
class ResetPasswordOtpActivity : AppCompatActivity(), EditPhoneFragment.PhoneFragmentInterface, EditEmailFragment.EmailFragmentInterface {
    lateinit var viewModel: MainViewModel
    protected lateinit var userPreferences: UserPreferences
    /**
     * Current tab, set by the tab listener. It picks which string is checked and which request
     * Send builds.
     */
    var tabSelect = TAB_SELECT.PHONE
    /**
     * Snapshot of tabSelect taken at send time, so the reply handler knows which extras to pass
     * even if the user switches tabs meanwhile.
     */
    private var requestedTab = TAB_SELECT.PHONE
    /**
     * Latest non-null phone text from the fragment, without a country prefix. It stays empty until
     * the first callback.
     */
    var phoneString = ""
    var emailString = ""

    @JvmField
    @BindView(R.id.vpEditTextFragments)
    var vpEditTextFragments: ViewPager? = null

    @JvmField
    @BindView(R.id.tabLayout)
    var tabLayout: TabLayout? = null
    private val TAG = "ResetPasswordOtpActivit"
    /**
     * Null until initBottomSheet runs, and both the response handler and the sheet buttons
     * dereference it with !!, so initBottomSheet must run before any reply can arrive.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout?>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_password_otp)
        ButterKnife.bind(this);
        userPreferences = UserPreferences(this)
        val mainRepository = MainRepository(userPreferences, UserDatabase.invoke(this))
        val mainViewModelProviderFactory = MainViewmodelProviderFactory(application, mainRepository)
        // The provider scopes one MainViewModel to this activity, so the forgotPassword LiveData
        // and any pending reply survive a configuration change.
        viewModel = ViewModelProvider(this, mainViewModelProviderFactory).get(MainViewModel::class.java)

        // The observer is attached after the view model exists and before any request can be sent,
        // so no reply is missed.
        initResponseHandlers()
        initBottomSheet()

        // Both strings start empty, so Send starts disabled until a fragment reports valid text.
        disableButtons()

        // The adapter must be set before setupWithViewPager so the tabs take the "Mobile" and
        // "Email" page titles.
        setupViewPager(vpEditTextFragments!!);
        tabLayout!!.setupWithViewPager(vpEditTextFragments);
        tabLayout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                Log.d(TAG, "onTabSelected: " + tab!!.position)
                // Switching tabs disables Send without re-checking the new tab's stored text; it
                // re-enables only on the next text change in that tab.
                disableButtons()
                // Position 0 is phone because setupViewPager adds the phone fragment first.
                if (tab!!.position == 0) {
                    tabSelect = TAB_SELECT.PHONE
                } else {
                    tabSelect = TAB_SELECT.EMAIL
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}

        })

        findViewById<ImageView>(R.id.ivClose).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@ResetPasswordOtpActivity.onBackPressed()
            }

        })

        findViewById<AppCompatButton>(R.id.btnSendOtp).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                hideKeyboard(this@ResetPasswordOtpActivity)
                when (tabSelect) {
                    TAB_SELECT.PHONE -> {
                        if (validatePhone()) {
                            // The prefix is prepended to the bare digits, e.g. "1234567890"
                            // becomes "+911234567890". The email field is null so only one
                            // identifier is sent.
                            val forgotPasswordRequest = ForgotPasswordRequest(null, "+91" + phoneString);
                            // Disabling blocks repeat sends until an Error reply re-enables the
                            // button or a success finishes the activity.
                            disableButtons()
                            requestedTab = TAB_SELECT.PHONE
                            viewModel.forgotPassword(forgotPasswordRequest)
                        }
                    }
                    TAB_SELECT.EMAIL -> {
                        if (validateEmail()) {
                            val forgotPasswordRequest = ForgotPasswordRequest(emailString, null);
                            disableButtons()
                            requestedTab = TAB_SELECT.EMAIL
                            viewModel.forgotPassword(forgotPasswordRequest)
                        }
                    }
                }
            }

        })
    }

    private fun initBottomSheet() {
        val accountNotFoundBottom = findViewById<ConstraintLayout>(R.id.account_notfound_bottom_sheet)
        bottomSheetBehavior = BottomSheetBehavior.from(accountNotFoundBottom)
        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        // With peek height 0, the collapsed sheet is fully hidden; it appears only when the error
        // handler sets STATE_EXPANDED.
        bottomSheetBehavior!!.setPeekHeight(0)

        bottomSheetBehavior!!.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                Log.d(TAG, "onStateChanged: " + newState)
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                Log.d(TAG, "onSlide: " + slideOffset)
            }
        })

        val ivCloseBottomLayout = findViewById<ImageView>(R.id.ivCloseBottomLayout);
        ivCloseBottomLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
            }

        })

        val btnRegister = findViewById<AppCompatButton>(R.id.btnRegister);
        btnRegister.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
                // Registration opens on top without finishing this screen, so back returns here.
                startActivity(Intent(this@ResetPasswordOtpActivity, RegistrationActivity::class.java))
            }

        })

        val tvBackToLogin = findViewById<TextView>(R.id.tvBackToLogin);
        tvBackToLogin.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
            }

        })
    }

    private fun initResponseHandlers() {
        viewModel.forgotPassword.observe(this, object : Observer<Resource<ForgotPasswordOtpResponse>> {
            override fun onChanged(t: Resource<ForgotPasswordOtpResponse>) {
                when (t) {
                    is Resource.Success -> {
                        // Only a status equal to "OK", ignoring letter case, moves on; a null body
                        // or any other status leaves the screen unchanged.
                        t.data?.let { responseBody ->
                            if (responseBody.status.equals("OK", true)) {
                                // Branches on the tab that was active when the request was sent,
                                // not the one selected when the reply arrives.
                                when (requestedTab) {
                                    TAB_SELECT.PHONE -> {
                                        startActivity(Intent(this@ResetPasswordOtpActivity, VerifyEnterOtpActivity::class.java)
                                                .putExtra("from_page", FROM_PAGE.RESET_PASSWORD)
                                                .putExtra(VerifyEnterOtpActivity.MOBILE_NUMBER, phoneString)
                                                .putExtra(VerifyEnterOtpActivity.IS_EMAIL, false))
                                        // Finishing removes this screen, so back from the
                                        // verification step does not return to it.
                                        finish()
                                    }
                                    TAB_SELECT.EMAIL -> {
                                        startActivity(Intent(this@ResetPasswordOtpActivity, VerifyEnterOtpActivity::class.java)
                                                .putExtra("from_page", FROM_PAGE.RESET_PASSWORD)
                                                .putExtra(VerifyEnterOtpActivity.EMAIL_ID, emailString)
                                                .putExtra(VerifyEnterOtpActivity.IS_EMAIL, true))
                                        finish()
                                    }
                                }
                            }
                        }
                    }
                    is Resource.Error -> {
                        // The button is re-enabled on every error so the user can retry with the
                        // same or edited text.
                        enableButtons()
                        // Errors are told apart by substring: either not-found text opens the
                        // sheet offering registration, and anything else is shown as a long toast.
                        // A null message changes nothing beyond the re-enabled button.
                        t.message?.let { message ->
                            if (message.contains("Account not found")) {
                                bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
                            } else if (message.contains("user not found with")) {
                                bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
                            } else {
                                Toast.makeText(this@ResetPasswordOtpActivity, message, Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                    is Resource.Loading -> {
                        t.message
                    }
                }
            }

        })
    }

    /**
     * Only emptiness is checked here; the address format is already enforced in
     * validatePhoneEmailText before Send can be enabled. Requires emailErrorCom to be registered
     * through passEmailVal, since it is dereferenced with !!.
     */
    private fun validateEmail(): Boolean {
        if (emailString.isEmpty()) {
            emailErrorCom!!.setEmailError("Enter Email ")
            return false
        }
        return true
    }

    /**
     * A length under 10 is rejected here, while the button itself is enabled only at exactly 10.
     * Requires phoneErrorCom to be registered through passPhoneVal.
     */
    private fun validatePhone(): Boolean {
        if (phoneString.isEmpty()) {
            phoneErrorCom!!.setPhoneError("Enter Phone Number ")
            return false
        } else if (phoneString.length < 10) {
            phoneErrorCom!!.setPhoneError("Enter Valid Phone Number ")
            return false
        }
        return true
    }

    /**
     * The adding order fixes the tab index mapping used by the tab listener: index 0 is Mobile and
     * index 1 is Email.
     */
    private fun setupViewPager(viewpager: ViewPager) {
        val adapter = ViewPagerAdapter(supportFragmentManager)
        val editPhoneFragment = EditPhoneFragment()
        val editEmailFragment = EditEmailFragment()
        adapter.addFragment(editPhoneFragment, "Mobile");
        adapter.addFragment(editEmailFragment, "Email");
        viewpager.setAdapter(adapter);
    }

    /**
     * A null value keeps the previous phoneString; the button state is recomputed either way.
     */
    override fun onPhoneEditTextChanged(phone: String?) {
        if (phone != null) {
            phoneString = phone;
        }
        validatePhoneEmailText()
    }

    override fun onEmailEditTextChanged(email: String?) {
        if (email != null) {
            emailString = email;
        }
        validatePhoneEmailText()
    }

    /**
     * Registers the receiver for phone error text; until this is called, phoneErrorCom is null.
     */
    fun passPhoneVal(fragmentCommunicator: PhoneErrorComm) {
        phoneErrorCom = fragmentCommunicator;
    }

    fun passEmailVal(fragmentCommunicator: EmailErrorComm) {
        emailErrorCom = fragmentCommunicator;
    }

    /**
     * Lets the email fragment receive validation messages from the activity, which keeps the text
     * checks here.
     */
    interface EmailErrorComm {
        fun setEmailError(data: String?);
    }

    var emailErrorCom: EmailErrorComm? = null;

    interface PhoneErrorComm {
        fun setPhoneError(data: String?);
    }

    var phoneErrorCom: PhoneErrorComm? = null;

    private fun validatePhoneEmailText() {
        when (tabSelect) {
            TAB_SELECT.PHONE -> {
                Log.d(TAG, "validateText: ${phoneString} ")
                if (phoneString.isNotEmpty() && phoneString.length == 10) {
                    enableButtons()
                } else {
                    disableButtons()
                }
            }
            TAB_SELECT.EMAIL -> {
                Log.d(TAG, "validateText: ${emailString} ")
                if (emailString.isNotEmpty() &&
                        android.util.Patterns.EMAIL_ADDRESS.matcher(emailString).matches()) {
                    enableButtons()
                } else {
                    disableButtons()
                }
            }
        }
    }

    /**
     * Full opacity plus enabled, the inverse of disableButtons.
     */
    private fun enableButtons() {
        findViewById<AppCompatButton>(R.id.btnSendOtp).setAlpha(1.0f);
        findViewById<AppCompatButton>(R.id.btnSendOtp).isEnabled = true;
    }

    /**
     * Half opacity signals the disabled state alongside isEnabled = false.
     */
    private fun disableButtons() {
        findViewById<AppCompatButton>(R.id.btnSendOtp).setAlpha(0.5f);
        findViewById<AppCompatButton>(R.id.btnSendOtp).isEnabled = false;
    }
}
