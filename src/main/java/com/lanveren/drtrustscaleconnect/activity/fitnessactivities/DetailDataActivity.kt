/*
 * Shows the band's step or sleep records as text rows, chosen by a radio pair. Requests, deletion
 * and row collection come from BandRecordsActivity, which accepts both reply types.
 */
package com.lanveren.drtrustscaleconnect.activity.fitnessactivities

import android.os.Bundle
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.jstyle.blesdk.cmdenum.SendCmdState
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.adapters.fitnessAdapters.DataRowAdapter

/** The band's step or sleep records, as picked. */
class DetailDataActivity : BandRecordsActivity<String>(setOf("DetailActivityData", "DetailSleepData")) {
    @JvmField @BindView(R.id.radio_activity) var radioActivity: RadioButton? = null
    @JvmField @BindView(R.id.radio_Sleep) var radioSleep: RadioButton? = null
    @JvmField @BindView(R.id.radioGroup1) var radioGroup1: RadioGroup? = null
    @JvmField @BindView(R.id.bt_readData) var btReadData: Button? = null
    @JvmField @BindView(R.id.bt_DeleteData) var btDeleteData: Button? = null
    @JvmField @BindView(R.id.RecyclerView_detailData) var RecyclerViewDetailData: RecyclerView? = null

    private val adapter = DataRowAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_data)
        ButterKnife.bind(this)
        // Steps are the default, so with sleep unchecked state() asks for the activity records.
        radioActivity!!.isChecked = true
        listIn(RecyclerViewDetailData!!, adapter)
    }

    /**
     * Read at click time, so whichever radio is checked then decides the request.
     */
    override fun state() = if (radioSleep!!.isChecked) SendCmdState.GET_DETAIL_SLEEP_DATA else SendCmdState.GET_DETAIL_ACTIVITY_DATA

    /**
     * Each accepted packet becomes one text row, formatted the same way as ActivityModeActivity's
     * readings.
     */
    override fun row(data: Map<String, String>) = DataRowAdapter.text(data)

    /**
     * The rows come as a copy of the collected list, handed over once the last packet is in.
     */
    override fun show(rows: ArrayList<String>) = adapter.setData(rows)
}
