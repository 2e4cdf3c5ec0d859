/*
 * Collects a phone number for sign-up, asks the view model to send a one-time code, and on success
 * opens VerifyEnterOtpActivity. Each edit to etPhone updates phoneString and the isAllValid flag,
 * and these gate the request button. Clicking the button disables it and passes an OtpRequest with
 * the fixed "+91" code to viewModel.sendOTPAPi. The otpResponse observer then navigates on Success
 * or re-enables the button on Error. onCreate builds the view model through a factory over
 * UserPreferences and UserDatabase, so it exists before the button listener or the observer can
 * run.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.registration

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.material.textfield.TextInputEditText
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.adapters.CountryCodeSpinnerAdapter
import com.lanveren.drtrustscaleconnect.db.UserPreferences
import com.lanveren.drtrustscaleconnect.db.room.UserDatabase
import com.lanveren.drtrustscaleconnect.models.requests.OtpRequest
import com.lanveren.drtrustscaleconnect.network.Resource
import com.lanveren.drtrustscaleconnect.repository.MainRepository
import com.lanveren.drtrustscaleconnect.ui.activities.login.FROM_PAGE
import com.lanveren.drtrustscaleconnect.ui.activities.login.VerifyEnterOtpActivity
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewModel
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewmodelProviderFactory
import kotlinx.android.synthetic.main.activity_registration.*
import java.util.regex.Pattern

class RegistrationActivity : AppCompatActivity() {
    lateinit var viewModel: MainViewModel
    lateinit protected var userPreferences: UserPreferences

    /**
     * ButterKnife fills this field in bind(), and it stays null until then; addTextChangeListener
     * runs after bind and relies on that with !!.
     */
    @BindView(R.id.etPhone)
    @JvmField
    var etPhone: TextInputEditText? = null


    /**
     * True only while phoneString is exactly 10 characters long; the click handler checks it as
     * well as the button's enabled state.
     */
    var isAllValid:Boolean = false

    var phoneString = ""
    var passwordString = ""

    private val TAG = "RegistrationActivity"

    private val PASSWORD_PATTERN: Pattern =
        Pattern.compile("^(?=.*[a-zA-Z])(?=.*[@#$%^&+=])(?=\\S+$).{4,}$")
    private val PASSWORD_PATTERN_UPPER_CASE: Pattern = Pattern.compile("[A-Z ]")
    private val PASSWORD_PATTERN_NUMBER: Pattern = Pattern.compile("[0-9]+")
    private val PASSWORD_PATTERN_SPECIAL_CHARACTERS: Pattern =
        Pattern.compile("[!@#\$%&*()_+=|<>?{}\\[\\]~-]")

    /**
     * Matches a whole string of 8 to 16 characters of any kind except line breaks.
     */
    private val PASSWORD_PATTERN_RANGE: Pattern = Pattern.compile("^.{8,16}\$")


    /**
     * The spinner's only entry; the request below uses "+91" directly rather than reading the
     * spinner.
     */
    private val countryCodeList = arrayOf("+91")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_registration)
        ButterKnife.bind(this)
        userPreferences = UserPreferences(this)
        val db = UserDatabase(this)
        val mainRepository = MainRepository(userPreferences, db)
        val mainViewModelProviderFactory =
            MainViewmodelProviderFactory(application, mainRepository)
        viewModel = ViewModelProvider(
            this,
            mainViewModelProviderFactory
        ).get(MainViewModel::class.java)

        // The button starts disabled until the text watcher sees a 10-character number.
        disableRequestOtp()

        btnRequestOtp.setOnClickListener { if(isAllValid) {
           // Disabling the button at once stops a second tap from sending another request while
           // one is pending; only an Error response enables it again.
           disableRequestOtp()
            val otpRequest = OtpRequest("+91",phoneString,null)
            viewModel.sendOTPAPi(otpRequest)
        } }
        // The observer is tied to this activity's lifecycle. A Success with null data neither
        // navigates nor re-enables the button.
        viewModel.otpResponse.observe(this, {

            when (it) {
                is Resource.Success -> {
                    if (it.data != null) {
                        // The extras carry the registration origin, the phone number and
                        // passwordString under the keys that VerifyEnterOtpActivity defines.
                        val intent = Intent(this, VerifyEnterOtpActivity::class.java).putExtra("from_page",FROM_PAGE.REGISTRATION).putExtra(VerifyEnterOtpActivity.MOBILE_NUMBER,phoneString).putExtra(
                            VerifyEnterOtpActivity.PASSWORD,passwordString)
                        startActivity(intent)
                    }
                }
                is Resource.Error -> {
                    it.message?.let {
                        Toast.makeText(this, it, Toast.LENGTH_LONG).show()
                    }
                   enableRequestOtp()

                }
                is Resource.Loading -> {
                    it.message?.let {
                        Toast.makeText(this, "An error occured: $it", Toast.LENGTH_LONG).show()
                    }
                }
            }


        })
        // The close icon behaves the same as the system back action.
        ivClose.setOnClickListener { this.onBackPressed() }
        setSpanOfTermsTextView()
        addTextChangeListener()

        initSpinner()
    }

    private fun initSpinner() {
        val adapter = CountryCodeSpinnerAdapter(this, countryCodeList)
        spCode.adapter = adapter
        spCode.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    private fun addTextChangeListener() {
        etPhone!!.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                phoneString = s.toString()

                // Only the length is checked, so any 10 characters enable the button while 9 or 11
                // disable it.
                if(phoneString.length==10) {
                    btnRequestOtp.alpha = 1f
                    btnRequestOtp.isEnabled = true
                    isAllValid = true
                }else{
                    btnRequestOtp.alpha = 0.5f
                    btnRequestOtp.isEnabled = false
                    isAllValid = false
                }
            }

        } )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun setSpanOfTermsTextView() {
    }

    private fun validateToImages() {
    }

    /**
     * Half alpha marks the disabled look; enableRequestOtp restores both the alpha and the enabled
     * state.
     */
    private fun disableRequestOtp() {
        btnRequestOtp.alpha = 0.5f
        btnRequestOtp.isEnabled = false
    }

    private fun enableRequestOtp() {
        btnRequestOtp.alpha = 1f
        btnRequestOtp.isEnabled = true
    }

    companion object {
        const val TERMS_CONDITION_REQUEST = 1
    }
}
