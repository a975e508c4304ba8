/*
 * Runs a two-step overlay: the first shade panel shows until it is tapped, then the second shade
 * panel shows. Tapping the second panel hides the whole inflated overlay, makes the status bar
 * transparent through StatusBarHelper, and notifies the PromptEndListener. The listener may be set
 * at any time before that last tap.
 */
package com.solrato.laolv.widget.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.oiladd.laolv.R;

import unnamed.StatusBarHelper;

/**
 * @describe 路线说明提示的提示蒙层
 */
public class RouteShadePromptView extends RelativeLayout{
    @BindView(R.id.rl_shade1)View rl_shade1;
    @BindView(R.id.route_area)View route_area;
    @BindView(R.id.rl_shade2)View rl_shade2;
    @BindView(R.id.route_brand)View route_brand;


    public RouteShadePromptView(Context context) {
        super(context);
        initView(context);
    }

    public RouteShadePromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RouteShadePromptView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        // Inflating with this as the root returns this view itself, so hiding shadeView later
        // hides the whole prompt.
        final View shadeView = inflate(context, R.layout.route_shade_prompt_view_layout, this);
        ButterKnife.bind(this,shadeView);
        // rl_shade2 is hidden at start, whatever the layout says.
        rl_shade2.setVisibility(GONE);

        // The first tap swaps panels rather than closing, so the prompt always passes through the
        // second panel before it ends.
        rl_shade1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                rl_shade1.setVisibility(GONE);
                rl_shade2.setVisibility(VISIBLE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

       rl_shade2.setOnClickListener(new OnClickListener() {
           @Override
           public void onClick(View view) {
               NBSActionInstrumentation.onClickEventEnter(view, this);
               shadeView.setVisibility(GONE);
               // The context is cast to Activity, so this view must be created with an Activity
               // context or the tap throws ClassCastException.
               StatusBarHelper.setTransparentStatusBar((Activity)getContext());
               if(listener!=null){
                   listener.onPromptEnd();
               }
               NBSActionInstrumentation.onClickEventExit();
           }
       });
    }

    public interface PromptEndListener{
        void onPromptEnd();
    }

    /**
     * When this is null, the prompt still closes and changes the status bar, but nobody is
     * notified.
     */
    private PromptEndListener listener;
    public void setPromptEndListner(PromptEndListener promptEndListener){
        listener = promptEndListener;
    }
}
