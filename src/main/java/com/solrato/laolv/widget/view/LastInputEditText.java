/*
 * Keeps the caret at the end of the text. After construction and on every selection change, the
 * selection moves to the end. The one exception is an enabled, focused field whose new selection
 * doesn't start at 0; there it collapses to selEnd.
 */
package com.solrato.laolv.widget.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.umeng.umcrash.R;

public class LastInputEditText extends android.support.v7.widget.AppCompatEditText {
    public LastInputEditText(Context context, AttributeSet attrs, int def) {
        super(context, attrs, def);
        // Text from XML attributes is already set by the super constructor, so the caret starts
        // after it.
        setSelection(this.getText().length());
    }

    public LastInputEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    public LastInputEditText(Context context) {
        this(context, null);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        try {
            if (isEnabled() && hasFocus() && hasFocusable()) {
                // 光标在开头时移至文字末尾,否则移至选择结尾
                if (selStart == 0) {
                    setSelection(this.getText().length());
                } else {
                    setSelection(selEnd);
                }
            } else {
                setSelection(this.getText().length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
