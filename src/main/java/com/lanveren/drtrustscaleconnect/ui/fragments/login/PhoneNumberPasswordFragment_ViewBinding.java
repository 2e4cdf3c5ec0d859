/*
 * Butter Knife binding that fills the fragment's phone field, password field, country-code spinner
 * and password-visibility icon from its view. unbind() clears all four.
 */
package com.lanveren.drtrustscaleconnect.ui.fragments.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanveren.drtrustscaleconnect.R;

public final class PhoneNumberPasswordFragment_ViewBinding implements Unbinder {
    private PhoneNumberPasswordFragment target;

    public PhoneNumberPasswordFragment_ViewBinding(PhoneNumberPasswordFragment target, View source) {
        this.target = target;


        // All four lookups are optional, so a layout lacking one of these ids leaves that field
        // null rather than failing here.
        target.etPhone = Utils.findOptionalViewAsType(source, R.id.et_Phone, "field 'etPhone'", AppCompatEditText.class);
        target.etPhonePassword = Utils.findOptionalViewAsType(source, R.id.et_Phone_Password, "field 'etPhonePassword'",
                AppCompatEditText.class);
        target.spCode = Utils.findOptionalViewAsType(source, R.id.sp_c_Code, "field 'spCode'", Spinner.class);
        target.ivPasswordShow = Utils.findOptionalViewAsType(source, R.id.iv_Password_show, "field 'ivPasswordShow'",
                ImageView.class);
    }

    @Override
    public void unbind() {
        PhoneNumberPasswordFragment target = this.target;
        // A repeated unbind() reaches this branch because the first call already set target to
        // null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the binding's own reference first keeps unbind() one-shot. The four field
        // clears that follow release the views from the fragment.
        this.target = null;
        target.etPhone = null;
        target.etPhonePassword = null;
        target.spCode = null;
        target.ivPasswordShow = null;
    }
}
