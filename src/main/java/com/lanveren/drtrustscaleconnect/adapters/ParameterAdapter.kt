/*
 * Shows the given strings as tappable chips and keeps one index as the chosen chip. The chosen
 * chip is drawn in dark purple on a grey capsule, and the other chips are plain. The index changes
 * only on a tap: every row is redrawn so the old chip loses its highlight, and then the new index
 * goes to the listener.
 */
package com.lanveren.drtrustscaleconnect.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.ui.activities.smartScale.SmartScaleTrendActivity

/**
 * The scale trend's parameter chips in a row. A tap marks the chip chosen and hands on its position;
 * the chosen chip starts as the trend's current parameter (the chips follow that enum's order).
 */
@SuppressLint("NotifyDataSetChanged")
class ParameterAdapter(private val context: Context) : RecyclerView.Adapter<ParameterAdapter.ViewHolder>() {

    private var items: List<String> = emptyList()
    /**
     * This is the ordinal of the trend screen's current value, or 0 when none is set, so with no
     * value the first chip starts as chosen.
     */
    private var selected = SmartScaleTrendActivity.selectedTrendSmartscaleValue?.ordinal ?: 0
    private var onItemClickListener: ((Int) -> Unit)? = null

    class ViewHolder(val tvParameter: TextView) : RecyclerView.ViewHolder(tvParameter)

    fun submitList(list: List<String>) {
        items = list
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        onItemClickListener = listener
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_parameter, parent, false) as TextView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvParameter.text = items[position]
        val chosen = position == selected
        holder.tvParameter.setTextColor(ContextCompat.getColor(context, if (chosen) R.color.dark_purple else R.color.black_heading_1))
        holder.tvParameter.background = if (chosen) ContextCompat.getDrawable(context, R.drawable.capsule_grey) else null
        holder.tvParameter.setOnClickListener {
            // Reads the holder's current adapter position rather than the position it was bound
            // at, since rows can move after binding.
            selected = holder.bindingAdapterPosition
            notifyDataSetChanged()
            onItemClickListener?.invoke(selected)
        }
    }
}
