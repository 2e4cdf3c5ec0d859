/*
 * Fills the four nullable view fields of a ClockAdapter.ViewHolder from its row view by resource
 * id and clears them again on unbind. Lookups are optional, so a view missing from the layout
 * leaves its field null instead of failing.
 */
package com.lanveren.drtrustscaleconnect.adapters.fitnessAdapters

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import butterknife.Unbinder
import butterknife.internal.Utils
import com.lanveren.drtrustscaleconnect.R

class `ClockAdapter$ViewHolder_ViewBinding`(
  target: ClockAdapter.ViewHolder,
  source: View
) : Unbinder {
  private var target: ClockAdapter.ViewHolder?

  init {
    this.target = target
    target.textClockTime = Utils.findOptionalViewAsType(source, R.id.textView_clockitem_time,
        "field 'textClockTime'", TextView::class.java)
    target.textWeek = Utils.findOptionalViewAsType(source, R.id.textView_clockitem_week,
        "field 'textWeek'", TextView::class.java)
    target.textContent = Utils.findOptionalViewAsType(source, R.id.textView_clockitem_content,
        "field 'textContent'", TextView::class.java)
    target.switchCompatClock = Utils.findOptionalViewAsType(source, R.id.clocklist_switch,
        "field 'switchCompatClock'", SwitchCompat::class.java)
  }

  /**
   * Works once per binding: target is dropped before the fields are nulled, so a second call
   * throws IllegalStateException.
   */
  override fun unbind() {
    val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
    this.target = null
    target.textClockTime = null
    target.textWeek = null
    target.textContent = null
    target.switchCompatClock = null
  }
}
