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
import com.lanveren.drtrustscaleconnect.adapters.fitnessAdapters.DataRowAdapter

/** The band's daily totals: read lists them once the last packet has come, delete erases them on the band. */
class TotalDataActivity : BaseFitnessActivity() {
    @JvmField @BindView(R.id.bt_readData) var btReadData: Button? = null
    @JvmField @BindView(R.id.bt_DeleteData) var btDeleteData: Button? = null
    @JvmField @BindView(R.id.RecyclerView_totalData) var RecyclerViewDetailData: RecyclerView? = null

    private val adapter = DataRowAdapter()
    private val rows = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_total_data)
        ButterKnife.bind(this)
        RecyclerViewDetailData!!.layoutManager = LinearLayoutManager(this)
        RecyclerViewDetailData!!.adapter = adapter
    }

    @OnClick(R.id.bt_readData, R.id.bt_DeleteData)
    fun onViewClicked(view: View) {
        rows.clear()
        when (view.id) {
            R.id.bt_readData -> sendData(SendCmdState.GET_TOTAL_DATA)
            R.id.bt_DeleteData -> sendData(SendCmdState.GET_TOTAL_DATA, SendData(SendData.DELETE))
        }
    }

    override fun dataCallback(maps: Map<String, Any>) {
        if (getDataType(maps) != "TotalData") return
        val data = getData(maps)!!
        if (data.isNotEmpty()) rows.add(DataRowAdapter.text(data))
        if (getEnd(maps)) adapter.setData(ArrayList(rows))
    }
}
