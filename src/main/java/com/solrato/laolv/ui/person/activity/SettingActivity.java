/*
 * Settings screen for the signed-in user. It shows the version and password rows, opens fixed web
 * pages, starts update checks, and logs out through SettingViewModel. attachViewModel observes
 * three SettingViewModel values. Two of them enable or disable the about and update rows. The
 * third carries a login Intent: it broadcasts a logout event, finishes every stacked activity and
 * navigates with that intent. init sets the version label and a debug-mode title tap path that
 * reveals debug rows. onResume relabels the password row on every resume, not only at creation.
 * One @OnClick method dispatches the remaining rows by id.
 */
package com.solrato.laolv.ui.person.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.laolv.ui.login.activity.ModifyPwdActivity;
import com.solrato.laolv.ui.person.viewModel.SettingViewModel;
import com.solrato.laolv.widget.view.GroupTextView;
import com.solrato.laolv.widget.view.TitleBar;
import com.solrato.oiladd.laolv.R;

import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.ActivityStack;
import unnamed.AnalyticsManager;
import unnamed.AppCache;
import unnamed.AppUtils;
import unnamed.DebugTapCounter;
import unnamed.RxBus;
import unnamed.StatusBarHelper;
import unnamed.UserSession;
import unnamed.ViewClickListener;
import unnamed.WebPageParams;

@NBSInstrumented
public class SettingActivity extends BaseActivity {
    @BindView (R.id.titleBar)
    TitleBar      titleBar;
    @BindView (R.id.gtv_about)
    GroupTextView gtv_about;
    @BindView (R.id.gtv_pwd)
    GroupTextView gtv_pwd;
    @BindView (R.id.gtv_update)
    GroupTextView gtv_update;
    /**
     * Shown only by the debug title-tap path in init; otherwise their visibility is whatever the
     * layout sets.
     */
    @BindView (R.id.view_update_debug)
    View          view_update_debug;
    @BindView (R.id.gtv_update_debug)
    GroupTextView gtv_update_debug;

    private       SettingViewModel viewModel;
    /**
     * The address opened when gtv_update_debug is clicked.
     */
    private final String           serverUrl = "http://203.0.113.10";

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @NonNull
    @Override
    public List<BaseAndroidViewModel> attachViewModel() {
        viewModel = ViewModelProviders.of(SettingActivity.this).get(SettingViewModel.class);

        // Each of these Boolean observers ignores null, so a null value leaves the row's enabled
        // state as it was; without the check, unboxing would throw.
        viewModel.getCheckFinished().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                Boolean isEnabled = (Boolean) o;
                updateAboutEnabled(isEnabled);
            }

