/*
 * Runs the app's main screen: a two-page pager with home and station list that does not swipe,
 * switched from a custom bottom bar, plus a web view that loads the task-center page behind the
 * pages. init builds the pages and wires view models whose LiveData observers react to location,
 * advert, password-state and station-shield results. It then opens any one-shot targets left on
 * AppConfig (station, card, order, route, ad) and clears each one. Location and notification
 * checks start from the advert observer and run again in onResume. The flags needsRefresh,
 * notificationEnabled and oilCardClicked are shared by these callbacks, so their value depends on
 * which callback ran last.
 */
package com.solrato.laolv.ui.main;

import android.Manifest;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.BindView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.base.App;
import com.solrato.laolv.base.BaseFragment;
import com.solrato.laolv.bean.global.EventBean;
import com.solrato.laolv.bean.location.LocationBean;
import com.solrato.laolv.bean.oil.ShieldCheck;
import com.solrato.laolv.bean.person.AdBean;
import com.solrato.laolv.bean.person.PhoneState;
import com.solrato.laolv.location.LocationViewModel;
import com.solrato.laolv.ui.login.activity.PwdSettingActivity;
import com.solrato.laolv.ui.login.viewModel.LaunchViewModel;
import com.solrato.laolv.ui.login.viewModel.LoginViewModel;
import com.solrato.laolv.ui.oilCard.activity.OilCardDetailActivity;
import com.solrato.laolv.ui.oilCard.activity.OilCardListActivity;
import com.solrato.laolv.ui.oilCard.viewModel.OilCardViewModel;
import com.solrato.laolv.ui.order.activity.OrderDetailActivity;
import com.solrato.laolv.ui.order.activity.OrderListActivity;
import com.solrato.laolv.ui.person.activity.MyAdvertActivity;
import com.solrato.laolv.ui.person.activity.PersonActivity;
import com.solrato.laolv.ui.person.viewModel.SettingViewModel;
import com.solrato.laolv.ui.station.activity.OilStationDetailActivity;
import com.solrato.laolv.ui.station.activity.OilStationDetailNewActivity;
import com.solrato.laolv.ui.web.BaseWebActivity;
import com.solrato.laolv.widget.dialog.BannerDialog;
import com.solrato.laolv.widget.view.CustomBottomLayout;
import com.solrato.laolv.widget.view.HomeShadePromptView;
import com.solrato.laolv.widget.view.NoScrollViewPager;
import com.solrato.laolv.widget.view.OilCardPromptView;
import com.solrato.oiladd.laolv.R;

import java.io.File;
import java.util.List;

import com.tbruyelle.rxpermissions2.Permission;
import unnamed.ActivityStack;
import unnamed.AppConfig;
import unnamed.AppConstants;
import unnamed.EventBus;
import unnamed.EventListener;
import unnamed.DeviceInfo;
import unnamed.UserManager;
import unnamed.ApiUrls;
import unnamed.PushManager;
import unnamed.SpeechManager;
import unnamed.EventTracker;
import unnamed.AdClickHandler;
import unnamed.LoginPageType;
import unnamed.LinkType;
import unnamed.UserInfo;
import unnamed.ScanLauncher;
import unnamed.PageWebViewClient;
import unnamed.JsBridge;
import unnamed.WebPageParams;
import unnamed.AnimationHelper;
import unnamed.OnResultCallback;
import unnamed.DateUtils;
import unnamed.IoUtils;
import unnamed.ImageLoader;
import unnamed.ActivityNavigator;
import unnamed.PermissionUtils;
import unnamed.SpUtils;
import unnamed.FinishCallback;
import unnamed.ConfigPrefs;
import unnamed.StatusBarHelper;
import unnamed.CommonUtils;
import unnamed.Logger;
import io.reactivex.functions.Consumer;

/**
 * 主页面activity
 */
