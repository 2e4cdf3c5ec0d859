/*
 * Enumerates two period choices, WEEK and MONTH.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.Bp

enum class MAP_WEEK_MONTH {
    WEEK,
    MONTH
}
