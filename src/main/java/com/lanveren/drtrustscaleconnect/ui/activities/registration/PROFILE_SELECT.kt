/*
 * Two profile kinds to choose from: a patient or a guardian.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.registration

enum class PROFILE_SELECT {
    PATIENT, GUARDIAN
}
