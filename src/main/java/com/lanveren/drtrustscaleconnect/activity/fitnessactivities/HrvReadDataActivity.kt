package com.lanveren.drtrustscaleconnect.activity.fitnessactivities

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.jstyle.blesdk.cmdenum.SendCmdState
import com.jstyle.blesdk.model.SendData
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.adapters.fitnessAdapters.HrvDataAdapter

/** The band's HRV records: read lists them once the last packet has come, delete erases them on the band. */
class HrvReadDataActivity : BaseFitnessActivity() {
    @JvmField @BindView(R.id.bt_readData) var btReadData: Button? = null
    @JvmField @BindView(R.id.bt_DeleteData) var btDeleteData: Button? = null
    @JvmField @BindView(R.id.RecyclerView_hrvData) var RecyclerViewHrvData: RecyclerView? = null

    private val adapter = HrvDataAdapter()
    private val rows = ArrayList<Map<String, String>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hrv_read_data)
        ButterKnife.bind(this)
        RecyclerViewHrvData!!.layoutManager = LinearLayoutManager(this)
        RecyclerViewHrvData!!.adapter = adapter
    }

    @OnClick(R.id.bt_readData, R.id.bt_DeleteData)
    fun onViewClicked(view: View) {
        rows.clear()
        when (view.id) {
            R.id.bt_readData -> sendData(SendCmdState.GET_HRV_DATA)
            R.id.bt_DeleteData -> sendData(SendCmdState.GET_HRV_DATA, SendData(SendData.DELETE))
        }
    }

    override fun dataCallback(maps: Map<String, Any>) {
        if (getDataType(maps) != "HrvData") return
        val data = getData(maps)!!
        if (data.isNotEmpty()) rows.add(data)
        if (getEnd(maps)) adapter.setData(ArrayList(rows))
    }
}
