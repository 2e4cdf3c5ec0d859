/*
 * Binds the goal screen's views into a SetGoalActivity. The goal text field is optional, while the
 * set and get buttons are required and both forward clicks to onViewClicked. unbind() nulls the
 * three fields, then removes both listeners through the views it saved, and throws if it is called
 * again.
 */
package com.lanveren.drtrustscaleconnect.activity.fitnessactivities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanveren.drtrustscaleconnect.R;

public final class SetGoalActivity_ViewBinding implements Unbinder {
  private SetGoalActivity target;

  private View goalSetClickView;

  private View goalGetClickView;

  @UiThread
  public SetGoalActivity_ViewBinding(SetGoalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetGoalActivity_ViewBinding(final SetGoalActivity target, View source) {
    this.target = target;

    View view;
    // Returns null if the layout has no editText_goal, so reading the goal must check for null
    // first.
    target.editTextGoal = Utils.findOptionalViewAsType(source, R.id.editText_goal, "field 'editTextGoal'", EditText.class);
    // A missing button_goal_set throws IllegalStateException here; the saved view lets unbind()
    // detach the listener after the field is nulled.
    view = Utils.findRequiredView(source, R.id.button_goal_set, "method 'onViewClicked'");
    target.buttonGoalSet = Utils.castView(view, R.id.button_goal_set, "field 'buttonGoalSet'", Button.class);
    goalSetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_goal_get, "method 'onViewClicked'");
    target.buttonGoalGet = Utils.castView(view, R.id.button_goal_get, "field 'buttonGoalGet'", Button.class);
    goalGetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons call one handler, which must branch on p0's id.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is nulled right after the check, so a second unbind() throws instead of repeating
    // the clears.
    SetGoalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextGoal = null;
    target.buttonGoalSet = null;
    target.buttonGoalGet = null;

    goalSetClickView.setOnClickListener(null);
    goalSetClickView = null;
    goalGetClickView.setOnClickListener(null);
    goalGetClickView = null;
  }
}
