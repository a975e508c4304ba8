/*
 * Runs the login screen: a two-page pager with a password-login fragment and a code-login
 * fragment, tab headers kept in step by switchTab, a WeChat authorization button, and a
 * user-agreement dialog. attachViewModel must run before init, because init calls startLocating on
 * the location model that attachViewModel creates. A WeChat login goes from OnTabClick through
 * shareHelper.authorize to authListener, which copies the returned fields into thirdPartyUser and
 * calls loginWithWx. The result comes back through the wx-login observer, which either stores the
 * session and leaves through leaveAfterLogin or opens BindPhoneActivity with thirdPartyUser. The
 * remaining lifecycle overrides wrap the base calls in performance-tracing hooks.
 */
package com.solrato.laolv.ui.login.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.base.App;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.laolv.base.BaseFragment;
import com.solrato.laolv.bean.location.LocationBean;
import com.solrato.laolv.bean.person.LoginBean;
import com.solrato.laolv.location.LocationViewModel;
import com.solrato.laolv.ui.login.viewModel.LoginViewModel;
import com.solrato.laolv.ui.main.MainActivity;
import com.solrato.oiladd.laolv.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityStack;
import unnamed.AgreementDialog;
import unnamed.ApiEnvDialog;
import unnamed.ActivityNavigator;
import unnamed.AppConfig;
import unnamed.AppConstants;
import unnamed.AppCache;
import unnamed.AppUtils;
import unnamed.ClickCounterThread;
import unnamed.Logger;
import unnamed.PageInfo;
import unnamed.RxBus;
import unnamed.StatusBarHelper;
import unnamed.ThirdPartyAuth;
import unnamed.ToastUtils;
import unnamed.UrlConfig;
import unnamed.UserSession;
import unnamed.WebPageParams;

/**
 * 登录页
 */
@NBSInstrumented
public class LoginActivity extends BaseActivity {

