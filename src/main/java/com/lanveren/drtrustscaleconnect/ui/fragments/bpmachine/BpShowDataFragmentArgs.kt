/*
 * Carries the reading as a navigation argument under the key "bpData". toBundle stores it as
 * Parcelable if its class implements that, otherwise as Serializable, and otherwise throws.
 * fromBundle reads it back and throws IllegalArgumentException when the key is missing or maps to
 * null.
 */
package com.lanveren.drtrustscaleconnect.ui.fragments.bpmachine

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lanveren.drtrustscaleconnect.models.realm.bpData
import java.io.Serializable

data class BpShowDataFragmentArgs(
  val bpData: bpData
) : NavArgs {
  /**
   * Parcelable is checked first, so a class implementing both interfaces is stored as Parcelable.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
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

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): BpShowDataFragmentArgs {
      // Sets the class loader so the bundle can unmarshal the app's reading class.
      bundle.classLoader = BpShowDataFragmentArgs::class.java.classLoader
      val __bpData : bpData?
      if (bundle.containsKey("bpData")) {
        // The check is on the bpData class itself, not on the stored value.
        if (Parcelable::class.java.isAssignableFrom(bpData::class.java) ||
            Serializable::class.java.isAssignableFrom(bpData::class.java)) {
          // The cast is to a nullable type so a stored null reaches the explicit null check below.
          __bpData = bundle.get("bpData") as bpData?
        } else {
          throw UnsupportedOperationException(bpData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__bpData == null) {
          throw IllegalArgumentException("Argument \"bpData\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"bpData\" is missing and does not have an android:defaultValue")
      }
      return BpShowDataFragmentArgs(__bpData)
    }
  }
}
