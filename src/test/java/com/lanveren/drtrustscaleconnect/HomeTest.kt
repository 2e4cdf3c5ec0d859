/*
 * Exercises Home for a signed-in account: the day cards for blood pressure, water and weight, the
 * day picker, the family switcher, the update prompt, the profile and devices tabs, logout and the
 * device-pairing choice. Each test builds its account through home(). That helper creates the
 * account on the test backend, writes its personal info over HTTP, optionally adds a family
 * member, and signs in until Home greets the user by name. Helpers then tap Home's views and fill
 * its entry sheets. Tests read the results from the shown tab's text views and from the Realm and
 * Room stores the screens write.
 */
package com.lanveren.drtrustscaleconnect

import android.Manifest
import android.content.Intent
import android.location.LocationManager
import android.view.View
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lanveren.drtrustscaleconnect.db.room.UserDatabase
import com.lanveren.drtrustscaleconnect.adapters.ViewPagerAdapter
import com.lanveren.drtrustscaleconnect.models.realm.PairedDevices
import com.lanveren.drtrustscaleconnect.models.realm.bpData
import com.lanveren.drtrustscaleconnect.ui.fragments.SmartScale.SmartScaleDeviceDataFragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.lanveren.drtrustscaleconnect.models.realm.fat_scale_data
import com.lanveren.drtrustscaleconnect.ui.activities.HomeActivity
import com.lanveren.drtrustscaleconnect.ui.activities.SplashActivity
import com.lanveren.drtrustscaleconnect.ui.activities.UserDevicePairActivity
import com.lanveren.drtrustscaleconnect.ui.activities.login.LoginActivity
import com.lanveren.drtrustscaleconnect.ui.activities.Bp.BpMeasureActivity
import com.lanveren.drtrustscaleconnect.utils.PairFromPage
import org.robolectric.Shadows.shadowOf
import io.realm.Realm
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/** The home dashboard, manual entries, family switcher, update prompt, profile tab, logout, device choice. */
class HomeTest : AppTestBase() {

    /** A new account (with a full profile in [weightUnit], and optionally one family member) signed in on Home. */
    private fun home(phone: String, member: String? = null, weightUnit: String = "kg"): HomeActivity {
        // Every account shares the password and first name, and each test passes its own phone
        // number so accounts do not collide on the backend.
        val id = backend.createAccount("+91$phone", null, "Secret#12", "Asha")
        val info = """{"userId":"$id","lastName":"Rao","dateOfBirth":"05/03/1990","gender":"Female",""" +
            """"userHeight":"160","userHeightUnit":"cm","userWeight":"55","userWeightUnit":"$weightUnit"}"""
        // The profile is written straight to the personal-info endpoint with the new user's bearer
        // token, so Home loads a complete profile at sign-in; any answer but 200 fails the test
        // here.
        val put = URL(backend.baseUrl() + "user/personal-info").openConnection() as HttpURLConnection
        put.requestMethod = "PUT"
        put.doOutput = true
        put.setRequestProperty("Authorization", "Bearer " + backend.accessToken(id))
        put.setRequestProperty("Content-Type", "application/json")
        put.outputStream.use { it.write(info.toByteArray()) }
        assertEquals(200, put.responseCode)
        if (member != null) backend.addFamilyMember(id, member)
        signIn(phone, null, "Secret#12")
        // Sign-in ends by starting Home, and the test follows that intent to get the activity.
        val home = follow(nextStarted(90000)) as HomeActivity
        // Home counts as ready once the greeting carries the account's first name.
        waitUntil { home.findViewById<TextView>(R.id.tvGreetName).text.contains("Asha") }
        return home
    }

    private fun click(home: HomeActivity, id: Int) {
        home.findViewById<View>(id).performClick()
        waitUntil { true }
    }

    /** The text of a view of the tab shown (the toolbar has ids of its own). */
    private fun text(home: HomeActivity, id: Int) =
        home.findViewById<View>(R.id.navHostFragment).findViewById<TextView>(id).text.toString()

