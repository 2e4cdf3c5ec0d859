package com.lanveren.drtrustscaleconnect.ui.activities;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanveren.drtrustscaleconnect.R;

/**
 * Binds the three PairFatScaleActivity views named by its @BindView fields. All are required, so a layout lacking
 * any of these ids throws during construction with a message naming the field.
 */
public class PairFatScaleActivity_ViewBinding implements Unbinder {
  private PairFatScaleActivity target;

  public PairFatScaleActivity_ViewBinding(PairFatScaleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PairFatScaleActivity_ViewBinding(PairFatScaleActivity target, View source) {
    this.target = target;

    target.rvDevices = Utils.findRequiredViewAsType(source, R.id.rvDevices, "field 'rvDevices'", RecyclerView.class);
    target.scan_bottom_sheet = Utils.findRequiredViewAsType(source, R.id.scan_bottom_sheet, "field 'scan_bottom_sheet'", ConstraintLayout.class);
    target.tvDeviceCount = Utils.findRequiredViewAsType(source, R.id.tvDeviceCount, "field 'tvDeviceCount'", TextView.class);
  }

  @Override
  public void unbind() {
    PairFatScaleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDevices = null;
    target.scan_bottom_sheet = null;
    target.tvDeviceCount = null;
  }
}
