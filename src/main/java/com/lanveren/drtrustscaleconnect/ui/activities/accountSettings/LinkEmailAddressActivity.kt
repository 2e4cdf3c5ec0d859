/*
 * Collects an email, its confirmation and a password, checks them, and asks the view model to link
 * that email to the stored user id. onCreate builds the view model from a repository over
 * UserPreferences and UserDatabase, wires the click and text listeners, and starts observing
 * addEmailLiveData. Each text watcher copies its field into a matching string, and validateButton
 * and validateData read those strings. validateData calls callLinkEmailApi only when every check
 * passes, and an "ok" Success response opens AccountsEnterOtpActivity with the entered email and
 * password.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.accountSettings

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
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
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class LinkEmailAddressActivity : AppCompatActivity() {

    lateinit var viewModel: MainViewModel
    /**
     * These mirror the three input fields and are rewritten on every edit by the text watchers in
     * addTextChangeListeners, so they always hold the latest text rather than a snapshot taken at
     * click time.
     */
    private var emailString = ""
    private var confirmEmailString = ""
    private var passwordString = ""
    /**
     * Starts empty and is filled by the coroutine at the end of onCreate; callLinkEmailApi sends
     * whatever value it holds at the moment of the request.
     */
    var userIdString = ""


    protected lateinit var userPreferences: UserPreferences

    /**
     * Starts false, so the password field begins masked; each tap on ivPasswordShow flips it.
     */
    var isPasswordShowing = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_link_email_address)
        userPreferences = UserPreferences(this)
        val mainRepository = MainRepository(userPreferences, UserDatabase(this))
        val viewModelProviderFactory =
            MainViewmodelProviderFactory(application, mainRepository)

        // The factory supplies the application and repository, which MainViewModel needs to be
        // constructed through ViewModelProvider.
        viewModel = ViewModelProvider(this, viewModelProviderFactory)[MainViewModel::class.java]

        disableRequestButton()

        addOnClickListeners()

        initResponseHandlers()

        addTextChangeListeners()

        // Load the stored user id for the link request
        lifecycleScope.launch {
            // first() suspends until the preference flow emits once, then the coroutine finishes.
            // The assignment runs asynchronously, so onCreate returns before userIdString is set.
            userIdString = userPreferences.user_id.first().toString()
        }


    }

    private fun initResponseHandlers() {
        // The observer is bound to this activity's lifecycle, so it stops receiving Resource
        // updates once the activity is destroyed.
        viewModel.addEmailLiveData.observe(this,{
            when (it) {
                is Resource.Success -> {
                    if (it.data != null) {
                        // The comparison ignores case, so "OK" or "Ok" also opens the OTP screen.
                        // A Success with null data or any other status leaves the user on this
                        // screen with no message.
                        if(it.data!!.status.equals("ok",true)){
                            startActivity(
                                Intent(this, AccountsEnterOtpActivity::class.java)
                                    .putExtra(AccountsEnterOtpActivity.EMAIL_ID,emailString)
                                    .putExtra(AccountsEnterOtpActivity.PASSWORD,passwordString)
                                    .putExtra("from_page",FROM_PAGE.LINK_EMAIL)
                            )
                        }
                    }
                }
                is Resource.Error -> {

                    // The error toast appears only when the Resource carries a message; an Error
                    // with a null message is silent.
                    it.message?.let {
                        Toast.makeText(this,it.toString(),Toast.LENGTH_LONG).show()
                    }



                }
                is Resource.Loading -> {
                    it.message
                }
            }
        })
    }

    private fun addOnClickListeners() {

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            onBackPressed()
        }

        findViewById<ImageView>(R.id.ivPasswordShow).setOnClickListener {
            // Worked trace: the flag starts false, so the first tap makes it true, the else branch
            // runs, the password shows as plain text, and the open-eye icon appears. A second tap
            // masks it again.
            isPasswordShowing=!isPasswordShowing

            if(!isPasswordShowing){

                // Combining the text class with the password variation is what masks the
                // characters; the text class alone in the else branch shows them.
                findViewById<AppCompatEditText>(R.id.etEmailPassword).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                findViewById<ImageView>(R.id.ivPasswordShow).setImageResource(R.drawable.ic_eye_close)

            }
            else{
                findViewById<AppCompatEditText>(R.id.etEmailPassword).inputType = InputType.TYPE_CLASS_TEXT
                findViewById<ImageView>(R.id.ivPasswordShow).setImageResource(R.drawable.ic_eye_open)


            }

        }

        findViewById<AppCompatButton>(R.id.btnRequestOtp).setOnClickListener {
            validateData()
        }

    }

    /**
     * The checks run in a fixed order, and each stops at its first failure, so only one error
     * banner shows at a time. For example, an empty confirm field reports that error even when the
     * password is also empty.
     */
    private fun validateData() {

        if(emailString.isEmpty()){
            setEmailError("Please Enter Email")
            return
        }

        if(confirmEmailString.isEmpty()){
            setConfirmEmailError("Please Cofirm Email")
            return
        }

        if(emailString!=confirmEmailString){
            setConfirmEmailError("Email do not match")
            return
        }

        if(passwordString.isEmpty()){
            setPasswordEmailError("Please Enter password")
            return
        }


        callLinkEmailApi()

    }

    private fun callLinkEmailApi() {
        // The null and false arguments are passed as fixed values; only the email, password and
        // stored user id come from this screen.
        val addEmailRequest= AddEmailRequest(
            null,
            false,
            emailString,
            passwordString,
            userIdString
        )
        viewModel.addEmail(addEmailRequest)
    }

    private fun addTextChangeListeners() {

        findViewById<AppCompatEditText>(R.id.etEmail).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }


            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // For a null Editable, Kotlin's toString gives the text "null", not an empty
                // string.
                emailString = s.toString()

                validateButton()

                // Any edit to any field clears all three error banners, so a message from the last
                // validateData run disappears as soon as the user types.
                removeEmailError()
                removeConfirmEmailError()
                removePasswordEmailError()
            }
        })

        findViewById<AppCompatEditText>(R.id.etConfirmEmail).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }


            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                confirmEmailString = s.toString()

                validateButton()

                removeEmailError()
                removeConfirmEmailError()
                removePasswordEmailError()
            }
        })

        findViewById<AppCompatEditText>(R.id.etEmailPassword).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }


            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                passwordString=s.toString()

                validateButton()
                removeEmailError()
                removeConfirmEmailError()
                removePasswordEmailError()
            }
        })



    }

    private fun validateButton() {

        // The button turns active once all three strings are non-empty. Whether the two emails
        // match is checked only later, in validateData.
        if(emailString.length>0&&confirmEmailString.length>0&&passwordString.length>0){
            enableRequestButton()
        }
        else{
            disableRequestButton()
        }
    }

    private fun setEmailError(error:String) {

        findViewById<LinearLayout>(R.id.llErrorEmail).visibility=View.VISIBLE
        findViewById<TextView>(R.id.tvEmailError).text=error

    }

    private fun removeEmailError() {
        findViewById<LinearLayout>(R.id.llErrorEmail).visibility=View.GONE
        findViewById<TextView>(R.id.tvEmailError).text=""

    }

    private fun setConfirmEmailError(error:String) {

        findViewById<LinearLayout>(R.id.llErrorConfirmEmail).visibility=View.VISIBLE
        findViewById<TextView>(R.id.tvEmailConfirmError).text=error

    }

    private fun removeConfirmEmailError() {
        findViewById<LinearLayout>(R.id.llErrorConfirmEmail).visibility=View.GONE
        findViewById<TextView>(R.id.tvEmailConfirmError).text=""

    }

    private fun setPasswordEmailError(error:String) {
        findViewById<LinearLayout>(R.id.llErrorEmailPassword).visibility=View.VISIBLE
        findViewById<TextView>(R.id.tvEmailPasswordError).text=error
    }

    private fun removePasswordEmailError() {
        findViewById<LinearLayout>(R.id.llErrorEmailPassword).visibility=View.GONE
        findViewById<TextView>(R.id.tvEmailPasswordError).text=""
    }




    private fun disableRequestButton() {
        // The two writes need to stay paired: alpha only dims the button for display, while
        // isClickable decides whether taps reach the listener that calls validateData.
        this.findViewById<AppCompatButton>(R.id.btnRequestOtp)!!.alpha = .5f
        this.findViewById<AppCompatButton>(R.id.btnRequestOtp)!!.isClickable = false
    }

    private fun enableRequestButton() {
        this.findViewById<AppCompatButton>(R.id.btnRequestOtp)!!.alpha = 1f
        this.findViewById<AppCompatButton>(R.id.btnRequestOtp)!!.isClickable = true
    }


}
