package com.solrato.laolv.ui.person.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.base.App;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.laolv.bean.global.EventBean;
import com.solrato.laolv.bean.person.PersonBean;
import com.solrato.laolv.ui.message.activity.MessageActivity;
import com.solrato.laolv.ui.person.activity.collect.StationCollectActivity;
import com.solrato.laolv.ui.person.activity.task.ImproveUserDataActivity;
import com.solrato.laolv.ui.person.viewModel.PersonViewModel;
import com.solrato.laolv.ui.web.BaseWebActivity;
import com.solrato.laolv.widget.view.GroupTextView;
import com.solrato.oiladd.laolv.R;

import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.AmountFormatter;
import unnamed.AnalyticsManager;
import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.BaseWebViewClient;
import unnamed.DateUtils;
import unnamed.EventHandler;
import unnamed.RxBus;
import unnamed.StatusBarHelper;
import unnamed.UrlConfig;
import unnamed.UserSession;
import unnamed.ViewClickListener;
import unnamed.WebPageParams;

/**
 * Personal center screen showing name, masked phone, balance, unread badge and a daily follow
 * reminder dot, on top of the web view from BaseWebActivity.
 */
@NBSInstrumented
public class PersonActivity extends BaseWebActivity {

    @BindView(R.id.tv_username)
    TextView tv_username;

    @BindView(R.id.line_mission)
    View line_mission;
    @BindView(R.id.gtv_mission)
    GroupTextView gtv_mission;

    @BindView(R.id.tv_userphone)
    TextView tv_userphone;

    @BindView(R.id.gtv_newguid)
    GroupTextView gtv_newguid;

    @BindView(R.id.tv_oilbean)
    TextView tv_oilbean;

    @BindView(R.id.tv_msg_num)
    TextView tv_msg_num;

    @BindView(R.id.gtv_public_acc)
    GroupTextView gtv_public_acc;

    private PersonBean personBean;

    private BroadcastReceiver timeTickReceiver;

    private PersonViewModel personViewModel;

