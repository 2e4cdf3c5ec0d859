/*
 * Shows a list of BP readings handed in by submitList, each row built from its reading in
 * onBindViewHolder. A new list replaces the old one and redraws every row. Each row gets its
 * header from viewType, the sys/dia value, a level text coloured by whether it is normal, the
 * pulse, the time, and a tap that passes the reading to the click listener.
 */
package com.lanveren.drtrustscaleconnect.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanveren.drtrustscaleconnect.ConvertUtils
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.models.realm.bpData
import com.lanveren.drtrustscaleconnect.utils.ListDateUtils

/**
 * BP readings, newest first, as ListDateUtils.setType marked them: view type 1 opens today's
 * readings, 2 and 3 open an earlier day, 0 continues the day above.
 */
class BpDataAdapter(private val context: Context) : RecyclerView.Adapter<BpDataAdapter.BpDataViewHolder>() {
    private var list: List<bpData> = emptyList()
    private var onItemClickListener: ((bpData) -> Unit)? = null
    private var onDeleteListener: ((bpData) -> Unit)? = null

    class BpDataViewHolder(view: View) : RecyclerView.ViewHolder(view)

    fun submitList(list: List<bpData>) {
        this.list = list
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (bpData) -> Unit) {
        onItemClickListener = listener
    }

    fun setOnDeleteListener(listener: (bpData) -> Unit) {
        onDeleteListener = listener
    }

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BpDataViewHolder =
        BpDataViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bp_data, parent, false))

    override fun onBindViewHolder(holder: BpDataViewHolder, position: Int) {
        val item = list[position]
        val view = holder.itemView
        val header = view.findViewById<TextView>(R.id.tvHeader)
        when (item.viewType) {
            1L -> header.text = context.getString(R.string.bp_today)
            2L, 3L -> header.text = ConvertUtils.getFormattedDateFromDate(item.createdAt!!, "dd MMM yyyy")
        }
        // Visibility is set on every bind because rows are reused; otherwise a header left visible
        // from another row would show.
        header.visibility = if (item.viewType == 0L) View.GONE else View.VISIBLE
        // Both values go through Double to Int, so 120.0 shows as 120; a null value prints as
        // null.
        view.findViewById<TextView>(R.id.tvSysDia).text =
            "${item.sys?.toDouble()?.toInt()}/${item.dia?.toDouble()?.toInt()} " + context.getString(R.string.bp_mmhg)
        val level = ListDateUtils.getMeasureResultLevel(context, item)
        view.findViewById<TextView>(R.id.tvLevel).apply {
            text = level
            // Green only when the level text equals the normal string; every other level is red.
            setTextColor(context.getColor(if (level == context.getString(R.string.measure_page_level_normal)) R.color.light_green else R.color.high_red))
        }
        view.findViewById<TextView>(R.id.tvPulse).text = context.getString(R.string.bp_pulse_bpm, item.pulse)
        // createdAt must be set here and for header rows, or !! throws.
        view.findViewById<TextView>(R.id.tvTime).text = ConvertUtils.getFormattedDateFromDate(item.createdAt!!, "hh:mm aa")
        view.findViewById<View>(R.id.llBpRow).setOnClickListener { onItemClickListener?.invoke(item) }
    }
}
