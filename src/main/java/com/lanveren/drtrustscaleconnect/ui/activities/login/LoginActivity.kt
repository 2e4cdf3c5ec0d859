/*
 * Hosts two input tabs whose fragments push their text into this activity on each change and
 * register error callbacks with it. The login button validates the mirrored text for the current
 * tab and asks the shared view model to log in. The view model's result drives the progress
 * dialog, the inline errors and the not-found sheet. A success continues into the Realm login and
 * the user-details request.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.login

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import butterknife.ButterKnife
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.adapters.ViewPagerAdapter
import com.lanveren.drtrustscaleconnect.db.UserPreferences
import com.lanveren.drtrustscaleconnect.db.room.UserDatabase
import com.lanveren.drtrustscaleconnect.models.requests.LoginUserRequest
import com.lanveren.drtrustscaleconnect.network.Resource
import com.lanveren.drtrustscaleconnect.repository.MainRepository
import com.lanveren.drtrustscaleconnect.ui.activities.registration.RegistrationActivity
import com.lanveren.drtrustscaleconnect.ui.fragments.login.EmailPasswordEditFragment
import com.lanveren.drtrustscaleconnect.ui.fragments.login.PhoneNumberPasswordFragment
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewModel
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewmodelProviderFactory
import com.lanveren.drtrustscaleconnect.utils.DialogLoader
import com.lanveren.drtrustscaleconnect.utils.hideKeyboard
import io.realm.mongodb.App
import io.realm.mongodb.AppConfiguration
import io.realm.mongodb.Credentials
import io.realm.mongodb.User
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Password sign-in by phone or email. A known account logs in at the backend, then into Realm with
 * the id token; the user details then decide Home or registration (UserDetailObserver). An unknown
 * account opens the account-not-found sheet, which leads to registration.
 */
