package com.lanveren.drtrustscaleconnect.adapters

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.db.room.UserDatabase
import com.lanveren.drtrustscaleconnect.models.realm.fat_scale_data

/** The scale history: every reading as weight, BMI and body fat, the member's name and the time, under day headers. */
class SmartScaleMeasuringHistoryAdapter(
    private val context: Context,
    userDatabase: UserDatabase,
    lifecycleOwner: LifecycleOwner
) : MeasuringHistoryAdapter<fat_scale_data>(userDatabase, lifecycleOwner) {

    override fun bindRow(holder: HistoryRowHolder, item: fat_scale_data) =
        holder.bind(item.viewType, item.createdAt, names[item.userId],
            context.getString(R.string.history_scale_weight, item.measuredWeight),
            context.getString(R.string.history_scale_detail, item.bmi ?: 0.0, item.bfr ?: 0.0))
}
