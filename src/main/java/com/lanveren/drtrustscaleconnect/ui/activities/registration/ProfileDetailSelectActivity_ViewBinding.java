/*
 * Binds the profile-detail screen's loader bottom sheet and its heading, description and note text
 * views into the activity's fields, and clears them on unbind. Construct after the layout is set
 * and unbind at most once.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.registration;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanveren.drtrustscaleconnect.R;

public final class ProfileDetailSelectActivity_ViewBinding implements Unbinder {
  private ProfileDetailSelectActivity target;

  public ProfileDetailSelectActivity_ViewBinding(ProfileDetailSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProfileDetailSelectActivity_ViewBinding(ProfileDetailSelectActivity target, View source) {
    this.target = target;

    // Each field may be null if the current layout lacks that id, so callers should check before
    // use.
    target.loader_bottom_sheet = Utils.findOptionalViewAsType(source, R.id.loader_bottom_sheet, "field 'loader_bottom_sheet'", ConstraintLayout.class);
    target.tvBottombarHeading = Utils.findOptionalViewAsType(source, R.id.tvBottombarHeading, "field 'tvBottombarHeading'", TextView.class);
    target.tvBottombarDescription = Utils.findOptionalViewAsType(source, R.id.tvBottombarDescription, "field 'tvBottombarDescription'", TextView.class);
    target.tvBottombarNote = Utils.findOptionalViewAsType(source, R.id.tvBottombarNote, "field 'tvBottombarNote'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfileDetailSelectActivity target = this.target;
    // Guards against a second release, and the check runs before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loader_bottom_sheet = null;
    target.tvBottombarHeading = null;
    target.tvBottombarDescription = null;
    // After this, any use of the note view from the activity sees null.
    target.tvBottombarNote = null;
  }
}
