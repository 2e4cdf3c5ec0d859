/*
 * Lets a user choose a password and accept the terms before an account is created for the mobile
 * number passed in by the launching intent. onCreate builds a MainViewModel and an AuthViewModel,
 * registers the createUser observer, and wires two password fields and a checkbox. Each of these
 * calls validateToImages, which recomputes four rule indicators and enables the confirm button
 * only when all rules pass and the terms are accepted. Tapping confirm runs validatePasswords,
 * which checks for empty and unequal fields before callSetPasswordApi sends a CreateUserRequest.
 * The observer then shows or hides the progress dialog, stores the returned user id and tokens, or
 * shows the error in a toast.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.Users

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.db.UserPreferences
import com.lanveren.drtrustscaleconnect.db.room.UserDatabase
import com.lanveren.drtrustscaleconnect.models.requests.CreateUserRequest
import com.lanveren.drtrustscaleconnect.network.Resource
import com.lanveren.drtrustscaleconnect.repository.AuthRepository
import com.lanveren.drtrustscaleconnect.repository.MainRepository
import com.lanveren.drtrustscaleconnect.ui.activities.login.VerifyEnterOtpActivity
import com.lanveren.drtrustscaleconnect.ui.activities.registration.TermsConditionsActivity
import com.lanveren.drtrustscaleconnect.ui.viewmodels.AuthViewModel
import com.lanveren.drtrustscaleconnect.ui.viewmodels.AuthViewModelProviderFactory
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewModel
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewmodelProviderFactory
import com.lanveren.drtrustscaleconnect.utils.DialogLoader
import io.realm.mongodb.App
import java.util.regex.Pattern
import kotlinx.coroutines.launch

class SetPasswordMigrateActivity : AppCompatActivity() {

    /**
     * Set by validateToImages: true only when the uppercase, digit, special-character and length
     * rules all pass and the terms checkbox is ticked.
     */
    var isAllValid = false
    lateinit var viewModel: MainViewModel
    val appID = "YOUR_REALM_APP_ID"
    lateinit var authViewModel: AuthViewModel
    val TAG = "SetPasswordMigrateActiv"
    /**
     * Mirrors the terms checkbox; it gates the confirm button and is also sent as the first field
     * of the create-user request.
     */
    var isTAndCAccepted = false
    var mobileNumer = ""
    /**
     * passwordString and confirmPasswordString hold the latest text of the two fields, copied in
     * by the text watchers and compared in validatePasswords.
     */
    var passwordString = ""
    var confirmPasswordString = ""
    /**
     * Nullable in type, but it is assigned at the start of onCreate, before any observer callback
     * can use it with !!.
     */
    var dialogLoader: DialogLoader? = null
    protected lateinit var userPreferences: UserPreferences
    private val PASSWORD_PATTERN =
        Pattern.compile("^(?=.*[a-zA-Z])(?=.*[@#\$%^&+=])(?=\\S+\$).{4,}\$")
    private val PASSWORD_PATTERN_UPPER_CASE = Pattern.compile("[A-Z ]")
    private val PASSWORD_PATTERN_NUMBER = Pattern.compile("[0-9]+")
    private val PASSWORD_PATTERN_SPECIAL_CHARACTERS =
        Pattern.compile("[!@#$%&*()_+=|<>?{}\\[\\]~-]")
    /**
     * Whole-string match of 8 to 16 characters: a 7-character password fails, while 8 and 16
     * characters pass.
     */
    private val PASSWORD_PATTERN_RANGE = Pattern.compile("^.{8,16}\$")
    lateinit var app: App

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_password_migrate)

        dialogLoader = DialogLoader(this)
        // The confirm button starts dimmed and non-clickable; only validateToImages raises it to
        // full opacity and makes it clickable.
        findViewById<AppCompatButton>(R.id.btnConfirmResetPassword).alpha = 0.5f
        findViewById<AppCompatButton>(R.id.btnConfirmResetPassword).isClickable = false
        userPreferences = UserPreferences(this)
        val userRepository = MainRepository(userPreferences, UserDatabase(this))

        val viewModelProviderFactory = MainViewmodelProviderFactory(this.application, userRepository)

        viewModel = ViewModelProvider(this, viewModelProviderFactory).get(
            MainViewModel::class.java
        )

        // This must follow the viewModel assignment, because the observer reads
        // viewModel.createUser. authViewModel is assigned just below, and LiveData only delivers
        // to the observer once the activity is started, by which point onCreate has finished.
        initResponseHandlers()
        authViewModel = ViewModelProvider(
            this,
            AuthViewModelProviderFactory(application, AuthRepository(userPreferences))
        ).get(AuthViewModel::class.java)
        // The number comes from the extra stored under VerifyEnterOtpActivity.MOBILE_NUMBER and is
        // later sent unchanged in the request.
        mobileNumer = intent.getStringExtra(VerifyEnterOtpActivity.MOBILE_NUMBER).toString()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                this@SetPasswordMigrateActivity.onBackPressed()
            }

        })
        findViewById<AppCompatButton>(R.id.btnConfirmResetPassword).setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                validatePasswords()
            }

        })
        // Listeners are attached after the button is dimmed, so the first edit or checkbox change
        // decides the button state from then on.
        addTextChangeListener()
        setSpanOfTermsTextView()
    }

    /**
     * Opens TermsConditionsActivity for a result under TERMS_CONDITION_REQUEST. updateDrawState
     * recolours the link and removes the default underline.
     */
    val clickableSpan1: ClickableSpan = object : ClickableSpan() {
        override fun onClick(view: View) {
            startActivityForResult(
                Intent(this@SetPasswordMigrateActivity, TermsConditionsActivity::class.java),
                TERMS_CONDITION_REQUEST
            )
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.setColor(resources.getColor(R.color.lightPurple))
            ds.setUnderlineText(false)
        }
    }

    /**
     * The span offsets are fixed indexes into the string resource. Characters 22 to 34 are
     * coloured and clickable, and 37 to the end are only coloured. The resource text must be at
     * least 37 characters long, or setSpan throws.
     */
    private fun setSpanOfTermsTextView() {
        val ss =
            SpannableString(resources.getString(R.string.i_agree_to_dr_trust_s_terms_of_use_privacy_policy))
        ss.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.lightPurple)),
            22,
            34,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ss.setSpan(clickableSpan1, 22, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.lightPurple)),
            37,
            ss.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        findViewById<TextView>(R.id.tvTermsAndConditions).setText(ss)
        // LinkMovementMethod is what routes taps on the TextView to clickableSpan1; without it the
        // span would only be drawn.
        findViewById<TextView>(R.id.tvTermsAndConditions).movementMethod =
            LinkMovementMethod.getInstance()
    }

    /**
     * Recomputes every rule from passwordString and isTAndCAccepted on each call. It does not look
     * at confirmPasswordString: whether the two fields match is checked only when the button is
     * tapped.
     */
    private fun validateToImages() {
        if (passwordString.isEmpty()) {
            findViewById<ImageView>(R.id.ivUpperCase).visibility = View.GONE
            findViewById<ImageView>(R.id.ivNumber).visibility = View.GONE
            findViewById<ImageView>(R.id.ivSecialCharacter).visibility = View.GONE
            findViewById<ImageView>(R.id.ivCharacterLimit).visibility = View.GONE
            findViewById<TextView>(R.id.tvUpperCase).alpha = 0.5f
            findViewById<TextView>(R.id.tvNumber).alpha = 0.5f
            findViewById<TextView>(R.id.tvSpecialCharacter).alpha = 0.5f
            findViewById<TextView>(R.id.tvRangeCharacters).alpha = 0.5f
            isAllValid = false
        }
        var hasUpperCase = false
        var hasNumber = false
        var hasSpecialCharecter = false
        var hasPasswordRange = false

        // Each check first resets its indicator to hidden and dimmed, then turns it on if any
        // character qualifies. For example, "abC1" turns on the uppercase indicator because of
        // 'C'.
        findViewById<ImageView>(R.id.ivUpperCase).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tvUpperCase).alpha = 0.5f
        for (i in 0 until passwordString.length) {
            if (Character.isUpperCase(passwordString[i])) {
                findViewById<ImageView>(R.id.ivUpperCase).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvUpperCase).alpha = 1.0f
                hasUpperCase = true
            }
        }
        findViewById<ImageView>(R.id.ivNumber).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tvNumber).alpha = 0.5f
        for (i in 0 until passwordString.length) {
            if (Character.isDigit(passwordString[i])) {
                findViewById<ImageView>(R.id.ivNumber).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvNumber).alpha = 1.0f
                hasNumber = true
            }
        }
        val pattern: Pattern
        // Matches when at least one listed punctuation character appears anywhere in the text.
        // "Abc1@xyz" matches through '@', while "Abc12345" does not.
        pattern = Pattern.compile(
            ".*[~!@#\$%\\^&*()\\-_=+\\|\\[{\\]};:'\",<.>/?].*",
            Pattern.CASE_INSENSITIVE
        )
        val matcher = pattern.matcher(passwordString)
        if (matcher.matches()) {
            findViewById<ImageView>(R.id.ivSecialCharacter).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvSpecialCharacter).alpha = 1.0f
            hasSpecialCharecter = true
        } else {
            findViewById<ImageView>(R.id.ivSecialCharacter).visibility = View.GONE
            findViewById<TextView>(R.id.tvSpecialCharacter).alpha = 0.5f
            hasSpecialCharecter = false
        }
        val matcherPassword = PASSWORD_PATTERN_RANGE.matcher(passwordString)
        if (matcherPassword.matches()) {
            findViewById<ImageView>(R.id.ivCharacterLimit).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvRangeCharacters).alpha = 1.0f
            hasPasswordRange = true
        } else {
            findViewById<ImageView>(R.id.ivCharacterLimit).visibility = View.GONE
            findViewById<TextView>(R.id.tvRangeCharacters).alpha = 0.5f
            hasPasswordRange = false
        }
        // Worked case: "Abc1@xyz" has uppercase 'A', digit '1', special character '@' and 8
        // characters. With the terms ticked, the button is enabled; untick the box and it is
        // dimmed again.
        if (hasUpperCase && hasNumber && hasSpecialCharecter && hasPasswordRange && isTAndCAccepted) {
            findViewById<AppCompatButton>(R.id.btnConfirmResetPassword).alpha = 1.0f
            findViewById<AppCompatButton>(R.id.btnConfirmResetPassword).isClickable = true
            isAllValid = true

        } else {
            findViewById<AppCompatButton>(R.id.btnConfirmResetPassword).alpha = 0.5f
            findViewById<AppCompatButton>(R.id.btnConfirmResetPassword).isClickable = false
            isAllValid = false

        }
    }


    /**
     * Handles the three states of the create-user response. Loading shows the progress dialog, and
     * Success and Error hide it.
     */
    private fun initResponseHandlers() {
        viewModel.createUser.observe(this, Observer { response ->
            when (response) {
                is Resource.Success -> {
                    dialogLoader!!.hideProgressDialog()
                    response.data?.let {
                        // The user id is saved in a coroutine on lifecycleScope, which is
                        // cancelled if the activity is destroyed. A failure while saving is
                        // logged, not rethrown, so token saving still goes ahead.
                        lifecycleScope.launch {
                            try {
                                userPreferences.saveUserId(it.userId!!.toString())
                            } catch (ex: Exception) {
                                Log.d(TAG, "callCreateUserApi: " + ex)
                            }
                        }
                        // A Success response must carry both token and authenticationResult; if
                        // either is null, the !! throws.
                        val authenticationResult = it.token!!.authenticationResult!!
                        if (authenticationResult.accessToken != null) {

                            val accessToken = authenticationResult.accessToken
                            val idToken = authenticationResult.idToken
                            lifecycleScope.launch {
                                if (accessToken != null) {
                                    // The access token goes through AuthViewModel, while the id
                                    // token is written directly to UserPreferences.
                                    authViewModel.saveAuthToken(accessToken)
                                    // idToken may be null, in which case no id token is stored.
                                    if (idToken != null) {
                                        userPreferences.saveIdToken(idToken)
                                    }
                                }
                            }

                        }
                    }

                }

                is Resource.Error -> {
                    dialogLoader!!.hideProgressDialog()
                    // Only a non-null message produces a toast; an Error without a message just
                    // hides the dialog.
                    response.message?.let {
                        if (it != null) {
                            Toast.makeText(
                                this,
                                "An error occured: $it",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }

                }

                is Resource.Loading -> {
                    dialogLoader!!.showProgressDialog()

                    response.message?.let {
                    }
                }
            }
        })

    }


    /**
     * Both password watchers clear the errors on both layouts before storing their text. An error
     * raised by validatePasswords on either field therefore disappears as soon as either field is
     * edited.
     */
    private fun addTextChangeListener() {
        findViewById<TextInputEditText>(R.id.etNewPassword).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                findViewById<TextInputLayout>(R.id.text_input_new_password).error = null
                findViewById<TextInputLayout>(R.id.text_input_confirm_password).error = null
                passwordString = s.toString()
                validateToImages()
            }
        })

        findViewById<TextInputEditText>(R.id.etConfirmNewPassword).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                findViewById<TextInputLayout>(R.id.text_input_new_password).error = null
                findViewById<TextInputLayout>(R.id.text_input_confirm_password).error = null
                confirmPasswordString = s.toString()
                validateToImages()
            }
        })




        // Ticking or unticking the box reruns validateToImages, so the button reflects the terms
        // state even when the password has not changed.
        findViewById<CheckBox>(R.id.accept_terms_and_conditions)
            .setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    isTAndCAccepted = isChecked
                    validateToImages()
                }
            })
    }

    /**
     * Checks run in a fixed order and stop at the first failure: empty new password, then empty
     * confirmation, then mismatch. For example, "Abc1@xyz" against "Abc1@xy" sets "Passwords do
     * not match" on the confirm field and sends nothing.
     */
    private fun validatePasswords() {
        if (passwordString.isEmpty()) {
            findViewById<TextInputLayout>(R.id.text_input_new_password).apply {
                error = "Please Enter Password"
            }
            return
        }
        if (confirmPasswordString.isEmpty()) {
            findViewById<TextInputLayout>(R.id.text_input_confirm_password).apply {
                error = "Confirm new password"
            }
            return
        }
        Log.d(TAG, "validatePasswords")
        if (passwordString != confirmPasswordString) {

            findViewById<TextInputLayout>(R.id.text_input_confirm_password).apply {
                error = "Passwords do not match"
            }
            return
        }

        callSetPasswordApi()
    }

    companion object {
        /**
         * The request code under which clickableSpan1 starts TermsConditionsActivity.
         */
        const val TERMS_CONDITION_REQUEST = 1

    }

    /**
     * Sends the terms flag, the fixed prefix "+91", the mobile number, the password and "1.0", in
     * that order. The outcome arrives through the createUser observer registered in
     * initResponseHandlers.
     */
    private fun callSetPasswordApi() {
        viewModel.createUserAPi(
            CreateUserRequest(isTAndCAccepted, "+91", mobileNumer, passwordString, "1.0")
        )
    }

}
