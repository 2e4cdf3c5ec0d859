/*
 * Eleven scale metrics a trend can show; MyMarkerView maps each one to its unit and number format.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.smartScale

enum class SELECTED_TREND_SMARTSCALE_VALUE {
    BODY_WEIGHT,
    BMI,
    BODY_FAT,
    MUSCLE_MASS,
    BODY_WATER,
    BONE_MASS,
    METABOLIC_RATE,
    METABOLIC_AGE,
    VISCERAL_FAT,
    SUBCUTANEOUS_FAT,
    PROTEIN_MASS,
}
