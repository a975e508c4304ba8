/*
 * Text view that applies the typeface from AppUtils.getDigitTypeface in every constructor, so the
 * font holds whether the view is built in code or inflated from XML.
 */
package com.solrato.laolv.widget.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;

import unnamed.AppUtils;

public class CusFontTextView extends AppCompatTextView {

    public CusFontTextView(Context context) {
        super(context);
        setTextViewTypeface(context);
    }

    public CusFontTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setTextViewTypeface(context);
    }

    public CusFontTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTextViewTypeface(context);
    }

    private void setTextViewTypeface(Context paramContext) {
        Typeface CuTypeface = AppUtils.getDigitTypeface(paramContext);
        // When no typeface is available the view keeps the one it got from its attributes or
        // theme.
        if (CuTypeface != null)
            setTypeface(CuTypeface);
    }

    public void setBold(boolean isBold) {
        // Bold is synthesized on the paint instead of switching typeface, so the custom digit font
        // set in the constructor is kept.
        TextPaint tp = this.getPaint();
        tp.setFakeBoldText(isBold);
    }

}
