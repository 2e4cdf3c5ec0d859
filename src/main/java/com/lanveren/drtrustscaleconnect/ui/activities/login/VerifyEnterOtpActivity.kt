/*
 * Runs the one-time code screen for three flows, picked by the FROM_PAGE extra read in onCreate:
 * registration, password reset and login with OTP. onCreate binds the views, builds the view
 * models and the Realm App, copies the phone number or e-mail from the intent into fields, and
 * starts a two-minute countdown through startTimer. The code reaches otpString through
 * onOtpCompleted, and the verify button acts on it per flow. A reset hands the code straight to
 * EnterNewPasswordActivity, registration checks it through verifyOTPAPi, and OTP login validates
 * it with sessionId, then logs into Realm and fetches the user. The resend link runs startTimer
 * again with isResendOtpCalled set, which re-sends the request for the current flow.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.login

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import butterknife.BindView
import butterknife.ButterKnife

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mukesh.OnOtpCompletionListener
import com.mukesh.OtpView
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.db.UserPreferences
import com.lanveren.drtrustscaleconnect.db.room.UserDatabase
import com.lanveren.drtrustscaleconnect.models.requests.ForgotPasswordRequest
import com.lanveren.drtrustscaleconnect.models.requests.LoginUserRequest
import com.lanveren.drtrustscaleconnect.models.requests.OtpRequest
import com.lanveren.drtrustscaleconnect.models.requests.PhoneOtpVerifyRequest
import com.lanveren.drtrustscaleconnect.models.requests.ValidateLoginOtpRequest
import com.lanveren.drtrustscaleconnect.models.responses.SuccessResponse
import com.lanveren.drtrustscaleconnect.models.responses.login.LoginUserResponse
import com.lanveren.drtrustscaleconnect.models.responses.verifyRegisterOtp.RegisterVerifyOtpResponse
import com.lanveren.drtrustscaleconnect.network.Resource
import com.lanveren.drtrustscaleconnect.repository.AuthRepository
import com.lanveren.drtrustscaleconnect.repository.MainRepository
import com.lanveren.drtrustscaleconnect.ui.activities.login.FROM_PAGE.LOGIN_WITH_OTP
import com.lanveren.drtrustscaleconnect.ui.activities.login.FROM_PAGE.REGISTRATION
import com.lanveren.drtrustscaleconnect.ui.activities.login.FROM_PAGE.RESET_PASSWORD
import com.lanveren.drtrustscaleconnect.ui.activities.registration.EnterNewPasswordActivity
import com.lanveren.drtrustscaleconnect.ui.activities.registration.RegistrationEnterPasswordActivity
import com.lanveren.drtrustscaleconnect.ui.viewmodels.AuthViewModel
import com.lanveren.drtrustscaleconnect.ui.viewmodels.AuthViewModelProviderFactory
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewModel
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewmodelProviderFactory
import com.lanveren.drtrustscaleconnect.utils.DialogLoader

import io.realm.Realm
import io.realm.mongodb.App
import io.realm.mongodb.AppConfiguration
import io.realm.mongodb.Credentials
import io.realm.mongodb.User
import io.realm.mongodb.sync.SyncSession

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first

/**
 * Receives the full code as an OnOtpCompletionListener and overrides the SignInScreen members
 * userPreferences, viewModel, dialogLoader, app and TAG, all assigned in onCreate or as fields.
 * SessionObserver and UserDetailObserver are handed this activity.
 */
class VerifyEnterOtpActivity : AppCompatActivity(), OnOtpCompletionListener, SignInScreen {
    override lateinit var userPreferences: UserPreferences

    private lateinit var dataStore: DataStore<Preferences>

    /**
     * True when the code went to emailId rather than to mobileNumer. Only the RESET_PASSWORD and
     * LOGIN_WITH_OTP branches set it, so it stays false for registration.
     */
    var isEmail = false

    @BindView(R.id.llDots)
    @JvmField
    var llDots: LinearLayout? = null

