/*
 * Exercises the smart-scale flow under Robolectric: pairing through UserDevicePairActivity and
 * SmartScalePairMeasureActivity, the reading saved to Realm, the tiles, pages and share intent of
 * SmartScaleDeviceDataActivity, and the readings list in SmartScaleDeviceDataFragment. Before each
 * test, location and Bluetooth permissions are granted and the adapter is turned on. After each
 * test, every installed scale, stored reading and paired device is removed, so each test starts
 * with empty Realm tables. The scale's advertisement is passed straight to the adapter's LE scan
 * callbacks, and its measurement arrives through AicareScaleStandIn.stepOn. Family selection is
 * written to the Room database from a background thread, and readings are built as fat_scale_data
 * objects and copied into Realm.
 */
package com.lanveren.drtrustscaleconnect

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.location.LocationManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lanveren.drtrustscaleconnect.adapters.MyExpandedView
import com.lanveren.drtrustscaleconnect.db.room.UserDatabase
import com.lanveren.drtrustscaleconnect.devices.AicareScaleStandIn
import com.lanveren.drtrustscaleconnect.models.realm.PairedDevices
import com.lanveren.drtrustscaleconnect.models.realm.fat_scale_data
import com.lanveren.drtrustscaleconnect.models.responses.UserData.SecondaryUser
import com.lanveren.drtrustscaleconnect.models.responses.UserData.UserPersonalInfo
import com.lanveren.drtrustscaleconnect.models.room.UserAndFamilyDetails
import com.lanveren.drtrustscaleconnect.ui.activities.HomeActivity
import com.lanveren.drtrustscaleconnect.ui.activities.UserDevicePairActivity
import com.lanveren.drtrustscaleconnect.ui.activities.smartScale.SmartScaleDeviceDataActivity
import com.lanveren.drtrustscaleconnect.ui.activities.smartScale.SmartScalePairMeasureActivity
import com.lanveren.drtrustscaleconnect.ui.fragments.SmartScale.SmartScaleDeviceDataFragment
import com.lanveren.drtrustscaleconnect.ui.fragments.SmartScale.showData.BmrShowFragment
import com.lanveren.drtrustscaleconnect.ui.fragments.SmartScale.showData.BoneMassFragment
import io.realm.Realm
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID

/** Pair and measure, the measurement screen, the readings list, and the rules they rest on. */
class ScaleTest : AppTestBase() {

