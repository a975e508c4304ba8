/*
 * Binds each group to a row that holds its title and a nested grid, and gives that grid a fresh
 * adapter built around the group on every bind. Each chip's look is read from its option's checked
 * flag, so a state change shows only after a redraw. Every chip click goes to onGridItemClick,
 * which either hands the option to the external listener or toggles it here and redraws the whole
 * list, depending on multiSelect at the moment of the click.
 */
package com.solrato.laolv.widget.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.laolv.bean.oil.SingleSelectBean;
import com.solrato.laolv.widget.view.MyGridView;
import com.solrato.oiladd.laolv.R;

import java.util.List;

import unnamed.AppUtils;

/**
 * 分组选项：每行一个组名加一格格选项（SingleSelectBean.Bean），勾选状态存在 Bean 的 checked 里。
 * multiSelect 为 true 时（油品页）点一项只回调 GridItemListener，勾选状态由弹窗按选中的名称重设；
 * 为 false 时（筛选页）每项各自勾选 / 取消，由弹窗在确定时读取。
 */
public class SingleSelectGridAdapter extends BaseQuickAdapter<SingleSelectBean, BaseViewHolder> {

    /**
     * Read at click time, not at bind time, so setMultiSelect changes what the next click does
     * without a redraw.
     */
    private boolean multiSelect;
    /**
     * Optional; when null, clicks in multiSelect mode change nothing and report nothing.
     */
    private GridItemListener gridItemListener;

    public SingleSelectGridAdapter(List<SingleSelectBean> data, boolean multiSelect) {
        super(R.layout.single_select_grid_item, data);
        this.multiSelect = multiSelect;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public void setGridItemListener(GridItemListener gridItemListener) {
        this.gridItemListener = gridItemListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SingleSelectBean group) {
        helper.setText(R.id.tv_group_name, group.getName());
        MyGridView gridview = helper.getView(R.id.gridview);
        // A new adapter per bind captures this row's group, so a recycled row view never keeps
        // showing the previous group's options.
        gridview.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // A null option list yields an empty grid, so getView, which reads the list
                // directly, is not reached for that group.
                return group.getList() == null ? 0 : group.getList().size();
            }

            @Override
            public Object getItem(int position) {
                return group.getList().get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = View.inflate(parent.getContext(), R.layout.item_prefer, null);
                }
                TextView tv = (TextView) convertView.findViewById(R.id.tv_prefer);
                final SingleSelectBean.Bean bean = group.getList().get(position);
                tv.setText(bean.getName());
                // Checked options get the theme background and theme text color, and unchecked
                // ones get grey for both.
                tv.setBackgroundResource(bean.isChecked() ? R.drawable.theme_light_corner_20 : R.drawable.grey_f6_solid_corner_20);
                tv.setTextColor(AppUtils.getColor(bean.isChecked() ? R.color.color_theme : R.color.color_grey_66));
                // 复用的 View 带着旧的监听，这里按当前位置的 Bean 重新设置
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        onGridItemClick(group, bean);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                return convertView;
            }
        });
    }

    private void onGridItemClick(SingleSelectBean group, SingleSelectBean.Bean bean) {
        if (multiSelect) {
            if (gridItemListener != null) {
                gridItemListener.onGridItemClick(group.getName(), bean);
            }
        } else {
            // Toggles only this option, so several options in one group may be checked at once;
            // notifyDataSetChanged rebinds every row, which replaces each grid adapter and
            // repaints all chips.
            bean.setChecked(!bean.isChecked());
            notifyDataSetChanged();
        }
    }

    public interface GridItemListener {
        void onGridItemClick(String groupName, SingleSelectBean.Bean bean);
    }
}
