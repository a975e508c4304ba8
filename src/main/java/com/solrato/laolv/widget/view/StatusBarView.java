/*
 * Inflates a single strip whose color comes from XML or from setStatuColor. From KitKat on, the
 * strip is shown at full width and the height given by AppUtils.getStatusBarHeight, making a
 * placeholder under the status bar; on older versions it is GONE and takes no space.
 */
package com.solrato.laolv.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solrato.oiladd.laolv.R;

import unnamed.AppUtils;

/**
 * 状态栏定制View
 */
public class StatusBarView extends LinearLayout {
    private View statusView;

    /**
     * Only this two-argument constructor exists, so the view can be built from XML, or in code
     * with null attrs, which keeps the layout's own color.
     */
    public StatusBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(getContext());

        statusView = inflater.inflate(R.layout.generic_status_layout, this, true)
                .findViewById(R.id.view_status);

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.StatusBarView);

            // Reads the color at styleable index 0, falling back to black when the XML leaves it
            // unset.
            final int barColor = typedArray.getColor(0, Color.BLACK);
            statusView.setBackgroundColor(barColor);

            typedArray.recycle();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusView.setVisibility(View.VISIBLE);
            // The cast needs view_status to sit directly in a LinearLayout, since
            // LinearLayout.LayoutParams is the type asked for.
            LayoutParams params = (LayoutParams) statusView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = AppUtils.getStatusBarHeight(context);
            statusView.setLayoutParams(params);
        } else {
            statusView.setVisibility(View.GONE);
        }
    }

    /**
     *
     * @param color 设置状态栏颜色
     */
    public void setStatuColor(int color){
        // Overrides any color set from XML, on any API level; below KitKat the strip stays hidden
        // anyway.
        statusView.setBackgroundColor(color);
    }
}
