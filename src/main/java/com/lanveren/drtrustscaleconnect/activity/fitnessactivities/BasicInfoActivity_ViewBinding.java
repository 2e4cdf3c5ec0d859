/*
 * Binds BasicInfoActivity's form views (gender and sleep radio buttons and groups, plus age,
 * height, weight and stride labels and edit fields) and four required buttons whose clicks all go
 * to the activity's onViewClicked. The form views use optional lookups and are null when their ids
 * are missing, while the buttons throw if absent. Each button view is kept in its own private
 * field so unbind can remove its listener after the activity's fields are nulled. A bound instance
 * can be unbound once; a second call throws.
 */
package com.lanveren.drtrustscaleconnect.activity.fitnessactivities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanveren.drtrustscaleconnect.R;

public final class BasicInfoActivity_ViewBinding implements Unbinder {
  private BasicInfoActivity target;

  /**
   * One saved view per clickable button; these four are the only views whose listeners unbind
   * detaches.
   */
  private View buttonSettimeView;

  private View buttonGettimeView;

  private View buttonSetinfoView;

  private View buttonGetinfoView;

  public BasicInfoActivity_ViewBinding(BasicInfoActivity target) {
    // Looks views up from the window's decor view, so the layout must already be inflated into the
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public BasicInfoActivity_ViewBinding(final BasicInfoActivity target, View source) {
    this.target = target;

    View view;
    // Required lookup: a layout without this id makes the constructor throw, with the handler name
    // in the message.
    view = Utils.findRequiredView(source, R.id.button_settime, "method 'onViewClicked'");
    target.buttonSettime = Utils.castView(view, R.id.button_settime, "field 'buttonSettime'", Button.class);
    buttonSettimeView = view;
    // Every button shares onViewClicked, which receives the clicked view so it can tell set time,
    // get time, set info and get info apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_Gettime, "method 'onViewClicked'");
    target.buttonGettime = Utils.castView(view, R.id.button_Gettime, "field 'buttonGettime'", Button.class);
    buttonGettimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here the labels, radios and edit fields are optional, and missing ids leave their
    // fields null rather than failing.
    target.textView1 = Utils.findOptionalViewAsType(source, R.id.textView1, "field 'textView1'", TextView.class);
    target.radioFemale = Utils.findOptionalViewAsType(source, R.id.radio_female, "field 'radioFemale'", RadioButton.class);
    target.radioMale = Utils.findOptionalViewAsType(source, R.id.radio_male, "field 'radioMale'", RadioButton.class);
    target.radioGroup_gender = Utils.findOptionalViewAsType(source, R.id.radioGroup_gender, "field 'radioGroup_gender'", RadioGroup.class);
    target.textViewAge = Utils.findOptionalViewAsType(source, R.id.textView_age, "field 'textViewAge'", TextView.class);
    target.editTextAge = Utils.findOptionalViewAsType(source, R.id.editText_age, "field 'editTextAge'", EditText.class);
    target.textViewHeight = Utils.findOptionalViewAsType(source, R.id.textView_height, "field 'textViewHeight'", TextView.class);
    target.editTextHeight = Utils.findOptionalViewAsType(source, R.id.editText_height, "field 'editTextHeight'", EditText.class);
    target.textViewHeightb = Utils.findOptionalViewAsType(source, R.id.textView_heightb, "field 'textViewHeightb'", TextView.class);
    target.textViewWeight = Utils.findOptionalViewAsType(source, R.id.textView_weight, "field 'textViewWeight'", TextView.class);
    target.editTextWeight = Utils.findOptionalViewAsType(source, R.id.editText_weight, "field 'editTextWeight'", EditText.class);
    target.textViewWeight2 = Utils.findOptionalViewAsType(source, R.id.textView_weight2, "field 'textViewWeight2'", TextView.class);
    target.textViewStride = Utils.findOptionalViewAsType(source, R.id.textView_stride, "field 'textViewStride'", TextView.class);
    target.editTextStride = Utils.findOptionalViewAsType(source, R.id.editText_stride, "field 'editTextStride'", EditText.class);
    target.textViewStride2 = Utils.findOptionalViewAsType(source, R.id.textView_stride2, "field 'textViewStride2'", TextView.class);
    // Required lookups throw in the order they run, so if several button ids are missing, the
    // first one reached here is the one reported.
    view = Utils.findRequiredView(source, R.id.button_setinfo, "method 'onViewClicked'");
    target.buttonSetinfo = Utils.castView(view, R.id.button_setinfo, "field 'buttonSetinfo'", Button.class);
    buttonSetinfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_getinfo, "method 'onViewClicked'");
    target.buttonGetinfo = Utils.castView(view, R.id.button_getinfo, "field 'buttonGetinfo'", Button.class);
    buttonGetinfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The sleep radio controls are optional like the form fields above.
    target.textView2 = Utils.findOptionalViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.radioEnableSleep = Utils.findOptionalViewAsType(source, R.id.radio_enable_sleep, "field 'radioEnableSleep'", RadioButton.class);
    target.radioDisableSleep = Utils.findOptionalViewAsType(source, R.id.radio_disable_sleep, "field 'radioDisableSleep'", RadioButton.class);
    target.radioGroup5 = Utils.findOptionalViewAsType(source, R.id.radioGroup5, "field 'radioGroup5'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    BasicInfoActivity target = this.target;
    // Guards against a double unbind: target is nulled right after, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Optional fields are nulled too; setting a field that was already null to null changes
    // nothing.
    target.buttonSettime = null;
    target.buttonGettime = null;
    target.textView1 = null;
    target.radioFemale = null;
    target.radioMale = null;
    target.radioGroup_gender = null;
    target.textViewAge = null;
    target.editTextAge = null;
    target.textViewHeight = null;
    target.editTextHeight = null;
    target.textViewHeightb = null;
    target.textViewWeight = null;
    target.editTextWeight = null;
    target.textViewWeight2 = null;
    target.textViewStride = null;
    target.editTextStride = null;
    target.textViewStride2 = null;
    target.buttonSetinfo = null;
    target.buttonGetinfo = null;
    target.textView2 = null;
    target.radioEnableSleep = null;
    target.radioDisableSleep = null;
    target.radioGroup5 = null;

    // Listeners are cleared on the saved views because the target's button fields were just set to
    // null.
    buttonSettimeView.setOnClickListener(null);
    buttonSettimeView = null;
    buttonGettimeView.setOnClickListener(null);
    buttonGettimeView = null;
    buttonSetinfoView.setOnClickListener(null);
    buttonSetinfoView = null;
    buttonGetinfoView.setOnClickListener(null);
    buttonGetinfoView = null;
  }
}
