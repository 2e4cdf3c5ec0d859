package com.lanveren.drtrustscaleconnect.ui.activities.registration

import android.util.Log

/**
 * DatePickerLogFunction - Logs selected date values from DatePicker
 *
 * This class overrides the invoke() function to log the year, month (+1),
 * and day of month selected by the user. The month value is incremented by 1
 * because the Calendar month index starts from 0.
 */
internal class DatePickerLogFunction(private val year: Int, private val month: Int, private val dayOfMonth: Int) :
    Function0<Int?> {



    /**
     * The log line is written only when invoke is called, not on construction. The return value is
     * Log.d's result.
     */
    override fun invoke(): Int? {

        return Log.d("Date", "Year=" + year + " Month=" + (month + 1) + " day=" + dayOfMonth)
    }
}
