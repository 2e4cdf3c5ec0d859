// Stand-in for MPAndroidChart (JitPack only), written for this project from its callers only.
package com.github.mikephil.charting.components;

/** The chart's description text; only whether it shows is kept. */
public class Description extends ComponentBase {
}
