/*
 * Turns changes to the user-visible hint into onVisible and onInvisible callbacks and mirrors the
 * hint in userVisible. By default, becoming visible calls the subclass's loadData. Data is
 * therefore requested each time the hint turns true, not only the first time.
 */
package com.solrato.laolv.base;

public abstract class LazyLoadFragment extends BaseFragment {

    protected boolean userVisible; // 该参数用于表示Fragment当前的可见状态

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back from the superclass after storing it, rather than using the
        // parameter directly.
        if (getUserVisibleHint()) {
            // fragment可见时加载数据
            userVisible = true; // 已经可见啦
            onVisible();  // 请求逻辑放到该方法中
        } else {
            userVisible = false;// 已经不可见啦
            onInvisible();     // 不可见回调，可以做一些关掉页面或者clear的动作
        }
    }
    protected void onVisible() { // 默认加载数据，可以不重写该方法
        loadData();
    }

    protected void onInvisible() {
    }

    protected abstract void loadData(); // Fragment可见时触发数据请求

}
