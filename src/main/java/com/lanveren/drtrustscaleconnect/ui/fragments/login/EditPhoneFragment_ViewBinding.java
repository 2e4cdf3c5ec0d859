/*
 * Butter Knife binding that copies the phone input, its layout and the country-code spinner from
 * the fragment's view into its fields. unbind() nulls them again.
 */
package com.lanveren.drtrustscaleconnect.ui.fragments.login;

import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lanveren.drtrustscaleconnect.R;

public final class EditPhoneFragment_ViewBinding implements Unbinder {
    private EditPhoneFragment target;

    public EditPhoneFragment_ViewBinding(EditPhoneFragment target, View source) {
        this.target = target;

        // Optional lookups yield null for ids missing from this layout instead of failing, so each
        // of the three fields may be null.
        target.etPhone = Utils.findOptionalViewAsType(source, R.id.et_Phone, "field 'etPhone'", TextInputEditText.class);
        target.text_input_phone = Utils.findOptionalViewAsType(source, R.id.text_input_phone, "field 'text_input_phone'", TextInputLayout.class);
        target.spCode = Utils.findOptionalViewAsType(source, R.id.sp_c_Code, "field 'spCode'", Spinner.class);
    }

    @Override
    public void unbind() {
        EditPhoneFragment target = this.target;
        // Reached when unbind() is called twice; the target was nulled by the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so a repeat call hits the check above before any field is
        // touched.
        this.target = null;

        target.etPhone = null;
        target.text_input_phone = null;
        target.spCode = null;
    }
}
