/*
 * Looks up the two RelativeLayout tiles under a root and stores them in the activity's fields. The
 * one-argument constructor uses the decor view, so the content view must be set first.
 */
package com.lanveren.drtrustscaleconnect.ui.activities;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanveren.drtrustscaleconnect.R;

/**
 * Binds UserDevicePairActivity's device tiles by id and clears them again in unbind.
 */
public final class UserDevicePairActivity_ViewBinding implements Unbinder {
  private UserDevicePairActivity target;

  public UserDevicePairActivity_ViewBinding(UserDevicePairActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserDevicePairActivity_ViewBinding(UserDevicePairActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another class, throws at construction with the field named.
    target.rlBodyCompScale = Utils.findRequiredViewAsType(source, R.id.rlBodyCompScale, "field 'rlBodyCompScale'", RelativeLayout.class);
    target.rlBpMonitor = Utils.findRequiredViewAsType(source, R.id.rlBpMonitor, "field 'rlBpMonitor'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    UserDevicePairActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBodyCompScale = null;
    target.rlBpMonitor = null;
  }
}
