/*
 * Runs the app update check through UpdateBuilder and turns its callbacks into LiveData:
 * checkFinished is false while a check runs and true after any outcome, and closed is set true in
 * every callback. The new-version flag is cached in AppCache. The class also logs out through
 * LogoutHelper and posts an Intent to the login screen for the activity to start.
 */
package com.solrato.laolv.ui.person.viewModel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;

import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.laolv.ui.login.activity.LoginActivity;
import com.solrato.oiladd.laolv.R;

import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.base.CheckCallback;
import org.lzh.framework.updatepluginlib.model.Update;

import unnamed.AppCache;
import unnamed.LogoutHelper;
import unnamed.UpdateConfigHelper;
import unnamed.Logger;

public class SettingViewModel extends BaseAndroidViewModel {
    private MutableLiveData<Boolean> checkFinished = new MutableLiveData<>();
    private MutableLiveData<Intent> loginIntent = new MutableLiveData<>();

    public SettingViewModel(Application application) {
        super(application);
    }

    public void checkUpdate(final boolean showProgress) {
        // UpdateConfigHelper.checkUpdate runs before the builder is created, and the check entity
        // is taken from the same helper.
        UpdateConfigHelper.checkUpdate();
        final UpdateBuilder builder = UpdateBuilder.create();
        builder.setCheckEntity(UpdateConfigHelper.buildCheckEntity());
        builder.setCheckCallback(new CheckCallback() {

            @Override
            public void onCheckStart() {
                // Only the start can turn cancelableLoading on. Every later callback turns it off,
                // so the loading state ends on every outcome, including error, cancel and ignore.
                if (showProgress) cancelableLoading.setValue(true);
                checkFinished.setValue(false);
                closed.setValue(true);
            }

            @Override
            public void hasUpdate(Update update) {
                cancelableLoading.setValue(false);
                checkFinished.setValue(true);
                closed.setValue(true);
                // Only hasUpdate and noUpdate write the new-version flag; error, cancel and ignore
                // leave the cached value as it was.
                AppCache.setNewVersionFlag(true);
            }

            @Override
            public void noUpdate() {
                cancelableLoading.setValue(false);
                checkFinished.setValue(true);
                closed.setValue(true);
                AppCache.setNewVersionFlag(false);
                // The latest-version hint appears only when the check was started with
                // showProgress, and the same hint is used on error.
                if (showProgress) messageRes.setValue(R.string.hint_latest_version);
            }

            @Override
            public void onCheckError(Throwable t) {
                cancelableLoading.setValue(false);
                checkFinished.setValue(true);
                closed.setValue(true);
                if (showProgress) messageRes.setValue(R.string.hint_latest_version);
            }

            @Override
            public void onUserCancel() {
                cancelableLoading.setValue(false);
                checkFinished.setValue(true);
                closed.setValue(true);
                // A user cancel is only logged; nothing is shown.
                Logger.log("msg", "用户主动取消更新！！！");
            }

            @Override
            public void onCheckIgnore(Update update) {
                cancelableLoading.setValue(false);
                checkFinished.setValue(true);
                closed.setValue(true);
            }
        }).check();
    }

    /**
     * 退出登录
     */
    public void logout(BaseActivity baseActivity) {
        // LogoutHelper runs first; the intent is then posted, not started, so the observing
        // activity decides when to open the login screen.
        LogoutHelper.logout();

        final Intent intent2 = new Intent();
        intent2.setClass(baseActivity, LoginActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, if a LoginActivity is already in the task, the activities
        // above it are closed rather than a second one being stacked.
        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        loginIntent.setValue(intent2);
    }

    public MutableLiveData<Boolean> getCheckFinished() {
        return checkFinished;
    }

    /**
     * 检查更新按钮是否可点：检查进行中为 false，结束后为 true（即 checkFinished）
     */
    public MutableLiveData<Boolean> getUpdateEnabled() {
        return checkFinished;
    }

    public MutableLiveData<Intent> getLoginIntent() {
        return loginIntent;
    }
}
