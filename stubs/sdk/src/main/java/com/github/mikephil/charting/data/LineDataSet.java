// Stand-in for MPAndroidChart (JitPack only), written for this project from its callers only.
package com.github.mikephil.charting.data;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A labelled list of points and how to draw them. The plain renderer uses the colour, line width,
 * circles (colour, radius) and highlight colour; the other settings are kept as given.
 */
public class LineDataSet implements ILineDataSet {
    public enum Mode { LINEAR, CUBIC_BEZIER }

    private List<Entry> values;
    private final String label;
    private Mode mode = Mode.LINEAR;
    private float cubicIntensity = 0.2f;
    private boolean drawFilled;
    private boolean drawCircles = true;
    private boolean drawCircleHole = true;
    private float lineWidth = 2.5f;
    private float circleRadius = 4f;
    private int circleColor = 0xFF8CEAFF;
    private int highLightColor = 0xFFBB7300;
    private int color = 0xFF8CEAFF;
    private int fillColor = 0xFF8CEAFF;
    private int fillAlpha = 85;
    private boolean drawHorizontalHighlightIndicator = true;
    private IFillFormatter fillFormatter;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    private boolean highlightEnabled = true;
    private boolean drawValues = true;
    private boolean drawIcons = true;
    private float[] dash;
    private float[] highlightDash;
    private float formLineWidth = Float.NaN;
    private DashPathEffect formLineDashEffect;
    private float formSize = Float.NaN;
    private float valueTextSize = 17f;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values == null ? new ArrayList<>() : values;
        this.label = label;
    }

    public String getLabel() { return label; }
    public List<Entry> getValues() { return values; }
    public void setValues(List<Entry> values) { this.values = values == null ? new ArrayList<>() : values; }
    /**
     * Empty in this stub, whereas the library recomputes the set's minimum and maximum here.
     */
    public void notifyDataSetChanged() { }

    @Override public int getEntryCount() { return values.size(); }
    @Override public Entry getEntryForIndex(int index) { return values.get(index); }
    @Override public void addEntry(Entry e) { values.add(e); }

    /**
     * Unlike the library, this stub ignores closestToY and scans every entry in turn, keeping the
     * first one whose x is nearest, so entries need not be sorted by x; the library searches
     * entries it expects sorted by x and uses closestToY to choose among entries at the same x. An
     * empty list gives null.
     */
    @Override
    public Entry getEntryForXValue(float xValue, float closestToY) {
        Entry best = null;
        for (Entry e : values) {
            if (best == null || Math.abs(e.getX() - xValue) < Math.abs(best.getX() - xValue)) best = e;
        }
        return best;
    }

    public Mode getMode() { return mode; }
    public void setMode(Mode mode) { this.mode = mode; }
    public float getCubicIntensity() { return cubicIntensity; }
    public void setCubicIntensity(float intensity) { cubicIntensity = intensity; }
    public void setDrawFilled(boolean filled) { drawFilled = filled; }
    public void setDrawCircles(boolean enabled) { drawCircles = enabled; }
    public boolean isDrawCirclesEnabled() { return drawCircles; }
    public void setDrawCircleHole(boolean enabled) { drawCircleHole = enabled; }
    public float getLineWidth() { return lineWidth; }
    public void setLineWidth(float width) { lineWidth = width; }
    public float getCircleRadius() { return circleRadius; }
    public void setCircleRadius(float radius) { circleRadius = radius; }
    public int getCircleColor() { return circleColor; }
    public void setCircleColor(int color) { circleColor = color; }
    public int getHighLightColor() { return highLightColor; }
    public void setHighLightColor(int color) { highLightColor = color; }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    public int getFillColor() { return fillColor; }
    public void setFillColor(int color) { fillColor = color; }
    public int getFillAlpha() { return fillAlpha; }
    public void setFillAlpha(int alpha) { fillAlpha = alpha; }
    public void setDrawHorizontalHighlightIndicator(boolean enabled) { drawHorizontalHighlightIndicator = enabled; }
    public IFillFormatter getFillFormatter() { return fillFormatter; }
    public void setFillFormatter(IFillFormatter formatter) { fillFormatter = formatter; }
    public void setAxisDependency(YAxis.AxisDependency dependency) { axisDependency = dependency; }
    public boolean isHighlightEnabled() { return highlightEnabled; }
    public void setHighlightEnabled(boolean enabled) { highlightEnabled = enabled; }
    public void setDrawValues(boolean enabled) { drawValues = enabled; }
    public void setDrawIcons(boolean enabled) { drawIcons = enabled; }
    public void enableDashedLine(float lineLength, float spaceLength, float phase) { dash = new float[] {lineLength, spaceLength, phase}; }
    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) { highlightDash = new float[] {lineLength, spaceLength, phase}; }
    public float getFormLineWidth() { return formLineWidth; }
    public void setFormLineWidth(float width) { formLineWidth = width; }
    public DashPathEffect getFormLineDashEffect() { return formLineDashEffect; }
    public void setFormLineDashEffect(DashPathEffect effect) { formLineDashEffect = effect; }
    public float getFormSize() { return formSize; }
    public void setFormSize(float size) { formSize = size; }
    public float getValueTextSize() { return valueTextSize; }
    public void setValueTextSize(float size) { valueTextSize = size; }
}