@NBSInstrumented
public class MainActivity extends BaseWebActivity {
    /**
     * The view fields below are filled by MainActivity_ViewBinding, which looks them up by id, and
     * are set back to null by its unbind.
     */
    @BindView(android.support.design.R.id.container)
    ViewGroup container;
    @BindView(R.id.noScrollViewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.custom_bottom)
    CustomBottomLayout custom_bottom;
    @BindView(R.id.home_shade_prompt)
    HomeShadePromptView home_shade_prompt;
    @BindView(R.id.oilCardPromptView)
    OilCardPromptView oilCardPromptView;
    /**
     * Holds two pages created in init. The adapter reads this array directly, so its length is the
     * page count. Index 0 must be a HomeFragment, because several places cast it.
     */
    private BaseFragment[] fragments = new BaseFragment[2];
    /**
     * Last known location, read at construction. While it is null, the location observer may
     * reload home stations; once DeviceInfo returns a location, that reload no longer happens.
     */
    private LocationBean location = DeviceInfo.getLocation();
    /**
     * Tells the location observer whether a new fix should reload home stations. It is set true
     * after a prompting location check and false on a plain resume or on refresh_location.
     */
    private boolean needsRefresh = true;
    /**
     * Caches CommonUtils.isLocationEnabled. While it is false, onResume checks again on each
     * resume and starts the prompting flow only once it turns true.
     */
    private boolean notificationEnabled = false;
    /**
     * Makes webView.syncSession run on the first finished page load only.
     */
    private boolean webPageLoaded = false;
    private OilCardViewModel oilCardViewModel;
    private BannerDialog bannerDialog;
    private LocationViewModel locationViewModel;
    private SettingViewModel settingViewModel;
    private LaunchViewModel launchViewModel;
    private LoginViewModel loginViewModel;
    /**
     * Time in milliseconds of the last back press that showed the exit hint. onKeyDown compares
     * against it.
     */
    private long lastBackPressTime;
    /**
     * Tells a user tap on the card button (true, which may open the default card) apart from
     * background checks in init and after login (false, which never opens a card).
     */
    private boolean oilCardClicked = false;
    /**
     * getItem hands out the pre-built instances instead of creating fragments, so the array must
     * be filled before setAdapter is called in init.
     */
    private FragmentStatePagerAdapter pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }
    };
    /**
     * Handles the three bottom items. Home and station switch pages and set status bar text to
     * dark or light. The card item opens no pager page.
     */
    private View.OnClickListener bottomClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The entry and exit instrumentation calls wrap the whole switch, so each click is
            // recorded once.
            NBSActionInstrumentation.onClickEventEnter(view, this);
            switch (view.getId()) {
                case R.id.menu_home:
                    StatusBarHelper.setLightStatus(MainActivity.this, false);
                    EventTracker.trackEvent("newhome_toRecomStation");
                    // The animation runs only when moving to an item that is not selected; tapping
                    // the current tab just selects it again.
                    if (!view.isSelected()) {
                        AnimationHelper.getInstance().startBottomNavAnimation(view);
                    }
                    selectTab(0);
                    break;
                case R.id.iv_menu_card:
                    // Card taps are ignored until init has created the pages.
                    if (fragments[0] == null) break;
                    // With no cards, the user is offered scanning when it is supported, or else a
                    // hint. With one or more cards, loading is shown and checkOilCard decides
                    // whether to open the default card.
                    if (UserInfo.totalCardNum <= 0) {
                        if (UserInfo.scanSupported)
                            ScanLauncher.scanCard(MainActivity.this);
                        else {
                            showToastById(R.string.hint_home_nocard);
                        }
                    } else {
                        showDefaultLoading();
                        // The flag is set before checkOilCard so that its callback knows the user
                        // asked for the card.
                        oilCardClicked = true;
                        checkOilCard();
                    }
                    break;
                case R.id.menu_station:
                    StatusBarHelper.setLightStatus(MainActivity.this, true);
                    EventTracker.trackEvent("newhome_toStationlist");
                    if (!view.isSelected()) {
                        AnimationHelper.getInstance().startBottomNavAnimation(view);
                    }
                    selectTab(1);
                    break;
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    @NonNull
    public List<BaseAndroidViewModel> attachViewModel() {
        // Each model comes from ViewModelProviders and its observers are tied to this activity's
        // lifecycle. The location, setting, login and oil-card models are added to the inherited
        // viewModels list that is returned. settingViewModel gets no observer here.
        locationViewModel = ViewModelProviders.of(this).get(LocationViewModel.class);
        locationViewModel.getLocationData().observe(this, new Observer<LocationBean>() {
            @Override
            public void onChanged(@Nullable LocationBean locationBean) {
                // Every location result, null or not, announces that a refresh finished.
                EventBus.getInstance().postAction("refresh_locaiton_finish");
                // Home stations reload only for a non-null result that arrives while location is
                // still null, and only if needsRefresh is set. Example: location starts null and
                // the first fix arrives with needsRefresh true, so reloadStations runs; a later
                // fix finds location set and skips this branch.
                if (locationBean != null && location == null) {
                    location = DeviceInfo.getLocation();
                    if (needsRefresh) {
                        ((HomeFragment) fragments[0]).reloadStations();
                    }
                }
            }
        });
        locationViewModel.getLocationStatus().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean enabled) {
                // A null status is ignored. Only an explicit false asks for location permission
                // again.
                if (enabled != null && !enabled) {
                    requestLocationPermission();
                }
            }
        });
        viewModels.add(locationViewModel);

        settingViewModel = ViewModelProviders.of(this).get(SettingViewModel.class);
        viewModels.add(settingViewModel);

        launchViewModel = ViewModelProviders.of(this).get(LaunchViewModel.class);
        launchViewModel.getAdLiveData().observe(this, new Observer<AdBean>() {
            @Override
            public void onChanged(@Nullable AdBean adBean) {
                // The banner path needs the advert enabled and a non-empty photo URL. Any other
                // result, including null, shows the guide overlay while the prefs flag under key
                // is true or missing (its default is true), and hides it otherwise.
                if (adBean != null && adBean.getAdPhotosStatus() && !CommonUtils.isEmpty(adBean.getAdPhoto())) {
                    String adPhoto = adBean.getAdPhoto();
                    if (!CommonUtils.isEmpty(adPhoto)) {
                        // The photo is downloaded first so the dialog opens with a local file. The
                        // dialog is reused across adverts. It needs HomeFragment's station menu to
                        // build its filters, so nothing is shown if home has no menu yet.
                        ImageLoader.download(MainActivity.this, adPhoto, new OnResultCallback<File>() {
                            @Override
                            public void onResult(File file) {
                                if (IoUtils.isFileValid(file)) {
                                    if (bannerDialog == null)
                                        bannerDialog = new BannerDialog(MainActivity.this);
                                    // Any result from the banner leads to onOilBeanResult(false),
                                    // the same handling used for a pending ad click in init.
                                    bannerDialog.setCallback(new OnResultCallback<String>() {
                                        @Override
                                        public void onResult(String s) {
                                            onOilBeanResult(false);
                                        }
                                    });
                                    if (fragments[0] != null) {
                                        HomeFragment homeFragment = (HomeFragment) fragments[0];
                                        if (homeFragment.getOilStationMenu() != null) {
                                            bannerDialog.setFilters(homeFragment.getSkuFilterList(),
                                                    homeFragment.getOilTypeSelection(),
                                                    homeFragment.getOilStationMenu(),
                                                    homeFragment.getProvinceList());
                                            bannerDialog.showBanner(adBean, file);
                                            bannerDialog.show();
                                        }
                                    }
                                }
                            }
                        });
                    }
                } else {
                    final String key = "home_oil_guid_prompt_542";
                    if (ConfigPrefs.getInstance().getBoolean(key, true)) {
                        home_shade_prompt.setVisibility(View.VISIBLE);
                    } else {
                        home_shade_prompt.setVisibility(View.GONE);
                    }
                }
                // Runs after either branch. If location is off, permission is requested. If it is
                // on, a refresh is marked as needed and the prompting check runs, so a first fix
                // can reload home.
                notificationEnabled = CommonUtils.isLocationEnabled(MainActivity.this);
                if (!notificationEnabled) {
                    requestLocationPermission();
                } else {
                    needsRefresh = true;
                    checkNotificationPermission(true);
                }
            }
        });
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);

        loginViewModel.getPhoneState().observe(this, new Observer<PhoneState>() {
            @Override
            public void onChanged(@Nullable PhoneState state) {
                if (state != null) {
                    String phone = UserManager.getInstance().getUserPhone();
                    // The password-setting page opens at most once per phone number. The number is
                    // stored in DeviceInfo before navigating, so a later check for the same phone
                    // skips the redirect.
                    if (!state.isPwdSet() && !DeviceInfo.isNoPwdPhone(phone)) {
                        DeviceInfo.addNoPwdPhone(phone);
                        Intent intent = new Intent(MainActivity.this, PwdSettingActivity.class)
                                .putExtra("PAGE_DATA", LoginPageType.MAIN)
                                .putExtra("phone", UserManager.getInstance().getUserPhone());
                        ActivityNavigator.navigate(MainActivity.this, intent, false);
                    }
                    // The stored password flag is updated whether or not the redirect happened.
                    UserManager.getInstance().setPwdSet(state.isPwdSet());
                }
            }
        });
        viewModels.add(loginViewModel);

        oilCardViewModel = ViewModelProviders.of(this).get(OilCardViewModel.class);
        oilCardViewModel.getShieldCheck().observe(this, new Observer<ShieldCheck>() {
            @Override
            public void onChanged(@Nullable ShieldCheck shieldCheck) {
                // The prompt shows only when the station is shielded and has notice text. Any
                // other result, including null, hides it.
                if (shieldCheck != null && shieldCheck.isShielded()
                        && !CommonUtils.isEmpty(shieldCheck.getNoticeMsg())) {
                    oilCardPromptView.setPrompHint(shieldCheck.getNoticeMsg());
                    oilCardPromptView.setVisibility(View.VISIBLE);
                } else {
                    oilCardPromptView.setVisibility(View.GONE);
                }
            }
        });
        viewModels.add(oilCardViewModel);
        return viewModels;
    }

    public void showGuideStep4() {
        // Moves the home guide overlay to its fourth step. The overlay's visibility is set in the
        // advert observer.
        home_shade_prompt.showStep4();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // If location was off, this checks again and, once it is on, prompts for notifications and
        // allows a home refresh. If it was already on, the check runs quietly without a refresh.
        // Example: the user comes back from settings with location now on, so the flag flips true,
        // needsRefresh becomes true and checkNotificationPermission(true) runs.
        if (!notificationEnabled) {
            notificationEnabled = CommonUtils.isLocationEnabled(this);
            if (notificationEnabled) {
                needsRefresh = true;
                checkNotificationPermission(true);
            }
        } else {
            needsRefresh = false;
            checkNotificationPermission(false);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void init() {
        // Order matters here. The pages must exist before setAdapter and selectTab, which casts
        // fragments[0]. The view models used below must already be attached, since they are called
        // directly.
        super.init();
        EventTracker.trackEvent("home_show");
        AppConfig.appRunning = true;
        statusBarEnabled = false;
        StatusBarHelper.setLightStatus(this, false);
        saveScreenMetrics();
        fragments[0] = new HomeFragment();
        fragments[1] = new OilStationListFragment();
        // A limit of 2 keeps both pages alive, so switching tabs never rebuilds them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        custom_bottom.setOnBottomClickListener(bottomClickListener);
        Intent intent = getIntent();
        // The first tab comes from the launch intent and defaults to 0 (home). A null intent also
        // gives 0.
        int mainKey = intent != null ? intent.getIntExtra(AppConstants.mainPageKey, 0) : 0;
        selectTab(mainKey);

        // The deferred setup runs once, when the main thread first goes idle. Returning false
        // removes the handler after that call.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                Logger.debug(getClass().getSimpleName() + " queueIdle");
                initAfterIdle();
                return false;
            }
        });

        String userPhone = UserManager.getInstance().getUserPhone();
        settingViewModel.checkUpdate(false);
        launchViewModel.loadAdvert(2);
        loginViewModel.checkPhone(false, userPhone);
        oilCardViewModel.checkStationShield();

        // The web view gets the JS bridge and a client before it is moved into container. The page
        // load is posted 100 ms later rather than started here.
        webView.addJsBridge(new JsBridge());
        webView.setWebViewClient(new PageWebViewClient(this) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // syncSession fires once per activity, not on later page loads.
                if (!webPageLoaded && webView != null) {
                    webPageLoaded = true;
                    webView.syncSession();
                }
            }
        });
        container.removeAllViews();
        container.addView(webView);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadUrl(ApiUrls.getTaskCenterUrl());
            }
        }, 100);
        // Logged-in users get a background card check with oilCardClicked false. It only looks for
        // unpaid orders and never opens a card page.
        if (UserManager.getInstance().isLoggedIn()) {
            oilCardClicked = false;
            checkOilCard();
        }
        // Logout and back-to-home both return to page 0. Login success repeats the idle setup and
        // the card check now that a user exists. refresh_location runs the location check without
        // a prompt or a home reload.
        setEventListener(new EventListener() {
            @Override
            public void onEvent(EventBean eventBean) {
                String action = eventBean.getAction();
                if ("event_login_out".equals(action)) {
                    selectTab(0);
                }
                if ("event_back_homepage".equals(action))
                    selectTab(0);
                else if ("event_login_success".equals(action)) {
                    initAfterIdle();
                    if (UserManager.getInstance().isLoggedIn()) {
                        oilCardClicked = false;
                        checkOilCard();
                    }
                } else if ("refresh_location".equals(action)) {
                    needsRefresh = false;
                    checkNotificationPermission(false);
                }
            }
        });
        // Each pending target on AppConfig is used once: it is opened and then reset to empty, so
        // a later init does not open it again.
        if (!CommonUtils.isEmpty(AppConfig.pendingPhone)) {
            openOilStation(AppConfig.pendingPhone);
            AppConfig.pendingPhone = "";
        }
        if (!CommonUtils.isEmpty(AppConfig.pendingOilCardId)) {
            openOilCard(AppConfig.pendingOilCardId);
            AppConfig.pendingOilCardId = "";
        }
        if (!CommonUtils.isEmpty(AppConfig.pendingOrderNumber)) {
            openOrder(AppConfig.pendingOrderNumber);
            AppConfig.pendingOrderNumber = "";
        }
        // A switch on a String needs pendingRoute to be non-null. Routes that are not listed do
        // nothing, and the field is cleared afterwards either way.
        switch (AppConfig.pendingRoute) {
            case "/orderList":
                ActivityNavigator.navigate(this, OrderListActivity.class);
                break;
            case "/oilCardList":
                ActivityNavigator.navigate(this, OilCardListActivity.class);
                break;
            case "/selfCenter":
                ActivityNavigator.navigate(this, PersonActivity.class);
                break;
            case "/myOilBean":
                openOilBean();
                break;
            case "/store":
                onOilBeanResult(true);
                break;
            case "/taskCenter":
                openWebViewByIdDefault(R.string.task_center, ApiUrls.getTaskCenterUrl(),
                        WebPageParams.PageType.TASKCENTER);
                break;
            case "/activityCenter":
                ActivityNavigator.navigate(this, MyAdvertActivity.class, false);
                break;
        }
        AppConfig.pendingRoute = "";
        if (!CommonUtils.isEmpty(AppConfig.pendingAdUrl)) {
            // Links that start with http open as web pages and anything else as in-app links. The
            // read is reported before onClick(null) fires the handler as if it were tapped.
            LinkType linkType = AppConfig.pendingAdUrl.startsWith("http") ? LinkType.H5 : LinkType.APP;
            AdClickHandler clickHandler = new AdClickHandler(this, null,
                    linkType, "", AppConfig.pendingAdUrl, 1);
            clickHandler.setOilStationId(AppConfig.pendingAdStationId);
            clickHandler.reportAdRead(AppConfig.pendingAdId);
            clickHandler.setCallback(new OnResultCallback<String>() {
                @Override
                public void onResult(String s) {
                    onOilBeanResult(false);
                }
            });
            clickHandler.onClick(null);
            AppConfig.pendingAdUrl = "";
        }
        // In debug mode, a long toast names the server environment when the current URL matches
        // one of three known base URLs. Any other URL gets an empty text and returns without a
        // toast.
        if (DeviceInfo.debugMode) {
            String currentUrl = DeviceInfo.getInstance().getCurrentUrl();
            String[] stringArray = {"测试环境", "阿里云预发环境", "开发环境", "线上环境", "自定义接口"};
            // toast 提示
            String toastText = "";
            if ("http://test.app.fuelapp.example/app/v4/".equals(currentUrl)) {
                toastText = stringArray[0];
            } else if ("https://app.aliyun-uat.fuelapp.example/app/v4/".equals(currentUrl)) {
                toastText = stringArray[1];
            } else if ("http://dev.app.fuelapp.example/v4/".equals(currentUrl)) {
                toastText = stringArray[2];
            }
            if (CommonUtils.isEmpty(toastText)) return;
            showToastWithDuration(toastText, Toast.LENGTH_LONG);
        }
    }

    private void checkNotificationPermission(boolean prompt) {
        // Requests coarse location permission. The callback never reads the permission result: it
        // checks notification settings and then starts locating.
        String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION};
        PermissionUtils.requestPermissions(this, new Consumer<Permission>() {
            @Override
            public void accept(Permission permissionResult) throws Exception {
                boolean isNotificationEnabled = CommonUtils.areNotificationsEnabled(MainActivity.this);
                Logger.debug("isNotificationEnabled：" + isNotificationEnabled);
                String oldFlag = SpUtils.getString(App.instance, "notifaction_setting_datestamp");
                // With prompt true and notifications off, the dialog shows at most once per day,
                // because today's date is saved under the prefs key and compared on the next call.
                // Example: a second call on the same day finds an equal stamp and skips the
                // dialog.
                if (prompt && !isNotificationEnabled && !TextUtils.equals(DateUtils.getToday(), oldFlag)) {
                    SpUtils.putString(App.instance, "notifaction_setting_datestamp", DateUtils.getToday());
                    showPermissionDialog(PermissionUtils.Permission.NOTIFICATION);
                }
                locationViewModel.startLocating(false);
            }
        }, permissions);
    }

    public void checkOilCard() {
        // Looks for unpaid orders first, and hides loading both on the result and on finish.
        checkUnpaidOrders(new FinishCallback<Boolean>() {
            @Override
            public void onResult(Boolean exists) {
                hideLoading();
                if (!exists) {
                    // Only when no unpaid order exists, the check came from a card tap and a
                    // default card id is set, does it open that card's detail page with its id and
                    // type.
                    if (oilCardClicked && !CommonUtils.isEmpty(UserInfo.defaultCardId)) {
                        EventTracker.trackEvent("newhome_toAddoil");
                        Intent intent = new Intent(MainActivity.this, OilCardDetailActivity.class);
                        intent.putExtra("oil_card_info_id", UserInfo.defaultCardId);
                        intent.putExtra("oil_card_type", UserInfo.defaultCardType);
                        ActivityNavigator.navigate(MainActivity.this, intent, false);
                    }
                }
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Screen metrics are saved again only while the stored screen size is zero.
        if (DeviceInfo.screenWidth == 0 && DeviceInfo.screenHeight == 0)
            saveScreenMetrics();
    }

    /**
     * Maps pager page 0 to bottom index 0 and page 1 to bottom index 2; indexes above 1 are
     * ignored. Choosing home refreshes HomeFragment's unread badge.
     */
    private void selectTab(int index) {
        if (index <= 1) {
            viewPager.setCurrentItem(index);
            switch (index) {
                case 0:
                    ((HomeFragment) fragments[0]).updateUnreadBadge();
                    // Page 1 maps to bottom index 2, so bottom index 1 is never set from here.
                    custom_bottom.setCurrentIndex(0);
                    break;
                case 1:
                    custom_bottom.setCurrentIndex(2);
                    break;
            }
        }
    }

    private void initAfterIdle() {
        // Sign-in tracking and the push alias need a logged-in user with a non-empty phone.
        if (UserManager.getInstance().isLoggedIn()) {
            String userPhone = UserManager.getInstance().getUserPhone();
            if (!CommonUtils.isEmpty(userPhone)) {
                EventTracker.trackAndroidSignIn(userPhone);
                PushManager.registerAlias(userPhone);
            }
        }
        // Speech is set up once. If init returns false, speechReady stays false and the next call
        // tries again.
        if (!AppConfig.speechReady) {
            AppConfig.speechReady = SpeechManager.getInstance().init(this);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest launch, and then the tab it asks for
        // is shown, defaulting to home.
        setIntent(intent);
        selectTab(intent.getIntExtra(AppConstants.mainPageKey, 0));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the running flag that init set, and dismisses the banner so the dialog does not
        // outlive the activity.
        AppConfig.appRunning = false;
        if (bannerDialog != null) {
            bannerDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // 监听系统按键。根据keyCode, 判断到底是按了哪个键
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 如果按下返回键
            // Two back presses within 2000 ms finish every activity in the stack; a slower press
            // resets the timer and shows the hint. Example: presses at 0 and 1500 ms exit; presses
            // at 0 and 2500 ms only show the hint again. Returning true stops the default back
            // handling.
            long backTime = System.currentTimeMillis();
            if (backTime - lastBackPressTime > 2000) {
                lastBackPressTime = backTime;
                showToastById(R.string.hint_app_exit);
            } else {
                ActivityStack.getInstance().finishAll();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void openOilStation(String code) {
        // checkOilStation reports whether the station uses the new detail page. The code is passed
        // as oil_station_id either way.
        checkOilStation(false, code, new OnResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean isNew) {
                Intent intent = new Intent(MainActivity.this, isNew ? OilStationDetailNewActivity.class :
                        OilStationDetailActivity.class);
                intent.putExtra("oil_station_id", code);
                ActivityNavigator.navigate(MainActivity.this, intent, false);
            }
        });
    }

    private void openOilCard(String oilCardId) {
        Intent intent = new Intent(this, OilCardDetailActivity.class);
        intent.putExtra("oil_card_info_id", oilCardId);
        startActivity(intent);
    }

    private void openOrder(String orderNumber) {
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("order_number", orderNumber);
        startActivity(intent);
    }

    private void openOilBean() {
        EventTracker.trackEvent("myOilBean_shortChain");
        openOilBeanPage(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These lifecycle overrides only wrap the superclass calls in instrumentation begin and
        // end calls.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
