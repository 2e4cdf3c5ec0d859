/*
 * Registration screen that collects a first name, a last name and a profile type, then opens the
 * next screen. The two checkboxes act as a mutually exclusive pair through their change listeners,
 * which also keep profile in step. Each text watcher copies its name into a field and clears both
 * errors. Continue runs validateNames and then starts the patient detail screen with the names, or
 * the guardian screen without them.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.registration

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import butterknife.ButterKnife

import com.lanveren.drtrustscaleconnect.R
import kotlinx.android.synthetic.main.activity_user_registration.*

class UserRegistrationActivity : AppCompatActivity() {
    
    var profile:PROFILE_SELECT?=null
    var firstNameString=""
    var lastNameString=""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_registration)
        ButterKnife.bind(this)

        // Starts as PATIENT to match the patient box that is pre-checked below.
        profile=PROFILE_SELECT.PATIENT

        ivClose.setOnClickListener {
            onBackPressed()
        }

        cbPatient.isChecked=true
        cbPatient.setOnCheckedChangeListener { compoundButton, b ->
            cbPatient.isChecked=b
            cbHealthGuardian.isChecked=!b
            // This must run after the line above, because setting the guardian box fires its
            // listener, which sets GUARDIAN whatever its state; this assignment then overwrites
            // that value.
            profile=if(b) PROFILE_SELECT.PATIENT else PROFILE_SELECT.GUARDIAN
        }

        // Only user taps are blocked, so the patient listener can still check this box in code,
        // and unchecking patient switches the profile to guardian.
        cbHealthGuardian.isEnabled=false
        cbHealthGuardian.isClickable=false
        cbHealthGuardian.alpha=0.5f
        cbHealthGuardian.setOnCheckedChangeListener { compoundButton, b ->
            cbPatient.isChecked=!b
            cbHealthGuardian.isChecked=b
            profile=PROFILE_SELECT.GUARDIAN
        }



        etFirstName.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // An edit to either field clears both errors, since validateNames marks only one
                // field at a time.
                text_input_firstName.error=null
                text_input_last_name.error=null
                firstNameString=s.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        etEnterYourLastName.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                text_input_firstName.error=null
                text_input_last_name.error=null
                lastNameString=s.toString()

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        btnContinueToProfileSettings.setOnClickListener {

            // validateNames reads the names from the fields, but the extras use the stored
            // strings; afterTextChanged keeps the two equal.
            if(validateNames()){
                when(profile){
                    PROFILE_SELECT.PATIENT->{
                        startActivity(Intent(this,ProfileDetailSelectActivity::class.java).putExtra(ProfileDetailSelectActivity.FIRST_NAME,firstNameString).putExtra(ProfileDetailSelectActivity.LAST_NAME,lastNameString))
                    }
                    PROFILE_SELECT.GUARDIAN ->{
                        // The guardian path passes no name extras.
                        startActivity(Intent(this,HealthGuardianRegistrationActivity::class.java))
                    }
                    else -> {}
                }
            }

        }
    }

    private fun validateNames(): Boolean {
        val yourFristName: String = etFirstName.text.toString()
        val yourLastName: String = etEnterYourLastName.text.toString()
        
        // The checks run in order and stop at the first failure, so only one error shows at a
        // time; a name made only of spaces is not empty and passes.
        if (yourFristName.isEmpty()) {
            text_input_firstName.error = "Enter First Name"
            return false
        } else if (yourLastName.isEmpty()) {
            text_input_last_name.error = "Enter Last Name"
            return false
        } else if (profile==null) {
            Toast.makeText(this, "Please Select Profile", Toast.LENGTH_SHORT).show()
            return false
        } else {
            return true
        }
    }
}
