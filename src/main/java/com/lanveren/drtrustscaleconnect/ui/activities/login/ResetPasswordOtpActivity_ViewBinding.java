/*
 * Assigns the activity's pager and tab fields from the view tree when constructed, and nulls them
 * again in unbind, which may run only once.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.login;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lanveren.drtrustscaleconnect.R;

/**
 * Binds the tab pager of ResetPasswordOtpActivity (its @BindView fields) and clears them again in unbind.
 */
public final class ResetPasswordOtpActivity_ViewBinding implements Unbinder {
  private ResetPasswordOtpActivity target;

  public ResetPasswordOtpActivity_ViewBinding(ResetPasswordOtpActivity target) {
    // With no view given, the window's decor view is the root in which the ids are looked up.
    this(target, target.getWindow().getDecorView());
  }

  public ResetPasswordOtpActivity_ViewBinding(ResetPasswordOtpActivity target, View source) {
    this.target = target;

    // The optional lookup leaves a field null instead of throwing when the layout lacks that id.
    target.vpEditTextFragments = Utils.findOptionalViewAsType(source, R.id.vpEditTextFragments, "field 'vpEditTextFragments'", ViewPager.class);
    target.tabLayout = Utils.findOptionalViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    ResetPasswordOtpActivity target = this.target;
    // A second unbind throws, because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpEditTextFragments = null;
    target.tabLayout = null;
  }
}
