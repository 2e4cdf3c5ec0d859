/*
 * Tests the Sunsen smart-scale screens and several older scale screens against Bluetooth devices
 * simulated by Robolectric shadows. SunsenScale answers the app's LE scan with a named device,
 * sets up the weight service when the app connects and pushes weight frames through the app's own
 * GATT callback. advertise(), accept() and weigh() must run in that order, because accept() and
 * weigh() use the GATT connection the app opened after seeing the advertisement.
 * weighOnSunsenScreen() runs one full measurement and Done on the Sunsen screen. The tests check
 * the stored fat_scale_data readings, the paired-device rows, the CouStru body figures and the
 * text each screen shows, and AicareScaleStandIn plays the AiFit scale for the last two screens.
 */
package com.lanveren.drtrustscaleconnect

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.location.LocationManager
import android.view.View
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.spring.utils.CouStru
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lanveren.drtrustscaleconnect.activity.FatScaleSunsenActivity
import com.lanveren.drtrustscaleconnect.activity.MainActivity
import com.lanveren.drtrustscaleconnect.devices.AicareScaleStandIn
import com.lanveren.drtrustscaleconnect.models.realm.PairedDevices
import com.lanveren.drtrustscaleconnect.ui.activities.HomeActivity
import com.lanveren.drtrustscaleconnect.ui.activities.PairFatScaleActivity
import com.lanveren.drtrustscaleconnect.ui.activities.smartScale.SmartScaleMeasureActivity
import com.lanveren.drtrustscaleconnect.ui.activities.smartScale.SmartScalePairMeasureActivity
import com.lanveren.drtrustscaleconnect.activity.TestActivityScale
import com.lanveren.drtrustscaleconnect.models.realm.fat_scale_data
import com.lanveren.drtrustscaleconnect.ui.activities.smartScale.SmartScalePairSunsenActivity
import drarebex.blelib.device.scale.ScaleManager
import io.realm.Realm
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Locale

/** The Sunsen scale's pair-and-measure screen with CouStru, the older scale screens (host-started). */
class SunsenScaleTest : AppTestBase() {

    /**
     * A Sunsen scale under Robolectric: it advertises to the LE scans, accepts the connection, offers the weight
     * service, and notifies the weight frames it is given ([flags][weight 0.1 kg][impedance], big-endian).
     */
    class SunsenScale(val address: String, name: String = "IF_B7") {
        /**
         * The default adapter is shared with the app, so scan callbacks registered by the app can
         * be read from its shadow.
         */
        private val adapter = BluetoothAdapter.getDefaultAdapter()
        val device = adapter.getRemoteDevice(address).also { shadowOf(it).setName(name) }
        /**
         * The weight characteristic only notifies, and its descriptor is writable so the app can
         * switch the notifications on.
         */
        private val weight = BluetoothGattCharacteristic(ScaleManager.WEIGHT, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0).apply {
            addDescriptor(BluetoothGattDescriptor(ScaleManager.CCCD, BluetoothGattDescriptor.PERMISSION_WRITE))
        }
        /**
         * Reads the latest GATT object the app opened for this device, so it must not be used
         * before the app connects; on an empty list last() throws.
         */
        private val gatt: BluetoothGatt get() = shadowOf(device).bluetoothGatts.last()

        /**
         * Copies the callbacks first, so a callback that stops the scan while handling the result
         * does not change the collection being walked; the empty scan record leaves only the name
         * and address to match on.
         */
        fun advertise() = shadowOf(adapter).leScanCallbacks.toList().forEach { it.onLeScan(device, -60, ByteArray(0)) }

        /** Answers the app's connection: connected, then the weight service for its discovery. */
        fun accept() {
            shadowOf(gatt).addDiscoverableService(
                BluetoothGattService(ScaleManager.SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply { addCharacteristic(weight) })
            shadowOf(gatt).allowCharacteristicNotification(weight)
            // The service and notification permission are set before the connection is reported,
            // so they are ready when the app discovers services after connecting.
            shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        }

        fun weigh(kg: Double, impedance: Int, stable: Boolean) {
            // Example: 68.0 kg gives 680 tenths, sent as bytes 0x02 0xA8; impedance 500 is sent as
            // 0x01 0xF4. toByte() keeps only the low 8 bits of each part.
            val tenths = Math.round(kg * 10).toInt()
            weight.value = byteArrayOf(if (stable) 1 else 0, (tenths shr 8).toByte(), tenths.toByte(),
                (impedance shr 8).toByte(), impedance.toByte())
            // Calls the app's registered callback directly, so the frame arrives at once, on the
            // test's thread.
            shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, weight)
        }
    }

