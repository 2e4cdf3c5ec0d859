/*
 * Robolectric tests for family members. A test backend holds each account's secondary users.
 * accountWithMember signs in and puts one member, Ravi, on the backend. The list is read from the
 * adapter's differ, and openFirstMember lays the list out itself so its first row can be clicked.
 * The tests add, refuse, view, link and edit members through the screens, then check the account
 * as the backend holds it (heldAccount, heldPicture). The member page's metrics come from Realm
 * rows written for the member's id.
 */
package com.lanveren.drtrustscaleconnect

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanveren.drtrustscaleconnect.adapters.FamilyUserDataAdapter
import com.lanveren.drtrustscaleconnect.models.realm.bpData
import com.lanveren.drtrustscaleconnect.models.realm.fat_scale_data
import com.lanveren.drtrustscaleconnect.ui.activities.Users.AddNewUserActivity
import com.lanveren.drtrustscaleconnect.ui.activities.Users.EditFamilyUsersActivity
import com.lanveren.drtrustscaleconnect.ui.activities.Users.OtherUsersActivity
import com.lanveren.drtrustscaleconnect.ui.activities.Users.ViewOtherUserActivity
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast
import java.util.Date

/** Family list and member page, adding a member, editing a member. */
class FamilyMembersTest : AppTestBase() {

    /** Signs in [phone] with one member, Ravi, held by the backend; returns the account's id. */
    private fun accountWithMember(phone: String): String {
        signedIn(phone)
        val userId = userId()
        // The member is added on the backend only, so the list has to fetch it to show it.
        backend.addFamilyMember(userId, "Ravi")
        return userId
    }

    private fun names(list: OtherUsersActivity) =
        (list.findViewById<RecyclerView>(R.id.rvFamilyAccounts).adapter as FamilyUserDataAdapter)
            .differ.currentList.map { it.userPersonalInfo!!.firstName }

    /** Opens the list and taps the first member's row. */
    private fun openFirstMember(): ViewOtherUserActivity {
        val list = start(OtherUsersActivity::class.java)
        waitUntil { names(list).isNotEmpty() }
        val rows = list.findViewById<RecyclerView>(R.id.rvFamilyAccounts)
        // Measures and lays out the list at 1000 × 1000 px so that getChildAt(0) has a row to
        // click.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1000, 1000)
        screenshot(list, "family_list")
        rows.getChildAt(0).performClick()
        return follow(nextStarted()) as ViewOtherUserActivity
    }

    @Test
    fun addedMemberAppearsInTheListWithItsDetails() {
        val userId = accountWithMember("9820000010")
        // The controller is kept so the list can be paused and resumed after the add screen
        // closes.
        val controller = Robolectric.buildActivity(OtherUsersActivity::class.java).setup()
        val list = controller.get()
        waitUntil { names(list) == listOf("Ravi") }
        list.findViewById<View>(R.id.ivAddUser).performClick()
        val add = follow(nextStarted()) as AddNewUserActivity
        // The month in the Triple is zero-based: (1990, 2, 5) is stored as "5/3/1990", day first.
        // Weight "62" and height "165" are stored as 62.0 and 165.0.
        fillProfile(add, R.id.etName, "Meera", "Rao", R.id.flFemale, Triple(1990, 2, 5), "62", "165")
        screenshot(add, "add_member")
        add.findViewById<View>(R.id.btnCreateUser).performClick()
        waitUntil { add.isFinishing }
        // After the pause and resume, the list is expected to show Meera after Ravi.
        controller.pause().resume()
        waitUntil { names(list) == listOf("Ravi", "Meera") }
        // Meera is at index 1 of secondaryUser, after Ravi.
        val meera = heldAccount(userId).getJSONArray("secondaryUser").getJSONObject(1).getJSONObject("userPersonalInfo")
        assertEquals("5/3/1990 FEMALE 165.0 cm 62.0 Kg", listOf("dateOfBirth", "gender", "userHeight", "userHeightUnit",
            "userWeight", "userWeightUnit").joinToString(" ") { meera.getString(it) })
    }

