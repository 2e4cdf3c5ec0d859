/*
 * Lists the band's alarm clocks and lets the user switch, edit or delete them. Each resume clears
 * the list and asks for the clocks again. Each AlarmClock reply becomes one Clock row. A tap opens
 * AlarmSetActivity with that clock, and changes from the adapter are written back to the band.
 */
package com.lanveren.drtrustscaleconnect.activity.fitnessactivities

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.jstyle.blesdk.Util.BleSDK
import com.jstyle.blesdk.cmdenum.SendCmdState
import com.jstyle.blesdk.model.Clock
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.adapters.fitnessAdapters.ClockAdapter

/** The band's alarm clocks, read each time the screen shows; a switch turns one on or off, a tap edits it. */
class AlarmListActivity : BaseFitnessActivity(), ClockAdapter.onClockItemClickListener {
    @JvmField @BindView(R.id.RecyclerView_alarm) var RecyclerViewAlarm: RecyclerView? = null
    lateinit var weekArray: Array<String>

    private val adapter = ClockAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alarm_list)
        ButterKnife.bind(this)
        RecyclerViewAlarm!!.layoutManager = LinearLayoutManager(this)
        RecyclerViewAlarm!!.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // The list is emptied before each new request, so it shows only what the band sends after
        // this resume, e.g. after returning from AlarmSetActivity.
        adapter.list.clear()
        adapter.notifyDataSetChanged()
        sendData(SendCmdState.GET_ALARM_CLOCK)
    }

    override fun dataCallback(maps: Map<String, Any>) {
        if (getDataType(maps) != "AlarmClock") return
        val data = getData(maps)!!
        // An empty data map is skipped rather than turned into a clock.
        if (data.isEmpty()) return
        // Every field arrives as text; the clock is enabled only for the exact string "1".
        adapter.setData(weekArray, Clock(data["id"]!!.toInt(), data["hour"]!!.toInt(), data["minute"]!!.toInt(),
            data["week"]!!.toInt(), data["enable"] == "1", data["content"]))
    }

    override fun onItemClick(clock: Clock) {
        // The whole clock goes along under EXTRA_CLOCK, so AlarmSetActivity keeps its id and edits
        // it instead of adding a new one.
        startActivity(Intent(this, AlarmSetActivity::class.java).putExtra(AlarmSetActivity.EXTRA_CLOCK, clock))
    }

    /** Writes every clock back, one packet after another. */
    override fun onUpdate(clockList: List<Clock>) {
        for (clock in clockList) offerData(BleSDK.SetClock(clock))
        offerData()
    }

    override fun onDelete(clock: Clock) {
        sendValue(BleSDK.DeleteClock(clock.id))
        // The row leaves the list at once, without waiting for the band to answer DeleteClock.
        adapter.list.remove(clock)
        adapter.notifyDataSetChanged()
    }
}
