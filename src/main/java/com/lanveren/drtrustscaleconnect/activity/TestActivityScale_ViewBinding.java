/*
 * Binds TestActivityScale's seven view fields to views found under a root view, and clears them
 * again in unbind. Every lookup here is required, so a layout lacking any of these ids makes
 * construction throw instead of leaving a field null. No click listeners are attached, so
 * unbinding only nulls the fields.
 */
package com.lanveren.drtrustscaleconnect.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanveren.drtrustscaleconnect.R;

public class TestActivityScale_ViewBinding implements Unbinder {
  private TestActivityScale target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * when this runs.
   */
  public TestActivityScale_ViewBinding(TestActivityScale target) {
    this(target, target.getWindow().getDecorView());
  }

  public TestActivityScale_ViewBinding(TestActivityScale target, View source) {
    this.target = target;

    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.tvScan = Utils.findRequiredViewAsType(source, R.id.tv_scan, "field 'tvScan'", Button.class);
    target.btnConnectionStatus = Utils.findRequiredViewAsType(source, R.id.btnConnectionStatus, "field 'btnConnectionStatus'", Button.class);
    target.btnWeightUnit = Utils.findRequiredViewAsType(source, R.id.btnWeightUnit, "field 'btnWeightUnit'", Button.class);
    target.lvBles = Utils.findRequiredViewAsType(source, R.id.lv_bles, "field 'lvBles'", ListView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tvWeight, "field 'tvWeight'", TextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tvResult, "field 'tvResult'", TextView.class);
  }

  @Override
  public void unbind() {
    TestActivityScale target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner = null;
    target.tvScan = null;
    target.btnConnectionStatus = null;
    target.btnWeightUnit = null;
    target.lvBles = null;
    target.tvWeight = null;
    target.tvResult = null;
  }
}
