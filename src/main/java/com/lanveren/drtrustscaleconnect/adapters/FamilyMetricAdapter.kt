/*
 * Shows the metrics handed in by submitList; the adapter keeps that list and redraws every row on
 * each submit. A row shows a BP reading when the metric has one, otherwise the scale weight, plus
 * its date. A tap hands the metric to the click listener.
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
import com.lanveren.drtrustscaleconnect.models.realm.FamilyMetricModel

/**
 * Lists a family member's readings, newest first as handed in: a BP reading or a scale reading
 * per row, with its date.
 */
class FamilyMetricAdapter(private val context: Context) :
    RecyclerView.Adapter<FamilyMetricAdapter.MetricViewHolder>() {

    private var metrics: List<FamilyMetricModel> = ArrayList()

    /**
     * The list is kept by reference, so a later change to it shows only after another redraw.
     */
    fun submitList(list: ArrayList<FamilyMetricModel>) {
        metrics = list
        notifyDataSetChanged()
    }

    inner class MetricViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MetricViewHolder {
        return MetricViewHolder(LayoutInflater.from(context).inflate(R.layout.item_family_metric, parent, false))
    }

    override fun getItemCount() = metrics.size

    override fun onBindViewHolder(holder: MetricViewHolder, position: Int) {
        val metric = metrics[position]
        holder.itemView.apply {
            val bp = metric.bpData
            // BP wins when both are present. With neither, the weight text holds null, since
            // null.toString() gives "null".
            findViewById<TextView>(R.id.tvMetricValue).text = if (bp != null) {
                context.getString(R.string.users_bp_reading, bp.sys, bp.dia, bp.pulse)
            } else {
                context.getString(R.string.users_weight_reading, metric.fatScaleData?.measuredWeight.toString())
            }
            findViewById<TextView>(R.id.tvMetricDate).text =
                metric.createdAt?.let { ConvertUtils.getFormattedDateFromDate(it, "dd/MM/yyyy hh:mm a") } ?: ""
            setOnClickListener {
                // With no listener set, a tap does nothing.
                onItemClickListener?.let { it(metric) }
            }
        }
    }

    private var onItemClickListener: ((FamilyMetricModel) -> Unit)? = null

    fun setOnItemClickListener(listener: (FamilyMetricModel) -> Unit) {
        onItemClickListener = listener
    }
}
