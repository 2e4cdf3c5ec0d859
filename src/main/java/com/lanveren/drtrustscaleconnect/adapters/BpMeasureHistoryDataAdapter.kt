package com.lanveren.drtrustscaleconnect.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.db.room.UserDatabase
import com.lanveren.drtrustscaleconnect.models.realm.bpData

/** The BP history: every reading as sys/dia, pulse, the member's name and the time, under day headers. */
@SuppressLint("NotifyDataSetChanged")
class BpMeasureHistoryDataAdapter(
    private val context: Context,
    userDatabase: UserDatabase,
    lifecycleOwner: LifecycleOwner
) : RecyclerView.Adapter<HistoryRowHolder>() {

    private var items: List<bpData> = emptyList()
    private var names: Map<String, String> = emptyMap()
    private var onItemClickListener: ((bpData) -> Unit)? = null

    init {
        observeMemberNames(userDatabase, lifecycleOwner) {
            names = it
            notifyDataSetChanged()
        }
    }

    fun submitList(list: List<bpData>) {
        items = list
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (bpData) -> Unit) {
        onItemClickListener = listener
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = HistoryRowHolder(parent)

    override fun onBindViewHolder(holder: HistoryRowHolder, position: Int) {
        val item = items[position]
        holder.bind(item.viewType, item.createdAt, names[item.userId],
            context.getString(R.string.history_bp_reading, item.sys, item.dia),
            context.getString(R.string.history_bp_pulse, item.pulse))
        holder.itemView.setOnClickListener { onItemClickListener?.invoke(item) }
    }
}
