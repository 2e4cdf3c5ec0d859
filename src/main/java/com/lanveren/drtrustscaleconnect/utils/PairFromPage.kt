/*
 * Enum with two constants, PAIRING and HOMEPAGE, for callers to branch on.
 */
package com.lanveren.drtrustscaleconnect.utils

public enum class PairFromPage{
    PAIRING,HOMEPAGE
}
