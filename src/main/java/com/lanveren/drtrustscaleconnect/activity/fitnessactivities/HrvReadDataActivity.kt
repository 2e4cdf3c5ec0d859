/*
 * Lists the band's HRV records through BandRecordsActivity, which accepts only HrvData answers.
 * The command is always GET_HRV_DATA, and each record goes to HrvDataAdapter as it came, so that
 * adapter decides what each row shows.
 */
package com.lanveren.drtrustscaleconnect.activity.fitnessactivities

import android.os.Bundle
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.jstyle.blesdk.cmdenum.SendCmdState
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.adapters.fitnessAdapters.HrvDataAdapter

/** The band's HRV records. */
class HrvReadDataActivity : BandRecordsActivity<Map<String, String>>(setOf("HrvData")) {
    @JvmField @BindView(R.id.bt_readData) var btReadData: Button? = null
    @JvmField @BindView(R.id.bt_DeleteData) var btDeleteData: Button? = null
    @JvmField @BindView(R.id.RecyclerView_hrvData) var RecyclerViewHrvData: RecyclerView? = null

    private val adapter = HrvDataAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hrv_read_data)
        ButterKnife.bind(this)
        // Attaches the adapter after binding, since the list view field is null before.
        listIn(RecyclerViewHrvData!!, adapter)
    }

    override fun state() = SendCmdState.GET_HRV_DATA

    /**
     * Returns the record map itself, with no conversion to text.
     */
    override fun row(data: Map<String, String>) = data

    override fun show(rows: ArrayList<Map<String, String>>) = adapter.setData(rows)
}
