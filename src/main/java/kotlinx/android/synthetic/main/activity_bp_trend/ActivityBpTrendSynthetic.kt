// Stand-in for the kotlin-android-extensions synthetic views of layout activity_bp_trend
// (Kotlin 1.9 has no kotlin-android-extensions). Only the views BpTrendActivity uses; each call looks the view up.
package kotlinx.android.synthetic.main.activity_bp_trend

import android.app.Activity
import android.widget.TextView
import com.github.mikephil.charting.charts.LineChart
import com.lanveren.drtrustscaleconnect.R

val Activity.fatscaleChart: LineChart get() = findViewById<LineChart>(R.id.fatscaleChart)!!
val Activity.tvWeek: TextView get() = findViewById<TextView>(R.id.tvWeek)!!
val Activity.tvMonth: TextView get() = findViewById<TextView>(R.id.tvMonth)!!
val Activity.tvAll: TextView get() = findViewById<TextView>(R.id.tvAll)!!