    @Before
    fun bluetoothOn() {
        // Runs before every test, so each one starts with the scan and connect permissions granted
        // and Bluetooth on.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
    }

    /** Weighs [kg] on the Sunsen screen that [screenStart] opens, and presses Done. */
    private fun weighOnSunsenScreen(scale: SunsenScale, screenStart: Intent, kg: Double) {
        val screen = follow(screenStart) as SmartScalePairSunsenActivity
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) // Bluetooth is on: "step on" shows
        scale.advertise()
        scale.accept()
        scale.weigh(kg, 500, stable = true)
        val weight = screen.findViewById<TextView>(R.id.tvWeight)
        waitUntil { weight.text.isNotEmpty() }
        // The expected text is formatted with Locale.US, so the screen must show a dot decimal
        // even when the default locale uses commas.
        assertEquals(String.format(Locale.US, "%.1f Kgs", kg), weight.text.toString())
        screenshot(screen, "sunsen-measured")
        screen.findViewById<View>(R.id.btnDone).performClick()
        // Done must close the Sunsen screen, and the stored reading is checked only after that.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun sunsenScaleMeasuresAndStoresTheReadingForTheSignedInUser() {
        val home = follow(signedIn("9890000001")) as HomeActivity
        // Location permission and location services are turned on before the device scan reached
        // below.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        val scale = SunsenScale("C8:00:00:00:00:01")
        // Home -> Devices -> Pair device -> body-composition scale: the scan lists the IF_B7 scale; picking it hands
        // the pairing to the Sunsen screen.
        home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.devicesFragment
        // The condition is true at once, so this step has nothing of its own to wait for and
        // relies only on what waitUntil does before it checks.
        waitUntil { true }
        home.findViewById<View>(R.id.btnPairDevice).performClick()
        follow(nextStarted()).findViewById<View>(R.id.rlBodyCompScale).performClick()
        val pairing = follow(nextStarted()) as SmartScalePairMeasureActivity
        // Reading userData throws until the screen has set it, so runCatching turns those failures
        // into a wait.
        waitUntil { runCatching { pairing.userData }.isSuccess }
        scale.advertise()
        val list = pairing.findViewById<RecyclerView>(R.id.rvDevices)
        // Exactly one row is expected: the one scale that advertised.
        waitUntil { list.childCount == 1 }
        list.getChildAt(0).performClick()
        // Picking the row starts the Sunsen screen, and its intent is handed on to be built and
        // weighed.
        weighOnSunsenScreen(scale, nextStarted(), 68.0)

        val reading = Realm.getDefaultInstance().where(fat_scale_data::class.java).findFirst()!!
        assertEquals(userId(), reading.userId)
        assertEquals(68.0, reading.measuredWeight, 0.0)
        // 170 cm, 27 years, male: fat-free mass 56.34 kg of 68 kg.
        assertEquals(17.2, reading.bfr!!, 0.0)
        // 169 cm, 25 years: fat-free mass 56.01 kg, bone 2.80 kg, muscle 53.21 kg, water 60.1 %.
        assertEquals(53.2, reading.muscleMass!!, 0.0)
        assertEquals(2.8, reading.boneMass!!, 0.0)
        assertEquals(60.1, reading.bodyWater!!, 0.0)
        assertEquals(1579.8, reading.metabolism!!, 0.0)

