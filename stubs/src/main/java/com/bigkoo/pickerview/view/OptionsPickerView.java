/*
 * Part of the replacement for the Android-PickerView library (com.bigkoo.pickerview), which no
 * registry serves: a picker with one wheel of options; submit hands the chosen index to the
 * OnOptionsSelectListener, every stop of the wheel goes to the OnOptionsSelectChangeListener.
 */
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final WheelView wheel1;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheel1 = addWheel(options.label1, options.cyclic1);
        wheel1.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (mPickerOptions.optionsSelectChangeListener != null) {
                    mPickerOptions.optionsSelectChangeListener.onOptionsSelectChanged(index, 0, 0);
                }
            }
        });
    }

    /**
     * The options of the wheel (shown by toString()); the selected option is kept.
     */
    public void setPicker(List<T> optionsItems) {
        wheel1.setItems(optionsItems);
        wheel1.setCurrentItem(Math.max(0, Math.min(mPickerOptions.option1, optionsItems.size() - 1)));
    }

    /**
     * Turns the wheel to this option, now or once setPicker gives the options.
     */
    public void setSelectOptions(int option1) {
        mPickerOptions.option1 = option1;
        if (option1 < wheel1.getItemsCount()) {
            wheel1.setCurrentItem(option1);
        }
    }

    @Override
    protected void returnData(View submit) {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheel1.getCurrentItem(), 0, 0, submit);
        }
    }
}
