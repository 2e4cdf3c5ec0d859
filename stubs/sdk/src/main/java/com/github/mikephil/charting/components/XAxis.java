// Stand-in for MPAndroidChart (JitPack only), written for this project from its callers only.
package com.github.mikephil.charting.components;

/** The x axis; the plain renderer draws it at the bottom. */
public class XAxis extends AxisBase {
    public enum XAxisPosition { BOTTOM }

    private XAxisPosition position = XAxisPosition.BOTTOM;
    private boolean avoidFirstLastClipping;

    public void setPosition(XAxisPosition position) { this.position = position; }
    public XAxisPosition getPosition() { return position; }
    public void setAvoidFirstLastClipping(boolean avoid) { avoidFirstLastClipping = avoid; }
}
