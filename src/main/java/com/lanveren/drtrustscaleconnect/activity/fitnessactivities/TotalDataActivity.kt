/*
 * Lists the band's daily totals through BandRecordsActivity, which accepts only TotalData answers.
 * The command is always GET_TOTAL_DATA; each record is turned into text by DataRowAdapter.text,
 * and the rows go to the adapter in show.
 */
package com.lanveren.drtrustscaleconnect.activity.fitnessactivities

import android.os.Bundle
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.jstyle.blesdk.cmdenum.SendCmdState
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.adapters.fitnessAdapters.DataRowAdapter

/** The band's daily totals. */
class TotalDataActivity : BandRecordsActivity<String>(setOf("TotalData")) {
    @JvmField @BindView(R.id.bt_readData) var btReadData: Button? = null
    @JvmField @BindView(R.id.bt_DeleteData) var btDeleteData: Button? = null
    @JvmField @BindView(R.id.RecyclerView_totalData) var RecyclerViewDetailData: RecyclerView? = null

    private val adapter = DataRowAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_total_data)
        ButterKnife.bind(this)
        // Runs after bind, since the list view field is null until then.
        listIn(RecyclerViewDetailData!!, adapter)
    }

    override fun state() = SendCmdState.GET_TOTAL_DATA

    override fun row(data: Map<String, String>) = DataRowAdapter.text(data)

    override fun show(rows: ArrayList<String>) = adapter.setData(rows)
}
