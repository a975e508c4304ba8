/*
 * Shows a non-cancelable, centered dialog that lists scan cards and reports the user's choice
 * through ScanCardListener. The constructor inflates and binds the layout, then hands the list to
 * populateCards. populateCards sorts the cards into obtainable and other cards and asks
 * createCardView for one row per card. createCardView writes the measured row height into
 * itemHeight, and a posted runnable later uses it to cap the scroll view. A card click and the
 * close button both dismiss the dialog before the listener is notified.
 */
package com.solrato.laolv.widget.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.laolv.bean.plate.ScanCardListBean;
import com.solrato.oiladd.laolv.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppCache;
import unnamed.AppUtils;
import unnamed.ViewClickListener;

public class ObtainScanCardDialog extends Dialog {

    /**
     * Context used to inflate the hint row and every card row.
     */
    private BaseActivity activity;

    @BindView(R.id.tv_card_count)
    TextView tv_card_count;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.container)
    ViewGroup container;

    private ScanCardListener listener;
    /**
     * Stays 0 until a posted runnable in createCardView stores a row's measured height; the
     * scroll-view cap is skipped while it is 0.
     */
    private int itemHeight;

    /**
     * A null or empty cardList leaves the container and the count text exactly as the layout
     * defines them.
     */
    public ObtainScanCardDialog(BaseActivity activity, List<ScanCardListBean.ScanCard> cardList) {
        super(activity, R.style.generic_dialog_style);
        this.activity = activity;
        View view = View.inflate(activity, R.layout.dialog_obtain_scancard_layout, null);
        ButterKnife.bind(this, view);
        // Width is AppCache.screenWidth minus 30dp, e.g. 1080 - 90 = 990 px at density 3. Height
        // matches the parent.
        setContentView(view, new ViewGroup.LayoutParams(AppCache.screenWidth - AppUtils.dp2px(30.0f), ViewGroup.LayoutParams.MATCH_PARENT));
        getWindow().setGravity(Gravity.CENTER);
        // Back and outside touches cannot close the dialog, so it closes only through iv_close or
        // an obtainable card's button.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        if (!AppUtils.isEmpty(cardList)) {
            populateCards(cardList);
        }
    }

    /**
     * Example: cards A(type 10, status 1), B(type 30, status 1) and C(type 20, status 2) give
     * validCards [A] and invalidCards [B, C]; the count shows "3" and the container gets A, the
     * hint row, B, C.
     */
    private void populateCards(List<ScanCardListBean.ScanCard> cards) {
        List<ScanCardListBean.ScanCard> validCards = new ArrayList<>();
        List<ScanCardListBean.ScanCard> invalidCards = new ArrayList<>();
        final int size = cards.size();
        for (int i = 0; i < size; i++) {
            ScanCardListBean.ScanCard card = cards.get(i);
            if ((card.getCardType() == 10 || card.getCardType() == 20)
                    && card.getCardStatus() == 1) {
                validCards.add(card);
            } else {
                invalidCards.add(card);
            }
        }
        // The count covers every card, not only the obtainable ones.
        tv_card_count.setText(String.valueOf(cards.size()));
        // Clears whatever the layout placed in the container so it holds only the rows added
        // below.
        container.removeAllViews();
        for (ScanCardListBean.ScanCard scanCard : validCards) {
            container.addView(createCardView(scanCard));
        }
        // The hint row appears only when at least one card is not obtainable, and it separates the
        // two groups.
        if (!invalidCards.isEmpty()) {
            //添加提示
            View hintview = View.inflate(activity, R.layout.dialog_obtain_scancard_item_hint, null);
            TextView reasonView = hintview.findViewById(R.id.tv_reason);
            reasonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (listener != null) {
                        listener.onHintClick();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            container.addView(hintview);
        }
        for (ScanCardListBean.ScanCard scanCard : invalidCards) {
            container.addView(createCardView(scanCard));
        }
        // Runs after queued layout work; with more than 4 cards and a known row height, e.g. 6
        // cards at 200 px each, the scroll view becomes 600 px and shows three rows. Four or fewer
        // cards keep the layout height.
        container.post(new Runnable() {
            @Override
            public void run() {
                if (size > 4 && itemHeight > 0) {
                    ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
                    layoutParams.height = itemHeight * 3;
                    scrollView.setLayoutParams(layoutParams);
                }
            }
        });
    }

    /**
     * Builds one row, sets its button or status icon and its background from the card's fields,
     * and fills the branch and company names.
     */
    private View createCardView(ScanCardListBean.ScanCard card) {
        int cardType = card.getCardType();
        int cardStatus = card.getCardStatus();
        int cardUseType = card.getCardUseType();
        View cardView = View.inflate(activity, R.layout.dialog_obtain_scancard_item, null);
        View layoutView = cardView.findViewById(R.id.layout_obtain_card);
        TextView teamView = cardView.findViewById(R.id.tv_team);
        TextView companyView = cardView.findViewById(R.id.tv_company);
        View obtainCardView = cardView.findViewById(R.id.obtain_card);
        ImageView authorizeView = cardView.findViewById(R.id.iv_authorize);
        // All rows are built in one populateCards loop before any posted runnable runs, so every
        // row posts and itemHeight ends with the last height stored.
        if (itemHeight == 0) {
            cardView.post(new Runnable() {
                @Override
                public void run() {
                    itemHeight = cardView.getMeasuredHeight();
                }
            });
        }
        // Same test populateCards uses to split the list; the two must agree or rows land in the
        // wrong group.
        boolean isObtainable = (cardType == 10 || cardType == 20) && (cardStatus == 1);
        if (isObtainable) {
            // INVISIBLE keeps the icon's space, so obtainable and other rows keep the same layout.
            authorizeView.setVisibility(View.INVISIBLE);
            obtainCardView.setVisibility(View.VISIBLE);
            obtainCardView.setOnClickListener(new ScanCardClickListener(card));
        } else {
            obtainCardView.setVisibility(View.GONE);
            // Clears any listener so the hidden button cannot fire.
            obtainCardView.setOnClickListener(null);
            authorizeView.setVisibility(View.VISIBLE);
            // Status 2 gets the frozen image; every other non-obtainable card, such as type 30
            // with status 1, gets the unauthorize image.
            if (cardStatus == 2) {
                authorizeView.setImageResource(R.mipmap.plate_oil_card_frozen);
            } else {
                authorizeView.setImageResource(R.mipmap.plate_oil_card_unauthorize);
            }
        }

        // cardUseType 10 and 20 pick their own backgrounds and any other value falls back to the
        // lng one, each with an invalid variant.
        if (cardUseType == 10) {
            layoutView.setBackgroundResource(isObtainable ? R.mipmap.plate_oil_card_item_bg_derv : R.mipmap.plate_oil_card_item_bg_derv_invalid);
        } else if (cardUseType == 20) {
            layoutView.setBackgroundResource(isObtainable ? R.mipmap.plate_oil_card_item_bg_gas : R.mipmap.plate_oil_card_item_bg_gas_invalid);
        } else {
            layoutView.setBackgroundResource(isObtainable ? R.mipmap.plate_oil_card_item_bg_lng : R.mipmap.plate_oil_card_item_bg_lng_invalid);
        }
        teamView.setText(card.getBranchName());
        companyView.setText(card.getCompanyName());
        return cardView;
    }

    /**
     * Dismisses first, then notifies the listener if one is set.
     */
    @OnClick({R.id.iv_close})
    public void close(View view) {
        dismiss();
        if (listener != null) {
            listener.onClose();
        }
    }

    public void setListener(ScanCardListener listener) {
        this.listener = listener;
    }

    /**
     * Carries the card of its row so onCardClick receives the card that was tapped.
     */
    class ScanCardClickListener extends ViewClickListener {

        private ScanCardListBean.ScanCard card;

        public ScanCardClickListener(ScanCardListBean.ScanCard card) {
            this.card = card;
        }

        /**
         * Left empty, so only onDebouncedClick acts on a tap.
         */
        @Override
        public void onRapidClick(View v) {

        }

        @Override
        public void onDebouncedClick(View v) {
            dismiss();
            if (listener != null) {
                listener.onCardClick(card);
            }
        }
    }


    /**
     * onClose and onCardClick arrive after the dialog is dismissed; onHintClick leaves the dialog
     * open.
     */
    public interface ScanCardListener {

        void onClose();

        void onCardClick(ScanCardListBean.ScanCard scanCard);

        void onHintClick();

    }

}
