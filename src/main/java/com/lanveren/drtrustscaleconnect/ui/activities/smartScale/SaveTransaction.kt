package com.lanveren.drtrustscaleconnect.ui.activities.smartScale

import com.lanveren.drtrustscaleconnect.models.realm.fat_scale_data
import io.realm.Realm
import kotlin.jvm.internal.Ref

/** The save click listener of SmartScalePairMeasureActivity.onCreate, under the name FatScaleDataTransaction uses. */
typealias SmartScalePairMeasureActivityOnCreate5 = SaveClickListener

/** The Done click's transaction: stores the measured reading under [id] (FatScaleDataTransaction). */
class SaveTransaction(
    private val outer: SaveClickListener,
    private val id: String,
    private val createdAt: Long,
    private val data: fat_scale_data
) : Realm.Transaction {
    override fun execute(realm: Realm) {
        FatScaleDataTransaction(outer, id, createdAt, Ref.ObjectRef<fat_scale_data>().apply { element = data })
            .execute(realm)
    }
}
