/*
 * Wires the device-settings screen's views into a DeviceInfoActivity and later clears them. The
 * constructor looks up each widget under a root view and stores it in the activity's fields. Seven
 * buttons must exist and all send their clicks to the activity's single onViewClicked method. The
 * radio buttons, radio groups and switch are optional and may stay null. unbind() reverses the
 * work: it nulls the activity's fields and then detaches the click listeners through this
 * binding's own copies of the button views, so it may run only once.
 */
package com.lanveren.drtrustscaleconnect.activity.fitnessactivities;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanveren.drtrustscaleconnect.R;

public final class DeviceInfoActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; set to null by unbind(), which then uses it as the "already cleared" guard.
   */
  private DeviceInfoActivity target;

  /**
   * Each *ClickView field keeps the same View as the matching button field on the activity, so
   * unbind() can still remove the listener after it has nulled the activity's references.
   */
  private View resetClickView;

  private View batteryClickView;

  private View macClickView;

  private View readVersionClickView;

  private View mcuRestClickView;

  private View deviceinfoSetClickView;

  private View deviceinfoGetClickView;

  /**
   * Uses the window's decor view as the search root, so every lookup scans the whole window; it
   * must run after the content view is set, or the required lookups fail.
   */
  @UiThread
  public DeviceInfoActivity_ViewBinding(DeviceInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceInfoActivity_ViewBinding(final DeviceInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent, and the quoted
    // description is used only in that error message, so a layout without this button fails at
    // bind time rather than at click time.
    view = Utils.findRequiredView(source, R.id.button_reset, "method 'onViewClicked'");
    // castView also throws IllegalStateException if the found view is not a Button.
    target.buttonReset = Utils.castView(view, R.id.button_reset, "field 'buttonReset'", Button.class);
    resetClickView = view;
    // DebouncingOnClickListener instances share one enabled flag that is re-armed by a post to the
    // main thread, so a second tap on any bound button before that post runs is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven buttons call the same handler, so onViewClicked must tell them apart by the id
        // of p0.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_battery, "method 'onViewClicked'");
    target.buttonBattery = Utils.castView(view, R.id.button_battery, "field 'buttonBattery'", Button.class);
    batteryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_mac, "method 'onViewClicked'");
    target.buttonMac = Utils.castView(view, R.id.button_mac, "field 'buttonMac'", Button.class);
    macClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_read_version, "method 'onViewClicked'");
    target.buttonReadVersion = Utils.castView(view, R.id.button_read_version, "field 'buttonReadVersion'", Button.class);
    readVersionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_mcu_rest, "method 'onViewClicked'");
    target.buttonMcuRest = Utils.castView(view, R.id.button_mcu_rest, "field 'buttonMcuRest'", Button.class);
    mcuRestClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Optional lookups return null when the id is missing from the layout, so the activity must
    // null-check these fields; a view with the id but the wrong type still throws.
    target.radio12h = Utils.findOptionalViewAsType(source, R.id.radio_12h, "field 'radio12h'", RadioButton.class);
    target.radio24h = Utils.findOptionalViewAsType(source, R.id.radio_24h, "field 'radio24h'", RadioButton.class);
    // The layout id radioGroup1 fills radioGroupTimeMode, and radioGroup3 fills
    // radioGroup_distanceUnit, so renaming either id must be matched here.
    target.radioGroupTimeMode = Utils.findOptionalViewAsType(source, R.id.radioGroup1, "field 'radioGroupTimeMode'", RadioGroup.class);
    target.radioKm = Utils.findOptionalViewAsType(source, R.id.radio_km, "field 'radioKm'", RadioButton.class);
    target.radioMile = Utils.findOptionalViewAsType(source, R.id.radio_mile, "field 'radioMile'", RadioButton.class);
    target.radioGroup_distanceUnit = Utils.findOptionalViewAsType(source, R.id.radioGroup3, "field 'radioGroup_distanceUnit'", RadioGroup.class);
    target.SwitchCompatHand = Utils.findOptionalViewAsType(source, R.id.SwitchCompat_hand, "field 'SwitchCompatHand'", SwitchCompat.class);
    target.radioLefthand = Utils.findOptionalViewAsType(source, R.id.radio_lefthand, "field 'radioLefthand'", RadioButton.class);
    target.radioRighthand = Utils.findOptionalViewAsType(source, R.id.radio_righthand, "field 'radioRighthand'", RadioButton.class);
    target.radioGroupHand = Utils.findOptionalViewAsType(source, R.id.radioGroup_hand, "field 'radioGroupHand'", RadioGroup.class);
    target.radioDisplayV = Utils.findOptionalViewAsType(source, R.id.radio_display_v, "field 'radioDisplayV'", RadioButton.class);
    target.radioDisplayH = Utils.findOptionalViewAsType(source, R.id.radio_display_h, "field 'radioDisplayH'", RadioButton.class);
    target.radioGroupDisplay = Utils.findOptionalViewAsType(source, R.id.radioGroup_display, "field 'radioGroupDisplay'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.button_deviceinfo_set, "method 'onViewClicked'");
    target.buttonDeviceinfoSet = Utils.castView(view, R.id.button_deviceinfo_set, "field 'buttonDeviceinfoSet'", Button.class);
    deviceinfoSetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_deviceinfo_get, "method 'onViewClicked'");
    target.buttonDeviceinfoGet = Utils.castView(view, R.id.button_deviceinfo_get, "field 'buttonDeviceinfoGet'", Button.class);
    deviceinfoGetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local, checked, then nulled, so a second unbind() throws "Bindings
    // already cleared." instead of running again.
    DeviceInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments any activity code that still reads a view field gets null, so
    // handlers that may run later must not rely on them.
    target.buttonReset = null;
    target.buttonBattery = null;
    target.buttonMac = null;
    target.buttonReadVersion = null;
    target.buttonMcuRest = null;
    target.radio12h = null;
    target.radio24h = null;
    target.radioGroupTimeMode = null;
    target.radioKm = null;
    target.radioMile = null;
    target.radioGroup_distanceUnit = null;
    target.SwitchCompatHand = null;
    target.radioLefthand = null;
    target.radioRighthand = null;
    target.radioGroupHand = null;
    target.radioDisplayV = null;
    target.radioDisplayH = null;
    target.radioGroupDisplay = null;
    target.buttonDeviceinfoSet = null;
    target.buttonDeviceinfoGet = null;

    // The stored views are used here because the activity's button fields were nulled just above.
    resetClickView.setOnClickListener(null);
    resetClickView = null;
    batteryClickView.setOnClickListener(null);
    batteryClickView = null;
    macClickView.setOnClickListener(null);
    macClickView = null;
    readVersionClickView.setOnClickListener(null);
    readVersionClickView = null;
    mcuRestClickView.setOnClickListener(null);
    mcuRestClickView = null;
    deviceinfoSetClickView.setOnClickListener(null);
    deviceinfoSetClickView = null;
    deviceinfoGetClickView.setOnClickListener(null);
    deviceinfoGetClickView = null;
  }
}
