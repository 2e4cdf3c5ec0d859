// Stand-in for MPAndroidChart (JitPack only), written for this project from its callers only.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * An axis: its range (set by the app, or else the chart's data range with the spaces around it),
 * label count, formatter, colours and grid settings.
 */
public abstract class AxisBase extends ComponentBase {
    protected boolean drawGridLines = true;
    protected int gridColor = 0xFFA0A0A0;
    protected int axisLineColor = 0xFFA0A0A0;
    protected int labelCount = 6;
    protected boolean forceLabels;
    protected float granularity = 1f;
    protected boolean granularityEnabled;
    protected float spaceMin;
    protected float spaceMax;
    protected ValueFormatter valueFormatter;
    protected float customMin = Float.NaN;
    protected float customMax = Float.NaN;
    protected float min;
    protected float max;
    protected float[] gridDash;
    protected boolean limitLinesBehindData;

    public void setDrawGridLines(boolean draw) { drawGridLines = draw; }
    public boolean isDrawGridLinesEnabled() { return drawGridLines; }
    public void setGridColor(int color) { gridColor = color; }
    public int getGridColor() { return gridColor; }
    public void setAxisLineColor(int color) { axisLineColor = color; }
    public int getAxisLineColor() { return axisLineColor; }
    public void setLabelCount(int count, boolean force) { labelCount = count; forceLabels = force; }
    public int getLabelCount() { return labelCount; }
    public void setGranularity(float granularity) { this.granularity = granularity; }
    public void setGranularityEnabled(boolean enabled) { granularityEnabled = enabled; }
    public void setSpaceMin(float space) { spaceMin = space; }
    public void setSpaceMax(float space) { spaceMax = space; }
    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }
    public ValueFormatter getValueFormatter() { return valueFormatter; }
    public void setAxisMinimum(float value) { customMin = value; min = value; }
    public void setAxisMaximum(float value) { customMax = value; max = value; }
    /** @deprecated as in the library: use setAxisMinimum. */
    @Deprecated public void setAxisMinValue(float value) { setAxisMinimum(value); }
    /** @deprecated as in the library: use setAxisMaximum. */
    @Deprecated public void setAxisMaxValue(float value) { setAxisMaximum(value); }
    public float getAxisMinimum() { return min; }
    public float getAxisMaximum() { return max; }
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) { gridDash = new float[] {lineLength, spaceLength, phase}; }
    public void setDrawLimitLinesBehindData(boolean behind) { limitLinesBehindData = behind; }

    /** Sets the range from the data's minimum and maximum where the app set none; an empty range widens by 1 each way. */
    public void calculate(float dataMin, float dataMax) {
        float lo = Float.isNaN(customMin) ? dataMin - spaceMin : customMin;
        float hi = Float.isNaN(customMax) ? dataMax + spaceMax : customMax;
        if (hi - lo == 0f) {
            hi += 1f;
            lo -= 1f;
        }
        min = lo;
        max = hi;
    }

    /** The label for a value: the formatter's, or the value with at most one decimal. */
    public String label(float value) {
        if (valueFormatter != null) return valueFormatter.getFormattedValue(value);
        return value == Math.round(value) ? String.valueOf(Math.round(value)) : String.format(java.util.Locale.US, "%.1f", value);
    }
}
