/*
 * Tells the OTP screen which flow opened it; this activity passes CHANGE_PHONE.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.accountSettings

enum class FROM_PAGE {

    CHANGE_PHONE, LINK_EMAIL, ADD_EMAIL
}
