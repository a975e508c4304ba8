/*
 * Shows a wrapping group of text tags. The view inflates its own layout into itself, sets the
 * spacing once, and then setDatas rebuilds one inflated item per non-blank string. The container
 * is the view itself, so the tags are its direct children.
 */
package com.solrato.laolv.widget.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.solrato.oiladd.laolv.R;

import java.util.List;

import unnamed.AppUtils;

public class HomeStationTagView extends WarpLinearLayout {
    WarpLinearLayout tagContainer;

    public HomeStationTagView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public HomeStationTagView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeStationTagView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        // When inflate gets a root, it returns that root, so tagContainer is this same view, and
        // the cast holds because the class extends WarpLinearLayout.
        tagContainer = (WarpLinearLayout) View.inflate(context, R.layout.home_station_tag_view_layout,this);
        tagContainer.setGrivate(1);
        tagContainer.setIsFull(false);
        // Both gaps go through dp2px, so they scale with screen density: 5 dp horizontally and 7
        // dp vertically.
        tagContainer.setHorizontal_Space(AppUtils.dp2px(5.0F));
        tagContainer.setVertical_Space(AppUtils.dp2px(7.0F));
    }

    /**
     * Clears the old tags first, so repeated calls replace the tags instead of appending. The list
     * and each of its elements must be non-null, because size() and trim() are called on them
     * unchecked.
     */
    public void setDatas(List<String> list){
        tagContainer.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            // Blank or whitespace-only strings are skipped. Example: [" A ", " ", "B"] yields two
            // tags, "A" and "B".
            if(!TextUtils.isEmpty(list.get(i).trim())){
                // With a null parent, layout_ attributes on the item's root are dropped, and
                // addView then gives the item the container's default layout params.
                View itemView = View.inflate(getContext(), R.layout.home_station_tag_item_view,null);
                TextView tv_tag = (TextView) itemView.findViewById(R.id.tv_tag);
                tv_tag.setText(list.get(i).trim());
                tagContainer.addView(itemView);
            }
        }
    }
}
