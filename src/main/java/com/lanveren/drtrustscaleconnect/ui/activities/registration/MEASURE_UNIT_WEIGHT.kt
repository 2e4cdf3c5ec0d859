/*
 * Two weight units for measurements: kilograms (KG) and pounds (LBS).
 */
package com.lanveren.drtrustscaleconnect.ui.activities.registration

enum class MEASURE_UNIT_WEIGHT {
    KG, LBS
}
