package com.lanveren.drtrustscaleconnect

import android.app.Activity
import com.lanveren.drtrustscaleconnect.ui.activities.SplashActivity
import org.junit.Test

/**
 * The app's start under Robolectric (the host): the backend stand-in on a loopback port, the
 * launcher, then each activity the app starts in turn; prints each screen's class and writes its
 * PNG under target/screens/. Run with -Dtest=AppStart.
 */
class AppStart : AppTestBase() {

    @Test
    fun start() {
        println("Backend stand-in at " + backend.baseUrl())
        var activity: Activity = start(SplashActivity::class.java)
        var n = 1
        while (true) {
            println("Screen $n: " + activity.javaClass.name)
            screenshot(activity, "$n-" + activity.javaClass.simpleName)
            val next = try { nextStarted(5000) } catch (e: AssertionError) { break }
            activity = try { follow(next) } catch (e: Exception) {
                println("Screen ${n + 1}: ${next.component?.className} failed to open: $e")
                break
            }
            n++
        }
    }
}
