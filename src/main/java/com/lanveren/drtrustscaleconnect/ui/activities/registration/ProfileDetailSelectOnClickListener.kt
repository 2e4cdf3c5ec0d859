/*
 * Drives the date-of-birth bottom sheet on the profile details screen. A click prepares the date
 * picker, fills the date field if it is empty, and expands the sheet. The inner listener then
 * writes each picked date into the activity's dobString. Both parts reach the activity's views
 * through findViewById, so the activity's layout must already be set.
 */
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
 * Opens the date-of-birth bottom sheet. Every click resets the picker to today; the field is set to
 * today only while empty, so an earlier pick stays shown.
 */
internal class ProfileDetailSelectOnClickListener(val activity: ProfileDetailSelectActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val c = Calendar.getInstance()
        val year = c[Calendar.YEAR]
        val month = c[Calendar.MONTH]
        val day = c[Calendar.DAY_OF_MONTH]

        Log.d("DATEPIC", "onCreate: ")
        val calander = Calendar.getInstance()
        val date = calander.time
        val etDate = activity.findViewById<AppCompatEditText>(R.id.etDate)
        // The dd/MM/yyyy pattern pads day and month to two digits, so the 7th of March shows as
        // 07/03 followed by the year.
        if (etDate.text.isNullOrEmpty()) etDate.setText(ConvertUtils.getFormattedDateFromDate(date, "dd/MM/yyyy"))
        val selectedDate = ConvertUtils.getFormattedDateFromDate(date, "dd MMMM, yyyy")

        calander.timeInMillis = System.currentTimeMillis()

        // init both sets the shown date and attaches the change listener, so any earlier position
        // of the picker is replaced by today's date.
        activity.findViewById<DatePicker>(R.id.dpDobPicker).init(
            calander.get(Calendar.YEAR), calander.get(Calendar.MONTH),
            calander.get(Calendar.DAY_OF_MONTH), DateChangedListener()
        )

        // Capping the picker at the current moment means a birth date in the future cannot be
        // chosen.
        activity.findViewById<DatePicker>(R.id.dpDobPicker).maxDate=System.currentTimeMillis()

        val bottomSheet: ConstraintLayout = activity.findViewById(R.id.date_picker_bottom_sheet)

        activity.bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        // The behavior is stored on the activity and assigned just above, so it is non-null here;
        // expanding it slides the sheet open.
        activity.bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Declared inner so it can reach the enclosing listener's activity.
     */
    private inner class DateChangedListener :
        DatePicker.OnDateChangedListener {
        override fun onDateChanged(
            view: DatePicker?,
            year: Int,
            monthOfYear: Int,
            dayOfMonth: Int
        ) {
            // DatePicker months are zero-based, so March arrives as 2 and is shown as 3.
            val month = monthOfYear + 1
            Log.d("Date", "Year=" + year + " Month=" + month + " day=" + dayOfMonth)



            val calander = Calendar.getInstance()
            // Calendar also counts months from zero, so monthOfYear goes in unchanged; only year,
            // month and day are set, and the time of day stays at now.
            calander[year, monthOfYear] = dayOfMonth

            // No zero padding is applied, so the 5th of March gives "5/3/" followed by the year.
            activity.dobString = "$dayOfMonth/$month/$year"

            val date = calander.time
            val etDate = activity.findViewById<AppCompatEditText>(R.id.etDate)
        if (etDate.text.isNullOrEmpty()) etDate.setText(ConvertUtils.getFormattedDateFromDate(date, "dd/MM/yyyy"))
        }
    }
}
