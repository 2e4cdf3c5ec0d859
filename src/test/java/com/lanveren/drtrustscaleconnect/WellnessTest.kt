/*
 * Tests the wellness screen and the two-step goal wizard against profiles seeded on the backend
 * before sign-in. Each screen is built through a Robolectric controller and recorded, so that the
 * teardown can destroy any screen that is still open. Before a screen opens, signing in waits
 * until the user's row exists in the Room database and the stored "user_id" matches. The wizard
 * screens are started from the intents the previous screen fired, taken with nextStarted. The
 * tests then check the weight ranges, the seek-bar offsets, the body-fat scale and the unit
 * conversion of stored goals.
 */
package com.lanveren.drtrustscaleconnect

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import com.lanveren.drtrustscaleconnect.db.room.UserDatabase
import com.lanveren.drtrustscaleconnect.models.realm.WellnessDbData
import com.lanveren.drtrustscaleconnect.ui.activities.wellness.WellnessActivity
import com.lanveren.drtrustscaleconnect.ui.activities.wellness.WellnessGoalActivity
import com.shawnlin.numberpicker.NumberPicker
import io.realm.Realm
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

/** The wellness overview and water goal, the goal wizard, and the rules they rest on. */
class WellnessTest : AppTestBase() {

    /**
     * Controllers of the screens opened in the current test, in opening order.
     */
    private val opened = mutableListOf<ActivityController<out Activity>>()

    /** Starts a screen and keeps it, so that it is closed before the next test empties the database. */
    private fun <A : Activity> open(cls: Class<A>, intent: Intent = Intent(app, cls)): A =
        Robolectric.buildActivity(cls, intent).setup().also { opened += it }.get()

