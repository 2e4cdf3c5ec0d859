package com.lanveren.drtrustscaleconnect.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.models.BluetoothScanModel

/**
 * The devices a scan found; the caller adds to the submitted list and tells the adapter. A tap
 * hands the device to the click listener.
 */
class ScanDevicesAdapter : RecyclerView.Adapter<ScanDevicesAdapter.ScanDeviceViewHolder>() {
    private var list: List<BluetoothScanModel> = emptyList()
    private var onItemClickListener: ((BluetoothScanModel) -> Unit)? = null

    class ScanDeviceViewHolder(view: View) : RecyclerView.ViewHolder(view)

    fun submitList(list: List<BluetoothScanModel>) {
        this.list = list
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (BluetoothScanModel) -> Unit) {
        onItemClickListener = listener
    }

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScanDeviceViewHolder =
        ScanDeviceViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_scan_device, parent, false))

    override fun onBindViewHolder(holder: ScanDeviceViewHolder, position: Int) {
        val device = list[position]
        holder.itemView.findViewById<TextView>(R.id.tvDeviceName).text = device.friendlyName
        holder.itemView.findViewById<TextView>(R.id.tvDeviceAddress).text = device.address
        holder.itemView.setOnClickListener { onItemClickListener?.invoke(device) }
    }
}
