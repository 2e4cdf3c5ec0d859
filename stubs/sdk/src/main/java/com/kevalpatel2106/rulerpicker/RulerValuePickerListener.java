// Stand-in for the com.kevalpatel2106 RulerValuePicker library, written for this project from its callers only.
package com.kevalpatel2106.rulerpicker;

/**
 * Told of the picked value: while dragging (intermediate) and once it settles.
 */
public interface RulerValuePickerListener {
    void onValueChange(int selectedValue);

    void onIntermediateValueChange(int selectedValue);
}
