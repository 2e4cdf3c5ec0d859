/*
 * Binds DetailDataActivity's activity and sleep radio buttons and their group, a read button, a
 * delete button, and a recycler view for the data list. Both buttons are required and forward
 * clicks to onViewClicked through debouncing listeners; the other views are optional and may be
 * null. unbind nulls all six fields and removes the two listeners through the views kept in
 * btReadDataView and btDeleteDataView.
 */
package com.lanveren.drtrustscaleconnect.activity.fitnessactivities;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanveren.drtrustscaleconnect.R;

public final class DetailDataActivity_ViewBinding implements Unbinder {
  private DetailDataActivity target;

  private View btReadDataView;

  private View btDeleteDataView;

  public DetailDataActivity_ViewBinding(DetailDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DetailDataActivity_ViewBinding(final DetailDataActivity target, View source) {
    this.target = target;

    View view;
    // Optional radios: a layout without them leaves these fields null instead of failing the bind.
    target.radioActivity = Utils.findOptionalViewAsType(source, R.id.radio_activity, "field 'radioActivity'", RadioButton.class);
    target.radioSleep = Utils.findOptionalViewAsType(source, R.id.radio_Sleep, "field 'radioSleep'", RadioButton.class);
    target.radioGroup1 = Utils.findOptionalViewAsType(source, R.id.radioGroup1, "field 'radioGroup1'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.bt_readData, "method 'onViewClicked'");
    target.btReadData = Utils.castView(view, R.id.bt_readData, "field 'btReadData'", Button.class);
    btReadDataView = view;
    // The debouncing listener drops a repeat tap that arrives before it re-enables, so a quick
    // double tap may reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_DeleteData, "method 'onViewClicked'");
    target.btDeleteData = Utils.castView(view, R.id.bt_DeleteData, "field 'btDeleteData'", Button.class);
    btDeleteDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.RecyclerViewDetailData = Utils.findOptionalViewAsType(source, R.id.RecyclerView_detailData, "field 'RecyclerViewDetailData'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DetailDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so a repeated unbind throws above instead of touching
    // released views.
    this.target = null;

    target.radioActivity = null;
    target.radioSleep = null;
    target.radioGroup1 = null;
    target.btReadData = null;
    target.btDeleteData = null;
    target.RecyclerViewDetailData = null;

    // The saved views are used because btReadData and btDeleteData on the target were cleared
    // above.
    btReadDataView.setOnClickListener(null);
    btReadDataView = null;
    btDeleteDataView.setOnClickListener(null);
    btDeleteDataView = null;
  }
}
