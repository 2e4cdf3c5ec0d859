/*
 * Sends the phone's current time to the band and reads the band's time back, showing it in a
 * dialog. It also sends the wearer's profile and reads it back into the form. The profile is the
 * gender, age, height, weight, stride and sleep setting. Each button maps to one band command, and
 * dataCallback routes the replies by type.
 */
package com.lanveren.drtrustscaleconnect.activity.fitnessactivities

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.jstyle.blesdk.Util.BleSDK
import com.jstyle.blesdk.cmdenum.SendCmdState
import com.lanveren.drtrustscaleconnect.R
import java.util.Calendar

/** Sets the band's clock to the phone's and reads it back; sets and reads the wearer's profile. */
class BasicInfoActivity : BaseFitnessActivity() {
    @JvmField @BindView(R.id.button_settime) var buttonSettime: Button? = null
    @JvmField @BindView(R.id.button_Gettime) var buttonGettime: Button? = null
    @JvmField @BindView(R.id.button_setinfo) var buttonSetinfo: Button? = null
    @JvmField @BindView(R.id.button_getinfo) var buttonGetinfo: Button? = null
    @JvmField @BindView(R.id.textView1) var textView1: TextView? = null
    @JvmField @BindView(R.id.textView2) var textView2: TextView? = null
    @JvmField @BindView(R.id.textView_age) var textViewAge: TextView? = null
    @JvmField @BindView(R.id.textView_height) var textViewHeight: TextView? = null
    @JvmField @BindView(R.id.textView_heightb) var textViewHeightb: TextView? = null
    @JvmField @BindView(R.id.textView_weight) var textViewWeight: TextView? = null
    @JvmField @BindView(R.id.textView_weight2) var textViewWeight2: TextView? = null
    @JvmField @BindView(R.id.textView_stride) var textViewStride: TextView? = null
    @JvmField @BindView(R.id.textView_stride2) var textViewStride2: TextView? = null
    @JvmField @BindView(R.id.radio_female) var radioFemale: RadioButton? = null
    @JvmField @BindView(R.id.radio_male) var radioMale: RadioButton? = null
    @JvmField @BindView(R.id.radio_enable_sleep) var radioEnableSleep: RadioButton? = null
    @JvmField @BindView(R.id.radio_disable_sleep) var radioDisableSleep: RadioButton? = null
    @JvmField @BindView(R.id.radioGroup_gender) var radioGroup_gender: RadioGroup? = null
    @JvmField @BindView(R.id.radioGroup5) var radioGroup5: RadioGroup? = null
    @JvmField @BindView(R.id.editText_age) var editTextAge: EditText? = null
    @JvmField @BindView(R.id.editText_height) var editTextHeight: EditText? = null
    @JvmField @BindView(R.id.editText_weight) var editTextWeight: EditText? = null
    @JvmField @BindView(R.id.editText_stride) var editTextStride: EditText? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_basic_info)
        // Binding has to follow setContentView, since the bound fields stay null until the layout
        // exists.
        ButterKnife.bind(this)
    }

    @OnClick(R.id.button_settime, R.id.button_Gettime, R.id.button_setinfo, R.id.button_getinfo)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.button_settime -> {
                val now = Calendar.getInstance()
                // Calendar months count from 0, hence the + 1. The year goes as the full Calendar
                // year, not less 2000 as in BTUtils.time_setting.
                sendValue(BleSDK.SetDeviceTime(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
                    now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE),
                    now.get(Calendar.SECOND)))
            }
            R.id.button_Gettime -> sendData(SendCmdState.GET_DEVICE_TIME)
            // Gender goes as 1 for male, else 0, and sleep as 1 when enabled, else 0. The four
            // numbers in between are age, height, weight and stride, in that order.
            R.id.button_setinfo -> sendValue(BleSDK.SetPersonalInfo(if (radioMale!!.isChecked) 1 else 0,
                number(editTextAge), number(editTextHeight), number(editTextWeight), number(editTextStride),
                if (radioEnableSleep!!.isChecked) 1 else 0))
            R.id.button_getinfo -> sendData(SendCmdState.GET_PERSONAL_INFO)
        }
    }

    /**
     * Blank or non-numeric input becomes 0, so an empty field or "1.75" sends 0.
     */
    private fun number(editText: EditText?) = editText!!.text.toString().toIntOrNull() ?: 0

    override fun dataCallback(maps: Map<String, Any>) {
        // Replies that getData returns as null end here, before their type is read.
        val data = getData(maps) ?: return
        when (getDataType(maps)) {
            "SetDeviceTime", "SetPersonalInfo" -> showToast(getDataType(maps))
            "DeviceTime" -> showDialog(SendCmdState.GET_DEVICE_TIME, data["deviceTime"])
            "PersonalInfo" -> {
                (if (data["gender"] == "1") radioMale else radioFemale)!!.isChecked = true
                (if (data["sleep"] == "1") radioEnableSleep else radioDisableSleep)!!.isChecked = true
                // Gender and sleep were picked above by the exact string "1": any other value
                // selects female and sleep disabled. The numbers go into the fields as the band's
                // text.
                editTextAge!!.setText(data["age"])
                editTextHeight!!.setText(data["height"])
                editTextWeight!!.setText(data["weight"])
                editTextStride!!.setText(data["stride"])
            }
        }
    }
}
