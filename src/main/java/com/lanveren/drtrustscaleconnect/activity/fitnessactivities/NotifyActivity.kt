/*
 * Sends the typed text to the band as a notify command and shows a toast when the band answers
 * with the Notify type.
 */
package com.lanveren.drtrustscaleconnect.activity.fitnessactivities

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import com.jstyle.blesdk.Util.BleSDK
import com.lanveren.drtrustscaleconnect.R

/** Sends a test message to the band's screen. */
class NotifyActivity : BaseFitnessActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notify)
        findViewById<Button>(R.id.button_notify_send).setOnClickListener {
            // The text is read at each click, so every send carries what the field holds then; an
            // empty field sends an empty string.
            sendValue(BleSDK.SendNotify(1, findViewById<EditText>(R.id.edit_notify_text).text.toString()))
        }
    }

    override fun dataCallback(maps: Map<String, Any>) {
        if (getDataType(maps) == "Notify") showToast(getDataType(maps))
    }
}
