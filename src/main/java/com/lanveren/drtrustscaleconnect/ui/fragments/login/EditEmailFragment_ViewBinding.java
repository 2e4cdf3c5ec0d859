/*
 * Butter Knife binding that looks up the email input and its wrapping layout in the fragment's
 * view and writes them into the fragment's fields. unbind() clears those fields again.
 */
package com.lanveren.drtrustscaleconnect.ui.fragments.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lanveren.drtrustscaleconnect.R;

public final class EditEmailFragment_ViewBinding implements Unbinder {
    private EditEmailFragment target;

    public EditEmailFragment_ViewBinding(EditEmailFragment target, View source) {
        this.target = target;

        // The optional lookup leaves the field null when the id is absent from source, so the
        // fragment must tolerate null views.
        target.etEmail = Utils.findOptionalViewAsType(source, R.id.et_Email, "field 'etEmail'", TextInputEditText.class);
        target.text_input_email = Utils.findOptionalViewAsType(source, R.id.text_input_email, "field 'text_input_email'", TextInputLayout.class);
    }

    @Override
    public void unbind() {
        EditEmailFragment target = this.target;
        // A second unbind() lands here, because the first one nulls the stored target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped before the fields are cleared, so the binding no longer holds
        // the fragment.
        this.target = null;

        target.etEmail = null;
        target.text_input_email = null;
    }
}
