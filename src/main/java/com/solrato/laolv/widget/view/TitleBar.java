/*
 * Fills a Toolbar with its own inflated layout: a left icon and text, a title, a right icon and
 * text, an extra right drawable, a point text and an underline. Each of these is configured from
 * TitleBarAttribute values given in XML. When a left drawable is given, tapping the left area
 * hides the keyboard and closes the hosting Activity. Without attrs, no configuration runs and the
 * children keep their layout defaults. Setters and getters let callers change text, images,
 * background, visibility and click handlers afterwards.
 */
package com.solrato.laolv.widget.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.oiladd.laolv.R;

import unnamed.AppUtils;
import unnamed.ViewClickListener;

public class TitleBar extends Toolbar {
    private View toolbarContainer;

    private ViewGroup leftContainer;
    private ImageView leftIcon;
    private TextView leftText;

    private TextView titleText;

    private ViewGroup rightContainer;
    private ImageView rightIcon;
    private ImageView rightDrawableIcon;
    private TextView rightText;

    private View underline;

    private TextView pointText;

    /**
     * Both shorter constructors chain to the three-argument one, so initAttributes runs exactly
     * once per instance.
     */
    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        // Inflated without a parent and added as a horizontally centered child at the end, after
        // all fields are found and configured.
        View rootView = View.inflate(getContext(), R.layout.generic_toolbar_bg, null);

        toolbarContainer = rootView.findViewById(R.id.ll_toolbar);
        leftContainer = (ViewGroup) rootView.findViewById(R.id.ll_toolbar_left);
        leftIcon = (ImageView) rootView.findViewById(R.id.iv_toolbar_left);
        leftText = (TextView) rootView.findViewById(R.id.tv_toolbar_left);
        titleText = (TextView) rootView.findViewById(R.id.tv_toolbar_title);
        rightContainer = (ViewGroup) rootView.findViewById(R.id.ll_toolbar_right);
        rightIcon = (ImageView) rootView.findViewById(R.id.iv_toolbar_right);
        rightText = (TextView) rootView.findViewById(R.id.tv_toolbar_right);
        rightDrawableIcon = (ImageView) rootView.findViewById(R.id.iv_toolbar_right_drawble);
        pointText = (TextView)rootView.findViewById(R.id.tv_toolbar_point);
        underline = rootView.findViewById(R.id.view_underline);

