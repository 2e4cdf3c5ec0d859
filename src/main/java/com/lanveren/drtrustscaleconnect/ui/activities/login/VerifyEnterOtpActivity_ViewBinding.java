/*
 * Finds the OTP entry screen's loader bottom sheet with its heading and description, the dot row,
 * the OTP input, the continue button and the resend and call links. It writes them into the
 * activity's fields and nulls them on unbind. The activity must have set its layout before the
 * one-argument constructor runs, and each binding allows one unbind.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mukesh.OtpView;
import com.lanveren.drtrustscaleconnect.R;

public final class VerifyEnterOtpActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and null afterwards, which marks the binding as
   * released.
   */
  private VerifyEnterOtpActivity target;

  public VerifyEnterOtpActivity_ViewBinding(VerifyEnterOtpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root so the same lookups can search any view tree, not only the activity
   * window.
   */
  public VerifyEnterOtpActivity_ViewBinding(VerifyEnterOtpActivity target, View source) {
    this.target = target;

    target.loader_bottom_sheet = Utils.findOptionalViewAsType(source, R.id.loader_bottom_sheet, "field 'loader_bottom_sheet'", ConstraintLayout.class);
    target.tvBottombarHeading = Utils.findOptionalViewAsType(source, R.id.tvBottombarHeading, "field 'tvBottombarHeading'", TextView.class);
    target.tvBottombarDescription = Utils.findOptionalViewAsType(source, R.id.tvBottombarDescription, "field 'tvBottombarDescription'", TextView.class);
    target.llDots = Utils.findOptionalViewAsType(source, R.id.llDots, "field 'llDots'", LinearLayout.class);
    // The layout must use the imported OtpView widget under this id, or the type check throws.
    target.otp_view = Utils.findOptionalViewAsType(source, R.id.otp_view, "field 'otp_view'", OtpView.class);
    target.btnContinue = Utils.findOptionalViewAsType(source, R.id.btnContinue, "field 'btnContinue'", AppCompatButton.class);
    target.tvResendOtp = Utils.findOptionalViewAsType(source, R.id.tvResendOtp, "field 'tvResendOtp'", TextView.class);
    target.tvGetOtpViaCall = Utils.findOptionalViewAsType(source, R.id.tvGetOtpViaCall, "field 'tvGetOtpViaCall'", TextView.class);
  }

  @Override
  public void unbind() {
    VerifyEnterOtpActivity target = this.target;
    // Throws instead of silently nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loader_bottom_sheet = null;
    target.tvBottombarHeading = null;
    target.tvBottombarDescription = null;
    target.llDots = null;
    target.otp_view = null;
    target.btnContinue = null;
    target.tvResendOtp = null;
    target.tvGetOtpViaCall = null;
  }
}
