/*
 * Finds the login screen's pager, tab strip, account-not-found bottom sheet and its close,
 * back-to-login and register controls in a view tree. It stores them in the activity's fields and
 * clears those fields again on unbind. The activity's layout must be set before construction, and
 * unbind may run only once.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lanveren.drtrustscaleconnect.R;

public final class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the whole window content, so the layout must already be inflated or every field
    // stays null.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Optional lookups leave a field null when its id is absent, while a view of another type
    // throws with the quoted field name in the message.
    target.vpLoginFragments = Utils.findOptionalViewAsType(source, R.id.vpLoginFragments, "field 'vpLoginFragments'", ViewPager.class);
    target.tabLayout = Utils.findOptionalViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.account_notfound_bottom_sheet = Utils.findOptionalViewAsType(source, R.id.account_notfound_bottom_sheet, "field 'account_notfound_bottom_sheet'", ConstraintLayout.class);
    target.ivCloseBottomLayout = Utils.findOptionalViewAsType(source, R.id.ivCloseBottomLayout, "field 'ivCloseBottomLayout'", ImageView.class);
    target.tvBackToLogin = Utils.findOptionalViewAsType(source, R.id.tvBackToLogin, "field 'tvBackToLogin'", TextView.class);
    target.btnRegister = Utils.findOptionalViewAsType(source, R.id.btnRegister, "field 'btnRegister'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any second unbind fail at the check above.
    this.target = null;

    target.vpLoginFragments = null;
    target.tabLayout = null;
    target.account_notfound_bottom_sheet = null;
    target.ivCloseBottomLayout = null;
    target.tvBackToLogin = null;
    target.btnRegister = null;
  }
}
