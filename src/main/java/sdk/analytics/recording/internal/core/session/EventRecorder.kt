/*
 * Receives view, orientation, interaction, network, crash and rendering events and appends each to
 * the session record currently held by SessionManager, dropping it when there is none. Selector,
 * multitouch, gesture, keyboard and orientation events are added only when
 * TrackingHandler.isEnabled returns true for IGNORE_USER_INTERACTION, and rage clicks only when it
 * returns true for IGNORE_RAGE_CLICKS. View events need IGNORE_NAVIGATION_INTERACTION or
 * forceTrack. The remaining event kinds go through without a mode check. View start times are kept
 * by view name so that later view events carry an elapsed duration.
 */
package sdk.analytics.recording.internal.core.session

import sdk.analytics.recording.internal.model.analytics.event.ConnectionEvent
import sdk.analytics.recording.internal.model.analytics.event.CrashEvent
import sdk.analytics.recording.internal.model.analytics.event.EventTrackingModeEvent
import sdk.analytics.recording.internal.model.analytics.event.GestureEvent
import sdk.analytics.recording.internal.model.analytics.event.KeyboardEvent
import sdk.analytics.recording.internal.model.analytics.event.MultitouchEvent
import sdk.analytics.recording.internal.model.analytics.event.OrientationEvent
import sdk.analytics.recording.internal.model.analytics.event.RageClickEvent
import sdk.analytics.recording.internal.model.analytics.event.SelectorEvent
import sdk.analytics.recording.internal.model.analytics.event.ViewEvent
import sdk.analytics.recording.internal.model.network.interceptor.InterceptedRequest
import sdk.analytics.recording.internal.model.tracking.TrackingHandler
import sdk.analytics.recording.internal.core.rendering.data.RenderingData
import sdk.analytics.recording.internal.core.rendering.data.RenderingModeEvent
import sdk.analytics.recording.internal.core.session.record.SessionRecord
import sdk.analytics.recording.internal.util.ViewNames
import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.fragment.app.Fragment
import com.smartlook.sdk.smartlook.analytic.api.EventTrackingMode
import com.smartlook.sdk.smartlook.analytic.automatic.annotation.ViewState
import com.smartlook.sdk.smartlook.analytic.automatic.annotation.ViewType

