/*
 * Drives the app's fitness-band screens end to end under Robolectric, against a FitnessBand object
 * that records each packet the app writes and answers from fields the tests set. Every test starts
 * at the scan screen. scanWithBandAndEcg feeds two devices to the shadow adapter's scan callbacks
 * and makes the band advertise. hub taps the band's row and follows the started intent until
 * BleManager reports a connection. open taps a hub button and follows the screen it starts.
 * Assertions then read the band's fields and received packets for what the app sent, and the
 * screen's views or alert dialogs for what it showed.
 */
package com.lanveren.drtrustscaleconnect

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.lanveren.drtrustscaleconnect.activity.FitnessTrackerControlActivity
import com.lanveren.drtrustscaleconnect.activity.fitnessactivities.*
import com.lanveren.drtrustscaleconnect.devices.FitnessBand
import com.lanveren.drtrustscaleconnect.ui.activities.ScanActivity
import com.lanveren.drtrustscaleconnect.utils.BleManager
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** The scan screen, the band's hub, its step goal and its sub-screens, against the band stand-in. */
class FitnessBandTest : AppTestBase() {

    /**
     * The band is built and installed as the test object is created, before any test body runs, so
     * every scan in every test can find it.
     */
    private val band = FitnessBand().install()

    /** The next screen the app opens, past system screens (the notification-access settings the hub asks for). */
    private fun nextScreen(): Intent {
        // Loops over started intents and returns the first one with an explicit component,
        // dropping implicit intents such as the settings screen the hub may start; without this,
        // open and hub would try to follow a system intent.
        while (true) {
            val intent = nextStarted()
            if (intent.component != null) return intent
        }
    }

