/*
 * Checks where the app goes at start and after a password sign-in. splashGoesTo() starts
 * SplashActivity and returns the class name of the next activity it launches. storeUser() puts a
 * user row in the Room database and sets the user id, the first-time flag and an optional auth
 * token in the preferences, so each splash test fixes exactly the inputs it routes on. The sign-in
 * tests create accounts on the test backend, sign in through shared helpers and read the screen or
 * sheet that answers.
 */
package com.lanveren.drtrustscaleconnect

import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lanveren.drtrustscaleconnect.db.room.UserDatabase
import com.lanveren.drtrustscaleconnect.models.responses.UserData.GetUserDetailResponse
import com.lanveren.drtrustscaleconnect.models.responses.UserData.User
import com.lanveren.drtrustscaleconnect.models.room.PrimaryUserData
import com.lanveren.drtrustscaleconnect.ui.activities.HomeActivity
import com.lanveren.drtrustscaleconnect.ui.activities.OnboardingActivity
import com.lanveren.drtrustscaleconnect.ui.activities.SplashActivity
import com.lanveren.drtrustscaleconnect.ui.activities.login.LoginActivity
import com.lanveren.drtrustscaleconnect.ui.activities.registration.RegistrationActivity
import com.lanveren.drtrustscaleconnect.ui.activities.registration.UserRegistrationActivity
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Start, onboarding, password sign-in, and the rules they rest on. */
class StartAndSignInTest : AppTestBase() {

    private fun splashGoesTo(): String {
        start(SplashActivity::class.java)
        return nextStarted().component!!.className
    }

    @Test
    fun freshInstallShowsOnboardingThenLogin() {
        assertEquals(OnboardingActivity::class.java.name, splashGoesTo())
        val onboarding = start(OnboardingActivity::class.java)
        // Four presses of Next are expected to leave onboarding and start Login.
        repeat(4) { onboarding.findViewById<View>(R.id.btnNext).performClick() }
        assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)
        // After onboarding the first-time flag must be off, so the next start does not show
        // onboarding again.
        assertFalse(pref { isFirstTimeOpen.first() })
    }

    @Test
    fun phoneSignInReachesHomeAndNextStartGoesStraightHome() {
        // The account is stored with a +91 prefix while sign-in types the bare ten digits; the
        // test expects these to match the same account.
        backend.createAccount("+919800000001", "asha@example.com", "Secret#12", "Asha")
        signIn("9800000001", null, "Secret#12")
        assertEquals(HomeActivity::class.java.name, nextStarted().component!!.className)
        assertNotNull(pref { authToken.first() })
        assertNotNull(pref { refreshToken.first() })
        // A second start, with the tokens from this sign-in still stored, goes straight to Home.
        assertEquals(HomeActivity::class.java.name, splashGoesTo())
    }

    @Test
    fun emailSignInWithUnfinishedProfileOpensUserRegistration() {
        // A null name leaves the profile unfinished, so sign-in stops at the names form instead of
        // Home.
        backend.createAccount("+919800000002", "ravi@example.com", "Secret#12", null)
        signIn(null, "ravi@example.com", "Secret#12")
        assertEquals(UserRegistrationActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun wrongPasswordShowsItsError() {
        backend.createAccount("+919800000003", null, "Secret#12", "Mia")
        val login = signIn("9800000003", null, "Wrong#123")
        val error = login.findViewById<TextView>(R.id.tvPhonePasswordError)
        waitUntil { error.text.isNotEmpty() }
        assertEquals("Incorrect username or password.", error.text.toString())
    }

    @Test
    fun unknownPhoneOpensAccountNotFoundSheetThenRegistration() {
        // No account was created for this number, so sign-in is expected to fail with the
        // not-found sheet rather than an error text.
        val login = signIn("9800000999", null, "Secret#12")
        val sheet = BottomSheetBehavior.from(login.findViewById<View>(R.id.account_notfound_bottom_sheet))
        waitUntil { sheet.state == BottomSheetBehavior.STATE_EXPANDED }
        login.findViewById<View>(R.id.btnRegister).performClick()
        assertEquals(RegistrationActivity::class.java.name, nextStarted().component!!.className)
    }

    /**
     * Only the profile flag, the first-time flag and the token vary between the splash tests; the
     * user id "u-4" is fixed.
     */
    private fun storeUser(withProfile: Boolean, firstTime: Boolean, authToken: String?) {
        val user = User(true, "", false, false, "+919800000004", null, true, true, "u-4")
        val info = if (withProfile) backendProfile() else null
        val row = PrimaryUserData("u-4", GetUserDetailResponse(null, user, info))
        // The suspending insert runs on its own thread and is joined, so the row is stored before
        // the splash screen starts.
        Thread { kotlinx.coroutines.runBlocking { UserDatabase(app).getUserDao().insertUser(row) } }.apply { start(); join() }
        pref {
            saveUserId("u-4")
            setFirstTimeOpen(firstTime)
            if (authToken != null) saveAuthToken(authToken)
        }
    }

    private fun backendProfile() =
        com.lanveren.drtrustscaleconnect.models.responses.UserData.UserPersonalInfo(
            true, "1990-01-01", null, "Asha", "Female", "u-4", "K", null, "160", "cm", "u-4", "55", "kg"
        )

    @Test
    fun splashRoutesStoredUsersByProfileFlagAndToken() {
        storeUser(withProfile = true, firstTime = false, authToken = null)
        // With a stored profile, the splash goes Home even though no token and no first-time flag
        // are set.
        assertEquals(HomeActivity::class.java.name, splashGoesTo())
    }

    @Test
    fun splashWithoutProfileUsesFirstTimeFlagThenToken() {
        storeUser(withProfile = false, firstTime = true, authToken = "t")
        // Without a profile the first-time flag wins over a stored token; once the flag is
        // cleared, the token sends the same user Home.
        assertEquals(OnboardingActivity::class.java.name, splashGoesTo())
        pref { setFirstTimeOpen(false) }
        assertEquals(HomeActivity::class.java.name, splashGoesTo())
    }

    @Test
    fun splashWithoutProfileOrTokenGoesToLogin() {
        storeUser(withProfile = false, firstTime = false, authToken = null)
        assertEquals(LoginActivity::class.java.name, splashGoesTo())
    }

    @Test
    fun refusedRefreshRoutesWithoutRealmLogin() {
        storeUser(withProfile = false, firstTime = false, authToken = null)
        // A refresh token the server refuses and an id token of three dot-separated parts are
        // stored, so the splash tries a refresh and must still fall back to Login.
        pref { saveRefreshToken("not-a-token"); saveIdToken("a.b.c") }
        assertEquals(LoginActivity::class.java.name, splashGoesTo())
        // The safe cast yields null both when there is no default Realm configuration and when it
        // is not a sync configuration, so either outcome passes.
        assertEquals(null, io.realm.Realm.getDefaultConfiguration()?.let { it as? io.realm.mongodb.sync.SyncConfiguration })
    }

    @Test
    fun offlineStartWithStoredSessionStillRoutes() {
        storeUser(withProfile = true, firstTime = false, authToken = "t")
        pref { saveRefreshToken("r"); saveIdToken("a.b.c") }
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // A network with no capabilities makes the device look offline; a stored profile and token
        // must still route to Home.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())
        assertEquals(HomeActivity::class.java.name, splashGoesTo())
    }
}
