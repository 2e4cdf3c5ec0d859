/*
 * Two height units for measurements: centimetres (CM) and inches (INCH).
 */
package com.lanveren.drtrustscaleconnect.ui.activities.registration

enum class MEASURE_UNIT_HEIGHT {
    CM, INCH
}
