/*
 * Two constants, PAIRING and HOMEPAGE, naming the page of origin.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.smartScale

enum class PairFromPage {
    PAIRING,
    HOMEPAGE,
}
