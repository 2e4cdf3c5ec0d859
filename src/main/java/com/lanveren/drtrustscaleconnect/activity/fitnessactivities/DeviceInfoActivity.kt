/*
 * Reads and sets the band's settings through commands sent by sendData and sendValue, and handles
 * the band's answers in dataCallback. Each button click maps to one command. The settings button
 * packs the checked radio buttons and the switch into one SetDeviceInfo value. Answers come back
 * keyed by a type string: a DeviceInfo answer checks the matching radio buttons and the switch, a
 * SetDeviceInfo answer shows a toast, and any type listed in answers opens a dialog. All views are
 * bound in onCreate, and the !! reads throw if a click or answer arrives before that.
 */
package com.lanveren.drtrustscaleconnect.activity.fitnessactivities

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.SwitchCompat
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.jstyle.blesdk.Util.BleSDK
import com.jstyle.blesdk.cmdenum.SendCmdState
import com.lanveren.drtrustscaleconnect.R

/** The band's battery, MAC and version; its resets; its time format, distance unit, hand, display and wrist light. */
class DeviceInfoActivity : BaseFitnessActivity() {
    @JvmField @BindView(R.id.button_reset) var buttonReset: Button? = null
    @JvmField @BindView(R.id.button_battery) var buttonBattery: Button? = null
    @JvmField @BindView(R.id.button_mac) var buttonMac: Button? = null
    @JvmField @BindView(R.id.button_read_version) var buttonReadVersion: Button? = null
    @JvmField @BindView(R.id.button_mcu_rest) var buttonMcuRest: Button? = null
    @JvmField @BindView(R.id.button_deviceinfo_set) var buttonDeviceinfoSet: Button? = null
    @JvmField @BindView(R.id.button_deviceinfo_get) var buttonDeviceinfoGet: Button? = null
    @JvmField @BindView(R.id.radio_12h) var radio12h: RadioButton? = null
    @JvmField @BindView(R.id.radio_24h) var radio24h: RadioButton? = null
    @JvmField @BindView(R.id.radio_km) var radioKm: RadioButton? = null
    @JvmField @BindView(R.id.radio_mile) var radioMile: RadioButton? = null
    @JvmField @BindView(R.id.radio_lefthand) var radioLefthand: RadioButton? = null
    @JvmField @BindView(R.id.radio_righthand) var radioRighthand: RadioButton? = null
    @JvmField @BindView(R.id.radio_display_v) var radioDisplayV: RadioButton? = null
    @JvmField @BindView(R.id.radio_display_h) var radioDisplayH: RadioButton? = null
    @JvmField @BindView(R.id.radioGroup1) var radioGroupTimeMode: RadioGroup? = null
    @JvmField @BindView(R.id.radioGroup3) var radioGroup_distanceUnit: RadioGroup? = null
    @JvmField @BindView(R.id.radioGroup_hand) var radioGroupHand: RadioGroup? = null
    @JvmField @BindView(R.id.radioGroup_display) var radioGroupDisplay: RadioGroup? = null
    @JvmField @BindView(R.id.SwitchCompat_hand) var SwitchCompatHand: SwitchCompat? = null

    /** Which request each of the band's answers belongs to, for the dialog that shows it. */
    private val answers = mapOf(
        "Battery" to SendCmdState.GET_DEVICE_BATTERY, "Mac" to SendCmdState.GET_DEVICE_MAC,
        "Version" to SendCmdState.GET_DEVICE_VERSION, "Reset" to SendCmdState.RESET, "McuReset" to SendCmdState.MCU_RESET
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_info)
        // Must follow setContentView, since binding looks the ids up in the inflated layout.
        ButterKnife.bind(this)
    }

    @OnClick(R.id.button_reset, R.id.button_battery, R.id.button_mac, R.id.button_read_version, R.id.button_mcu_rest,
        R.id.button_deviceinfo_set, R.id.button_deviceinfo_get)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.button_reset -> sendData(SendCmdState.RESET)
            R.id.button_battery -> sendData(SendCmdState.GET_DEVICE_BATTERY)
            R.id.button_mac -> sendData(SendCmdState.GET_DEVICE_MAC)
            R.id.button_read_version -> sendData(SendCmdState.GET_DEVICE_VERSION)
            R.id.button_mcu_rest -> sendData(SendCmdState.MCU_RESET)
            // Each flag is 1 when the second option of its pair is checked, in this order:
            // 24-hour, mile, right hand, horizontal display; the last value is 1 when the switch
            // is on. For example, 24h, km, left hand, vertical and switch on send 1, 0, 0, 0, 1.
            R.id.button_deviceinfo_set -> sendValue(BleSDK.SetDeviceInfo(flag(radio24h), flag(radioMile),
                flag(radioRighthand), flag(radioDisplayH), if (SwitchCompatHand!!.isChecked) 1 else 0))
            R.id.button_deviceinfo_get -> sendData(SendCmdState.GET_DEVICE_INFO)
        }
    }

    private fun flag(radioButton: RadioButton?) = if (radioButton!!.isChecked) 1 else 0

    override fun dataCallback(maps: Map<String, Any>) {
        val type = getDataType(maps)
        val data = getData(maps) ?: return
        // Setting values are compared with the string "1". Any other value, or a missing key,
        // picks the first option of the pair (12h, km, left hand, vertical) and turns the switch
        // off. A type in answers shows its values joined by spaces, so an answer holding only 85
        // shows "85"; an empty answer shows "OK".
        when (type) {
            "DeviceInfo" -> {
                (if (data["timeMode"] == "1") radio24h else radio12h)!!.isChecked = true
                (if (data["distanceUnit"] == "1") radioMile else radioKm)!!.isChecked = true
                (if (data["hand"] == "1") radioRighthand else radioLefthand)!!.isChecked = true
                (if (data["display"] == "1") radioDisplayH else radioDisplayV)!!.isChecked = true
                SwitchCompatHand!!.isChecked = data["handLight"] == "1"
            }
            "SetDeviceInfo" -> showToast(type)
            in answers -> showDialog(answers[type]!!, data.values.joinToString(" ").ifEmpty { "OK" })
        }
    }
}