    private fun visible(home: HomeActivity, id: Int) = home.findViewById<View>(id).visibility == View.VISIBLE

    private fun enterBp(home: HomeActivity, sys: String, dia: String, pulse: String) {
        // Opens the BP card's add sheet and picks manual entry; empty values are passed on
        // unchanged, which the refusal test relies on.
        click(home, R.id.txt_blood_pressure_add_data)
        click(home, R.id.txt_sync_manual)
        home.findViewById<EditText>(R.id.etHomeBPSystolicValue).setText(sys)
        home.findViewById<EditText>(R.id.etHomeBPDiastolicValue).setText(dia)
        home.findViewById<EditText>(R.id.etHomeBPHeartRateValue).setText(pulse)
        click(home, R.id.btnHomeBPCreateEntry)
    }

    private fun enterWeight(home: HomeActivity, weight: String) {
        click(home, R.id.txt_weight_add_log)
        click(home, R.id.txt_sync_manual)
        home.findViewById<EditText>(R.id.etHomeWeightValue).setText(weight)
        click(home, R.id.btnHomeWeightCreateEntry)
    }

    private fun tab(home: HomeActivity, id: Int) {
        // Setting the selected item id switches tabs the same way a tap would.
        home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = id
        waitUntil { true }
    }

    /** Opens the day picker and confirms [day] (in the month shown, or the month before). */
    private fun pickDay(home: HomeActivity, day: Calendar) {
        click(home, R.id.ivCalendar)
        // Moves back one month when day is outside the current month, which covers yesterday when
        // today is the 1st.
        if (day.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) click(home, R.id.iv_previous_month_icon)
        val grid = home.findViewById<GridView>(R.id.home_calendar_grid)
        // Only enabled cells are considered, so a padding cell from a neighbouring month with the
        // same day number is never chosen; first throws if no cell matches.
        val position = (0 until grid.adapter.count).first {
            val cell = Calendar.getInstance().apply { time = grid.adapter.getItem(it) as Date }
            grid.adapter.isEnabled(it) && cell.get(Calendar.DAY_OF_MONTH) == day.get(Calendar.DAY_OF_MONTH)
        }
        grid.performItemClick(grid.adapter.getView(position, null, grid), position, position.toLong())
        click(home, R.id.txt_calendar_ok)
    }

    @Test
    fun manualBpWaterAndWeightShowOnTodaysCards() {
        val home = home("9810000011")
        // A new account has no readings, so each card shows its no-data view.
        assertEquals("Today", text(home, R.id.txt_current_date))
        assertTrue(visible(home, R.id.view_blood_pressure_no_data_card))
        assertTrue(visible(home, R.id.view_water_no_data_card))
        assertTrue(visible(home, R.id.view_weight_no_data_card))

        enterBp(home, "120", "80", "72")
        assertTrue(visible(home, R.id.view_blood_pressure_main_card))
        assertEquals("120", text(home, R.id.txt_blood_pressure_systolic_reading))
        assertEquals("80", text(home, R.id.txt_blood_pressure_diastolic_reading))
        assertEquals("72", text(home, R.id.txt_blood_pressure_pulse_reading))
        // 120/80 with a pulse of 72 is labelled Moderate Levels.
        assertEquals("Moderate Levels", text(home, R.id.txt_blood_pressure_comment))

        click(home, R.id.txt_water_add_data)
        home.findViewById<EditText>(R.id.etHomeWaterValue).setText("500")
        click(home, R.id.btnHomeWaterCreateEntry)
        assertEquals("500", text(home, R.id.txt_water_reading))

        enterWeight(home, "70")
        // A whole-number entry is shown with one decimal: 70 becomes 70.0, in the profile's unit
        // kg.
        assertEquals("70.0", text(home, R.id.txt_weight_reading))
        assertEquals(" kg", text(home, R.id.txt_weight_reading_units))
        assertEquals("Today", text(home, R.id.txt_current_date))
        screenshot(home, "home-entries")

        // Only one BP row exists and it is flagged manual, so the card was fed from the manual
        // entry.
        val stored = Realm.getDefaultInstance().where(bpData::class.java).findAll()
        assertEquals(1, stored.size)
        assertEquals(true, stored[0]!!.isManual)
    }

