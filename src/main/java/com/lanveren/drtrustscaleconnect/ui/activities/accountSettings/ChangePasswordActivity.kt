/*
 * Runs a change-password screen: it collects the current, new and confirm passwords, gives live
 * feedback on the strength of the new password, and sends a change request through the shared view
 * model. onCreate builds the repository and view model, reads the stored user id in a coroutine,
 * and wires the text watchers, click listeners and the LiveData observer. Each keystroke updates a
 * cached string field, clears the error rows and reruns the strength checks, which toggle the
 * confirm button. A confirm click checks for empty and matching fields before sending the request.
 * An "ok" reply expands a bottom sheet and locks the inputs, and its Done button goes to
 * HomeActivity.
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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.db.UserPreferences
import com.lanveren.drtrustscaleconnect.db.room.UserDatabase
import com.lanveren.drtrustscaleconnect.models.requests.ChangePasswordRequest
import com.lanveren.drtrustscaleconnect.network.Resource
import com.lanveren.drtrustscaleconnect.repository.MainRepository
import com.lanveren.drtrustscaleconnect.ui.activities.HomeActivity
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewModel
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewmodelProviderFactory

import java.util.regex.Pattern

import kotlinx.android.synthetic.main.activity_change_password.*
import kotlinx.coroutines.flow.first

class ChangePasswordActivity : AppCompatActivity() {

    /**
     * Built in onCreate from MainViewmodelProviderFactory; its changePasswordLiveData carries the
     * server reply back to initResponseHandlers.
     */
    lateinit var viewModel: MainViewModel
    /**
     * Assigned in onCreate after the observer is registered; LiveData delivers to an activity
     * observer only once the activity is started, by which point this has been set.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null

    protected lateinit var userPreferences: UserPreferences

    /**
     * Copies of the three fields' text, kept current by the text watchers; validation and the
     * request read these instead of the views.
     */
    var passwordString = ""
    var newPasswordString = ""
    var confirmNewPasswordString = ""

    /**
     * True means the matching field is masked; each eye tap flips its flag before the input type
     * is chosen.
     */
    var isPasswordShowing = true
    var isNewPasswordShowing = true
    var isConfirmPasswordShowing = true
    /**
     * Stays empty until the coroutine in onCreate reads the stored id, so a request sent before
     * then carries an empty userId.
     */
    var userIdString = ""

    var isAllValid = false

    /**
     * Accepts any 8 to 16 characters; "." does not match line terminators.
     */
    private val PASSWORD_PATTERN_RANGE = Pattern.compile("^.{8,16}$")


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)

        userPreferences = UserPreferences(this)

        // The confirm button starts dimmed until validateToImages finds all four strength rules
        // met.
        btnConfirmResetPassword.alpha = 0.5f
        btnConfirmResetPassword.isClickable = false

        val mainRepository = MainRepository(userPreferences, UserDatabase(this))
        val viewModelProvider = MainViewmodelProviderFactory(application, mainRepository)
        viewModel = ViewModelProvider(this, viewModelProvider).get(MainViewModel::class.java)

        // first() takes the first value the user_id flow emits and stores it as text.
        lifecycleScope.launchWhenCreated {
            userIdString = userPreferences.user_id.first().toString()
        }

        // These three need viewModel and the synthetic views, so they run after setContentView and
        // the view model setup.
        addTextChangeListeners()
        addOnClickListeners()
        initResponseHandlers()

        bottomSheetBehavior = BottomSheetBehavior.from(bottombar_password_updated)
        btnDone.setOnClickListener {
            startActivity(Intent(this@ChangePasswordActivity, HomeActivity::class.java))
            finish()
        }

    }

    /**
     * Observes with this activity as lifecycle owner, so updates stop when it is destroyed.
     */
    private fun initResponseHandlers() {
        viewModel.changePasswordLiveData.observe(this, Observer { response ->
            when (response) {
                is Resource.Success -> {
                    response.data?.let { changePasswordResponse ->
                        if (changePasswordResponse.status.equals("ok", true)) {
                            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
                            makeBackgroundUneditable()
                        }
                    }
                }

                is Resource.Error -> {
                    // Only errors that carry a message produce a toast.
                    response.message?.let {
                        Toast.makeText(this, it, Toast.LENGTH_LONG).show()
                    }
                }

                is Resource.Loading -> {
                    response.message
                }
            }
        })
    }

    private fun addOnClickListeners() {
        ivClose.setOnClickListener {
            onBackPressed()
        }

        btnConfirmResetPassword.setOnClickListener {
            validatePasswords()
        }

        // Masked is TEXT class plus the PASSWORD variation, and plain is TEXT class alone; the
        // caret is moved back to the end after the input type changes. The other two eye buttons
        // repeat this pattern for their own fields.
        ivCurrentPasswordShow.setOnClickListener {
            isPasswordShowing = !isPasswordShowing
            if (isPasswordShowing) {
                etCurrentPassword.setInputType(
                    InputType.TYPE_CLASS_TEXT
                            or InputType.TYPE_TEXT_VARIATION_PASSWORD
                )
                etCurrentPassword.setSelection(etCurrentPassword.getText()!!.length)
                ivCurrentPasswordShow.setImageResource(R.drawable.ic_eye_close)

            } else {
                etCurrentPassword.inputType = InputType.TYPE_CLASS_TEXT
                etCurrentPassword.setSelection(etCurrentPassword.getText()!!.length)
                ivCurrentPasswordShow.setImageResource(R.drawable.ic_eye_open)
            }
        }

        ivNewPasswordShow.setOnClickListener {
            isNewPasswordShowing = !isNewPasswordShowing
            if (isNewPasswordShowing) {
                etNewPassword.setInputType(
                    InputType.TYPE_CLASS_TEXT
                            or InputType.TYPE_TEXT_VARIATION_PASSWORD
                )
                etNewPassword.setSelection(etNewPassword.getText()!!.length)
                ivNewPasswordShow.setImageResource(R.drawable.ic_eye_close)

            } else {
                etNewPassword.inputType = InputType.TYPE_CLASS_TEXT
                etNewPassword.setSelection(etNewPassword.getText()!!.length)
                ivNewPasswordShow.setImageResource(R.drawable.ic_eye_open)
            }
        }

        ivConfirmPasswordShow.setOnClickListener {
            isConfirmPasswordShowing = !isConfirmPasswordShowing
            if (isConfirmPasswordShowing) {
                etConfirmPassword.setInputType(
                    InputType.TYPE_CLASS_TEXT
                            or InputType.TYPE_TEXT_VARIATION_PASSWORD
                )
                etConfirmPassword.setSelection(etConfirmPassword.getText()!!.length)
                ivConfirmPasswordShow.setImageResource(R.drawable.ic_eye_close)

            } else {
                etConfirmPassword.inputType = InputType.TYPE_CLASS_TEXT
                etConfirmPassword.setSelection(etConfirmPassword.getText()!!.length)
                ivConfirmPasswordShow.setImageResource(R.drawable.ic_eye_open)
            }
        }
    }

    /**
     * Checks run in field order and stop at the first failure, so only one error row shows at a
     * time. For example, an empty current password with the other two filled shows only the
     * current-password error. Strength rules are not rechecked here.
     */
    private fun validatePasswords() {
        if (passwordString.isEmpty()) {
            setCurrectPasswordError("Please Enter Password")
            return
        }
        if (newPasswordString.isEmpty()) {
            setNewPasswordError("Please Enter new password")
            return
        }
        if (confirmNewPasswordString.isEmpty()) {
            setConfirmPasswordError("Please Enter new password")
            return
        }
        if (newPasswordString != confirmNewPasswordString) {
            setConfirmPasswordError("The passwords do not match")
            return
        }

        callChangePasswordApi()
    }

    /**
     * confirmPassword equals newPassword here because validatePasswords has already required them
     * to match.
     */
    private fun callChangePasswordApi() {
        viewModel.changePassword(
            ChangePasswordRequest(
                confirmPassword = confirmNewPasswordString,
                newPassword = newPasswordString,
                oldPassword = passwordString,
                userId = userIdString
            )
        )
    }


    /**
     * Each set/remove pair shows or hides one field's error row and sets or clears its text.
     */
    private fun setCurrectPasswordError(s: String) {
        llErrorCurrentPassword.visibility = View.VISIBLE
        tvCurrentPasswordError.text = s
    }

    private fun removeCurrectPasswordError() {
        llErrorCurrentPassword.visibility = View.GONE
        tvCurrentPasswordError.text = ""
    }


    private fun setNewPasswordError(s: String) {
        llErrorNewPassword.visibility = View.VISIBLE
        tvNewPasswordError.text = s
    }

    private fun removeNewPasswordError() {
        llErrorNewPassword.visibility = View.GONE
        tvNewPasswordError.text = ""
    }

    private fun setConfirmPasswordError(s: String) {
        llErrorConfirmNewPassword.visibility = View.VISIBLE
        tvConfirmNewPasswordError.text = s
    }

    private fun removeConfirmNewPasswordError() {
        llErrorConfirmNewPassword.visibility = View.GONE
        tvConfirmNewPasswordError.text = ""
    }

    /**
     * All three watchers do the same thing: store the text, clear every error row, and rerun
     * validateToImages. So any edit hides all errors, and current or confirm edits still recheck
     * the new password's strength.
     */
    private fun addTextChangeListeners() {
        etCurrentPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                passwordString = s.toString()
                removeCurrectPasswordError()
                removeNewPasswordError()
                removeConfirmNewPasswordError()
                validateToImages()
            }

        })

        etNewPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                newPasswordString = s.toString()
                removeCurrectPasswordError()
                removeNewPasswordError()
                removeConfirmNewPasswordError()
                validateToImages()
            }

        })

        etConfirmPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                confirmNewPasswordString = s.toString()
                removeCurrectPasswordError()
                removeNewPasswordError()
                removeConfirmNewPasswordError()
                validateToImages()
            }

        })
    }


    /**
     * Reads only newPasswordString. Each of four rules shows its tick icon and brightens its label
     * to full alpha, and the confirm button is enabled only when all four hold. The empty case
     * hides every icon, but execution then continues into the checks below.
     */
    private fun validateToImages() {
        if (newPasswordString.isEmpty()) {
            ivUpperCase.visibility = View.GONE
            ivNumber.visibility = View.GONE
            ivSecialCharacter.visibility = View.GONE
            ivCharacterLimit.visibility = View.GONE
            tvUpperCase.alpha = 0.5f
            tvNumber.alpha = 0.5f
            tvSpecialCharacter.alpha = 0.5f
            tvRangeCharacters.alpha = 0.5f
            isAllValid = false

        }
        // Reset first, then any upper-case character anywhere turns the rule on. "abc" leaves it
        // off, while "aBc" turns it on.
        ivUpperCase.visibility = View.INVISIBLE
        tvUpperCase.alpha = 0.5f
        var hasUpperCase = false
        for (c in newPasswordString) {
            if (c.isUpperCase()) {
                ivUpperCase.visibility = View.VISIBLE
                tvUpperCase.alpha = 1.0f
                hasUpperCase = true
            }
        }

        // Same reset-then-scan approach for digits, using Char.isDigit.
        ivNumber.visibility = View.INVISIBLE
        tvNumber.alpha = 0.5f
        var hasNumber = false
        for (c in newPasswordString) {
            if (c.isDigit()) {
                ivNumber.visibility = View.VISIBLE
                tvNumber.alpha = 1.0f
                hasNumber = true
            }
        }

        // Matches when at least one listed symbol appears anywhere in the string, since both ends
        // are wrapped in ".*". "Abc1!" matches through "!".
        val p = Pattern.compile(".*[~!@#\$%\\^&*()\\-_=+\\|\\[{\\]};:'\",<.>/?].*", Pattern.CASE_INSENSITIVE)

        var hasSpecialCharacter: Boolean = false
        if (p.matcher(newPasswordString).matches()) {
            ivSecialCharacter.visibility = View.VISIBLE
            tvSpecialCharacter.alpha = 1.0f
            hasSpecialCharacter = true
        } else {
            ivSecialCharacter.visibility = View.GONE
            tvSpecialCharacter.alpha = 0.5f
        }

        var isInRange: Boolean = false
        // Uses the 8 to 16 length pattern: "Ab1!" (4 chars) fails and "Abcdef1!" (8 chars) passes.
        if (PASSWORD_PATTERN_RANGE.matcher(newPasswordString).matches()) {
            ivCharacterLimit.visibility = View.VISIBLE
            tvRangeCharacters.alpha = 1.0f
            isInRange = true
        }else{
            ivCharacterLimit.visibility = View.GONE
            tvRangeCharacters.alpha = 0.5f
        }

        // Example: "Abcdef1!" has an upper case letter, a digit, a symbol and 8 characters, so the
        // button turns on. "abcdef1!" lacks an upper case letter, so the button stays dimmed.
        if (hasUpperCase && hasNumber && hasSpecialCharacter && isInRange){
            btnConfirmResetPassword.alpha = 1.0f
            btnConfirmResetPassword.isClickable = true
            isAllValid = true
        }else{
            btnConfirmResetPassword.alpha = 0.5f
            btnConfirmResetPassword.isClickable = false
            isAllValid = false
        }
    }



    /**
     * Called after an "ok" reply so the fields and eye toggles cannot change behind the expanded
     * sheet; the sheet's Done button is then the way forward.
     */
    private fun makeBackgroundUneditable(){
        etCurrentPassword.isEnabled = false
        etNewPassword.isEnabled = false
        etConfirmPassword.isEnabled = false
        ivCurrentPasswordShow.isEnabled = false
        ivNewPasswordShow.isEnabled = false
        ivConfirmPasswordShow.isEnabled = false

    }

}