    private fun scanWithBandAndEcg(): ListView {
        val scan = start(ScanActivity::class.java)
        // Names are set on the remote devices before they are reported, since the scan list builds
        // its labels when a result arrives.
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C0:4B:12:00:00:09")).setName("SWAN")
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C0:4B:12:00:00:02")).setName("DRTECG1 01")
        for (address in listOf("C0:4B:12:00:00:09", "C0:4B:12:00:00:02")) {
            // Each address is reported to every registered legacy LE scan callback with RSSI -70
            // and an empty scan record.
            shadowOf(BluetoothAdapter.getDefaultAdapter()).leScanCallbacks.forEach {
                it.onLeScan(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address), -70, ByteArray(0))
            }
        }
        band.advertise()
        band.advertise()
        val list = scan.findViewById<ListView>(R.id.lvScanDevices)
        // Waits for exactly two rows; the first test shows the ECG at position 0 and the band at
        // position 1, the position hub() clicks.
        waitUntil { list.adapter.count == 2 }
        screenshot(scan, "band-scan")
        return list
    }

    /** The hub for the band, opened from the scan screen, once connected. */
    private fun hub(): FitnessTrackerControlActivity {
        // Position 1 is the band's row in the two-row list built above.
        scanWithBandAndEcg().performItemClick(null, 1, 1)
        val hub = follow(nextScreen()) as FitnessTrackerControlActivity
        // The hub is returned only after the shared BleManager reports a connection, so a test's
        // first button tap has a link to write on.
        waitUntil { BleManager.getInstance()!!.isConnected() }
        return hub
    }

    /** Taps a hub button and opens the screen it starts. */
    private fun <A : Activity> open(hub: Activity, button: Int): A {
        hub.findViewById<View>(button).performClick()
        // The cast to A is unchecked, so a wrong type argument fails with a ClassCastException
        // where the caller uses the result, not here.
        @Suppress("UNCHECKED_CAST")
        return follow(nextScreen()) as A
    }

    private fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

    /**
     * Null when no alert dialog has been shown yet or the latest one has no message; tests poll
     * this until the band's answer appears as a dialog.
     */
    private fun dialogMessage(): String? =
        ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message?.toString() }

    /**
     * Assumes the RecyclerView already has an adapter; a null adapter fails inside the polling
     * condition.
     */
    private fun rows(activity: Activity, id: Int) = activity.findViewById<RecyclerView>(id).adapter!!.itemCount

    @Test
    fun scanListsTheBandAndTheEcgMonitorAndOpensTheirScreens() {
        val list = scanWithBandAndEcg()
        // Each list item is the device's label and its address joined by a newline.
        assertEquals("Portable ECG Smart Connect 1201\nC0:4B:12:00:00:02", list.adapter.getItem(0))
        assertEquals("Health & Fitness Tracker with Heart Rate-8001\n" + band.address, list.adapter.getItem(1))
        list.performItemClick(null, 0, 0)
        // Tapping the ECG row starts its own control activity, with the address as an extra,
        // rather than the band hub.
        val ecg = nextStarted()
        assertEquals("com.lanveren.drtrustscaleconnect.activity.DeviceEcgControlActivity", ecg.component!!.className)
        assertEquals("C0:4B:12:00:00:02", ecg.getStringExtra("DEVICE_ADDRESS"))
        list.performItemClick(null, 1, 1)
        val hub = nextStarted()
        assertEquals(FitnessTrackerControlActivity::class.java.name, hub.component!!.className)
        assertEquals(band.name, hub.getStringExtra("DEVICE_NAME"))
        assertEquals(band.address, hub.getStringExtra("DEVICE_ADDRESS"))
    }

    @Test
    fun hubConnectsAndShowsTheBandsLiveData() {
        // Worked values: caloriesTenths 1505 is shown as 150.5 and distanceHundredths 312 as 3.12;
        // steps, active minutes and heart rate appear unchanged.
        band.apply { steps = 4321; caloriesTenths = 1505; distanceHundredths = 312; activeMinutes = 47; heartRate = 72 }
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ANSWER_PHONE_CALLS)
        val hub = hub()
        // Both phone permissions an app can hold are granted, so the hub asks for none.
        assertNull(shadowOf(hub).lastRequestedPermission)
        // Live data flows only after the start button is tapped, and the button's label then reads
        // Stop.
        click(hub, R.id.button_startreal)
        val text = { id: Int -> hub.findViewById<TextView>(id).text.toString() }
        // Steps are awaited because updates arrive asynchronously; the other fields are then read
        // without waiting, so they must be shown by the time steps are.
        waitUntil { text(R.id.textView_step) == "4321" }
        assertEquals("150.5", text(R.id.textView_cal))
        assertEquals("3.12", text(R.id.textView_distance))
        assertEquals("47", text(R.id.textView_time))
        assertEquals("72", text(R.id.textView_heartValue))
        assertEquals("Stop", text(R.id.button_startreal))
        screenshot(hub, "band-hub")
    }

    @Test
    fun stepGoalReadsTheBandsGoalAndSetsANewOne() {
        // No goal is set on the band in this test, so the 8000 that Get reads back is the band's
        // default.
        val goal = open<SetGoalActivity>(hub(), R.id.btnSetGoal)
        val field = goal.findViewById<EditText>(R.id.editText_goal)
        click(goal, R.id.button_goal_get)
        waitUntil { field.text.toString() == "8000" }
        field.setText("10000")
        click(goal, R.id.button_goal_set)
        // band.goal is awaited first so that received.last() is the goal write. Worked check of
        // the packet: 10000 is 0x2710, which gives the bytes 0x10, 0x27, 0, 0 lowest first, and
        // 0x0B + 0x10 + 0x27 = 0x42 is the final byte.
        waitUntil { band.goal == 10000 }
        // The goal's code, 10000 in four bytes lowest first, and the low byte of their sum.
        assertArrayEquals(byteArrayOf(0x0B, 0x10, 0x27, 0, 0, 0x42), band.received.last())
        screenshot(goal, "band-goal")
    }

    @Test
    fun eachHubButtonOpensItsScreen() {
        // One hub serves all fourteen buttons; each open() follows the newly started screen, while
        // the hub stays the activity whose buttons are clicked.
        val hub = hub()
        val screens = mapOf(
            R.id.btnBasicInfo to BasicInfoActivity::class.java, R.id.btnDeviceInfo to DeviceInfoActivity::class.java,
            R.id.btnDetailData to DetailDataActivity::class.java, R.id.btnHeartRateInfo to HeartRateInfoActivity::class.java,
            R.id.btnTotalDataInfo to TotalDataActivity::class.java, R.id.btnActivityAlarm to ActivityAlarmSetActivity::class.java,
            R.id.btnHeartRateSet to HeartRateSetActivity::class.java, R.id.btnCamera to CameraActivity::class.java,
            R.id.btnAlarmSet to AlarmSetActivity::class.java, R.id.btnAlarmList to AlarmListActivity::class.java,
            R.id.btnActivityMode to ActivityModeActivity::class.java, R.id.btnNotifyTest to NotifyActivity::class.java,
            R.id.btnHrv to HrvReadDataActivity::class.java, R.id.btnScreenModeTest to ScreenModeTest::class.java,
        )
        for ((button, screen) in screens) {
            val activity = open<Activity>(hub, button)
            // Compares the exact class, so a subclass of the expected screen would fail.
            assertEquals(screen, activity.javaClass)
            screenshot(activity, "band-" + screen.simpleName)
        }
        // The screen-mode test asks the band for its blood-pressure history as it shows.
        waitUntil { band.received.any { it[0].toInt() == 0x37 } }
    }

    @Test
    fun basicAndDeviceInfoSetAndShowTheBandsAnswers() {
        val hub = hub()
        val basic = open<BasicInfoActivity>(hub, R.id.btnBasicInfo)
        // Set-time sends the phone's clock; only the date prefix is compared, so the check does
        // not depend on the hour or seconds the band stores.
        click(basic, R.id.button_settime)
        val today = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(java.util.Date())
        waitUntil { band.time.startsWith(today) }
        // The band's clock is then replaced, so Get-time must show the band's value rather than
        // the one just sent.
        band.time = "2026-12-16 20:15:00"
        click(basic, R.id.button_Gettime)
        waitUntil { dialogMessage() == "2026-12-16 20:15:00" }
        basic.findViewById<RadioButton>(R.id.radio_male).isChecked = true
        basic.findViewById<EditText>(R.id.editText_age).setText("35")
        basic.findViewById<EditText>(R.id.editText_height).setText("175")
        basic.findViewById<EditText>(R.id.editText_weight).setText("72")
        basic.findViewById<EditText>(R.id.editText_stride).setText("80")
        basic.findViewById<RadioButton>(R.id.radio_disable_sleep).isChecked = true
        click(basic, R.id.button_setinfo)
        // The profile as the band stores it: 1 with male chosen, then age 35, height 175, weight
        // 72, stride 80, and 0 with disabled sleep chosen.
        waitUntil { band.profile.contentEquals(intArrayOf(1, 35, 175, 72, 80, 0)) }
        // Reading back a profile whose first value is 0 must flip the gender radio to female and
        // refill the number fields.
        band.profile = intArrayOf(0, 41, 158, 55, 66, 1)
        click(basic, R.id.button_getinfo)
        waitUntil { basic.findViewById<EditText>(R.id.editText_age).text.toString() == "41" }
        assertTrue(basic.findViewById<RadioButton>(R.id.radio_female).isChecked)
        assertEquals("66", basic.findViewById<EditText>(R.id.editText_stride).text.toString())

        val info = open<DeviceInfoActivity>(hub, R.id.btnDeviceInfo)
        click(info, R.id.button_battery)
        // Battery, version and MAC each answer in an alert dialog; each wait matches the new
        // message, so the dialog left from the previous tap cannot satisfy it.
        waitUntil { dialogMessage() == "80" }
        click(info, R.id.button_read_version)
        waitUntil { dialogMessage() == "1.0.0" }
        click(info, R.id.button_mac)
        waitUntil { dialogMessage() == band.address }
        click(info, R.id.button_deviceinfo_get)
        // Get fills the radios from the band's settings; only the distance unit is then changed
        // before Set, and the band's five settings must end up equal to the array below.
        waitUntil { info.findViewById<RadioButton>(R.id.radio_24h).isChecked }
        info.findViewById<RadioButton>(R.id.radio_mile).isChecked = true
        click(info, R.id.button_deviceinfo_set)
        waitUntil { band.settings.contentEquals(intArrayOf(1, 1, 0, 0, 1)) }
    }

    @Test
    fun dataScreensListTheBandsRecordsOnceTheLastPacketCame() {
        // Rows the band answers with, keyed by a packet code (0x36 is the code the HRV reads are
        // counted by below); their counts of two, one, one and three are the row counts the four
        // screens wait for.
        band.records[0x31] = mutableListOf(FitnessBand.Row("2026-12-16 08:00:00", 1200, 450, 85),
            FitnessBand.Row("2026-12-16 08:10:00", 300, 110, 21))
        band.records[0x33] = mutableListOf(FitnessBand.Row("2026-12-16 09:00:00", 71))
        band.records[0x35] = mutableListOf(FitnessBand.Row("2026-12-15 00:00:00", 9876, 3120, 654, 58))
        band.records[0x36] = mutableListOf(FitnessBand.Row("2026-12-16 07:00:00", 45, 80, 70, 2),
            FitnessBand.Row("2026-12-16 07:30:00", 52, 82, 66, 1), FitnessBand.Row("2026-12-16 08:00:00", 38, 79, 75, 3))
        val hub = hub()

        val detail = open<DetailDataActivity>(hub, R.id.btnDetailData)
        click(detail, R.id.bt_readData)
        waitUntil { rows(detail, R.id.RecyclerView_detailData) == 2 }
        val detailRows = (detail.findViewById<RecyclerView>(R.id.RecyclerView_detailData).adapter
            as com.lanveren.drtrustscaleconnect.adapters.fitnessAdapters.DataRowAdapter).rows
        // Worked row: Row(..., 1200, 450, 85) shows calories of 450 tenths as 45.0 and distance of
        // 85 hundredths as 0.85.
        assertEquals("date: 2026-12-16 08:00:00  step: 1200  calories: 45.0  distance: 0.85", detailRows[0])

        val heart = open<HeartRateInfoActivity>(hub, R.id.btnHeartRateInfo)
        // With history chosen, the read lists the single stored heart-rate row.
        heart.findViewById<RadioButton>(R.id.radio_history).isChecked = true
        click(heart, R.id.bt_readData)
        waitUntil { rows(heart, R.id.RecyclerView_heartData) == 1 }

        val total = open<TotalDataActivity>(hub, R.id.btnTotalDataInfo)
        click(total, R.id.bt_readData)
        waitUntil { rows(total, R.id.RecyclerView_totalData) == 1 }

        val hrv = open<HrvReadDataActivity>(hub, R.id.btnHrv)
        click(hrv, R.id.bt_readData)
        waitUntil { rows(hrv, R.id.RecyclerView_hrvData) == 3 }
        // A second read replaces the rows rather than adding to them.
        click(hrv, R.id.bt_readData)
        // Waiting for a second 0x36 request means the count below is checked after the second
        // answer; without it, the three rows from the first read would satisfy the wait at once.
        waitUntil { band.received.count { it[0].toInt() == 0x36 } == 2 }
        waitUntil { rows(hrv, R.id.RecyclerView_hrvData) == 3 }
        screenshot(hrv, "band-hrv")
        // The first row's label carries the first record's HRV value, 45.
        assertEquals("HRV : 45", hrv.findViewById<RecyclerView>(R.id.RecyclerView_hrvData)
            .findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.text_hrvValue).text.toString())
        // Delete erases the band's records; the one answer packet carries no row, so the list
        // shows its empty row.
        click(hrv, R.id.bt_DeleteData)
        // Deletion is confirmed by the adapter's empty view holder at position 0 rather than a
        // zero item count, since the empty state still takes up a row.
        waitUntil { hrv.findViewById<RecyclerView>(R.id.RecyclerView_hrvData).findViewHolderForAdapterPosition(0) is
            com.lanveren.drtrustscaleconnect.adapters.fitnessAdapters.HrvDataAdapter.EmptyViewHolder }
        assertTrue(band.records[0x36]!!.isEmpty())
    }

    @Test
    fun alarmsAreListedSwitchedAndAdded() {
        // Each clock is an int array paired with its label. Element 0 identifies it, elements 1
        // and 2 are shown as HH:mm, element 3 is the weekday mask and element 4 drops to 0 when
        // switched off. Worked mask: 0b0111110 sets bits 1 to 5, which the list shows as
        // Mon,Tue,Wed,Thu,Fri.
        band.clocks.add(intArrayOf(1, 7, 30, 0b0111110, 1) to "Walk")
        band.clocks.add(intArrayOf(2, 22, 0, 0b1000001, 1) to "Sleep")
        val hub = hub()
        val list = open<AlarmListActivity>(hub, R.id.btnAlarmList)
        val recycler = list.findViewById<RecyclerView>(R.id.RecyclerView_alarm)
        // Waits until both rows are bound as well as counted, so the row view at position 0 can be
        // read.
        waitUntil { recycler.adapter!!.itemCount == 2 && recycler.findViewHolderForAdapterPosition(1) != null }
        val row = recycler.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("07:30", row.findViewById<TextView>(R.id.textView_clockitem_time).text.toString())
        assertEquals("Mon,Tue,Wed,Thu,Fri", row.findViewById<TextView>(R.id.textView_clockitem_week).text.toString())
        screenshot(list, "band-alarms")
        // Switching one off writes every clock back, one packet after another.
        row.findViewById<SwitchCompat>(R.id.clocklist_switch).isChecked = false
        // Clock 1 is found by its id, and the size check confirms the write-back rewrote the
        // existing clocks and added none.
        waitUntil { band.clocks.first { it.first[0] == 1 }.first[4] == 0 }
        assertEquals(2, band.clocks.size)

        val set = open<AlarmSetActivity>(hub, R.id.btnAlarmSet)
        set.findViewById<android.widget.TimePicker>(R.id.timePicker_alarm).apply { hour = 6; minute = 45 }
        set.findViewById<EditText>(R.id.edit_alarm_content).setText("Run")
        click(set, R.id.button_alarm_save)
        // The band's clocks are read only after the screen finishes on save.
        waitUntil { set.isFinishing }
        val added = band.clocks.first { it.second == "Run" }.first
        // The new clock takes id 3 after the two existing ones, the picked 6:45, an empty weekday
        // mask and 1 in its last element.
        assertArrayEquals(intArrayOf(3, 6, 45, 0, 1), added)
    }

    @Test
    fun remindersModesCameraAndMessagesReachTheBand() {
        // Index 5 (45) and index 6 (200) are the values the screen edits: 200 fills the step
        // field, and entering 30 minutes changes only index 5.
        band.activityAlarm = intArrayOf(10, 0, 17, 30, 0b0111110, 45, 200)
        val hub = hub()
        val reminder = open<ActivityAlarmSetActivity>(hub, R.id.btnActivityAlarm)
        click(reminder, R.id.button_get_activitytime)
        waitUntil { reminder.findViewById<EditText>(R.id.edit_step).text.toString() == "200" }
        assertEquals("Mon,Tue,Wed,Thu,Fri", reminder.findViewById<TextView>(R.id.button_weekchoose).text.toString())
        reminder.findViewById<EditText>(R.id.edit_minute).setText("30")
        click(reminder, R.id.button_set_activitytime)
        waitUntil { band.activityAlarm.contentEquals(intArrayOf(10, 0, 17, 30, 0b0111110, 30, 200)) }

        val heartSet = open<HeartRateSetActivity>(hub, R.id.btnHeartRateSet)
        val group = heartSet.findViewById<android.widget.RadioGroup>(R.id.radioGroup_autoHeart)
        (group.getChildAt(1) as RadioButton).isChecked = true
        heartSet.findViewById<EditText>(R.id.edit_minute).setText("15")
        click(heartSet, R.id.button_set_activitytime)
        waitUntil { band.autoHeart[0] == 1 && band.autoHeart[6] == 15 }

        // Set before the mode starts, so its first data line shows these values.
        band.apply { heartRate = 110; steps = 800 }
        val mode = open<ActivityModeActivity>(hub, R.id.btnActivityMode)
        // Position 1 of the mode list is the mode reported as Cycling in the data line.
        mode.findViewById<RecyclerView>(R.id.RecyclerView_mode).also { waitUntil { it.findViewHolderForAdapterPosition(1) != null } }
            .findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        click(mode, R.id.bt_startMode)
        val data = mode.findViewById<TextView>(R.id.tv_activityModeData)
        waitUntil { data.text.toString().startsWith("Cycling\nheartRate: 110  step: 800") }

        val camera = open<CameraActivity>(hub, R.id.btnCamera)
        // Opening the camera screen turns the band's camera flag on; pressKey then simulates a key
        // press on the band, which the screen counts as one photo.
        waitUntil { band.cameraOn }
        band.pressKey()
        waitUntil { camera.findViewById<TextView>(R.id.tv_camera_photos).text.toString() == "Photos taken: 1" }

        val notify = open<NotifyActivity>(hub, R.id.btnNotifyTest)
        notify.findViewById<EditText>(R.id.edit_notify_text).setText("Hello band")
        click(notify, R.id.button_notify_send)
        // Both the band receiving the text and the screen's Notify toast are awaited in one
        // condition.
        waitUntil { band.notified == "Hello band" && ShadowToast.getTextOfLatestToast() == "Notify" }
    }
}