    @Test
    fun bpEntryWithAnEmptyFieldIsRefused() {
        val home = home("9810000012")
        enterBp(home, "120", "80", "")
        // With the pulse empty, the entry sheet stays open and nothing is stored.
        assertEquals("Please Make All Entries", ShadowToast.getTextOfLatestToast())
        assertTrue(visible(home, R.id.clBPPickerBottomBar))
        assertEquals(0, Realm.getDefaultInstance().where(bpData::class.java).findAll().size)
    }

    @Test
    fun weightIsStoredInKgAndShownInTheProfileUnit() {
        val home = home("9810000013", weightUnit = "lbs")
        enterWeight(home, "154")
        assertEquals("154.0", text(home, R.id.txt_weight_reading))
        assertEquals(" lbs", text(home, R.id.txt_weight_reading_units))
        // 154 lbs is stored as 70.0 kg. 154 / 2.2 gives exactly 70.0, while 0.4536 kg per pound
        // would give about 69.85, outside the 0.01 tolerance. The card still shows the entered
        // value in lbs.
        val stored = Realm.getDefaultInstance().where(fat_scale_data::class.java).findFirst()!!
        assertEquals(70.0, stored.measuredWeight, 0.01)
    }

    @Test
    fun calendarMarksTodayAndYesterdayShowsItsOwnDay() {
        val home = home("9810000014")
        enterBp(home, "118", "76", "70")
        click(home, R.id.ivCalendar)
        val grid = home.findViewById<GridView>(R.id.home_calendar_grid)
        val today = Calendar.getInstance()
        // Today's cell is found the way pickDay finds a day, among enabled cells only; a marked
        // day's view has a background drawable.
        val todayCell = (0 until grid.adapter.count).first {
            grid.adapter.isEnabled(it) && Calendar.getInstance().apply { time = grid.adapter.getItem(it) as Date }
                .get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)
        }
        assertNotNull(grid.adapter.getView(todayCell, null, grid).background)
        screenshot(home, "home-calendar")
        click(home, R.id.txt_calendar_cancel)

