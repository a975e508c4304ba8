/*
 * Shows a full-screen advert on launch with a seconds countdown, then moves on to the main or
 * login page. The advert data and image url come in through the launching Intent; without the
 * advert data the page routes on at once. While the countdown runs, the two view models load user,
 * menu, city and region data into fields that a tap on the advert hands to the ad click handler.
 * The countdown ends in one of three ways: it runs out, the skip area is tapped, or an advert tap
 * stops it. The subscription is disposed in onDestroy.
 */
package com.solrato.laolv.ui.login.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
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
import com.solrato.laolv.bean.global.RegionsBean;
import com.solrato.laolv.bean.oil.OilStationMenu;
import com.solrato.laolv.bean.person.AdBean;
import com.solrato.laolv.bean.person.PersonBean;
import com.solrato.laolv.ui.main.MainActivity;
import com.solrato.laolv.ui.person.viewModel.PersonViewModel;
import com.solrato.laolv.ui.station.viewModel.OilStationViewModel;
import com.solrato.oiladd.laolv.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AdClickHandler;
import unnamed.ActivityNavigator;
import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.ImageLoader;
import unnamed.OnResultCallback;
import unnamed.StatusBarHelper;
import unnamed.UserSession;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 启动页
 */
@NBSInstrumented
public class AdvertActivity extends BaseActivity {
    /**
     * Displays the advert image and is also the tap target that opens the advert's route.
     */
    @BindView(R.id.iv_advert)
    ImageView iv_advert;
    /**
     * Shows the remaining seconds, rewritten on each countdown tick.
     */
    @BindView(R.id.tv_skip)
    TextView tv_skip;

    private PersonViewModel personViewModel;
    private OilStationViewModel oilStationViewModel;
    /**
     * Set in init only when the Intent carries "advert_data"; onSkip reads it on every advert tap.
     */
    private AdBean advertData;
    /**
     * Disposed when the advert opens its route and again in onDestroy, so the automatic jump
     * cannot fire after either.
     */
    private Disposable countdownDisposable;

    // 点击广告时需要的参数
    private List<OilStationMenu.SkuFilterVo> skuFilterVos;
    /**
     * Starts as an empty two-slot array and is replaced by whatever array the observer delivers,
     * which can be null.
     */
    private String[] cityNames = new String[2];
    /**
     * Stays null until region data arrives; an advert tap before that passes null on.
     */
    private List<RegionsBean.ProvenceVosBean> provinceVos;

    /**
     * Only a fallback; init overwrites it with the advert's own show duration before the countdown
     * starts.
     */
    private int skipDuration = 3;   // 默认3秒


    /**
     * Registers four observers. Three only cache menu, city and region data for a later advert
     * tap. The user-data observer is the only one that navigates. Both view models go into the
     * shared viewModels list.
     */
    @NonNull
    @Override
    public List<BaseAndroidViewModel> attachViewModel() {
        // 用户信息
        personViewModel = ViewModelProviders.of(this).get(PersonViewModel.class);
        personViewModel.getPersonData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handlePersonBean((PersonBean) o);
            }

