/*
 * Helpers for converting scale and calendar data: hex strings to integers or byte arrays,
 * kilograms to pounds rounded to one decimal, timestamps and dates to calendar fields or formatted
 * text, and birth dates to ages in whole years. The date helpers go through Calendar and
 * SimpleDateFormat, so they use the device's default time zone and locale. The object also holds
 * two public mutable fields that any caller may change.
 */
package com.lanveren.drtrustscaleconnect

import java.text.DateFormat
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.Period
import java.util.Calendar
import java.util.Date
import java.util.Locale

object ConvertUtils {
    var SCALE_BACK: Boolean = false
    var PRESSED = "1"

    /**
     * Reads the string as base 16, most significant digit first, upper-casing it first so a-f
     * match; for example "1F" gives 1*16+15 = 31.
     */
    fun getDecimal(hex: String): Int {
        var hex = hex
        hex = hex.uppercase()
        var `val` = 0
        val len = hex.length
        for (i in 0 until len) {
            val hexChar = hex[i]
            `val` = `val` * 16 + "0123456789ABCDEF".indexOf(hexChar)
        }
        return `val`
    }

    /**
     * Converts the Hexdata into Byte Data
     *
     */
    fun hexToByteData(hex: String): ByteArray {
        // Two hex characters make one byte, so an odd trailing character is dropped. For example
        // "0AFF" yields 0x0A and 0xFF, and the latter is stored as -1 because Kotlin bytes are
        // signed.
        val outputData = ByteArray(hex.length / 2)
        var j = 0
        var i = 0
        while (i < hex.length - 1) {
            val s = hex.substring(i, i + 2)
            outputData[j] = (s.toInt(16) and 0xff).toByte()
            i += 2
            j++
        }
        return outputData
    }

    /**
     * For example 70 kg gives 154.3235834 before rounding and 154.3 after.
     */
    fun kgToLbConverter(kg: Double): Double {
        val lb = kg * 2.20462262
        return format(lb)
    }

    // Rounds to one decimal place; a zero value is reported as -1
    private fun format(value: Double): Double {
        return if (value != 0.0) {
            // Locale.US fixes the decimal separator as a dot so Double.valueOf can parse the text;
            // DecimalFormat rounds half-even by default.
            val df = DecimalFormat("###.#", DecimalFormatSymbols(Locale.US))
            java.lang.Double.valueOf(df.format(value))
        } else -1.0
    }

    fun getDayFromTimeStamp(timeMillis: Long): Int {
        val calendar = Calendar.getInstance()
        // Uses the default time zone, so the day (1-31) depends on the device's zone.
        calendar.timeInMillis = timeMillis
        return calendar[Calendar.DAY_OF_MONTH]
    }

    fun getDayOfWeekFromDate(yourDate: Date): String {
        val cal = Calendar.getInstance()
        cal.time = yourDate
        // Calendar numbers days from SUNDAY = 1 to SATURDAY = 7; the names returned are English
        // whatever the locale.
        var dayOfWeek = cal[Calendar.DAY_OF_WEEK]
        var day = ""
        when (dayOfWeek) {
            1 -> {
                day = "Sunday"
            }
            2 -> {
                day = "Monday"
            }
            3 -> {
                day = "Tuesday"
            }
            4 -> {
                day = "Wednesday"
            }
            5 -> {
                day = "Thursday"
            }
            6 -> {
                day = "Friday"
            }
            7 -> {
                day = "Saturday"
            }
        }
        return day
    }

    fun getMonthFromTimeStamp(timeMillis: Long): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeMillis
        // Zero-based: January is 0.
        return calendar[Calendar.MONTH]
    }

    fun getFormattedDateFromMillis(timeMillis: Long, dateFormat: String): String {
        val formatter: DateFormat = SimpleDateFormat(dateFormat)
        val calendar = Date(timeMillis)
        println(formatter.format(calendar))
        return formatter.format(calendar)
    }

    fun getFormattedDateFromDate(date: Date, dateFormat: String): String {
        val formatter: DateFormat = SimpleDateFormat(dateFormat)
        return formatter.format(date)
    }

    @Throws(ParseException::class)
    fun getDateFromString(date: String, dateFormat: String): Date {
        val formatter: DateFormat = SimpleDateFormat(dateFormat)
        // Throws ParseException when the start of the text does not match the pattern.
        return formatter.parse(date)
    }

    fun checkDatesAreEqual(startDate: String?, endDate: String?): Boolean {
        val pattern = "dd-MM-yyyy"
        val sdf = SimpleDateFormat(pattern)
        var areEqual = false
        try {
            // The pattern has no time fields, so both strings parse to midnight and equality means
            // the same calendar day; unparseable text is caught below and gives false.
            areEqual = !sdf.parse(startDate).before(sdf.parse(endDate)) && sdf.parse(startDate) == sdf.parse(endDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return areEqual
    }

    fun getAge(year: Int, month: Int, day: Int): String {
        val dob = Calendar.getInstance()
        val today = Calendar.getInstance()
        // Calendar.set(year, month, day) takes a zero-based month, and the time of day stays at
        // the current time.
        dob[year, month] = day
        val todayMonth = today[Calendar.MONTH]
        val dobMonth = dob[Calendar.MONTH]
        var age = today[Calendar.YEAR] - dob[Calendar.YEAR]
        // Subtracts one when this year's birthday has not come yet: a month-5 birthday checked in
        // month 2 with a year difference of 24 gives 23.
        if (dobMonth > todayMonth) {
            age--
        } else if (dobMonth == todayMonth) {
            val todayDay = today[Calendar.DAY_OF_MONTH]
            val dobDay = dob[Calendar.DAY_OF_MONTH]
            if (dobDay > todayDay) {
                age--
            }
        }
        return "" + age.toString()
    }

    fun calculateAge(birthDate: LocalDate?, currentDate: LocalDate?): Int {
        // Counts only completed years: a period of 23 years 11 months gives 23.
        return Period.between(birthDate, currentDate).years
    }
}
