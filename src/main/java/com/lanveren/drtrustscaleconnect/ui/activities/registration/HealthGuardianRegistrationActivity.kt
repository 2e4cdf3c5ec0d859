/*
 * Registration screen for a health guardian. It inflates its layout and makes the close icon act
 * like the back button. It fills a guardian-type spinner, and each selection changes which
 * type-specific form sections are visible. Each selection first hides all four sections and then
 * shows only those for the chosen position, so fields from an earlier choice never stay on screen.
 * initSpinner runs after setContentView because it uses the synthetic view references from that
 * layout.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.registration

import android.os.Bundle
import android.view.View
import android.widget.AdapterView

import androidx.appcompat.app.AppCompatActivity

import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.adapters.GuardianTypeSpinnerAdapter
import com.lanveren.drtrustscaleconnect.models.GuardianTypes

import kotlinx.android.synthetic.main.activity_health_guardian_registration.*

class HealthGuardianRegistrationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_health_guardian_registration)
        ivClose.setOnClickListener {
            onBackPressed()
        }

        initSpinner()
    }

    private fun initSpinner() {
        // The !! makes a null list from GuardianTypes.getList() throw here, during onCreate.
        var adapter = GuardianTypeSpinnerAdapter(this, GuardianTypes.getList()!!)
        spGuardianType.adapter = adapter
        adapter.setDropDownViewResource(R.layout.spinner_dropdown)

        spGuardianType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Nothing changes when no item is selected, so the sections keep their last
            // visibility.
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Hide every type-specific section, then show the ones for the selected type
                llDoctorData.visibility = View.GONE
                text_input_about_practice.visibility = View.GONE
                llNutritionistData.visibility = View.GONE
                llFitnessTrainer.visibility = View.GONE

                // Example: position 3 shows the nutritionist section and the about-practice field.
                // Position 4 shows only the fitness trainer section, without the about-practice
                // field.
                when(position) {
                    // Position 0 leaves all four sections hidden.
                    0 -> {
                    }
                    1 -> {
                        llDoctorData.visibility = View.VISIBLE
                        text_input_about_practice.visibility = View.VISIBLE
                    }
                    // Positions 1 and 2 show the same doctor section and about-practice field.
                    2 -> {
                        llDoctorData.visibility = View.VISIBLE
                        text_input_about_practice.visibility = View.VISIBLE
                    }
                    3 -> {
                        llNutritionistData.visibility = View.VISIBLE
                        text_input_about_practice.visibility = View.VISIBLE
                    }
                    4 -> {
                        llFitnessTrainer.visibility = View.VISIBLE
                    }
                }

            }

        }
    }
}
