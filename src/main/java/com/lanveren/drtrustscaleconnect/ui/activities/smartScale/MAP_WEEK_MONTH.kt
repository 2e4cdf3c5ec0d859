/*
 * Three range choices: week, month, or all.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.smartScale

enum class MAP_WEEK_MONTH {
    WEEK,
    MONTH,
    ALL,
}
