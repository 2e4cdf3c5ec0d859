/*
 * Lists the band's heart-rate records through BandRecordsActivity, which is given the two answer
 * types it accepts. This activity supplies the command to send in state, the text of each record
 * in row, and the hand-off of the finished rows to the adapter in show; listIn ties the adapter to
 * the list view.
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

/** The band's heart-rate history or single measurements, as picked. */
class HeartRateInfoActivity : BandRecordsActivity<String>(setOf("HeartData", "OnceHeartData")) {
    @JvmField @BindView(R.id.radio_history) var radioHistory: RadioButton? = null
    @JvmField @BindView(R.id.radio_once) var radioOnce: RadioButton? = null
    @JvmField @BindView(R.id.radioGroup1) var radioGroup1: RadioGroup? = null
    @JvmField @BindView(R.id.bt_readData) var btReadData: Button? = null
    @JvmField @BindView(R.id.bt_DeleteData) var btDeleteData: Button? = null
    @JvmField @BindView(R.id.RecyclerView_heartData) var RecyclerViewHeartData: RecyclerView? = null

    private val adapter = DataRowAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_heart_rate_info)
        ButterKnife.bind(this)
        // History is the default, so state asks for history unless the once button is checked.
        radioHistory!!.isChecked = true
        listIn(RecyclerViewHeartData!!, adapter)
    }

    /**
     * Read at each call, so the choice made just before reading counts.
     */
    override fun state() = if (radioOnce!!.isChecked) SendCmdState.GET_ONCE_HEART_DATA else SendCmdState.GET_HEART_DATA

    override fun row(data: Map<String, String>) = DataRowAdapter.text(data)

    override fun show(rows: ArrayList<String>) = adapter.setData(rows)
}
