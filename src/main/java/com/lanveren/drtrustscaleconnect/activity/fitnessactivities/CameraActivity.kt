/*
 * Puts the band in camera mode while the screen is in front and counts each TakePhotoMode reply as
 * a photo taken.
 */
package com.lanveren.drtrustscaleconnect.activity.fitnessactivities

import android.os.Bundle
import android.widget.TextView
import com.jstyle.blesdk.Util.BleSDK
import com.lanveren.drtrustscaleconnect.R

/** While it shows, the band's key is a remote shutter: each press counts a photo. */
class CameraActivity : BaseFitnessActivity() {
    /**
     * Kept across pauses, so coming back shows a running total.
     */
    private var photos = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera)
    }

    override fun onResume() {
        super.onResume()
        sendValue(BleSDK.EnterCamera(true))
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen, even briefly, turns the band's camera mode off; onResume turns it on
        // again.
        sendValue(BleSDK.EnterCamera(false))
    }

    override fun dataCallback(maps: Map<String, Any>) {
        if (getDataType(maps) != "TakePhotoMode") return
        photos++
        findViewById<TextView>(R.id.tv_camera_photos).text = getString(R.string.band_photos_taken, photos)
    }
}
