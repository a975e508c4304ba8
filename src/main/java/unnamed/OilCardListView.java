/*
 * Builds a vertical list of oil card rows in code and lets a caller react to taps. setCards throws
 * away the previous rows and inflates one oil_card_item_person row per card, filling its fuel
 * icon, frozen amount, available balance and frozen marker from the card bean. Each row reads the
 * listener field when tapped, so setOnCardClickListener works whether it is called before or after
 * setCards.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.laolv.bean.oil.OilCardBean;
import com.solrato.oiladd.laolv.R;

import java.util.List;

public class OilCardListView {
    private LinearLayout container;
    private BaseActivity activity;
    private OnCardClickListener listener;

    public OilCardListView(BaseActivity activity) {
        this.activity = activity;
        container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);
    }

    public void clearCards() {
        container.removeAllViews();
    }

    /**
     * cards must be non-null; an empty list leaves the container with no rows. Rows are removed
     * first, so calling this twice shows only the second list.
     */
    public void setCards(List<OilCardBean.DataBean> cards) {
        container.removeAllViews();
        for (int i = 0; i < cards.size(); i ++) {
            View oilCardLayout = View.inflate(activity, R.layout.oil_card_item_person, null);
            View oiltype = oilCardLayout.findViewById(R.id.card_type);
            ImageView ivOilType = (ImageView) oilCardLayout.findViewById(R.id.iv_card_type);
            ImageView ivFreezeType = (ImageView) oilCardLayout.findViewById(R.id.iv_frozen);
            TextView tvConsumeAmount = (TextView) oilCardLayout.findViewById(R.id.tv_frozen_amount);
            TextView tvLastAmount = (TextView) oilCardLayout.findViewById(R.id.tv_available_amount_tag);
            TextView tvCardBalance = (TextView) oilCardLayout.findViewById(R.id.tv_available_amount);
            // The card_type view shows only on the first row: with three cards it is visible on
            // row 0 and gone on rows 1 and 2.
            oiltype.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
            final OilCardBean.DataBean card = cards.get(i);
            int cardType = card.getCardUseType();
            // Use types 10, 20 and 30 each pick a fuel icon; any other value leaves whatever image
            // the row layout sets.
            switch (cardType) {
                case 10:
                    ivOilType.setImageResource(R.drawable.icon_oil_derv);
                    break;
                case 20:
                    ivOilType.setImageResource(R.drawable.icon_oil_gass);
                    break;
                case 30:
                    ivOilType.setImageResource(R.drawable.icon_oil_lng);
                    break;
            }
            if (TextUtils.isEmpty(card.getFrozenAmount())) {
                // INVISIBLE rather than GONE keeps the frozen amount's space in the row.
                tvConsumeAmount.setVisibility(View.INVISIBLE);
            } else {
                tvConsumeAmount.setVisibility(View.VISIBLE);
                tvConsumeAmount.setText("冻结 ￥" + card.getFrozenAmount());
            }
            tvLastAmount.setText("可用");
            tvCardBalance.setText("￥" + card.getCardBalance());
            // A card status of -1 shows the frozen marker; every other status hides it.
            ivFreezeType.setVisibility(card.getCardStatus() == -1 ? View.VISIBLE : View.GONE);
            oilCardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // With no listener set, a tap does nothing beyond the instrumentation calls.
                    if (listener != null) {
                        listener.onCardClick(card);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            container.addView(oilCardLayout);
        }
    }

    public View getView() {
        return container;
    }

    public void setOnCardClickListener(OnCardClickListener l) {
        this.listener = l;
    }

    public interface OnCardClickListener {
        void onCardClick(OilCardBean.DataBean card);
    }
}
