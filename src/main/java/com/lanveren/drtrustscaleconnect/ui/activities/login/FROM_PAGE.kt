/*
 * Names the screen that opened the OTP entry flow, passed as an extra.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.login

enum class FROM_PAGE {
    REGISTRATION,
    LOGIN_WITH_OTP,
    RESET_PASSWORD,
}
