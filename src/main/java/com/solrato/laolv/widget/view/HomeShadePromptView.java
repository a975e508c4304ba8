/*
 * Runs a six-panel tap-through guide laid over the screen. After inflation and binding, one shared
 * listener goes on all six step panels. Each tap hides the tapped panel and shows the next one,
 * and a tap on the sixth hides this whole overlay. Any tap also stores false under one ConfigPrefs
 * key, while showStep4 only reveals the separate view_step4.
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

import unnamed.ConfigPrefs;

public class HomeShadePromptView extends RelativeLayout {
    @BindView(R.id.rl_step1)
    View rl_step1;
    @BindView(R.id.rl_step2)
    View rl_step2;
    @BindView(R.id.rl_step3)
    View rl_step3;
    @BindView(R.id.rl_step4)
    View rl_step4;
    @BindView(R.id.rl_step5)
    View rl_step5;
    @BindView(R.id.rl_step6)
    View rl_step6;

    public HomeShadePromptView(Context context) {
        super(context);
        initView(context);
    }

    public HomeShadePromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeShadePromptView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        View view = inflate(context, R.layout.home_shade_prompt_view_layout, this);
        // Binding fills the six step fields, so it has to run before the listener calls below,
        // which would otherwise hit null fields.
        ButterKnife.bind(this, view);

        // clickListener is already non-null here, because instance field initializers run as soon
        // as super() returns, before the constructor body calls initView.
        rl_step1.setOnClickListener(clickListener);
        rl_step2.setOnClickListener(clickListener);
        rl_step3.setOnClickListener(clickListener);
        rl_step4.setOnClickListener(clickListener);
        rl_step5.setOnClickListener(clickListener);
        rl_step6.setOnClickListener(clickListener);
    }

    /**
     * Finds view_step4 by id on each call rather than through a bound field, and changes neither
     * the step panels nor the stored flag.
     */
    public void showStep4(){
        findViewById(R.id.view_step4).setVisibility(VISIBLE);
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // This is written on the very first tap, not only when the guide finishes, so a user
            // who stops after step 1 has still stored false.
            ConfigPrefs.getInstance().putBoolean("home_oil_guid_prompt_542",false);
            // Example: a tap on rl_step3 hides it and shows rl_step4, so the chain only moves
            // forward.
            switch (v.getId()){
                case R.id.rl_step1:
                    rl_step1.setVisibility(GONE);
                    rl_step2.setVisibility(VISIBLE);
                    break;
                case R.id.rl_step2:
                    rl_step2.setVisibility(GONE);
                    rl_step3.setVisibility(VISIBLE);
                    break;
                case R.id.rl_step3:
                    rl_step3.setVisibility(GONE);
                    rl_step4.setVisibility(VISIBLE);
                    break;
                case R.id.rl_step4:
                    rl_step4.setVisibility(GONE);
                    rl_step5.setVisibility(VISIBLE);
                    break;
                case R.id.rl_step5:
                    rl_step5.setVisibility(GONE);
                    rl_step6.setVisibility(VISIBLE);
                    break;
                case R.id.rl_step6:
                    // Hides the overlay itself, not rl_step6, so the last panel is still visible
                    // inside a hidden parent.
                    setVisibility(GONE);
                    break;
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };
}
