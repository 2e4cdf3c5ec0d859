/*
 * Shows scan results handed in by submitList. AsyncListDiffer works out the changes off the main
 * thread and updates the rows once done. A tap passes the row's BroadData to the click listener.
 */
package com.lanveren.drtrustscaleconnect.adapters

import aicare.net.cn.iweightlibrary.entity.BroadData
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lanveren.drtrustscaleconnect.R

/**
 * Lists the AiFit scales a scan found, as DeviceBleAdapter does for the Sunsen ones; rows are keyed by address.
 */
class DeviceAdapter : RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder>() {

    private val differ = AsyncListDiffer(this, object : DiffUtil.ItemCallback<BroadData>() {
        // One row per address, so a fresh scan result for a known address updates its row instead
        // of adding one; the row is redrawn when equals says old and new differ.
        override fun areItemsTheSame(oldItem: BroadData, newItem: BroadData) = oldItem.address == newItem.address

        override fun areContentsTheSame(oldItem: BroadData, newItem: BroadData) = oldItem == newItem
    })

    /** AsyncListDiffer ignores the same list instance passed again; notifyDataSetChanged redraws it. */
    fun submitList(list: List<BroadData>) {
        differ.submitList(list)
    }

    inner class DeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DeviceViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_ble_item, parent, false))

    /**
     * Counts the list the differ has applied, which can lag behind the last submitted one while
     * the diff runs.
     */
    override fun getItemCount() = differ.currentList.size

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        val device = differ.currentList[position]
        holder.itemView.apply {
            findViewById<TextView>(R.id.tv_name).text = device.name
            findViewById<TextView>(R.id.tv_mac).text = device.address
            findViewById<TextView>(R.id.tv_rssi).text = device.rssi.toString()
            // The listener is read at tap time, so one set after binding still applies.
            setOnClickListener { onItemClickListener?.invoke(device) }
        }
    }

    private var onItemClickListener: ((BroadData) -> Unit)? = null

    fun setOnItemClickListener(listener: (BroadData) -> Unit) {
        onItemClickListener = listener
    }
}
