package com.lanveren.drtrustscaleconnect

import android.app.Activity
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.EditText
import androidx.core.content.FileProvider
import androidx.viewpager.widget.ViewPager
import android.os.Looper
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import com.lanveren.drtrustscaleconnect.backend.BackendServer
import com.lanveren.drtrustscaleconnect.db.UserPreferences
import com.lanveren.drtrustscaleconnect.db.room.UserDatabase
import com.lanveren.drtrustscaleconnect.ui.activities.login.LoginActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.atomic.AtomicReference

/**
 * Runs the app under Robolectric against one backend stand-in per test JVM (the app reads its API
 * URL once), and follows the screens the app starts.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
abstract class AppTestBase {

    companion object {
        val backend: BackendServer by lazy {
            BackendServer().also {
                it.start(0)
                System.setProperty("api.base.url", it.baseUrl())
                System.setProperty("realm.sync.url", it.baseUrl() + "_realm/sync")
            }
        }
    }

    val app: NurecaApplication get() = ApplicationProvider.getApplicationContext()
    val prefs: UserPreferences get() = UserPreferences(app)

    init {
        backend
    }

    /** The device reports a Wi-Fi network, and its clock (Robolectric's starts in 1970) shows the real time. */
    @Before
    fun online() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /**
     * Statics outlive a test under Robolectric: the process-wide DataStore and Room database are
     * emptied, after the app's pending writes have run, so the next test starts as a fresh install.
     */
    @After
    fun freshInstall() {
        pref { clear() }
        val db = UserDatabase(app)
        Thread { db.clearAllTables() }.apply { start(); join() }
        // FileProvider caches each authority's roots, which lie in this test's temporary folders.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    /** Runs the main looper until [done] holds, letting background threads work in between. */
    fun waitUntil(timeoutMs: Long = 10000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting")
            Thread.sleep(20)
        }
    }

    /** The next activity the app starts (waits for it). */
    fun nextStarted(timeoutMs: Long = 10000): Intent {
        var intent: Intent? = null
        waitUntil(timeoutMs) {
            intent = shadowOf(app).nextStartedActivity
            intent != null
        }
        return intent!!
    }

    fun <A : Activity> start(cls: Class<A>, intent: Intent = Intent(app, cls)): A =
        Robolectric.buildActivity(cls, intent).setup().get()

    /** Starts the activity that [intent] names, as the host would. */
    @Suppress("UNCHECKED_CAST")
    fun follow(intent: Intent): Activity =
        start(Class.forName(intent.component!!.className) as Class<Activity>, intent)

    /**
     * Reads or writes the preferences off the main thread while the main looper runs, since the
     * app's own DataStore edits may be waiting for it.
     */
    fun <T> pref(block: suspend UserPreferences.() -> T): T {
        val preferences = prefs
        val result = AtomicReference<Result<T>>()
        Thread { result.set(runCatching { runBlocking { preferences.block() } }) }.start()
        waitUntil { result.get() != null }
        return result.get().getOrThrow()
    }

    /** Types a phone number, or an email on the second tab of the [pager], on a phone/email screen. */
    fun <A : Activity> enterPhoneOrEmail(activity: A, pager: Int, phone: String?, email: String?): A {
        if (phone != null) {
            activity.findViewById<EditText>(R.id.et_Phone).setText(phone)
        } else {
            activity.findViewById<ViewPager>(pager).currentItem = 1
            waitUntil { true }
            activity.findViewById<EditText>(R.id.et_Email).setText(email)
        }
        return activity
    }

    /** Password sign-in on a new LoginActivity, by phone or (second tab) email. */
    fun signIn(phone: String?, email: String?, password: String): LoginActivity {
        val login = enterPhoneOrEmail(start(LoginActivity::class.java), R.id.vpLoginFragments, phone, email)
        login.findViewById<EditText>(if (phone != null) R.id.et_Phone_Password else R.id.et_Email_Password).setText(password)
        login.findViewById<View>(R.id.btnLogin).performClick()
        return login
    }

    /**
     * A new account with a finished profile, signed in by password as a user would: Login leaves the
     * session stored and starts Home (returned as the intent to follow). [phone] is ten digits; [seed] adds to the
     * account (by its id) what the backend holds before sign-in.
     */
    fun signedIn(phone: String, name: String = "Asha", email: String? = null, seed: (String) -> Unit = {}): Intent {
        val id = backend.createAccount("+91$phone", email, "Secret#12", name)
        seed(id)
        signIn(phone, null, "Secret#12")
        val home = nextStarted()
        waitUntil { pref { user_id.first() } == id }
        return home
    }

    /** The signed-in user's id, as sign-in stored it. */
    fun userId(): String = pref { user_id.first() }!!

    /** Binding [cls] reaches a real instance of it, created as Android would. */
    fun <S : Service> hostService(cls: Class<S>) {
        val service = Robolectric.buildService(cls).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, cls), service.onBind(Intent(app, cls)))
    }

    /** Writes a PNG of the activity's window under target/screens/. */
    fun screenshot(activity: Activity, name: String): File {
        val view = activity.window.decorView
        // Views shown after the first layout have no size until a frame lays them out: lay out the window now.
        val exactly = { size: Int -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY) }
        view.measure(exactly(view.width), exactly(view.height))
        view.layout(0, 0, view.width, view.height)
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png")
        file.parentFile!!.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
