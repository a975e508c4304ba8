/*
 * Shows an overlay containing a transform_oilcard hint, which one tap anywhere on the overlay
 * dismisses. setPostiton moves the hint vertically so it lines up with a given view on screen.
 */
package com.solrato.laolv.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.oiladd.laolv.R;

import unnamed.AppUtils;

/**
 * @describe 转油卡提示的提示蒙层
 */
public class TrasnfromShadePromptView extends RelativeLayout{
    @BindView(R.id.transform_oilcard)View transform_oilcard;

    public TrasnfromShadePromptView(Context context) {
        super(context);
        initView(context);
    }

    public TrasnfromShadePromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TrasnfromShadePromptView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        // Inflating with this as the root returns this view, so hiding promptView hides the whole
        // overlay.
        final View promptView = inflate(context, R.layout.transform_shade_prompt_view_layout, this);
        ButterKnife.bind(this,promptView);

        promptView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                promptView.setVisibility(GONE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * tipView must already be laid out, or getLocationOnScreen gives zeros. The cast requires
     * transform_oilcard to sit in a RelativeLayout.
     */
    public void setPostiton(View tipView){
        int[] position = new int[2];
        tipView.getLocationOnScreen(position);
        LayoutParams layoutParams = (LayoutParams) transform_oilcard.getLayoutParams();
        // Subtracting the status bar height measures the margin from below the status bar; for
        // example, a view top at 500 px on screen with a 60 px status bar gives a top margin of
        // 440.
        layoutParams.topMargin = position[1] - AppUtils.getStatusBarHeight(transform_oilcard.getContext());
        transform_oilcard.setLayoutParams(layoutParams);
    }
}
