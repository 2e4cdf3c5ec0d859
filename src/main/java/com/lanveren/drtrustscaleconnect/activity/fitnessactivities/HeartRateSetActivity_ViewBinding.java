/*
 * Binds the heart-rate schedule screen's views into a HeartRateSetActivity and loads one string
 * array for it. Three buttons are required and share the activity's onViewClicked handler. The
 * time pickers, text views, layouts, minute field and radio group are optional and may be null.
 * After the views are bound, weekArray is filled from the resources of the root view's context.
 * unbind() nulls the view fields and detaches the saved listeners, and throws on a second call.
 */
package com.lanveren.drtrustscaleconnect.activity.fitnessactivities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanveren.drtrustscaleconnect.R;

public final class HeartRateSetActivity_ViewBinding implements Unbinder {
  private HeartRateSetActivity target;

  private View weekchooseClickView;

  private View setActivitytimeClickView;

  private View getActivitytimeClickView;

  @UiThread
  public HeartRateSetActivity_ViewBinding(HeartRateSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeartRateSetActivity_ViewBinding(final HeartRateSetActivity target, View source) {
    this.target = target;

    View view;
    // Each optional lookup returns null when its id is missing, so the activity must guard its
    // uses of these fields.
    target.textView1 = Utils.findOptionalViewAsType(source, R.id.textView1, "field 'textView1'", TextView.class);
    target.timePickerStart = Utils.findOptionalViewAsType(source, R.id.timePicker_start, "field 'timePickerStart'", TimePicker.class);
    target.textView2 = Utils.findOptionalViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.timePickerStop = Utils.findOptionalViewAsType(source, R.id.timePicker_stop, "field 'timePickerStop'", TimePicker.class);
    target.linearLayout1 = Utils.findOptionalViewAsType(source, R.id.linearLayout1, "field 'linearLayout1'", LinearLayout.class);
    // Required: a layout without button_weekchoose throws IllegalStateException here, naming the
    // field in the message.
    view = Utils.findRequiredView(source, R.id.button_weekchoose, "method 'onViewClicked'");
    target.buttonWeekchoose = Utils.castView(view, R.id.button_weekchoose, "field 'buttonWeekchoose'", Button.class);
    weekchooseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Required and optional lookups are independent, so their order only decides which missing
    // view is reported first.
    target.textView = Utils.findOptionalViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.editMinute = Utils.findOptionalViewAsType(source, R.id.edit_minute, "field 'editMinute'", EditText.class);
    target.textView4 = Utils.findOptionalViewAsType(source, R.id.textView4, "field 'textView4'", TextView.class);
    target.ll2 = Utils.findOptionalViewAsType(source, R.id.ll2, "field 'll2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.button_set_activitytime, "method 'onViewClicked'");
    target.buttonSetActivitytime = Utils.castView(view, R.id.button_set_activitytime, "field 'buttonSetActivitytime'", Button.class);
    setActivitytimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_get_activitytime, "method 'onViewClicked'");
    target.buttonGetActivitytime = Utils.castView(view, R.id.button_get_activitytime, "field 'buttonGetActivitytime'", Button.class);
    getActivitytimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three buttons reach the same handler, so onViewClicked must branch on p0's id.
        target.onViewClicked(p0);
      }
    });
    target.radioGroupAutoHeart = Utils.findOptionalViewAsType(source, R.id.radioGroup_autoHeart, "field 'radioGroupAutoHeart'", RadioGroup.class);
    // The context comes from the root view, so the string array is read from the resources of the
    // window being bound.
    Context context = source.getContext();
    Resources res = context.getResources();
    // getStringArray throws Resources.NotFoundException if the weekarray resource does not exist.
    target.weekArray = res.getStringArray(R.array.weekarray);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading into a local before nulling the field makes a second unbind() throw rather than
    // clear twice.
    HeartRateSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.buttonSetActivitytime = null;
    target.buttonGetActivitytime = null;
    // weekArray is not in this list, so it keeps its array after unbind().
    target.radioGroupAutoHeart = null;

    weekchooseClickView.setOnClickListener(null);
    weekchooseClickView = null;
    setActivitytimeClickView.setOnClickListener(null);
    setActivitytimeClickView = null;
    getActivitytimeClickView.setOnClickListener(null);
    getActivitytimeClickView = null;
  }
}
