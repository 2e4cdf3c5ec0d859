/*
 * Lets a user ask for a login OTP by phone number or email and then hands off to
 * VerifyEnterOtpActivity. A ViewPager holds two input fragments, which push typed text into
 * phoneString and emailString through the fragment interfaces. The selected tab sets tabSelect,
 * which decides which value is validated and sent. Send OTP validates the field and calls
 * viewModel.loginUser. The observer set up in onCreate shows a loader, saves the returned session
 * and starts the OTP entry screen, or opens a bottom sheet offering registration when the account
 * is not found. The fragments must register their error callbacks through passPhoneVal and
 * passEmailVal before validation runs, because validation dereferences them with !!.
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
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager

import butterknife.BindView
import butterknife.ButterKnife

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.adapters.ViewPagerAdapter
import com.lanveren.drtrustscaleconnect.db.UserPreferences
import com.lanveren.drtrustscaleconnect.db.room.UserDatabase
import com.lanveren.drtrustscaleconnect.models.requests.AddLoginTypeRequest
import com.lanveren.drtrustscaleconnect.models.requests.AuthParameters
import com.lanveren.drtrustscaleconnect.models.requests.ClientMetadata
import com.lanveren.drtrustscaleconnect.models.requests.CognitoLoginRequest
import com.lanveren.drtrustscaleconnect.models.requests.LoginUserRequest
import com.lanveren.drtrustscaleconnect.models.requests.UserContextData
import com.lanveren.drtrustscaleconnect.network.Resource
import com.lanveren.drtrustscaleconnect.repository.AuthRepository
import com.lanveren.drtrustscaleconnect.repository.MainRepository
import com.lanveren.drtrustscaleconnect.ui.activities.registration.RegistrationActivity
import com.lanveren.drtrustscaleconnect.ui.fragments.login.EditEmailFragment
import com.lanveren.drtrustscaleconnect.ui.fragments.login.EditPhoneFragment
import com.lanveren.drtrustscaleconnect.ui.viewmodels.AuthViewModel
import com.lanveren.drtrustscaleconnect.ui.viewmodels.AuthViewModelProviderFactory
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewModel
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewmodelProviderFactory
import com.lanveren.drtrustscaleconnect.utils.DialogLoader
import com.lanveren.drtrustscaleconnect.utils.ReplaceUtilJava
import com.lanveren.drtrustscaleconnect.utils.hideKeyboard

import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class VerifyOtpActivity : AppCompatActivity(), EditPhoneFragment.PhoneFragmentInterface,
    EditEmailFragment.EmailFragmentInterface {
    private val TAG = "VerifyOtpActivity"

    /**
     * Created once in onCreate and shared by both repositories; the login observer also writes the
     * session id through it.
     */
    protected lateinit var userPreferences: UserPreferences

    /**
     * Set by ButterKnife.bind in onCreate and null before that, so it is read with !! only after
     * binding.
     */
    @JvmField
    @BindView(R.id.vpEditTextFragments)
    var vpEditTextFragments: ViewPager? = null

    @JvmField
    @BindView(R.id.tabLayout)
    var tabLayout: TabLayout? = null

    lateinit var viewModel: MainViewModel
    lateinit var authViewModel: AuthViewModel
    var dialogLoader: DialogLoader? = null

    /**
     * Set by the fragments through passPhoneVal and passEmailVal; validatePhone and validateEmail
     * call them with !!, so validating before a fragment registers throws.
     */
    var phoneErrorCom: PhoneErrorComm? = null
    var emailErrorCom: EmailErrorComm? = null

    /**
     * Latest text from the fragments, empty until the user types; the emptiness checks in
     * validation rely on this default.
     */
    var phoneString: String = ""
    var emailString: String = ""

    /**
     * Starts as PHONE to match position 0, the first fragment added in setupViewPager; the tab
     * listener is added after the tabs exist, so this default covers the first tab.
     */
    var tabSelect: TAB_SELECT = TAB_SELECT.PHONE

    private var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verify_otp)
        // Binding must come before setupViewPager and the tabLayout calls below, since both bound
        // fields are null until then.
        ButterKnife.bind(this)

        userPreferences = UserPreferences(this)
        dialogLoader = DialogLoader(this)
        val db = UserDatabase(this)
        val mainRepository = MainRepository(userPreferences, db)
        val viewModelProviderFactory = MainViewmodelProviderFactory(application, mainRepository)
        // MainViewModel carries the loginUser request and response used by the Send OTP button.
        viewModel = ViewModelProvider(
            this,
            viewModelProviderFactory
        )[MainViewModel::class.java]

        val repository = AuthRepository(userPreferences)
        val authViewModelFactory = AuthViewModelProviderFactory(application, repository)
        // AuthViewModel is used only by the Cognito request path and its session save.
        authViewModel = ViewModelProvider(
            this,
            authViewModelFactory
        )[AuthViewModel::class.java]


        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            onBackPressed()
        }

        // initBottomSheet sets bottomSheetBehavior, which the error branch of the login observer
        // dereferences with !!, so both are set up before any click can send a request.
        initResponseListeners()
        initBottomSheet()

        setupViewPager(vpEditTextFragments!!)
        tabLayout!!.setupWithViewPager(vpEditTextFragments!!)

        tabLayout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                Log.d(TAG, "onTabSelected: " + tab!!.position)
                // Position 0 is the "Mobile" fragment added first in setupViewPager; any other
                // position counts as email, e.g. position 1 gives EMAIL.
                tabSelect = if (tab.position == 0) {
                    TAB_SELECT.PHONE
                } else {
                    TAB_SELECT.EMAIL
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })


        // The keyboard is hidden first; callSendOtp runs only when the field for the current tab
        // passes validation, e.g. a 9-digit phone on the PHONE tab is rejected and nothing is
        // sent.
        findViewById<AppCompatButton>(R.id.btnSendOtp).setOnClickListener {
            hideKeyboard(this)
            when (tabSelect) {
                TAB_SELECT.PHONE -> {
                    if (validatePhone()) {
                        callSendOtp()
                    }
                }

                TAB_SELECT.EMAIL -> {
                    if (validateEmail()) {
                        callSendOtp()
                    }
                }

                else -> {

                }
            }
        }
    }

    private fun initBottomSheet() {
        val bottomSheet = findViewById<ConstraintLayout>(R.id.account_notfound_bottom_sheet)
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        // COLLAPSED with a peek height of 0 keeps the sheet fully out of view until the error
        // branch expands it.
        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        bottomSheetBehavior!!.peekHeight = 0

        bottomSheetBehavior!!.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                Log.d(TAG, "onStateChanged: $newState")
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                Log.d(TAG, "onSlide: $slideOffset")
            }
        })

        findViewById<ImageView>(R.id.ivCloseBottomLayout).setOnClickListener {
            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        }

        findViewById<AppCompatButton>(R.id.btnRegister).setOnClickListener {
            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
            // The sheet is collapsed before leaving, and this activity is not finished, so
            // returning from registration shows the login form rather than the open sheet.
            startActivity(Intent(this, RegistrationActivity::class.java))
        }

        findViewById<TextView>(R.id.tvBackToLogin).setOnClickListener {
            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    /**
     * Maps each Resource state of the login response to UI: Loading shows the progress dialog,
     * Success saves the session and opens OTP entry, and Error either expands the
     * account-not-found sheet or shows a toast.
     */
    private fun initResponseListeners() {
        viewModel.loginUserResponseLivedata.observe(this) { response ->
            when (response) {
                is Resource.Success -> {
                    // Hidden on both Success and Error to pair with the show in the Loading
                    // branch.
                    dialogLoader!!.hideProgressDialog()
                    response.data?.let {
                        val sessionId = it.session.toString()
                        // The next screen reads the session back from preferences, so the save
                        // finishes before it is started.
                        lifecycleScope.launch {
                            userPreferences.saveSessionId(sessionId)

                        // tabSelect is read when the response arrives, not when the request was
                        // sent, and picks which identifier and IS_EMAIL flag go to the next
                        // screen.
                        when (tabSelect) {
                            TAB_SELECT.PHONE -> {
                                startActivity(
                                    Intent(this@VerifyOtpActivity, VerifyEnterOtpActivity::class.java)
                                        .putExtra(
                                            "from_page",
                                            FROM_PAGE.LOGIN_WITH_OTP
                                        )
                                        .putExtra(VerifyEnterOtpActivity.MOBILE_NUMBER, phoneString)
                                        .putExtra(VerifyEnterOtpActivity.IS_EMAIL, false)
                                )
                            }

                            TAB_SELECT.EMAIL -> {
                                startActivity(
                                    Intent(this@VerifyOtpActivity, VerifyEnterOtpActivity::class.java)
                                        .putExtra(
                                            "from_page",
                                            FROM_PAGE.LOGIN_WITH_OTP
                                        )
                                        .putExtra(VerifyEnterOtpActivity.EMAIL_ID, emailString)
                                        .putExtra(VerifyEnterOtpActivity.IS_EMAIL, true)
                                )
                            }

                            else -> {

                            }
                        }
                        }
                    }
                }

                is Resource.Error -> {
                    dialogLoader!!.hideProgressDialog()

                    // Matching is by substring of the server message: text containing "Account not
                    // found" or "user not found with" opens the registration sheet, any other text
                    // becomes a toast, and a null message shows nothing.
                    response.message?.let { message ->
                        if (message.contains("Account not found")) {
                            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
                        } else if (message.contains("user not found with")) {
                            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
                        } else {
                            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
                        }
                    }
                }

                is Resource.Loading -> {
                    dialogLoader!!.showProgressDialog()
                }
            }
        }
    }

    /**
     * Builds one LoginUserRequest for the current tab and hands it to MainViewModel; the result
     * arrives through the observer set up in initResponseListeners.
     */
    private fun callSendOtp() {
        // Both branches send loginType "otp". For email, the address goes in the userName field.
        val loginUserRequest = when (tabSelect) {
            TAB_SELECT.PHONE -> {
                // The phone is prefixed with +91, e.g. 9876543210 becomes "+919876543210".
                LoginUserRequest(
                    loginType = "otp",
                    password = null,
                    userName = "+91$phoneString"
                )
            }

            TAB_SELECT.EMAIL -> {
                LoginUserRequest(
                    loginType = "otp",
                    password = null,
                    userName = emailString
                )
            }
        }

        viewModel.loginUser(loginUserRequest)
    }

    private fun callAddLoginTypeApi() {
        when (tabSelect) {
            TAB_SELECT.PHONE -> {
                AddLoginTypeRequest(
                    null,
                    isEmailLogin = false,
                    mobileNumber = "+91$phoneString"
                )
            }

            TAB_SELECT.EMAIL -> {
                AddLoginTypeRequest(
                    isEmailLogin = true,
                    emailId = emailString,
                    mobileNumber = null
                )
            }
        }
    }

    /**
     * Builds a CUSTOM_AUTH request for the current tab, with AuthType "phone" or "email" and the
     * same username rules as callSendOtp, serializes it with Gson, sends it through AuthViewModel
     * and then observes the session response.
     */
    private fun callCognitoRequestOtpApi() {
        val loginRequest = when (tabSelect) {
            TAB_SELECT.PHONE -> {
                CognitoLoginRequest(
                    AuthFlow = "CUSTOM_AUTH",
                    AuthParameters = AuthParameters(null, USERNAME = "+91$phoneString"),
                    ClientId = "YOUR_COGNITO_CLIENT_ID",
                    ClientMetadata = ClientMetadata(AuthType = "phone"),
                    UserContextData = UserContextData(EncodedData = "test")
                )
            }

            TAB_SELECT.EMAIL -> {
                CognitoLoginRequest(
                    AuthFlow = "CUSTOM_AUTH",
                    AuthParameters = AuthParameters(null, USERNAME = emailString),
                    ClientId = "YOUR_COGNITO_CLIENT_ID",
                    ClientMetadata = ClientMetadata(AuthType = "email"),
                    UserContextData = UserContextData(EncodedData = "test")
                )
            }
        }


        val gson = Gson()
        val strEntity = gson.toJson(loginRequest)
        // The body carries the Gson JSON exactly as serialized, sent as text/plain.
        val cognitoAuthRequestBody =
            RequestBody.create("text/plain".toMediaTypeOrNull(), strEntity)
        Log.d(TAG, "callLogin: PASSING String Before is $strEntity")

        val strEntity1 = ReplaceUtilJava.replaceAllStr(strEntity, "\\\\", "")
        Log.d(TAG, "callLogin: PASSING String is $strEntity1")

        authViewModel.sendCognitoOtp(cognitoAuthRequestBody)
        // On Success with a non-null Session the id is saved through AuthViewModel and OTP entry
        // is opened; startActivity runs without waiting for the launched save, and finish() takes
        // this screen off the back stack.
        authViewModel.cognitoSessionIdResponseLiveData.observe(this) { response ->
            when (response) {

                is Resource.Success -> {
                    response.data?.let { loginUserResponse ->
                        if (loginUserResponse.Session != null) {
                            val sessionId = loginUserResponse.Session!!
                            lifecycleScope.launch {
                                authViewModel.saveSessionIdToken(sessionId)
                            }

                            when (tabSelect) {
                                TAB_SELECT.PHONE -> {
                                    startActivity(
                                        Intent(this, VerifyEnterOtpActivity::class.java)
                                            .putExtra(
                                                "from_page",
                                                FROM_PAGE.LOGIN_WITH_OTP
                                            )
                                            .putExtra(
                                                VerifyEnterOtpActivity.MOBILE_NUMBER,
                                                phoneString
                                            )
                                            .putExtra(VerifyEnterOtpActivity.IS_EMAIL, false)
                                    )

                                    finish()
                                }

                                TAB_SELECT.EMAIL -> {
                                    startActivity(
                                        Intent(this, VerifyEnterOtpActivity::class.java)
                                            .putExtra(
                                                "from_page",
                                                FROM_PAGE.LOGIN_WITH_OTP
                                            )
                                            .putExtra(
                                                VerifyEnterOtpActivity.EMAIL_ID,
                                                emailString
                                            )
                                            .putExtra(VerifyEnterOtpActivity.IS_EMAIL, true)
                                    )

                                    finish()
                                }

                                else -> {

                                }
                            }

                        }
                    }
                }

                is Resource.Error -> {
                    // Errors are shown with a prefix, e.g. "An error occured: timeout"; a null
                    // message shows nothing, and Loading shows no progress dialog on this path.
                    response.message?.let { message ->
                        Toast.makeText(this, "An error occured: $message", Toast.LENGTH_LONG).show()
                    }
                }

                is Resource.Loading -> {
                    response.message.let { message ->

                    }
                }
            }
        }
    }


    /**
     * Only emptiness is checked, so any non-empty text such as "a" returns true; the error text
     * goes to the email fragment through emailErrorCom.
     */
    private fun validateEmail(): Boolean {
        if (emailString.isEmpty()) {
            emailErrorCom!!.setEmailError("Enter Email ")
            return false
        }
        return true
    }


    /**
     * e.g. "" gives "Enter Phone Number ", "98765" gives "Enter Valid Phone Number ", and any text
     * of 10 or more characters returns true; there is no upper length or digit check.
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
     * The order of addFragment fixes the tab positions, Mobile at 0 and Email at 1, which
     * onTabSelected relies on to set tabSelect.
     */
    private fun setupViewPager(viewpager: ViewPager) {
        val adapter = ViewPagerAdapter(supportFragmentManager)

        val phoneFragment: Fragment = EditPhoneFragment()
        val emailFragment: Fragment = EditEmailFragment()

        adapter.addFragment(phoneFragment, "Mobile")
        adapter.addFragment(emailFragment, "Email")
        viewpager.adapter = adapter
    }

    /**
     * A null value is ignored, so phoneString keeps the last non-null text.
     */
    override fun onPhoneEditTextChanged(phone: String?) {
        phone?.let { value ->
            phoneString = value
        }
    }

    /**
     * A null value is ignored, so emailString keeps the last non-null text.
     */
    override fun onEmailEditTextChanged(email: String?) {
        email?.let { value ->
            emailString = value
        }
    }


    /**
     * Implemented by the phone fragment so this activity can show validation errors inside it.
     */
    public interface PhoneErrorComm {
        fun setPhoneError(data: String?)
    }

    public interface EmailErrorComm {
        fun setEmailError(data: String?)
    }

    /**
     * Called by the fragment to register itself; a later call replaces the earlier receiver.
     */
    public fun passPhoneVal(fragmentCommunicator: PhoneErrorComm) {
        this.phoneErrorCom = fragmentCommunicator
    }

    /**
     * Called by the email fragment to register itself; a later call replaces the earlier receiver.
     */
    public fun passEmailVal(fragmentCommunicator: EmailErrorComm) {
        this.emailErrorCom = fragmentCommunicator
    }

}