    @Before
    fun bluetoothOn() {
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT
        )
        // Each test runs with the default Bluetooth adapter reported as enabled.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
    }

    @After
    fun noScalesNorReadings() {
        // Clears the scales installed by AicareScaleStandIn.install, then both Realm tables in one
        // transaction; stored() depends on this because it expects exactly one reading.
        AicareScaleStandIn.removeAll()
        Realm.getDefaultInstance().apply {
            executeTransaction {
                it.where(fat_scale_data::class.java).findAll().deleteAllFromRealm()
                it.where(PairedDevices::class.java).findAll().deleteAllFromRealm()
            }
            close()
        }
    }

    /** The scale's advertisement reaches every running LE scan. */
    private fun advertise(scale: AicareScaleStandIn) {
        val adapter = shadowOf(BluetoothAdapter.getDefaultAdapter())
        // The callbacks exist only once the app has started its scan, so the test waits for them;
        // each one then receives the device with an RSSI of -60 and an empty scan record.
        waitUntil { adapter.leScanCallbacks.isNotEmpty() }
        val device = ShadowBluetoothDevice.newInstance(scale.address)
        shadowOf(device).setName(scale.name)
        adapter.leScanCallbacks.forEach { it.onLeScan(device, -60, ByteArray(0)) }
    }

    /**
     * Gives the id of the destination shown in navHostSmartFragment, or null while the graph has
     * none; the waits use it to step through the scan, pair-success and step screens.
     */
    private fun destination(activity: SmartScalePairMeasureActivity) =
        Navigation.findNavController(activity, R.id.navHostSmartFragment).currentDestination?.id

    /** Pairs the stand-in scale as a new user would, steps on it with [kg], and presses Done. */
    private fun pairAndMeasure(kg: Double, ohms: Int): Intent {
        val scale = AicareScaleStandIn.install("SWAN", "A4:C1:38:00:00:01")
        // Location services are reported as on, alongside the permissions granted in bluetoothOn.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        start(UserDevicePairActivity::class.java).findViewById<View>(R.id.rlBodyCompScale).performClick()
        val pair = follow(nextStarted()) as SmartScalePairMeasureActivity
        waitUntil { destination(pair) == R.id.smartScaleScanFragment }
        advertise(scale)
        val list = pair.findViewById<RecyclerView>(R.id.rvDevices)
        // Exactly one row, the advertised scale, must appear before it is clicked to pair.
        waitUntil { list.childCount == 1 }
        list.getChildAt(0).performClick()
        waitUntil { destination(pair) == R.id.pairScaleSuccessFragment2 }
        pair.findViewById<View>(R.id.btnContinueToTakeReading).performClick()
        waitUntil { destination(pair) == R.id.smartScaleStepFragment }
        scale.stepOn(kg, ohms)
        waitUntil { pair.findViewById<View>(R.id.include_add_user).visibility == View.VISIBLE }
        // The weight is formatted with one decimal, so 72.4 shows as 72.4 Kg.
        assertEquals(String.format("%.1f Kg", kg), pair.findViewById<TextView>(R.id.tvWeight).text.toString())
        screenshot(pair, "scale-measured")
        pair.findViewById<View>(R.id.btnDone).performClick()
        // Returns the Intent started by Done, which callers check or follow.
        return nextStarted()
    }

    private fun stored(): fat_scale_data {
        val realm = Realm.getDefaultInstance()
        // single() fails unless exactly one reading is stored, and copyFromRealm detaches that
        // reading so its fields stay readable after the Realm is closed.
        return realm.copyFromRealm(realm.where(fat_scale_data::class.java).findAll().single()).also { realm.close() }
    }

    /** Runs [block] on the app's Room database off the main thread, as the app does. */
    private fun <T> db(block: suspend (UserDatabase) -> T): T {
        var result: Result<T>? = null
        // The block runs on a new thread with a fresh UserDatabase; the caller polls until the
        // Result is set, and getOrThrow rethrows in the test any exception raised on that thread.
        Thread { result = runCatching { runBlocking { block(UserDatabase(app)) } } }.start()
        waitUntil { result != null }
        return result!!.getOrThrow()
    }

    /** A new account signed in, once sign-in has stored its id, profile and family (selected: itself). */
    private fun signedInUser(phone: String): String {
        signedIn(phone)
        var userId: String? = null
        waitUntil {
            userId = pref { user_id.first() }
            // Sign-in counts as done only when user_id is stored and family_details has at least
            // one row; use closes the cursor after counting.
            userId != null && db { it.openHelper.readableDatabase.query("SELECT * FROM family_details").use { c -> c.count } } > 0
        }
        return userId!!
    }

    /** The family switcher's choice of [memberId] instead of the account holder [userId]. */
    private fun select(userId: String, memberId: String, info: UserPersonalInfo) = db {
        // The holder's row gets false and the member's row gets true in the last argument, which
        // makes the member the selected user.
        it.getUserDao().insertFamilyAndUser(listOf(
            UserAndFamilyDetails(userId, SecondaryUser(null, null, person("Asha")), false),
            UserAndFamilyDetails(memberId, SecondaryUser(null, null, info), true)
        ))
    }

    /**
     * Only the name, gender, birth date and height vary between calls, and the height unit is
     * fixed to cm.
     */
    private fun person(name: String, gender: String? = null, dob: String? = null, heightCm: String? = null) =
        UserPersonalInfo(true, dob, null, name, gender, null, null, null, heightCm, "cm", null, null, null)

    /**
     * createdAt moves back by whole days, and the Long literal keeps the product from overflowing
     * Int; for example, 3 days is 259,200,000 ms earlier. bodyFatPercentage repeats bfr.
     */
    private fun reading(userId: String, kg: Double, daysAgo: Int, bmi: Double, bfr: Double) = fat_scale_data(
        userId = userId, measuredWeight = kg, bmi = bmi, bfr = bfr, muscleMass = 45.0, bodyWater = 55.0,
        boneMass = 3.0, metabolism = 1540.0, subcutaneousFat = 20.0, vFat = 8.0, bodyAge = 30, controlWeight = -9.6,
        protein = 16.0, weightWithoutFat = 54.2, obesityLevel = "High", muscleRate = 32.5, bodyFatPercentage = bfr,
        createdAt = Date(System.currentTimeMillis() - daysAgo * 86_400_000L)
    )

    private fun store(vararg readings: fat_scale_data) {
        val realm = Realm.getDefaultInstance()
        // All readings go in within one transaction.
        realm.executeTransaction { r ->
            readings.forEach { r.copyToRealmForTest(it) }
        }
        realm.close()
    }

    private fun Realm.copyToRealmForTest(data: fat_scale_data) {
        // Each copy is created as a managed object under a random UUID primary key, and every
        // field is then set from the given reading, createdAt included, so the day offset is kept.
        createObject(fat_scale_data::class.java, UUID.randomUUID().toString()).apply {
            userId = data.userId; measuredWeight = data.measuredWeight; bmi = data.bmi; bfr = data.bfr
            muscleMass = data.muscleMass; bodyWater = data.bodyWater; boneMass = data.boneMass
            metabolism = data.metabolism; subcutaneousFat = data.subcutaneousFat; vFat = data.vFat
            bodyAge = data.bodyAge; controlWeight = data.controlWeight; protein = data.protein
            weightWithoutFat = data.weightWithoutFat; obesityLevel = data.obesityLevel; muscleRate = data.muscleRate
            bodyFatPercentage = data.bodyFatPercentage; createdAt = data.createdAt
        }
    }

    /**
     * Returns 0 for a hidden arrow, and otherwise the drawable's resource id, which the tests
     * compare with the up and down arrow drawables.
     */
    private fun arrow(activity: android.app.Activity, id: Int) =
        activity.findViewById<ImageView>(id).let { if (it.visibility == View.GONE) 0 else shadowOf(it.drawable).createdFromResId }

    @Test
    fun pairMeasureStoreAndShow() {
        val userId = signedInUser("9860000001")
        val shown = pairAndMeasure(72.4, 500)
        // Done after measuring must open the measurement screen.
        assertEquals(SmartScaleDeviceDataActivity::class.java.name, shown.component!!.className)

        val reading = stored()
        assertEquals(userId, reading.userId)
        assertEquals(72.4, reading.measuredWeight, 0.001)
        Realm.getDefaultInstance().apply {
            // Exactly one smart-scale pairing must be recorded.
            assertEquals(1L, where(PairedDevices::class.java).equalTo("deviceType", "DEVICE_TYPE_SMART_SCALE").count())
            close()
        }

        val data = follow(shown)
        waitUntil { data.findViewById<TextView>(R.id.tvWeight).text.isNotEmpty() }
        assertEquals("72.4", data.findViewById<TextView>(R.id.tvWeight).text.toString())
        // The body fat tile shows bfr exactly as Kotlin's string template prints the Double.
        assertEquals("${reading.bfr}", data.findViewById<TextView>(R.id.tvBodyFat).text.toString())
        data.onBackPressed()
        // Going back from the measurement screen leads to HomeActivity.
        assertEquals(HomeActivity::class.java.name, nextStarted().component!!.className)
    }

    /** A member chosen in the family switcher gets the reading, with figures from her sex, age and height. */
    @Test
    fun figuresComeFromTheChosenUsersBody() {
        val userId = signedInUser("9860000002")
        // The birth date is 40 years and 10 days back, so she has just turned 40; it is written as
        // dd/MM/yyyy.
        val dob = Calendar.getInstance().apply { add(Calendar.YEAR, -40); add(Calendar.DATE, -10) }.time
        select(userId, "member-2", person("Meera", "FEMALE", SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(dob), "160"))
        pairAndMeasure(72.4, 500)
        val reading = stored()
        assertEquals("member-2", reading.userId)
        // BMI is 72.4 / 1.6² = 72.4 / 2.56 = 28.28, shown as 28.3; the weight without fat below is
        // 72.4 × (1 − 0.352) = 46.915, shown as 46.9.
        assertEquals(28.3, reading.bmi!!, 0.001)
        assertEquals(35.2, reading.bfr!!, 0.001)
        assertEquals(46, reading.bodyAge)
        assertEquals(12.0, reading.vFat!!, 0.001)
        assertEquals(46.9, reading.weightWithoutFat!!, 0.001)
    }

    private fun measurementScreen(reading: fat_scale_data, previous: fat_scale_data): SmartScaleDeviceDataActivity {
        val screen = start(
            SmartScaleDeviceDataActivity::class.java,
            Intent(app, SmartScaleDeviceDataActivity::class.java)
                .putExtra("smart_scale_data", reading).putExtra("previous_data", previous)
        )
        waitUntil { screen.findViewById<TextView>(R.id.tvWeight).text.isNotEmpty() }
        return screen
    }

    /**
     * single() requires exactly one resumed fragment other than the NavHostFragment, and that
     * fragment is the pager page on screen.
     */
    private fun page(screen: AppCompatActivity): View =
        screen.supportFragmentManager.fragments.single { it.isResumed && it !is androidx.navigation.fragment.NavHostFragment }.requireView()

    /**
     * Returns which of the Thin, Normal, OWT and Fat images are visible, in that order; a single
     * rating gives a one-item list.
     */
    private fun visibleStatus(page: View) =
        listOf(R.id.imgThin, R.id.imgNormal, R.id.imgOWT, R.id.imgFat).filter { page.findViewById<View>(it).visibility == View.VISIBLE }

    @Test
    fun measurementScreenTilesPagesAndShare() {
        signedIn("9860000003")
        val reading = reading("u", 72.4, 0, 25.3, 25.1)
        val screen = measurementScreen(reading, reading)
        val sheet = BottomSheetBehavior.from(screen.findViewById<View>(R.id.scale_data_bottom_sheet))
        val pager = screen.findViewById<ViewPager>(R.id.vpSmartScaleData)
        // There are fourteen pages, indices 0 to 13: BMI is page 1, bone mass is page 5 and
        // Obesity Level is page 13.
        assertEquals(14, pager.adapter!!.count)

        screen.findViewById<View>(R.id.clBmi).performClick()
        // Tapping the BMI tile both expands the sheet and moves the pager to page 1.
        waitUntil { sheet.state == BottomSheetBehavior.STATE_EXPANDED && pager.currentItem == 1 }
        assertEquals("25.3", page(screen).findViewById<TextView>(R.id.tvMeasuringValue).text.toString())
        assertEquals(listOf(R.id.imgOWT), visibleStatus(page(screen)))
        screenshot(screen, "scale-bmi-page")

        // Weight 72.4 against the standard 60: 72 and above is Fat.
        screen.findViewById<View>(R.id.clBodyWeight).performClick()
        waitUntil { pager.currentItem == 0 }
        assertEquals(listOf(R.id.imgFat), visibleStatus(page(screen)))
        // The right arrow walks every page to the last (Obesity Level).
        repeat(13) { screen.findViewById<View>(R.id.imgRight).performClick() }
        waitUntil { pager.currentItem == 13 }
        assertEquals("High", page(screen).findViewById<TextView>(R.id.tvMeasuringValue).text.toString())

        screen.findViewById<View>(R.id.ivShare).performClick()
        val chooser = nextStarted()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the send Intent, which must carry an image stream.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/*", send.type)
        assertTrue(send.hasExtra(Intent.EXTRA_STREAM))
    }

    @Test
    fun measurementScreenRatesAgainstTheUsersGenderAndHeight() {
        signedIn("9860000005") { backend.setProfile(it, "Female", "160", "cm", "62", "kg") }
        val reading = reading("u", 62.0, 0, 24.2, 30.0)
        val screen = measurementScreen(reading, reading)
        val pager = screen.findViewById<ViewPager>(R.id.vpSmartScaleData)
        // Her standard weight is (160 - 70) x 0.6 = 54 kg: from 59.4 up to 64.8 is OWT.
        waitUntil { pager.currentItem == 0 && visibleStatus(page(screen)) == listOf(R.id.imgOWT) }
        // A woman of 60 kg or more has a healthy bone mass from 2.4 kg (a man of 60 to 75 kg from 2.8).
        repeat(5) { screen.findViewById<View>(R.id.imgRight).performClick() }
        waitUntil { pager.currentItem == 5 }
        // Page 5 is bone mass, and its threshold text is written with two decimals followed by KG.
        assertEquals("2.40KG", page(screen).findViewById<TextView>(R.id.tvup1).text.toString())
    }

    @Test
    fun bmrAndBoneMassPagesKeepTheirReadingWhenRecreated() {
        fun card(value: String) = MyExpandedView(0, "", value, "Normal", "", "", "", "", "", "", "", "")
        // A bare AppCompatActivity hosts the two pages, outside any scale screen.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        host.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, BmrShowFragment.newInstance(6, "BMR", card("1540")), "bmr")
            .add(android.R.id.content, BoneMassFragment.newInstance(5, "Bone Mass", card("3.1")), "bone")
            .commitNow()
        // As on rotation: the system rebuilds both pages from their saved arguments.
        host.recreate()
        fun value(tag: String) = host.get().supportFragmentManager.findFragmentByTag(tag)!!.requireView()
            .findViewById<TextView>(R.id.tvMeasuringValue).text.toString()
        // The values read from the recreated fragments must equal the card values passed to
        // newInstance.
        assertEquals(listOf("1540", "3.1"), listOf(value("bmr"), value("bone")))
    }

    @Test
    fun readingsListHeadersArrowsAndDelete() {
        val userId = signedInUser("9860000004")
        // The older reading is 3 days back at 70.0 kg with body fat 26.0, and the newer one is
        // from today at 72.4 kg with body fat 25.1; both have BMI 25.3.
        store(reading(userId, 70.0, 3, 25.3, 26.0), reading(userId, 72.4, 0, 25.3, 25.1))
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val readings = SmartScaleDeviceDataFragment.newInstance("A4:C1:38:00:00:01", "DEVICE_TYPE_SMART_SCALE")
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, readings).commitNow()
        val list = host.findViewById<RecyclerView>(R.id.rvFatscaleData)
        // The list shows one row per stored reading.
        waitUntil { list.childCount == 2 }
        fun header(row: Int) = list.getChildAt(row).findViewById<TextView>(R.id.tvHeader)
        // Row 0 is the newest reading, headed Today, and row 1 shows its date as dd MMM yyyy in
        // English.
        assertEquals("Today", header(0).text.toString())
        val threeDaysAgo = Date(System.currentTimeMillis() - 3 * 86_400_000L)
        assertEquals(SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(threeDaysAgo), header(1).text.toString())
        screenshot(host, "scale-readings")

        // The newest reading opens against the one before it: weight up, body fat down, BMI unchanged.
        list.getChildAt(0).performClick()
        val screen = follow(nextStarted())
        waitUntil { screen.findViewById<TextView>(R.id.tvWeight).text.isNotEmpty() }
        assertEquals(R.drawable.ic_black_arrow_up, arrow(screen, R.id.ivArrowBodyWeight))
        assertEquals(R.drawable.ic_black_arrow_down, arrow(screen, R.id.ivBfrArrot))
        assertEquals(0, arrow(screen, R.id.ivBmiArrow))

        // Deleting the newest row leaves only the 70.0 kg reading in Realm.
        list.getChildAt(0).findViewById<View>(R.id.ivDelete).performClick()
        waitUntil { list.childCount == 1 }
        assertEquals(70.0, stored().measuredWeight, 0.001)

        // A location request the user dismissed comes back with no results and changes nothing.
        readings.onRequestPermissionsResult(1, arrayOf(), IntArray(0))
        assertEquals(1, list.childCount)
    }
}
