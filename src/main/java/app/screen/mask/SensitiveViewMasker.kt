/*
 * Works out which views in a hierarchy must be hidden in captured screen frames and paints
 * rectangles over them. Views can be registered one by one (held weakly) or by class, and can be
 * forced in or out with view tags. A whitelist entry or ignore tag always overrides every
 * blacklist reason. findSensitiveViews walks a root ViewGroup and returns the global frame of each
 * sensitive view. maskBitmap then takes two such maps, one from before a frame is drawn and one
 * from after, and paints each resulting rectangle onto the bitmap with the shared mask paint.
 */
package app.screen.mask

import app.recorder.sdk.core.capture.mask.frame.view.SensitiveViewKey
import app.recorder.sdk.core.util.ViewFrames
import app.recorder.sdk.core.util.paint.MaskPaint
import app.recorder.sdk.core.util.view.ViewChecks
import app.recorder.sdk.core.util.view.WebViewMasking
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import java.lang.ref.WeakReference

class SensitiveViewMasker {
    /**
     * Weak references let registered views be garbage collected without being unregistered;
     * cleared entries stay in the list and simply never match a live view.
     */
    private val blacklistedViews = mutableListOf<WeakReference<View>>()
    private val whitelistedViews = mutableListOf<WeakReference<View>>()
    private var maskPaint: MaskPaint? = null
    /**
     * Seeded at construction, so EditText is masked by default, and so are its subclasses, because
     * matching uses isAssignableFrom.
     */
    private val blacklistedClasses = mutableSetOf<Class<*>>().apply {
        addDefaultBlacklistedClasses(this)
    }

    /**
     * Setting a colour rebuilds the cached paint at once; if no colour was ever set, maskBitmap
     * creates the paint lazily on first use.
     */
    var maskColor: Int? = null
        set(value) {
            maskPaint = MaskPaint(28f, value)
            field = value
        }

    private fun addDefaultBlacklistedClasses(classes: MutableSet<Class<*>>) {
        classes.add(EditText::class.java)
        // Web views are masked by class except in Cordova builds
        if ("nativeapp" != "cordova") {
            classes.add(WebView::class.java)
        }
    }

    /**
     * Each getter returns a copy, so callers cannot change the internal collections; the weak
     * references in a returned copy may already be cleared.
     */
    fun getBlacklistedViews() = blacklistedViews.toList()
    fun getWhitelistedViews() = whitelistedViews.toList()
    fun getBlacklistedClasses() = blacklistedClasses.toList()

    /**
     * Duplicates are not checked: adding the same view twice stores two references, and a single
     * remove drops only the first of them.
     */
    fun addBlacklistedView(view: View) = blacklistedViews.add(WeakReference(view))
    fun addWhitelistedView(view: View) = whitelistedViews.add(WeakReference(view))
    fun addBlacklistedClass(clazz: Class<*>) = blacklistedClasses.add(clazz)

    fun removeBlacklistedView(view: View) = removeViewFromList(view, blacklistedViews)
    fun removeWhitelistedView(view: View) = removeViewFromList(view, whitelistedViews)
    fun removeBlacklistedClass(clazz: Class<*>?) = blacklistedClasses.remove(clazz)

    private fun isInBlacklistedViews(view: View) = blacklistedViews.any { it.get() == view }
    private fun isInWhitelistedViews(view: View) = whitelistedViews.any { it.get() == view }
    private fun isInBlacklistedClass(view: View) = blacklistedClasses.any { it.isAssignableFrom(view::class.java) }

    /**
     * Any non-null tag value counts, whatever that value is.
     */
    private fun hasIgnoreTag(view: View) = view.getTag(R.id.rs_ignore) != null
    private fun hasMaskTag(view: View) = view.getTag(R.id.rs_mask) != null

    /**
     * Exclusion wins: a whitelisted or ignore-tagged view is never maskable even if it is
     * blacklisted, and its subtree is not searched.
     */
    private fun isExcluded(view: View) = isInWhitelistedViews(view) || hasIgnoreTag(view)
    private fun isBlacklisted(view: View) = isInBlacklistedViews(view) || hasMaskTag(view) || isInBlacklistedClass(view)
    private fun isMaskable(view: View) = !isExcluded(view) && isBlacklisted(view)

