/*
 * Fills a time picker, a text field and a week button from the clock passed in, if any, and sends
 * the result to the band as SetClock. The screen closes only when the band's SetClock reply
 * arrives.
 */
package com.lanveren.drtrustscaleconnect.activity.fitnessactivities

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TimePicker
import com.jstyle.blesdk.Util.BleSDK
import com.jstyle.blesdk.model.Clock
import com.lanveren.drtrustscaleconnect.R

/** Adds an alarm clock to the band, or edits the one handed in as [EXTRA_CLOCK]; closes once the band has it. */
class AlarmSetActivity : BaseFitnessActivity() {
    private var week = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alarm_set)
        val weekArray = resources.getStringArray(R.array.weekarray)
        val timePicker = findViewById<TimePicker>(R.id.timePicker_alarm)
        val content = findViewById<EditText>(R.id.edit_alarm_content)
        val weekButton = findViewById<Button>(R.id.button_alarm_week)
        timePicker.setIs24HourView(true)
        // Null when the screen starts without the extra. The form then keeps the picker's own
        // time, empty text and week 0, and the clock is saved with id 0.
        val clock = intent.getSerializableExtra(EXTRA_CLOCK) as Clock?
        if (clock != null) {
            timePicker.hour = clock.hour
            timePicker.minute = clock.minute
            content.setText(clock.content)
            week = clock.week
            weekButton.text = weekText(weekArray, week)
        }
        weekButton.setOnClickListener {
            chooseWeek(weekArray, week) {
                week = it
                weekButton.text = weekText(weekArray, week)
            }
        }
        findViewById<Button>(R.id.button_alarm_save).setOnClickListener {
            // A new clock goes out with id 0 and an edited one with its own id. Saved clocks are
            // always enabled, whatever their earlier state.
            sendValue(BleSDK.SetClock(Clock(clock?.id ?: 0, timePicker.hour, timePicker.minute, week, true,
                content.text.toString())))
        }
    }

    override fun dataCallback(maps: Map<String, Any>) {
        // Only the SetClock reply closes the screen, so the form stays open until the band
        // answers.
        if (getDataType(maps) == "SetClock") finish()
    }

    companion object {
        const val EXTRA_CLOCK = "clock"
    }
}
