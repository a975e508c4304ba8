/*
 * Passes its constructors through to LinearLayoutManager and adds no behaviour; the one-argument
 * form gives a vertical layout that is not reversed.
 */
package com.solrato.laolv.widget.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 本应用列表统一使用的 LinearLayoutManager（CustomerRecyclerView 及各页面的横、竖列表）。
 */
public class CustomerLinearLayoutManager extends LinearLayoutManager {

    public CustomerLinearLayoutManager(Context context) {
        super(context);
    }

    public CustomerLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
