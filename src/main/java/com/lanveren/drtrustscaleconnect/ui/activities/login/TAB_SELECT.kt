/*
 * Identifies the phone or email input tab on the reset screen.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.login

enum class TAB_SELECT {
    PHONE,
    EMAIL,
}
