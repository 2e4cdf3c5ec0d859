/*
 * When a view is clicked, opens a bottom-sheet date picker that starts on the activity's stored
 * dobDate and cannot go past today. It writes a d/M/yyyy string into activity.dobString when the
 * sheet opens and again on every date change. Each change also puts a dd/MM/yyyy date into the
 * etDate field. activity.dobDate must be set before the first click, since the picker is seeded
 * from it.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.Users

import android.util.Log
import android.view.View
import android.widget.DatePicker

import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lanveren.drtrustscaleconnect.ConvertUtils
import com.lanveren.drtrustscaleconnect.R

import java.util.Calendar

class DobClickListener (private val activity: EditUsersActivity) : View.OnClickListener {
    override fun onClick(view: View?) {



        //init default date as current
        val cal = Calendar.getInstance()
        val year = cal.get(Calendar.YEAR)
        val month = cal.get(Calendar.MONTH)
        val day = cal.get(Calendar.DAY_OF_MONTH)

        Log.d("DATEPIC", "onCreate: ")
        val dobCalendar = Calendar.getInstance()
        val dateTxt = ConvertUtils.getFormattedDateFromDate(activity.dobDate, "dd MMMM, yyyy")
        // Calendar months are zero-based, so one is added for the string; for example, 5 March
        // 2000 gives MONTH 2 and "5/3/2000".
        dobCalendar.timeInMillis = activity.dobDate.time
        activity.dobString="${dobCalendar.get(Calendar.DAY_OF_MONTH)}/${dobCalendar.get(Calendar.MONTH) + 1}/${dobCalendar.get(
            Calendar.YEAR)}"
        //init default date to date picker
        val dobPicker = activity.findViewById<View>(R.id.dpDobPicker) as DatePicker
        dobPicker.init(dobCalendar.get(Calendar.YEAR), dobCalendar.get(Calendar.MONTH), dobCalendar.get(Calendar.DAY_OF_MONTH),object :DatePicker.OnDateChangedListener{
            override fun onDateChanged(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                Log.d("Date","Year=$year Month=${monthOfYear + 1} day=$dayOfMonth")
                val calendar = Calendar.getInstance()
                // Only the date fields are set, so the time of day is still the current time.
                calendar.set(year, monthOfYear, dayOfMonth)
                activity.dobString="$dayOfMonth/${monthOfYear + 1}/$year"
                val date = calendar.getTime()
                val dateTxt: String = ConvertUtils.getFormattedDateFromDate(date, "dd/MM/yyyy")
                activity.findViewById<AppCompatEditText>(R.id.etDate).setText(dateTxt)
            }
        })
        val dpd = activity.findViewById<View>(R.id.dpDobPicker) as DatePicker
        // A max date of now blocks picking a birth date in the future.
        dpd.maxDate = System.currentTimeMillis()
        val flBottomSheet = activity.findViewById<ConstraintLayout>(R.id.date_picker_bottom_sheet)
        // The !! throws if the layout has no date_picker_bottom_sheet view.
        activity.bottomSheetBehavior = BottomSheetBehavior.from(flBottomSheet!!)

        // Expanding the sheet makes the picker visible.
        activity.bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
    }

}