    @BindView(R.id.iv_header)
    ImageView iv_header;
    @BindView(R.id.tv_login_pwd)
    TextView tv_login_pwd;
    @BindView(R.id.view_login_pwd)
    View view_login_pwd;
    @BindView(R.id.tv_login_code)
    TextView tv_login_code;
    @BindView(R.id.view_login_code)
    View view_login_code;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.iv_third_login)
    View iv_third_login;

    /**
     * Kept as a field so onDestroy can dismiss the dialog if it is still showing when the activity
     * goes away.
     */
    protected AgreementDialog agreementDialog;

    /**
     * The order of the adds in init makes index 0 the password page and index 1 the code page,
     * matching pwdTabIndex and codeTabIndex; TabPagerAdapter reads this list directly.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Both fragments are created once with the activity and reused. switchTab reads their et_phone
     * fields, which stay null until each fragment's view exists.
     */
    private LoginByPwdFragment pwdFragment = new LoginByPwdFragment();
    private LoginByCodeFragment codeFragment = new LoginByCodeFragment();
    private final int pwdTabIndex = 0, codeTabIndex = 1;
    /**
     * Set from the "login_after_close" intent extra in init. When true, leaveAfterLogin only
     * finishes this screen, returning to whatever opened it, instead of going to MainActivity.
     */
    private boolean loginAfterClose = false;

    private LoginViewModel loginViewModel;
    private LocationViewModel locationViewModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @NonNull
    @Override
    public List<BaseAndroidViewModel> attachViewModel() {
        // ViewModelProviders.of(this) scopes both models to this activity, so they survive
        // configuration changes and the observers stop with its lifecycle.
        locationViewModel = ViewModelProviders.of(this).get(LocationViewModel.class);
        locationViewModel.getLocationData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleLocation((LocationBean) o);
            }

            public void handleLocation(@Nullable LocationBean data) {
            }
        });
        viewModels.add(locationViewModel);

        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        loginViewModel.getWxLoginResult().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleLoginResult((LoginBean) o);
            }

            // hideLoading runs first, ending the spinner that authListener.onStart showed,
            // whatever the result is; a null result changes nothing else.
            public void handleLoginResult(@Nullable LoginBean loginBean) {
                hideLoading();
                if (null != loginBean) {
                    // An isReg of 1 takes the success path: phone, token and member id go into
                    // UserSession before leaving, and the success event is posted after navigation
                    // has started.
                    if (loginBean.getIsReg() == 1) {//登录成功
                        UserSession.getInstance().setUserPhone(loginBean.getMobile());
                        UserSession.getInstance().setUserToken(loginBean.getAccessToken());
                        UserSession.getInstance().setMemberId(loginBean.getMemberId());
                        AppConfig.loginType = 3;
                        leaveAfterLogin();
                        RxBus.getInstance().postAction("event_login_success");
                    } else {//首次登录需要绑定手机号
                        // Any other isReg value needs a phone binding first: thirdPartyUser,
                        // filled in authListener.onComplete, travels to BindPhoneActivity under
                        // "PAGE_DATA".
                        Intent intent = new Intent(LoginActivity.this, BindPhoneActivity.class);
                        intent.putExtra("PAGE_DATA", thirdPartyUser);
                        ActivityNavigator.navigate(LoginActivity.this, intent, false);
                    }
                }
            }
        });
        viewModels.add(loginViewModel);
        // The returned list is the base class's viewModels, now holding the location model and
        // then the login model.
        return viewModels;
    }

    @Override
    public void init() {
        //白色背景深色字体
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and up, clears the base class's statusBarEnabled flag and asks
            // StatusBarHelper for a light status bar, giving dark icons on a white background.
            statusBarEnabled = false;
            StatusBarHelper.setLightStatusBar(this, true);
        }

        Intent intent = getIntent();
        // A null intent or a missing extra leaves loginAfterClose false.
        if (intent != null) loginAfterClose = intent.getBooleanExtra("login_after_close", false);

        fragments.add(pwdFragment);
        fragments.add(codeFragment);

        // With two pages, a limit of 1 keeps both fragments alive. This lets both et_phone fields
        // exist so switchTab can copy the number in either direction.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        viewPager.setCurrentItem(0);

        // Decided again on every creation; see showAgreementDialog for the conditions.
        showAgreementDialog();
        //如果token失效重新登录的情况
        if (UserSession.getInstance().isTokenOverdue()) {
            // The flag is cleared before the dialog is shown, so the expired-token prompt appears
            // once per expiry and not again when the screen is recreated.
            UserSession.getInstance().setTokenOverdue(false);
            showDialog("", true);
        }

        // Created here, so onActivityResult and onDestroy, which both dereference shareHelper,
        // depend on init having run first.
        shareHelper = new ThirdPartyAuth(this);
        locationViewModel.startLocating(false);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest one. loginAfterClose
        // is read only in init, so a new intent's extra leaves it unchanged.
        setIntent(intent);
    }

    @OnClick({R.id.layout_login_pwd, R.id.layout_login_code, R.id.iv_third_login})
    public void OnTabClick(View v) {
        switch (v.getId()) {
            case R.id.iv_third_login:
                // Checks for the WeChat client by package id. The button stays disabled until
                // authListener's onComplete, onError or onCancel re-enables it, which blocks a
                // second authorization while one is running.
                if (AppUtils.isAppInstalled(this, "com.tencent.mm")) {//已经安装微信客户端
                    iv_third_login.setEnabled(false);
                    shareHelper.authorize(this, authListener);
                } else ToastUtils.show(R.string.hint_not_installwx);
                break;
            case R.id.layout_login_code:
                // The header is restyled first and then the pager moves; both use the same index,
                // so the highlighted tab matches the page shown.
                switchTab(codeTabIndex);
                viewPager.setCurrentItem(codeTabIndex);
                break;
            case R.id.layout_login_pwd:
                switchTab(pwdTabIndex);
                viewPager.setCurrentItem(pwdTabIndex);
                break;
            default:
                break;
        }
    }

    /**
     * which == pwdTabIndex selects the password tab, and any other value is treated as the code
     * tab. The selected header gets size 18, the theme color and a visible underline view. The
     * other gets size 16, grey, and an INVISIBLE underline, which keeps its layout space. The
     * phone number then moves from the page being left to the page shown, with the cursor at its
     * end. For example, a number typed on the code page appears on the password page after tapping
     * the password tab.
     */
    private void switchTab(int which) {
        if (which == pwdTabIndex) {
            tv_login_code.getPaint().setTextSize(AppUtils.px2sp(App.instance, 16));
            tv_login_code.setTextColor(AppUtils.getColor(R.color.color_grey_9b));
            view_login_code.setVisibility(View.INVISIBLE);

            tv_login_pwd.getPaint().setTextSize(AppUtils.px2sp(App.instance, 18));
            tv_login_pwd.setTextColor(AppUtils.getColor(R.color.textcolor_theme_press));
            view_login_pwd.setVisibility(View.VISIBLE);

            if (null != pwdFragment.et_phone && null != codeFragment.et_phone) {//验证码登录更改注册手机号到密码登录注册手机号处
                pwdFragment.et_phone.setText(codeFragment.et_phone.getText());
                pwdFragment.et_phone.setSelection(pwdFragment.et_phone.length());
            }
        } else {
            tv_login_code.getPaint().setTextSize(AppUtils.px2sp(App.instance, 18));
            tv_login_code.setTextColor(AppUtils.getColor(R.color.textcolor_theme_press));
            view_login_code.setVisibility(View.VISIBLE);

            tv_login_pwd.getPaint().setTextSize(AppUtils.px2sp(App.instance, 16));
            tv_login_pwd.setTextColor(AppUtils.getColor(R.color.color_grey_9b));
            view_login_pwd.setVisibility(View.INVISIBLE);

            if (null != pwdFragment.et_phone && null != codeFragment.et_phone) {//密码登录更改注册手机号到验证码登录注册手机号处
                codeFragment.et_phone.setText(pwdFragment.et_phone.getText());
                codeFragment.et_phone.setSelection(codeFragment.et_phone.length());
            }
        }
    }

    /**
     * Reached only from the observer's success branch, after the session has been stored.
     */
    protected void leaveAfterLogin() {
        if (loginAfterClose) {
            finishActivity();
        } else {
            ActivityNavigator.navigate(LoginActivity.this, MainActivity.class, true);
            //有待打开的任务中心时跳转任务中心
            if (AppConfig.pendingTaskCenter) {
                // The pending flag is reset before the page opens, so the task center opens once
                // per request.
                AppConfig.pendingTaskCenter = false;
                openWebViewByIdDefault(R.string.task_center, UrlConfig.getTaskCenterUrl(), WebPageParams.PageType.TASKCENTER);
            }
        }
    }

    @OnClick(R.id.iv_header)
    public void onHeaderClick(View view) {
        AppUtils.hideKeyboard(this, iv_header);
        // Only in debug mode. Each tap starts a ClickCounterThread; once the shared static
        // clickCount reaches 5, ApiEnvDialog opens anchored on the header and the count goes back
        // to 1.
        if (AppCache.debugMode) {
            new ClickCounterThread().start();
            //点击次数达到五次时弹框
            if (ClickCounterThread.clickCount >= 5) {
                new ApiEnvDialog(this).setReloadAfterSwitch(false).showFromView(view);
                ClickCounterThread.clickCount = 1;
            }
        }
    }

    /**
     * 用户协议
     */
    private void showAgreementDialog() {
        boolean agreeProtocol = AppCache.isRulesPrivate();
        // The dialog appears only when there is no stored phone, no stored token and no recorded
        // acceptance; any one of these being present skips it.
        if (AppUtils.isEmpty(UserSession.getInstance().getUserPhone()) && AppUtils.isEmpty(UserSession.getInstance().getUserToken()) && !agreeProtocol) {
            agreementDialog = new AgreementDialog(this);
            // Both ways of cancelling are blocked, so the user must press agree or disagree.
            agreementDialog.setCancelable(false);
            agreementDialog.setCanceledOnTouchOutside(false);

            SpannableString content_ = new SpannableString(AppUtils.getString(R.string.user_service_content));
            ClickableSpan spanService = new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // The link text takes the theme color without an underline, so it reads as
                    // part of the sentence.
                    ds.setColor(AppConstants.themeColor);
                    ds.setUnderlineText(false);//去掉下划线
                }

                @Override
                public void onClick(@NonNull View widget) {
                    NBSActionInstrumentation.onClickEventEnter(widget, this);
                    openWebViewByIdDefault(R.string.user_service_rules, "https://h5.app-host.example/terms/agreement_app.html", WebPageParams.PageType.AGREEMENT);
                    NBSActionInstrumentation.onClickEventExit();
                }
            };
            //服务协议链接
            content_.setSpan(spanService, 22, 28, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            ClickableSpan spanPrivate = new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(AppConstants.themeColor);
                    ds.setUnderlineText(false);//去掉下划线
                }

                @Override
                public void onClick(@NonNull View widget) {
                    NBSActionInstrumentation.onClickEventEnter(widget, this);
                    openWebViewByIdDefault(R.string.user_service_private, "https://h5.app-host.example/terms/privacyPolicy_android.html", WebPageParams.PageType.AGREEMENT);
                    NBSActionInstrumentation.onClickEventExit();
                }
            };
            //隐私政策链接
            content_.setSpan(spanPrivate, 29, 35, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            agreementDialog.setTitle(AppUtils.getString(R.string.user_service_title));

            agreementDialog.setContent(content_);
            agreementDialog.getContentView().setGravity(Gravity.LEFT);
            agreementDialog.getContentView().setTextSize(13);
            agreementDialog.getContentView().setLineSpacing(0F, 1.3F);
            agreementDialog.getContentView().setTextColor(AppConstants.blackColor);
            // LinkMovementMethod is what lets the ClickableSpans receive taps. The transparent
            // highlight hides the pressed background on a link.
            agreementDialog.getContentView().setMovementMethod(LinkMovementMethod.getInstance());
            agreementDialog.getContentView().setHighlightColor(AppConstants.transparentColor);

            agreementDialog.setConfirmText("同意");
            agreementDialog.setSubmitListner(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Persists the acceptance, so the check in showAgreementDialog skips the
                    // dialog from then on.
                    AppCache.setRulesPrivate(true);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            agreementDialog.setCancelText("不同意");
            agreementDialog.setCancleListner(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Declining finishes every activity tracked by ActivityStack, closing the
                    // app's screens.
                    ActivityStack.getInstance().finishAll();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            agreementDialog.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // The back key is consumed here. Instead of returning to the previous screen, all
        // activities are finished; other keys go to the base handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回键关闭所有页面
            ActivityStack.getInstance().finishAll();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //微信登录
    private ThirdPartyAuth shareHelper;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result so the auth helper can complete the authorization that OnTabClick
        // started. This needs shareHelper, which init sets.
        shareHelper.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Passed to shareHelper.authorize. Each terminal callback re-enables iv_third_login, undoing
     * the disable in OnTabClick.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            // The spinner is hidden later by the observer, onError, onCancel, or the
            // missing-unionid branch.
            showDefaultLoading();
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
            iv_third_login.setEnabled(true);
            Logger.info(share_media.getName() + " onComplete");
            if (AppCache.debugMode) {
                // In debug mode only, the full returned map is logged as JSON.
                Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
                Logger.debug(!(gson instanceof Gson) ? gson.toJson(map) : NBSGsonInstrumentation.toJson(gson, map));
            }

            // Without a unionid, no login request is sent and the user only sees a toast.
            if (map.containsKey("unionid")) {
                // PageInfo is reused as a plain holder: title holds unionid, url holds openid,
                // type holds name, key holds province, value holds city, extra holds iconurl and
                // remark holds gender. The same object is later sent to BindPhoneActivity.
                thirdPartyUser.setTitle(map.get("unionid"));
                thirdPartyUser.setUrl(map.get("openid"));
                thirdPartyUser.setType(map.get("name"));
                thirdPartyUser.setKey(map.get("province"));
                thirdPartyUser.setValue(map.get("city"));
                thirdPartyUser.setExtra(map.get("iconurl"));
                thirdPartyUser.setRemark(map.get("gender"));
                // The request carries every stored field except openid. The response arrives
                // through the getWxLoginResult observer set up in attachViewModel.
                HashMap<String, Object> requestMap = new HashMap<>();
                requestMap.put("unionid", thirdPartyUser.getTitle());
                requestMap.put("nickName", thirdPartyUser.getType());
                requestMap.put("province", thirdPartyUser.getKey());
                requestMap.put("cityName", thirdPartyUser.getValue());
                requestMap.put("avatar", thirdPartyUser.getExtra());
                requestMap.put("gender", thirdPartyUser.getRemark());
                loginViewModel.loginWithWx(false, requestMap);
            } else {
                hideLoading();
                showToast((CharSequence) "未找到微信授权unionid！，请联系开发者");
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
            hideLoading();
            Logger.error(throwable.getMessage());
            iv_third_login.setEnabled(true);
            showToast((CharSequence) "微信授权登录出错");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int action) {
            hideLoading();
            iv_third_login.setEnabled(true);
            showToast((CharSequence) "取消登录");
        }
    };
    /**
     * One instance per activity, overwritten by each completed authorization.
     */
    private PageInfo thirdPartyUser = new PageInfo();

    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy, so the dialog window is not left attached to a
        // destroyed activity.
        if (agreementDialog != null && agreementDialog.isShowing()) {
            agreementDialog.dismiss();
        }
        super.onDestroy();
        // Runs after super.onDestroy and needs shareHelper to be non-null, that is, init must have
        // run.
        shareHelper.deleteAuth(this);
        shareHelper.release();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, so the measured creation time includes the base
        // class setup.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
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

    /**
     * Serves pages straight from the fragments list, so its count and order follow the adds in
     * init.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
            // so pages are rebuilt rather than reused.
            return POSITION_NONE;
        }
    }
}
