/*
 * Robolectric tests of DeviceEcgControlActivity against an EcgMonitor set up with an id, firmware,
 * one live measurement, 300 ECG samples and two stored records. openScreen installs the monitor,
 * hosts BluetoothLeService and starts ScanActivity. Once the monitor advertises, it picks the only
 * row and follows into the control screen. It returns when the connect button reads "Disconnect".
 * Each test then taps buttons and waits for text, chart points or toasts. It checks both the
 * screen and what the monitor received: its commands, records and clock. The screen's static timer
 * is cancelled after each test.
 */
package com.lanveren.drtrustscaleconnect

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.lanveren.drtrustscaleconnect.activity.DeviceEcgControlActivity
import com.lanveren.drtrustscaleconnect.devices.EcgMonitor
import com.lanveren.drtrustscaleconnect.services.BluetoothLeService
import com.lanveren.drtrustscaleconnect.ui.activities.ScanActivity
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Calendar
import kotlin.math.sin

/** The ECG monitor screen against the monitor stand-in. */
class EcgMonitorTest : AppTestBase() {

    /**
     * deviceId 0x00A1B2C3 is expected back in the info toast as eight lowercase hex digits with
     * the leading zeros kept.
     */
    private val monitor = EcgMonitor("C4:7C:8D:6A:10:01", "DRTECG1").apply {
        deviceId = 0x00A1B2C3
        firmware = "V1.07"
        heartRate = 72
        systolic = 124
        diastolic = 82
        // 900 × sin stays within ±900, so every sample fits in a Short.
        ecg = ShortArray(300) { (sin(it / 8.0) * 900).toInt().toShort() }
        records += record(1, 9, 68, 118, 79)
        // Entry 2 is the record the second row of the list is expected to show.
        records += record(2, 18, 75, 131, 86)
    }

    private fun record(entry: Int, hour: Int, heartRate: Int, systolic: Int, diastolic: Int) = EcgMonitor.Record().also {
        it.entry = entry; it.year = 2026; it.month = 12; it.day = 1; it.hour = hour; it.minute = 30
        it.analysisType = 39; it.heartRate = heartRate; it.systolic = systolic; it.diastolic = diastolic
        it.bpHeartRate = heartRate
        // Each record carries 40 samples: 0, 10, … up to 390.
        it.samples = ShortArray(40) { i -> (i * 10).toShort() }
    }

    /** The screen's resend timer is static and outlives the test; it is stopped so it posts nothing into the next. */
    @After
    fun stopResendTimer() = DeviceEcgControlActivity.timer.cancel()

    /** The monitor in range, the service bound as the system would, and the monitor chosen on the scan screen. */
    private fun openScreen(): DeviceEcgControlActivity {
        monitor.install()
        hostService(BluetoothLeService::class.java)
        val scan = start(ScanActivity::class.java)
        monitor.advertise()
        val list = scan.findViewById<ListView>(R.id.lvScanDevices)
        // Exactly one scanned device is awaited before row 0 is clicked.
        waitUntil { list.adapter.count == 1 }
        list.performItemClick(null, 0, 0)
        val screen = follow(nextStarted()) as DeviceEcgControlActivity
        // The button label changing to "Disconnect" is the sign that the connection is up.
        waitUntil { screen.findViewById<Button>(R.id.btnConnect).text == "Disconnect" }
        return screen
    }

    private fun tap(screen: DeviceEcgControlActivity, id: Int, toast: String? = null) {
        screen.findViewById<View>(id).performClick()
        // Without a toast, tap returns right after the click; with one, it waits until the latest
        // toast's text is exactly that string.
        if (toast != null) waitUntil { ShadowToast.getTextOfLatestToast() == toast }
    }

    @Test
    fun measureDownloadEraseSetTimeAndInfo() {
        val screen = openScreen()

        tap(screen, R.id.btnMeasure)
        waitUntil { screen.findViewById<TextView>(R.id.tvDia).text.startsWith("Sys") }
        assertEquals("HeartRate: 72", screen.findViewById<TextView>(R.id.tvHeartRate).text.toString())
        assertEquals("Sys: 124\nDia: 82", screen.findViewById<TextView>(R.id.tvDia).text.toString())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.ECGGraph).visibility)
        // The ECG buffer holds exactly the monitor's 300 samples, in order.
        assertEquals(monitor.ecg.toList(), DeviceEcgControlActivity.ecg_rawData.take(DeviceEcgControlActivity.ecgCount))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)) // the live heart-rate chart plots once a second
        val chart = screen.findViewById<LineChart>(R.id.lineGraph)
        val pointsIn3s = chart.data!!.entryCount
        // Three seconds at one point per second should give at least 3 points.
        assertTrue(pointsIn3s >= 3)
        screenshot(screen, "ecg-measure")
        tap(screen, R.id.btnMeasure) // again while the first run plots: the second run plots once a second too
        // The chart is awaited until it has points again after the second tap.
        waitUntil { chart.data!!.entryCount > 0 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // Another 3 s adds only as many points as the first run did. Two plotting loops running at
        // once would about double the count, for example 6 instead of 3.
        assertEquals(pointsIn3s, chart.data!!.entryCount)

        tap(screen, R.id.btnDownload)
        val records = screen.findViewById<RecyclerView>(R.id.rvDownloadRecords)
        // The wait needs both two adapter items and two laid-out children, because getChildAt(1)
        // is used next.
        waitUntil { records.adapter!!.itemCount == 2 && records.childCount == 2 }
        assertEquals("2026-12-01 18:30", records.getChildAt(1).findViewById<TextView>(R.id.tvRecordDate).text.toString())
        assertEquals("HR 75, BP 131/86", records.getChildAt(1).findViewById<TextView>(R.id.tvRecordValues).text.toString())
        screenshot(screen, "ecg-records")
        records.getChildAt(1).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Download completed." }
        // Checks bytes 3 and 5 of the last command, which was sent after the second row was
        // tapped.
        assertEquals(listOf(2, 0), monitor.commands.last().let { listOf(it[3].toInt(), it[5].toInt()) })

        tap(screen, R.id.btnErase, "Erase Successful")
        assertTrue(monitor.records.isEmpty())
        tap(screen, R.id.btnSetTime, "Time Setting Successful")
        // The monitor's clock keeps the year as its offset from 2000.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 2000, monitor.time[0])
        tap(screen, R.id.btnDeviceInfo, "Device Id:00a1b2c3  Firmware Version: V1.07")
    }

    @Test
    fun aLostRequestIsSentAgainByTheRetryTimer() {
        val screen = openScreen()
        tap(screen, R.id.btnDownload)
        val records = screen.findViewById<RecyclerView>(R.id.rvDownloadRecords)
        waitUntil { records.childCount == 2 }

        // The monitor ignores the next command, so the download only completes if the screen's
        // retry timer sends it again.
        monitor.dropCommands = 1
        records.getChildAt(0).performClick()
        // The longer 15 s wait leaves time for the retry timer to fire.
        waitUntil(15000) { ShadowToast.getTextOfLatestToast() == "Download completed." }
        // Exactly two commands start with 4 and 3: the ignored one and the repeat.
        assertEquals(2, monitor.commands.count { it[0].toInt() == 4 && it[1].toInt() == 3 })
    }
}
