/*
 * Data class for one scale history entry: readings, a name and a creation date.
 */
package com.lanveren.drtrustscaleconnect.models.realm

import java.util.Date

data class SmartScaleMeasuringHistoryModel (
    var fatScaleData: fat_scale_data? = null,
    var name: String? = null,
    var createdAt: Date? = null
)
