/*
 * Robolectric tests for the blood pressure monitor flows. Before each test, setup turns Bluetooth
 * on, grants and enables location, clears statics, hosts BleService and builds a BpMonitorStandIn
 * with an address no earlier test used. Screen tests open a screen, tap a scanned row, then press
 * Continue and Start. They wait for values to show and check what Realm holds afterwards: bpData
 * readings per user and the PairedDevices row for the monitor's address. The last three tests
 * check helpers without any screen: frame reassembly seen through RxBus, ListDateUtils' level
 * bands, and its day headers.
 */
package com.lanveren.drtrustscaleconnect

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.lanveren.drtrustscaleconnect.devices.BpMonitorStandIn
import com.lanveren.drtrustscaleconnect.ui.activities.HomeActivity
import com.lanveren.drtrustscaleconnect.models.BleData
import com.lanveren.drtrustscaleconnect.models.realm.PairedDevices
import com.lanveren.drtrustscaleconnect.models.realm.bpData
import com.lanveren.drtrustscaleconnect.services.BleService
import com.lanveren.drtrustscaleconnect.services.BluetoothLeManager
import com.lanveren.drtrustscaleconnect.ui.activities.Bp.BpMeasureActivity
import com.lanveren.drtrustscaleconnect.ui.activities.PairBpMachineActivity
import com.lanveren.drtrustscaleconnect.ui.activities.UserDevicePairActivity
import com.lanveren.drtrustscaleconnect.utils.ListDateUtils
import com.lanveren.drtrustscaleconnect.utils.PairFromPage
import com.lanveren.drtrustscaleconnect.utils.RxBus
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Calendar
import java.util.Date

/** Pair and measure, readings list and detail, the older pairing screen, and their rules. */
class BpMonitorTest : AppTestBase() {
    /**
     * Lives in the companion, so it keeps counting across every test of the class run; it is
     * incremented before it is formatted, so the first test's monitor ends in 01 and the second's
     * in 02.
     */
    companion object {
        var monitors = 0
    }

    /**
     * Assigned in bluetoothOn before each test and closed in monitorOff after it.
     */
    private lateinit var monitor: BpMonitorStandIn

    @Before
    fun bluetoothOn() {
        // Adapter, permissions and location are set before hostService below, so they are already
        // in place when the service is created.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        // Statics of a fresh process.
        BluetoothLeManager.instance = null
        // Reset here as well as in monitorOff, so a test starts with the flag false even if it is
        // the first of the run.
        ConvertUtils.SCALE_BACK = false
        hostService(BleService::class.java)
        // Realm's data outlives a test: each test's monitor is a different one.
        monitor = BpMonitorStandIn("A4:C1:38:29:41:%02X".format(++monitors))
    }

    /** Done sets SCALE_BACK, which sends the next Home to the devices tab: a new process starts without it. */
    @After
    fun monitorOff() {
        monitor.close()
        ConvertUtils.SCALE_BACK = false
    }

