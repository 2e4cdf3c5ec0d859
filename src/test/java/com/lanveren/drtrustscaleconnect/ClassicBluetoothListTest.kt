package com.lanveren.drtrustscaleconnect

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.view.View
import android.widget.ListView
import com.lanveren.drtrustscaleconnect.devices.ClassicDevices
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The host starts MainActivity3, which lists the classic devices its discovery finds. */
class ClassicBluetoothListTest : AppTestBase() {

    @Test
    fun discoveryListsEachDeviceOnce() {
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        )
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val inRange = ClassicDevices().add("00:1A:7D:DA:71:01", "Speaker").add("00:1A:7D:DA:71:02", "Headset")
        val screen = start(MainActivity3::class.java)

        screen.findViewById<View>(R.id.btnCheck).performClick()
        inRange.announce(app)
        inRange.announce(app) // discovery reports a device more than once
        waitUntil { true }

        val list = screen.findViewById<ListView>(R.id.lvBluetoothList)
        assertEquals(
            listOf("Speaker   and  00:1A:7D:DA:71:01", "Headset   and  00:1A:7D:DA:71:02"),
            (0 until list.adapter.count).map { list.adapter.getItem(it) }
        )
        screenshot(screen, "classic-bluetooth-list")
    }
}
