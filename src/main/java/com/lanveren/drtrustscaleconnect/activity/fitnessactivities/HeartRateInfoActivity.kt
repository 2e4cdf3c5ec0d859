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

/** The band's heart-rate history or single measurements, as picked: read lists them once the last packet has come, delete erases them. */
class HeartRateInfoActivity : BaseFitnessActivity() {
    @JvmField @BindView(R.id.radio_history) var radioHistory: RadioButton? = null
    @JvmField @BindView(R.id.radio_once) var radioOnce: RadioButton? = null
    @JvmField @BindView(R.id.radioGroup1) var radioGroup1: RadioGroup? = null
    @JvmField @BindView(R.id.bt_readData) var btReadData: Button? = null
    @JvmField @BindView(R.id.bt_DeleteData) var btDeleteData: Button? = null
    @JvmField @BindView(R.id.RecyclerView_heartData) var RecyclerViewHeartData: RecyclerView? = null

    private val adapter = DataRowAdapter()
    private val rows = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_heart_rate_info)
        ButterKnife.bind(this)
        radioHistory!!.isChecked = true
        RecyclerViewHeartData!!.layoutManager = LinearLayoutManager(this)
        RecyclerViewHeartData!!.adapter = adapter
    }

    @OnClick(R.id.bt_readData, R.id.bt_DeleteData)
    fun onViewClicked(view: View) {
        rows.clear()
        val state = if (radioOnce!!.isChecked) SendCmdState.GET_ONCE_HEART_DATA else SendCmdState.GET_HEART_DATA
        when (view.id) {
            R.id.bt_readData -> sendData(state)
            R.id.bt_DeleteData -> sendData(state, SendData(SendData.DELETE))
        }
    }

    override fun dataCallback(maps: Map<String, Any>) {
        val type = getDataType(maps)
        if (type != "HeartData" && type != "OnceHeartData") return
        val data = getData(maps)!!
        if (data.isNotEmpty()) rows.add(DataRowAdapter.text(data))
        if (getEnd(maps)) adapter.setData(ArrayList(rows))
    }
}
