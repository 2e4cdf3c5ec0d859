package com.lanveren.drtrustscaleconnect.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.db.room.UserDatabase
import com.lanveren.drtrustscaleconnect.models.realm.fat_scale_data

/** The scale history: every reading as weight, BMI and body fat, the member's name and the time, under day headers. */
@SuppressLint("NotifyDataSetChanged")
class SmartScaleMeasuringHistoryAdapter(
    private val context: Context,
    userDatabase: UserDatabase,
    lifecycleOwner: LifecycleOwner
) : RecyclerView.Adapter<HistoryRowHolder>() {

    private var items: List<fat_scale_data> = emptyList()
    private var names: Map<String, String> = emptyMap()
    private var onItemClickListener: ((fat_scale_data) -> Unit)? = null

    init {
        observeMemberNames(userDatabase, lifecycleOwner) {
            names = it
            notifyDataSetChanged()
        }
    }

    fun submitList(list: List<fat_scale_data>) {
        items = list
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (fat_scale_data) -> Unit) {
        onItemClickListener = listener
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = HistoryRowHolder(parent)

    override fun onBindViewHolder(holder: HistoryRowHolder, position: Int) {
        val item = items[position]
        holder.bind(item.viewType, item.createdAt, names[item.userId],
            context.getString(R.string.history_scale_weight, item.measuredWeight),
            context.getString(R.string.history_scale_detail, item.bmi ?: 0.0, item.bfr ?: 0.0))
        holder.itemView.setOnClickListener { onItemClickListener?.invoke(item) }
    }
}
