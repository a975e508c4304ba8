/*
 * Bottom menu bar that inflates three menu items and keeps exactly one of them selected by
 * toggling each view's selected state. currentIndex starts at -1, meaning nothing is selected yet.
 */
package com.solrato.laolv.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.solrato.oiladd.laolv.R;

public class CustomBottomLayout extends LinearLayout {

    private int currentIndex;
    private View[] menuItems;

    public CustomBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        menuItems = new View[3];
        currentIndex = -1;
        View view = LayoutInflater.from(context).inflate(R.layout.ui_bottom_menu, this);
        menuItems[0] = view.findViewById(R.id.menu_home);
        menuItems[1] = view.findViewById(R.id.iv_menu_card);
        menuItems[2] = view.findViewById(R.id.menu_station);
    }

    /**
     * One listener is attached to all three items. It receives the clicked view, so it can tell
     * them apart.
     */
    public void setOnBottomClickListener(OnClickListener listener) {
        menuItems[0].setOnClickListener(listener);
        menuItems[1].setOnClickListener(listener);
        menuItems[2].setOnClickListener(listener);
    }

    /**
     * Clears the previous item before selecting the new one, so only one item is selected at a
     * time. The -1 check skips clearing on the first call. The index must be 0, 1 or 2.
     */
    public void setCurrentIndex(int currentIndex) {
        if (this.currentIndex != -1) {
            menuItems[this.currentIndex].setSelected(false);
        }
        menuItems[currentIndex].setSelected(true);
        this.currentIndex = currentIndex;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Returns the same field as getCurrentIndex.
     */
    public int getSelectedIndex() {
        return currentIndex;
    }
}
