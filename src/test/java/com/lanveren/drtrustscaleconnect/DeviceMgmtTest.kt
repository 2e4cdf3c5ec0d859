/*
 * Robolectric tests for device management. The first signs in, stores a BP monitor and a scale as
 * PairedDevices rows for the account, and opens DeviceMgmtActivity. It then checks each row's name
 * and status, that tapping the scale's row opens DeviceSettingsActivity with dbPosition 1, and
 * that the new-device link opens UserDevicePairActivity. The second starts DeviceSettingsActivity
 * directly with dbPosition 0 and then 1, with no sign-in and no stored rows, so its checks depend
 * only on the position extra. From the scale's settings it follows About into DeviceInfoActivity.
 */
package com.lanveren.drtrustscaleconnect

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanveren.drtrustscaleconnect.models.realm.PairedDevices
import com.lanveren.drtrustscaleconnect.ui.activities.UserDevicePairActivity
import com.lanveren.drtrustscaleconnect.ui.activities.deviceManage.DeviceInfoActivity
import com.lanveren.drtrustscaleconnect.ui.activities.deviceManage.DeviceMgmtActivity
import com.lanveren.drtrustscaleconnect.ui.activities.deviceManage.DeviceSettingsActivity
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Test

/** The paired-device list, and the host-started device settings and info screens. */
class DeviceMgmtTest : AppTestBase() {

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun deviceListShowsThePairedMonitorAndScale() {
        signedIn("9830000080")
        val stored = app.getSharedPreferences("java_file_access", 0)
        // The getString default "" means "not stored yet", so the wait lasts until sign-in has
        // written a user id.
        waitUntil { stored.getString("user_id", "") != "" }
        val userId = stored.getString("user_id", "")!!
        // As the BP and scale pairing screens store them.
        Realm.getDefaultInstance().executeTransaction { realm ->
            realm.createObject(PairedDevices::class.java, "bp-$userId").apply {
                this.userId = userId; deviceType = "DEVICE_TYPE_BP"; address = "EC:87:77:5D:6D:AB"; isConnectedOnce = true
            }
            realm.createObject(PairedDevices::class.java, "scale-$userId").apply {
                // isConnectedOnce is false only for the scale, whose row is then expected to show
                // the dev_m_status_added status.
                this.userId = userId; deviceType = "DEVICE_TYPE_SMART_SCALE"; address = "ZC:87:77:5D:6D:AB"; isConnectedOnce = false
            }
        }
        val list = start(DeviceMgmtActivity::class.java)
        val rows = list.findViewById<RecyclerView>(R.id.rvDevMMain)
        // childCount counts laid-out rows, not adapter items; waiting on it makes getChildAt(0)
        // and getChildAt(1) safe to use.
        waitUntil { rows.childCount == 2 }
        assertEquals("Blood Pressure Monitor", text(rows.getChildAt(0), R.id.rvDeviceName))
        assertEquals("Smart Body Fat Scale", text(rows.getChildAt(1), R.id.rvDeviceName))
        assertEquals(app.getString(R.string.dev_m_status_added), text(rows.getChildAt(1), R.id.rvDeviceDesc))
        screenshot(list, "device_mgmt")
        // A tapped row opens the settings of its own device: the scale's are at 1.
        rows.getChildAt(1).findViewById<View>(R.id.rvDeviceCL).performClick()
        val settings = nextStarted()
        assertEquals(DeviceSettingsActivity::class.java.name, settings.component!!.className)
        // getIntExtra defaults to 0, so asserting 1 shows the extra was really set from the tapped
        // row.
        assertEquals(1, settings.getIntExtra("dbPosition", 0))
        list.findViewById<View>(R.id.tvDevMNewDevice).performClick()
        assertEquals(UserDevicePairActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun settingsAndInfoShowTheChosenDevice() {
        val bp = start(DeviceSettingsActivity::class.java, Intent(app, DeviceSettingsActivity::class.java).putExtra("dbPosition", 0))
        // Position 0, the BP monitor, shows a battery of 66% and the unpair label.
        assertEquals("66%", text(bp.window.decorView, R.id.tvDevSBattery))
        assertEquals(app.getString(R.string.dev_s_unpair), text(bp.window.decorView, R.id.tvDevSPair))

        val scale = start(DeviceSettingsActivity::class.java, Intent(app, DeviceSettingsActivity::class.java).putExtra("dbPosition", 1))
        assertEquals("Smart Body Fat Scale 505", text(scale.window.decorView, R.id.tvDevSName))
        // For the scale the second settings group is visible and the battery is hidden.
        assertEquals(View.VISIBLE, scale.findViewById<View>(R.id.clDevSSet2).visibility)
        assertEquals(View.GONE, scale.findViewById<View>(R.id.tvDevSBattery).visibility)
        screenshot(scale, "device_settings")
        scale.findViewById<View>(R.id.clDevSAbout).performClick()
        val info = follow(nextStarted()) as Activity
        assertEquals(DeviceInfoActivity::class.java, info.javaClass)
        assertEquals("92.62.2.26", text(info.window.decorView, R.id.tvDevIVersionValue))
        info.findViewById<View>(R.id.clDevIInfo1).performClick()
        // Tapping the first info group makes the second one visible.
        assertEquals(View.VISIBLE, info.findViewById<View>(R.id.clDevIInfo2).visibility)
    }
}