        // All XML-driven setup sits inside this check; code-built instances with null attrs skip
        // it.
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TitleBarAttribute);

            // Values are read by styleable index; the defaults are a white bar, a black title, a
            // visible underline and no system-window fitting.
            final int barColor = typedArray.getColor(2, Color.WHITE);
            final boolean barFitsSystemWindows = typedArray.getBoolean(4, false);

            final String titleStr = typedArray.getString(8);
            final int titleColor = typedArray.getColor(3, Color.BLACK);
            final Drawable leftDrawable = typedArray.getDrawable(5);
            typedArray.getDrawable(6);
            final String leftTextStr = typedArray.getString(7);
            final Drawable rightDrawable = typedArray.getDrawable(10);
            final String rightTextStr = typedArray.getString(11);
            final Drawable rightRoundDrawable = typedArray.getDrawable(12);
            final int rightTextColor = typedArray.getColor(9, getContext().getResources().getColor(R.color.textcolor_white_press));
            final boolean underlineVisible = typedArray.getBoolean(1, true);

            // Every value is read before recycle, because a recycled TypedArray must not be read
            // again.
            typedArray.recycle();

            toolbarContainer.setBackgroundColor(barColor);

            titleText.setText(titleStr);
            titleText.setTextColor(titleColor);

            // The back handler is installed only when a left drawable is given; left text alone
            // gets no click handling here.
            if (leftDrawable == null) {
                leftIcon.setVisibility(View.GONE);
            } else {
                leftIcon.setImageDrawable(leftDrawable);
                leftIcon.setVisibility(View.VISIBLE);
                // The handler sits on leftContainer, so a tap anywhere in the left area, including
                // the left text, triggers it.
                setLeftClickListner(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        /* 隐藏软键盘 */
                        AppUtils.hideKeyboard(getContext(), leftContainer);
                        // BaseActivity hosts close through finishActivity; any other context is
                        // cast to Activity, which throws if the context is not one.
                        if (getContext() instanceof BaseActivity) {
                            ((BaseActivity) getContext()).finishActivity();
                        } else {
                            ((Activity) getContext()).finish();
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }

            // TextUtils.isEmpty treats both null and "" as empty, so either hides the left text.
            if(TextUtils.isEmpty(leftTextStr)){
                leftText.setVisibility(View.GONE);
            }else{
                leftText.setVisibility(VISIBLE);
                leftText.setText(leftTextStr);
            }

            if (rightDrawable == null) {
                rightIcon.setVisibility(View.GONE);
            } else {
                rightIcon.setImageDrawable(rightDrawable);
                rightIcon.setVisibility(View.VISIBLE);
            }

            if(TextUtils.isEmpty(rightTextStr)){
                rightText.setVisibility(View.GONE);
            }else{
                rightText.setText(rightTextStr);
                // The right text color is applied only when right text exists.
                rightText.setTextColor(rightTextColor);
                rightText.setVisibility(VISIBLE);
            }

            if(rightRoundDrawable == null){
                rightDrawableIcon.setVisibility(GONE);
            }else{
                rightDrawableIcon.setImageDrawable(rightRoundDrawable);
                rightDrawableIcon.setVisibility(VISIBLE);
            }

            underline.setVisibility(underlineVisible?View.VISIBLE:View.GONE);

            // This only switches fitting on; false leaves the Toolbar's existing setting
            // untouched.
            if (barFitsSystemWindows) {
                setFitsSystemWindows(true);
            }
        }

        addView(rootView, new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
    }

    /**
     * The int is a string resource id resolved through AppUtils.getString, unlike the CharSequence
     * overload below.
     */
    public void setTitleText(int titleText) {
        this.titleText.setText(AppUtils.getString(titleText));
    }

    public void setTitleText(CharSequence titleText) {
        this.titleText.setText(titleText);
    }

    public TextView getTitleView() {
        return titleText;
    }

    public TextView getRightText() {
        return rightText;
    }

    /**
     * An id of 0 hides the icon; any other id shows it.
     */
    public void setLeftImage(int id) {
        if (leftIcon != null) {
            leftIcon.setImageResource(id);
            leftIcon.setVisibility(id == 0 ? View.GONE : View.VISIBLE);
        }
    }

    public void setRightImage(int id) {
        if (rightIcon != null) {
            rightIcon.setImageResource(id);
            rightIcon.setVisibility(id == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The value goes straight to setBackgroundColor, so it must be a color value, not a resource
     * id.
     */
    public void setBg(int id) {
        toolbarContainer.setBackgroundColor(id);
    }

    public void setRightDrawableVisible(boolean visible){
        rightDrawableIcon.setVisibility(visible?VISIBLE:GONE);
    }

    public void setRightIconVisible(boolean visible){
        if(rightIcon!=null){
            rightIcon.setVisibility(visible?GONE:VISIBLE);
        }
    }

    /**
     * Replaces any earlier title listener, including one set by setTitleDoubleClickListner.
     */
    public void setTitleClickListner(OnClickListener onClickListener){
        if(titleText!=null){
            titleText.setOnClickListener(onClickListener);
        }
    }

    /**
     * Only ViewClickListener's single-click callback forwards to the given listener; its
     * double-click callback does nothing.
     */
    public void setTitleDoubleClickListner(final OnClickListener onClickListener){
        if(titleText!=null){
            titleText.setOnClickListener(new ViewClickListener() {
                @Override
                public void onSingleClick(View v) {
                    onClickListener.onClick(v);
                }

                @Override
                public void onDoubleClick(View v) {

                }
            });
        }
    }

    /**
     * Replaces the back handler installed from XML, so the default keyboard hiding and Activity
     * finishing no longer run.
     */
    public void setLeftClickListner(OnClickListener onClickListener){
        if(leftContainer!=null) {
            leftContainer.setOnClickListener(onClickListener);
        }
    }

    /**
     * The listener goes on the right container, covering the right icon, text and extra drawable
     * alike.
     */
    public void setRightClickListner(OnClickListener onClickListener){
        if(rightContainer!=null){
            rightContainer.setOnClickListener(onClickListener);
        }
    }

    public void setUnderlineVisible(boolean visible){
        underline.setVisibility(visible?View.VISIBLE:GONE);
    }

    /**
     * Exposed so callers can set and show the point text; this class never changes it after
     * inflation.
     */
    public TextView getPoint() {
        return pointText;
    }

}
