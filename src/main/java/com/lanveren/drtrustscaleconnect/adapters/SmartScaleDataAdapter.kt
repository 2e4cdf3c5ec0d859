/*
 * Renders each reading with its time, weight and a BMI/body-fat line, and passes taps and deletes
 * to listeners the caller sets. The list must already be in display order and carry its viewType
 * marks, because both the header and the neighbour passed on a tap come from list position.
 * submitList only swaps the list, so the caller notifies the adapter afterwards. Delete runs its
 * own Realm transaction and then calls the delete listener with no arguments.
 */
package com.lanveren.drtrustscaleconnect.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.models.realm.fat_scale_data
import io.realm.Realm
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The scale readings of the devices tab, newest first, with a day header where ListDateUtils.setTypeFat marked one
 * (viewType 1 first of today, 2 first older reading, 3 first of another older day). A tap hands on the reading and
 * the one before it (the next, older row; the reading itself when it is the oldest); delete removes it from Realm.
 */
class SmartScaleDataAdapter : RecyclerView.Adapter<SmartScaleDataAdapter.ViewHolder>() {

    private var items: List<fat_scale_data> = emptyList()
    private var onItemClickListener: ((fat_scale_data, fat_scale_data?) -> Unit)? = null
    private var onDeleteListener: (() -> Unit)? = null

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvHeader: TextView = view.findViewById(R.id.tvHeader)
        val tvTime: TextView = view.findViewById(R.id.tvTime)
        val tvWeight: TextView = view.findViewById(R.id.tvWeight)
        val tvBmiBfr: TextView = view.findViewById(R.id.tvBmiBfr)
        val ivDelete: ImageView = view.findViewById(R.id.ivDelete)
    }

    fun submitList(list: List<fat_scale_data>) {
        items = list
    }

    fun setOnItemClickListener(listener: (fat_scale_data, fat_scale_data?) -> Unit) {
        onItemClickListener = listener
    }

    fun setOnDeleteListener(listener: () -> Unit) {
        onDeleteListener = listener
    }

    override fun getItemCount() = items.size

    /**
     * A null viewType counts as 0.
     */
    override fun getItemViewType(position: Int) = (items[position].viewType ?: 0L).toInt()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_smart_scale_data, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val context = holder.itemView.context
        // Only a viewType of exactly 0 hides the header. A 1 shows the today string, and any other
        // value, null included, shows the reading's date as day, short month and year.
        holder.tvHeader.visibility = if (item.viewType == 0L) View.GONE else View.VISIBLE
        holder.tvHeader.text = if (item.viewType == 1L) context.getString(R.string.scale_list_today)
        else item.createdAt?.let { SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(it) }
        // Uses a twelve-hour clock with AM/PM, in English whatever the device locale; a null
        // createdAt leaves the text empty.
        holder.tvTime.text = item.createdAt?.let { SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(it) }
        holder.tvWeight.text = context.getString(R.string.scale_list_weight, item.measuredWeight)
        // A missing BMI or body fat shows as 0.
        holder.tvBmiBfr.text = context.getString(R.string.scale_list_bmi_bfr, item.bmi ?: 0.0, item.bfr ?: 0.0)
        holder.itemView.setOnClickListener {
            // With three readings, a tap on index 0 passes index 1 as the second argument. A tap
            // on index 2, the last, passes the same reading twice.
            onItemClickListener?.invoke(item, items.getOrNull(position + 1) ?: item)
        }
        holder.ivDelete.setOnClickListener {
            // The delete matches by _id and runs synchronously on the calling thread. The instance
            // is closed before the listener runs.
            val realm = Realm.getDefaultInstance()
            realm.executeTransaction {
                it.where(fat_scale_data::class.java).equalTo("_id", item._id).findAll().deleteAllFromRealm()
            }
            realm.close()
            onDeleteListener?.invoke()
        }
    }
}
