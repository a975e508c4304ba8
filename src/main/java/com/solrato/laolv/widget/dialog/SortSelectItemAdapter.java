/*
 * Lists sort options and marks the one row whose data index equals selectedPosition with selected
 * text and a check icon; setSelectedPosition moves the mark.
 */
package com.solrato.laolv.widget.dialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrato.laolv.bean.oil.OilStationMenu;
import com.solrato.oiladd.laolv.R;

import java.util.List;

/**
 * 排序选项列表：每行一个排序名称，选中的一行文字选中态并显示勾。
 */
public class SortSelectItemAdapter extends BaseQuickAdapter<OilStationMenu.SortListBean, BaseViewHolder> {

    /**
     * 选中行的数据下标
     */
    private int selectedPosition;

    public SortSelectItemAdapter(List<OilStationMenu.SortListBean> data, int selectedPosition) {
        super(R.layout.single_item_layout, data);
        this.selectedPosition = selectedPosition;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // 旧的和新的选中行都要重画
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, OilStationMenu.SortListBean item) {
        helper.setText(R.id.name, item.getSortName());
        // Layout position counts header rows, so the header count is subtracted before comparing
        // with the data index: with one header, layout position 3 is data index 2. A
        // selectedPosition outside the data range marks no row.
        boolean checked = selectedPosition == helper.getLayoutPosition() - getHeaderLayoutCount();
        helper.getView(R.id.name).setSelected(checked);
        helper.setVisible(R.id.divider, true);
        helper.setVisible(R.id.iv_check, checked);
    }
}
