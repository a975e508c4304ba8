/*
 * Lets the user transfer an amount from one oil card to another mobile number in two stages. init
 * gets the card in one of two ways: by id from the intent, with details loaded through
 * OilCardViewModel, or as a serialized bean. bindCardInfo then fills the card views from cardBean.
 * Text watchers enable the transfer button only while the amount is positive and the receiver is a
 * mobile number, and onTransform checks the input again before calling transferCard with 1. The
 * registered-result observer shows either the not-registered dialog or a confirm dialog that calls
 * transferCard with 2, and the transform-result observer opens the result screen.
 */
package com.solrato.laolv.ui.oilCard.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.laolv.bean.global.EventBean;
import com.solrato.laolv.bean.oil.OilCardBean;
import com.solrato.laolv.bean.oil.OilCardTransform;
import com.solrato.laolv.ui.oilCard.viewModel.OilCardTransformViewModel;
import com.solrato.laolv.ui.oilCard.viewModel.OilCardViewModel;
import com.solrato.laolv.widget.dialog.OilTransformConfirmDialog;
import com.solrato.laolv.widget.dialog.OilTransformNoRegistDialog;
import com.solrato.oiladd.laolv.R;

import java.math.BigDecimal;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.AnalyticsManager;
import unnamed.DecimalInputWatcher;
import unnamed.EventListener;
import unnamed.StatusBarHelper;
import unnamed.AppUtils;
import unnamed.Logger;

@NBSInstrumented
public class OilCardTransformActivity extends BaseActivity {

    /**
     * 余额
     */
    @BindView(R.id.balance)
    TextView balance;
    @BindView(R.id.rl_oil_card)
    View rl_oil_card;

    @BindView(R.id.oilcard_num)
    TextView oilcard_num;
    @BindView(R.id.company_detail_name)
    TextView company_detail_name;

    @BindView(R.id.et_amount)
    EditText et_amount;
    @BindView(R.id.tv_transform_extra)
    TextView tv_transform_extra;

    @BindView(R.id.et_receiver)
    EditText et_receiver;

    @BindView(R.id.btn_transform)
    Button btn_transform;

    private OilCardViewModel cardViewModel;
    /**
     * The card being shown. It is set from the intent bean or from each non-null card-detail
     * result, and bindCardInfo reads it.
     */
    private OilCardBean.DataBean cardBean;
    /**
     * Card number used for both transferCard calls and for detail reloads; onTransform does
     * nothing while it is empty.
     */
    private String cardNo;
    /**
     * Taken from the intent with a default of 1 when only the id is passed, or from the bean.
     */
    private int cardType;
    /**
     * Chooses the background in setCardBackground; bindCardInfo passes this field, not a value
     * read again from cardBean.
     */
    private int cardUseType;
    private OilCardTransformViewModel transformViewModel;

