package com.lanveren.drtrustscaleconnect.activity.fitnessactivities

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import com.jstyle.blesdk.cmdenum.SendCmdState
import com.jstyle.blesdk.model.SendData
import com.lanveren.drtrustscaleconnect.R

/**
 * A list of the band's records: read lists them once the last packet has come, delete erases them on the band.
 * Packets of the [types] named each make a [row].
 */
abstract class BandRecordsActivity<T>(private val types: Set<String>) : BaseFitnessActivity() {
    private val rows = ArrayList<T>()

    /** The read command of the records picked. */
    protected abstract fun state(): SendCmdState

    protected abstract fun row(data: Map<String, String>): T

    protected abstract fun show(rows: ArrayList<T>)

    protected fun listIn(list: RecyclerView, adapter: RecyclerView.Adapter<*>) {
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
    }

    @OnClick(R.id.bt_readData, R.id.bt_DeleteData)
    fun onViewClicked(view: View) {
        rows.clear()
        when (view.id) {
            R.id.bt_readData -> sendData(state())
            R.id.bt_DeleteData -> sendData(state(), SendData(SendData.DELETE))
        }
    }

    override fun dataCallback(maps: Map<String, Any>) {
        if (getDataType(maps) !in types) return
        val data = getData(maps)!!
        if (data.isNotEmpty()) rows.add(row(data))
        if (getEnd(maps)) show(ArrayList(rows))
    }
}
