/*
 * Binds the heart-rate history screen's views into a HeartRateInfoActivity. The read and delete
 * buttons must be present and both route clicks to onViewClicked. The radio buttons, their group
 * and the RecyclerView are optional and stay null when absent. unbind() nulls every bound field,
 * then detaches the two listeners through the views it saved, and throws if it is called a second
 * time.
 */
package com.lanveren.drtrustscaleconnect.activity.fitnessactivities;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanveren.drtrustscaleconnect.R;

public final class HeartRateInfoActivity_ViewBinding implements Unbinder {
  private HeartRateInfoActivity target;

  private View readDataClickView;

  private View deleteDataClickView;

  @UiThread
  public HeartRateInfoActivity_ViewBinding(HeartRateInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeartRateInfoActivity_ViewBinding(final HeartRateInfoActivity target, View source) {
    this.target = target;

    View view;
    // These optional lookups yield null if the layout lacks the id; only a type mismatch throws.
    target.radioHistory = Utils.findOptionalViewAsType(source, R.id.radio_history, "field 'radioHistory'", RadioButton.class);
    target.radioOnce = Utils.findOptionalViewAsType(source, R.id.radio_once, "field 'radioOnce'", RadioButton.class);
    target.radioGroup1 = Utils.findOptionalViewAsType(source, R.id.radioGroup1, "field 'radioGroup1'", RadioGroup.class);
    // A missing bt_readData throws IllegalStateException while binding; the saved view lets
    // unbind() remove the listener later.
    view = Utils.findRequiredView(source, R.id.bt_readData, "method 'onViewClicked'");
    target.btReadData = Utils.castView(view, R.id.bt_readData, "field 'btReadData'", Button.class);
    readDataClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_DeleteData, "method 'onViewClicked'");
    target.btDeleteData = Utils.castView(view, R.id.bt_DeleteData, "field 'btDeleteData'", Button.class);
    deleteDataClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons call one handler, so onViewClicked decides the action from p0's id.
        target.onViewClicked(p0);
      }
    });
    // Optional, so code that fills the list must check for null.
    target.RecyclerViewHeartData = Utils.findOptionalViewAsType(source, R.id.RecyclerView_heartData, "field 'RecyclerViewHeartData'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the field be nulled first, making any repeated unbind() fail fast.
    HeartRateInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioHistory = null;
    target.radioOnce = null;
    target.radioGroup1 = null;
    target.btReadData = null;
    target.btDeleteData = null;
    target.RecyclerViewHeartData = null;

    readDataClickView.setOnClickListener(null);
    readDataClickView = null;
    deleteDataClickView.setOnClickListener(null);
    deleteDataClickView = null;
  }
}
