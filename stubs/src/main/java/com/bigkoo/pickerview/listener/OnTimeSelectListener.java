/*
 * Part of the replacement for the Android-PickerView library (com.bigkoo.pickerview), which no
 * registry serves: told of the date confirmed with the time picker's submit button.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /**
     * @param date the chosen date (fields the picker does not show are 0)
     * @param v    the submit button
     */
    void onTimeSelect(Date date, View v);
}