    /**
     * Created on the first null registered result and reused for later ones.
     */
    private OilTransformNoRegistDialog noRegistDialog;
    /**
     * Created on the first non-null registered result and reused; its confirm listener is replaced
     * on every result.
     */
    private OilTransformConfirmDialog confirmDialog2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_transform_oilcard;
    }

    /**
     * Creates both view models and their observers. init calls cardViewModel, so this must have
     * run before init or that call fails on a null field.
     */
    @NonNull
    @Override
    public List<BaseAndroidViewModel> attachViewModel() {
        //转让之前先检测手机是否注册

        transformViewModel = ViewModelProviders.of(this).get(OilCardTransformViewModel.class);
        transformViewModel.getRegisteredResult().observe(this, new Observer<OilCardTransform>() {
            @Override
            public void onChanged(@Nullable OilCardTransform transform) {
                showTransformConfirm(transform);
            }

            private void showTransformConfirm(@Nullable OilCardTransform transform) {
                // A null transform is treated as "receiver not registered": the event is tracked
                // and the not-registered dialog is shown instead of the confirm dialog.
                if (transform == null) {
                    AnalyticsManager.trackEvent("transfer_unregistered");
                    if (noRegistDialog == null) {
                        noRegistDialog = new OilTransformNoRegistDialog(OilCardTransformActivity.this);
                    }
                    noRegistDialog.show();
                } else {
                    if (confirmDialog2 == null) {
                        confirmDialog2 = new OilTransformConfirmDialog(OilCardTransformActivity.this);
                    }
                    // The listener captures this result's transform, so confirming sends the
                    // amount and mobile that came back in it, not what is typed in the fields now.
                    confirmDialog2.setOnConfirmClickListener(new OilTransformConfirmDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirm(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            // Second-stage call with 2, made only from the confirm dialog.
                            transformViewModel.transferCard(2, cardNo, transform.getTransferAmount(), transform.getAssigneeMobile());
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                    confirmDialog2.bindTransform(transform);
                }
            }
        });

        transformViewModel.getTransformResult().observe(this, new Observer<OilCardTransform>() {
            @Override
            public void onChanged(@Nullable OilCardTransform transform) {
                navigateToResult(transform);
            }

            private void navigateToResult(@Nullable OilCardTransform transform) {
                // The result screen reads the transform back from the PAGE_DATA extra in its own
                // init.
                Intent intent = new Intent(OilCardTransformActivity.this, OilCardTransformResultActivity.class);
                intent.putExtra("PAGE_DATA", transform);
                ActivityNavigator.navigate(OilCardTransformActivity.this, intent, true);
            }
        });

        cardViewModel = ViewModelProviders.of(this).get(OilCardViewModel.class);
        cardViewModel.getCardDetail().observe(this, new Observer<OilCardBean.DataBean>() {
            @Override
            public void onChanged(@Nullable OilCardBean.DataBean dataBean) {
                updateCardBean(dataBean);
            }

            private void updateCardBean(@Nullable OilCardBean.DataBean data) {
                // Null detail results are ignored, so a failed reload leaves the previously shown
                // card on screen.
                if (data != null) {
                    cardBean = data;
                    bindCardInfo();
                }
            }
        });
        // Both view models go into the base class's viewModels list, and that same list is
        // returned.
        viewModels.add(cardViewModel);
        viewModels.add(transformViewModel);
        return viewModels;
    }

    @Override
    public void init() {
        statusBarEnabled = false;
        StatusBarHelper.apply(this);

        Intent intent = getIntent();
        // Id path: the background is set at once from the passed use type (default 10), while the
        // text views stay empty until the detail load delivers a bean.
        if (intent.hasExtra("oil_card_info_id")) {
            cardNo = intent.getStringExtra("oil_card_info_id");
            cardType = intent.getIntExtra("oil_card_type", 1);
            cardUseType = intent.getIntExtra("oil_card_use_type", 10);
            setCardBackground(cardUseType);
            cardViewModel.loadOilCardDetail(true, cardNo, cardType);
        }

        // Bean path: the views are filled at once. If both extras are present, this overwrites
        // cardNo, cardType and cardUseType after the id-based load has already been requested, and
        // a later detail result still replaces cardBean.
        if (intent.hasExtra("oil_card_info")) {
            if (getIntent().getSerializableExtra("oil_card_info") != null) {
                cardBean = (OilCardBean.DataBean) getIntent().getSerializableExtra("oil_card_info");
                cardNo = cardBean.getOilCardNo();
                cardType = cardBean.getCardType();
                cardUseType = cardBean.getCardUseType();
                bindCardInfo();
            }
        }

        // Added before the shared inputWatcher, so both watchers see every amount edit.
        et_amount.addTextChangedListener(new DecimalInputWatcher(et_amount, 6, 2));
        // Starts disabled; only inputWatcher turns it on once both fields pass its checks.
        btn_transform.setEnabled(false);
        // The same watcher is on both fields, so an edit to either re-checks both values together.
        et_amount.addTextChangedListener(inputWatcher);
        et_receiver.addTextChangedListener(inputWatcher);


        // Normalises pasted numbers. For example, "+86 138 0000 0000" loses its spaces, giving
        // "+8613800000000", then its "+86", leaving "13800000000". Text longer than 11 characters
        // is cut to its first 11.
        et_receiver.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //控制长度并处理黏贴的手机号
                String inputText = s.toString();
                // Rewrites only on a leading 86, a space or more than 11 characters; a plain typed
                // number of up to 11 digits is left alone.
                if (inputText.startsWith("86") || inputText.startsWith("+86") || inputText.contains(" ") || inputText.length() > 11) {
                    // only strip the country code prefix, not "86" inside the number
                    inputText = inputText.replace(" ", "");
                    if (inputText.startsWith("+86")) {
                        inputText = inputText.substring(3);
                    } else if (inputText.startsWith("86")) {
                        inputText = inputText.substring(2);
                    }
                    if (inputText.length() > 11)
                        inputText = inputText.substring(0, 11);
                    // setText fires this watcher again. The rewritten text has no spaces and at
                    // most 11 characters, so it is rewritten again only if it still starts with
                    // 86. inputWatcher also re-runs on the new text.
                    et_receiver.setText(inputText);
                    // Moves the cursor to the end of the rewritten number.
                    et_receiver.setSelection(et_receiver.getText().length());
                }
            }
        });

        // The result screen posts this same action string after a transfer, so the balance shown
        // here is reloaded for the current cardNo and cardType.
        setEventListener(new EventListener() {
            @Override
            public void onEvent(EventBean event) {
                String action = event.getAction();
                Logger.log(action);
                if ("refresh_oilcard_balance".equals(action)) {
                    cardViewModel.loadOilCardDetail(false, cardNo, cardType);
                }
            }
        });
    }

    private void setCardBackground(int cardUseType) {
        // Use types 10, 20 and 30 each pick their own background; any other value leaves the
        // current background unchanged.
        switch (cardUseType) {
            case 10:
                rl_oil_card.setBackgroundResource(R.mipmap.oil_order_card_seleted_bg_derv);
                break;
            case 20:
                rl_oil_card.setBackgroundResource(R.mipmap.oil_order_card_seleted_bg_gas);
                break;
            case 30:
                rl_oil_card.setBackgroundResource(R.mipmap.oil_order_card_seleted_bg_lng);
                break;
        }
    }

    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both fields are read on every edit, whichever field changed. For example, amount "0"
            // keeps the button off, while "12.5" with a number that passes isMobileNumber turns it
            // on.
            String amount = et_amount.getText().toString().trim();
            String phone = et_receiver.getText().toString().trim();
            boolean enable = !AppUtils.isEmpty(amount) && Double.parseDouble(amount) > 0 && AppUtils.isMobileNumber(phone);
            btn_transform.setEnabled(enable);
        }
    };

    /**
     * Does nothing while no bean has arrived. This keeps the id path blank until cardViewModel
     * delivers details.
     */
    private void bindCardInfo() {
        if (cardBean == null) {
            return;
        }
        setCardBackground(cardUseType);
        // The card's AoCode is put into the oilcard_serialnum format string.
        oilcard_num.setText(String.format(getResources().getString(R.string.oilcard_serialnum), cardBean.getAoCode()));
        company_detail_name.setText(cardBean.getCompanyName());
        balance.setText(cardBean.getCardBalance());

        // The transferable message text from the card bean is shown under the amount field.
        tv_transform_extra.setText(cardBean.getTransferableMsg());
    }

    @OnClick(R.id.btn_transform)
    public void onTransform(final View view) {

        // With no card number there is nothing to transfer, so the click is ignored without a
        // message.
        if (AppUtils.isEmpty(cardNo)) {
            return;
        }
        AnalyticsManager.trackEvent("transfer_initiate");
        final String amount = et_amount.getText().toString().trim();
        final String phone = et_receiver.getText().toString().trim();
        // An empty amount or receiver is reported by showing that field's hint as a toast.
        if (AppUtils.isEmpty(amount)) {
            showToast(et_amount.getHint().toString());
            return;
        } else {
            try {
                // transferAmount keeps the scale that was typed, so "12.50" is sent as "12.50".
                BigDecimal decimal = new BigDecimal(amount);
                String transferAmount = decimal.toString();
                // Zero or negative values such as "0.00" are rejected with the amount hint.
                if (decimal.doubleValue() <= 0) {
                    showToast(et_amount.getHint().toString());
                    return;
                }

                if (AppUtils.isEmpty(phone)) {
                    showToast(et_receiver.getHint().toString());
                    return;
                }
                if (!AppUtils.isMobileNumber(phone)) {
                    showToastById(R.string.hint_error_phone);
                    return;
                }
                // First-stage call with 1; the actual transfer comes only after the confirm
                // dialog's call with 2.
                transformViewModel.transferCard(1, cardNo, transferAmount, phone);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each lifecycle override wraps the super call in NBS instrumentation begin/end calls and
     * otherwise keeps the base behaviour.
     */
    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i, this.getClass().getName());
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
