/*
 * Wires the views of a FitnessTrackerControlActivity to its fields and routes start-button clicks
 * to its onViewClicked method. unbind later undoes that wiring. The one-argument constructor looks
 * the views up under the activity window's decor view, while the two-argument one searches under
 * any given root. unbind nulls the target before clearing anything, so a second call throws
 * IllegalStateException.
 */
package com.lanveren.drtrustscaleconnect.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanveren.drtrustscaleconnect.R;

public final class FitnessTrackerControlActivity_ViewBinding implements Unbinder {
  private FitnessTrackerControlActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same button after the activity's
   * field has been cleared.
   */
  private View buttonView;

  public FitnessTrackerControlActivity_ViewBinding(FitnessTrackerControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FitnessTrackerControlActivity_ViewBinding(final FitnessTrackerControlActivity target,
      View source) {
    this.target = target;

    View view;
    // The start button is required, so a layout without R.id.button_startreal fails here. The six
    // text views below are optional and stay null when the layout lacks them.
    view = Utils.findRequiredView(source, R.id.button_startreal, "method 'onViewClicked'");
    target.buttonStartreal = Utils.castView(view, R.id.button_startreal, "field 'buttonStartreal'", Button.class);
    buttonView = view;
    // DebouncingOnClickListener drops rapid repeat taps before forwarding the click to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textViewStep = Utils.findOptionalViewAsType(source, R.id.textView_step, "field 'textViewStep'", TextView.class);
    target.textViewCal = Utils.findOptionalViewAsType(source, R.id.textView_cal, "field 'textViewCal'", TextView.class);
    target.textViewDistance = Utils.findOptionalViewAsType(source, R.id.textView_distance, "field 'textViewDistance'", TextView.class);
    target.textViewTime = Utils.findOptionalViewAsType(source, R.id.textView_time, "field 'textViewTime'", TextView.class);
    target.textView1 = Utils.findOptionalViewAsType(source, R.id.textView1, "field 'textView1'", TextView.class);
    target.textViewHeartValue = Utils.findOptionalViewAsType(source, R.id.textView_heart_value, "field 'textViewHeartValue'", TextView.class);
  }

  @Override
  public void unbind() {
    FitnessTrackerControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonStartreal = null;
    target.textViewStep = null;
    target.textViewCal = null;
    target.textViewDistance = null;
    target.textViewTime = null;
    target.textView1 = null;
    target.textViewHeartValue = null;

    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
