/*
 * Shows a four-step prompt overlay in which only one step layout is visible at a time. Tapping a
 * step hides it and reveals the next one; tapping the last step hides the whole view and makes the
 * hosting activity's status bar transparent. Every constructor inflates and binds through
 * initView, so layout_steps is filled before any click can arrive.
 */
package com.solrato.laolv.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrato.laolv.base.BaseActivity;
import com.solrato.oiladd.laolv.R;

import java.util.List;

import unnamed.ConfigPrefs;
import unnamed.StatusBarHelper;

public class OneKeyShadePromptView extends RelativeLayout {

    /**
     * The list order is step0 to step3, and onStepClick indexes it 0 to 3, so this order must
     * match the step sequence.
     */
    @BindViews({
            R.id.layout_step0, R.id.layout_step1, R.id.layout_step2, R.id.layout_step3})
    List<View> layout_steps;

    public OneKeyShadePromptView(Context context) {
        super(context);
        initView(context);
    }

    public OneKeyShadePromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OneKeyShadePromptView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = inflate(context, R.layout.onekey_shade_prompt_view_layout, this);
        ButterKnife.bind(this, view);

        // Starts with only step 0 shown and steps 1 to 3 gone.
        for (int i = 0; i < layout_steps.size(); i++) {
            layout_steps.get(i).setVisibility(i==0 ? VISIBLE : GONE);
        }
    }

    @OnClick({R.id.layout_step0, R.id.layout_step1,R.id.layout_step2,R.id.layout_step3})
    void onStepClick(View view){
        // Runs on every tap, including the first one, so the flag turns false as soon as the user
        // touches any step.
        ConfigPrefs.getInstance().putBoolean("route_onekey_prompt", false);
        if(view.getId() == R.id.layout_step0) {
            layout_steps.get(0).setVisibility(GONE);
            layout_steps.get(1).setVisibility(VISIBLE);
        } else if(view.getId() == R.id.layout_step1) {
            layout_steps.get(1).setVisibility(GONE);
            layout_steps.get(2).setVisibility(VISIBLE);
        } else if(view.getId() == R.id.layout_step2) {
            layout_steps.get(2).setVisibility(GONE);
            layout_steps.get(3).setVisibility(VISIBLE);
        } else {
            // step3
            setVisibility(GONE);
            // The view's context must be a BaseActivity, or this cast throws ClassCastException.
            StatusBarHelper.setTransparent((BaseActivity) getContext());
        }
    }
}
