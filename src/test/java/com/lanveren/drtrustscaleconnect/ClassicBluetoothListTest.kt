/*
 * A single Robolectric test of MainActivity3's classic Bluetooth discovery. Two devices are
 * registered as in range. After two searches, only one ACTION_FOUND receiver may stay registered.
 * Each device is then announced twice, and the list is checked to hold each one once, as "name
 * and  address". Destroying the activity must leave no receiver behind.
 */
package com.lanveren.drtrustscaleconnect

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.view.View
import android.widget.ListView
import com.lanveren.drtrustscaleconnect.devices.ClassicDevices
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The host starts MainActivity3, which lists the classic devices its discovery finds. */
class ClassicBluetoothListTest : AppTestBase() {

    @Test
    fun discoveryListsEachDeviceOnce() {
        // Location permissions, background location included, are granted before the activity is
        // built.
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        )
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val inRange = ClassicDevices().add("00:1A:7D:DA:71:01", "Speaker").add("00:1A:7D:DA:71:02", "Headset")
        val controller = Robolectric.buildActivity(MainActivity3::class.java).setup()
        val screen = controller.get()
        // Counts the receivers that would get an ACTION_FOUND broadcast; it is evaluated each time
        // it is called.
        val receivers = { shadowOf(app).getReceiversForIntent(Intent(BluetoothDevice.ACTION_FOUND)).size }

        screen.findViewById<View>(R.id.btnCheck).performClick()
        screen.findViewById<View>(R.id.btnCheck).performClick() // a second search replaces the first one's receiver
        assertEquals(1, receivers())
        inRange.announce(app)
        inRange.announce(app) // discovery reports a device more than once
        waitUntil { true }

        val list = screen.findViewById<ListView>(R.id.lvBluetoothList)
        // Two rows for four announcements: the duplicates are dropped and discovery order is kept.
        assertEquals(
            listOf("Speaker   and  00:1A:7D:DA:71:01", "Headset   and  00:1A:7D:DA:71:02"),
            (0 until list.adapter.count).map { list.adapter.getItem(it) }
        )
        screenshot(screen, "classic-bluetooth-list")
        controller.destroy()
        // After destroy, no receiver for ACTION_FOUND is left.
        assertEquals(0, receivers())
    }
}
