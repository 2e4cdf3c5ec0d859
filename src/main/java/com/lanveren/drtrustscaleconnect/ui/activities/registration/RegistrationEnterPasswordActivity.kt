/*
 * Collects and checks a new password during sign-up, then creates the account and signs in to a
 * MongoDB Realm app. Typing in either password field or changing the terms checkbox runs
 * validateToImages. That method updates the rule indicators and enables the confirm button only
 * when the four password rules and terms acceptance all hold. Pressing confirm runs
 * validatePasswords, which sends the create-user request through MainViewModel. The createUser
 * observer set up in initResponseHandlers shows and hides the progress dialog, stores the user id
 * and passes the returned id token to loginMongoDb, whose successful Realm login opens
 * UserRegistrationActivity and closes this screen.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.registration

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.db.UserPreferences
import com.lanveren.drtrustscaleconnect.db.room.UserDatabase
import com.lanveren.drtrustscaleconnect.models.requests.CreateUserRequest
import com.lanveren.drtrustscaleconnect.network.Resource
import com.lanveren.drtrustscaleconnect.repository.AuthRepository
import com.lanveren.drtrustscaleconnect.repository.MainRepository
import com.lanveren.drtrustscaleconnect.ui.activities.login.VerifyEnterOtpActivity
import com.lanveren.drtrustscaleconnect.ui.viewmodels.AuthViewModel
import com.lanveren.drtrustscaleconnect.ui.viewmodels.AuthViewModelProviderFactory
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewModel
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewmodelProviderFactory
import com.lanveren.drtrustscaleconnect.utils.DialogLoader
import io.realm.mongodb.App
import io.realm.mongodb.AppConfiguration
import io.realm.mongodb.Credentials
import io.realm.mongodb.User
import java.util.regex.Pattern
import kotlinx.android.synthetic.main.activity_registration_enter_password.*
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first

class RegistrationEnterPasswordActivity : AppCompatActivity() {
    companion object {
        /**
         * Request code shared by both policy links, so onActivityResult cannot tell which page
         * returned; either page returning RESULT_OK ticks the checkbox.
         */
        const val TERMS_CONDITION_REQUEST = 1
    }

    /**
     * Realm App client, built in onCreate from appID and used by loginMongoDb; it must be assigned
     * before any create-user success arrives.
     */
    lateinit var app: App
    lateinit var authViewModel: AuthViewModel
    var dialogLoader: DialogLoader? = null

    /**
     * Mirrors the last result of validateToImages, which sets it true only when the button is
     * enabled.
     */
    var isAllValid = false
    var isTAndCAccepted = false

    protected lateinit var userPreferences: UserPreferences
    lateinit var viewModel: MainViewModel
    /**
     * True means the field masks its input and shows the closed-eye icon; the first tap therefore
     * switches to plain text.
     */
    var isPasswordShowing = true
    var isConfirmPasswordShowing = true
    /**
     * Phone number handed over by the OTP screen; if the extra is absent, Kotlin's toString on
     * null stores the text "null" here.
     */
    var mobileNumer = ""
    /**
     * Kept in sync by the text watchers so validation never reads the EditText directly.
     */
    var passwordString = ""
    var confirmPasswordString = ""
    /**
     * Realm application id passed to AppConfiguration.Builder in onCreate.
     */
    val appID = "drtrust_production-uoeoq"

    private val PASSWORD_PATTERN: Pattern =
        Pattern.compile("^(?=.*[a-zA-Z])(?=.*[@#$%^&+=])(?=\\S+$).{4,}$")
    private val PASSWORD_PATTERN_UPPER_CASE: Pattern = Pattern.compile("[A-Z ]")
    private val PASSWORD_PATTERN_NUMBER: Pattern = Pattern.compile("[0-9]+")
    private val PASSWORD_PATTERN_SPECIAL_CHARACTERS: Pattern =
        Pattern.compile("[!@#\$%&*()_+=|<>?{}\\[\\]~-]")
    /**
     * Whole-string length check: 8 to 16 characters, so "Abc1!" (5) fails and a 17-character entry
     * also fails.
     */
    private val PASSWORD_PATTERN_RANGE: Pattern = Pattern.compile("^.{8,16}$")
    val TAG = "RegistrationEnterPasswo"


    /**
     * Link span for the terms page; opening it for a result lets onActivityResult tick the
     * checkbox when the user accepts there.
     */
    val clickableSpan1: ClickableSpan = object : ClickableSpan() {
        override fun onClick(textView: View) {
            startActivityForResult(
                Intent(
                    this@RegistrationEnterPasswordActivity,
                    TermsConditionsActivity::class.java
                ).putExtra("page", "terms_and_condition"), TERMS_CONDITION_REQUEST
            )
        }

        // Colours the link text and removes the default underline that ClickableSpan would
        // otherwise draw.
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = resources.getColor(R.color.lightPurple)
            ds.isUnderlineText = false
        }
    }

    /**
     * Same as clickableSpan1 but opens the privacy policy page.
     */
    val clickableSpan2: ClickableSpan = object : ClickableSpan() {
        override fun onClick(textView: View) {
            startActivityForResult(
                Intent(
                    this@RegistrationEnterPasswordActivity,
                    TermsConditionsActivity::class.java
                ).putExtra("page", "privacy_policy"), TERMS_CONDITION_REQUEST
            )
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = resources.getColor(R.color.lightPurple)
            ds.isUnderlineText = false
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_registration_enter_password)
        // The loader is created before any view model observer can fire, since the Loading branch
        // dereferences it with !!.
        DialogLoader(this).also { dialogLoader = it }

        // The button starts dimmed; validateToImages raises the alpha to 1 once every rule and the
        // terms box are satisfied.
        btnConfirmResetPassword.alpha = 0.5F
        btnConfirmResetPassword.isClickable = false
        userPreferences = UserPreferences(this)

        App.NETWORK_POOL_EXECUTOR
        val appConfiguration = AppConfiguration.Builder(appID)
            .appName("nureca")
            .build()

        app = App(appConfiguration)
        val mainRepository = MainRepository(userPreferences, UserDatabase(this))
        val viewModelProviderFactory = MainViewmodelProviderFactory(application, mainRepository)
        // MainViewModel must exist before initResponseHandlers, which subscribes to its createUser
        // LiveData.
        viewModel =
            ViewModelProvider(
                this,
                viewModelProviderFactory
            ).get(MainViewModel::class.java)
        initResponseHandlers()
        val authRepository = AuthRepository(userPreferences)
        val viewModelProviderFactory2 = AuthViewModelProviderFactory(application, authRepository)
        authViewModel =
            ViewModelProvider(
                this,
                viewModelProviderFactory2
            ).get(AuthViewModel::class.java)
        // Read after both view models are set up; callCreateUserApi later sends this value as the
        // local number.
        mobileNumer = intent.getStringExtra(VerifyEnterOtpActivity.MOBILE_NUMBER).toString()
        ivClose.setOnClickListener { onBackPressed() }
        btnConfirmResetPassword.setOnClickListener { validatePasswords() }
        ivPasswordShow!!.setOnClickListener {
            isPasswordShowing = !isPasswordShowing
            if (isPasswordShowing) {
                etNewPassword!!.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                // Changing inputType resets the cursor, so it is moved back to the end of the
                // current text.
                etNewPassword!!.setSelection(etNewPassword!!.text!!.length)
                ivPasswordShow!!.setImageResource(R.drawable.ic_eye_close)
            } else {
                etNewPassword!!.inputType = InputType.TYPE_CLASS_TEXT
                etNewPassword!!.setSelection(etNewPassword!!.text!!.length)
                ivPasswordShow!!.setImageResource(R.drawable.ic_eye_open)
            }
        }
        ivConfirmPasswordShow!!.setOnClickListener {
            isConfirmPasswordShowing = !isConfirmPasswordShowing
            if (isConfirmPasswordShowing) {
                etConfirmNewPassword!!.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                etConfirmNewPassword!!.setSelection(etConfirmNewPassword!!.text!!.length)
                ivConfirmPasswordShow!!.setImageResource(R.drawable.ic_eye_close)
            } else {
                etConfirmNewPassword!!.inputType = InputType.TYPE_CLASS_TEXT
                etConfirmNewPassword!!.setSelection(etConfirmNewPassword!!.text!!.length)
                ivConfirmPasswordShow!!.setImageResource(R.drawable.ic_eye_open)
            }
        }
        // Watchers are attached after the listeners above, so every later edit reruns
        // validateToImages.
        addTextChangeListener()
        setSpanOfTermsTextView()
    }

    /**
     * Observes create-user results tied to this activity's lifecycle. Loading shows the dialog,
     * Error hides it and toasts any message, and Success goes on to the Realm login, which hides
     * the dialog itself.
     */
    private fun initResponseHandlers() {
        viewModel.createUser.observe(this) { response ->
            when (response) {
                is Resource.Success -> {
                    response.data?.let { createUserResponse ->
                        lifecycleScope.launch {
                            try {
                                userPreferences.saveUserId(
                                    createUserResponse.userId!!.toString()
                                )
                            } catch (exception: Exception) {
                                Log.d(TAG, "callCreateUserApi: $exception")
                            }
                        }
                        // Only when an access token came back does it take the id token and start
                        // the Realm login; otherwise the dialog is hidden and the user stays on
                        // this screen.
                        if (createUserResponse.token!!.authenticationResult!!.accessToken != null) {
                            createUserResponse.token!!.authenticationResult!!.accessToken
                            val idToken =
                                createUserResponse.token!!.authenticationResult!!.idToken.toString()
                            loginMongoDb(idToken)
                        } else {
                            dialogLoader!!.hideProgressDialog()
                        }
                    }
                }

                is Resource.Error -> {
                    dialogLoader!!.hideProgressDialog()
                    response.message?.let { message ->
                        Toast.makeText(
                            this@RegistrationEnterPasswordActivity, message.toString(),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }

                is Resource.Loading -> {
                    dialogLoader!!.showProgressDialog()
                    response.message
                }
            }
        }
    }

    /**
     * Styles two fixed character ranges of the agreement string as clickable links: indices 22 to
     * 33 open the terms page, and 37 to the end open the privacy policy. Changing the string
     * resource's wording means these offsets must be updated.
     */
    private fun setSpanOfTermsTextView() {
        val spannableString =
            SpannableString(resources.getString(R.string.i_agree_to_dr_trust_s_terms_of_use_privacy_policy))
        spannableString.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.lightPurple)),
            22,
            34,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannableString.setSpan(clickableSpan1, 22, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.lightPurple)),
            37,
            spannableString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            clickableSpan2,
            37,
            spannableString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        tvTermsAndConditions!!.setText(spannableString)
        // LinkMovementMethod is required for ClickableSpan taps to be delivered to the TextView.
        tvTermsAndConditions!!.setMovementMethod(LinkMovementMethod.getInstance())
    }

    /**
     * Both fields clear their error messages on every edit, so a stale "Passwords do not match"
     * disappears as soon as the user types again.
     */
    private fun addTextChangeListener() {
        etNewPassword!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                text_input_new_password.error = null
                text_input_confirm_password.error = null
                passwordString = s.toString()
                validateToImages()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        etConfirmNewPassword!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                text_input_new_password.error = null
                text_input_confirm_password.error = null
                confirmPasswordString = s.toString()
                validateToImages()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // This fires both for user taps and when onActivityResult sets isChecked, so accepting on
        // the policy page also revalidates the button.
        accept_terms_and_conditions.setOnCheckedChangeListener { _, isChecked ->
            isTAndCAccepted = isChecked
            validateToImages()
        }
    }

    /**
     * Checks run in order and only the first failing case shows an error. For example, with both
     * fields empty only the new-password field is flagged; with "Abc12345!" and "Abc12345?" the
     * confirm field gets the mismatch error and no request is sent.
     */
    private fun validatePasswords() {
        when {
            passwordString.isEmpty() -> {
                text_input_new_password.error = "Please Enter Password"
            }

            confirmPasswordString.isEmpty() -> {
                text_input_confirm_password.error = "Confirm new password"
            }

            else -> {
                Log.d(TAG, "validatePasswords")
                if (passwordString != confirmPasswordString) {
                    text_input_confirm_password.error = "Passwords do not match"
                } else {
                    callCreateUserApi()
                }
            }
        }
    }

    private fun callCreateUserApi() {
        // Country-code prefix sent alongside mobileNumer rather than joined to it.
        val e164PhoneNumber = "+91"
        val createUserRequest =
            CreateUserRequest(true, e164PhoneNumber, mobileNumer, passwordString, "1.0")
        // The result arrives asynchronously through the createUser observer in
        // initResponseHandlers.
        viewModel.createUserAPi(createUserRequest)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == TERMS_CONDITION_REQUEST && resultCode == RESULT_OK) {
            // Setting isChecked triggers the checkbox listener, which updates isTAndCAccepted and
            // reruns validateToImages.
            accept_terms_and_conditions!!.isChecked = true
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Signs in to the Realm app with a JWT credential built from the idToken argument. The stored
     * preference tokens read above are used only for logging their length.
     */
    fun loginMongoDb(idToken: String) {
        // runBlocking suspends the main thread until the first value of the preference flow is
        // emitted.
        val token = runBlocking { userPreferences.idToken.first() }
        runBlocking { userPreferences.authToken.first().toString() }
        val token2 = token.toString()
        Log.d(TAG, "callSync:TOKEN length ${token2.length}")

        val credentials = Credentials.jwt(idToken)
        // loginAsync reports back through the callback; success moves to UserRegistrationActivity
        // and finish removes this screen from the back stack, while failure only hides the dialog
        // and logs.
        app.loginAsync(
            credentials,
            object : App.Callback<User> {
                override fun onResult(result: App.Result<User>) {
                    if (result.isSuccess) {
                        dialogLoader!!.hideProgressDialog()
                        startActivity(
                            Intent(
                                this@RegistrationEnterPasswordActivity,
                                UserRegistrationActivity::class.java
                            )
                        )
                        finish()
                    } else {
                        dialogLoader!!.hideProgressDialog()
                        Log.e("QUICKSTART", "Failed to log in. Error: " + result.error)
                    }
                }
            })
    }

    /**
     * Recomputes each password rule from passwordString, updates its tick icon and label alpha,
     * and combines the four results with isTAndCAccepted to enable or dim the confirm button. For
     * example, "Abc12345!" has an uppercase A, digits, a "!" and 9 characters, so the button
     * enables once the terms box is ticked.
     */
    private fun validateToImages() {
        if (passwordString.isEmpty()) {
            ivUpperCase.visibility = View.GONE
            ivNumber.visibility = View.GONE
            ivSecialCharacter.visibility = View.GONE
            ivCharacterLimit.visibility = View.GONE

            tvUpperCase.alpha = 0.5F
            tvNumber.alpha = 0.5F
            tvSpecialCharacter.alpha = 0.5F
            tvRangeCharacters.alpha = 0.5F
            isAllValid = false

        }

        // Checking Password contains uppercase at least 1
        ivUpperCase.visibility = View.INVISIBLE
        tvUpperCase.alpha = 0.5F
        var hasUpperCaseSatisfied = false
        for (word in passwordString) {
            // Character.isUpperCase also accepts non-ASCII capitals, so a letter such as "É"
            // satisfies the rule.
            if (Character.isUpperCase(word)) {
                ivUpperCase.visibility = View.VISIBLE
                tvUpperCase.alpha = 1F
                hasUpperCaseSatisfied = true
            }
        }

        // Checking contains digit atleast 1
        ivNumber.visibility = View.INVISIBLE
        tvNumber.alpha = 0.5F
        var hasDigitsSatisfied = false
        for (word in passwordString) {
            if (Character.isDigit(word)) {
                ivNumber.visibility = View.VISIBLE
                tvNumber.alpha = 1F
                hasDigitsSatisfied = true
            }
        }

        // Succeeds if at least one character from this punctuation set appears anywhere in the
        // password.
        val compile = Pattern.compile(
            ".*[~!@#\$%\\^&*()\\-_=+\\|\\[{\\]};:'\",<.>/?].*",
            Pattern.CASE_INSENSITIVE
        )
        var hasSpecialCharactersSatisfied =
            when (compile.matcher(passwordString).matches()) {
                true -> {
                    ivSecialCharacter.visibility = View.VISIBLE
                    tvSpecialCharacter.alpha = 1F
                    true
                }

                false -> {
                    ivSecialCharacter.visibility = View.GONE
                    tvSpecialCharacter.alpha = 0.5F
                    false
                }
            }


        // Uses the 8 to 16 character pattern; an empty password fails here and keeps the button
        // disabled.
        var hasRangeOfCharSatisfied = when (PASSWORD_PATTERN_RANGE.matcher(passwordString)
            .matches()) {
            true -> {
                ivCharacterLimit.visibility = View.VISIBLE
                tvRangeCharacters.alpha = 1F
                true
            }

            false -> {
                ivCharacterLimit.visibility = View.GONE
                tvRangeCharacters.alpha = 0.5F
                false
            }
        }

        // Terms acceptance is part of the same gate, so unticking the box disables the button even
        // when the password is valid.
        if (hasUpperCaseSatisfied && hasDigitsSatisfied && hasSpecialCharactersSatisfied && hasRangeOfCharSatisfied && isTAndCAccepted) {
            btnConfirmResetPassword.alpha = 1F
            btnConfirmResetPassword.isClickable = true
            isAllValid = true
        } else {
            btnConfirmResetPassword.alpha = 0.5F
            btnConfirmResetPassword.isClickable = false
            isAllValid = false
        }
    }

    suspend fun save(key: String, value: String) {}


}
