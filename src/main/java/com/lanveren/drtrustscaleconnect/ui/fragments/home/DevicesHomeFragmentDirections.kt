/*
 * Navigation directions from the devices screen to the BP display screen. The private constructor
 * leaves the companion factory as the only way to build the action. getArguments puts bpData into
 * a Bundle under the key "bpData", and the action id picks the destination.
 */
package com.lanveren.drtrustscaleconnect.ui.fragments.home

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.models.realm.bpData
import java.io.Serializable

@Suppress("unused")
class DevicesHomeFragmentDirections private constructor() {
  private data class ActionDevicesFragmentToBpShowDataFragment(
    val bpData: bpData
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_devicesFragment_to_bpShowDataFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      val result = Bundle()
      // Parcelable is tried first and Serializable second. A class that implements neither makes
      // getArguments throw UnsupportedOperationException when navigation asks for the arguments.
      if (Parcelable::class.java.isAssignableFrom(bpData::class.java)) {
        result.putParcelable("bpData", this.bpData as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(bpData::class.java)) {
        result.putSerializable("bpData", this.bpData as Serializable)
      } else {
        throw UnsupportedOperationException(bpData::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  companion object {
    fun actionDevicesFragmentToBpShowDataFragment(bpData: bpData): NavDirections =
        ActionDevicesFragmentToBpShowDataFragment(bpData)
  }
}
