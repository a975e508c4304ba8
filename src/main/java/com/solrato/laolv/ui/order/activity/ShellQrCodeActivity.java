/*
 * Shows a scannable verification QR code for one order and watches the server until that code is
 * used. init reads the order details from the Intent and asks the view model for data. The
 * cooperation-data observer either redraws the code (refresh responses) or acts on a status alone
 * (polling responses). While the status is 0, a DelayedHandler asks for fresh data every
 * refreshIntervalMs. The shared polling flag lets onResume restart that loop after onPause cancels
 * it. A polling status of 1 shows a success hint; one second later the activity either finishes or
 * opens the pay-result screen, depending on pageType.
 */
package com.solrato.laolv.ui.order.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.laolv.bean.order.CooperationBean;
import com.solrato.laolv.bean.order.PayResultBean;
import com.solrato.laolv.ui.main.MainActivity;
import com.solrato.laolv.ui.order.viewModel.ShellQrCodeViewModel;
import com.solrato.laolv.widget.view.TitleBar;
import com.solrato.oiladd.laolv.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ActivityNavigator;
import unnamed.AppUtils;
import unnamed.BitmapUtils;
import unnamed.DelayedHandler;
import unnamed.GsonHolder;
import unnamed.Logger;
import unnamed.RxBus;
import unnamed.StatusBarHelper;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

