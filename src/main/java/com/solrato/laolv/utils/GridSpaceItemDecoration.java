/*
 * Sets per-item offsets in a RecyclerView grid so there are gaps between columns and between rows,
 * with nothing added on the outer edges.
 */
package com.solrato.laolv.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的间距：列与列之间 horizontalSpace，行与行之间 verticalSpace，四周不留边。
 * 每列分到的左右偏移之和相同，所以各列宽度一致。
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;        //列数
    private int horizontalSpace;  //列间距 px
    private int verticalSpace;    //行间距 px

    public GridSpaceItemDecoration(int spanCount, int horizontalSpace, int verticalSpace) {
        this.spanCount = spanCount;
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION is returned for a view that has no adapter position, for example while it is
        // being removed; its offsets are left unchanged.
        if (position == RecyclerView.NO_POSITION) return;
        int column = position % spanCount;
        // 例如 2 列、间距 10：第 0 列左 0 右 5，第 1 列左 5 右 0
        outRect.left = column * horizontalSpace / spanCount;
        // Another trace, with 3 columns and space 9: column 0 gets 0 left and 6 right, column 1
        // gets 3 and 3, and column 2 gets 6 and 0.
        outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount;
        // Column and row come from the position alone, so this assumes every item takes one span;
        // each item from the second row on gets the row gap above it.
        outRect.top = position >= spanCount ? verticalSpace : 0;
    }
}