            // Opens MainActivity only when the user data is present and has a non-empty store url.
            // After an advert tap this runs when the result callback reloads user data. It does
            // not close this page.
            public void handlePersonBean(@Nullable PersonBean bean) {
                if (bean != null && !TextUtils.isEmpty(bean.getStoreUrl())) {
                    ActivityNavigator.startPage(AdvertActivity.this, MainActivity.class);
                }
            }
        });
        viewModels.add(personViewModel);

        // 获取菜单信息
        oilStationViewModel = ViewModelProviders.of(this).get(OilStationViewModel.class);
        oilStationViewModel.getSkuFilterData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleSkuFilters((List<OilStationMenu.SkuFilterVo>) o);
            }

            public void handleSkuFilters(@Nullable List<OilStationMenu.SkuFilterVo> list) {
                // Keeps the latest list as is, including null, for handing to the ad click
                // handler.
                skuFilterVos = list;
            }
        });
        oilStationViewModel.getSkuAndOilTypeData().observe(this, new Observer<String[]>() {
            @Override
            public void onChanged(@Nullable String[] strings) {
                handleCityNames(strings);
            }
            public void handleCityNames(@Nullable String[] strings) {
                cityNames = strings;
            }
        });
        // 地区信息
        oilStationViewModel.getRegionsData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleRegions((RegionsBean) o);
            }
            public void handleRegions(@Nullable RegionsBean bean) {
                // A null region result leaves any earlier province list in place.
                if (bean == null) return;
                provinceVos = bean.getProvenceVos();
            }
        });
        viewModels.add(oilStationViewModel);

        return viewModels;
    }

    @Override
    public void init() {
        statusBarEnabled = false;

        // 全屏显示并延伸到刘海区域
        if (Build.VERSION.SDK_INT >= 28) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        StatusBarHelper.applyColor(this, AppConstants.transparentColor);

        // 加载展示的广告图url
        String showUrl = getIntent().getStringExtra("advert_image_url");
        AdBean rawData = (AdBean) getIntent().getSerializableExtra("advert_data");
        // With no advert data the page is skipped. This check looks only at isLoggedIn, while the
        // skip and automatic paths also require that the token is not overdue.
        if (rawData == null) {
            ActivityNavigator.startPageAndClose(this, UserSession.getInstance().isLoggedIn() ? MainActivity.class : LoginActivity.class, true);
            return;
        }
        advertData = rawData;

        // 加载图片，没有url时显示白色背景
        if (!AppUtils.isEmpty(showUrl)) {
            ImageLoader.load(this, iv_advert, showUrl);
        } else {
            iv_advert.setImageResource(R.color.color_white);
        }

        // For example, a show duration of 3 gives ticks showing 3s, 2s, 1s; see startCountdown.
        skipDuration = advertData.getShowDuration();
        startCountdown(skipDuration);

        // 加载筛选项、区域信息，点击广告时可能需要
        oilStationViewModel.loadRegions();
        oilStationViewModel.loadMenu(0);
    }

    /**
     * Handles both the advert image and the skip area. Each path that leaves the page goes through
     * startWithTransition.
     */
    @OnClick({R.id.iv_advert, R.id.ll_skip})
    public void onSkip(View view) {
        // The class is reset in the skip case; the advert case never uses this intent.
        Intent intent = new Intent(this, MainActivity.class);
        switch (view.getId()) {
            case R.id.iv_advert:
                // A tap counts only when the route flag is true and a route is present; otherwise
                // nothing happens and the countdown keeps running. Disposing first keeps the
                // automatic jump from firing while the route is handled.
                if (advertData.getAdRouteStatus() && !AppUtils.isEmpty(advertData.getAdRoute())) {
                    disposeSubscription(countdownDisposable);
                    AdClickHandler adClickHandler = new AdClickHandler(this, advertData.getAdId(), advertData.getRouteType(), advertData.getAdTitle(), advertData.getAdRoute(), 0);
                    // Reloading user data triggers the user-data observer, which may open
                    // MainActivity.
                    adClickHandler.setCallback(new OnResultCallback<String>() {
                        @Override
                        public void onResult(String url) {
                            // 重新刷新用户信息
                            personViewModel.loadUserData(false);
                        }
                    });
                    adClickHandler.setOilStationId(advertData.getId());
                    // Any of these may still be null if their loads have not come back yet.
                    adClickHandler.initMapData(skuFilterVos, cityNames, oilStationViewModel.getMenu(), provinceVos);
                    adClickHandler.onClick(view);
                }
                break;
            // Goes to MainActivity only for a logged-in user whose token is not overdue, otherwise
            // to LoginActivity.
            case R.id.ll_skip:
                intent.setClass(this, UserSession.getInstance().isLoggedIn() && !UserSession.getInstance().isTokenOverdue() ?
                        MainActivity.class : LoginActivity.class);
                startWithTransition(intent);
                break;
        }
    }

    // Rx订阅倒计时，到0之后自动跳转
    public void startCountdown(final int countdownDuration) {
        countdownDisposable = Flowable
                .intervalRange(0L, countdownDuration, 0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Remaining seconds are the duration minus the tick index, so tick 0 of 3
                        // shows "跳过3s".
                        tv_skip.setText(String.format("跳过%ds", (countdownDuration - aLong)));
                    }
                }).doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Uses the same login and token rule as the skip button to choose the next
                        // page.
                        tv_skip.setText(String.format("跳过%ds", 1));

                        // 自动跳转
                        final Class<?> clazz = UserSession.getInstance().isLoggedIn() && !UserSession.getInstance().isTokenOverdue() ?
                                MainActivity.class : LoginActivity.class;
                        Intent intent = new Intent(AdvertActivity.this, clazz);
                        startWithTransition(intent);
                    }
                }).subscribe();
    }

    /**
     * Closes this page and fades to the next one. overridePendingTransition must follow the start
     * call to apply to it.
     */
    public void startWithTransition(Intent intent) {
        ActivityNavigator.startIntentAndClose(this, intent, true);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its completion cannot start a page after this one is gone.
        disposeSubscription(countdownDisposable);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_advert;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle and key override wraps the super call with performance-monitoring hooks
        // and adds no behaviour of its own.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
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
