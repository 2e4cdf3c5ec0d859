/*
 * Shows Clock entries in a RecyclerView, one row each, with a zero-padded time, content text,
 * active weekdays and an on/off switch. Callers add entries through setData, which appends and
 * redraws. Binding turns each Clock's week byte into a comma-separated list of names from the day
 * array. Row taps and switch changes go to the listener; the switch handler first writes the new
 * state into the Clock, so onUpdate receives the whole list already updated.
 */
package com.lanveren.drtrustscaleconnect.adapters.fitnessAdapters

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.jstyle.blesdk.Util.ResolveUtil
import com.jstyle.blesdk.model.Clock
import com.lanveren.drtrustscaleconnect.R

class ClockAdapter(
  private val onClockItemClickListen: onClockItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  /**
   * Day names indexed by week-flag position; lateinit, so setData must assign it before any row
   * binds.
   */
  lateinit var array: Array<String>
  var list: MutableList<Clock> = ArrayList<Clock>()

  /**
   * Appends rather than replaces, so repeated calls accumulate entries; the array is overwritten
   * each time and every row is redrawn.
   */
  fun setData(array: Array<String>, clock: Clock) {
    this.list.add(clock)
    this.array = array
    notifyDataSetChanged()
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val view = LayoutInflater.from(parent.context)
      .inflate(R.layout.item_clock, parent, false)
    return ViewHolder(view)
  }

  @SuppressLint("SetTextI18n")
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val viewHolder = holder as ViewHolder
    val clock = list[position]
    // Pads to two digits, e.g. hour 7 and minute 5 give "07:05".
    val hour = String.format("%02d", clock.hour)
    val minute = String.format("%02d", clock.minute)
    val content = clock.content
    val week = clock.week
    val isEnable = clock.isEnable
    val time = "$hour:$minute"

    // Week bits as "-"-separated flags; a "1" marks an active day
    val weekString = ResolveUtil.getByteString(week.toByte())
    val weekStrings: Array<String> = weekString!!.split("-".toRegex()).toTypedArray()
    var weeks = ""
    // Reads only the first seven flags, flag i picking array[i]; e.g. "1-0-1-…" adds array[0] and
    // array[2], each followed by a comma.
    for (i in 0..6) {
      if (weekStrings[i] == "1") {
        weeks += array[i] + ","
      }
    }
    viewHolder.itemView.setOnClickListener {
      onClockItemClickListen.onItemClick(clock)
    }

    viewHolder.textClockTime!!.setText(time)
    viewHolder.textContent!!.text = content

    // Drops the trailing comma; with no active day the text is cleared so a recycled row shows no
    // stale days.
    if (!TextUtils.isEmpty(weeks)) {
      viewHolder.textWeek!!.text = weeks.substring(0, weeks.length - 1)
    } else {
      viewHolder.textWeek!!.text = ""
    }
    // Detaches the old listener first, otherwise setting isChecked on a recycled row would fire it
    // for the Clock bound there before.
    viewHolder.switchCompatClock!!.setOnCheckedChangeListener(null)
    viewHolder.switchCompatClock!!.isChecked = isEnable
    viewHolder.switchCompatClock!!.setOnCheckedChangeListener { _, isChecked ->
      clock.setEnable(isChecked)
      onClockItemClickListen.onUpdate(clockList)
    }
  }

  override fun getItemCount(): Int {
    return list.size
  }

  /**
   * Returns the backing list itself, not a copy, so later setData calls show through.
   */
  val clockList: List<Clock>
    get() = list

  class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    @JvmField
    @BindView(R.id.textView_clockitem_time)
    var textClockTime: TextView? = null

    @JvmField
    @BindView(R.id.textView_clockitem_week)
    var textWeek: TextView? = null

    @JvmField
    @BindView(R.id.textView_clockitem_content)
    var textContent: TextView? = null

    @JvmField
    @BindView(R.id.clocklist_switch)
    var switchCompatClock: SwitchCompat? = null

    init {
      ButterKnife.bind(this, view)
    }
  }

  interface onClockItemClickListener {
    fun onItemClick(clock: Clock)
    fun onUpdate(clockList: List<Clock>)
    fun onDelete(clock: Clock)
  }
}
