/*
 * Horizontal row made of a left icon and text, a point marker, a right icon and text, and an
 * arrow, inflated from one layout. Every part is configured from GroupTextViewAttribute values in
 * init. After construction, the setters change the two texts and the point's visibility, and the
 * getters expose both text views for further styling.
 */
package com.solrato.laolv.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrato.oiladd.laolv.R;

import unnamed.AppUtils;

public class GroupTextView extends LinearLayout {

    private ImageView iconLeft;
    private TextView textLeft;
    private View pointView;
    private ImageView iconRight;
    private TextView textRight;
    private ImageView rightArrow;

    public GroupTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        setOrientation(LinearLayout.HORIZONTAL);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.group_textview, this, true);
        iconLeft = (ImageView) view.findViewById(R.id.iv_icon_left);
        textLeft = (TextView) view.findViewById(R.id.tv_left);
        pointView = view.findViewById(R.id.view_point);
        iconRight = (ImageView) view.findViewById(R.id.iv_icon_right);
        textRight = (TextView) view.findViewById(R.id.tv_right);
        rightArrow = (ImageView) view.findViewById(R.id.iv_right);

        if (attrs != null) {
            // Values are read by index: 0 left icon, 1 icon right margin, 2 icon size, 3 to 6 left
            // text, bold, colour and size, 7 to 11 the right-side equivalents, 12 arrow and 13
            // point.
            TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs,
                    R.styleable.GroupTextViewAttribute);
            Drawable leftIcon = typedArray
                    .getDrawable(0);
            // Default icon size is AppUtils.dp2px(20) and the default margin is
            // AppUtils.dp2px(10). The text-size fallback of 15 is read as raw pixels, not scaled.
            float leftImgSize = typedArray
                    .getDimension(2, AppUtils.dp2px(20));
            float marginRight = typedArray
                    .getDimension(1, AppUtils.dp2px(10));
            String leftText = typedArray
                    .getString(3);
            int leftTextColor = typedArray
                    .getColor(5,
                            Color.BLACK);
            int leftTextSize = typedArray
                    .getDimensionPixelSize(6,15);
            boolean leftTextBold = typedArray
                    .getBoolean(4, false);
            Drawable rightIcon = typedArray
                    .getDrawable(7);
            String rightText = typedArray
                    .getString(8);
            int rightTextColor = typedArray
                    .getColor(10,
                            Color.BLACK);
            int rightTextSize = typedArray
                    .getDimensionPixelSize(11,15);
            boolean rightTextBold = typedArray
                    .getBoolean(9, false);
            boolean isShowRightIcon = typedArray
                    .getBoolean(12, false);
            boolean isShowPointView = typedArray
                    .getBoolean(13, false);
            // All values are read before recycling, because the TypedArray must not be used after
            // this call.
            typedArray.recycle();
            // A missing icon is hidden entirely, so the text moves to the start of the row. A
            // present icon is made square at leftImgSize, and only its right margin is set. The
            // cast requires the icon's parent in the layout to be a LinearLayout.
            if (leftIcon == null) {
                iconLeft.setVisibility(View.GONE);
            } else {
                iconLeft.setVisibility(View.VISIBLE);
                iconLeft.setImageDrawable(leftIcon);
                LayoutParams layoutParams = (LayoutParams) iconLeft.getLayoutParams();
                layoutParams.height = layoutParams.width = (int) leftImgSize;
                layoutParams.setMargins(0, 0, (int) marginRight, 0);
                iconLeft.setLayoutParams(layoutParams);
            }
            textLeft.setText(leftText);
            textLeft.setTextColor(leftTextColor);
            // Pixel units are used because getDimensionPixelSize already converted the value. The
            // default unit would scale it a second time.
            textLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
            // defaultFromStyle replaces any font family from the layout with the default face in
            // the chosen style.
            textLeft.setTypeface(Typeface.defaultFromStyle(leftTextBold ? Typeface.BOLD : Typeface.NORMAL));

            // Unlike the left icon, the right icon keeps the size and margins from the layout.
            if (rightIcon == null) {
                iconRight.setVisibility(View.GONE);
            } else {
                iconRight.setVisibility(View.VISIBLE);
                iconRight.setImageDrawable(rightIcon);
            }
            textRight.setText(rightText);
            textRight.setTextColor(rightTextColor);
            textRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
            textRight.setTypeface(Typeface.defaultFromStyle(rightTextBold ? Typeface.BOLD : Typeface.NORMAL));
            // The arrow and the point both default to hidden when their attribute is absent.
            rightArrow.setVisibility(isShowRightIcon ? View.VISIBLE : View.GONE);
            pointView.setVisibility(isShowPointView ? View.VISIBLE : View.GONE);
        }
    }

    public void setPointVisible(boolean visible) {
        pointView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean isPointVisible() {
        return pointView.getVisibility() == View.VISIBLE;
    }

    /**
     * Sets the left label.
     */
    public void setkey(CharSequence text) {
        textLeft.setText(text);
    }

    /**
     * Sets the right-hand value text.
     */
    public void setValue(CharSequence text) {
        textRight.setText(text);
    }

    public TextView getTextLeft() {
        return textLeft;
    }

    public TextView getTextRight() {
        return textRight;
    }
}
