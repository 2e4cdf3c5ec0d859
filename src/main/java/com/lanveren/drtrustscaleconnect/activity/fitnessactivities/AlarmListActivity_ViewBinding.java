/*
 * Binds AlarmListActivity's optional recycler view and loads the weekarray strings from the source
 * view's resources; unbind clears only the recycler view field.
 */
package com.lanveren.drtrustscaleconnect.activity.fitnessactivities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanveren.drtrustscaleconnect.R;

public final class AlarmListActivity_ViewBinding implements Unbinder {
  private AlarmListActivity target;

  public AlarmListActivity_ViewBinding(AlarmListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlarmListActivity_ViewBinding(AlarmListActivity target, View source) {
    this.target = target;

    // Gives null, not an exception, when the layout lacks this id.
    target.RecyclerViewAlarm = Utils.findOptionalViewAsType(source, R.id.RecyclerView_alarm, "field 'RecyclerViewAlarm'", RecyclerView.class);
    target.weekArray = source.getContext().getResources().getStringArray(R.array.weekarray);
  }

  @Override
  public void unbind() {
    AlarmListActivity target = this.target;
    // Throws on a second unbind, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.RecyclerViewAlarm = null;
  }
}
