/*
 * Lets the user pick a sport mode from a list of modeName entries and start or stop it on the
 * band. ActivityModeData replies are shown under the picked mode's name as text rows.
 */
package com.lanveren.drtrustscaleconnect.activity.fitnessactivities

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.jstyle.blesdk.Util.BleSDK
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.adapters.fitnessAdapters.DataRowAdapter

/** Starts and stops a sport mode picked from the list, and shows what the band measures meanwhile. */
class ActivityModeActivity : BaseFitnessActivity() {
    @JvmField @BindView(R.id.bt_startMode) var btStartMode: Button? = null
    @JvmField @BindView(R.id.bt_stopMode) var btStopMode: Button? = null
    @JvmField @BindView(R.id.tv_activityModeData) var tvActivityModeData: TextView? = null
    @JvmField @BindView(R.id.RecyclerView_mode) var RecyclerViewMode: RecyclerView? = null
    lateinit var modeName: Array<String>

    /**
     * Index into modeName of the picked mode, 0 until a row is tapped, and sent as the mode
     * number.
     */
    private var mode = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_activity_mode)
        ButterKnife.bind(this)
        tvActivityModeData!!.text = modeName[mode]
        RecyclerViewMode!!.layoutManager = LinearLayoutManager(this)
        // Tapping row i makes i the mode. The rows are modeName in order, so the row index and the
        // name index match.
        RecyclerViewMode!!.adapter = DataRowAdapter {
            mode = it
            tvActivityModeData!!.text = modeName[mode]
        }.apply { setData(modeName.toList()) }
    }

    @OnClick(R.id.bt_startMode, R.id.bt_stopMode)
    fun onViewClicked(view: View) {
        // Both buttons send the same mode; only the flag differs, true for bt_startMode and false
        // for bt_stopMode.
        sendValue(BleSDK.ActivityMode(mode, view.id == R.id.bt_startMode))
    }

    override fun dataCallback(maps: Map<String, Any>) {
        if (getDataType(maps) != "ActivityModeData") return
        val data = getData(maps)!!
        // The label uses the current mode, so picking another row mid-session relabels later
        // readings.
        tvActivityModeData!!.text = modeName[mode] + "\n" + DataRowAdapter.text(data)
    }
}
