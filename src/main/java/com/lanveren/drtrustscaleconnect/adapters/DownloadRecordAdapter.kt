/*
 * Shows ECG record headers handed in by submitList. AsyncListDiffer compares them with the shown
 * list and updates only the changed rows. Each row shows the record's date string and its heart
 * rate and blood pressure values, and a tap hands the record to the click listener.
 */
package com.lanveren.drtrustscaleconnect.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.RecordList

/**
 * Lists the record headers downloaded from the ECG monitor; a tap hands the record to the
 * listener, which downloads its data.
 */
class DownloadRecordAdapter : RecyclerView.Adapter<DownloadRecordAdapter.RecordViewHolder>() {

    val diffCallback = object : DiffUtil.ItemCallback<RecordList>() {
        // Records with the same entry position count as one row; the row redraws when equals says
        // the two records differ.
        override fun areItemsTheSame(oldItem: RecordList, newItem: RecordList): Boolean {
            return oldItem.getEntryPosition() == newItem.getEntryPosition()
        }

        override fun areContentsTheSame(oldItem: RecordList, newItem: RecordList): Boolean {
            return oldItem == newItem
        }
    }

    val differ = AsyncListDiffer(this, diffCallback)

    fun submitList(list: List<RecordList>) {
        differ.submitList(list)
    }

    inner class RecordViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordViewHolder {
        return RecordViewHolder(LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_download_record, parent, false))
    }

    /**
     * Counts the applied list, which may trail the last submitted one while the diff runs.
     */
    override fun getItemCount() = differ.currentList.size

    override fun onBindViewHolder(holder: RecordViewHolder, position: Int) {
        val record = differ.currentList[position]
        holder.itemView.apply {
            findViewById<TextView>(R.id.tvRecordDate).text = record.getSDatetime()
            // The string takes heart rate, high pressure and low pressure in that order, so its
            // placeholders must match.
            findViewById<TextView>(R.id.tvRecordValues).text = context.getString(
                R.string.ecg_record_values, record.getHeartRate(),
                record.getHighBloodPressure(), record.getLowBloodPressure()
            )
            setOnClickListener {
                // With no listener set, a tap does nothing.
                onItemClickListener?.let {
                    it(record)
                }
            }
        }
    }

    private var onItemClickListener: ((RecordList) -> Unit)? = null

    fun setOnItemClickListener(listener: (RecordList) -> Unit) {
        onItemClickListener = listener
    }
}
