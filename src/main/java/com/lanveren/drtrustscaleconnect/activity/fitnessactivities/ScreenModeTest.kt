/*
 * Screen that, each time it resumes, sets HRV state on a new ControlHRV and sends a blood history
 * data request through sendValue. The three dataCallback overloads log what arrives and hand it on
 * to BaseFitnessActivity, and the map-only one first passes it to getDataType.
 */
package com.lanveren.drtrustscaleconnect.activity.fitnessactivities

import android.os.Bundle
import android.util.Log
import com.jstyle.blesdk.Util.BleSDK
import com.jstyle.blesdk.cmdenum.SendCmdState
import com.jstyle.blesdk.model.ControlHRV
import com.jstyle.blesdk.model.DeviceBean
import com.lanveren.drtrustscaleconnect.R

class ScreenModeTest : BaseFitnessActivity() {
    private val TAG = "ScreenModeTest"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_screen_mode_test)

    }

    /**
     * Runs on every return to the foreground, so the request is sent again each time, before the
     * base class's onResume.
     */
    override fun onResume() {
        ControlHRV().setHrvState(true)
        sendValue(BleSDK.GetBloodHistoryData()) //手动获取数据

        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun dataCallback(maps: Map<String, Any>) {
        getDataType(maps)
        super.dataCallback(maps)
        Log.d(TAG, "dataCallback: 1 ${maps}")

    }

    override fun dataCallback(deviceBean: DeviceBean, sendCmdState: SendCmdState) {
        Log.d(TAG, "dataCallback: 2 ${deviceBean}  ${sendCmdState}")
        super.dataCallback(deviceBean, sendCmdState)
    }

    override fun dataCallback(maps: Map<String, String>, sendCmdState: SendCmdState) {
        Log.d(TAG, "dataCallback: 3 ${maps}  ${sendCmdState}")
        super.dataCallback(maps, sendCmdState)
    }
}
