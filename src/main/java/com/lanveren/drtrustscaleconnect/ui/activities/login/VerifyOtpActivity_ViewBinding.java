/*
 * Sets the activity's pager and tab fields from the view tree on construction and clears them in
 * unbind, which can be called only once.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.login;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lanveren.drtrustscaleconnect.R;

/**
 * Binds the tab pager of VerifyOtpActivity (its @BindView fields) and clears them again in unbind.
 */
public final class VerifyOtpActivity_ViewBinding implements Unbinder {
  private VerifyOtpActivity target;

  public VerifyOtpActivity_ViewBinding(VerifyOtpActivity target) {
    // Without an explicit view, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public VerifyOtpActivity_ViewBinding(VerifyOtpActivity target, View source) {
    this.target = target;

    // When the layout has no such id, the optional lookup stores null rather than throwing.
    target.vpEditTextFragments = Utils.findOptionalViewAsType(source, R.id.vpEditTextFragments, "field 'vpEditTextFragments'", ViewPager.class);
    target.tabLayout = Utils.findOptionalViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    VerifyOtpActivity target = this.target;
    // Calling unbind again throws, since the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpEditTextFragments = null;
    target.tabLayout = null;
  }
}
