/*
 * Renders each notice as a row with its title, time and content, and shows a right arrow only for
 * the notice types that MessageActivity's click handler navigates from.
 */
package com.solrato.laolv.ui.message.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrato.laolv.bean.message.MessageBean;
import com.solrato.oiladd.laolv.R;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageBean.DataBean, BaseViewHolder> {

    public MessageAdapter(List<MessageBean.DataBean> data) {
        super(R.layout.item_message, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MessageBean.DataBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder viewHolder, MessageBean.DataBean item) {
        viewHolder.setText(R.id.tv_messge_title, item.getTitle());
        viewHolder.setText(R.id.tv_messge_time, item.getCreateTime());
        viewHolder.setText(R.id.tv_messge_detail, item.getContent());
        // This case list must match the switch in MessageActivity's item click handler. Other
        // types get INVISIBLE, which keeps the arrow's space in the layout.
        switch (item.getNoticeType()) {
            case 7:
            case 1:
            case 2:
            case 206:
            case 705:
            case 1101:
            case 1201:
            case 2010:
            case 205:
            case 207:
            case 701:
                // Rows are recycled, so visibility is set in both branches; otherwise a reused row
                // could keep a stale arrow.
                viewHolder.getView(R.id.iv_right).setVisibility(View.VISIBLE); // clickable types show the arrow
                break;
            default:
                viewHolder.getView(R.id.iv_right).setVisibility(View.INVISIBLE);
                break;
        }
    }
}