    @Test
    fun memberWithoutFirstNameIsRefused() {
        accountWithMember("9820000011")
        val add = start(AddNewUserActivity::class.java)
        add.findViewById<EditText>(R.id.etLastName).setText("Rao")
        add.findViewById<View>(R.id.btnCreateUser).performClick()
        // A missing first name gives the toast "Enter Name", and the screen stays open.
        assertEquals("Enter Name", ShadowToast.getTextOfLatestToast())
        assertFalse(add.isFinishing)
    }

    @Test
    fun memberPageShowsReadingsNewestFirstAndLinksAPhone() {
        val userId = accountWithMember("9820000012")
        // The member's id comes from the backend's copy of the account, and the Realm rows below
        // are written under it.
        val memberId = heldAccount(userId).getJSONArray("secondaryUser").getJSONObject(0).getJSONObject("user").getString("userId")
        // Waits until the default Realm configuration exists before any Realm instance is opened.
        waitUntil { Realm.getDefaultConfiguration() != null }
        Realm.getDefaultInstance().executeTransaction { realm ->
            realm.createObject(bpData::class.java, "bp1").apply {
                // The blood pressure reading is stamped at 1,000,000 ms and the weight at
                // 2,000,000 ms, so the weight is the newer one.
                this.userId = memberId; sys = "121"; dia = "79"; pulse = "70"; createdAt = Date(1_000_000)
            }
            realm.createObject(fat_scale_data::class.java, "w1").apply {
                this.userId = memberId; measuredWeight = 61.5; createdAt = Date(2_000_000)
            }
        }
        val member = openFirstMember()
        assertEquals("Ravi", member.findViewById<TextView>(R.id.tvGreetName).text.toString())
        val readings = member.findViewById<RecyclerView>(R.id.rvFamilyMetrics)
        // Newest first: the weight entry comes first (61.5), then the blood pressure entry, which
        // has no fatScaleData and maps to null.
        assertEquals(listOf(61.5, null), member.familyMetricList.map { it.fatScaleData?.measuredWeight })
        assertEquals(2, readings.adapter!!.itemCount)
        member.findViewById<EditText>(R.id.etPhone).setText("9820000019")
        member.findViewById<View>(R.id.ivLink).performClick()
        val linked = member.findViewById<EditText>(R.id.etLinkedNumber)
        // The ten digits typed are linked with a +91 prefix, both in the linked field and in the
        // backend's mobileNumber.
        waitUntil { linked.text.toString() == "+919820000019" }
        screenshot(member, "family_member")
        assertEquals("+919820000019", heldAccount(userId).getJSONArray("secondaryUser").getJSONObject(0)
            .getJSONObject("user").getString("mobileNumber"))
    }

    @Test
    fun editedMemberIsKeptByTheBackend() {
        val userId = accountWithMember("9820000013")
        val member = openFirstMember()
        member.findViewById<View>(R.id.ivEditFamily).performClick()
        val edit = follow(nextStarted()) as EditFamilyUsersActivity
        assertEquals("Ravi", edit.findViewById<EditText>(R.id.etFirstName).text.toString())
        // (1985, 0, 20) is stored as "20/1/1985", since month 0 is January.
        fillProfile(edit, R.id.etFirstName, "Ravindra", "Rao", R.id.flMale, Triple(1985, 0, 20), "80.5", "178")
        pickPhoto(edit)
        screenshot(edit, "edit_member")
        edit.findViewById<View>(R.id.tvSave).performClick()
        waitUntil { edit.isFinishing }
        val info = heldAccount(userId).getJSONArray("secondaryUser").getJSONObject(0).getJSONObject("userPersonalInfo")
        assertEquals("Ravindra 20/1/1985", info.getString("firstName") + " " + info.getString("dateOfBirth"))
        // The typed decimal weight is kept, not rounded by the seek bar.
        assertEquals(80.5, info.getString("userWeight").toDouble(), 0.0)
        // The photo picked before saving is kept by the backend under the member's userId.
        assertNotNull(heldPicture(info.getString("userId")))
    }
}
