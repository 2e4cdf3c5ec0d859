// Stand-in for MPAndroidChart (JitPack only), written for this project from its callers only.
package com.github.mikephil.charting.components;

/** A y axis (left or right); the y range is padded by a tenth of the data range each way where the app sets none. */
public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT }
    public enum YAxisLabelPosition { OUTSIDE_CHART }

    private YAxisLabelPosition labelPosition = YAxisLabelPosition.OUTSIDE_CHART;

    public void setPosition(YAxisLabelPosition position) { labelPosition = position; }

    @Override
    public void calculate(float dataMin, float dataMax) {
        float pad = Math.abs(dataMax - dataMin) / 10f;
        spaceMin = pad;
        spaceMax = pad;
        super.calculate(dataMin, dataMax);
    }
}
