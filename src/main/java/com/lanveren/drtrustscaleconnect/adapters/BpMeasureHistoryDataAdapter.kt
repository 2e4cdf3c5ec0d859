package com.lanveren.drtrustscaleconnect.adapters

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.db.room.UserDatabase
import com.lanveren.drtrustscaleconnect.models.realm.bpData

/** The BP history: every reading as sys/dia, pulse, the member's name and the time, under day headers. */
class BpMeasureHistoryDataAdapter(
    private val context: Context,
    userDatabase: UserDatabase,
    lifecycleOwner: LifecycleOwner
) : MeasuringHistoryAdapter<bpData>(userDatabase, lifecycleOwner) {

    override fun bindRow(holder: HistoryRowHolder, item: bpData) =
        holder.bind(item.viewType, item.createdAt, names[item.userId],
            context.getString(R.string.history_bp_reading, item.sys, item.dia),
            context.getString(R.string.history_bp_pulse, item.pulse))
}
