package com.lanveren.drtrustscaleconnect.ui.activities.registration

import android.util.Log
import android.view.View
import android.widget.DatePicker
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lanveren.drtrustscaleconnect.ConvertUtils
import com.lanveren.drtrustscaleconnect.R
import java.util.Calendar

/**
 * Handles the click event for the Date of Birth (DOB) field.
 * Initializes and displays the DatePicker in a bottom sheet.
 */
internal class DobClickListener(private val activity: ProfileDetailSelectActivity) : View.OnClickListener {

    /**
     * Called when the DOB field is clicked.
     * Sets up the DatePicker, updates the EditText, and opens the bottom sheet.
     */
    override fun onClick(view: View?) {
        val year: Int
        val month: Int
        val day: Int
        val calendar = Calendar.getInstance() // Calendar instance for DatePicker

        // Current calendar values (not used further)

        val c = Calendar.getInstance()
        year = c[Calendar.YEAR]
        month = c[Calendar.MONTH]
        day = c[Calendar.DAY_OF_MONTH]

        // Debug log
        Log.d("DATEPIC", "onCreate: ")

        // Format and display current date in the EditText

        val dateFormat = "dd/MM/yyyy"
        // An empty field shows today's date as soon as the sheet opens, before anything is picked.
        val strDate = ConvertUtils.getFormattedDateFromDate(calendar.getTime(), dateFormat)
        val etDate = activity.findViewById<AppCompatEditText>(R.id.etDate)
        if (etDate.text.isNullOrEmpty()) etDate.setText(strDate)

        // Format date in long format (result not used)

        val dateLongFormat = "dd MMMM, yyyy"
        ConvertUtils.getFormattedDateFromDate(calendar.getTime(), dateLongFormat)

        // This resets the calendar to now, so the picker opens on today's date.
        calendar.setTimeInMillis(System.currentTimeMillis())
        // Initialize DatePicker with current date
        val datePicker = activity.findViewById<DatePicker>(R.id.dpDobPicker)
        // Calendar.MONTH is zero-based, which matches the month the DatePicker expects.
        datePicker.init(calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH],
            object : DatePicker.OnDateChangedListener {
                override fun onDateChanged(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
                    // Logging lambda, created but never invoked
                    object : Function0<Int?> {
                        override fun invoke(): Int? {
                            return Log.d("Date", "Year=" + year + " Month=" + (month + 1) + " day=" + dayOfMonth)
                        }
                    }
                    // Log selected date
                    Log.d("Date", "Year=" + year + " Month=" + (month + 1) + " day=" + dayOfMonth)
                    val mCalendar = Calendar.getInstance()
                    // The month is still zero-based here; only the strings add 1.
                    mCalendar.set(year, month, dayOfMonth)
                    // Store selected DOB as string
                    activity.dobString = dayOfMonth.toString() + "/" + (month + 1) + "/" + year
                    // Format and set DOB in EditText
                    val strDate = ConvertUtils.getFormattedDateFromDate(mCalendar.getTime(), dateFormat)
                    // The field is zero-padded, so 5 March 1990 shows as "05/03/1990" while
                    // dobString holds "5/3/1990". dobString is set only on a change; on the first
                    // open the field shows today while dobString stays empty.
                    activity.findViewById<AppCompatEditText>(R.id.etDate).setText(strDate)
                }
            })
        // Prevent selection of future dates
        datePicker.setMaxDate(System.currentTimeMillis())
        // Show bottom sheet for date selection
        activity.bottomSheetBehavior =
            BottomSheetBehavior.from<ConstraintLayout?>(activity.findViewById<ConstraintLayout?>(R.id.date_picker_bottom_sheet)!!)
        // The behavior is looked up again and reassigned on every click.
        activity.bottomSheetBehavior!!.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

}
