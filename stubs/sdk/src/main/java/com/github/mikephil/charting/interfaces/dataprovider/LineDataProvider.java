// Stand-in for MPAndroidChart (JitPack only), written for this project from its callers only.
package com.github.mikephil.charting.interfaces.dataprovider;

/** What a line chart offers a fill formatter (the app reads nothing from it). */
public interface LineDataProvider {
}
