/*
 * Serializable holder pairing a device address with whether it has ever connected.
 */
package com.lanveren.drtrustscaleconnect.models

import java.io.Serializable

open class AddressConnect(
        var address: String = "",
        var isConnectedOnce: Boolean = false,
): Serializable {
}
