/*
 * Connects ActivityAlarmSetActivity's fields to its layout and routes clicks on three buttons to
 * the activity's single onViewClicked method. Most fields use optional lookups and stay null when
 * the layout lacks their id, while the three buttons are required and throw if missing. Each
 * button's view is also kept in a private field, because unbind nulls the activity's fields but
 * still needs the views to detach their listeners. The week name array is read from resources at
 * bind time.
 */
package com.lanveren.drtrustscaleconnect.activity.fitnessactivities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanveren.drtrustscaleconnect.R;

public final class ActivityAlarmSetActivity_ViewBinding implements Unbinder {
  private ActivityAlarmSetActivity target;

  /**
   * Kept apart from target.buttonWeekchoose so unbind can still remove the listener after the
   * activity's field is cleared.
   */
  private View buttonWeekchooseView;

  private View buttonSetActivitytimeView;

  private View buttonGetActivitytimeView;

  public ActivityAlarmSetActivity_ViewBinding(ActivityAlarmSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityAlarmSetActivity_ViewBinding(final ActivityAlarmSetActivity target,
      View source) {
    this.target = target;

    View view;
    // Optional lookup returns null when the id is absent, so the activity must null-check these
    // fields before use.
    target.textView1 = Utils.findOptionalViewAsType(source, R.id.textView1, "field 'textView1'", TextView.class);
    target.timePickerStart = Utils.findOptionalViewAsType(source, R.id.timePicker_start, "field 'timePickerStart'", TimePicker.class);
    target.textView2 = Utils.findOptionalViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.timePickerStop = Utils.findOptionalViewAsType(source, R.id.timePicker_stop, "field 'timePickerStop'", TimePicker.class);
    target.linearLayout1 = Utils.findOptionalViewAsType(source, R.id.linearLayout1, "field 'linearLayout1'", LinearLayout.class);
    // Required because a click listener is attached; the string names the handler in the error
    // thrown if the id is missing.
    view = Utils.findRequiredView(source, R.id.button_weekchoose, "method 'onViewClicked'");
    // castView reuses the view just found and fails if it is not a Button.
    target.buttonWeekchoose = Utils.castView(view, R.id.button_weekchoose, "field 'buttonWeekchoose'", Button.class);
    buttonWeekchooseView = view;
    // The debouncing listener drops rapid repeat clicks, and passing p0 lets the single
    // onViewClicked tell the three buttons apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textView = Utils.findOptionalViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.editMinute = Utils.findOptionalViewAsType(source, R.id.edit_minute, "field 'editMinute'", EditText.class);
    target.textView4 = Utils.findOptionalViewAsType(source, R.id.textView4, "field 'textView4'", TextView.class);
    target.ll2 = Utils.findOptionalViewAsType(source, R.id.ll2, "field 'll2'", LinearLayout.class);
    target.textVew = Utils.findOptionalViewAsType(source, R.id.textVew, "field 'textVew'", TextView.class);
    target.editStep = Utils.findOptionalViewAsType(source, R.id.edit_step, "field 'editStep'", EditText.class);
    target.textVie = Utils.findOptionalViewAsType(source, R.id.textVie, "field 'textVie'", TextView.class);
    target.ll3 = Utils.findOptionalViewAsType(source, R.id.ll3, "field 'll3'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.button_set_activitytime, "method 'onViewClicked'");
    target.buttonSetActivitytime = Utils.castView(view, R.id.button_set_activitytime, "field 'buttonSetActivitytime'", Button.class);
    buttonSetActivitytimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_get_activitytime, "method 'onViewClicked'");
    target.buttonGetActivitytime = Utils.castView(view, R.id.button_get_activitytime, "field 'buttonGetActivitytime'", Button.class);
    buttonGetActivitytimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Reads the array through the source view's context, so it works whether the root is the decor
    // view or some other view.
    target.weekArray = source.getContext().getResources().getStringArray(R.array.weekarray);
  }

  @Override
  public void unbind() {
    ActivityAlarmSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind call hits the check above and throws.
    this.target = null;

    target.textView1 = null;
    target.timePickerStart = null;
    target.textView2 = null;
    target.timePickerStop = null;
    target.linearLayout1 = null;
    target.buttonWeekchoose = null;
    target.textView = null;
    target.editMinute = null;
    target.textView4 = null;
    target.ll2 = null;
    target.textVew = null;
    target.editStep = null;
    target.textVie = null;
    target.ll3 = null;
    target.buttonSetActivitytime = null;
    target.buttonGetActivitytime = null;

    // Listeners are removed through the saved views, since the matching target fields were nulled
    // just above.
    buttonWeekchooseView.setOnClickListener(null);
    buttonWeekchooseView = null;
    buttonSetActivitytimeView.setOnClickListener(null);
    buttonSetActivitytimeView = null;
    buttonGetActivitytimeView.setOnClickListener(null);
    buttonGetActivitytimeView = null;
  }
}
