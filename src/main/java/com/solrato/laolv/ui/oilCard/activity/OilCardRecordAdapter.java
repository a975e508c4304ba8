/*
 * Binds each oil card record to a list row: a counterparty phone line, balance, time, a signed
 * amount and a remark that can expand when it is too long for one line. convert hands each row to
 * bindItem, which does the work. Expanded states live both on the record (enableOpen, open) and in
 * openStates keyed by layout position, so a row rebound at the same position reopens as the user
 * left it. The activity calls clearOpenStates before any new query.
 */
package com.solrato.laolv.ui.oilCard.activity;

import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.laolv.bean.oil.OilRecordBean;
import com.solrato.oiladd.laolv.R;

import java.util.List;

import unnamed.AppUtils;

public class OilCardRecordAdapter extends BaseQuickAdapter<OilRecordBean.DataBean, BaseViewHolder> {

    /**
     * Maps a layout position to its expanded flag; positions that are not present read as
     * collapsed.
     */
    private SparseBooleanArray openStates = new SparseBooleanArray();


    public OilCardRecordAdapter(List<OilRecordBean.DataBean> data) {
        super(R.layout.item_oilcard_record, data);
    }

    protected void bindItem(final BaseViewHolder holder, final OilRecordBean.DataBean item) {
        holder.setText(R.id.record_name, item.getUserDescribe());
        {
            // A consumer phone is shown as the consumer account; otherwise circulation types 91
            // and 92 show the circulation phone as the counterparty, and any other type hides the
            // phone row.
            String phoneNumber = item.getConsumerPhone();
            // setGone with true makes the row visible; the default case below hides it again.
            holder.setGone(R.id.rl_phone, true);
            if (!AppUtils.isEmpty(phoneNumber)) {
                holder.setText(R.id.tv_phone, "消费账号");
                holder.setText(R.id.tv_phone_val, phoneNumber);
            } else {
                holder.setText(R.id.tv_phone, "交易对象");
                switch (item.getCirculationType()) {
                    case 91:
                        holder.setText(R.id.tv_phone_val, item.getCirculationPhone());
                        break;
                    case 92:
                        holder.setText(R.id.tv_phone_val, item.getCirculationPhone());
                        break;
                    default:
                        holder.setGone(R.id.rl_phone, false);
                        break;
                }
            }
        }
        {
            // The yuan sign is added only when AppUtils.isNumeric accepts the balance, so
            // non-numeric text is shown as it is.
            holder.setText(R.id.tv_balance_val, (AppUtils.isNumeric(item.getCardBalance()) ? "￥" : "") + item.getCardBalance());
        }
        holder.setText(R.id.tv_time_val, item.getOptionDate());
        // Positive amounts get a leading plus and the theme color; zero and negative amounts keep
        // their own text and use color_black_33.
        holder.setText(R.id.record_amount, item.getPayAmount() > 0 ? "+" + item.getPayAmount() : String.valueOf(item.getPayAmount()));
        ((TextView) holder.getView(R.id.record_amount)).setTextColor(AppUtils.getColor(item.getPayAmount() > 0 ? R.color.color_theme : R.color.color_black_33));

        final String remark = item.getRemark();
        if (AppUtils.isEmpty(remark)) {
            holder.setGone(R.id.rl_remark, false);
        } else {
            holder.setGone(R.id.rl_remark, true);
            final TextView tvRemark = holder.getView(R.id.tv_remark_val);
            final ImageView tvRemarkIcon = holder.getView(R.id.tv_remark_icon);
            tvRemark.setText(remark);
            // The view's width is known only after layout, so the measurement waits for a posted
            // Runnable.
            tvRemark.post(new Runnable() {
                @Override
                public void run() {
                    // A remark longer than the character count that calcMaxChars reports for the
                    // view's width is left-aligned with an arrow and may expand; a shorter one
                    // stays right-aligned with no arrow.
                    int maxChar = AppUtils.calcMaxChars(remark, tvRemark.getPaint(), tvRemark.getWidth());
                    //过长时可点击查看全部
                    if (!AppUtils.isEmpty(remark) && remark.length() > maxChar) {
                        tvRemark.setGravity(Gravity.LEFT);
                        tvRemarkIcon.setVisibility(View.VISIBLE);
                        item.setEnableOpen(true);
                    } else {
                        tvRemark.setGravity(Gravity.RIGHT);
                        tvRemarkIcon.setVisibility(View.GONE);
                        item.setEnableOpen(false);
                    }

                    if (item.isEnableOpen()) {
                        // The saved state for this position decides whether the row opens
                        // expanded; 100 max lines stands for fully open and 1 for collapsed.
                        item.setOpen(openStates.get(holder.getLayoutPosition(),false));
                        tvRemark.setMaxLines(item.isOpen() ? 100 : 1);
                        setArrowDirection(item.isOpen(), tvRemarkIcon);
                        // The arrow and the text share one toggle, which flips the record's flag
                        // and saves it under the current layout position.
                        View.OnClickListener listener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                NBSActionInstrumentation.onClickEventEnter(view, this);
                                item.setOpen(!item.isOpen());
                                openStates.put(holder.getLayoutPosition(),item.isOpen());
                                tvRemark.setMaxLines(item.isOpen() ? 100 : 1);
                                setArrowDirection(item.isOpen(), tvRemarkIcon);
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        };
                        holder.setOnClickListener(R.id.tv_remark_icon, listener);
                        holder.setOnClickListener(R.id.tv_remark_val, listener);
                    } else {
                        holder.setOnClickListener(R.id.tv_remark_val, null);
                    }
                }
            });
        }
    }

    /**
     * Open turns the arrow around by rotating it 180 degrees about X and pins it to the bottom;
     * closed restores rotation 0 and pins it to the top.
     */
    private void setArrowDirection(boolean open, View tvRemarkIcon) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvRemarkIcon.getLayoutParams();
        if (open) {
            tvRemarkIcon.setRotationX(180);
            params.gravity = Gravity.BOTTOM;
        } else {
            tvRemarkIcon.setRotationX(0);
            params.gravity = Gravity.TOP;
        }
        tvRemarkIcon.setLayoutParams(params);
    }

    @Override
    public void convert(BaseViewHolder helper, OilRecordBean.DataBean item) {
        bindItem(helper, item);
    }

    /**
     * The activity calls this before each new query so that old positions do not reopen unrelated
     * records.
     */
    public void clearOpenStates() {
        openStates.clear();
    }
}
