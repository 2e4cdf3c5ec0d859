/*
 * MPAndroidChart marker popup that shows the value, unit and date of a highlighted trend point. It
 * gets no data of its own: it reads two companion fields of SmartScaleTrendActivity, the date
 * labels in xAxisLabel2 and the chosen metric in selectedTrendSmartscaleValue, so both must be set
 * before a point is highlighted. refreshContent fills the three text views on each highlight, and
 * getOffset places the popup relative to the point.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.smartScale

import android.content.Context
import android.util.Log
import android.widget.TextView

import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.ui.activities.smartScale.SmartScaleTrendActivity.Companion.xAxisLabel2
import com.lanveren.drtrustscaleconnect.ui.activities.smartScale.SmartScaleTrendActivity.Companion.selectedTrendSmartscaleValue

class MyMarkerView(
    context: Context?,
    layoutResource: Int
) :
    MarkerView(context, layoutResource) {

    private val TAG = "BpTrendActivity"
    private val tvContent: TextView
    private val tvUnit: TextView
    private val tvDate: TextView

    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    override fun refreshContent(
        e: Entry,
        highlight: Highlight
    ) {

        Log.d(TAG, "setData: x is refreshContent: ${e.x}    ${e.y}")
        Log.d("MARKER",
            "x:${e.x } | y:${e.y} | hx:"+highlight.x+" | hy:"+highlight.y+" | dataindex:"+highlight.dataIndex+" | datasetindex:"+highlight.dataSetIndex)
        // The default text is the float form of y, for example 72.5 gives "72.5"; the
        // METABOLIC_AGE branch replaces it with the truncated integer, so 34.7 gives "34".
        tvContent.text = e.y.toString()
        // x is used as an index into xAxisLabel2; when it is past the end, tvDate keeps its
        // previous text.
        if(e.x.toInt() < xAxisLabel2.size) {
            tvDate.text = xAxisLabel2[e.x.toInt()]
        }

        // The unit follows the metric picked on the trend screen; in the else branch tvUnit keeps
        // its previous text.
        when(selectedTrendSmartscaleValue){
            SELECTED_TREND_SMARTSCALE_VALUE.BODY_WEIGHT->{
                tvUnit.text = "Kg"
            }
            SELECTED_TREND_SMARTSCALE_VALUE.BMI->{
                tvUnit.text = ""
            }
            SELECTED_TREND_SMARTSCALE_VALUE.BODY_FAT->{
                tvUnit.text = "%"
            }
            SELECTED_TREND_SMARTSCALE_VALUE.MUSCLE_MASS->{
                tvUnit.text = "%"
            }
            SELECTED_TREND_SMARTSCALE_VALUE.BODY_WATER->{
                tvUnit.text = "%"
            }
            SELECTED_TREND_SMARTSCALE_VALUE.BONE_MASS->{
                tvUnit.text = "Kg"
            }
            SELECTED_TREND_SMARTSCALE_VALUE.METABOLIC_RATE->{
                tvUnit.text = "Kcal"
            }
            SELECTED_TREND_SMARTSCALE_VALUE.METABOLIC_AGE->{
                tvUnit.text = ""
                tvContent.text = e.y.toInt().toString()
            }
            SELECTED_TREND_SMARTSCALE_VALUE.VISCERAL_FAT->{
                tvUnit.text = "%"
            }
            SELECTED_TREND_SMARTSCALE_VALUE.SUBCUTANEOUS_FAT->{
                tvUnit.text = "%"
            }
            SELECTED_TREND_SMARTSCALE_VALUE.PROTEIN_MASS->{
                tvUnit.text = "%"
            }
            else -> {
            }
        }
        // This is called after the texts are set because the base class measures and lays out the
        // view, so the popup size fits the new content.
        super.refreshContent(e, highlight)

    }

    override fun getOffset(): MPPointF {
        // Centres the popup over the point and raises it by its full height; for example, width
        // 121 and height 60 give (-60, -60), since the halving uses integer division.
        return MPPointF(-(width / 2).toFloat(), -height.toFloat())
    }

    init {
        // These ids must exist in the layout passed to the constructor, which the base class has
        // already inflated by the time this block runs.
        tvContent = findViewById(R.id.tvContent)
        tvUnit = findViewById(R.id.tvUnit)
        tvDate = findViewById(R.id.tvDate)
    }
}
