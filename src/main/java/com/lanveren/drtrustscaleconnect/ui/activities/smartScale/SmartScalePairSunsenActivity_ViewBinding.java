/*
 * Binds the activity's annotated view fields by looking up each id under a root view, and clears
 * them all again on unbind. The one-argument constructor uses the window's decor view as that
 * root.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.smartScale;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanveren.drtrustscaleconnect.R;

/**
 * Holds the activity until unbind; the null target afterwards marks the bindings as cleared.
 */
public class SmartScalePairSunsenActivity_ViewBinding implements Unbinder {
    private SmartScalePairSunsenActivity target;

    public SmartScalePairSunsenActivity_ViewBinding(SmartScalePairSunsenActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup is required and checked against the field's type, and the field name is passed
     * for the error message. include_add_user is not bound here; onCreate finds it itself.
     */
    public SmartScalePairSunsenActivity_ViewBinding(SmartScalePairSunsenActivity target, View source) {
        this.target = target;

        target.llProgressLayout = Utils.findRequiredViewAsType(source, R.id.llProgressLayout, "field 'llProgressLayout'", LinearLayout.class);
        target.llSuccessLayout = Utils.findRequiredViewAsType(source, R.id.llPairSuccessLayout, "field 'llSuccessLayout'", LinearLayout.class);
        target.llBtTurnOn = Utils.findRequiredViewAsType(source, R.id.llBtTurnOn, "field 'llBtTurnOn'", LinearLayout.class);
        target.llDisplayOn = Utils.findRequiredViewAsType(source, R.id.llDisplayOn, "field 'llDisplayOn'", LinearLayout.class);
        target.sbPairProgress = Utils.findRequiredViewAsType(source, R.id.sbPairProgress, "field 'sbPairProgress'", SeekBar.class);
        target.swBluetooth = Utils.findRequiredViewAsType(source, R.id.swBluetooth, "field 'swBluetooth'", Switch.class);
        target.tvStepValue = Utils.findRequiredViewAsType(source, R.id.tvStepValue, "field 'tvStepValue'", TextView.class);
        target.clNonMeasuringLayout = Utils.findRequiredViewAsType(source, R.id.clNonMeasuringLayout, "field 'clNonMeasuringLayout'", ConstraintLayout.class);
        target.clMeasuringLayout = Utils.findRequiredViewAsType(source, R.id.clMeasuringLayout, "field 'clMeasuringLayout'", ConstraintLayout.class);
        target.ivWave = Utils.findRequiredViewAsType(source, R.id.ivWave, "field 'ivWave'", ImageView.class);
        target.ivWave2 = Utils.findRequiredViewAsType(source, R.id.ivWave2, "field 'ivWave2'", ImageView.class);
        target.btnDone = Utils.findRequiredViewAsType(source, R.id.btnDone, "field 'btnDone'", AppCompatButton.class);
        target.llSuccess = Utils.findRequiredViewAsType(source, R.id.llSuccess, "field 'llSuccess'", LinearLayout.class);
        target.llDataLayout = Utils.findRequiredViewAsType(source, R.id.llDataLayout, "field 'llDataLayout'", LinearLayout.class);
        target.tvMeasurng = Utils.findRequiredViewAsType(source, R.id.tvMeasurng, "field 'tvMeasurng'", TextView.class);
        target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tvWeight, "field 'tvWeight'", TextView.class);
    }

    @Override
    public void unbind() {
        SmartScalePairSunsenActivity target = this.target;
        // A second unbind fails here instead of silently nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any later call is detected by the check
        // above.
        this.target = null;

        target.llProgressLayout = null;
        target.llSuccessLayout = null;
        target.llBtTurnOn = null;
        target.llDisplayOn = null;
        target.sbPairProgress = null;
        target.swBluetooth = null;
        target.tvStepValue = null;
        target.clNonMeasuringLayout = null;
        target.clMeasuringLayout = null;
        target.ivWave = null;
        target.ivWave2 = null;
        target.btnDone = null;
        target.llSuccess = null;
        target.llDataLayout = null;
        target.tvMeasurng = null;
        target.tvWeight = null;
    }
}