    fun findSensitiveViews(rootView: ViewGroup): Map<SensitiveViewKey, Rect> {
        val viewMap = mutableMapOf<SensitiveViewKey, Rect>()
        collectSensitiveViews(rootView, blacklistedViews, whitelistedViews, blacklistedClasses, viewMap)
        return viewMap.toMap()
    }

    private fun collectSensitiveViews(
        rootView: ViewGroup,
        blacklistedViews: List<WeakReference<View>>,
        whitelistedViews: List<WeakReference<View>>,
        blacklistedClasses: Set<Class<*>>,
        sensitiveViewFrames: MutableMap<SensitiveViewKey, Rect>,
    ) {
        for (i in 0 until rootView.childCount) {
            val currentChild = rootView.getChildAt(i)
            // A view rejected here is skipped together with all of its descendants.
            if (!ViewChecks.shouldProcessView(currentChild)) {
                continue
            }
            if (isMaskable(currentChild)) {
                sensitiveViewFrames[SensitiveViewKey(currentChild)] = ViewFrames.Companion.getGlobalFrame(currentChild)
                // A masked ViewGroup that clips its children keeps them inside its own bounds, so
                // its rectangle already covers them and there is no need to descend.
                if (Build.VERSION.SDK_INT >= 18 && currentChild is ViewGroup && currentChild.clipChildren) {
                    continue
                }
            } else if (currentChild is WebView) {
                // A WebView that is not masked as a whole can still report inner regions; each
                // region is keyed by the view plus its index, so several rectangles for one view
                // stay distinct in the map.
                WebViewMasking.getSensitiveRects(currentChild).forEachIndexed { index, rect ->
                    sensitiveViewFrames[SensitiveViewKey(currentChild, index)] = rect
                }
            }
            if (!isExcluded(currentChild) && currentChild is ViewGroup) {
                collectSensitiveViews(
                    rootView = currentChild,
                    blacklistedViews = blacklistedViews,
                    whitelistedViews = whitelistedViews,
                    blacklistedClasses = blacklistedClasses,
                    sensitiveViewFrames = sensitiveViewFrames
                )
            }
        }
    }

    fun maskBitmap(
        frame: Bitmap,
        preDrawSensitiveViews: Map<SensitiveViewKey, Rect>,
        afterDrawSensitiveViews: Map<SensitiveViewKey, Rect>
    ): Bitmap {
        val canvas = Canvas(frame)
        val coveredFrames = mutableListOf<Rect>()
        val coveredViewRef = mutableListOf<SensitiveViewKey>()

        // A view present in both snapshots gets one rectangle built by mergeFrames from its two
        // frames. Example: pre {A, B} and after {A, C} yield merged A, then B and C, three
        // rectangles in all.
        for ((preKey, preFrame) in preDrawSensitiveViews) {
            for ((afterKey, afterFrame) in afterDrawSensitiveViews) {
                if (preKey == afterKey) {
                    coveredFrames.add(ViewFrames.Companion.mergeFrames(preFrame, afterFrame))
                    coveredViewRef.add(preKey)
                }
            }
        }

        // A key found in only one snapshot is painted with its single frame.
        for ((viewKey, viewFrame) in preDrawSensitiveViews) {
            if (!coveredViewRef.contains(viewKey)) {
                coveredFrames.add(viewFrame)
            }
        }
        for ((viewKey, viewFrame) in afterDrawSensitiveViews) {
            if (!coveredViewRef.contains(viewKey)) {
                coveredFrames.add(viewFrame)
            }
        }
        // Drawing goes straight onto the given bitmap, so the caller's frame is changed and the
        // same object is returned.
        coveredFrames.forEach { frame ->
            val paint = maskPaint ?: MaskPaint(28f, maskColor).also { maskPaint = it }
            canvas.drawRect(frame, paint)
        }
        return frame
    }

    private fun removeViewFromList(view: View, weakViewList: MutableList<WeakReference<View>>) {
        for (i in 0 until weakViewList.size) {
            // Stops after the first match; removing by index inside the loop is only valid because
            // the break ends it straight away.
            if (weakViewList[i].get() != null && weakViewList[i].get() == view) {
                weakViewList.removeAt(i)
                break
            }
        }
    }
}
