/*
 * Replacement for com.zhy.view.flowlayout.TagAdapter of the zhy FlowLayout library, which no
 * registry serves: the source of the tags a TagFlowLayout shows, one view per item.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(List<T> datas) {
        this.mTagDatas = datas;
    }

    /**
     * Number of tags; the list given to the constructor unless overridden.
     */
    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /**
     * A new view for the tag at position; the layout calls it for every tag whenever it is
     * (re)filled.
     */
    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * Makes the TagFlowLayout showing this adapter build all its tag views again.
     */
    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.mOnDataChangedListener = listener;
    }

    interface OnDataChangedListener {
        void onChanged();
    }
}