        // Later, Devices -> Smart Scale -> "+": the paired scale, found by the scan, is weighed again on the Sunsen
        // screen.
        for (tab in listOf(R.id.homeFragment, R.id.devicesFragment)) {
            home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = tab
            waitUntil { true }
        }
        // The safe call treats a button that is not yet in the layout as not shown.
        waitUntil { home.findViewById<View>(R.id.ivFab)?.isShown == true }
        home.findViewById<View>(R.id.ivFab).performClick()
        // The screen the button opens is built only so its scan can run; the advertisement below
        // makes it start the Sunsen screen.
        follow(nextStarted())
        scale.advertise()
        weighOnSunsenScreen(scale, nextStarted(), 69.5)
        val readings = Realm.getDefaultInstance().where(fat_scale_data::class.java).equalTo("userId", userId()).findAll()
        // The weights are sorted because the order of the query results is not part of the check.
        assertEquals(listOf(68.0, 69.5), readings.map { it.measuredWeight }.sorted())
        // Weight control is the change since the user's previous reading; the first has none (-1).
        assertEquals(listOf(-1.0, 1.5), readings.sortedBy { it.measuredWeight }.map { it.controlWeight })
        // Pairing the same address a second time must still leave a single PairedDevices row.
        assertEquals(1, Realm.getDefaultInstance().where(PairedDevices::class.java).equalTo("address", scale.address).count())
    }

    @Test
    fun aCommaDecimalLocaleStillMeasuresAndStoresTheReading() {
        val locale = Locale.getDefault()
        // The default locale is changed for this test only and restored in finally, so tests that
        // run later keep their own formatting.
        Locale.setDefault(Locale.GERMANY)
        try {
            val scale = SunsenScale("C8:00:00:00:00:05")
            // The Sunsen screen is opened directly with the address extra, without sign-in or the
            // pairing screens.
            weighOnSunsenScreen(scale, Intent(app, SmartScalePairSunsenActivity::class.java).putExtra("address", scale.address), 69.5)
            assertEquals(69.5, Realm.getDefaultInstance().where(fat_scale_data::class.java).findFirst()!!.measuredWeight, 0.0)
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    fun anUnsteadyWeightOnlyShowsMeasuringUntilTheScaleSettles() {
        val scale = SunsenScale("C8:00:00:00:00:02")
        val screen = start(SmartScalePairSunsenActivity::class.java,
            Intent(app, SmartScalePairSunsenActivity::class.java).putExtra("address", scale.address))
        waitUntil { true }
        scale.advertise()
        scale.accept()
        // An unstable frame must show only the measuring view, with the data hidden.
        scale.weigh(67.4, 0, stable = false)
        waitUntil { screen.findViewById<View>(R.id.clMeasuringLayout).visibility == View.VISIBLE }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.llDataLayout).visibility)
        scale.weigh(67.6, 0, stable = true)
        waitUntil { true }
        // A stable frame with impedance 0 is still not enough to show the data.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.llDataLayout).visibility)
        scale.weigh(67.6, 480, stable = true)
        // Only a stable frame that also carries an impedance, here 480, brings up the data view.
        waitUntil { screen.findViewById<View>(R.id.llDataLayout).visibility == View.VISIBLE }
    }

    @Test
    fun couStruFiguresFollowTheImpedanceModel() {
        // 500 ohm, 68 kg, 169 cm, 25 years, male.
        assertEquals(17.63f, CouStru.CountGetFat2(500f, 68f, 169f, 25, 1), 0.01f)
        assertEquals(14.99f, CouStru.CountGetSubFat2(500f, 68f, 169f, 25, 1), 0.01f)
        assertEquals(91.0f, CouStru.CountGetBodyScore2(500f, 68f, 169f, 25, 1), 0f)
        assertEquals(6f, CouStru.CountGetBodyType2(500f, 68f, 169f, 25, 1), 0f)
        assertEquals(4.0f, CouStru.CountGetVisceralFat(500f, 68f, 169f, 25, 1), 0f)
        // The test expects activity level 3 to scale BMR by 1.55 for AMR.
        assertEquals(CouStru.CountGetBMR2(500f, 68f, 169f, 25, 1) * 1.55f, CouStru.CountGetAMR2(500f, 68f, 169f, 25, 3, 1), 0.01f)
        // A woman of the same build carries more fat; no impedance gives no figure.
        assertTrue(CouStru.CountGetFat2(500f, 68f, 169f, 25, 0) > 17.63f)
        // With zero impedance the fat figure is 0, not an estimate from weight alone.
        assertEquals(0f, CouStru.CountGetFat2(0f, 68f, 169f, 25, 1), 0f)
    }

    @Test
    fun fatScaleSunsenScreenListsConnectsAndReportsTheScale() {
        val scale = SunsenScale("C8:00:00:00:00:03")
        val screen = start(FatScaleSunsenActivity::class.java)
        screen.findViewById<Button>(R.id.tvScanFat2).performClick()
        scale.advertise()
        val list = screen.findViewById<RecyclerView>(R.id.rvBleDevices)
        // Both the adapter count and the laid-out child count are awaited, so getChildAt(0) below
        // finds a real row.
        waitUntil { list.adapter!!.itemCount == 1 && list.childCount == 1 }
        list.getChildAt(0).performClick()
        scale.accept()
        val status = screen.findViewById<Button>(R.id.btnConnectionStatus)
        // The status text names the connected address, so it also proves which device was picked.
        waitUntil { status.text.toString() == "Connected measure " + scale.address }
        screenshot(screen, "fat-scale-sunsen")
    }

    @Test
    fun testScaleScreenShowsTheWeightAndBodyFigures() {
        val scale = SunsenScale("C8:00:00:00:00:04")
        val screen = start(TestActivityScale::class.java)
        screen.findViewById<Button>(R.id.tv_scan).performClick()
        scale.advertise()
        val list = screen.findViewById<ListView>(R.id.lv_bles)
        waitUntil { list.adapter.count == 1 }
        // Simulates a tap on row 0 using the row view the adapter builds.
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
        scale.accept()
        waitUntil { screen.findViewById<Button>(R.id.btnConnectionStatus).text.toString() == "Connected" }
        scale.weigh(68.0, 500, stable = true)
        val result = screen.findViewById<TextView>(R.id.tvResult)
        waitUntil { result.text.isNotEmpty() }
        // 68.0 kg times about 2.2046 gives 149.91, shown as "149.9lbs".
        assertEquals("68.0kg  149.9lbs", screen.findViewById<TextView>(R.id.tvWeight).text.toString())
        // The full result text is the message, so a failure shows what the screen printed.
        assertTrue(result.text.toString(), result.text.startsWith("fat : 17.6"))
        screenshot(screen, "test-activity-scale")
    }

    /** The AiFit scale advertises under its stand-in's name to every LE scan the app runs. */
    private fun advertise(scale: AicareScaleStandIn) {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val device = adapter.getRemoteDevice(scale.address).also { shadowOf(it).setName(scale.name) }
        shadowOf(adapter).leScanCallbacks.toList().forEach { it.onLeScan(device, -55, ByteArray(0)) }
    }

    @Test
    fun pairFatScaleFindsAndPairsTheAiFitScaleThenMeasuresIt() {
        signedIn("9890000005")
        val scale = AicareScaleStandIn.install("SWAN", "C8:00:00:00:00:05")
        val pairing = start(PairFatScaleActivity::class.java)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        advertise(scale)
        val list = pairing.findViewById<RecyclerView>(R.id.rvDevices)
        waitUntil { list.childCount == 1 }
        list.getChildAt(0).performClick()
        // Tapping the row stores the pairing at once, before the reading screen is opened.
        assertEquals(1L, Realm.getDefaultInstance().where(PairedDevices::class.java).equalTo("address", scale.address).count())
        pairing.findViewById<View>(R.id.btnContinueToTakeReading).performClick()

        val measure = follow(nextStarted()) as SmartScaleMeasureActivity
        // The weight is sent only after the screen reports a connection, so the frame is not sent
        // before the connection is up.
        waitUntil { measure.isDeviceConnected }
        scale.stepOn(72.4, 500)
        // The measure page opens on the first weight frame.
        waitUntil { measure.findViewById<TextView>(R.id.tvWeight)?.text?.isNotEmpty() == true }
        // This screen shows "Kgs" without a space, unlike the Sunsen screen.
        assertEquals("72.4Kgs", measure.findViewById<TextView>(R.id.tvWeight).text.toString())
        screenshot(measure, "smart-scale-measure")
        measure.findViewById<View>(R.id.btnDone).performClick()
        val reading = Realm.getDefaultInstance().where(fat_scale_data::class.java).findFirst()!!
        // The reading must belong to the user id stored by signedIn().
        assertEquals(pref { user_id.first() }, reading.userId)
        assertEquals(72.4, reading.measuredWeight, 0.0)
        assertTrue(reading.bfr!! > 0)
    }

    @Test
    fun aiFitTestScreenScansConnectsAndShowsTheBodyFigures() {
        val scale = AicareScaleStandIn.install("SWAN", "C8:00:00:00:00:06")
        val screen = start(MainActivity::class.java)
        screen.findViewById<Button>(R.id.btnScan).performClick()
        advertise(scale)
        val list = screen.findViewById<RecyclerView>(R.id.rvDevices)
        waitUntil { list.childCount == 1 }
        list.getChildAt(0).performClick()
        val status = screen.findViewById<Button>(R.id.btnConnectionStatus)
        // The status text names the connected address, as on the Sunsen test screen.
        waitUntil { status.text.toString() == "Connected measure " + scale.address }
        scale.stepOn(72.4, 500)
        val bodyFat = screen.findViewById<TextView>(R.id.tvBFR)
        waitUntil { bodyFat.text.isNotEmpty() }
        // This screen shows the weight with a single "Kg" suffix.
        assertEquals("72.4Kg", screen.findViewById<TextView>(R.id.tvWeight).text.toString())
        screenshot(screen, "aifit-test-screen")
    }
}
