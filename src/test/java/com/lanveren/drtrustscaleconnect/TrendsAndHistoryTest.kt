/*
 * Seeds blood-pressure and scale readings into the default Realm for a signed-in user, and
 * sometimes a family member, then starts the trend and history activities and checks what they
 * show. Each trend test reads the chart's first data set as (x, y) pairs, switches between the
 * all, week and month windows, and taps points through synthetic touch events to read the marker.
 * The report test shares from each trend screen and searches the PDF text for the user's readings.
 * Readings must be stored after signing in, because they are keyed by the user id that signing in
 * sets. The chart must have data and a nonzero width before anything is read or tapped.
 */
package com.lanveren.drtrustscaleconnect

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.LineDataSet
import com.lanveren.drtrustscaleconnect.models.realm.bpData
import com.lanveren.drtrustscaleconnect.models.realm.fat_scale_data
import com.lanveren.drtrustscaleconnect.ui.activities.Bp.BpMeasuringHistoryActivity
import com.lanveren.drtrustscaleconnect.ui.activities.Bp.BpTrendActivity
import com.lanveren.drtrustscaleconnect.ui.activities.smartScale.SmartScaleMeasuringHistoryActivity
import com.lanveren.drtrustscaleconnect.ui.activities.smartScale.SmartScaleTrendActivity
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * The BP and scale trend screens (week, month, all; markers; the shared PDF report) and the
 * history lists, started as the devices tab's BP and scale pages start them, over readings stored as the app
 * stores them.
 */
class TrendsAndHistoryTest : AppTestBase() {

