/*
 * Serves as the shared base for the app's activities, which supply a layout id, a list of view
 * models and an init step. onCreate binds the layout with ButterKnife, observes each view model's
 * error, message and loading LiveData, and subscribes to EventBean events from the event bus. It
 * then runs init and sets up the status bar. The class also keeps one reusable instance per dialog
 * role, and each show method reconfigures that instance. Helpers request location permission, open
 * web pages and check unpaid orders or a station. Both subscriptions are disposed in onDestroy,
 * and the activity is registered with ActivityStack from creation until destruction.
 */
package com.solrato.laolv.base;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.bean.global.EventBean;
import com.solrato.laolv.bean.location.LocationBean;
import com.solrato.laolv.bean.oil.OilStationStore;
import com.solrato.laolv.bean.order.OrderListBean;
import com.solrato.laolv.net.HttpResultMsg;
import com.solrato.laolv.ui.login.activity.LauncherActivity;
import com.solrato.laolv.ui.login.activity.LoginActivity;
import com.solrato.laolv.ui.oilbean.activity.WebViewOilBeanActivity;
import com.solrato.laolv.ui.order.activity.OrderListActivity;
import com.solrato.laolv.ui.order.viewModel.OrderModule;
import com.solrato.laolv.ui.station.viewModel.OilStationModule;
import com.solrato.laolv.ui.web.WebViewActivity;
import com.solrato.laolv.widget.dialog.OrderStatusDialog;
import com.solrato.oiladd.laolv.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.ActivityStack;
import unnamed.AppConstants;
import unnamed.ApiUrls;
import unnamed.ColoredDialog;
import unnamed.CommonUtils;
import unnamed.DeviceInfo;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import unnamed.EventBus;
import unnamed.EventListener;
import unnamed.FormBodyBuilder;
import unnamed.GsonHolder;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.ToastUtils;
import unnamed.LogoutHelper;
import unnamed.ModuleManager;
import unnamed.PayHintDialog;
import com.tbruyelle.rxpermissions2.Permission;
import unnamed.PermissionUtils;
import unnamed.RequestConfig;
import unnamed.ResultCallback;
import unnamed.OnResultCallback;
import unnamed.FinishCallback;
import unnamed.ResultHolder;
import unnamed.StatusBarHelper;
import unnamed.UnreadCount;
import unnamed.UserManager;
import unnamed.WebPageParams;

