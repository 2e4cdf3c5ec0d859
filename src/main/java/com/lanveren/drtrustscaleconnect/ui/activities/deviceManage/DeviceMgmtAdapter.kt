/*
 * Binds each DeviceModelData into a row of the device list and opens the device settings screen
 * when a row is tapped. onBindViewHolder picks the status text from isConnected first, then
 * lastConnected, then a default 'added' string. It picks the icon from the type string and looks
 * each view up through holder.itemView. A tap starts DeviceSettingsActivity for result with code
 * 101 and passes the row's dbPosition as an extra, so the host activity receives the result.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.deviceManage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.lanveren.drtrustscaleconnect.R

/**
 * context must be an Activity, because row taps cast it in order to start a screen for result.
 */
class DeviceMgmtAdapter(
    private val context: Context,
    private val deviceModelList: ArrayList<DeviceModelData>
) : RecyclerView.Adapter<DeviceMgmtAdapter.Viewholder>() {

    inner class Viewholder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val rvDeviceImage: ImageView = itemView.findViewById(R.id.rvDeviceImage)
        private val rvDeviceName: TextView = itemView.findViewById(R.id.rvDeviceName)
        private val rvDeviceDesc: TextView = itemView.findViewById(R.id.rvDeviceDesc)
        private val rvDeviceCL: ConstraintLayout = itemView.findViewById(R.id.rvDeviceCL)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Viewholder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.recycler_device_mgmt, parent, false)
        return Viewholder(view)
    }

    override fun getItemCount(): Int {
        return deviceModelList.size
    }

    /**
     * Every status branch sets both the text and the color of the description view, so a recycled
     * row never keeps a previous row's status.
     */
    override fun onBindViewHolder(holder: Viewholder, position: Int) {
        val model = deviceModelList[position]

        if (model != null) {
            holder.itemView.findViewById<TextView>(R.id.rvDeviceName).text = model.name

            if (model.isConnected) {
                holder.itemView.findViewById<TextView>(R.id.rvDeviceDesc).setText(R.string.dev_m_status_connected)
                holder.itemView.findViewById<TextView>(R.id.rvDeviceDesc).setTextColor(Color.parseColor("#3BC98D"))
            } else if (model.lastConnected != null && model.lastConnected != "") {
                val deviceDesc = context.getString(R.string.dev_m_status_disconnected)+" "+model.lastConnected
                holder.itemView.findViewById<TextView>(R.id.rvDeviceDesc).text = deviceDesc
                holder.itemView.findViewById<TextView>(R.id.rvDeviceDesc).setTextColor(Color.parseColor("#647077"))
            } else {
                holder.itemView.findViewById<TextView>(R.id.rvDeviceDesc)
                    .setText(R.string.dev_m_status_added)
                holder.itemView.findViewById<TextView>(R.id.rvDeviceDesc).setTextColor(Color.parseColor("#647077"))
            }

            // A non-empty type other than bp or weight leaves the image view untouched, while null
            // or empty clears it with resource 0.
            if (model.type != null && model.type != ""){
                if(model.type.equals("bp", ignoreCase = true)){
                    holder.itemView.findViewById<ImageView>(R.id.rvDeviceImage).setImageResource(R.drawable.ic_bp_machine_large)
                }else if(model.type.equals("weight", ignoreCase = true)){
                    holder.itemView.findViewById<ImageView>(R.id.rvDeviceImage).setImageResource(R.drawable.ic_fat_scale_large)
                }
            }else{
                holder.itemView.findViewById<ImageView>(R.id.rvDeviceImage).setImageResource(0)
            }


            // The listener is replaced on each bind and captures this row's model.
            holder.itemView.findViewById<ConstraintLayout>(R.id.rvDeviceCL).setOnClickListener{
                Log.d("RecycleAdapter", "onClick: "+model.dbPosition)
                val i = Intent(context, DeviceSettingsActivity::class.java)
                i.putExtra("dbPosition", model.dbPosition)
                (context as Activity).startActivityForResult(i, 101)
            }
        }
    }

}
