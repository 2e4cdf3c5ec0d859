// Stand-in for MPAndroidChart (JitPack only), written for this project from its callers only.
// A plain renderer: it keeps the data and settings the app hands it, and draws the axes with their labels and
// grid, each data set as straight line segments with its circles, the highlighted point's vertical line and the
// marker view above it. No animation, no zooming by gesture; dragging scrolls and a tap highlights a point.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

/**
 * A line chart. The x range is the data's (or the axis range the app set) widened by the axis
 * spaces; the visible window is that range narrowed by setVisibleXRangeMaximum or setScaleMinima
 * (whichever came last) and starts at the x given to moveViewToX. The marker is a child view, so
 * its texts can be found in the view tree once a point is highlighted.
 */
public class LineChart extends ViewGroup implements LineDataProvider {
    private LineData data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private MarkerView marker;
    private OnChartValueSelectedListener listener;
    private Highlight highlight;
    private Entry highlighted;
    private float[] offsets;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean pinchZoom;
    private boolean drawGridBackground;
    private boolean drawBorders;
    private float maxHighlightDistance;
    private float visibleXRangeMaximum = Float.NaN;
    private float minScaleX = 1f;
    private float viewLeft = Float.NaN;
    private float downX;
    private float lastX;
    private boolean dragging;
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        density = context.getResources().getDisplayMetrics().density;
        maxHighlightDistance = 500f * density;
    }

    public Description getDescription() { return description; }
    public Legend getLegend() { return legend; }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public LineData getData() { return data; }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        highlighted = null;
        invalidate();
    }

    /** Drops the data (and the highlight); the chart then says it has none. */
    public void clear() { setData(null); }

    /** Empties the data of its sets, keeping the data object. */
    public void clearValues() {
        if (data != null) data.getDataSets().clear();
        setData(data);
    }

    public void setMarker(MarkerView marker) {
        if (this.marker != null) removeView(this.marker);
        this.marker = marker;
        if (marker != null) addView(marker);
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { listener = l; }
    public void setViewPortOffsets(float left, float top, float right, float bottom) { offsets = new float[] {left, top, right, bottom}; invalidate(); }
    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }
    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }
    public void setScaleEnabled(boolean enabled) { scaleXEnabled = enabled; scaleYEnabled = enabled; }
    public void setScaleXEnabled(boolean enabled) { scaleXEnabled = enabled; }
    public void setScaleYEnabled(boolean enabled) { scaleYEnabled = enabled; }
    /**
     * Only stored, like the scale flags above: this stub has no pinch or double-tap zoom and
     * ignores these values, whereas MPAndroidChart zooms by gesture when they allow it.
     */
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }
    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }
    public void setDrawBorders(boolean enabled) { drawBorders = enabled; }
    /** The largest distance (dp) from a tap to a point that still highlights it. */
    public void setMaxHighlightDistance(float distanceDp) { maxHighlightDistance = distanceDp * density; }
    public float getMaxHighlightDistance() { return maxHighlightDistance; }
    public void setVisibleXRangeMaximum(float range) { visibleXRangeMaximum = range; minScaleX = 1f; invalidate(); }
    public void setScaleMinima(float scaleX, float scaleY) { minScaleX = scaleX; visibleXRangeMaximum = Float.NaN; invalidate(); }
    /** Puts the left edge of the visible window at x. */
    public void moveViewToX(float x) { viewLeft = x; invalidate(); }
    /** Shows the window from the start of the range again. */
    public void fitScreen() { viewLeft = Float.NaN; invalidate(); }
    public void notifyDataSetChanged() { invalidate(); }
    /**
     * Only redraws; MPAndroidChart animates the values in over the given duration, while this stub
     * shows the final chart at once.
     */
    public void animateX(int durationMillis) { invalidate(); }
    /**
     * Only redraws as well, with no animation on either axis, unlike MPAndroidChart.
     */
    public void animateXY(int durationMillisX, int durationMillisY) { invalidate(); }

    /** Highlights the point of the given set closest to x, as a tap on it would. */
    public void highlightValue(float x, int dataSetIndex) {
        ILineDataSet set = data == null ? null : data.getDataSetByIndex(dataSetIndex);
        Entry e = set == null ? null : set.getEntryForXValue(x, Float.NaN);
        select(e == null ? null : new Highlight(e.getX(), e.getY(), dataSetIndex), e);
    }

    private void select(Highlight h, Entry e) {
        highlight = h;
        highlighted = e;
        if (h != null && marker != null) marker.refreshContent(e, h);
        if (listener != null) {
            if (h != null) listener.onValueSelected(e, h);
            else listener.onNothingSelected();
        }
        invalidate();
    }

    /** The pixel position of a value pair, as the chart draws it now. */
    public float[] getPixelForValues(float x, float y) {
        calcRanges();
        return new float[] {px(x), py(y)};
    }

    private void calcRanges() {
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        if (data != null) {
            for (ILineDataSet set : data.getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    xMin = Math.min(xMin, e.getX());
                    xMax = Math.max(xMax, e.getX());
                    yMin = Math.min(yMin, e.getY());
                    yMax = Math.max(yMax, e.getY());
                }
            }
        }
        if (xMin > xMax) {
            xMin = xMax = yMin = yMax = 0f;
        }
        xAxis.calculate(xMin, xMax);
        axisLeft.calculate(yMin, yMax);
        axisRight.calculate(yMin, yMax);
    }

    private RectF content() {
        float[] o = offsets != null ? offsets : new float[] {40 * density, 12 * density, 12 * density, 24 * density};
        return new RectF(o[0], o[1], getWidth() - o[2], getHeight() - o[3]);
    }

    private float visibleWidth() {
        float w = (xAxis.getAxisMaximum() - xAxis.getAxisMinimum()) / Math.max(1f, minScaleX);
        return Float.isNaN(visibleXRangeMaximum) ? w : Math.min(w, visibleXRangeMaximum);
    }

    private float windowLeft() {
        float left = Float.isNaN(viewLeft) ? xAxis.getAxisMinimum() : viewLeft;
        return Math.max(xAxis.getAxisMinimum(), Math.min(left, xAxis.getAxisMaximum() - visibleWidth()));
    }

    private float px(float x) {
        RectF c = content();
        return c.left + (x - windowLeft()) / visibleWidth() * c.width();
    }

    private float py(float y) {
        RectF c = content();
        float lo = axisLeft.getAxisMinimum();
        return c.bottom - (y - lo) / (axisLeft.getAxisMaximum() - lo) * c.height();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!touchEnabled || data == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                lastX = downX;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragEnabled && (dragging || Math.abs(ev.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop())) {
                    dragging = true;
                    calcRanges();
                    viewLeft = windowLeft() - (ev.getX() - lastX) / content().width() * visibleWidth();
                    lastX = ev.getX();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap on the point that is already highlighted highlights it again here, while
                // MPAndroidChart's touch handling clears the highlight on such a second tap.
                if (!dragging) highlightTouch(ev.getX(), ev.getY());
                break;
            default:
                break;
        }
        return true;
    }

    /** Highlights the point closest to the tap among each set's point nearest in x, if within the highlight distance. */
    private void highlightTouch(float tx, float ty) {
        calcRanges();
        RectF c = content();
        float xValue = windowLeft() + (tx - c.left) / c.width() * visibleWidth();
        List<ILineDataSet> sets = data.getDataSets();
        Highlight best = null;
        Entry bestEntry = null;
        float bestDistance = maxHighlightDistance;
        for (int i = 0; i < sets.size(); i++) {
            ILineDataSet set = sets.get(i);
            if (set instanceof LineDataSet && !((LineDataSet) set).isHighlightEnabled()) continue;
            Entry e = set.getEntryForXValue(xValue, Float.NaN);
            if (e == null) continue;
            float d = (float) Math.hypot(px(e.getX()) - tx, py(e.getY()) - ty);
            if (d < bestDistance || (best == null && d == bestDistance)) {
                best = new Highlight(e.getX(), e.getY(), i);
                bestEntry = e;
                bestDistance = d;
            }
        }
        select(best, bestEntry);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The marker lays itself out when its content is refreshed; dispatchDraw places it.
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setTextSize(10 * density);
        if (data == null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFF000000);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        calcRanges();
        RectF c = content();
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFF0F0F0);
            canvas.drawRect(c, paint);
        }
        paint.setStrokeWidth(density);
        // Only the left axis is painted; the right axis gets its range computed but is never
        // drawn, whereas MPAndroidChart shows it unless it is disabled.
        if (axisLeft.isEnabled()) {
            int n = Math.max(2, axisLeft.getLabelCount());
            float lo = axisLeft.getAxisMinimum(), hi = axisLeft.getAxisMaximum();
            paint.setTextAlign(Paint.Align.RIGHT);
            for (int i = 0; i < n; i++) {
                float v = lo + (hi - lo) * i / (n - 1);
                line(canvas, axisLeft, axisLeft.getGridColor(), c.left, py(v), c.right, py(v));
                text(canvas, axisLeft, axisLeft.label(v), c.left - 4 * density, py(v) + 4 * density);
            }
            line(canvas, null, axisLeft.getAxisLineColor(), c.left, c.top, c.left, c.bottom);
        }
        if (xAxis.isEnabled()) {
            float w = visibleWidth(), left = windowLeft();
            float step = w / Math.max(1, xAxis.getLabelCount());
            step = step <= 1f ? 1f : (float) Math.ceil(step);
            paint.setTextAlign(Paint.Align.CENTER);
            for (float v = (float) Math.ceil(left / step) * step; v <= left + w; v += step) {
                line(canvas, xAxis, xAxis.getGridColor(), px(v), c.top, px(v), c.bottom);
                text(canvas, xAxis, xAxis.label(v), px(v), c.bottom + 14 * density);
            }
            line(canvas, null, xAxis.getAxisLineColor(), c.left, c.bottom, c.right, c.bottom);
        }
        canvas.save();
        canvas.clipRect(c);
        // Each set is drawn only as straight segments and circles; MPAndroidChart draws each
        // point's value text by default, and it can draw filled areas and curved lines, none of
        // which this stub draws.
        for (ILineDataSet s : data.getDataSets()) {
            if (!(s instanceof LineDataSet)) continue;
            LineDataSet set = (LineDataSet) s;
            List<Entry> values = set.getValues();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * density);
            for (int i = 1; i < values.size() && set.getLineWidth() > 0f; i++) {
                Entry a = values.get(i - 1), b = values.get(i);
                canvas.drawLine(px(a.getX()), py(a.getY()), px(b.getX()), py(b.getY()), paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getCircleColor());
            for (int i = 0; i < values.size() && set.isDrawCirclesEnabled() && set.getCircleRadius() > 0f; i++) {
                canvas.drawCircle(px(values.get(i).getX()), py(values.get(i).getY()), set.getCircleRadius() * density, paint);
            }
        }
        if (highlighted != null && data.getDataSetByIndex(highlight.getDataSetIndex()) instanceof LineDataSet) {
            paint.setStrokeWidth(density);
            line(canvas, null, ((LineDataSet) data.getDataSetByIndex(highlight.getDataSetIndex())).getHighLightColor(),
                    px(highlighted.getX()), c.top, px(highlighted.getX()), c.bottom);
        }
        canvas.restore();
        // The legend and description kept by this chart are never drawn, though MPAndroidChart
        // draws both unless they are disabled.
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xFF000000);
            canvas.drawRect(c, paint);
        }
    }

    /** A grid line when the axis draws grid lines (or an axis line, with no axis given). */
    private void line(Canvas canvas, AxisBase gridOf, int color, float x0, float y0, float x1, float y1) {
        if (gridOf != null && !gridOf.isDrawGridLinesEnabled()) return;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(color);
        canvas.drawLine(x0, y0, x1, y1, paint);
    }

    private void text(Canvas canvas, AxisBase axis, String text, float x, float y) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(axis.getTextColor());
        canvas.drawText(text, x, y, paint);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (marker == null || highlighted == null || data == null) return;
        float x = px(highlighted.getX()), y = py(highlighted.getY());
        RectF c = content();
        if (x < c.left - 1 || x > c.right + 1) return;
        MPPointF offset = marker.getOffset();
        float left = Math.max(0f, Math.min(x + offset.x, getWidth() - marker.getWidth()));
        float top = Math.max(0f, Math.min(y + offset.y, getHeight() - marker.getHeight()));
        canvas.save();
        canvas.translate(left, top);
        marker.draw(canvas);
        canvas.restore();
    }
}
