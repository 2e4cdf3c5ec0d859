/*
 * Rewrites a SessionRecord's stored items in place. Items implementing ViewRatio get width and
 * height scale factors chosen by their view's orientation, and items implementing DurationHolder
 * get their duration set from the record's start or end time. normalize builds one ScreenRatio
 * from the record's sizes and orientation, then passes every item of each list through
 * normalizeObject. Items implementing neither interface are left unchanged.
 */
package sdk.analytics.recording.internal.core.session.normalization

import sdk.analytics.recording.internal.model.analytics.screen.ScreenOrientation
import sdk.analytics.recording.internal.model.analytics.event.GestureEvent
import sdk.analytics.recording.internal.model.analytics.event.KeyboardEvent
import sdk.analytics.recording.internal.model.analytics.event.MultitouchEvent
import sdk.analytics.recording.internal.model.analytics.event.SelectorEvent
import sdk.analytics.recording.internal.core.session.record.SessionRecord
import kotlin.reflect.KClass

internal class RecordNormalizer {

    companion object {
        /**
         * isEventClass matches these by exact class, so subclasses of these four types are not
         * treated as event classes.
         */
        val eventClasses: List<KClass<out Any>> = listOf(
            SelectorEvent::class,
            MultitouchEvent::class,
            KeyboardEvent::class,
            GestureEvent::class
        )
    }

    fun normalize(record: SessionRecord) {

        // Built once per record, and every item reuses the same ratio tables.
        val screenRatio = ScreenRatio(record)

        record.touchEvents.forEach {
            normalizeObject(record, screenRatio, it)
        }

        record.selectorEvents.forEach {
            normalizeObject(record, screenRatio, it)
        }

        record.rageClicks.forEach {
            normalizeObject(record, screenRatio, it)
        }

        record.viewEvents.forEach {
            normalizeObject(record, screenRatio, it)
        }

        record.keyboardEvents.forEach {
            normalizeObject(record, screenRatio, it)
        }

        record.interceptedRequests.forEach {
            normalizeObject(record, screenRatio, it)
        }

        record.connectionEvents.forEach {
            normalizeObject(record, screenRatio, it)
        }

        record.renderingModeEvents.forEach {
            normalizeObject(record, screenRatio, it)
        }

        record.eventTrackingModeEvents.forEach {
            normalizeObject(record, screenRatio, it)
        }

        record.crashEvents.forEach {
            normalizeObject(record, screenRatio, it)
        }

        record.gestureEvents.forEach {
            normalizeObject(record, screenRatio, it)
        }

        record.storedEvents.forEach {
            normalizeObject(record, screenRatio, it)
        }

        record.renderingData.forEach {
            normalizeObject(record, screenRatio, it)
        }

        record.orientationEvents.forEach {
            normalizeObject(record, screenRatio, it)
        }
    }

    private fun <T> normalizeObject(record: SessionRecord, screenRatio: ScreenRatio, objectToNormalize: T) {

        // The orientation is looked up per item by its view name and then used as the index into
        // ScreenRatio's two-entry tables.
        if (objectToNormalize is ViewRatio) {
            val orientation = ScreenOrientation.toInt(record.getViewOrientation(objectToNormalize.name))
            objectToNormalize.setRatios(screenRatio.widthRatio(orientation), screenRatio.heightRatio(orientation))
        }

        // This check is independent of the ViewRatio branch, so an item implementing both
        // interfaces gets ratios and a duration.
        if (objectToNormalize is DurationHolder) {
            objectToNormalize.duration = selectDuration(record, objectToNormalize)
        }
    }

    /**
     * Selector, multitouch, keyboard and gesture items get the record's timeEnd as their duration.
     * Every other DurationHolder gets timeStart.
     */
    private fun selectDuration(record: SessionRecord, objectToNormalize: DurationHolder) =
        if (isEventClass(objectToNormalize)) {
            record.timeEnd
        } else {
            record.timeStart
        }

    private fun isEventClass(objectToNormalize: DurationHolder): Boolean {
        for (kc in eventClasses) {
            if (objectToNormalize::class == kc) {
                return true
            }
        }
        return false
    }

    /**
     * Precomputes scale factors for orientation indices 0 and 1. The numerators are the record's
     * widthValue and heightValue, and the denominators are its screenWidthValue and
     * screenHeightValue.
     */
    class ScreenRatio(record: SessionRecord) {
        val orientation: Int = ScreenOrientation.toInt(record.orientation)

        val height = record.screenHeightValue
        val width = record.screenWidthValue

        val screenHeight = record.heightValue
        val screenWidth = record.widthValue

        private val heightRatios = DoubleArray(2)
        private val widthRatios = DoubleArray(2)

        fun widthRatio(orientation: Int) = widthRatios[orientation]

        fun heightRatio(orientation: Int) = heightRatios[orientation]

        init {
            // Ratios are indexed by the orientation value from ScreenOrientation.toInt

            if (orientation == 0 && width < height) {
                // Reached only when the record's orientation is 0 and width is less than height.
                // Example: width 1080, height 1920, screenWidth 540 and screenHeight 1200 give
                // index 0 a width ratio of 0.5 and a height ratio of 0.625, while index 1 swaps
                // them to 0.625 and 0.5.
                widthRatios[0] = screenWidth.toDouble() / width
                heightRatios[0] = screenHeight.toDouble() / height

                widthRatios[1] = screenHeight.toDouble() / height
                heightRatios[1] = screenWidth.toDouble() / width

            }

            else if (orientation == 1) {
                // Each stored size is divided by the opposite dimension for index 0, and index 1
                // uses the same pairings with width and height ratios exchanged.
                widthRatios[0] = screenHeight.toDouble() / width
                heightRatios[0] = screenWidth.toDouble() / height

                widthRatios[1] = screenWidth.toDouble() / height
                heightRatios[1] = screenHeight.toDouble() / width

            }

            else {
                // Uses the same formulas as the orientation 1 branch. Reached for orientation 0
                // when width is at least height, and for any other orientation value.
                widthRatios[0] = screenHeight.toDouble() / width
                heightRatios[0] = screenWidth.toDouble() / height

                widthRatios[1] = screenWidth.toDouble() / height
                heightRatios[1] = screenHeight.toDouble() / width
            }
        }
    }
}
