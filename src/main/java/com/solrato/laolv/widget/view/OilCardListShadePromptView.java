/*
 * Shows a one-tap guide overlay for the oil card list. Binding wires a click on rl_oilcard_guid to
 * onClick, and that handler resets the status bar, stores false under its ConfigPrefs key and
 * hides the overlay. No field is bound, only that click.
 */
package com.solrato.laolv.widget.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.solrato.oiladd.laolv.R;

import unnamed.ConfigPrefs;
import unnamed.StatusBarHelper;

@NBSInstrumented
public class OilCardListShadePromptView extends LinearLayout {


    public OilCardListShadePromptView(Context context) {
        super(context);
        initView(context);
    }

    public OilCardListShadePromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OilCardListShadePromptView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        View view = inflate(context, R.layout.oilcard_list_shade_prompt_view_layout, this);
        // This bind call is the only thing that attaches the onClick handler, so without it taps
        // on rl_oilcard_guid do nothing.
        ButterKnife.bind(this, view);
    }

    @OnClick(R.id.rl_oilcard_guid)
    public void onClick(View view){
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The view must be created with an Activity as its context, or this cast throws before the
        // flag is stored.
        StatusBarHelper.resetStatusBar((Activity) getContext());
        // The flag is stored before the view hides, so it is already false once the overlay
        // disappears.
        ConfigPrefs.getInstance().putBoolean("oil_card_list_guid_prompt",false);
        setVisibility(GONE);
        NBSActionInstrumentation.onClickEventExit();
    }
}