        val yesterday = Calendar.getInstance().apply { add(Calendar.DATE, -1) }
        pickDay(home, yesterday)
        // After another day is chosen, the header shows that date as dd/MM/yyyy instead of Today.
        waitUntil { text(home, R.id.txt_current_date) == SimpleDateFormat("dd/MM/yyyy").format(yesterday.time) }
        assertTrue(visible(home, R.id.view_blood_pressure_no_data_card))
        assertTrue(!visible(home, R.id.view_blood_pressure_main_card))
    }

    @Test
    fun aReadingLateYesterdayBelongsToYesterday() {
        val home = home("9810000015")
        val userId = userId()
        // 23:59 yesterday is the last minute before today begins, so a reading there must not show
        // on today's card.
        val lateYesterday = Calendar.getInstance().apply {
            add(Calendar.DATE, -1); set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 59)
        }
        Realm.getDefaultInstance().executeTransaction {
            // Written straight into Realm under the signed-in user's id, bypassing the entry
            // sheet.
            it.createObject(bpData::class.java, "late").apply {
                this.userId = userId; createdAt = lateYesterday.time; sys = "150"; dia = "95"; pulse = "80"
            }
        }
        pickDay(home, Calendar.getInstance())
        waitUntil { text(home, R.id.txt_current_update_status) == "Not Yet Updated" }
        assertTrue(!visible(home, R.id.view_blood_pressure_main_card))
        pickDay(home, lateYesterday)
        waitUntil { text(home, R.id.txt_blood_pressure_systolic_reading) == "150" }
        // 150/95 is labelled High levels.
        assertEquals("High levels", text(home, R.id.txt_blood_pressure_comment))
    }

    @Test
    fun choosingAFamilyMemberShowsTheirCards() {
        val home = home("9810000016", member = "Ravi")
        enterBp(home, "120", "80", "72")
        click(home, R.id.ivProfilePic)
        val guests = home.findViewById<RecyclerView>(R.id.recycler_guests)
        // Two entries, the account holder and the one member; childCount is awaited too, so both
        // rows are laid out before they are read.
        waitUntil { guests.adapter!!.itemCount == 2 && guests.childCount == 2 }
        screenshot(home, "home-family")
        // The member's row is found by its name rather than by a fixed position.
        val member = (0 until 2).first { (guests.getChildAt(it).findViewById<TextView>(R.id.tvGuestName)).text == "Ravi" }
        guests.getChildAt(member).performClick()
        waitUntil { home.findViewById<TextView>(R.id.tvGreetName).text == "Hello Ravi" }
        waitUntil { !visible(home, R.id.view_blood_pressure_main_card) }
        assertTrue(visible(home, R.id.view_blood_pressure_no_data_card))
        // The header drops the previous user's update time.
        assertEquals("Not Yet Updated", text(home, R.id.txt_current_update_status))
    }

    @Test
    fun remoteConfigUpdatePrompt() {
        // Defaults are set before Home opens, so they are what Remote Config reports when Home
        // checks for an update; tapping the prompt opens the store URL.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(
            "force_update_required" to true, "force_quit_update_required" to false,
            "force_update_current_version" to "99.0", "force_update_store_url" to "https://example.com/app"))
        val home = home("9810000017")
        assertTrue(visible(home, R.id.view_update_app_layout))
        click(home, R.id.view_update_app_layout)
        assertEquals("https://example.com/app", nextStarted().dataString)
    }

    @Test
    fun profileTabShowsTheAccountAndOpensEachScreen() {
        val home = home("9810000018")
        tab(home, R.id.userProfileFragment)
        waitUntil { text(home, R.id.tvAgeValue).isNotEmpty() }
        screenshot(home, "home-profile")
        assertEquals("Asha Rao", text(home, R.id.tvGreetName))
        // The expected age is the years since 1990, less one while the day of the year is below
        // 64; for example, on day 10 of 2030 it is 2030 - 1990 - 1 = 39.
        assertEquals((Calendar.getInstance().get(Calendar.YEAR) - 1990 - (if (Calendar.getInstance().get(Calendar.DAY_OF_YEAR) < 64) 1 else 0)).toString(), text(home, R.id.tvAgeValue))
        assertEquals("160", text(home, R.id.tvHeightValue))
        assertEquals("Female", text(home, R.id.tvGenderValue))
        assertEquals("55", text(home, R.id.tvWeightValue))
        // Expands the menu so its text rows are available to click.
        click(home, R.id.clDTMenuCollapsed)
        // Each row maps to the class name under ui.activities that its tap starts; the three
        // document rows share one web-view screen.
        val rows = mapOf(
            R.id.ivEdit to "Users.EditUsersActivity", R.id.rlOtherUsers to "Users.OtherUsersActivity",
            R.id.rlDeviceManagement to "deviceManage.DeviceMgmtActivity",
            R.id.rlAccountSettings to "accountSettings.AccountSettingsActivity",
            R.id.rlActivityWellness to "wellness.WellnessActivity", R.id.tvDTMenuText2help to "drtrustmenu.HelpSupportActivity",
            R.id.tvDTMenuText2about to "drtrustmenu.MenuWebviewActivity", R.id.tvDTMenuText2privacy to "drtrustmenu.MenuWebviewActivity",
            R.id.tvDTMenuText2terms to "drtrustmenu.MenuWebviewActivity")
        for ((row, screen) in rows) {
            click(home, row)
            assertEquals("com.lanveren.drtrustscaleconnect.ui.activities.$screen", nextStarted().component!!.className)
        }
        click(home, R.id.tvDTMenuText2rate)
        // Rate opens a view intent rather than an app screen.
        assertEquals(Intent.ACTION_VIEW, nextStarted().action)
    }

    @Test
    fun logoutClearsTheStoredUserAndLandsOnLogin() {
        val home = home("9810000019")
        val userId = userId()
        tab(home, R.id.userProfileFragment)
        click(home, R.id.rlLogout)
        val login = nextStarted()
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // Login is started with FLAG_ACTIVITY_CLEAR_TASK set, so Home no longer sits behind it.
        assertNotEquals(0, login.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // The stored user id is already cleared when Login starts, but the Room rows are polled,
        // since their removal may finish later.
        assertNull(pref { user_id.first() })
        waitUntil {
            var stored = -1
            // Room rejects queries on the main thread, so each poll runs the query on a new thread
            // and joins it.
            Thread { stored = UserDatabase(app).getUserDao().getAllUserNonLiveData(userId).size }.apply { start(); join() }
            stored == 0
        }
        // Starting the app again afterwards must not route straight to Home.
        start(SplashActivity::class.java)
        assertNotEquals(HomeActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun devicesTabWithoutADeviceOffersPairing() {
        val home = home("9810000020")
        tab(home, R.id.devicesFragment)
        assertTrue(visible(home, R.id.llPairLayout))
        screenshot(home, "home-devices-empty")
        click(home, R.id.btnPairDevice)
        assertEquals(UserDevicePairActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun devicesTabHasAPagePerPairedDeviceType() {
        val home = home("9810000021")
        // Three devices of two types: the two scales share one tab, giving one page per type.
        Realm.getDefaultInstance().executeTransaction { realm ->
            for ((id, type) in listOf("b1" to "DEVICE_TYPE_BP", "s1" to "DEVICE_TYPE_SMART_SCALE", "s2" to "DEVICE_TYPE_SMART_SCALE")) {
                realm.createObject(PairedDevices::class.java, id).apply { address = "AA:BB:CC:00:00:$id"; deviceType = type }
            }
        }
        tab(home, R.id.devicesFragment)
        assertTrue(visible(home, R.id.llDataAvailableLayout))
        val tabs = home.findViewById<TabLayout>(R.id.tlPairedDevice)
        // The tab labels come in this order, BP first and then the scale, and page 1 is the
        // scale's data fragment.
        assertEquals(listOf("Bp Monitor", "Smart Scale"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertTrue(home.findViewById<ViewPager>(R.id.vpPairedDevice).adapter!!.let {
            (it as ViewPagerAdapter).getItem(1) is SmartScaleDeviceDataFragment
        })
        screenshot(home, "home-devices")
    }

    @Test
    fun chooseADeviceToPair() {
        // Location permissions and an enabled location service are set first, so the pairing
        // screen goes on to BP measurement.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        val pair = start(UserDevicePairActivity::class.java)
        pair.findViewById<View>(R.id.rlBpMonitor).performClick()
        val bp = nextStarted()
        assertEquals(BpMeasureActivity::class.java.name, bp.component!!.className)
        assertEquals(PairFromPage.PAIRING, bp.getSerializableExtra("from_page"))
        pair.findViewById<View>(R.id.tvSkipToHome).performClick()
        assertEquals(HomeActivity::class.java.name, nextStarted().component!!.className)
        // Skipping sets the static ConvertUtils.SCALE_BACK flag; resetting it keeps that static
        // value from carrying over into later tests in the same process.
        assertTrue(ConvertUtils.SCALE_BACK)
        ConvertUtils.SCALE_BACK = false
    }
}