class LoginActivity : AppCompatActivity(), SignInScreen,
    PhoneNumberPasswordFragment.PhonePasswordFragmentInterface,
    EmailPasswordEditFragment.EmailPasswordFragmentInterface {

    override val TAG = "LoginActivity"

    @JvmField
    var vpLoginFragments: ViewPager? = null

    @JvmField
    var tabLayout: TabLayout? = null

    @JvmField
    var account_notfound_bottom_sheet: ConstraintLayout? = null

    @JvmField
    var ivCloseBottomLayout: ImageView? = null

    @JvmField
    var tvBackToLogin: TextView? = null

    @JvmField
    var btnRegister: AppCompatButton? = null

    /**
     * These implement SignInScreen for UserDetailObserver. All are assigned in onCreate, and
     * reading a lateinit one earlier throws.
     */
    override lateinit var userPreferences: UserPreferences
    override lateinit var viewModel: MainViewModel
    override lateinit var app: App
    override var dialogLoader: DialogLoader? = null

    /**
     * Set by the tab fragments through passPhoneVal and passEmailVal. While one is null, that
     * tab's validation and server errors are not shown, though validation still blocks the
     * request.
     */
    var phoneErrorCom: PhoneErrorComm? = null
    var emailErrorCom: EmailErrorComm? = null

    /**
     * The latest field values, kept current by the fragments' change callbacks, so login reads
     * these rather than the fragments' views.
     */
    var phoneString: String = ""
    var phonePasswordString: String = ""
    var emailString: String = ""
    var emailPasswordString: String = ""

    /** Position 0 is the phone tab, any other the email tab, as setupViewPager adds them. */
    var tabSelect: TAB_SELECT = TAB_SELECT.PHONE

    /**
     * Set in initBottomSheet and used by the error branch to open the account-not-found sheet.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null

    interface PhoneErrorComm {
        fun setPhoneError(data: String)
        fun setPhonePasswordError(data: String)
    }

    interface EmailErrorComm {
        fun setEmailError(data: String?)
        fun setEmailPasswordError(data: String?)
    }

    fun passPhoneVal(phoneErrorComm: PhoneErrorComm) {
        phoneErrorCom = phoneErrorComm
    }

    fun passEmailVal(emailErrorComm: EmailErrorComm) {
        emailErrorCom = emailErrorComm
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        ButterKnife.bind(this)

        userPreferences = UserPreferences(this)
        dialogLoader = DialogLoader(this)
        val mainRepository = MainRepository(userPreferences, UserDatabase(this))
        viewModel = ViewModelProvider(this, MainViewmodelProviderFactory(application, mainRepository))[MainViewModel::class.java]
        // The Realm app used by loginMongoDb, built from a fixed app id and name.
        app = App(AppConfiguration.Builder("drtrust_production-uoeoq").appName("nureca").build())

        // Order matters here: both calls need the bound views and the view model created above,
        // and the sheet must exist before an error can expand it.
        initResponseListeners()
        initBottomSheet()

        // The order of addFragment fixes the tab positions, phone at 0 and email at 1, which the
        // tab listener maps onto tabSelect.
        vpLoginFragments!!.adapter = ViewPagerAdapter(supportFragmentManager).apply {
            addFragment(PhoneNumberPasswordFragment(), "Mobile")
            addFragment(EmailPasswordEditFragment(), "Email")
        }
        tabLayout!!.setupWithViewPager(vpLoginFragments)
        tabLayout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tabSelect = if (tab!!.position == 0) TAB_SELECT.PHONE else TAB_SELECT.EMAIL
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        findViewById<AppCompatButton>(R.id.btnLogin).setOnClickListener {
            // The keyboard is hidden first. Nothing is sent unless validation passes, so invalid
            // input only shows an inline error.
            hideKeyboard(this)
            when (tabSelect) {
                TAB_SELECT.PHONE -> if (validatePhone()) {
                    // The stored 10 characters get a fixed prefix, e.g. 0123456789 is sent as
                    // +910123456789; the email is sent trimmed but otherwise as typed.
                    viewModel.loginUser(LoginUserRequest("password", phonePasswordString, "+91$phoneString"))
                }
                TAB_SELECT.EMAIL -> if (validateEmail()) {
                    viewModel.loginUser(LoginUserRequest("password", emailPasswordString, emailString))
                }
            }
        }
        findViewById<TextView>(R.id.tvForgotPassword).setOnClickListener {
            startActivity(Intent(this, ResetPasswordOtpActivity::class.java))
        }
        findViewById<TextView>(R.id.tvLoginWithOtp).setOnClickListener {
            startActivity(Intent(this, VerifyOtpActivity::class.java))
        }
        findViewById<TextView>(R.id.tvSignUp).setOnClickListener {
            startActivity(Intent(this, RegistrationActivity::class.java))
        }
    }

    /**
     * Checks the number first and stops at the first problem, so at most one error shows at a
     * time; the trimmed number must be exactly 10 characters long.
     */
    private fun validatePhone(): Boolean {
        if (phoneString.length != 10) {
            phoneErrorCom?.setPhoneError(getString(R.string.str_invalid_phone))
            return false
        }
        if (phonePasswordString.isEmpty()) {
            phoneErrorCom?.setPhonePasswordError(getString(R.string.str_enter_password))
            return false
        }
        return true
    }

    private fun validateEmail(): Boolean {
        // The platform's email pattern rejects an empty string, so an untouched field fails here
        // before the password is looked at.
        if (!android.util.Patterns.EMAIL_ADDRESS.matcher(emailString).matches()) {
            emailErrorCom?.setEmailError(getString(R.string.str_invalid_email))
            return false
        }
        if (emailPasswordString.isEmpty()) {
            emailErrorCom?.setEmailPasswordError(getString(R.string.str_enter_password))
            return false
        }
        return true
    }

    private fun initBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from(account_notfound_bottom_sheet!!)
        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        // A peek height of 0 makes the collapsed state fully hidden, so collapsing is how each
        // control below closes the sheet.
        bottomSheetBehavior!!.peekHeight = 0
        ivCloseBottomLayout!!.setOnClickListener {
            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        }
        btnRegister!!.setOnClickListener {
            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
            startActivity(Intent(this, RegistrationActivity::class.java))
        }
        tvBackToLogin!!.setOnClickListener {
            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    private fun initResponseListeners() {
        viewModel.loginUserResponseLivedata.observe(this) { response ->
            when (response) {
                is Resource.Success -> {
                    val result = response.data?.authenticationResult
                    // Both tokens are needed. If either is missing, the dialog is hidden and
                    // nothing else happens; on success the dialog stays up through the Realm
                    // login.
                    if (result?.idToken == null || result.accessToken == null) {
                        dialogLoader!!.hideProgressDialog()
                    } else {
                        loginMongoDb(result.idToken!!, result.accessToken!!)
                    }
                }
                is Resource.Error -> {
                    dialogLoader!!.hideProgressDialog()
                    response.message?.let { message ->
                        if (message.contains("Account not found") || message.contains("user not found with")) {
                            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
                        } else if (tabSelect == TAB_SELECT.PHONE) {
                            phoneErrorCom?.setPhonePasswordError(message)
                        } else {
                            emailErrorCom?.setEmailPasswordError(message)
                        }
                    }
                }
                is Resource.Loading -> dialogLoader!!.showProgressDialog()
            }
        }
        viewModel.getUserDetailsLiveData.observe(this, UserDetailObserver(this))
    }

    /**
     * The id token is the JWT credential for the Realm app; success fetches the user details. The
     * view model stores the tokens in the background, and the details call sends the stored access
     * token, so it waits for that token first.
     */
    private fun loginMongoDb(idToken: String, accessToken: String) {
        app.loginAsync(Credentials.jwt(idToken), object : App.Callback<User> {
            override fun onResult(result: App.Result<User>) {
                if (result.isSuccess) {
                    lifecycleScope.launch {
                        // Suspends until the stored token equals this response's access token. The
                        // coroutine is tied to the activity's lifecycle, so it is dropped if the
                        // activity is destroyed first.
                        userPreferences.authToken.first { it == accessToken }
                        viewModel.getUserDetails()
                    }
                } else {
                    // A failed Realm login ends the flow here: the dialog is hidden, and the error
                    // is logged and shown as a toast.
                    dialogLoader!!.hideProgressDialog()
                    Log.e(TAG, "Failed to log in. Error: " + result.error)
                    Toast.makeText(this@LoginActivity, result.error.toString(), Toast.LENGTH_LONG).show()
                }
            }
        })
    }

    override fun onPhonePasswordEditTextChanged(phone: String, phonePassword: String) {
        // The phone is trimmed but the password is stored as typed, so spaces in a password count.
        phoneString = phone.trim()
        phonePasswordString = phonePassword
    }

    override fun onEmailPasswordEditTextChanged(email: String, emailPassword: String) {
        emailString = email.trim()
        emailPasswordString = emailPassword
    }
}
