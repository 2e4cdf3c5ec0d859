/*
 * Three enum constants, with ordinals in declaration order: DAY 0, WEEK 1, MONTH 2.
 */
package com.lanveren.drtrustscaleconnect.ui.fragments.bpmachine

enum class MAP_WEEK_MONTH{
    DAY,
    WEEK,
    MONTH
}
