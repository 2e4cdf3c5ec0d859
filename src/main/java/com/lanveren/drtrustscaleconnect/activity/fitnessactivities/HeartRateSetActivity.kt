/*
 * Sends and reads the band's automatic heart-rate settings. The set button packs the checked mode,
 * the start and stop times, the chosen days and the interval into one SetAutoHeart value. The get
 * button asks for the settings, and the AutoHeart answer fills the same views back in. The week
 * field is shared: the day chooser and the answer write it through showWeek, and the set button
 * sends it.
 */
package com.lanveren.drtrustscaleconnect.activity.fitnessactivities

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.TimePicker
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.jstyle.blesdk.Util.BleSDK
import com.jstyle.blesdk.cmdenum.SendCmdState
import com.lanveren.drtrustscaleconnect.R

/** The band's automatic heart-rate measuring: off, all day or timed, on which days and how often. */
class HeartRateSetActivity : BaseFitnessActivity() {
    @JvmField @BindView(R.id.textView1) var textView1: TextView? = null
    @JvmField @BindView(R.id.textView2) var textView2: TextView? = null
    @JvmField @BindView(R.id.textView) var textView: TextView? = null
    @JvmField @BindView(R.id.textView4) var textView4: TextView? = null
    @JvmField @BindView(R.id.timePicker_start) var timePickerStart: TimePicker? = null
    @JvmField @BindView(R.id.timePicker_stop) var timePickerStop: TimePicker? = null
    @JvmField @BindView(R.id.linearLayout1) var linearLayout1: LinearLayout? = null
    @JvmField @BindView(R.id.ll2) var ll2: LinearLayout? = null
    @JvmField @BindView(R.id.edit_minute) var editMinute: EditText? = null
    @JvmField @BindView(R.id.radioGroup_autoHeart) var radioGroupAutoHeart: RadioGroup? = null
    @JvmField @BindView(R.id.button_weekchoose) var buttonWeekchoose: Button? = null
    @JvmField @BindView(R.id.button_set_activitytime) var buttonSetActivitytime: Button? = null
    @JvmField @BindView(R.id.button_get_activitytime) var buttonGetActivitytime: Button? = null
    /**
     * Must be assigned before the day button is tapped or an AutoHeart answer arrives; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var weekArray: Array<String>

    /**
     * 0 until days are chosen or read from the band, and sent as it stands.
     */
    private var week = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_heart_rate_set)
        ButterKnife.bind(this)
        timePickerStart!!.setIs24HourView(true)
        timePickerStop!!.setIs24HourView(true)
    }

    @OnClick(R.id.button_weekchoose, R.id.button_set_activitytime, R.id.button_get_activitytime)
    fun onViewClicked(view: View) {
        val group = radioGroupAutoHeart!!
        when (view.id) {
            R.id.button_weekchoose -> chooseWeek(weekArray, week) { showWeek(it) }
            // The mode is the index of the checked button in its group, so the third button sends
            // 2. With none checked the id is -1, no view is found, the index is -1 and it is
            // raised to 0. Blank or non-numeric minutes send 0.
            R.id.button_set_activitytime -> sendValue(BleSDK.SetAutoHeart(
                group.indexOfChild(group.findViewById(group.checkedRadioButtonId)).coerceAtLeast(0),
                timePickerStart!!.hour, timePickerStart!!.minute, timePickerStop!!.hour, timePickerStop!!.minute,
                week, editMinute!!.text.toString().toIntOrNull() ?: 0))
            R.id.button_get_activitytime -> sendData(SendCmdState.GET_AUTO_HEART)
        }
    }

    private fun showWeek(week: Int) {
        this.week = week
        buttonWeekchoose!!.text = weekText(weekArray, week).ifEmpty { getString(R.string.band_week) }
    }

    override fun dataCallback(maps: Map<String, Any>) {
        val data = getData(maps) ?: return
        // Each AutoHeart key must be present and numeric, or the !! and toInt calls throw; mode
        // picks the group child by the same index the set button sends.
        when (getDataType(maps)) {
            "SetAutoHeart" -> showToast(getDataType(maps))
            "AutoHeart" -> {
                (radioGroupAutoHeart!!.getChildAt(data["mode"]!!.toInt()) as RadioButton).isChecked = true
                timePickerStart!!.hour = data["startHour"]!!.toInt()
                timePickerStart!!.minute = data["startMinute"]!!.toInt()
                timePickerStop!!.hour = data["endHour"]!!.toInt()
                timePickerStop!!.minute = data["endMinute"]!!.toInt()
                showWeek(data["week"]!!.toInt())
                editMinute!!.setText(data["intervalTime"])
            }
        }
    }
}
