// Stand-in for MPAndroidChart (JitPack only), written for this project from its callers only.
package com.github.mikephil.charting.components;

/** A horizontal line at a value with a label; its settings are kept. */
public class LimitLine extends ComponentBase {
    public enum LimitLabelPosition { RIGHT_BOTTOM }

    private final float limit;
    private final String label;
    private float lineWidth = 2f;
    private LimitLabelPosition labelPosition = LimitLabelPosition.RIGHT_BOTTOM;
    private float[] dash;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public void setLineWidth(float width) { lineWidth = width; }
    public void enableDashedLine(float lineLength, float spaceLength, float phase) { dash = new float[] {lineLength, spaceLength, phase}; }
    public void setLabelPosition(LimitLabelPosition position) { labelPosition = position; }
}
