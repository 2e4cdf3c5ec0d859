/*
 * RecyclerView adapter that lists BLE devices by name and MAC address. submitList hands each new
 * list to an AsyncListDiffer, which works out the changes off the main thread with diffCallback
 * and then sends the row updates to this adapter. getItemCount and onBindViewHolder read
 * differ.currentList, so they see the list the differ last applied. A tap on a row goes to the
 * optional listener.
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
import drarebex.blelib.model.BleDevice

class DeviceBleAdapter : RecyclerView.Adapter<DeviceBleAdapter.DeviceViewHolder>() {

    /**
     * A callback class that provides two strategies for comparing old and new data
     */
    val diffCallback = object : DiffUtil.ItemCallback<BleDevice>() {
        // Devices are matched by MAC address, so a device found again with new data keeps its row
        // instead of being removed and added.
        override fun areItemsTheSame(oldItem: BleDevice, newItem: BleDevice): Boolean {
            return oldItem.bluetoothDevice.address == newItem.bluetoothDevice.address
        }

        // When the hash codes are equal, the row is treated as unchanged and is not bound again.
        override fun areContentsTheSame(oldItem: BleDevice, newItem: BleDevice): Boolean {
            return oldItem.hashCode() == newItem.hashCode()
        }

    }

    val differ = AsyncListDiffer(this, diffCallback)

    /**
     * AsyncListDiffer ignores a call that passes the same list instance again, so each update
     * needs a new list.
     */
    fun submitList(list: List<BleDevice>){
        differ.submitList(list)
    }

    inner class DeviceViewHolder(itemview: View): RecyclerView.ViewHolder(itemview)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        return DeviceViewHolder(LayoutInflater
            .from(parent.context)
            .inflate(R.layout.adapter_ble_item, parent, false))
    }

    override fun getItemCount() = differ.currentList.size

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        val device = differ.currentList[position]
        holder.itemView.apply {
            findViewById<TextView>(R.id.tv_name).text = device!!.bluetoothDevice.name
            findViewById<TextView>(R.id.tv_mac).text = device.bluetoothDevice.address
            // The listener is read at click time, so one set after binding still works, and a null
            // listener means the tap does nothing.
            setOnClickListener {
                onItemClickListener?.let {
                    it(device)
                }
            }
        }
    }

    private var onItemClickListener:((BleDevice) -> Unit)? = null

    fun setOnItemClickListener (listener: (BleDevice) -> Unit) {
        onItemClickListener = listener
    }

}