@NBSInstrumented
public class ShellQrCodeActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tv_station_nam)
    TextView tv_station_nam;
    @BindView(R.id.tv_order_amount)
    TextView tv_order_amount;
    @BindView(R.id.iv_qrcode)
    ImageView iv_qrcode;
    @BindView(R.id.scan_qrcode_success_hint)
    View scan_qrcode_success_hint;
    @BindView(R.id.refresh_prompt_layout)
    View refresh_prompt_layout;
    @BindView(R.id.tv_timedown)
    TextView tv_timedown;
    @BindView(R.id.qrcode_time_limit)
    TextView qrcode_time_limit;
    @BindView(R.id.tv_order_num)
    TextView tv_order_num;
    @BindView(R.id.tv_shell_status)
    TextView tv_shell_status;
    @BindView(R.id.pb_loading)
    ProgressBar pb_loading;

    /**
     * Edge length of the code image in dp; showQrCode converts it to pixels, so 180 dp becomes 540
     * px on a screen with density 3.
     */
    private int qrCodeSize = 180;
    /**
     * Delay between status polls in milliseconds, used by every sendDelayed call. A poll therefore
     * fires 2 s after the previous response, or 2 s after onResume.
     */
    private int refreshIntervalMs = 2000;

    /**
     * Cooperation type read from the Intent; it picks which layout hints show and is passed on
     * every load.
     */
    private int sourceType;
    private String stationName;
    private String orderNum;
    private String orderAmount;
    private DelayedHandler delayedHandler;
    private ShellQrCodeViewModel viewModel;
    private CompositeDisposable disposables = new CompositeDisposable();
    private int pageType = 1;  //1:主动进入此页面，2.支付后进入此页面
    private PayResultBean payResult;
    /**
     * True while the last status asked to keep polling. onPause cancels the timer but leaves this
     * set, so onResume can rearm it.
     */
    private boolean polling = false;

    @Override
    public int getLayoutId() {
        // As a side effect of supplying the layout, this sets the window brightness to 1f, the
        // full value.
        AppUtils.setScreenBrightness(this, 1f);
        return R.layout.activity_shell_qrcode;
    }

    @NonNull
    @Override
    public List<BaseAndroidViewModel> attachViewModel() {
        // The view model is scoped to this activity, and the three observers below are bound to
        // its lifecycle, so they stop receiving updates once it is destroyed.
        viewModel = ViewModelProviders.of(this).get(ShellQrCodeViewModel.class);
        //核销码数据更新
        viewModel.getCooperationData().observe(this, new Observer<CooperationBean>() {
            @Override
            public void onChanged(@Nullable CooperationBean bean) {
                // A null bean or missing data falls through to the error dialog at the bottom,
                // which stops polling and offers a retry.
                if (bean != null && bean.getData() != null) {
                    // status stays 0 and statusDes stays empty when no verification object matches
                    // the type. In the polling branch 0 means keep polling, so such a response
                    // just schedules another poll 2 s later.
                    int status = 0;
                    String statusDes = "";
                    if (bean.getCooperationType() == 16 && bean.getData().getShellVerificationVo() != null) {
                        status = bean.getData().getShellVerificationVo().getStatus();
                        statusDes = bean.getData().getShellVerificationVo().getStatusDes();
                    }
                    // This check is independent of the type-16 check, and the else-if ties type 17
                    // to this type-22 test only. Since a bean has one type, at most one of the
                    // three blocks overwrites status.
                    if (bean.getCooperationType() == 22 && bean.getData().getZheShiVerificationVo() != null) {
                        status = bean.getData().getZheShiVerificationVo().getStatus();
                        statusDes = bean.getData().getZheShiVerificationVo().getStatusDes();
                    } else if (bean.getCooperationType() == 17 && bean.getData().getNewShellVerificationVo() != null) {
                        status = bean.getData().getNewShellVerificationVo().getStatus();
                        statusDes = bean.getData().getNewShellVerificationVo().getStatusDes();
                    }

                    // Polling responses act on the status alone; other responses go to the else
                    // branch, which redraws the code first.
                    if (bean.isPulling()) {
                        switch (status) {
                            // -2 stops polling and shows the refund hint in a dialog. Its button
                            // opens MainActivity with FLAG_ACTIVITY_CLEAR_TOP, clearing activities
                            // above an existing instance.
                            case -2:
                                polling = false;
                                delayedHandler.cancelPending();
                                showNoticeDialog(AppUtils.getString(R.string.shell_refund_hint),
                                        AppUtils.getString(R.string.back_to_homepage), false, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                                //回到首页
                                                startActivity(new Intent(ShellQrCodeActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                                NBSActionInstrumentation.onClickEventExit();
                                            }
                                        });
                                break;
                            // -1 stops polling. Only type 22 gets a dialog back to the home
                            // screen; other types see statusDes as a toast and stay on this page.
                            case -1:
                                polling = false;
                                delayedHandler.cancelPending();
                                if (bean.getCooperationType() == 22) {
                                    showNoticeDialog(statusDes,
                                            AppUtils.getString(R.string.back_to_homepage), false, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    NBSActionInstrumentation.onClickEventEnter(v, this);
                                                    //回到首页
                                                    startActivity(new Intent(ShellQrCodeActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                                    NBSActionInstrumentation.onClickEventExit();
                                                }
                                            });
                                } else {
                                    showToast(statusDes);
                                }
                                break;
                            // 0 means not yet used, so another poll is scheduled; each polling
                            // response thus chains the next one.
                            case 0:
                                polling = true;
                                delayedHandler.sendDelayed(refreshIntervalMs);
                                break;
                            case 1:  //核销成功
                                // Polling stops before the success hint appears, so no further
                                // poll is scheduled.
                                polling = false;
                                delayedHandler.cancelPending();

                                scan_qrcode_success_hint.setVisibility(View.VISIBLE);
                                tv_shell_status.setText(statusDes);
                                // The one-second timer keeps the success hint visible before
                                // leaving. It is held in disposables so that onDestroy cancels it
                                // if the activity goes away first.
                                disposables.add(Observable.timer(1, TimeUnit.SECONDS)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long aLong) throws Exception {
                                                if (pageType == 1) {  //1主动进入此页面,2：支付后进入此页面
                                                    RxBus.getInstance().postAction("event_shell_verification");
                                                    finishActivity();
                                                } else {
                                                    // When the page was entered after payment but no
                                                    // PayResultBean came with the Intent, nothing
                                                    // happens here and the activity stays open on the
                                                    // success hint.
                                                    if (payResult != null) {
                                                        Logger.log(GsonHolder.toJson(payResult));
                                                        Intent intent = new Intent(ShellQrCodeActivity.this, PayResultActivity.class);
                                                        intent.putExtra("PAGE_DATA", payResult);
                                                        ActivityNavigator.startActivity(ShellQrCodeActivity.this, intent, true);
                                                    }
                                                }
                                            }
                                        }));
                                break;
                            // Any other status stops polling and shows statusDes as a toast.
                            default:
                                polling = false;
                                delayedHandler.cancelPending();
                                showToast(statusDes);
                                break;
                        }
                    } else {  //刷新二维码
                        // Refresh path for types 16 and 22, which share the ShellVerificationVo
                        // shape; type 17 is handled separately below.
                        if (bean.getCooperationType() == 16 || bean.getCooperationType() == 22) {
                            CooperationBean.Data.ShellVerificationVo shellVerificationVo = null;
                            if (bean.getCooperationType() == 16) {  //贝壳
                                shellVerificationVo = bean.getData().getShellVerificationVo();
                            } else if (bean.getCooperationType() == 22) {  //折师傅
                                shellVerificationVo = bean.getData().getZheShiVerificationVo();
                            }
                            // An empty or missing code triggers another refresh request instead of
                            // drawing anything.
                            if (shellVerificationVo != null && !AppUtils.isEmpty(shellVerificationVo.getQrCode())) {

                                // A refresh count of 0 shows the default "180s"; any other value
                                // gets an s appended, so 45 gives "45s". Later ticks from the
                                // countdown observer overwrite this text.
                                tv_timedown.setText(shellVerificationVo.getRefreshTimes() == 0 ? "180s" : shellVerificationVo.getRefreshTimes() + "s");
                                showQrCode(shellVerificationVo.getQrCode());
                                pb_loading.setVisibility(View.GONE);

                                //判断状态
                                switch (status) {
                                    // These statuses mirror the polling branch: -2 and -1 end
                                    // polling with a dialog or toast, and 0 starts the polling
                                    // loop.
                                    case -2:
                                        polling = false;
                                        showNoticeDialog(AppUtils.getString(R.string.shell_refund_hint),
                                                AppUtils.getString(R.string.back_to_homepage), false, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        NBSActionInstrumentation.onClickEventEnter(v, this);
                                                        //回到首页
                                                        startActivity(new Intent(ShellQrCodeActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                                        NBSActionInstrumentation.onClickEventExit();
                                                    }
                                                });
                                        break;
                                    case -1:
                                        polling = false;
                                        if (bean.getCooperationType() == 22) {
                                            showNoticeDialog(statusDes,
                                                    AppUtils.getString(R.string.back_to_homepage), false, new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            NBSActionInstrumentation.onClickEventEnter(v, this);
                                                            //回到首页
                                                            startActivity(new Intent(ShellQrCodeActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                                            NBSActionInstrumentation.onClickEventExit();
                                                        }
                                                    });
                                        } else {
                                            showToast(statusDes);
                                        }
                                        break;
                                    case 0:
                                        polling = true;
                                        delayedHandler.sendDelayed(refreshIntervalMs);
                                        break;
                                    default:
                                        polling = false;
                                        showToast(statusDes);
                                        break;
                                }
                            } else {
                                onActionRefresh(null);
                            }
                        } else if (bean.getCooperationType() == 17) {
                            // Type 17 draws its code from getShopCodeTypeDesc and starts polling
                            // right away, without checking status.
                            if (bean.getData() != null && bean.getData().getNewShellVerificationVo() != null) {
                                if (!AppUtils.isEmpty(bean.getData().getNewShellVerificationVo().getShopCodeTypeDesc())) {
                                    showQrCode(bean.getData().getNewShellVerificationVo().getShopCodeTypeDesc());
                                    //轮询
                                    polling = true;
                                    delayedHandler.sendDelayed(refreshIntervalMs);
                                    // When an expiry time is present it is shown with a validity
                                    // suffix. Otherwise the label is cleared so that an older time
                                    // does not stay visible.
                                    if (!AppUtils.isEmpty(bean.getData().getNewShellVerificationVo().getShopCodeTime())) {
                                        qrcode_time_limit.setText(String.format("%s 前有效", bean.getData().getNewShellVerificationVo().getShopCodeTime()));
                                    } else {
                                        qrcode_time_limit.setText("");
                                    }
                                    pb_loading.setVisibility(View.GONE);
                                } else {
                                    onActionRefresh(null);
                                }
                            }
                        }
                    }
                } else {
                    // Missing data: polling stops, the spinner hides, and the dialog's button
                    // retries through onActionRefresh.
                    polling = false;
                    delayedHandler.cancelPending();
                    showNoticeDialog(AppUtils.getString(R.string.hint_error_server),
                            AppUtils.getString(R.string.scan_plate_retry), true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v, this);
                                    onActionRefresh(null);
                                    NBSActionInstrumentation.onClickEventExit();
                                }
                            });
                    pb_loading.setVisibility(View.GONE);
                }

            }
        });
        //倒计时
        viewModel.getCountdownSeconds().observe(this, new Observer<Long>() {
            @Override
            public void onChanged(@Nullable Long seconds) {
                if (seconds != null) {
                    // Each tick replaces the text set from getRefreshTimes, so 179 shows "179s"; a
                    // null tick is ignored.
                    tv_timedown.setText(seconds + "s");
                }
            }
        });
        //刷新二维码
        viewModel.getExpired().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean refresh) {
                // Any non-null value posts refresh_location on the RxBus; only true also requests
                // a new code.
                if (refresh != null) {
                    RxBus.getInstance().postAction("refresh_location");
                    if (refresh) {
                        onActionRefresh(null);
                    }
                }
            }
        });
        // viewModels is the inherited list; this model is appended to it and the same list is
        // returned.
        viewModels.add(viewModel);
        return viewModels;
    }

    @Override
    public void init() {
        // Switches off the base class's status bar handling and applies this screen's own status
        // bar setting instead.
        statusBarEnabled = false;
        StatusBarHelper.setStatusBar(this, false);
        stationName = getIntent().getStringExtra("shell_station_name");
        // The source type defaults to 16 when the Intent carries none.
        sourceType = getIntent().getIntExtra("oss_source", 16);
        orderNum = getIntent().getStringExtra("shell_order_num");
        orderAmount = getIntent().getStringExtra("shell_order_amount");
        // PAGE_TYPE 1, the default, shows a back arrow that finishes the activity. Any other value
        // removes the back button and reads the pay result used on success.
        pageType = getIntent().getIntExtra("PAGE_TYPE", 1);
        if (pageType == 1) {
            titleBar.setLeftImage(R.drawable.icon_back_white);
            titleBar.setLeftClickListner(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    finishActivity();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            titleBar.setLeftImage(0);
            titleBar.setLeftClickListner(null);
            // The extra is used only if it is a PayResultBean; otherwise payResult stays null and
            // a success does not navigate.
            if (getIntent().hasExtra("PAGE_DATA") && (getIntent().getSerializableExtra("PAGE_DATA")) instanceof PayResultBean) {
                payResult = (PayResultBean) getIntent().getSerializableExtra("PAGE_DATA");
                Logger.log(GsonHolder.toJson(payResult));
            }
        }
        tv_station_nam.setText(stationName);
        tv_order_amount.setText(String.format(AppUtils.getString(R.string.format_amount), orderAmount));
        tv_order_num.setText("订单 " + orderNum);
        // Only types 16 and 22 show the refresh prompt, and only type 17 shows the expiry label;
        // any other type hides both.
        refresh_prompt_layout.setVisibility(sourceType == 16 || sourceType == 22 ? View.VISIBLE : View.GONE);  //折师傅、贝壳支付提示
        qrcode_time_limit.setVisibility(sourceType == 17 ? View.VISIBLE : View.GONE);
        // Initial code request. The handler built next is what later responses use to schedule
        // polls.
        onActionRefresh(null);
        delayedHandler = new DelayedHandler(this, new DelayedHandler.TimeoutCallback() {
            @Override
            public void onTimeout() {
                // Poll request: it uses the same arguments as onActionRefresh except the fourth,
                // which is true here, and it shows no spinner.
                viewModel.loadCooperationData(false, sourceType, orderNum, true, sourceType == 16 || sourceType == 22);
            }
        });
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Rearms the poll only if it was running when the activity paused.
        if (polling) {
            delayedHandler.sendDelayed(refreshIntervalMs);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pending polls stop while the activity is not in front; the polling flag is left for
        // onResume.
        delayedHandler.cancelPending();
    }


    /**
     * Bound to the tv_refresh view and also called with null from code; the argument is not read.
     * The spinner shown here is hidden by the observer once a code is drawn or an error appears.
     */
    @OnClick(R.id.tv_refresh)
    public void onActionRefresh(View origin) {
        pb_loading.setVisibility(View.VISIBLE);
        viewModel.loadCooperationData(false, sourceType, orderNum, false, sourceType == 16 || sourceType == 22);
    }

    private void showQrCode(String qrCode) {
        disposables.add(Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                // Encoding runs on the io scheduler so the bitmap is built off the main thread;
                // the result comes back on the main thread.
                int qrCodeSizeCentriPixel = BGAQRCodeUtil.dp2px(ShellQrCodeActivity.this, qrCodeSize);
                e.onNext(QRCodeEncoder.syncEncodeQRCode(qrCode, qrCodeSizeCentriPixel, Color.BLACK, Color.WHITE, null));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bitmap>() {
            @Override
            public void accept(Bitmap bm) throws Exception {
                // iv_qrcode is null once the bindings are cleared, so a result that arrives late
                // is dropped.
                if (iv_qrcode != null && bm != null) {
                    iv_qrcode.setVisibility(View.VISIBLE);
                    iv_qrcode.setImageBitmap(bm);
                }
            }
        }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the QR image through BitmapUtils. It then disposes the encode and success-timer
        // subscriptions so they cannot touch views after destroy.
        BitmapUtils.recycleImageView(iv_qrcode);
        disposeSubscription(disposables);
    }


    /**
     * <p>Tracing初始化开始</p>
     */
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * <p>Tracing方法开始</p>
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        // The key is reported for tracing first, then passed unchanged to the base class, whose
        // return value decides whether it is handled.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * <p>Tracing自定义的生命周期方法开始：onRestart()方法</p>
     */
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * <p>Tracing生命周期方法开始：onStart()方法</p>
     */
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * <p>Tracing自定义的生命周期方法开始：onStop()方法</p>
     */
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