internal class EventRecorder(
    private val sessionHandler: SessionManager,
    private val trackingHandler: TrackingHandler
) {

    /**
     * Holds the latest START time in epoch milliseconds for each view name. A repeated START
     * overwrites the entry, and entries are never removed, so every later non-START event for that
     * name measures from the most recent START. Two views that share a name also share one entry.
     */
    private val viewStartMap = HashMap<String, Long>()

    /**
     * Read again from SessionManager on every access, so events always go to the record that is
     * current at call time. When it returns null, the safe call drops the event without any error.
     */
    private val sessionRecord: SessionRecord?
        get() = sessionHandler.getSessionRecord()

    fun trackActivityView(activity: Activity, viewState: ViewState, forceTrack: Boolean) {
        trackView(ViewNames.getName(activity), ViewType.ACTIVITY, viewState, forceTrack)
    }

    fun trackFragmentView(fragment: Fragment, viewState: ViewState, forceTrack: Boolean) {
        trackView(ViewNames.getName(fragment), ViewType.FRAGMENT, viewState, forceTrack)
    }

    fun trackView(name: String, type: ViewType, state: ViewState, forceTrack: Boolean) {

        val isNavigationViewTrackingEnabled = trackingHandler.isEnabled(EventTrackingMode.IGNORE_NAVIGATION_INTERACTION)

        // forceTrack skips the mode check entirely, so a forced START stores its time even when
        // isEnabled returns false.
        if (forceTrack || isNavigationViewTrackingEnabled) {
            val currentTime = System.currentTimeMillis()
            // The duration is computed before the START time is stored, so a START never measures
            // against itself. Example: a START at 1000 stores 1000, and a later non-START event at
            // 4500 gets a duration of 3500.
            val duration = durationSince(currentTime, name, state)

            if (state == ViewState.START) {
                viewStartMap[name] = currentTime
            }

            sessionRecord?.add(ViewEvent(name, type, state, duration, currentTime))
        }
    }

    fun trackOrientation(orientationEvent: OrientationEvent) {

        val isScreenTrackingEnabled = trackingHandler.isEnabled(EventTrackingMode.IGNORE_USER_INTERACTION)
        if (isScreenTrackingEnabled) {
            sessionRecord?.add(orientationEvent)
        }
    }

    fun trackActivityOrientation(activity: Activity, rotation: Int) {

        // Only the unspecified, sensor and full-sensor requested orientations fall through to
        // recording. Any other requested orientation returns early without creating an event.
        when (activity.requestedOrientation) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED -> {
            }
            ActivityInfo.SCREEN_ORIENTATION_SENSOR -> {
            }
            ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR -> {
            }
            else -> {
                // Preset orientation - ignore
                return
            }
        }

        trackOrientation(OrientationEvent(rotation))
    }

    fun trackSelectorEvent(selector: SelectorEvent) {

        val isScreenTrackingEnabled = trackingHandler.isEnabled(EventTrackingMode.IGNORE_USER_INTERACTION)
        if (isScreenTrackingEnabled) {
            sessionRecord?.add(selector)
        }
    }

    fun trackRageClick(rageClick: RageClickEvent) {
        // Uses a different mode from the other interaction methods: the rage click is added only
        // when isEnabled returns true for IGNORE_RAGE_CLICKS.
        val isRageClickIgnored = trackingHandler.isEnabled(EventTrackingMode.IGNORE_RAGE_CLICKS)
        if (isRageClickIgnored) {
            sessionRecord?.add(rageClick)
        }
    }

    fun trackMultitouch(multitouch: MultitouchEvent) {

        val isScreenTrackingEnabled = trackingHandler.isEnabled(EventTrackingMode.IGNORE_USER_INTERACTION)
        if (isScreenTrackingEnabled) {
            sessionRecord?.add(multitouch)
        }
    }

    fun trackGesture(gesture: GestureEvent) {

        val isScreenTrackingEnabled = trackingHandler.isEnabled(EventTrackingMode.IGNORE_USER_INTERACTION)
        if (isScreenTrackingEnabled) {
            sessionRecord?.add(gesture)
        }
    }

    fun trackKeyboardEvent(keyboardEvent: KeyboardEvent) {

        val isScreenTrackingEnabled = trackingHandler.isEnabled(EventTrackingMode.IGNORE_USER_INTERACTION)
        if (isScreenTrackingEnabled) {
            sessionRecord?.add(keyboardEvent)
        }
    }

    /**
     * None of the methods from here down check an EventTrackingMode. They record whenever a
     * session record exists.
     */
    fun trackConnection(connectionEvent: ConnectionEvent) {
        sessionRecord?.add(connectionEvent)
    }

    fun trackRenderingMode(renderingModeEvent: RenderingModeEvent) {
        sessionRecord?.add(renderingModeEvent)
    }

    fun trackEventTrackingMode(eventTrackingModeEvent: EventTrackingModeEvent) {
        sessionRecord?.add(eventTrackingModeEvent)
    }

    fun trackInterceptedRequest(interceptedRequest: InterceptedRequest) {
        sessionRecord?.add(interceptedRequest)
    }

    fun trackCrash(crashEvent: CrashEvent) {
        sessionRecord?.add(crashEvent)
    }

    fun trackRenderingData(renderingData: RenderingData) {
        sessionRecord?.add(renderingData)
    }

    // Returns -1 for a starting view or when no start time is known for the view
    private fun durationSince(currentTime: Long, name: String, state: ViewState): Long {
        if (state == ViewState.START) {
            return -1L
        }
        val startTime = viewStartMap[name] ?: return -1L
        return currentTime - startTime
    }
}