            void updateAboutEnabled(@Nullable Boolean enabled) {
                if (enabled != null) {
                    gtv_about.setEnabled(enabled);
                }
            }
        });
        viewModel.getUpdateEnabled().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                Boolean isEnabled = (Boolean) o;
                updateUpdateEnabled(isEnabled);
            }

            void updateUpdateEnabled(@Nullable Boolean enabled) {
                if (enabled != null) {
                    gtv_update.setEnabled(enabled);
                }
            }
        });
        // The steps run in order: broadcast "event_login_out", finish all activities on
        // ActivityStack, then navigate from this activity with the received intent.
        viewModel.getLoginIntent().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                Intent intent = (Intent) o;
                handleLogout(intent);
            }

            void handleLogout(@Nullable Intent intent) {
                RxBus.getInstance().postAction("event_login_out");
                ActivityStack.getInstance().finishAll();
                ActivityNavigator.navigateTo(SettingActivity.this, intent, true);
            }
        });
        // Returned to BaseActivity, which owns the viewModels list.
        viewModels.add(viewModel);
        return viewModels;
    }

    @Override
    public void init() {
        statusBarEnabled = false;
        StatusBarHelper.applyStatusBar(this);

        // The update row shows its point marker only when AppCache reports a new version.
        boolean isNewVersion = AppCache.isNewVersion();
        gtv_update.setPointVisible(isNewVersion);

        // Debug builds add a suffix to the label. With a version name of 2.3.0, debug shows
        // "v2.3.0_beta1" and release shows "v2.3.0".
        if (AppCache.debugMode) {
            String versionName = AppUtils.getVersionName(SettingActivity.this);
            gtv_update.setValue("v" + versionName + "_beta1");
        } else {
            gtv_update.setValue("v" + AppUtils.getVersionName(SettingActivity.this));
        }

        gtv_about.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                //关于我们
                AnalyticsManager.trackEvent("about_us");
                // Opens the about page through the base class's web view helper, with the title
                // string resource and the About page type.
                openWebViewByIdDefault(
                    R.string.setting_about,
                    "https://h5.example/app/about_app.html",
                    WebPageParams.PageType.About
                );
            }
        });

        // Outside debug mode a title tap does nothing beyond the NBS hooks. In debug mode each tap
        // starts a new DebugTapCounter and then reads its static tapCount, which is shared across
        // instances. At 5 or more it resets the count to 1 and makes both debug views visible.
        titleBar.setTitleClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (AppCache.debugMode) {
                    new DebugTapCounter().start();
                    if (DebugTapCounter.tapCount >= 5) {
                        DebugTapCounter.tapCount = 1;
                        view_update_debug.setVisibility(View.VISIBLE);
                        gtv_update_debug.setVisibility(View.VISIBLE);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();

        // Runs between the NBS resume hooks. It picks the "modify" label when UserSession says a
        // password is set and the "setting" label otherwise.
        if (UserSession.getInstance().isPwdSet()) {
            gtv_pwd.setValue(AppUtils.getString(R.string.title_pwd_modify));
        } else {
            gtv_pwd.setValue(AppUtils.getString(R.string.title_pwd_setting));
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * The six listed ids share this method and are told apart by view.getId(). Every case ends in
     * break, so the exit hook after the switch always runs.
     */
    @OnClick ({
        R.id.gtv_pwd, R.id.gtv_private, R.id.gtv_rules, R.id.gtv_update, R.id.gtv_update_debug,
        R.id.tv_logout
    })
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.gtv_pwd:
                ActivityNavigator.openPage(SettingActivity.this, ModifyPwdActivity.class);
                break;
            case R.id.gtv_private:
                openWebViewByIdDefault(
                    R.string.user_service_private,
                    "https://h5.example/app/privacy_policy_android.html",
                    WebPageParams.PageType.AGREEMENT
                );
                break;
            case R.id.gtv_rules:
                openWebViewByIdDefault(
                    R.string.user_service_rules,
                    "https://h5.example/app/agreement_app.html",
                    WebPageParams.PageType.AGREEMENT
                );
                break;
            case R.id.gtv_update:
                //检测更新
                AnalyticsManager.trackEvent("app_update");
                // Records the app_update event, then asks the view model to check for updates. The
                // result comes back through the observed enabled values.
                viewModel.checkUpdate(true);
                break;
            case R.id.gtv_update_debug:
                AppUtils.openUrl(SettingActivity.this, serverUrl);
                break;
            case R.id.tv_logout:
                //退出登录
                AnalyticsManager.trackEvent("logout");
                // Logout needs confirmation. Only the positive button calls viewModel.logout, and
                // the cancel button gets a null listener. A login intent posted by the view model
                // is handled by the observer in attachViewModel.
                showConfirmDialog(
                    AppUtils.getString(R.string.hint_logout),
                    AppUtils.getString(R.string.dialog_submit),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            viewModel.logout(SettingActivity.this);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    }, AppUtils.getString(R.string.dialog_cancle), null
                );
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Same NBS bracketing as the other lifecycle overrides: start tracing, call super, then
        // mark the end of creation.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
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

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
