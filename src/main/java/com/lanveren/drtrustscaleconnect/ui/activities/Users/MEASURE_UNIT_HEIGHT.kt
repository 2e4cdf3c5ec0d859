/*
 * Two height units, centimetres and inches, as enum constants.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.Users

enum class MEASURE_UNIT_HEIGHT {
    CM, INCH

}
