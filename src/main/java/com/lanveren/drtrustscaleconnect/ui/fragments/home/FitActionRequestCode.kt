/*
 * Three request kinds: insert, update or delete, with the first two each followed by a read.
 */
package com.lanveren.drtrustscaleconnect.ui.fragments.home

internal enum class FitActionRequestCode {
    INSERT_AND_READ_DATA,
    UPDATE_AND_READ_DATA,
    DELETE_DATA
}