    /**
     * Ensures syncSession runs on the first finished page load only.
     */
    private boolean pageLoaded = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_person;
    }

    @NonNull
    @Override
    public List<BaseAndroidViewModel> attachViewModel() {
        personViewModel = ViewModelProviders.of(this).get(PersonViewModel.class);
        personViewModel.getPersonData().observe(this, new Observer<PersonBean>() {
            @Override
            public void onChanged(@Nullable PersonBean personBean) {
                onPersonChanged(personBean);
            }

            private void onPersonChanged(@Nullable PersonBean personBean) {
                // The bean may be null; updateBalance then hides the balance.
                PersonActivity.this.personBean = personBean;
                updateUserInfo();
                updateBalance();
            }
        });
        viewModels.add(personViewModel);
        return viewModels;
    }

    @Override
    public void init() {
        super.init();

        statusBarEnabled = false;
        StatusBarHelper.setStatusBar(this, false);

        tv_oilbean.setVisibility(View.GONE);

        refreshMessageBadge();

        webView.setWebViewClient(new BaseWebViewClient(this) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!pageLoaded) {
                    pageLoaded = true;
                    webView.syncSession();

                }

            }
        });

        setEventListener(new EventHandler() {
            @Override
            public void onEvent(EventBean event) {
                String action = event.getAction();
                if ("event_userdata_update_success".equals(action)) {
                    // Reloads user data after the profile was changed.
                    personViewModel.loadUserData(false);
                } else if ("event_login_success".equals(action)) {
                    // After login the web page loads, the header shows the new user and user data
                    // is fetched.
                    webView.loadPage(UrlConfig.getOilBeansUrl());

                    updateUserInfo();
                    refreshUserData();
                } else if ("event_unread_msg".equals(action)) {
                    refreshMessageBadge();
                }
            }
        });
        updateUserInfo();

        // Logged-out users get no web page here until the login event arrives.
        if (UserSession.getInstance().isLoggedIn()) {
            webView.loadPage(UrlConfig.getOilBeansUrl());
        }


        // ACTION_TIME_TICK fires once a minute and is only delivered to receivers registered in
        // code.
        timeTickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (TextUtils.equals(Intent.ACTION_TIME_TICK, intent.getAction())) {
                    final String today = DateUtils.dateFormat.format(DateUtils.getNow());
                    // Reloads only while the dot is hidden and the stored date is not today. Once
                    // the day changes, the reload shows the dot again, which stops further
                    // reloads.
                    if (!UserSession.getInstance().isWxFollow() && !gtv_public_acc.isPointVisible() && !TextUtils.equals(today, UserSession.getInstance().getPersonDate())) {
                        // 加载用户信息
                        personViewModel.loadUserData(false);
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);

        // Unregistered in onDestroy, so the receiver lives as long as the activity.
        registerReceiver(timeTickReceiver, filter);

        // The mission entry and its divider are always hidden on this screen.
        line_mission.setVisibility(View.GONE);
        gtv_mission.setVisibility(View.GONE);
        gtv_newguid.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                openWebViewByIdDefault(R.string.new_guid, UrlConfig.getCourseUrl(), WebPageParams.PageType.NEWGUID);
            }
        });

    }

    public void refreshUserData() {
        if (UserSession.getInstance().isLoggedIn()) {
            // 加载用户信息
            personViewModel.loadUserData(false);
        }
    }


    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        updatePublicAccHint();
        // Each return to the screen refreshes the reminder dot and, when logged in, the user data.
        refreshUserData();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
        // Closes the loading shown before launching the other app once the screen is out of view.
        hideLoading();
    }

    private void updateBalance() {
        // The balance shows only when it parses to a positive amount; a null bean, zero or a
        // negative value hides it.
        if (personBean != null && AmountFormatter.parseAmount(personBean.getUrBalance()) > 0) {
            String oil_bean = personBean.getUrBalance();
            tv_oilbean.setText(oil_bean);
            tv_oilbean.setVisibility(View.VISIBLE);
        } else {
            tv_oilbean.setVisibility(View.GONE);
        }

        updatePublicAccHint();
    }

    private void updatePublicAccHint() {
        // Returns quietly when the views are not bound yet.
        if (gtv_public_acc == null) {
            return;
        }
        String personDate = UserSession.getInstance().getPersonDate();
        String today = DateUtils.dateFormat.format(DateUtils.getNow());
        // The dot shows when the account isn't followed and the stored date is empty or differs
        // from today. Tapping the item stores today, which hides the dot until the date changes.
        if (!UserSession.getInstance().isWxFollow() && (AppUtils.isEmpty(personDate) || !TextUtils.equals(personDate, today))) {
            gtv_public_acc.setPointVisible(true);
        } else {
            gtv_public_acc.setPointVisible(false);
        }
    }

    public void refreshMessageBadge() {
        if (tv_msg_num == null) {
            return;
        }
        int unreadNum = UserSession.getInstance().getUnreadMsg();
        if (unreadNum > 0) {
            tv_msg_num.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_msg_num.getLayoutParams();
            // Badge sizes are: over 99 shows "99+" at 28x22dp, 1 to 9 at 18x18dp, and 10 to 99 at
            // 22x22dp.
            if (unreadNum > 99) {
                layoutParams.width = AppUtils.dp2px(28);
                layoutParams.height = AppUtils.dp2px(22);
                tv_msg_num.setText("99+");
            } else if (unreadNum < 10) {
                layoutParams.width = AppUtils.dp2px(18);
                layoutParams.height = AppUtils.dp2px(18);
                tv_msg_num.setText(String.valueOf(unreadNum));
            } else {
                layoutParams.width = AppUtils.dp2px(22);
                layoutParams.height = AppUtils.dp2px(22);
                tv_msg_num.setText(String.valueOf(unreadNum));
            }
            // Reassigning the params makes the size change take effect.
            tv_msg_num.setLayoutParams(layoutParams);
        } else {
            tv_msg_num.setVisibility(View.GONE);
        }
    }

    private void updateUserInfo() {
        String userName = UserSession.getInstance().getUserNick();
        String userPhone = UserSession.getInstance().getUserPhone();

        if (!AppUtils.isEmpty(userName)) {
            tv_username.setText("您好，" + userName);
        } else {
            tv_username.setText("您好");
        }
        // Keeps the first three and the eighth to eleventh characters, so 13812345678 becomes
        // 138****5678. If the length test fails, the previous text stays.
        if (!AppUtils.isEmpty(userPhone) && userPhone.length() >= AppConstants.phoneMaxLength) {
            tv_userphone.setText(userPhone.substring(0, 3) + "****" + userPhone.substring(7, 11));
        }
    }

    @OnClick({2131297261, 2131296791, 2131296792, 2131296496, 2131296494, 2131296497, 2131296502, 2131296467,
            2131296529, 2131296526})
    public void onItemClick(View view) {

        switch (view.getId()) {
            case R.id.tv_edit_user:
                //修改用户资料
                AnalyticsManager.trackEvent("phone_number");
                ActivityNavigator.navigate(this, ImproveUserDataActivity.class,false);
                break;
            case R.id.ll_oil_bean:
                // 我的油豆
                AnalyticsManager.trackEvent("myOilBean_my");
                openOilBeanPage(false);
                break;
            case R.id.gtv_collect:
                // 油站收藏
                AnalyticsManager.trackEvent("user_to_fav");
                openActivity(StationCollectActivity.class);
                break;
            case R.id.gtv_coupon:
                //  抵用劵
                openActivity(CouponActivity.class);
                break;
            case R.id.gtv_message:
                // 消息
                AnalyticsManager.trackEvent("to_notice_2");
                // The stored unread count is cleared before opening messages, so the badge hides
                // at once.
                UserSession.getInstance().setUnreadMsg(0);
                refreshMessageBadge();
                openActivity(MessageActivity.class);
                break;
            case R.id.gtv_advert:
                // 我的广告
                openActivity(MyAdvertActivity.class);
                break;
            case R.id.gtv_setting:
                AnalyticsManager.trackEvent("setting");
                openActivity(SettingActivity.class);
                break;
            case R.id.feed_back:
                //  用户反馈
                AnalyticsManager.trackEvent("feedback");
                openActivity(FeedBackActivity.class);
                break;
            case R.id.gtv_public_acc:
                gtv_public_acc.setPointVisible(false);
                AnalyticsManager.trackEvent("personalCenter_click_focus");
                // Other subscribers are told through RxBus. The stored date keeps the dot off here
                // until the date changes.
                RxBus.getInstance().postAction("event_hide_person_point");
                UserSession.getInstance().setPersonDate(DateUtils.dateFormat.format(DateUtils.getNow()));

                String title = AppUtils.getString(R.string.hint_public_title);
                String message = AppUtils.getString(R.string.hint_public_acc);
                int positiveColor = AppConstants.themeColor;
                String positiveText = AppUtils.getString(R.string.dialog_follow);
                String negativeText = AppUtils.getString(R.string.dialog_close);
                showColoredDialog(title, message, positiveColor, positiveText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        String wxName = AppUtils.getString(R.string.app_name);
                        // The app name goes to the clipboard before the app with package
                        // com.tencent.mm is launched. Without that app only a toast is shown.
                        AppUtils.copyToClipboard(wxName);
                        if (AppUtils.isAppInstalled(PersonActivity.this, "com.tencent.mm")) {
                            showDefaultLoading();
                            AppUtils.launchApp(App.instance, "com.tencent.mm");
                        } else {
                            showToastById(R.string.hint_not_installwx);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }, negativeText, null);
                break;
            default:
                break;
        }
    }

    private void openActivity(Class<? extends BaseActivity> target) {
        ActivityNavigator.navigate(this, target);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The guard covers an init that never reached registration.
        if (timeTickReceiver != null) {
            unregisterReceiver(timeTickReceiver);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the base class setup is included.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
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

}
