/*
 * Binds each oil card to a row: first-row label, fuel-type icon, frozen amount, plate restriction,
 * available amount, frozen mark, company and number, plus an optional transfer button. convert
 * hands every item to bindCard. The viewType passed to the constructor decides whether the label
 * and the no-balance link are set up.
 */
package com.solrato.laolv.ui.oilCard.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.laolv.bean.oil.OilCardBean;
import com.solrato.oiladd.laolv.R;

import java.util.List;

import unnamed.AnalyticsManager;
import unnamed.ActivityNavigator;
import unnamed.AmountFormatter;
import unnamed.AppUtils;

/**
 * 加油卡列表适配器
 */
public class OilCardListAdapter extends BaseQuickAdapter<OilCardBean.DataBean, BaseViewHolder> {

    /**
     * Serves as the context for starting the invalid-card and transfer screens.
     */
    private BaseActivity activity;

    /**
     * A value of 1 enables the first-row label and the no-balance link; any other value hides the
     * label.
     */
    private int viewType;

    public OilCardListAdapter(List<OilCardBean.DataBean> data, BaseActivity activity, int viewType) {
        super(R.layout.oil_card_item_layout, data);
        this.activity = activity;
        this.viewType = viewType;
    }

    @Override
    protected void convert(BaseViewHolder helper, OilCardBean.DataBean item) {
        bindCard(helper, item);
    }

    protected void bindCard(BaseViewHolder helper, final OilCardBean.DataBean card) {
        if (viewType == 1) {
            // indexOf matches by equals, so the first row shows the label, and so does any later
            // card equal to it; the lookup scans the data on every bind.
            helper.setGone(R.id.card_type, getData().indexOf(card) == 0);
            helper.setOnClickListener(R.id.card_nobalance, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    AnalyticsManager.trackEvent("no_balance_button");
                    ActivityNavigator.startActivity(activity, OilCardInvalidActivity.class);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            helper.setGone(R.id.card_type, false);
        }
        // Use types 10, 20 and 30 pick an icon; any other value sets none.
        switch (card.getCardUseType()) {
            case 10:
                helper.setImageResource(R.id.iv_card_type, R.drawable.icon_oil_derv);
                break;
            case 20:
                helper.setImageResource(R.id.iv_card_type, R.drawable.icon_oil_gass);
                break;
            case 30:
                helper.setImageResource(R.id.iv_card_type, R.drawable.icon_oil_lng);
                break;
            default:
                break;
        }
        // An empty or null frozen amount hides its text; otherwise it shows the 冻结 ￥ prefix
        // followed by the raw amount.
        if (TextUtils.isEmpty(card.getFrozenAmount())) {
            helper.setGone(R.id.tv_frozen_amount, false);
        } else {
            helper.setGone(R.id.tv_frozen_amount, true);
            helper.setText(R.id.tv_frozen_amount, "冻结 ￥" + card.getFrozenAmount());
        }
        if (TextUtils.isEmpty(card.getCarNumber())) {
            helper.setText(R.id.tv_carNumber, AppUtils.getString(R.string.oil_card_platenum_nolimit));
        } else {
            helper.setText(R.id.tv_carNumber, card.getCarNumber() + " " + AppUtils.getString(R.string.oil_card_platenum_limit));
        }
        // Only card types 1 and 2 fill the amount fields and set hasAmount. For example, a type 1
        // balance that parses to 0 leaves hasAmount false, so no transfer button appears.
        boolean hasAmount = false;
        switch (card.getCardType()) {
            case 1:
                helper.setText(R.id.tv_available_amount_tag, "可用");
                helper.setText(R.id.tv_available_amount, "￥" + AmountFormatter.format(card.getCardBalance()));
                hasAmount = AmountFormatter.parse(card.getCardBalance()) > 0;
                break;
            case 2:
                // Type 2 shows the restriction text as the tag and the limit amount in place of
                // the balance.
                helper.setText(R.id.tv_available_amount_tag, card.getRestrictionDes());
                helper.setText(R.id.tv_available_amount, "￥" + AmountFormatter.format(card.getLimitAmount()));
                hasAmount = AmountFormatter.parse(card.getLimitAmount()) > 0;
                break;
            default:
                break;
        }
        // Status -1 marks the card frozen, which also blocks the transfer button below.
        helper.setGone(R.id.iv_frozen, card.getCardStatus() == -1);
        helper.setText(R.id.company_detail_name, card.getCompanyName());
        helper.setText(R.id.oilcard_num, card.getAoCode());

        int bindType = card.getBindType();
        // Bind type 50 is the only one that can offer a transfer.
        boolean isAgency = bindType == 50;
        // All four conditions must hold. If any fails the button is explicitly hidden, so a
        // recycled row cannot keep it from a previous card.
        if (card.isOilCostTransferSwitch() && card.getCardStatus() != -1 && isAgency && hasAmount) {
            helper.setGone(R.id.transform_oilcard, true);
            helper.setOnClickListener(R.id.transform_oilcard, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The transfer screen receives the card number, type and use type, not the
                    // card object itself.
                    Intent intent = new Intent(activity, OilCardTransformActivity.class);
                    intent.putExtra("oil_card_info_id", card.getOilCardNo());
                    intent.putExtra("oil_card_type", card.getCardType());
                    intent.putExtra("oil_card_use_type", card.getCardUseType());
                    ActivityNavigator.startActivity(activity, intent, false);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            helper.setGone(R.id.transform_oilcard, false);
        }
    }
}
