// Stand-in for MPAndroidChart (JitPack only), written for this project from its callers only.
package com.github.mikephil.charting.components;

/** The chart's legend settings (the plain renderer draws no legend). */
public class Legend extends ComponentBase {
    public enum LegendForm { LINE }

    private LegendForm form = LegendForm.LINE;

    public void setForm(LegendForm form) { this.form = form; }
}
