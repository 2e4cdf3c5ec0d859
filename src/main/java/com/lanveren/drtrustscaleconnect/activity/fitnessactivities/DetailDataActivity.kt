package com.lanveren.drtrustscaleconnect.activity.fitnessactivities

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.jstyle.blesdk.cmdenum.SendCmdState
import com.jstyle.blesdk.model.SendData
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.adapters.fitnessAdapters.DataRowAdapter

/** The band's step or sleep records, as picked: read lists them once the last packet has come, delete erases them. */
class DetailDataActivity : BaseFitnessActivity() {
    @JvmField @BindView(R.id.radio_activity) var radioActivity: RadioButton? = null
    @JvmField @BindView(R.id.radio_Sleep) var radioSleep: RadioButton? = null
    @JvmField @BindView(R.id.radioGroup1) var radioGroup1: RadioGroup? = null
    @JvmField @BindView(R.id.bt_readData) var btReadData: Button? = null
    @JvmField @BindView(R.id.bt_DeleteData) var btDeleteData: Button? = null
    @JvmField @BindView(R.id.RecyclerView_detailData) var RecyclerViewDetailData: RecyclerView? = null

    private val adapter = DataRowAdapter()
    private val rows = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_data)
        ButterKnife.bind(this)
        radioActivity!!.isChecked = true
        RecyclerViewDetailData!!.layoutManager = LinearLayoutManager(this)
        RecyclerViewDetailData!!.adapter = adapter
    }

    @OnClick(R.id.bt_readData, R.id.bt_DeleteData)
    fun onViewClicked(view: View) {
        rows.clear()
        val state = if (radioSleep!!.isChecked) SendCmdState.GET_DETAIL_SLEEP_DATA else SendCmdState.GET_DETAIL_ACTIVITY_DATA
        when (view.id) {
            R.id.bt_readData -> sendData(state)
            R.id.bt_DeleteData -> sendData(state, SendData(SendData.DELETE))
        }
    }

    override fun dataCallback(maps: Map<String, Any>) {
        val type = getDataType(maps)
        if (type != "DetailActivityData" && type != "DetailSleepData") return
        val data = getData(maps)!!
        if (data.isNotEmpty()) rows.add(DataRowAdapter.text(data))
        if (getEnd(maps)) adapter.setData(ArrayList(rows))
    }
}
