/*
 * Part of the replacement for the Android-PickerView library (com.bigkoo.pickerview), which no
 * registry serves: told of the options confirmed with the picker's submit button.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /**
     * @param options1 index of the chosen item of the first wheel
     * @param options2 index on the second wheel (0 when the picker has one wheel)
     * @param options3 index on the third wheel (0 when the picker has fewer wheels)
     * @param v        the submit button
     */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
