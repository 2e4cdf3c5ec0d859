/*
 * Binds the registration screen's phone input into the activity's field and nulls it again on
 * unbind.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.registration;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.lanveren.drtrustscaleconnect.R;

public final class RegistrationActivity_ViewBinding implements Unbinder {
  private RegistrationActivity target;

  public RegistrationActivity_ViewBinding(RegistrationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegistrationActivity_ViewBinding(RegistrationActivity target, View source) {
    this.target = target;

    // Null when the layout has no etPhone view, and throws if that id names something other than a
    // TextInputEditText.
    target.etPhone = Utils.findOptionalViewAsType(source, R.id.etPhone, "field 'etPhone'", TextInputEditText.class);
  }

  @Override
  public void unbind() {
    RegistrationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this the binding holds no activity reference, and another unbind throws.
    this.target = null;

    target.etPhone = null;
  }
}
