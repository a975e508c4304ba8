/*
 * Shows a dismissible horizontal hint bar. Its layout is inflated into the view, the initial hint
 * text comes from the OilCarPrompt styleable, and the close control hides the whole bar.
 * setPrompHint replaces the text later.
 */
package com.solrato.laolv.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.oiladd.laolv.R;


public class OilCardPromptView extends LinearLayout{
    private TextView hintView;
    private View closeView;

    /**
     * The only constructor, so the bar can come from XML or from code that passes a null attrs.
     */
    public OilCardPromptView(Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }


    private void initView(AttributeSet attrs) {
        setOrientation(LinearLayout.HORIZONTAL);
        // With attachToRoot true, inflate returns this view, so root is the bar itself and not the
        // layout's top child.
        final View root = LayoutInflater.from(getContext()).inflate(R.layout.oil_card_prompt_layout, this, true);
        hintView = (TextView) root.findViewById(R.id.tv_hint);
        closeView = root.findViewById(R.id.ll_close);

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.OilCarPrompt);
            // Reads the first attribute of the OilCarPrompt styleable, and this is null when the
            // attribute isn't set.
            String text = typedArray.getString(0);

            // The string is already copied out, so recycling before it is used is fine, and the
            // TypedArray must not be read after this.
            typedArray.recycle();

            // With no text or an empty one, the hint keeps the default that the inflated layout
            // gives it.
            if (!TextUtils.isEmpty(text)) {
                hintView.setText(text);
            }
        }

        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Hides the whole bar, and nothing in this class shows it again.
                root.setVisibility(GONE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Unlike the attribute path, there is no empty check here, so an empty string clears the hint
     * instead of keeping the default.
     */
    public void setPrompHint(String hint){
        this.hintView.setText(hint);
    }
}
