// Stand-in for MPAndroidChart (JitPack only), written for this project from its callers only.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/** A line data set as the chart and the app read it. */
public interface ILineDataSet {
    int getEntryCount();

    Entry getEntryForIndex(int index);

    /** The entry whose x is closest to xValue (the first such), or null when the set is empty. */
    Entry getEntryForXValue(float xValue, float closestToY);

    void addEntry(Entry e);
}
