package com.lanveren.drtrustscaleconnect.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.db.room.UserDatabase
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One row of the BP and scale history lists (item_measuring_history). A row whose viewType
 * (ListDateUtils.setType / setTypeFat) is not 0 starts a day and shows its header: "Today" for 1,
 * the date for 2 and 3.
 */
class HistoryRowHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val tvHeader: TextView = view.findViewById(R.id.tvHeader)
    private val tvValue: TextView = view.findViewById(R.id.tvValue)
    private val tvDetail: TextView = view.findViewById(R.id.tvDetail)
    private val tvName: TextView = view.findViewById(R.id.tvName)
    private val tvTime: TextView = view.findViewById(R.id.tvTime)

    constructor(parent: ViewGroup) :
        this(LayoutInflater.from(parent.context).inflate(R.layout.item_measuring_history, parent, false))

    fun bind(viewType: Long?, createdAt: Date?, name: String?, value: String, detail: String) {
        tvHeader.visibility = if (viewType == null || viewType == 0L) View.GONE else View.VISIBLE
        tvHeader.text = if (viewType == 1L) itemView.context.getString(R.string.history_today)
        else createdAt?.let { SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(it) }
        tvTime.text = createdAt?.let { SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(it) }
        tvName.text = name
        tvValue.text = value
        tvDetail.text = detail
    }
}

/** Hands on the name of the signed-in user and of each family member by user id, now and after each change. */
fun observeMemberNames(userDatabase: UserDatabase, lifecycleOwner: LifecycleOwner, onNames: (Map<String, String>) -> Unit) {
    userDatabase.getUserDao().getAllUserAndFamilyData().observe(lifecycleOwner) { members ->
        onNames(members.associate { member ->
            val info = member.secondaryUser?.userPersonalInfo
            member.userId to listOfNotNull(info?.firstName, info?.lastName).joinToString(" ")
        })
    }
}

/** A history list of readings under day headers, each row naming its member; [bindRow] fills a row from its reading. */
@SuppressLint("NotifyDataSetChanged")
abstract class MeasuringHistoryAdapter<T>(userDatabase: UserDatabase, lifecycleOwner: LifecycleOwner) :
    RecyclerView.Adapter<HistoryRowHolder>() {

    private var items: List<T> = emptyList()
    protected var names: Map<String, String> = emptyMap()
    private var onItemClickListener: ((T) -> Unit)? = null

    init {
        observeMemberNames(userDatabase, lifecycleOwner) {
            names = it
            notifyDataSetChanged()
        }
    }

    fun submitList(list: List<T>) {
        items = list
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (T) -> Unit) {
        onItemClickListener = listener
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = HistoryRowHolder(parent)

    override fun onBindViewHolder(holder: HistoryRowHolder, position: Int) {
        val item = items[position]
        bindRow(holder, item)
        holder.itemView.setOnClickListener { onItemClickListener?.invoke(item) }
    }

    protected abstract fun bindRow(holder: HistoryRowHolder, item: T)
}
