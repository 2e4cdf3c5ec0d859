/*
 * Butter Knife binding that places the email field, password field and password-visibility icon
 * from the fragment's view into its fields. unbind() releases them.
 */
package com.lanveren.drtrustscaleconnect.ui.fragments.login;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanveren.drtrustscaleconnect.R;

public final class EmailPasswordEditFragment_ViewBinding implements Unbinder {
    private EmailPasswordEditFragment target;

    public EmailPasswordEditFragment_ViewBinding(EmailPasswordEditFragment target, View source) {
        this.target = target;

        // Each lookup is optional: a missing id leaves the field null, while a view of another
        // type is rejected by the cast check.
        target.etEmail = Utils.findOptionalViewAsType(source, R.id.et_Email, "field 'etEmail'", AppCompatEditText.class);
        target.etEmailPassword = Utils.findOptionalViewAsType(source, R.id.et_Email_Password, "field 'etEmailPassword'", AppCompatEditText.class);
        target.ivPasswordShow = Utils.findOptionalViewAsType(source, R.id.iv_Password_show, "field 'ivPasswordShow'", ImageView.class);
    }

    @Override
    public void unbind() {
        EmailPasswordEditFragment target = this.target;
        // Guards against a second unbind(), since the first sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the stored target first makes unbind() one-shot, and the fields below are
        // cleared so the fragment stops pointing at views that are torn down.
        this.target = null;
        target.etEmail = null;
        target.etEmailPassword = null;
        target.ivPasswordShow = null;
    }
}