    /**
     * Pauses, stops and destroys every recorded screen that is not already destroyed.
     */
    @After
    fun closeScreens() = opened.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }

    /** Signs in an account whose profile holds the given body data; returns its user id. */
    private fun signedInWithProfile(phone: String, gender: String, height: String, heightUnit: String,
                                    weight: String, weightUnit: String?): String {
        // The profile is set on the backend inside the sign-in callback, so it is already there
        // when the app loads it.
        signedIn(phone) { backend.setProfile(it, gender, height, heightUnit, weight, weightUnit) }
        val id = userId()
        val dao = UserDatabase(app).getUserDao()
        val stored = app.getSharedPreferences("java_file_access", 0)
        waitUntil {
            var rows = 0
            // The Room query runs on a separate thread and is joined before `rows` is read. Room
            // rejects main-thread queries by default.
            Thread { rows = dao.getAllUserNonLiveData(id).size }.apply { start(); join() }
            rows > 0 && stored.getString("user_id", "") == id
        }
        return id
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** Opens the wellness screen, as the profile tab does, once it has loaded the profile. */
    private fun wellness(): WellnessActivity = open(WellnessActivity::class.java).also { screen ->
        waitUntil { text(screen, R.id.tvWellWeightStartValue).isNotEmpty() }
    }

    /**
     * Starts a wizard step from the intent the previous screen fired and waits until `loaded` says
     * its fields are filled.
     */
    private fun goalStep(intent: Intent, loaded: (WellnessGoalActivity) -> Boolean): WellnessGoalActivity =
        open(WellnessGoalActivity::class.java, intent).also { step -> waitUntil { loaded(step) } }

    @Test
    fun wellnessShowsTheProfileAndKeepsTheWaterGoal() {
        signedInWithProfile("9830000070", "Male", "175", "cm", "72", "Kg")
        val screen = wellness()
        assertEquals("72.0 kg", text(screen, R.id.tvWellWeightStartValue))
        // No weight goal is stored yet, so the plan shows "-".
        assertEquals("-", text(screen, R.id.tvWellWeightPlanValue))
        assertEquals(app.getString(R.string.wellness_goal_set), text(screen, R.id.tvWellWaterDailyValue))

        screen.findViewById<View>(R.id.clWellWaterDaily).performClick()
        assertEquals(9, screen.findViewById<NumberPicker>(R.id.pickerWellWaterCustom).value)
        assertEquals("2,500 ml", screen.findViewById<EditText>(R.id.etWellWaterIntake).text.toString())
        waitUntil { true }
        screenshot(screen, "wellness_water")
        screen.findViewById<View>(R.id.btnWellWaterSave).performClick()
        assertEquals("2,500 ml", text(screen, R.id.tvWellWaterDailyValue))

        // A freshly opened screen must read the saved 2,500 ml back from storage.
        val reopened = wellness()
        waitUntil { text(reopened, R.id.tvWellWaterDailyValue) == "2,500 ml" }
    }

    @Test
    fun goalWizardSavesWeightsAndFatGoal() {
        signedInWithProfile("9830000071", "Male", "175", "cm", "72", "Kg")
        val screen = wellness()
        screen.findViewById<View>(R.id.clWellWeight).performClick()
        val one = goalStep(nextStarted()) { text(it, R.id.tvWellGoalSeek).isNotEmpty() }
        assertEquals(app.getString(R.string.wellness_weight_plan_desc_1) + " 59 to 73 kgs.", text(one, R.id.tvWellGoalDesc))
        // Both weight bars are offset by 10: progress 55 means 65 kg and progress 60 means 70 kg.
        one.findViewById<SeekBar>(R.id.sbWellGoal).progress = 65 - 10
        one.findViewById<SeekBar>(R.id.sbWellCurrent).progress = 70 - 10
        assertEquals("65", text(one, R.id.tvWellGoalSeek))
        screenshot(one, "wellness_goal")
        one.findViewById<View>(R.id.btnWellGoalNext).performClick()

        val two = goalStep(nextStarted()) { text(it, R.id.btnWellGoalNext) == app.getString(R.string.wellness_water_save) }
        // Body fat opens at 15.0% on the second step.
        assertEquals("15.0%", text(two, R.id.tvWellGoalSeek))
        // The fat bar counts tenths of a percent from 14.0%, so progress 40 means (140 + 40) / 10
        // = 18.0%.
        two.findViewById<SeekBar>(R.id.sbWellGoal).progress = 180 - 140
        two.findViewById<View>(R.id.btnWellGoalNext).performClick()
        // Saving on the second step finishes the wizard.
        assertEquals(true, two.isFinishing)

        val after = wellness()
        waitUntil { text(after, R.id.tvWellWeightFatValue) == "18.0%" }
        assertEquals("65.0 kg", text(after, R.id.tvWellWeightGoalValue))
        assertEquals("70.0 kg", text(after, R.id.tvWellWeightStartValue))
        // A 65 kg goal below a 70 kg start is shown as "Lose Weight".
        assertEquals("Lose Weight", text(after, R.id.tvWellWeightPlanValue))
        screenshot(after, "wellness")
    }

    @Test
    fun womansStandardWeightFromFeetAndInchesSetsThePoundRanges() {
        signedInWithProfile("9830000072", "Female", "5.5", "ft", "130", "lbs")
        val screen = wellness()
        screen.findViewById<View>(R.id.clWellWeight).performClick()
        val one = goalStep(nextStarted()) { text(it, R.id.tvWellGoalSeek).isNotEmpty() }
        // 5 ft 5 in = 165.1 cm; (165.1 - 70) * 0.6 = 57.06 kg = 125.8 lbs, give or take 10 %.
        assertEquals(app.getString(R.string.wellness_weight_plan_desc_1) + " 113 to 138 lbs.", text(one, R.id.tvWellGoalDesc))
        // The 125.8 lbs midpoint is shown cut down to a whole number, 125.
        assertEquals("125", text(one, R.id.tvWellGoalSeek))
        // The goal bar's maximum is 400 - 20 = 380, which matches a 20 offset with 400 at the top.
        assertEquals(400 - 20, one.findViewById<SeekBar>(R.id.sbWellGoal).max)
        // Progress 1000 is beyond the bar's maximum and is clamped there, so the current weight
        // reads 400.
        one.findViewById<SeekBar>(R.id.sbWellCurrent).progress = 1000
        assertEquals("400", text(one, R.id.tvWellCurrentSeek))
        one.findViewById<View>(R.id.btnWellGoalNext).performClick()

        val two = goalStep(nextStarted()) { text(it, R.id.btnWellGoalNext) == app.getString(R.string.wellness_water_save) }
        val fat = two.findViewById<SeekBar>(R.id.sbWellGoal)
        // A maximum of 100 tenths gives a fat range of 14.0% to 24.0%.
        assertEquals(240 - 140, fat.max)
        fat.progress = 0
        assertEquals("14.0%", text(two, R.id.tvWellGoalSeek))
    }

    @Test
    fun storedKilogramGoalsFollowTheProfileUnit() {
        // Stores goals of 65 and 70 with weightUnit 1 under a key made from the user id.
        fun storeGoals(userId: String) = Realm.getDefaultInstance().executeTransaction {
            it.createObject(WellnessDbData::class.java, "goals-$userId").apply {
                this.userId = userId; weightGoal = 65f; weightCurrent = 70f; weightUnit = 1
            }
        }
        storeGoals(signedInWithProfile("9830000073", "Male", "175", "cm", "72", "lbs"))
        val pounds = wellness()
        // Converted to the profile's pounds: 65 × 2.20462 = 143.3 lbs and 70 × 2.20462 = 154.3
        // lbs.
        assertEquals("143.3 lbs", text(pounds, R.id.tvWellWeightGoalValue))
        assertEquals("154.3 lbs", text(pounds, R.id.tvWellWeightStartValue))

        // With no weight unit in the profile, the same stored goals are shown in kilograms.
        storeGoals(signedInWithProfile("9830000074", "Male", "175", "cm", "72", null))
        val kilograms = wellness()
        assertEquals("65.0 kg", text(kilograms, R.id.tvWellWeightGoalValue))
        assertEquals("70.0 kg", text(kilograms, R.id.tvWellWeightStartValue))
    }
}
