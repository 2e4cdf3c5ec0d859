/*
 * Binds the totals screen's views into a TotalDataActivity. The read and delete buttons are
 * required and share onViewClicked. The RecyclerView is optional and may be null. unbind() nulls
 * the three fields, detaches both listeners through the saved views, and may run only once.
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

public final class TotalDataActivity_ViewBinding implements Unbinder {
  private TotalDataActivity target;

  private View readDataClickView;

  private View deleteDataClickView;

  @UiThread
  public TotalDataActivity_ViewBinding(TotalDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TotalDataActivity_ViewBinding(final TotalDataActivity target, View source) {
    this.target = target;

    View view;
    // A layout without bt_readData makes binding throw IllegalStateException; the kept view lets
    // unbind() remove its listener.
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
        // Both buttons reach the same handler, so onViewClicked must branch on p0's id.
        target.onViewClicked(p0);
      }
    });
    // The id RecyclerView_totalData fills the field RecyclerViewDetailData; the lookup is
    // optional, so the field is null when the id is absent.
    target.RecyclerViewDetailData = Utils.findOptionalViewAsType(source, R.id.RecyclerView_totalData, "field 'RecyclerViewDetailData'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling the field after the check makes any repeated unbind() throw "Bindings already
    // cleared."
    TotalDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btReadData = null;
    target.btDeleteData = null;
    target.RecyclerViewDetailData = null;

    readDataClickView.setOnClickListener(null);
    readDataClickView = null;
    deleteDataClickView.setOnClickListener(null);
    deleteDataClickView = null;
  }
}