    @BindView(R.id.loader_bottom_sheet)
    @JvmField
    var loader_bottom_sheet: ConstraintLayout? = null //bottom Sheet layout
    /**
     * Stays null until initBottomSheet runs near the end of onCreate. Every later use comes from a
     * click or an observer callback, which run after onCreate.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null

    @BindView(R.id.tvBottombarHeading)
    @JvmField
    var tvBottombarHeading: TextView? = null //bottom sheet header text view

    @BindView(R.id.tvBottombarDescription)
    @JvmField
    var tvBottombarDescription: TextView? = null //bottom sheet  description text view

    @BindView(R.id.btnContinue)
    @JvmField
    var btnContinue: AppCompatButton? = null //Button to continue

    @BindView(R.id.otp_view)
    @JvmField
    var otp_view: OtpView? = null

    @BindView(R.id.tvResendOtp)
    @JvmField
    var tvResendOtp: TextView? = null

    @BindView(R.id.tvGetOtpViaCall)
    @JvmField
    var tvGetOtpViaCall: TextView? = null
    /**
     * Is false during the startTimer call in onCreate, so opening the screen sends no request. The
     * resend click sets it and nothing clears it, so each later startTimer call sends one.
     */
    var isResendOtpCalled = false
    /**
     * Written only by onOtpCompleted. The text watcher below never updates it, so it holds the
     * last completed code, or "" if none was completed.
     */
    var otpString = ""
    override val TAG = "VerifyEnterOtpActivity"
    /**
     * Read once in onCreate from the stored session token. callLoginVerifyOtp sends it as the
     * login session.
     */
    var sessionId = ""
    override lateinit var viewModel: MainViewModel
    lateinit var authViewModel: AuthViewModel
    override var dialogLoader: DialogLoader? = null
    /**
     * Holds the number without a country code. "+91" is prepended wherever it is sent, so
     * "9876543210" goes out as "+919876543210".
     */
    var mobileNumer = ""
    var emailId = ""
    var password = ""
    /**
     * Is null when the intent has no "from_page" extra. Every when on it is then skipped, so
     * verify, continue, call and resend send nothing.
     */
    var result: FROM_PAGE? = null

    /**
     * Intent extra keys used both to read this screen's input and to pass data on to
     * EnterNewPasswordActivity and RegistrationEnterPasswordActivity.
     */
    companion object {
        val MOBILE_NUMBER = "mobile_number"
        val EMAIL_ID = "email_id"
        val PASSWORD = "password"
        val IS_EMAIL = "isEmail"
        val OTP = "otp"
    }

    private fun enableResendOtp() {
        tvResendOtp!!.isClickable = true
        tvResendOtp!!.alpha = 1f
    }

    /**
     * Halves the opacity so the disabled link looks dimmed. It is called from startTimer and again
     * after the listener is set in onCreate.
     */
    private fun disableResendOtp() {
        tvResendOtp!!.isClickable = false
        tvResendOtp!!.alpha = 0.5f
    }

    /**
     * Runs from startTimer. It undoes disableOTP, which cleared isEnabled on the verify button, a
     * flag that enableOTPVerifyButton never touches.
     */
    private fun enableOTP() {
        otp_view!!.isEnabled = true
        findViewById<AppCompatButton>(R.id.btnVerifyOtp)!!.isEnabled = true
        findViewById<AppCompatButton>(R.id.btnVerifyOtp)!!.alpha = 1f
    }

    /**
     * Runs when the countdown ends, so an expired code can no longer be typed or submitted until a
     * resend.
     */
    private fun disableOTP() {
        otp_view!!.isEnabled = false
        findViewById<AppCompatButton>(R.id.btnVerifyOtp)!!.isEnabled = false
        findViewById<AppCompatButton>(R.id.btnVerifyOtp)!!.alpha = 0.2f
    }

    /**
     * Counts down 120000 ms, ticking every 1000 ms. With 95000 ms left, toMinutes gives 1 and
     * toSeconds gives 95, minus 60, so it shows "01 : 35 ". The field is built before onCreate,
     * but findViewById runs only on ticks after start().
     */
    val timer: CountDownTimer = object : CountDownTimer(120000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            findViewById<TextView>(R.id.txt_timer_count).text = "" + String.format("%02d : %02d ",
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
            )
        }

