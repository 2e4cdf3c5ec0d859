/*
 * Binds ActivityModeActivity's start and stop buttons, an optional text view and recycler view,
 * and the mode_name string array, and sends both button clicks to the activity's onViewClicked.
 * The buttons are required lookups and throw when missing; the other two views are null when
 * absent. unbind clears the view fields and detaches both listeners through the views saved in
 * btStartModeView and btStopModeView.
 */
package com.lanveren.drtrustscaleconnect.activity.fitnessactivities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanveren.drtrustscaleconnect.R;

public final class ActivityModeActivity_ViewBinding implements Unbinder {
  private ActivityModeActivity target;

  private View btStartModeView;

  private View btStopModeView;

  public ActivityModeActivity_ViewBinding(ActivityModeActivity target) {
    // The decor view root means setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityModeActivity_ViewBinding(final ActivityModeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_startMode, "method 'onViewClicked'");
    target.btStartMode = Utils.castView(view, R.id.bt_startMode, "field 'btStartMode'", Button.class);
    btStartModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_stopMode, "method 'onViewClicked'");
    target.btStopMode = Utils.castView(view, R.id.bt_stopMode, "field 'btStopMode'", Button.class);
    btStopModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // May be null if the layout has no such id, and the activity must allow for that.
    target.tvActivityModeData = Utils.findOptionalViewAsType(source, R.id.tv_activityModeData, "field 'tvActivityModeData'", TextView.class);
    target.RecyclerViewMode = Utils.findOptionalViewAsType(source, R.id.RecyclerView_mode, "field 'RecyclerViewMode'", RecyclerView.class);
    target.modeName = source.getContext().getResources().getStringArray(R.array.mode_name);
  }

  @Override
  public void unbind() {
    ActivityModeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btStartMode = null;
    target.btStopMode = null;
    target.tvActivityModeData = null;
    target.RecyclerViewMode = null;

    // Uses the saved views because target.btStartMode and btStopMode are already null here;
    // modeName is left as it was read.
    btStartModeView.setOnClickListener(null);
    btStartModeView = null;
    btStopModeView.setOnClickListener(null);
    btStopModeView = null;
  }
}
