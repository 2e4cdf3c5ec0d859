/*
 * Each row is a plain platform list item whose text is one string. setData replaces the rows and
 * redraws them all, and a tap reports the row's index to the optional callback given at
 * construction.
 */
package com.lanveren.drtrustscaleconnect.adapters.fitnessAdapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** One line of text a row: the band's records (their fields as "key: value") or names to pick from. */
class DataRowAdapter(private val onItemClick: ((Int) -> Unit)? = null) :
    RecyclerView.Adapter<DataRowAdapter.ViewHolder>() {
    var rows: List<String> = ArrayList()

    fun setData(rows: List<String>) {
        this.rows = rows
        notifyDataSetChanged()
    }

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.textView.text = rows[position]
        /**
         * Reports the position the row was bound at; with no callback, a tap does nothing.
         */
        holder.textView.setOnClickListener { onItemClick?.invoke(position) }
    }

    override fun getItemCount() = rows.size

    companion object {
        /**
         * Joins entries as "key: value" pairs separated by two spaces, in the map's iteration
         * order, so {a=1, b=2} gives "a: 1  b: 2".
         */
        fun text(data: Map<String, String>) = data.entries.joinToString("  ") { "${it.key}: ${it.value}" }
    }
}