    /** Lets the main looper's clock run [ms], for delayed posts and layout frames. */
    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Waits until the adapter holds more than position items, then lets 50 ms of main-looper time
     * pass so the row is laid out. findViewHolderForAdapterPosition gives null for a row without a
     * laid-out holder, and the !! would then fail the test. For example, position 0 waits for
     * itemCount of at least 1.
     */
    private fun tapRow(activity: Activity, list: Int, position: Int) {
        waitUntil { (activity.findViewById<RecyclerView>(list)?.adapter?.itemCount ?: 0) > position }
        idleFor(50)
        activity.findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /**
     * isShown is true only once the view and all its ancestors are visible and attached, so a
     * missing or hidden id keeps the wait going instead of clicking.
     */
    private fun click(activity: Activity, id: Int) {
        waitUntil { activity.findViewById<View>(id)?.isShown == true }
        activity.findViewById<View>(id).performClick()
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * copyFromRealm returns detached copies, so the assertions read plain objects. Rows are
     * matched on userId, so readings stored for other tests' users are not counted.
     */
    private fun readings(userId: String?): List<bpData> =
        Realm.getDefaultInstance().let { it.copyFromRealm(it.where(bpData::class.java).equalTo("userId", userId).findAll()) }

    /**
     * The row is looked up by this test's monitor address; the !! fails the test when nothing was
     * paired.
     */
    private fun pairedMonitor() = Realm.getDefaultInstance().where(PairedDevices::class.java).equalTo("address", monitor.address).findFirst()!!

    /** Signed in, with the account's id stored (the BP screens read it when they open). */
    private fun signedInUser(phone: String): String {
        signedIn(phone)
        return userId()
    }

    /**
     * Opens the measure screen directly, with the same PairFromPage.PAIRING from_page extra the
     * pairing path uses, skipping the device-type tile.
     */
    private fun measureActivity() = start(BpMeasureActivity::class.java,
        Intent(app, BpMeasureActivity::class.java).putExtra("from_page", PairFromPage.PAIRING))

    @Test
    fun pairsTheScannedMonitorAndStoresItsReading() {
        val userId = signedInUser("9840000001")
        // The reading is queued on the monitor before any screen opens, so it is ready when Start
        // is pressed.
        monitor.reading(135, 88, 76)
        start(UserDevicePairActivity::class.java).findViewById<View>(R.id.rlBpMonitor).performClick()
        val activity = follow(nextStarted())
        tapRow(activity, R.id.rvDevices, 0)
        click(activity, R.id.btnContinueToTakeReading)
        click(activity, R.id.btnStartNow)
        // Only systolic is waited for; diastolic and pulse are then read at once, as the same
        // result is expected to fill all three.
        waitUntil { text(activity, R.id.tvSys) == "135" }
        assertEquals(listOf("88", "76"), listOf(text(activity, R.id.tvDia), text(activity, R.id.tvPulse)))
        idleFor(50)
        screenshot(activity, "bp-measured")
        click(activity, R.id.btnDone)
        // Done is expected to close the screen with RESULT_OK; the wait covers the save finishing
        // before isFinishing turns true.
        waitUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // single() fails on zero or on more than one row, so this checks that Done stored exactly
        // one reading for this user.
        val reading = readings(userId).single()
        assertEquals(listOf("135", "88", "76"), listOf(reading.sys, reading.dia, reading.pulse))
        assertEquals("DEVICE_TYPE_BP", pairedMonitor().deviceType)
    }

    @Test
    fun pairingNeedsNoStoredUserDetails() {
        // The user id is stored, but the account's details are not on the phone (yet).
        pref { saveUserId("user-without-details") }
        start(UserDevicePairActivity::class.java).findViewById<View>(R.id.rlBpMonitor).performClick()
        tapRow(follow(nextStarted()), R.id.rvDevices, 0)
        // The test stops at the connection: the paired row's userId has to come from the stored id
        // alone.
        waitUntil { BluetoothLeManager.instance!!.isConnected() }
        assertEquals("user-without-details", pairedMonitor().userId)
    }

    /** The monitor paired earlier, and [readings] (sys, dia, pulse, days ago) stored for [userId]. */
    private fun pairedBefore(userId: String, vararg readings: List<Int>) = Realm.getDefaultInstance().executeTransaction { realm ->
        realm.createObject(PairedDevices::class.java, monitor.address).apply { address = monitor.address; deviceType = "DEVICE_TYPE_BP" }
        // Each reading's primary key is "$userId-$i", so keys are unique within one call. The
        // monitor row is keyed by its address, so a second call in the same test would clash on
        // that key.
        for ((i, r) in readings.withIndex()) realm.createObject(bpData::class.java, "$userId-$i").apply {
            sys = "${r[0]}"; dia = "${r[1]}"; pulse = "${r[2]}"; this.userId = userId
            // r[3] is an Int multiplied by a Long literal, so the product is a Long and does not
            // overflow. For example, listOf(112, 72, 64, 1) gives a createdAt 86,400,000 ms before
            // now.
            createdAt = Date(System.currentTimeMillis() - r[3] * 86_400_000L)
        }
    }

    @Test
    fun homeSyncMeasuresWithThePairedMonitorWithoutChoosingIt() {
        val home = follow(signedIn("9840000004"))
        val userId = userId()
        // Paired after Home has loaded: its listener picks the monitor up.
        waitUntil { home.findViewById<TextView>(R.id.tvGreetName).text.contains("Asha") }
        pairedBefore(userId)
        monitor.reading(128, 84, 70)
        click(home, R.id.txt_blood_pressure_add_data)
        click(home, R.id.txt_sync_device_name)
        val sync = nextStarted()
        assertEquals(BpMeasureActivity::class.java.name, sync.component!!.className)
        // The sync intent already carries the paired monitor's address as a one-element ArrayList,
        // so no device row has to be chosen.
        assertEquals(arrayListOf(monitor.address), sync.getStringArrayListExtra(BpMeasureActivity.EXTRAS_DEVICE_ADDRESS))
        val measure = follow(sync)
        click(measure, R.id.btnContinueToTakeReading)
        click(measure, R.id.btnStartNow)
        waitUntil { text(measure, R.id.tvSys) == "128" }
        click(measure, R.id.btnDone)
        // This waits on the stored row rather than on the screen finishing, since the assertion
        // needs the reading in Realm.
        waitUntil { readings(userId).isNotEmpty() }
        assertEquals(listOf("128", "84", "70"), readings(userId).single().let { listOf(it.sys, it.dia, it.pulse) })
    }

    @Test
    fun readingsListOpensTheDetailWithItsLevelAndSharesAPicture() {
        val home = follow(signedIn("9840000005")) as HomeActivity
        val userId = userId()
        // Two readings are stored: one from now and one from a day earlier.
        pairedBefore(userId, listOf(135, 88, 76, 0), listOf(112, 72, 64, 1))
        home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.devicesFragment
        // Exactly two items are expected, one per stored reading.
        waitUntil { (home.findViewById<RecyclerView>(R.id.rvBpData)?.adapter?.itemCount ?: 0) == 2 }
        idleFor(50)
        val list = home.findViewById<RecyclerView>(R.id.rvBpData)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(listOf(app.getString(R.string.bp_today), "135/88 " + app.getString(R.string.bp_mmhg)),
            listOf(first.findViewById<TextView>(R.id.tvHeader).text.toString(), first.findViewById<TextView>(R.id.tvSysDia).text.toString()))
        screenshot(home, "bp-readings")
        first.findViewById<View>(R.id.llBpRow).performClick()
        waitUntil { home.findViewById<View>(R.id.tvBpm)?.isShown == true }
        // The level for 135/88 is moderate: systolic 135 is in the 130–139 band and diastolic 88
        // in the 80–89 band (see levelBandsTakeTheHigherOfTheTwoValues). The level text starts
        // with a space.
        assertEquals(listOf("135/88", "76", " " + app.getString(R.string.measure_page_level_moderate)),
            listOf(text(home, R.id.tvSysDia), text(home, R.id.tvBpm), text(home, R.id.tvDesc2)))
        val tabs = home.findViewById<TabLayout>(R.id.tlBpDetails)
        assertEquals(listOf("High Blood Pressure", "Low Blood Pressure"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        idleFor(50)
        screenshot(home, "bp-detail")
        home.findViewById<View>(R.id.ivShareBpData).performClick()
        val chooser = nextStarted()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("image/*", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)
    }

    @Test
    fun olderPairingScreenPairsTheMonitorAndLeadsToMeasuring() {
        signedInUser("9840000003")
        val pairing = start(PairBpMachineActivity::class.java)
        // Gives the screen 250 ms of main-looper time before its device list is awaited.
        idleFor(250)
        tapRow(pairing, R.id.rvDevices, 0)
        waitUntil { BluetoothLeManager.instance!!.isConnected() }
        click(pairing, R.id.btnContinueToTakeReading)
        click(pairing, R.id.btnStartNow)
        screenshot(pairing, "bp-older-pairing")
        val measure = follow(nextStarted())
        // The measure screen opened from the older pairing screen needs its own Start press.
        click(measure, R.id.btnStartNow)
        waitUntil { text(measure, R.id.tvSys) == "120" }
        val paired = pairedMonitor()
        assertEquals(listOf(monitor.address, "DEVICE_TYPE_BP"), listOf(paired.address, paired.deviceType))
    }

    @Test
    fun errorFrameShowsItsErrorText() {
        signedInUser("9840000002")
        // The monitor is set to answer with error 2 instead of a reading.
        monitor.error(2)
        val activity = measureActivity()
        tapRow(activity, R.id.rvDevices, 0)
        click(activity, R.id.btnContinueToTakeReading)
        click(activity, R.id.btnStartNow)
        waitUntil { activity.findViewById<View>(R.id.include_error_measure).isShown }
        assertEquals(app.getString(R.string.bp_measure_error_2), text(activity, R.id.tvBottombarDescriptionErrorMeasure))
        // The success layout stays GONE while the error layout is shown.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.llSuccess).visibility)
    }

    @Test
    fun framesAreReassembledAcrossNotificationsAndBadChecksumsDropped() {
        // This drives BluetoothLeManager directly, with no screen, and reads the decoded frames
        // from RxBus.
        BluetoothLeManager.init(app)
        BluetoothLeManager.instance!!.connectDevice(monitor.address)
        val frames = mutableListOf<String>()
        val subscription = RxBus.getInstance().toObservable(BleData::class.java).subscribe { if (it.data != null) frames.add(it.data!!) }
        waitUntil { BluetoothLeManager.instance!!.isConnected() }
        val result = BpMonitorStandIn.resultFrame(135, 88, 76)
        // Overwriting byte 3 makes this frame fail its check, so it must not reach RxBus.
        val corrupt = BpMonitorStandIn.frame(0x02, 1).also { it[3] = 0x7F }
        // Three notifications arrive: the first 3 bytes of the result, then the rest of the result
        // followed by the corrupt frame, then a valid frame. The expected list has the whole
        // result once and the last frame, with nothing from the corrupt one.
        monitor.send(result.copyOfRange(0, 3), result.copyOfRange(3, 9) + corrupt, BpMonitorStandIn.frame(0x02, 3))
        // Disposed before asserting, so nothing arriving later can change the list.
        subscription.dispose()
        assertEquals(listOf("04 06 87 58 4C 00 00 00 35", "02 01 03 06"), frames)
    }

    @Test
    fun levelBandsTakeTheHigherOfTheTwoValues() {
        fun level(sys: Int, dia: Int) = ListDateUtils.getMeasureResultLevel(app, bpData(sys = "$sys", dia = "$dia"))
        val normal = app.getString(R.string.measure_page_level_normal)
        val elevated = app.getString(R.string.measure_page_level_elevated)
        val moderate = app.getString(R.string.measure_page_level_moderate)
        val high = app.getString(R.string.measure_page_pulse_level_high)
        val severe = app.getString(R.string.measure_page_level_severe)
        // Each value falls in its own band and the higher band wins. Boundaries: 119/79 is normal;
        // 120–129 systolic is elevated; 130 systolic or 80 diastolic is moderate; 135/95, 140, 90
        // diastolic and 150/85 are high; above 180 systolic or 120 diastolic is severe. The high
        // band uses the pulse-level string.
        assertEquals(listOf(normal, elevated, elevated, moderate, moderate, high, high, high, high, severe, severe, severe),
            listOf(level(119, 79), level(120, 79), level(129, 79), level(130, 70), level(110, 80), level(135, 95),
                level(140, 70), level(110, 90), level(150, 85), level(181, 70), level(190, 85), level(110, 121)))
    }

    @Test
    fun listHeadersMarkTodayAndEachEarlierDay() {
        // Moves the day back and sets the hour; minutes and seconds stay as they are now.
        fun at(daysAgo: Int, hour: Int) = bpData(createdAt = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, -daysAgo); set(Calendar.HOUR_OF_DAY, hour) }.time)
        val list = ListDateUtils.setType(mutableListOf(at(0, 10), at(0, 9), at(1, 20), at(1, 8), at(3, 12)))
        // On this input the first reading of today gets 1, the first of one day ago gets 2 and the
        // first of three days ago gets 3. Later readings on a day already headed get 0.
        assertEquals(listOf(1L, 0L, 2L, 0L, 3L), list.map { it.viewType })
    }
}