//已经自行将tint statusbar 和 fontscale处理
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Simple class name of the concrete subclass, taken when the instance is constructed.
     */
    public String className = getClass().getSimpleName();
    /**
     * -1 means no layout. onCreate then skips both setContentView and ButterKnife binding.
     */
    private int layoutId = -1;

    /**
     * The bundle handed to onCreate, kept for subclasses. It is null on a first launch.
     */
    protected Bundle savedState;
    private Unbinder unbinder;
    /**
     * Replaced in onCreate by whatever attachViewModel returns, then grown by addViewModels, so it
     * must be a mutable list.
     */
    protected List<BaseAndroidViewModel> viewModels = new ArrayList<>();
    /**
     * Set by checkLocationPermission and disposed in onDestroy.
     */
    private Disposable locationPermissionSubscription;
    /**
     * Set from onSubscribe in subscribeEvents and disposed in onDestroy.
     */
    private Disposable eventSubscription;
    /**
     * The single receiver of bus events. While it is null, incoming events are dropped.
     */
    private EventListener eventListener;

    //dialog
    private ColoredDialog permissionDialog; //需要获取权限
    /**
     * Shared by showConfirmDialog, both showCancelableConfirmDialog overloads and
     * showIconConfirmDialog. Colors and icons set by one of them stay on the instance for later
     * calls.
     */
    public PayHintDialog confirmDialog; //需要自定义
    /**
     * Shared by showSingleButtonDialog, showNoticeDialog and showIconNoticeDialog. Each call
     * overwrites the previous message and button.
     */
    protected PayHintDialog noticeDialog;//普通提示用的
    /**
     * Built lazily by showDialog and reused for every error message from the view models.
     */
    private PayHintDialog errorDialog;//http错误提示用的
    /**
     * Built and filled once on first use by showUnpaidOrderDialog.
     */
    private PayHintDialog unpaidOrderDialog;//未付款订单提示用的

    //loading
    private LoadingDialog loadingHelper;

    /**
     * Read only at the end of onCreate, after init, so a subclass must clear it in a field
     * initializer or in init to skip StatusBarHelper.setup.
     */
    protected boolean statusBarEnabled = true;//状态栏颜色

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before anything else, so ActivityStack can finish this activity even if a
        // later step in onCreate throws.
        ActivityStack.getInstance().addActivity(this);
        // A zero count sends the user to LauncherActivity with FLAG_ACTIVITY_CLEAR_TASK. This
        // activity still continues through the rest of onCreate.
        if (UnreadCount.getInstance().getCount() == 0) {
            Intent intent = new Intent(this, LauncherActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        //布局和初始化
        layoutId = getLayoutId();
        if (layoutId != -1) {
            setContentView(layoutId);
            unbinder = ButterKnife.bind(this);
        }

        //绑定viewodels
        viewModels = attachViewModel();
        observeViewModels(viewModels);
        // Created after the observers are registered. LiveData delivers values only once the
        // activity is started, so the helper exists by the time any loading flag arrives.
        loadingHelper = new LoadingDialog(this);
        //注册事件传递
        subscribeEvents();
        // init runs after views, view models and events are all wired, and before the status bar
        // setup.
        init();
        //设置状态栏颜色
        if (statusBarEnabled) StatusBarHelper.setup(this);
    }

    /**
     * Adds only view models that are not already in the list, compared with equals, and observes
     * each added one exactly once. This is how a BaseFragment's view models get the activity's
     * dialogs and loading UI.
     */
    public void addViewModels(List<BaseAndroidViewModel> viewModels) {
        for (BaseAndroidViewModel viewModel : viewModels) {
            if (!this.viewModels.contains(viewModel)) {
                this.viewModels.add(viewModel);
                observeViewModel(viewModel);
            }
        }
    }

    /**
     * All or nothing: if even one given view model is not in the list, nothing is removed. The
     * observers attached earlier are not detached here.
     */
    public void removeViewModels(List<BaseAndroidViewModel> viewModels) {
        if (this.viewModels.containsAll(viewModels)) this.viewModels.removeAll(viewModels);
    }

    //线程状态监听者
    private void observeViewModels(final List<BaseAndroidViewModel> viewModels) {
        // Null-tolerant, because attachViewModel may be overridden without honouring @NonNull.
        if (viewModels == null) return;
        for (BaseAndroidViewModel viewModel : viewModels) {
            observeViewModel(viewModel);
        }
    }

    /**
     * Ties five LiveData streams of the view model to this activity's lifecycle: the error text,
     * the message resource, the message text, and the cancelable and non-cancelable loading flags.
     */
    private void observeViewModel(final BaseAndroidViewModel viewModel) {
        if (viewModel == null) return;
        // Every error string goes through showNonCancelableDialog, which also logs the user out.
        viewModel.getErrorMessage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String o) {
                handle(o);
            }

            public void handle(@Nullable String errorMessage) {
                showNonCancelableDialog(errorMessage);
            }

        });
        // The value is a string resource id. A null value fails when unboxed to int.
        viewModel.getMessageRes().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer o) {
                handle(o);
            }

            public void handle(@Nullable Integer messageRes) {
                showToastById(messageRes);
            }

        });

        viewModel.getMessage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String o) {
                handle(o);
            }

            public void handle(@Nullable String msg) {
                showToast(msg);
            }
        });

        // If the user dismisses a cancelable loading dialog, dismissAll is called on the same view
        // model that raised it.
        viewModel.getCancelableLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean o) {
                handle(o);
            }

            public void handle(@Nullable Boolean show) {
                if (show)
                    showLoading(true, new LoadingDialog.CancelCallback() {
                        @Override
                        public void onDismissed() {
                            viewModel.dismissAll();
                        }
                    });
                else hideLoading();
            }


        });
        // A non-cancelable loading dialog with no cancel callback, closed when the flag turns
        // false.
        viewModel.getLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean o) {
                handle(o);
            }

            public void handle(Boolean show) {
                if (show) showLoading(false, null);
                else hideLoading();
            }

        });
    }

    /**
     * Copies the current display metrics into the static DeviceInfo fields. appScreenWidth and
     * screenWidth both receive widthPixels.
     */
    protected void saveScreenMetrics() {
        DisplayMetrics dm = CommonUtils.getDisplayMetrics(this);
        DeviceInfo.density = dm.density;
        DeviceInfo.appScreenWidth = DeviceInfo.screenWidth = dm.widthPixels;
        DeviceInfo.screenHeight = dm.heightPixels;
        DeviceInfo.statusBarHeight = CommonUtils.getStatusBarHeight(this);
    }

    /**
     * Return -1 when the subclass sets its content view itself.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    protected abstract int getLayoutId();

    /**
     * Called once in onCreate after binding. The list is later mutated by addViewModels, so an
     * immutable list would throw on the first fragment add.
     */
    @NonNull
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public abstract List<BaseAndroidViewModel> attachViewModel();

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Runs last among the setup steps in onCreate, after views are bound and view models observed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    protected abstract void init();

    @Override
    public void onResume() {
        super.onResume();
        // Page timing is keyed by the fully qualified class name, and onPageStart here pairs with
        // onPageEnd in onPause.
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        // ButterKnife bindings and both subscriptions are released before super.onDestroy. The
        // activity is then dropped from ActivityStack.
        if (unbinder != null) unbinder.unbind();
        disposeSubscription(locationPermissionSubscription);
        disposeSubscription(eventSubscription);
        super.onDestroy();
        ActivityStack.getInstance().finishActivity(this);
    }

    public void finishActivity() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through finishActivity and consumed, so a subclass can override
        // finishActivity to change back behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * loadingHelper is only created in onCreate, so calling this earlier throws a
     * NullPointerException.
     */
    public void showLoading(boolean cancelable, LoadingDialog.CancelCallback cancelCallback) {
        loadingHelper.show(cancelable, cancelCallback);
    }

    public void showLoadingWithTag(String tag, boolean cancelable, LoadingDialog.CancelCallback cancelCallback) {
        loadingHelper.show(tag, cancelable, cancelCallback);
    }

    /**
     * The message is passed as the loading tag, and the dialog is cancelable with no cancel
     * callback.
     */
    public void showLoadingMessage(String msg) {
        showLoadingWithTag(msg, true, null);
    }

    public void showDefaultLoading() {
        showLoading(true, null);
    }

    /**
     * Guarded against a null helper, unlike the show methods.
     */
    public void hideLoading() {
        if (loadingHelper != null) loadingHelper.close();
    }

    public void showToast(CharSequence msg) {
        ToastUtils.show(msg);
    }

    /**
     * Resolves the string through the overridden getResources, which pins fontScale to 1.
     */
    public void showToastById(int msgId) {
        ToastUtils.show(getResources().getString(msgId));
    }

    public void showToastWithDuration(CharSequence msg, int duration) {
        ToastUtils.show(msg, duration);
    }

    /**
     * Uses retry = false, so the dialog cannot be cancelled with back and its button returns to
     * login.
     */
    public void showNonCancelableDialog(String message) {
        showDialog(message, false);
    }

    /**
     * An empty or null message is replaced by hint_error_login. Every call logs the user out
     * first, whatever the message.
     */
    public void showDialog(String message, final boolean retry) {
        if (CommonUtils.isEmpty(message)) message = CommonUtils.getString(R.string.hint_error_login);
        LogoutHelper.logout();
        if (errorDialog == null) errorDialog = new PayHintDialog(this);
        errorDialog.setCanceledOnTouchOutside(false);
        // The retry flag decides whether back can cancel the dialog. Touching outside never
        // cancels it.
        errorDialog.setCancelable(retry);
        errorDialog.getMessageView().setTextColor(AppConstants.blackColor);
        errorDialog.setMessage(message);
        errorDialog.setSubmitButton(CommonUtils.getString(R.string.dialog_submit), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without retry, the button finishes every activity in ActivityStack and opens
                // LoginActivity. With retry, the click does nothing here.
                if (!retry) {
                    ActivityStack.getInstance().finishAll();
                    ActivityNavigator.start(BaseActivity.this, LoginActivity.class);
                }
            }
        });
    }

    /**
     * Clears the title each time, so a title left on the shared confirmDialog does not leak into
     * this call.
     */
    public void showConfirmDialog(CharSequence msg, String submit, View.OnClickListener submitListner, String cancel, View.OnClickListener cancleListner) {
        if (confirmDialog == null) confirmDialog = new PayHintDialog(this);
        confirmDialog.setCancelable(true);
        confirmDialog.setCanceledOnTouchOutside(true);
        confirmDialog.setMessage(msg);
        confirmDialog.setTitleText("");
        confirmDialog.setSubmitText(submit);
        confirmDialog.setCancelText(cancel);
        confirmDialog.setSubmitListner(submitListner);
        confirmDialog.setCancleListner(cancleListner);
        confirmDialog.show();
    }

    /**
     * Reuses the coloredDialog field, declared below, and sets the title color on each call.
     */
    public void showColoredDialog(CharSequence title, CharSequence msg, int titleColor, String submit, View.OnClickListener submitListner, String cancel, View.OnClickListener cancleListner) {
        if (coloredDialog == null) coloredDialog = new ColoredDialog(this);
        coloredDialog.setCancelable(true);
        coloredDialog.setCanceledOnTouchOutside(true);
        coloredDialog.setTitle(title);
        coloredDialog.setMessage(msg);
        coloredDialog.getTitleView().setTextColor(titleColor);
        coloredDialog.setSubmitText(submit);
        coloredDialog.setCancelText(cancel);
        coloredDialog.setSubmitListner(submitListner);
        coloredDialog.setCancleListner(cancleListner);
        coloredDialog.show();
    }

    /**
     * Created lazily by showColoredDialog and then reused.
     */
    protected ColoredDialog coloredDialog;

    /**
     * 自定义dialog
     */
    public void showCancelableConfirmDialog(CharSequence msg, boolean isCancelable, boolean isCanceledOnTouchOutside, String submit, View.OnClickListener submitListner, String cancle, View.OnClickListener cancleListner) {
        // Leaves the title untouched, so any title set earlier on the shared confirmDialog
        // remains.
        if (confirmDialog == null) confirmDialog = new PayHintDialog(this);
        confirmDialog.setCancelable(isCancelable);
        confirmDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        confirmDialog.setMessage(msg);
        confirmDialog.setSubmitText(submit);
        confirmDialog.setCancelText(cancle);
        confirmDialog.setSubmitListner(submitListner);
        confirmDialog.setCancleListner(cancleListner);
        confirmDialog.show();
    }

    /**
     * 同上（可取消），确定、取消按钮文字用给定的颜色
     */
    public void showCancelableConfirmDialog(CharSequence msg, int submitColor, String submit, int cancelColor, View.OnClickListener submitListner, String cancle, View.OnClickListener cancleListner) {
        // The button colors are applied to the shared instance and stay until another call changes
        // them. The rest is delegated with both cancel options set to true.
        if (confirmDialog == null) confirmDialog = new PayHintDialog(this);
        confirmDialog.getSubmitView().setTextColor(submitColor);
        confirmDialog.getCancelView().setTextColor(cancelColor);
        showCancelableConfirmDialog(msg, true, true, submit, submitListner, cancle, cancleListner);
    }

    /**
     * Sets a message icon and a cancel icon on the shared confirmDialog, and these persist on
     * later confirm dialogs.
     */
    public void showIconConfirmDialog(CharSequence msg, int iconRes, String submit, int cancelIcon, View.OnClickListener submitListner, String cancle, View.OnClickListener cancleListner) {
        if (confirmDialog == null) confirmDialog = new PayHintDialog(this);
        confirmDialog.setCancelable(true);
        confirmDialog.setCanceledOnTouchOutside(true);
        confirmDialog.setMessage(msg);
        confirmDialog.setIconRes(iconRes);
        confirmDialog.setSubmitText(submit);
        confirmDialog.setCancelIconRes(cancelIcon);
        confirmDialog.setCancelText(cancle);
        confirmDialog.setSubmitListner(submitListner);
        confirmDialog.setCancleListner(cancleListner);
        confirmDialog.show();
    }

    /**
     * A cancelable one-button dialog labelled with dialog_known.
     */
    public void showKnownDialog(String msg, View.OnClickListener knownListener) {
        showSingleButtonDialog(msg, true, knownListener);
    }

    /**
     * Touching outside never closes it. Only back can, and only when cancelable is true.
     */
    public void showSingleButtonDialog(String msg, boolean cancelable, View.OnClickListener listener) {
        if (noticeDialog == null) noticeDialog = new PayHintDialog(this);
        noticeDialog.setCancelable(cancelable);
        noticeDialog.setCanceledOnTouchOutside(false);
        noticeDialog.setMessage(msg);
        noticeDialog.setSubmitButton(CommonUtils.getString(R.string.dialog_known), listener);
    }

    /**
     * Always uses the location_notice_icon, and the cancelable flag controls both back and outside
     * touch.
     */
    public void showNoticeDialog(String msg, String submitText, boolean cancelable, final View.OnClickListener listener) {
        if (noticeDialog == null) noticeDialog = new PayHintDialog(this);
        noticeDialog.setCancelable(cancelable);
        noticeDialog.setCanceledOnTouchOutside(cancelable);
        noticeDialog.setMessage(msg);
        noticeDialog.setIcon(R.mipmap.location_notice_icon);
        noticeDialog.setSubmitButton(submitText, listener);
    }

    /**
     * Same as showNoticeDialog but with a caller-chosen icon.
     */
    public void showIconNoticeDialog(int iconId, String msg, String submitText, boolean cancelable, final View.OnClickListener listener) {
        if (noticeDialog == null) noticeDialog = new PayHintDialog(this);
        noticeDialog.setCancelable(cancelable);
        noticeDialog.setCanceledOnTouchOutside(cancelable);
        noticeDialog.setMessage(msg);
        noticeDialog.setIcon(iconId);
        noticeDialog.setSubmitButton(submitText, listener);
    }

    /**
     * 设置text
     */
    public void setTextById(int editId, String msg) {
        // A null msg or a missing view leaves the screen unchanged. For an EditText the cursor is
        // moved to the end of the new text.
        if (msg != null) {
            TextView editText = findViewById(editId);
            if (editText != null) {
                editText.setText(msg);
                if (editText instanceof EditText) //防光标乱跳
                    ((EditText) editText).setSelection(editText.getText().length());
            }
        }
    }

    /**
     * 请求定位权限
     */
    public void requestLocationPermission() {
        showPermissionDialog(PermissionUtils.Permission.LOCATION);
    }

    /**
     * Picks the title and message by permission and routes the button to the matching settings
     * screen.
     */
    public void showPermissionDialog(final PermissionUtils.Permission permission) {
        if (permissionDialog == null) permissionDialog = new ColoredDialog(this);
        permissionDialog.setCancelable(true);
        permissionDialog.setCanceledOnTouchOutside(false);
        // Defaults used when a case does not override them: PHONE and STORAGE change only the
        // title, so they show the read-phone-state message, while CAMERA and NOTIFICATION change
        // both.
        int msgId = R.string.hint_nopermission_readphonestate;
        int titleId = R.string.hint_permission_location_title;
        switch (permission) {
            case PHONE:
                titleId = R.string.hint_permission_phone_title;
                break;

            case CAMERA:
                titleId = R.string.hint_permission_camera_title;
                msgId = R.string.hint_nopermission_camera;
                break;
            case STORAGE:
                titleId = R.string.hint_permission_storage_title;
                break;
            case NOTIFICATION:
                titleId = R.string.hint_permission_notification_title;
                msgId = R.string.hint_nopermission_notification;
                break;
            // LOCATION and any other value fall here and get the location message, and the title
            // keeps its location default.
            default:
                msgId = R.string.hint_nopermission_location;
                break;
        }
        permissionDialog.setTitle(CommonUtils.getString(titleId));
        permissionDialog.setMessage(CommonUtils.getString(msgId));
        permissionDialog.setSubmitButton(CommonUtils.getString(R.string.open_location_permission), R.color.color_theme, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For LOCATION, if system location is off the location settings open, otherwise
                // the app settings. NOTIFICATION opens notification settings, and every other
                // permission opens app settings.
                if (permission == PermissionUtils.Permission.LOCATION)
                    if (!CommonUtils.isLocationEnabled(BaseActivity.this))
                        ActivityNavigator.openLocationSettings(BaseActivity.this);
                    else ActivityNavigator.openAppSettings(App.instance);
                else if (permission == PermissionUtils.Permission.NOTIFICATION)
                    ActivityNavigator.openNotificationSettings(App.instance);
                else
                    ActivityNavigator.openAppSettings(App.instance);
            }
        });
    }

    /**
     * 判断位置权限
     */
    public void checkLocationPermission(final OnResultCallback<Boolean> callback) {
        // When system location is off, only the dialog is shown and the callback is never called.
        if (!CommonUtils.isLocationEnabled(this)) {
            showPermissionDialog(PermissionUtils.Permission.LOCATION);
        } else
            locationPermissionSubscription = PermissionUtils.requestPermissions(this, new Consumer<Permission>() {
                @Override
                public void accept(Permission result) throws Exception {
                    Logger.log(result.name + " is granted：" + result.granted);
                    if (result.granted) {
                        callback.onResult(true);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        //Android 10 及以上按已授权处理
                        callback.onResult(true);
                    } else {
                        callback.onResult(false);
                    }
                }
            }, android.Manifest.permission.ACCESS_COARSE_LOCATION);
    }


    /**
     * Subscribes to EventBean events from the bus for the life of the activity. Errors and
     * completion are ignored.
     */
    private void subscribeEvents() {
        //订阅对象注册
        EventBus.getInstance().observe(EventBean.class).subscribe(new io.reactivex.Observer<Object>() {
            @Override
            public void onNext(Object o) {
                dispatchEvent((EventBean) o);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                // The disposable is captured here so that onDestroy can end the subscription.
                eventSubscription = d;
            }

            private void dispatchEvent(EventBean msg) {
                // Checked on every event, so a listener set after onCreate still receives later
                // events.
                if (eventListener == null || msg == null) return;
                eventListener.onEvent(msg);
            }
        });
    }

    /**
     * Ignores null and already-disposed subscriptions, so repeated calls do nothing more.
     */
    public void disposeSubscription(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
    }

    @Override
    public Resources getResources() { //禁止系统字体大小设置
        // Forces fontScale to 1 and pushes the change back on every call, so the system font size
        // setting never scales this activity's text.
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        config.fontScale = 1;
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * 打开网页
     */
    public void openWebView(String title, String url, WebPageParams.PageType type, boolean isFinish) {
        // Packs title, URL and type into WebPageParams under the extra key "web_url", and a null
        // type becomes UNDEFINED. isFinish is passed through to ActivityNavigator.start.
        WebPageParams params = new WebPageParams();
        params.setTitle(title);
        params.setUrl(url);
        params.setPageType(type == null ? WebPageParams.PageType.UNDEFINED : type);
        ActivityNavigator.start(this, new Intent(this, WebViewActivity.class).putExtra("web_url", params), isFinish);
    }

    /**
     * Shorthand for openWebView with isFinish false.
     */
    public void openWebViewDefault(String title, String url, WebPageParams.PageType type) {
        openWebView(title, url, type, false);
    }

    /**
     * Resolves the title from a string resource, then delegates.
     */
    public void openWebViewById(int resId, String url, WebPageParams.PageType type, boolean isFinish) {
        openWebView(CommonUtils.getString(resId), url, type, isFinish);
    }

    /**
     * Resource title with isFinish false.
     */
    public void openWebViewByIdDefault(int resId, String url, WebPageParams.PageType type) {
        openWebView(CommonUtils.getString(resId), url, type, false);
    }

    public void openOilBeanPage(boolean isFinish) {
        WebPageParams params = new WebPageParams();
        params.setTitle("");//金豆页面title为空
        params.setUrl(ApiUrls.getOilBeansUrl());
        params.setPageType(WebPageParams.PageType.OILBEAN);
        // Opens WebViewOilBeanActivity in a new task with the URL from ApiUrls and the OILBEAN
        // page type.
        ActivityNavigator.start(this, new Intent(this, WebViewOilBeanActivity.class).putExtra("web_url", params).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK), isFinish);
    }

    //金豆结果回调，默认空实现
    public void onOilBeanResult(boolean success) {
    }

    /**
     * 待支付订单弹框
     */
    public void showUnpaidOrderDialog() {
        // Listener and texts are set only when the dialog is first built, and later calls just
        // show it again.
        if (unpaidOrderDialog == null) {
            unpaidOrderDialog = new PayHintDialog(this);
            unpaidOrderDialog.setSubmitListner(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityNavigator.start(BaseActivity.this, OrderListActivity.class);
                }
            });
            unpaidOrderDialog.setCancelText(CommonUtils.getString(R.string.dialog_cancle));
            unpaidOrderDialog.setSubmitText(CommonUtils.getString(R.string.dialog_check));
            unpaidOrderDialog.setMessage(CommonUtils.getString(R.string.order_waitpay_hint));
        }
        // Skipped while the activity is finishing, so the dialog does not attach to a closing
        // window.
        if (!isFinishing()) unpaidOrderDialog.show();
    }

    public void checkUnpaidOrders(final FinishCallback<Boolean> callback) {
        // Asks for the first page of orders whose status is statusCodes[1], with empty start and
        // end times. The request shows neither loading nor errors.
        HashMap<String, Object> params = FormBodyBuilder.pagingParams(1);
        params.put("orderStatus", OrderStatusDialog.statusCodes[1]);
        params.put("startTime", "");
        params.put("endTime", "");
        new ModuleManager().get(OrderModule.class).getOrderList(params).enqueue(new RequestConfig.Builder().setShowCancelableLoading(false).setShowErrors(false).setHttpResult(new ResultCallback<HttpResultMsg>() {
            @Override
            public void onSuccess(ResultHolder<HttpResultMsg> result) {
                OrderListBean data = GsonHolder.fromJson(result.data.getData(), OrderListBean.class);
                // A non-empty order list shows the unpaid-order dialog and reports true. An empty
                // or unparsable reply reports false.
                if (data != null && !CommonUtils.isEmpty(data.getData())) {
                    showUnpaidOrderDialog();
                    callback.onResult(true);
                } else callback.onResult(false);
            }

            @Override
            public void onFailure(ResultHolder<HttpResultMsg> result) {
                // A failed request calls onFinish instead of onResult, so the callback gets no
                // boolean.
                callback.onFinish();
            }

        }).build(), new BaseAndroidViewModel(getApplication()));
    }

    public void checkOilStation(boolean showHint, String oilStationNo, final OnResultCallback<Boolean> callback) {
        // Looks up the station by number, with the member id and the last known location.
        HashMap<String, Object> params = FormBodyBuilder.pagingParams(1);
        params.put("oilStationNo", oilStationNo);
        // Without a known location, longitude and latitude are sent as empty strings.
        String lng = "", lat = "";
        LocationBean location = DeviceInfo.getLocation();
        if (location != null) {
            lng = location.getLongitude();
            lat = location.getLatitude();
        }
        params.put("longitude", lng);
        params.put("latitude", lat);
        params.put("memberId", UserManager.getInstance().getMemberId());
        // showHint only turns on the loading dialog. It does not show any hint here.
        new ModuleManager().get(OilStationModule.class).getStationDetailStore(params).enqueue(new RequestConfig.Builder().setShowLoading(showHint).setShowCancelableLoading(false).setShowErrors(false).setHttpResult(new ResultCallback<HttpResultMsg>() {
            @Override
            public void onSuccess(ResultHolder<HttpResultMsg> result) {
                boolean valid = false;
                // The station counts as valid only when the reply has data and the parsed list is
                // non-empty. For example, a null payload reports false.
                if (result.data.getData() != null) {
                    OilStationStore data = GsonHolder.fromJson(result.data.getData(), OilStationStore.class);
                    if (data != null && !CommonUtils.isEmpty(data.getData())) {
                        valid = true;
                    }
                }
                if (callback != null) callback.onResult(valid);
            }

            @Override
            public void onFailure(ResultHolder<HttpResultMsg> result) {
                // A failure reports false, the same as an empty reply, and a null callback is
                // skipped.
                if (callback != null) callback.onResult(false);
            }

        }).build(), new BaseAndroidViewModel(getApplication()));
    }

    /**
     * Replaces any earlier listener, since only one is kept.
     */
    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }
}
