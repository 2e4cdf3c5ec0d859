/*
 * Binds the HRV data screen's views into a HrvReadDataActivity. The read and delete buttons are
 * required and both forward clicks to onViewClicked. The RecyclerView is optional and is null when
 * absent. unbind() nulls the three fields, removes both listeners through the saved views, and may
 * run once.
 */
package com.lanveren.drtrustscaleconnect.activity.fitnessactivities;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanveren.drtrustscaleconnect.R;

public final class HrvReadDataActivity_ViewBinding implements Unbinder {
  private HrvReadDataActivity target;

  private View readDataClickView;

  private View deleteDataClickView;

  @UiThread
  public HrvReadDataActivity_ViewBinding(HrvReadDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HrvReadDataActivity_ViewBinding(final HrvReadDataActivity target, View source) {
    this.target = target;

    View view;
    // A missing bt_readData throws IllegalStateException while binding; the view is kept so its
    // listener can be removed in unbind().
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
        // The delete button shares the handler, so onViewClicked tells the two buttons apart by
        // p0's id.
        target.onViewClicked(p0);
      }
    });
    // Optional, so any code that fills the list must handle null.
    target.RecyclerViewHrvData = Utils.findOptionalViewAsType(source, R.id.RecyclerView_hrvData, "field 'RecyclerViewHrvData'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy plus the null check make a repeated unbind() throw "Bindings already
    // cleared."
    HrvReadDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btReadData = null;
    target.btDeleteData = null;
    target.RecyclerViewHrvData = null;

    readDataClickView.setOnClickListener(null);
    readDataClickView = null;
    deleteDataClickView.setOnClickListener(null);
    deleteDataClickView = null;
  }
}
