/*
 * Shows the voucher rules passed in the launching intent, in one of two modes chosen by the
 * PAGE_TYPE extra. Type 1, which is also the default, is a plain rules page with a back arrow and
 * no finish button. Any other type hides the back arrow and keeps an optional PayResultBean from
 * PAGE_DATA. It then runs a short countdown that keeps the finish button disabled; after that the
 * button opens PayResultActivity with that result. Both modes fill the rules text and the
 * grey-tinted hint at the end of init.
 */
package com.solrato.laolv.ui.order.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.laolv.bean.order.PayResultBean;
import com.solrato.laolv.widget.view.TitleBar;
import com.solrato.oiladd.laolv.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Action;
import unnamed.ActivityNavigator;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import unnamed.GsonHolder;
import unnamed.Logger;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import unnamed.AppUtils;
import unnamed.StatusBarHelper;

/**
 * 优惠券规则页面
 */
@NBSInstrumented
public class VoucherRuleActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tv_voucher)
    TextView tv_voucher;
    @BindView(R.id.btn_finish)
    Button btn_finish;
    @BindView(R.id.tv_vooucher_hint)
    TextView tv_voucher_hint;

    private String voucherRules;
    /**
     * Read from PAGE_TYPE in init: 1 means the plain rules page, and any other value means the
     * after-payment flow.
     */
    private int pageType = 1;
    /**
     * Length of the countdown in seconds, used both as the number of ticks and as the base the
     * shown remaining time is counted down from.
     */
    private int countdownSeconds = 3;

    /**
     * Set only when PAGE_DATA holds a PayResultBean and null otherwise; while it is null the
     * finish button does nothing when clicked.
     */
    private PayResultBean payResult;
    /**
     * Created only in the after-payment mode, so it stays null in type 1 when onDestroy passes it
     * to disposeSubscription.
     */
    private Disposable countdownDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.voucher_rule_activity;
    }

    @NonNull
    @Override
    public List<BaseAndroidViewModel> attachViewModel() {
        // Returns the inherited viewModels list unchanged; this screen creates no view model of
        // its own.
        return viewModels;
    }

    @Override
    public void init() {
        StatusBarHelper.applyStatusBar(this);
        pageType=getIntent().getIntExtra("PAGE_TYPE",1);
        if (pageType==1){
            titleBar.setLeftImage(R.drawable.icon_back_black);
            titleBar.setLeftClickListner(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishActivity();
                }
            });
            btn_finish.setVisibility(View.GONE);
            tv_voucher_hint.setVisibility(View.GONE);
        }else {
            // A zero image and a null listener leave the title bar with no way back in the
            // after-payment mode.
            titleBar.setLeftImage(0);
            titleBar.setLeftClickListner(null);
            // The instanceof test also rejects a null extra, so a missing or wrongly typed
            // PAGE_DATA leaves payResult null.
            if (getIntent().hasExtra("PAGE_DATA") && getIntent().getSerializableExtra("PAGE_DATA") instanceof PayResultBean) {
                payResult = (PayResultBean) getIntent().getSerializableExtra("PAGE_DATA");
                Logger.debug(GsonHolder.toJson(payResult));
            }
            btn_finish.setVisibility(View.VISIBLE);
                tv_voucher_hint.setVisibility(View.VISIBLE);
            // Emits 0, 1, 2 one second apart, starting at once, so with countdownSeconds 3 the
            // button reads 3s, 2s, 1s. After the last tick the stream completes, and the complete
            // action enables the button, relabels it and attaches the click handler.
            countdownDisposable = Observable.intervalRange(0, countdownSeconds, 0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    btn_finish.setEnabled(false);
                    btn_finish.setText(String.format("完成（%ds）", (countdownSeconds - aLong)));
                }
            }).doOnComplete(new Action() {
                @Override
                public void run() throws Exception {
                    btn_finish.setEnabled(true);
                    btn_finish.setText("阅读完毕");
                    btn_finish.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (pageType==1){
                                finishActivity();
                            }else {
                                if (payResult!=null) {
                                    Intent intent = new Intent(VoucherRuleActivity.this, PayResultActivity.class);
                                    intent.putExtra("PAGE_DATA", payResult);
                                    ActivityNavigator.start(VoucherRuleActivity.this, intent, true);
                                }
                            }
                        }
                    });
                }
            }).subscribe();
        }
        // If the voucher_rules extra is absent the text is null and the TextView shows nothing.
        voucherRules= getIntent().getStringExtra("voucher_rules");
        tv_voucher.setText(voucherRules);
        SpannableString rule=new SpannableString("“订单详情”页面也可以找到规则说明的入口");
        // Characters 0 to 6 cover the quoted page name including its two quote marks, so only that
        // part is drawn in grey.
        rule.setSpan(new ForegroundColorSpan(AppUtils.getColor(R.color.color_grey_66)),0,6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_voucher_hint.setText(rule);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposeSubscription(countdownDisposable);
    }
}
