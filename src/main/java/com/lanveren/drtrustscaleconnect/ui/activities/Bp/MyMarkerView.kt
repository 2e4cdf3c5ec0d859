/*
 * Chart popup that, for a highlighted x position, shows the values of data sets 0 and 1 as "a/b",
 * the value of data set 3 as pulse, and the matching label from BpTrendActivity.xAxisLabel2.
 * dataSetForMap must hold at least four sets, with entries in sets 0, 1 and 3, because the lookups
 * use !!.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.Bp

import android.content.Context
import android.util.Log
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Utils
import com.lanveren.drtrustscaleconnect.R

class MyMarkerView(
    context: Context?,
    layoutResource: Int,
    var dataSetForMap: MutableList<ILineDataSet>) :  MarkerView(context, layoutResource) {
    private val tvContent: TextView = findViewById(R.id.tvContent)
    private val tvDate: TextView = findViewById(R.id.tvDate)

    private val TAG = "BpTrendActivity"

    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    override fun refreshContent(e: Entry, highlight: Highlight) {
        // set the entry-value as the display text
        if (highlight.dataSetIndex == 0){
            // Whichever of sets 0 and 1 is tapped, set 0 comes first: 120 in set 0 and 80 at the
            // same x in set 1 give "120/80" from either tap, while a tap on another set keeps the
            // previous text.
            val ds2EntryWithX = dataSetForMap[1].getEntryForXValue(e.x, e.x)
            Log.d(TAG, "refreshContent: $ds2EntryWithX")
            tvContent.text = "${Utils.formatNumber(e.y, 0, true)}/${Utils.formatNumber(ds2EntryWithX!!.y, 0, true)}"
        } else if (highlight.dataSetIndex == 1){
            val ds1EntryWithX = dataSetForMap[0].getEntryForXValue(e.x, e.x)
            tvContent.text = "${Utils.formatNumber(ds1EntryWithX!!.y, 0, true)}/${Utils.formatNumber(e.y, 0, true)}"
        }


        val ds3EntryWithX = dataSetForMap[3].getEntryForXValue(e.x, e.x)
        findViewById<TextView>(R.id.tvPulseContent).text = "${Utils.formatNumber(ds3EntryWithX!!.y, 0, true)}"

        // x is truncated to an index, so 2.7 reads label 2, and an index past the label list keeps
        // the old date text.
        if (e.x.toInt() < BpTrendActivity.xAxisLabel2.size)
            tvDate.text = BpTrendActivity.xAxisLabel2[e.x.toInt()]

        super.refreshContent(e, highlight)
    }

    override fun getOffset(): MPPointF {
        // Centres the popup horizontally on the point and puts it above it, so a 200×100 view is
        // shifted by (-100, -100).
        return MPPointF(-(width / 2).toFloat(), -height.toFloat())
    }
}
