/*
 * Shows favourite routes as list rows, loading each route image and filling in its text fields. It
 * also keeps a checked flag on each data bean for a selection mode. In mode 0 each row shows a
 * check indicator that reflects its bean's flag; any other mode hides the indicator. Every change
 * to the mode or to the check flags triggers a full notifyDataSetChanged. Callers read the current
 * selection back as favourite ids through getCheckedIds.
 */
package com.solrato.laolv.ui.person.activity.collect;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrato.laolv.bean.person.RouteCollectBean;
import com.solrato.laolv.widget.view.RoundImageView;
import com.solrato.oiladd.laolv.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader;

public class RouteCollectAdapter extends BaseQuickAdapter<RouteCollectBean.DataBean, BaseViewHolder> {

    private Activity activity;
    /**
     * 0 means selection mode and 1 means normal mode. Any value other than 0 behaves like normal
     * mode.
     */
    private int mode = 1;

    public RouteCollectAdapter(Activity activity, List<RouteCollectBean.DataBean> dataList) {
        super(R.layout.item_route_collect, dataList);
        this.activity = activity;
    }

    @Override
    public void convert(final BaseViewHolder helper, RouteCollectBean.DataBean item) {
        bindRouteItem(helper, item);
    }

    protected void bindRouteItem(BaseViewHolder helper, RouteCollectBean.DataBean item) {
        RoundImageView ivRoute = helper.getView(R.id.iv_route);

        ImageLoader.load(activity, ivRoute,
                R.drawable.imageloader_placeholder,
                R.drawable.route_collect_error,
                item.getImageUrl());

        // Place holds comma-separated names that are shown as a chain; for example, "A,B,C" is
        // displayed as "A → B → C".
        helper.setText(R.id.tv_route_line, item.getPlace().replace(",", " → "));
        helper.setText(R.id.tv_time, item.getTakeTime());
        helper.setText(R.id.tv_distance, item.getDistance());
        helper.setText(R.id.tv_oil_type, item.getSkuName());
        helper.setText(R.id.tv_station_num, item.getStationCount() + "个加油站");
        if (mode == 0) {
            helper.setVisible(R.id.iv_check_station, true)
                    .getView(R.id.iv_check_station).setSelected(item.isChecked());
        } else {
            // With this adapter library, setGone with false sets the indicator to GONE, so the row
            // collapses the space it would take.
            helper.setGone(R.id.iv_check_station, false);
        }
    }

    /**
     * 切换选中状态
     */
    public void toggleChecked(RouteCollectBean.DataBean item) {
        item.setChecked(!item.isChecked());
        notifyDataSetChanged();
    }

    /**
     * 切换所有item的选中状态
     *
     * @return selected true:全选 false:全不选
     */
    public boolean toggleSelectAll() {
        // The scan stops at the first unchecked item, so selected ends true only when every item
        // is checked. In that case all items are cleared; otherwise all are checked. On an empty
        // list selected stays false, so the method returns true.
        boolean selected = false;
        for (RouteCollectBean.DataBean item : getData()) {
            selected = item.isChecked();
            if (!selected) break;
        }
        return setAllChecked(!selected);
    }

    /**
     * Returns the value it applied, so the caller can mirror it in an all-selected indicator.
     */
    public boolean setAllChecked(boolean selected) {
        for (RouteCollectBean.DataBean item : getData()) {
            item.setChecked(selected);
        }
        notifyDataSetChanged();
        return selected;
    }

    /**
     * 获取被选中的favoriteId列表
     */
    public List<String> getCheckedIds() {
        List<String> checkedIds = new ArrayList<>();
        for (RouteCollectBean.DataBean item : getData()) {
            if (item.isChecked()) {
                // Ids are favourite ids converted to strings, in list order.
                checkedIds.add(String.valueOf(item.getFavoriteId()));
            }
        }
        return checkedIds;
    }

    /**
     * mode 0 选择模式（显示checkbox） 1 正常模式（隐藏checkbox）
     */
    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    public int getMode() {
        return mode;
    }

}
