/*
 * Data class pairing a creation date with optional fat_scale_data and bpData readings.
 */
package com.lanveren.drtrustscaleconnect.models.realm

import java.util.Date

data class FamilyMetricModel (
    var createdAt: Date? = null,
    var fatScaleData: fat_scale_data?=null,
    var bpData: bpData?=null
    )
