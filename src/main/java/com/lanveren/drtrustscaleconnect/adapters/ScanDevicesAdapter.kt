/*
 * Binds each scan result to a row showing its name and address. A tap passes the result object
 * itself to the one listener the caller sets.
 */
package com.lanveren.drtrustscaleconnect.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.models.BluetoothScanModel

/** The devices a pairing scan found: display name and address; a tap hands the device on. */
class ScanDevicesAdapter : RecyclerView.Adapter<ScanDevicesAdapter.ViewHolder>() {

    private var items: List<BluetoothScanModel> = emptyList()
    private var onItemClickListener: ((BluetoothScanModel) -> Unit)? = null

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvDeviceName: TextView = view.findViewById(R.id.tvDeviceName)
        val tvDeviceAddress: TextView = view.findViewById(R.id.tvDeviceAddress)
    }

    /**
     * Replaces the list without notifying, so the shown rows change only after the caller notifies
     * the adapter or sets it on a view again.
     */
    fun submitList(list: List<BluetoothScanModel>) {
        items = list
    }

    fun setOnItemClickListener(listener: (BluetoothScanModel) -> Unit) {
        onItemClickListener = listener
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_scan_device, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // An empty friendly name falls back to the Bluetooth name.
        holder.tvDeviceName.text = item.friendlyName.ifEmpty { item.bluetoothName }
        holder.tvDeviceAddress.text = item.address
        // The click reports the item captured at bind time; with no listener set, a tap does
        // nothing.
        holder.itemView.setOnClickListener { onItemClickListener?.invoke(item) }
    }
}
