/*
 * Looks up four views under a root and stores them in the activity's fields, then nulls them again
 * on unbind. The one-argument constructor uses the window's decor view as root, so it needs the
 * content view already set.
 */
package com.lanveren.drtrustscaleconnect.ui.activities;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanveren.drtrustscaleconnect.R;
import com.lanveren.drtrustscaleconnect.utils.WrapContentViewPager;

/**
 * Binds the @BindView fields of PairBpMachineActivity; each view is required.
 */
public final class PairBpMachineActivity_ViewBinding implements Unbinder {
  private PairBpMachineActivity target;

  public PairBpMachineActivity_ViewBinding(PairBpMachineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PairBpMachineActivity_ViewBinding(PairBpMachineActivity target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // naming the field in the message.
    target.scan_bottom_sheet = Utils.findRequiredViewAsType(source, R.id.scan_bottom_sheet, "field 'scan_bottom_sheet'", ConstraintLayout.class);
    target.vpConnectSteps = Utils.findRequiredViewAsType(source, R.id.vpConnectSteps, "field 'vpConnectSteps'", WrapContentViewPager.class);
    target.rvDevices = Utils.findRequiredViewAsType(source, R.id.rvDevices, "field 'rvDevices'", RecyclerView.class);
    target.tvDeviceCount = Utils.findRequiredViewAsType(source, R.id.tvDeviceCount, "field 'tvDeviceCount'", TextView.class);
  }

  @Override
  public void unbind() {
    PairBpMachineActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.scan_bottom_sheet = null;
    target.vpConnectSteps = null;
    target.rvDevices = null;
    target.tvDeviceCount = null;
  }
}