        // Swaps the timer row for the error row with "OTP Expired", locks entry and enables
        // resend. This is the only place in this class that turns resend back on.
        override fun onFinish() {
            setOtpError()
            findViewById<TextView>(R.id.tvErrorMessage).text = "OTP Expired"
            disableOTP()
            enableResendOtp()
        }
    }
    var sessionString = ""
    override lateinit var app: App
    lateinit var realm: Realm
    /**
     * setContentView must come before ButterKnife.bind so the bound views exist. initBottomSheet
     * must come before any state change on the sheet.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verify_enter_otp)
        ButterKnife.bind(this)
        dialogLoader = DialogLoader(this@VerifyEnterOtpActivity)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        userPreferences = UserPreferences(this)
        // Blocks the main thread until the session token flow emits once. A null token becomes the
        // text "null" through toString().
        sessionId = runBlocking {
            userPreferences.sessionToken.first().toString()
        }
        // On a sync client reset, this handler only logs the error.
        val onCreateHandler = SyncSession.ClientResetHandler { session, error ->
            Log.e("VerifyEnterOtpActivity", "Client reset required: $error")
        }

        // The App built here from a fixed app id and name is the one loginMongoDb logs into.
        val appConfiguration = AppConfiguration.Builder("drtrust_production-uoeoq")
                .defaultClientResetHandler(onCreateHandler)
                .appName("nureca")
                .build()
        app = App(appConfiguration)
        disableOTPVerifyButton()
        // MainViewModel carries every network call this screen makes. Its repository gets the
        // preferences and the local user database.
        val repository: MainRepository = MainRepository(userPreferences, UserDatabase(this))
        val viewModelProviderFactory: MainViewmodelProviderFactory = MainViewmodelProviderFactory(application, repository)
        viewModel = ViewModelProvider(this, viewModelProviderFactory).get(MainViewModel::class.java)
        // The AuthViewModel is built from an AuthRepository over the same preferences.
        val authRepository: AuthRepository = AuthRepository(userPreferences)
        val viewModelProviderFactory1: AuthViewModelProviderFactory = AuthViewModelProviderFactory(application, authRepository)
        authViewModel = ViewModelProvider(this, viewModelProviderFactory1).get(AuthViewModel::class.java)


        // The serializable extra is cast to FROM_PAGE, and a missing extra gives null here.
        result = intent.getSerializableExtra("from_page") as FROM_PAGE?
        result?.let {
            when (it) {
                // Resets can come by phone or by e-mail, so the subheading shows whichever was
                // used.
                RESET_PASSWORD -> {
                    isEmail = intent.getBooleanExtra(IS_EMAIL, false)
                    if (!isEmail) {
                        mobileNumer = intent.getStringExtra(MOBILE_NUMBER).toString()
                        findViewById<TextView>(R.id.tvSubHeading).text = "Enter OTP sent to +91 $mobileNumer"

                    } else {
                        emailId = intent.getStringExtra(EMAIL_ID).toString();
                        findViewById<TextView>(R.id.tvSubHeading).text = "Enter OTP sent to $emailId"
                    }
                }
                // Registration always uses a phone number. The password from the previous screen
                // is kept in password.
                REGISTRATION -> {
                    mobileNumer = intent.getStringExtra(MOBILE_NUMBER).toString()
                    password = intent.getStringExtra(PASSWORD).toString()
                    findViewById<TextView>(R.id.tvSubHeading).text = "Enter OTP sent to +91 $mobileNumer"
                }
                LOGIN_WITH_OTP -> {
                    isEmail = intent.getBooleanExtra(IS_EMAIL, false)
                    if (!isEmail) {
                        mobileNumer = intent.getStringExtra(MOBILE_NUMBER).toString()
                        findViewById<TextView>(R.id.tvSubHeading).text = "Enter OTP sent to +91 $mobileNumer"

                    } else {
                        emailId = intent.getStringExtra(EMAIL_ID).toString();
                        findViewById<TextView>(R.id.tvSubHeading).text = "Enter OTP sent to $emailId"
                    }
                }
            }
        }
        // Here isResendOtpCalled is still false, so this only resets the entry UI and starts the
        // countdown.
        startTimer()
        // Follows the OTP-sending calls. Loading shows the loader, and Success or Error hide it,
        // with Error also showing its message in a toast.
        viewModel.otpResponse.observe(this, object : Observer<Resource<SuccessResponse>> {
            override fun onChanged(response: Resource<SuccessResponse>) {
                when (response) {
                    is Resource.Success -> {
                        val data = response.data
                        dialogLoader!!.hideProgressDialog()
                    }
                    is Resource.Error -> {
                        response.message?.let { message ->
                            Toast.makeText(this@VerifyEnterOtpActivity, "An error occured: $message", Toast.LENGTH_LONG).show()
                        }
                        dialogLoader!!.hideProgressDialog()
                    }
                    is Resource.Loading -> {
                        response.message?.let { message ->
                            Toast.makeText(this@VerifyEnterOtpActivity, "An error occured: $message", Toast.LENGTH_LONG).show()
                        }
                        dialogLoader!!.showProgressDialog()
                    }
                }
            }
        })

        // A resend in LOGIN_WITH_OTP starts a new session, which the next verify call must send.
        viewModel.loginUserResponseLivedata.observe(this, SessionObserver(this))
        // On success with an authenticationResult, the loader stays up through loginMongoDb, which
        // takes the id and access tokens. Any other outcome hides the loader, and an error also
        // shows a toast.
        viewModel.getValidateLoginOtpLiveData().observe(this, object : Observer<Resource<LoginUserResponse>> {
            override fun onChanged(response: Resource<LoginUserResponse>) {
                when (response) {
                    is Resource.Success -> {
                        val data = response.data
                        if (data != null) {
                            if (data.authenticationResult != null) {
                                val idToken: String = data.authenticationResult!!.idToken.toString()
                                val accessT: String = data.authenticationResult!!.accessToken.toString()
                                loginMongoDb(idToken, accessT);
                            } else {
                                dialogLoader!!.hideProgressDialog()
                            }

                        } else {
                            dialogLoader!!.hideProgressDialog()
                        }
                    }
                    is Resource.Error -> {
                        dialogLoader!!.hideProgressDialog()
                        response.message?.let { message ->
                            Toast.makeText(this@VerifyEnterOtpActivity, message.toString(), Toast.LENGTH_LONG).show()
                        }
                    }
                    is Resource.Loading -> {
                        dialogLoader!!.showProgressDialog()
                    }
                }
            }
        })
        // Getting the user details is the last step of login with OTP. UserDetailObserver saves the
        // user and opens Home, or registration when the profile is unfinished.
        viewModel.getUserDetailsLiveData.observe(this, UserDetailObserver(this))

        // onOtpCompleted will now receive the code once every cell is filled.
        otp_view!!.setOtpCompletionListener(this)

        otp_view!!.requestFocus()
        // The continue button is shown only after a verified registration OTP in
        // callValidateOtpApi. Each branch collapses the sheet; login with OTP leaves through
        // UserDetailObserver instead.
        btnContinue!!.setOnClickListener(object : View.OnClickListener {
            // Each flow carries its own data forward. A reset passes the code and the contact
            // used, while registration passes only the number.
            override fun onClick(v: View) {
                result?.let {
                    when (it) {
                        RESET_PASSWORD -> {
                            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
                            // Logs only the code's length, not the code itself.
                            Log.d(TAG, "onCreate: otpString length " + otpString.length)
                            startActivity(Intent(this@VerifyEnterOtpActivity, EnterNewPasswordActivity::class.java)
                                    .putExtra(MOBILE_NUMBER, mobileNumer)
                                    .putExtra(OTP, otpString)
                                    .putExtra(IS_EMAIL, isEmail)
                                    .putExtra(EMAIL_ID, emailId));
                            finish();
                        }
                        // finish() before startActivity still opens the next screen, since
                        // finishing only schedules this activity's teardown.
                        REGISTRATION -> {
                            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
                            finish();
                            startActivity(Intent(this@VerifyEnterOtpActivity, RegistrationEnterPasswordActivity::class.java)
                                    .putExtra(MOBILE_NUMBER, mobileNumer));
                        }
                        LOGIN_WITH_OTP -> {
                            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
                        }
                    }
                }

            }
        })
        // Resend goes through startTimer so the request, UI reset and new countdown happen
        // together.
        tvResendOtp!!.setOnClickListener {
            isResendOtpCalled = true
            startTimer()
        }
        // setOnClickListener makes a view clickable again, so resend is disabled after its
        // listener is registered, until the first expiry.
        disableResendOtp()

        // The call option asks for a "voice" OTP for registration and repeats the
        // forgot-password request (phone or e-mail) for reset. Login with OTP does nothing here.
        tvGetOtpViaCall!!.setOnClickListener {
            result?.let {
                when (it) {
                    REGISTRATION -> {
                        // Registration asks for a "voice" code here, while a plain resend asks for
                        // "text".
                        val request = OtpRequest("+91", mobileNumer, "voice")
                        viewModel.sendOTPAPi(request)
                    }
                    RESET_PASSWORD -> {
                        // The forgot-password request takes the e-mail first and the phone second,
                        // with the unused one null.
                        val request = if (!isEmail) ForgotPasswordRequest(null, "+91$mobileNumer") else ForgotPasswordRequest(emailId, null)
                        viewModel.forgotPassword(request)
                    }
                    LOGIN_WITH_OTP -> {
                    }
                }
            }
        }

        // Watches the raw text, not otpString. Exactly 6 characters light up the verify button,
        // and any edit hides the current error.
        otp_view!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable?) {
                if (text!!.length == 6) {
                    enableOTPVerifyButton();
                } else {
                    disableOTPVerifyButton();
                }
                removeOtpError()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        });
        // Sets the sheet's collapsed, zero-height start state and its default texts.
        initBottomSheet()

        // The close icon acts like the back key.
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            onBackPressed()
        }
        // The reset branch calls no API and sends the code to EnterNewPasswordActivity unchecked
        // by the server. The other two branches check it first.
        findViewById<AppCompatButton>(R.id.btnVerifyOtp).setOnClickListener {
            if (result != null) {
                result?.let {
                    when (it) {
                        RESET_PASSWORD -> {
                            if (!isEmail) {
                                // The let block ignores isEmail and returns validateOtpText(), so
                                // this checks only the code's length.
                                if (isEmail.let { validateOtpText() }) {
                                    startActivity(Intent(this@VerifyEnterOtpActivity, EnterNewPasswordActivity::class.java)
                                            .putExtra(OTP, otpString)
                                            .putExtra(MOBILE_NUMBER, mobileNumer)
                                            .putExtra(IS_EMAIL, false));
                                    finish()
                                }
                            } else {
                                if (isEmail.let { validateOtpText() }) {
                                    startActivity(Intent(this@VerifyEnterOtpActivity, EnterNewPasswordActivity::class.java)
                                            .putExtra(OTP, otpString)
                                            .putExtra(EMAIL_ID, emailId)
                                            .putExtra(IS_EMAIL, true));
                                    finish()
                                }
                            }
                        }
                        // Starts the chain of validateLoginOtp, then loginMongoDb, then
                        // getUserDetails.
                        LOGIN_WITH_OTP -> {
                            if (validateOtpText()) {
                               callLoginVerifyOtp()
                            }
                        }
                        REGISTRATION -> {
                            if (validateOtpText()) {
                                callValidateOtpApi()
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * The id token is the JWT credential for the Realm app login. On success the user details are
     * fetched, which UserDetailObserver handles. On failure the loader is hidden and the error is only
     * logged.
     */
    private fun loginMongoDb(idToken: String, accessTok: String) {
        // Builds the Realm credential from the id token only. accessTok is used just to wait for
        // the stored token below.
        val credentials = Credentials.jwt(idToken);
        app
                .loginAsync(credentials,
                        object : App.Callback<User> {
                            override fun onResult(result: App.Result<User>) {
                                if (result.isSuccess) {
                                    // The details call sends the stored access token, which the view
                                    // model saves in the background, so it waits for that token.
                                    lifecycleScope.launch {
                                        // Suspends until an emitted token equals accessTok.
                                        // lifecycleScope cancels the wait if the activity is
                                        // destroyed first.
                                        userPreferences.authToken.first { it == accessTok }
                                        callGetUserApi();
                                    }

                                } else {

                                    dialogLoader!!.hideProgressDialog()
                                    Log.e("QUICKSTART", "Failed to log in. Error: " + result.error)
                                }
                            }
                        })
    }

    private fun callGetUserApi() {

        viewModel.getUserDetails();

    }

    /**
     * Cancelling stops onFinish from touching views after the activity is gone.
     */
    override fun onDestroy() {
        timer.cancel()
        super.onDestroy()
    }

    /**
     * Uses "+91" plus the number, or the e-mail, as the username. A number like "9876543210" is
     * sent as "+919876543210" with the code and sessionId.
     */
    private fun callLoginVerifyOtp() {
        if (!isEmail) {
            var username: String = "+91" + mobileNumer
            var sessionId: String = sessionId
            var otp: String = otpString
            val verifyLoginOtp = ValidateLoginOtpRequest(otp, sessionId, username);
            viewModel.validateLoginOtp(verifyLoginOtp);
        } else if (isEmail) {
            var username: String = emailId
            var sessionId: String = sessionId
            var otp: String = otpString
            val verifyLoginOtp = ValidateLoginOtpRequest(otp, sessionId, username);
            viewModel.validateLoginOtp(verifyLoginOtp);
        }

    }

    /**
     * Only isClickable and alpha change here, while isEnabled is left to enableOTP and disableOTP.
     */
    private fun enableOTPVerifyButton() {
        findViewById<AppCompatButton>(R.id.btnVerifyOtp)!!.isClickable = true;
        findViewById<AppCompatButton>(R.id.btnVerifyOtp)!!.alpha = 1f;
    }

    private fun disableOTPVerifyButton() {
        findViewById<AppCompatButton>(R.id.btnVerifyOtp)!!.isClickable = false;
        findViewById<AppCompatButton>(R.id.btnVerifyOtp)!!.alpha = 0.5f;
    }

    /**
     * The request goes out before the observer is added. LiveData hands a new observer its latest
     * value, so the result still arrives. hasObservers() keeps repeat taps from adding a second
     * observer.
     */
    private fun callValidateOtpApi() {

        val otp = otpString
        val request = PhoneOtpVerifyRequest("+91", mobileNumer, otp)
        viewModel.verifyOTPAPi(request);
        if (!viewModel.otpVerifyResponse.hasObservers()) viewModel.otpVerifyResponse.observe(this@VerifyEnterOtpActivity, object : Observer<Resource<RegisterVerifyOtpResponse>> {
            override fun onChanged(response: Resource<RegisterVerifyOtpResponse>) {
                when (response) {
                    is Resource.Success -> {
                        val data = response.data
                        if (data != null) {
                            if (data.data != null) {
                                // A null verified counts as not verified. Success shows the
                                // continue button in the expanded sheet, and btnContinue leads on
                                // from there.
                                if (data.data!!.verified == true) {
                                    llDots!!.visibility = View.GONE
                                    btnContinue!!.visibility = View.VISIBLE
                                    tvBottombarHeading!!.setText(getString(R.string.str_otp_verified_heading))
                                    tvBottombarDescription!!.setText(getString(R.string.str_otp_verified_subheading))
                                } else {
                                    bottomSheetBehavior!!.setState(BottomSheetBehavior.STATE_COLLAPSED)
                                    // The server reply "otp_not_verified" maps to the invalid-code
                                    // string. Any other message is shown as sent.
                                    if (data.data!!.message == "otp_not_verified") {
                                        findViewById<TextView>(R.id.tvErrorMessage).text = getString(R.string.str_invalid_otp)
                                        setOtpError()
                                    } else {
                                        findViewById<TextView>(R.id.tvErrorMessage).text = data.data!!.message
                                        setOtpError()
                                    }
                                }
                            } else {
                                // A reply with no data counts as a wrong code.
                                bottomSheetBehavior!!.setState(BottomSheetBehavior.STATE_COLLAPSED)
                                findViewById<TextView>(R.id.tvErrorMessage).text = getString(R.string.str_incorrect_otp)
                                setOtpError()
                            }
                        }
                    }
                    is Resource.Error -> {
                        response.message?.let { message ->
                            Toast.makeText(this@VerifyEnterOtpActivity, "An error occured: $message", Toast.LENGTH_LONG).show()
                        }
                        bottomSheetBehavior!!.setState(BottomSheetBehavior.STATE_COLLAPSED)
                        findViewById<TextView>(R.id.tvErrorMessage).text = getString(R.string.str_incorrect_otp)
                        setOtpError()
                    }
                    is Resource.Loading -> {
                        // The expanded sheet is the wait screen for registration verification, and
                        // it shows "Just a moment!" until a result arrives.
                        bottomSheetBehavior!!.setState(BottomSheetBehavior.STATE_EXPANDED)
                        response.message?.let { message ->
                        }
                    }
                }
            }
        })
    }

    /**
     * Checks length only. An empty otpString, left when no code was ever completed, or anything
     * under 6 characters shows "Enter OTP" and returns false.
     */
    private fun validateOtpText(): Boolean {
        return if (otpString.length < 6) {
            setOtpError()
            findViewById<TextView>(R.id.tvErrorMessage).text = "Enter OTP"
            false
        } else {
            true
        }

    }

    /**
     * Resend is clickable only after onFinish, so this restarts the timer once the earlier count
     * has stopped. The request sent depends on the flow.
     */
    private fun startTimer() {
        result?.let {
            when (it) {
                REGISTRATION -> {
                    if (isResendOtpCalled) {
                        // A resent registration code is asked for as "text", unlike the "voice"
                        // choice in the call link.
                        val request = OtpRequest("+91", mobileNumer, "text")
                        viewModel.sendOTPAPi(request)
                    }
                }
                RESET_PASSWORD -> {
                    if (isResendOtpCalled) {
                        if (!isEmail) {
                            val request = ForgotPasswordRequest(null, "+91$mobileNumer")
                            viewModel.forgotPassword(request)
                        } else {
                            val request = ForgotPasswordRequest(emailId, null)
                            viewModel.forgotPassword(request)
                        }
                    }
                }
                LOGIN_WITH_OTP -> {
                    if (isResendOtpCalled) {
                        // A resent login code reuses the "otp" login request. Its new session
                        // reaches SessionObserver through loginUserResponseLivedata.
                        var request: LoginUserRequest
                        if (!isEmail) {
                            request = LoginUserRequest("otp", null, "+91" + mobileNumer)
                            viewModel.loginUser(request)
                        } else {
                            request = LoginUserRequest("otp", null, emailId)
                            viewModel.loginUser(request)
                        }
                    }
                }
            }
        }
        // Clears any expiry state before the new countdown. It also disables the verify button,
        // since the old code is treated as spent.
        disableResendOtp()
        removeOtpError()
        enableOTP()
        disableOTPVerifyButton()
        timer.start()
    }

    /**
     * A peek height of 0 makes the collapsed sheet show nothing. Expanding it makes the layout
     * VISIBLE, while collapsing, hiding or sliding to offset 0 makes it GONE.
     */
    private fun initBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from(loader_bottom_sheet!!)
        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        // These default texts are replaced with the verified texts only when the registration code
        // is verified.
        tvBottombarHeading!!.text = "Just a moment!"
        tvBottombarDescription!!.text = "Proceed further to complete the sign up process"
        bottomSheetBehavior!!.peekHeight = 0
        bottomSheetBehavior!!.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        loader_bottom_sheet!!.setVisibility(View.VISIBLE);
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        loader_bottom_sheet!!.setVisibility(View.GONE)
                    }
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        loader_bottom_sheet!!.setVisibility(View.GONE)
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                if (slideOffset == 0.0f) {
                    loader_bottom_sheet!!.setVisibility(View.GONE)
                }
            }
        })
    }

    /**
     * The error row and the timer row are shown one at a time. Showing an error hides the
     * countdown, and removeOtpError reverses that.
     */
    private fun setOtpError() {

        findViewById<RelativeLayout>(R.id.rlErrorMessage).setVisibility(View.VISIBLE)
        findViewById<LinearLayout>(R.id.llTimer).setVisibility(View.GONE)
    }

    private fun removeOtpError() {
        findViewById<RelativeLayout>(R.id.rlErrorMessage).setVisibility(View.GONE)
        findViewById<LinearLayout>(R.id.llTimer).setVisibility(View.VISIBLE)
    }

    /**
     * Runs when every cell is filled. A null code would throw at otp!!.
     */
    override fun onOtpCompleted(otp: String?) {

        otpString = otp!!
    }


    /**
     * Writes the value under a string preference key in one edit transaction.
     */
    internal suspend fun save(key: String, value: String) {
        val dataStoreKey = stringPreferencesKey(key)
        dataStore.edit { settings -> settings[dataStoreKey] = value }
    }

    /**
     * Takes the first snapshot of the store and returns the value, or null when the key is absent.
     */
    internal suspend fun read(key: String): String? {
        val dataStoreKey = stringPreferencesKey(key)
        val preferences = dataStore.data.first()
        return preferences[dataStoreKey]
    }

}
