/*
 * Adapts a list of strings to single_item_layout rows and highlights the one row at
 * selectedPosition. Style 0 marks the selection with a white background against divider-colored
 * rows and hides dividers. Any other style, such as STYLE_WITHOUT_BG, keeps the background, shows
 * dividers and shows a check icon on the selected row.
 */
package com.solrato.laolv.widget.view;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrato.laolv.base.App;
import com.solrato.oiladd.laolv.R;

import java.util.List;

public class SingleItemAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public final static int STYLE_WITHOUT_BG = 1;

    /**
     * -1 matches no layout position, so nothing is highlighted.
     */
    private int selectedPosition = -1;
    private int style = 0;
    public SingleItemAdapter(List<String> data,int style,int selectedPosition) {
        super(R.layout.single_item_layout, data);
        this.style = style;
        this.selectedPosition = selectedPosition;
    }

    public void setSelectedPosition(int position){
        this.selectedPosition = position;
        // Rebinds every row, so the old row loses its highlight and the new one gains it in the
        // same pass.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper,String name) {
        helper.setText(R.id.name,name);
        // The highlight follows the layout position, not the string, so replacing the data keeps
        // the highlight on the same row index.
        boolean checked = selectedPosition == helper.getLayoutPosition();
        helper.getView(R.id.name).setSelected(checked);
        if(style == 0){
            helper.getView(R.id.rl_region).setBackgroundColor(App.instance.getResources().getColor(checked?R.color.color_white:R.color.divider_color));
            helper.setVisible(R.id.divider,false);
        }else{
            helper.setVisible(R.id.divider,true);
            helper.setVisible(R.id.iv_check,checked);
        }
    }
}
