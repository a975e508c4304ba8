/*
 * Shows a bottom dialog whose list of cards is capped at 40% of the screen height. A tap on a row
 * stores and highlights the card, passes it to SelectListener and dismisses. selectCard marks a
 * card ahead of time by matching its oil card number against the adapter's data, so it must follow
 * setCards. An optional footer row, shown when AppConstants.scanSupported is set, takes its click
 * listener from setOnScanPlatelistner.
 */
package com.solrato.laolv.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrato.laolv.bean.oiling.StationOrderInfoBean;
import com.solrato.laolv.widget.view.CustomerRecyclerView;
import com.solrato.oiladd.laolv.R;

import java.util.List;

import unnamed.AppCache;
import unnamed.AppConstants;
import unnamed.AppUtils;

public class OilOrderCardDialog extends Dialog {

    @BindView(R.id.recyclerView)
    CustomerRecyclerView recyclerView;

    private CardAdapter adapter;
    private View footerView;
    private SelectListener selectListener;
    /**
     * Holds the adapter's own object for the chosen card, set by a row tap or by selectCard.
     */
    private StationOrderInfoBean.CardVosBean selectedCard = null;

    /**
     * Only dismisses; the selection and the listener are left unchanged.
     */
    @OnClick(R.id.back)
    public void onBack(View view) {
        dismiss();
    }

    public OilOrderCardDialog(Activity context) {
        super(context, R.style.generic_dialog_style);
        View view = View.inflate(context, R.layout.dialog_oil_order_card_layout, null);
        ButterKnife.bind(this, view);
        // Caps list height at 40% of AppCache.screenHeight, truncated, e.g. 2000 gives 800.
        int mHeight = (int) (AppCache.screenHeight * 0.40f);
        recyclerView.setmMaxHeight(mHeight);

        footerView = View.inflate(context, R.layout.dialog_oil_order_card_footer, null);
        adapter = new CardAdapter(null);
        // With no selectListener set, a tap does nothing, not even highlight; a null item from
        // getItem is skipped.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (selectListener != null) {
                    StationOrderInfoBean.CardVosBean cardVosBean = OilOrderCardDialog.this.adapter.getItem(position);
                    if (cardVosBean != null) {
                        selectedCard = cardVosBean;
                        OilOrderCardDialog.this.adapter.setSelectedBean(selectedCard);
                        selectListener.onCardSelected(selectedCard);
                        OilOrderCardDialog.this.dismiss();
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // The footer is shown only when AppConstants.scanSupported is set. setOnScanPlatelistner still
        // sets a listener on it either way.
        if (AppConstants.scanSupported) {
            adapter.setFooterView(footerView);
        }
        // Width is AppCache.screenWidth. Height wraps the content.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppCache.screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        setContentView(view, layoutParams);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_bottom_anim);
        // Back and outside touches close the dialog without calling the listener.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Replaces the list but keeps the old selected object; since the highlight compares
     * references, new objects stay unmarked until selectCard runs.
     */
    public void setCards(List<StationOrderInfoBean.CardVosBean> cards) {
        adapter.setNewData(cards);
    }

    /**
     * Sets a listener on the footer view, which is on screen only when scanSupported added it.
     */
    public void setOnScanPlatelistner(View.OnClickListener onScanPlateClickListener) {
        footerView.setOnClickListener(onScanPlateClickListener);
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Finds the first adapter item whose getOilCardNo equals the argument's and marks that adapter
     * object; with null or no match nothing changes.
     */
    public void selectCard(StationOrderInfoBean.CardVosBean selectedBean) {
        if (selectedBean == null) {
            return;
        }
        List<StationOrderInfoBean.CardVosBean> data = adapter.getData();
        for (StationOrderInfoBean.CardVosBean cardVosBean : data) {
            if (cardVosBean.getOilCardNo().equals(selectedBean.getOilCardNo())) {
                selectedCard = cardVosBean;
                adapter.setSelectedBean(cardVosBean);
                break;
            }
        }
    }

    /**
     * Binds each card row and remembers one selectedBean, which setSelectedBean updates.
     */
    class CardAdapter extends BaseQuickAdapter<StationOrderInfoBean.CardVosBean, BaseViewHolder> {

        private StationOrderInfoBean.CardVosBean selectedBean;

        public CardAdapter(List<StationOrderInfoBean.CardVosBean> data) {
            super(R.layout.oil_order_card_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, StationOrderInfoBean.CardVosBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder holder, StationOrderInfoBean.CardVosBean bean) {
            holder.setText(R.id.company_name, bean.getCardName());
            // cardUseType 10, 20 and 30 set the icon; any other value sets none.
            switch (bean.getCardUseType()) {
                case 10://柴油卡
                    holder.setImageResource(R.id.iv_card_type, R.drawable.icon_oil_derv);
                    break;
                case 20://汽油卡
                    holder.setImageResource(R.id.iv_card_type, R.drawable.icon_oil_gass);
                    break;
                case 30://气卡
                    holder.setImageResource(R.id.iv_card_type, R.drawable.icon_oil_lng);
                    break;
            }
            // Types 1 and 3 show getCardBalance and type 2 shows getLimitAmount, each with two
            // decimals, e.g. 12.5 becomes "12.50"; any other type sets no balance text.
            switch (bean.getCardType()) {
                case 1:
                    //[余额]
                    holder.setText(R.id.balance, String.format("%.2f", bean.getCardBalance()));
                    //oil_card_number[加油卡编号]
                    holder.setGone(R.id.oil_card_number, true);
                    holder.setText(R.id.oil_card_number, bean.getAoCode());
                    break;
                case 2:
                    //[剩余信用额度]
                    holder.setText(R.id.balance, String.format("%.2f", bean.getLimitAmount()));
                    //oil_card_number[加油卡编号]
                    holder.setGone(R.id.oil_card_number, true);
                    holder.setText(R.id.oil_card_number, bean.getAoCode());
                    break;
                case 3://[余额]
                    holder.setText(R.id.balance, String.format("%.2f", bean.getCardBalance()));
                    holder.setGone(R.id.oil_card_number, false);
                    break;
            }
            // Compares by reference, so only the exact object from the adapter's data is
            // highlighted.
            if (bean == selectedBean) {
                holder.setBackgroundColor(R.id.rl_oil_card, AppUtils.getColor(R.color.color_shadow_layout_theme_10));
            } else {
                holder.setBackgroundColor(R.id.rl_oil_card, Color.WHITE);
            }

            // Only the first return description is shown.
            if (!AppUtils.isEmpty(bean.getOilBeansReturnDesc())) {
                holder.setVisible(R.id.oil_card_activity, true);
                holder.setText(R.id.oil_card_activity, bean.getOilBeansReturnDesc().get(0));
            } else {
                holder.setVisible(R.id.oil_card_activity, false);
            }
        }

        /**
         * notifyDataSetChanged rebinds every row so the highlight moves from the old row to the
         * new one.
         */
        public void setSelectedBean(StationOrderInfoBean.CardVosBean selectedBean) {
            this.selectedBean = selectedBean;
            notifyDataSetChanged();
        }
    }

    public interface SelectListener {

        void onCardSelected(StationOrderInfoBean.CardVosBean selected);
    }

}