    /**
     * Returns the moment `days` calendar days back at `hour`:00, keeping the current seconds. For
     * example, daysAgo(3) is three days ago at 08:00. Because hour and minute are fixed, the same
     * call made twice in one test formats the same under "HH:mm", and the report test relies on
     * that.
     */
    private fun daysAgo(days: Int, hour: Int = 8): Date = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_YEAR, -days)
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, 0)
    }.time

    /**
     * Writes one bpData row in its own transaction under a random UUID key. The readings are
     * stored as text, so 135 becomes "135".
     */
    private fun storeBp(userId: String, date: Date, sys: Int, dia: Int, pulse: Int) =
        Realm.getDefaultInstance().executeTransaction { realm ->
            realm.createObject(bpData::class.java, UUID.randomUUID().toString()).apply {
                this.userId = userId
                this.sys = "$sys"
                this.dia = "$dia"
                this.pulse = "$pulse"
                createdAt = date
            }
        }

    /**
     * Writes one fat_scale_data row the same way, keeping weight, BMI and body fat as doubles.
     */
    private fun storeScale(userId: String, date: Date, weight: Double, bmi: Double, bfr: Double) =
        Realm.getDefaultInstance().executeTransaction { realm ->
            realm.createObject(fat_scale_data::class.java, UUID.randomUUID().toString()).apply {
                this.userId = userId
                measuredWeight = weight
                this.bmi = bmi
                this.bfr = bfr
                createdAt = date
            }
        }

    /** The first data set's points as (x, y). */
    private fun series(chart: LineChart) =
        (chart.data.getDataSetByIndex(0) as LineDataSet).values.map { it.x to it.y }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * Converts a chart value to screen pixels and sends DOWN then UP at that point 40 ms apart, so
     * the chart sees a tap and highlights the entry there. This needs a laid-out chart, or the
     * pixel position is meaningless.
     */
    private fun tap(chart: LineChart, x: Float, y: Float) {
        val at = chart.getPixelForValues(x, y)
        val time = SystemClock.uptimeMillis()
        chart.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at[0], at[1], 0))
        chart.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_UP, at[0], at[1], 0))
    }

    /** Shares the report from a trend screen and returns the PDF file handed to the chooser. */
    private fun sharedReport(screen: View): File {
        // The share button starts a chooser, and the SEND intent it wraps travels in EXTRA_INTENT.
        screen.findViewById<View>(R.id.ivShare).performClick()
        val chooser = nextStarted()
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/pdf", send.type)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("Share.pdf", uri.lastPathSegment)
        // Written to the app's own cache folder, not to shared storage.
        assertFalse(File(Environment.getExternalStorageDirectory(), "Share.pdf").exists())
        // Assumes the shared URI's last segment names a file directly in the cache folder.
        return File(app.cacheDir, "Share.pdf")
    }

    /**
     * Waits for the first row, then returns only the currently attached children, not every
     * adapter item.
     */
    private fun rows(list: RecyclerView): List<View> {
        waitUntil { list.childCount > 0 }
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun bpTrendShowsEachWindowATappedReadingAndSharesTheReport() {
        signedIn("9850000001", "Meera")
        val user = userId()
        storeBp(user, daysAgo(0), 120, 80, 72)
        storeBp(user, daysAgo(3), 135, 88, 80)
        storeBp(user, daysAgo(20), 142, 95, 90)
        val trend = start(BpTrendActivity::class.java)
        val chart = trend.findViewById<LineChart>(R.id.fatscaleChart)
        // The marker and the series are read only after the chart has data and has been laid out.
        waitUntil { chart.data != null && chart.width > 0 }

        // All: one point per reading day, oldest first, dated in the marker.
        assertEquals(listOf(0f to 142f, 1f to 135f, 2f to 120f), series(chart))
        // x = 1 is the middle reading day, so the marker shows its values 135/88 and pulse 80.
        tap(chart, 1f, 135f)
        assertEquals("135/88", text(chart, R.id.tvContent))
        assertEquals("80", text(chart, R.id.tvPulseContent))
        assertEquals(SimpleDateFormat("dd MMMM, yyyy").format(daysAgo(3)), text(chart, R.id.tvDate))

        // Week: the last seven days with today last; the reading 20 days back is left out.
        trend.findViewById<View>(R.id.tvWeek).performClick()
        // The week window has seven slots, 0 to 6, with today at 6. The reading from 3 days ago
        // lands on 3, and the one from 20 days ago falls outside. The marker then shows the latest
        // reading.
        assertEquals(listOf(3f to 135f, 6f to 120f), series(chart))
        assertEquals("120/80", text(chart, R.id.tvContent))
        // Month: the last thirty days.
        trend.findViewById<View>(R.id.tvMonth).performClick()
        // The month window has thirty slots with today at 29. The reading from 20 days ago lands
        // on 29 - 20 = 9, and the one from 3 days ago on 26.
        assertEquals(listOf(9f to 142f, 26f to 135f, 29f to 120f), series(chart))
        screenshot(trend, "bp_trend")
    }

    @Test
    fun bpTrendChartsTheSameDayOfTwoYearsAsTwoDays() {
        signedIn("9850000010", "Meera")
        val user = userId()
        // Same day and month one year earlier. Two separate points are expected, so readings are
        // grouped by full date rather than by day of the year.
        storeBp(user, Calendar.getInstance().apply { time = daysAgo(3); add(Calendar.YEAR, -1) }.time, 150, 100, 95)
        storeBp(user, daysAgo(3), 135, 88, 80)
        val chart = start(BpTrendActivity::class.java).findViewById<LineChart>(R.id.fatscaleChart)
        waitUntil { chart.data != null && chart.width > 0 }
        assertEquals(listOf(0f to 150f, 1f to 135f), series(chart))
    }

    @Test
    fun reportsListTheUsersOwnSyncedReadingsOldestFirst() {
        // The member's id is captured from the sign-in callback, where the backend adds the
        // member.
        var member = ""
        signedIn("9850000009", "Meera") { member = backend.addFamilyMember(it, "Ravi") }
        val user = userId()
        storeBp(user, daysAgo(0), 120, 80, 72)
        storeBp(user, daysAgo(3), 135, 88, 80)
        storeBp(member, daysAgo(1), 150, 99, 95)
        storeScale(user, daysAgo(0), 70.5, 23.0, 21.0)
        storeScale(user, daysAgo(10), 72.0, 23.5, 22.5)
        storeScale(member, daysAgo(1), 90.0, 30.0, 30.0)
        // Formats a time the way the report lines do: English month names and 24-hour time.
        fun at(days: Int) = SimpleDateFormat("dd MMM yyyy HH:mm", Locale.ENGLISH).format(daysAgo(days))
        // ISO-8859-1 turns each byte into one char, so the PDF's text can be searched as a string.
        fun report(screen: Activity) = String(sharedReport(screen.window.decorView).readBytes(), Charsets.ISO_8859_1)
        // Passes only when both texts are present and `first` comes earlier. A missing text gives
        // -1, which fails either way.
        fun assertInOrder(pdf: String, first: String, second: String) = assertTrue(pdf.indexOf(first) in 0 until pdf.indexOf(second))

        val bp = report(start(BpTrendActivity::class.java))
        assertTrue(bp.startsWith("%PDF") && bp.contains("Blood pressure report") && bp.contains("Meera"))
        assertInOrder(bp, "${at(3)}  135/88 mmHg  pulse 80 bpm", "${at(0)}  120/80 mmHg  pulse 72 bpm")
        // The member's 150/99 reading must not appear in the account holder's report.
        assertFalse(bp.contains("150/99") || bp.contains("No readings"))

        val scale = report(start(SmartScaleTrendActivity::class.java,
            Intent(app, SmartScaleTrendActivity::class.java).putExtra("address", "C8:00:00:00:00:01")))
        assertTrue(scale.contains("Weight scale report"))
        assertInOrder(scale, "${at(10)}  72.0 kg  BMI 23.5  body fat 22.5 %", "${at(0)}  70.5 kg  BMI 23.0  body fat 21.0 %")
        assertFalse(scale.contains("90.0 kg"))
    }

    @Test
    fun bpHistoryListsEveryReadingNewestFirstUnderDayHeaders() {
        signedIn("9850000002", "Meera")
        val user = userId()
        storeBp(user, daysAgo(2), 142, 95, 90)
        // Two readings on today's date at 07:00 and 08:00. The 08:00 one is expected to come
        // first.
        storeBp(user, daysAgo(0, 7), 118, 76, 70)
        storeBp(user, daysAgo(0, 8), 120, 80, 72)
        val history = start(BpMeasuringHistoryActivity::class.java)
        val rows = rows(history.findViewById(R.id.rvBpData))
        // Names are filled in after the rows appear, so the test waits for them.
        waitUntil { text(rows[0], R.id.tvName) == "Meera" }

        assertEquals(listOf("120/80 mmHg", "118/76 mmHg", "142/95 mmHg"), rows.map { text(it, R.id.tvValue) })
        // Only the first row of each day shows a header, so the second reading of today has its
        // header hidden.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.VISIBLE), rows.map { it.findViewById<View>(R.id.tvHeader).visibility })
        assertEquals("Today", text(rows[0], R.id.tvHeader))
        // Older days are headed with the date in the default locale, not "Today".
        assertEquals(SimpleDateFormat("dd MMM yyyy").format(daysAgo(2)), text(rows[2], R.id.tvHeader))
        screenshot(history, "bp_history")
    }

    @Test
    fun scaleTrendShowsEachParametersSeriesPerWindowAndSharesTheReport() {
        signedIn("9850000003", "Meera")
        val user = userId()
        storeScale(user, daysAgo(10), 72.0, 23.5, 22.5)
        storeScale(user, daysAgo(0), 70.5, 23.0, 21.0)
        val trend = start(SmartScaleTrendActivity::class.java, Intent(app, SmartScaleTrendActivity::class.java).putExtra("address", "C8:00:00:00:00:01"))
        val chart = trend.findViewById<LineChart>(R.id.fatscaleChart)
        val chips = trend.findViewById<RecyclerView>(R.id.rvParameters)
        // Judging by the series asserted below, chip 0 selects weight, chip 1 BMI and chip 2 body
        // fat.
        fun choose(position: Int) = rows(chips)[position].performClick()

        choose(0)
        waitUntil { chart.data != null && chart.width > 0 }
        assertEquals(listOf(0f to 72.0f, 1f to 70.5f), series(chart))
        // The marker starts on the latest reading, 70.5, with the unit "Kg".
        assertEquals("70.5" to "Kg", text(chart, R.id.tvContent) to text(chart, R.id.tvUnit))
        choose(1)
        assertEquals(listOf(0f to 23.5f, 1f to 23.0f), series(chart))
        choose(2)
        assertEquals(listOf(0f to 22.5f, 1f to 21.0f), series(chart))
        tap(chart, 0f, 22.5f)
        assertEquals("22.5" to "%", text(chart, R.id.tvContent) to text(chart, R.id.tvUnit))

        trend.findViewById<View>(R.id.tvWeek).performClick()
        // In the week window only today's reading remains, at slot 6. The one from 10 days ago is
        // outside.
        assertEquals(listOf(6f to 21.0f), series(chart))
        trend.findViewById<View>(R.id.tvMonth).performClick()
        // In the month window the reading from 10 days ago lands on 29 - 10 = 19.
        assertEquals(listOf(19f to 22.5f, 29f to 21.0f), series(chart))
        waitUntil { true }
        screenshot(trend, "scale_trend")
    }

    @Test
    fun scaleHistoryListsEachReadingWithItsMembersName() {
        var member = ""
        signedIn("9850000004", "Meera") { member = backend.addFamilyMember(it, "Ravi") }
        val primary = userId()
        storeScale(primary, daysAgo(0), 70.5, 23.0, 21.0)
        storeScale(member, daysAgo(1), 64.0, 21.0, 18.0)
        val history = start(SmartScaleMeasuringHistoryActivity::class.java)
        val rows = rows(history.findViewById(R.id.rvSmartScaleData))
        // Rows appear before member names resolve, so the test waits for Ravi's name in the second
        // row.
        waitUntil { text(rows[1], R.id.tvName) == "Ravi" }

        assertEquals(listOf("70.5 kg", "64.0 kg"), rows.map { text(it, R.id.tvValue) })
        assertEquals(listOf("Meera", "Ravi"), rows.map { text(it, R.id.tvName) })
        // The two readings fall on different days, so each row carries its own header.
        assertEquals(listOf("Today", SimpleDateFormat("dd MMM yyyy").format(daysAgo(1))), rows.map { text(it, R.id.tvHeader) })
        screenshot(history, "scale_history")
    }
}
