package com.lanveren.drtrustscaleconnect.utils

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import com.lanveren.drtrustscaleconnect.ConvertUtils
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.models.realm.bpData
import com.lanveren.drtrustscaleconnect.models.realm.fat_scale_data
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object ListDateUtils {

    private val TAG = "ListDateUtils";

    /**
     * Parsing this string back gives local midnight, so the differences computed from it count
     * whole days.
     */
    private fun currentDate(): String {
        val c = Calendar.getInstance()
        val df = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
        return df.format(c.time)
    }

    /**
     * Assigns a list view type to each record based on its day relative to today
     *
     */
    @SuppressLint("SimpleDateFormat")
    fun <L : List<bpData>> setType(reportsBeans: L): L {
        Log.d(TAG, "setType: " +reportsBeans.size)
        val heads: MutableList<bpData> = ArrayList<bpData>()
        val newDate = currentDate()
        var flag = true //No record from today or later has been marked yet
        var lastMonth = false //An older record has already been seen
        val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
        var d2: Date? = null
        try {
            d2 = sdf.parse("1900-01-01")
        } catch (e: ParseException) {
        }
        val dbSize = reportsBeans.size
        for (i in 0 until dbSize) {

            ConvertUtils.getFormattedDateFromDate(reportsBeans[i].createdAt!!, "dd/MM/yyyy")

            // A null creation date throws here, outside the try, so every record needs one.
            // setTypeFat skips such records instead.
            val curDate = ConvertUtils.getFormattedDateFromDate(reportsBeans[i].createdAt!!, "dd/MM/yyyy")
            Log.d(TAG, "setType: $curDate")

            try {
                //The record date parsed as a time object
                val d1 = sdf.parse(curDate)
                //Today's date parsed as a time object
                val d3 = sdf.parse(newDate)
                Log.d(TAG, "setTypeFat: d1 " +d1+"   d2  "+d3)
                val diff = (d3.time - d1.time).toInt()
                Log.d(TAG, "setTypeFat: diff  "+(d3.time-d1.time)+"      "+diff)
                // 1000*60*60*24 = 86,400,000 ms per day. A record from two days ago gives
                // 172,800,000 / 86,400,000 = 2; future dates give negative values.
                val days = ((d3.time - d1.time) / (1000 * 60 * 60 * 24)).toInt()

                if (days == 0 || days<0) {
                    reportsBeans[i].viewType = 1
                } else if (days >= 1 || days < 0) {
                    reportsBeans[i].viewType = 2
                }

                var lastTime = 2L
                if ((days == 0 || days<0) && flag) {
                    //First record from today or later
                    lastTime = 1L
                    flag = false
                } else if (days >= 1 && !lastMonth) {
                    //First older record
                    d2 = d1
                    lastMonth = true
                } else if (lastMonth) {
                    // By this point d2 was set from an earlier older record, because lastMonth
                    // only becomes true together with that assignment.
                    if (d1.time - d2!!.time != 0L) {
                        //A new day starts
                        lastTime = 3L
                        d2 = d1
                    } else {
                        lastTime = 0L
                    }
                } else {
                    lastTime = 0L
                }
                reportsBeans[i].viewType = lastTime
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return reportsBeans
    }

    /**
     * Assigns a list view type to each record based on its day relative to today
     *
     */
    @SuppressLint("SimpleDateFormat")
    fun <L : List<fat_scale_data>> setTypeFat(reportsBeans: L): L {
        Log.d(TAG, "setTypeFat: " +reportsBeans.size)
        val heads: MutableList<fat_scale_data> = ArrayList<fat_scale_data>()
        val newDate = currentDate()

        var flag = true //No record from today or later has been marked yet
        var lastMonth = false //An older record has already been seen
        val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
        var d2: Date? = null
        try {
            d2 = sdf.parse("1900-01-01")
        } catch (e: ParseException) {
        }
        val dbSize = reportsBeans.size
        for (i in 0 until dbSize) {

            val curDate = reportsBeans[i].createdAt?.let {

                Log.d(TAG, "setTypeFat: date start is " + ConvertUtils.getFormattedDateFromDate(
                    it, "dd/MM/yyyy"))
                ConvertUtils.getFormattedDateFromDate(it, "dd/MM/yyyy")
            } ?: continue

            try {
                //The record date parsed as a time object
                val d1 = sdf.parse(curDate)
                //Today's date parsed as a time object
                val d3 = sdf.parse(newDate)
                val days = ((d3.time - d1.time) / (1000 * 60 * 60 * 24)).toInt()

                if (days == 0 || days<0) {
                    reportsBeans[i].viewType = 1
                } else if (days >= 1 || days < 0) {
                    reportsBeans[i].viewType = 2
                }

                var lastTime = 2L
                if ((days == 0 || days<0) && flag) {
                    //First record from today or later
                    lastTime = 1L
                    flag = false
                } else if (days >= 1 && !lastMonth) {
                    //First older record
                    d2 = d1
                    lastMonth = true
                } else if (lastMonth) {
                    if (d1.time - d2!!.time != 0L) {
                        //A new day starts
                        lastTime = 3L
                        d2 = d1
                    } else {
                        lastTime = 0L
                    }
                } else {
                    lastTime = 0L
                }
                reportsBeans[i].viewType = lastTime
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return reportsBeans
    }

    fun getDateDifference(){

    }

    fun getMeasureResultLevel(context: Context, info:bpData):String {
        // Values are truncated after parsing, so 128.7 counts as 128. A null value throws.
        val sys = info.sys?.toDouble()?.toInt()!!
        val dia = info.dia?.toDouble()?.toInt()!!
        Log.d(TAG, "getMeasureResultLevel: $sys  $dia")
        // The bands are tested from the highest down and the first match wins, so the higher of
        // the two values decides. For example, sys 135 with dia 95 gives high.
        if(sys > 180 || dia > 120){
            return context.getString(R.string.measure_page_level_severe);
        }else if((sys >= 140 && sys <= 180) || (dia >= 90 && dia <= 120)){
            return context.getString(R.string.measure_page_pulse_level_high)
        }else if((sys >= 130 && sys <= 139) || (dia >=80 && dia <= 89)){
            return context.getString(R.string.measure_page_level_moderate)
        }else if((sys >= 120 && sys <= 129) && dia < 80){
            return context.getString(R.string.measure_page_level_elevated)
        }else if(sys < 120 && dia < 80){
            return context.getString(R.string.measure_page_level_normal)
        }
        return "";
    }
}
