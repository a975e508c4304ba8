package com.solrato.laolv.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrato.oiladd.laolv.R;

import unnamed.AppCache;
import unnamed.AppUtils;

/**
 * Guide overlay whose "know" button is placed just below a given tab.
 */
public class OilCardDetailShadePromptView extends RelativeLayout{

    @BindView(R.id.rl_oilcard_guid)
    View rl_oilcard_guid;

    @BindView(R.id.iv_oilcard_know)
    View iv_oilcard_know;
    public OilCardDetailShadePromptView(Context context) {
        super(context);
        initView(context);
    }

    public OilCardDetailShadePromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OilCardDetailShadePromptView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        View view = inflate(context, R.layout.oilcard_detail_shade_prompt_view_layout, this);
        ButterKnife.bind(this, view);
    }

    /**
     * Positions the button after the tab has been laid out. Posting to the tab waits for its
     * height and screen position to be valid.
     */
    public void alignKnowButton(View currentTabView){

        currentTabView.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                currentTabView.getLocationOnScreen(location);
                // Example: tab top at 300px, height 120px, and 10dp = 30px at density 3. That
                // gives 450, less the screenWidth term. Screen coordinates are used as the margin,
                // so this lines up only while the overlay's top sits at the top of the screen.
                int y = (int) (location[1] + currentTabView.getHeight() + AppUtils.dp2px(10.0F) - AppCache.screenWidth * 0.84);

                // This cast requires iv_oilcard_know's parent to be a RelativeLayout.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams )iv_oilcard_know.getLayoutParams();
                params.topMargin = y;
                iv_oilcard_know.setLayoutParams(params);
            }
        });
    }
}
