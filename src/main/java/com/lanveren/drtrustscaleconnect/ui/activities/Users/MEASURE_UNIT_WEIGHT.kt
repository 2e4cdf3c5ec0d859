/*
 * Two weight units, kilograms and pounds, as enum constants.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.Users

enum class MEASURE_UNIT_WEIGHT {
    KG, LBS
}
