/*
 * Shows HRV records in a RecyclerView, each a map of string keys to string values, or one
 * placeholder row when there are none. setData swaps in a new list and asks for a full redraw.
 * getItemCount and getItemViewType then decide whether the rows are records or the single empty
 * row. onCreateViewHolder inflates the matching layout, and onBindViewHolder fills only record
 * rows from five keys of the map at that position. The holders bind their TextViews through
 * ButterKnife when built, and the two Unbinder classes set or clear the same fields by view id.
 */
package com.lanveren.drtrustscaleconnect.adapters.fitnessAdapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import butterknife.internal.Utils

import com.lanveren.drtrustscaleconnect.R

class HrvDataAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty, so until setData is called the adapter shows only the empty row.
     */
    var list: List<Map<String, String>> = ArrayList()

    /**
     * Keeps the given list reference and redraws every row, since no per-item change is reported.
     */
    fun setData(list: List<Map<String, String>>) {
        this.list = list
        notifyDataSetChanged()
    }

    companion object {
        /**
         * The empty type is returned for every position whenever the list has no entries.
         */
        private const val View_Type_Empty = 1
        private const val View_Type_HrvData = 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder
        when (viewType) {
            View_Type_HrvData -> {
                val v: View = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_hrvdata, parent,
                    false
                )
                viewHolder = ViewHolder(v)
            }
            View_Type_Empty -> {
                val v: View = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_empty, parent,
                    false
                )
                viewHolder = EmptyViewHolder(v)
            }
            else -> {
                val v: View = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_empty, parent,
                    false
                )
                viewHolder = EmptyViewHolder(v)
            }
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Empty rows are not bound, so their layout keeps the text it was inflated with.
        when (getItemViewType(position)) {
            View_Type_HrvData -> bindHrvData(holder, position)
        }
    }


    private fun bindHrvData(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because bindHrvData runs only for the record type, which
        // onCreateViewHolder pairs with ViewHolder.
        val holder = holder as ViewHolder
        val data = list[position]
        // A missing key gives null, which the string templates below print as the text "null".
        val historyDate = data["historyDate"]
        val hrvValue = data["hrvValue"]
        val hrvBloodValue = data["hrvBloodValue"]
        val heartValue = data["heartValue"]
        val hrvTired = data["hrvTired"]
        holder.textHrvTime!!.setText("Time: $historyDate")
        holder.textHrvValue!!.setText("HRV : $hrvValue")
        holder.texthrvBloodValue!!.setText("Hrv Blood Value: $hrvBloodValue")
        holder.texthrvHeartValue!!.setText("Hrv Heart Value: $heartValue")
        holder.texthrvTried!!.setText("Hrv Tried: $hrvTired")
    }

    override fun getItemViewType(position: Int): Int {
        // The type depends only on whether the list is empty, not on the position. A list of 3
        // maps gives type 0 at positions 0 to 2, while an empty list gives type 1 at its one
        // position.
        return if (list.size != 0) View_Type_HrvData else View_Type_Empty
    }

    override fun getItemCount(): Int {
        // Reports one row for an empty list so the placeholder appears, otherwise one row per map.
        return if (list.size != 0) list.size else 1
    }

    class EmptyViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {
        @JvmField
        @BindView(R.id.tv_empty)
        var textSleepTime: TextView? = null
        init {
            ButterKnife.bind(this, view!!)
        }
    }

    /**
     * Looks up tv_empty as an optional view, so a layout without that id leaves the field null.
     */
    class EmptyViewHolder_ViewBinding(target: EmptyViewHolder?, source: View?) : Unbinder {
        private var target: EmptyViewHolder? = null
        override fun unbind() {
            // Clearing target first makes a second unbind throw rather than run again.
            val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
            this.target = null
            target.textSleepTime = null
        }

        init {
            this.target = target
            target!!.textSleepTime =
                Utils.findOptionalViewAsType(source!!, R.id.tv_empty, "field 'textSleepTime'", TextView::class.java)
        }
    }

    class ViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {
        @JvmField
        @BindView(R.id.text_hrvTime)
        var textHrvTime: TextView? = null

        @JvmField
        @BindView(R.id.text_hrvValue)
        var textHrvValue: TextView? = null

        @JvmField
        @BindView(R.id.text_hrvBloodValue)
        var texthrvBloodValue: TextView? = null

        @JvmField
        @BindView(R.id.text_hrvHeartValue)
        var texthrvHeartValue: TextView? = null

        @JvmField
        @BindView(R.id.text_hrvTried)
        var texthrvTried: TextView? = null

        init {
            ButterKnife.bind(this, view!!)
        }
    }

    /**
     * Looks up the five record fields as optional views. A layout missing one of the ids leaves
     * that field null, and the !! in bindHrvData would then throw.
     */
    class ViewHolder_ViewBinding(target: ViewHolder?, source: View?) : Unbinder {
        private var target: ViewHolder? = null
        override fun unbind() {
            val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
            this.target = null
            target.textHrvTime = null
            target.textHrvValue = null
            target.texthrvBloodValue = null
            target.texthrvHeartValue = null
            target.texthrvTried = null
        }

        init {
            this.target = target
            target!!.textHrvTime = Utils.findOptionalViewAsType(source!!, R.id.text_hrvTime, "field 'textHrvTime'", TextView::class.java)
            target.textHrvValue = Utils.findOptionalViewAsType(source, R.id.text_hrvValue, "field 'textHrvValue'", TextView::class.java)
            target.texthrvBloodValue = Utils.findOptionalViewAsType(source, R.id.text_hrvBloodValue, "field 'texthrvBloodValue'", TextView::class.java)
            target.texthrvHeartValue = Utils.findOptionalViewAsType(source, R.id.text_hrvHeartValue, "field 'texthrvHeartValue'", TextView::class.java)
            target.texthrvTried = Utils.findOptionalViewAsType(source, R.id.text_hrvTried, "field 'texthrvTried'", TextView::class.java)
        }
    }
}
