package com.solrato.laolv.core;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelStore;
import android.content.Intent;

import com.solrato.laolv.AppTestSupport;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.ui.login.activity.ModifyPwdActivity;
import com.solrato.laolv.ui.login.viewModel.LaunchViewModel;
import com.solrato.laolv.ui.login.viewModel.LauncherModule;
import com.solrato.laolv.ui.person.viewModel.PersonModule;
import com.solrato.laolv.net.HttpResultMsg;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import unnamed.AppCache;
import unnamed.LogoutHelper;
import unnamed.ModuleCall;
import unnamed.ModuleManager;
import unnamed.RequestConfig;
import unnamed.ResultCallback;
import unnamed.ResultHolder;
import unnamed.RxBus;
import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Rules of the core parts (stored session, module call cancelling, the event bus). */
public class CoreRulesTest extends AppTestSupport {

    /** The session lives in the stored preferences; sign-out drops the login and keeps the rest. */
    @Test
    public void sessionIsStoredAndSignOutKeepsWhatTheCodeKeeps() {
        String deviceId = AppCache.getDeviceId();
        UserSession.getInstance().setUserToken("token-1");
        UserSession.getInstance().setMemberId("m-1");
        UserSession.getInstance().setUserPhone(PHONE);
        UserSession.getInstance().setPwdSet(true);
        UserSession.getInstance().setOilType("20", "柴油");
        UserSession.getInstance().setPlanStrategy(10);

        resetAppStatics(); // new singletons: everything below is read back from the stored file
        assertTrue(UserSession.getInstance().isLoggedIn());
        assertEquals("token-1", UserSession.getInstance().getUserToken());
        assertEquals("m-1", UserSession.getInstance().getMemberId());
        assertEquals("柴油", UserSession.getInstance().getOilTypeName());

        LogoutHelper.logout();
        resetAppStatics();
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertEquals("", UserSession.getInstance().getMemberId());
        assertEquals("", UserSession.getInstance().getOilType());
        assertEquals(PHONE, UserSession.getInstance().getUserPhone());
        assertTrue(UserSession.getInstance().isPwdSet());
        assertEquals(10, UserSession.getInstance().getPlanStrategy());
        assertEquals(deviceId, AppCache.getDeviceId());
    }

    /**
     * A module from ModuleManager runs its @PresenterBinding implementation; a call cancelled after
     * the server answered but before the reply reached the main thread never calls back, and a
     * view model's clearing (cancel-all) stops every call it still tracks.
     */
    @Test
    public void cancelledModuleCallsNeverCallBack() {
        ViewModelStore store = new ViewModelStore();
        LaunchViewModel model = new ViewModelProvider(store,
                ViewModelProvider.AndroidViewModelFactory.getInstance(app)).get(LaunchViewModel.class);
        List<Object> delivered = new ArrayList<>();
        model.getAdLiveData().observeForever(delivered::add);
        model.getShareLiveData().observeForever(delivered::add);
        model.getAdFailedLiveData().observeForever(delivered::add);
        model.loadAdvert(2);
        idleUntil("home advert", () -> !delivered.isEmpty());
        assertEquals("2", model.getAdLiveData().getValue().getAdId());

        List<String> results = new ArrayList<>();
        HashMap<String, Object> params = new HashMap<>();
        params.put("adType", 2);
        ModuleCall<HttpResultMsg> call = new ModuleManager().get(LauncherModule.class).getAppAdvert(params);
        call.enqueue(new RequestConfig.Builder().setShowErrors(false).setHttpResult(recordInto(results)).build(),
                new BaseAndroidViewModel(app));
        awaitServer("common/driver/common/appAdverts", 2);
        call.cancel();

        model.loadAdvert(2);
        model.loadShareInfo(server.origin() + "/fuel/activity/none.html", "2");
        awaitServer("common/driver/common/appAdverts", 3);
        awaitServer("driver/common/shareData", 1);
        store.clear(); // the screen is gone: BaseAndroidViewModel.onCleared cancels all
        idleFor(300);
        assertEquals(1, delivered.size());
        assertTrue(results.isEmpty());
    }

    /** Records "success" or "failure" for each result a module call delivers. */
    private static ResultCallback<HttpResultMsg> recordInto(List<String> results) {
        return new ResultCallback<HttpResultMsg>() {
            @Override
            public void onSuccess(ResultHolder<HttpResultMsg> holder) {
                results.add("success");
            }

            @Override
            public void onFailure(ResultHolder<HttpResultMsg> holder) {
                results.add("failure");
            }
        };
    }

    /** A module call the server turns down (an expired token: HTTP 401) calls onFailure once. */
    @Test
    public void aFailedModuleCallFailsOnce() {
        logIn();
        server.state().expireToken(UserSession.getInstance().getUserToken());
        List<String> results = new ArrayList<>();
        new ModuleManager().get(PersonModule.class).getUserData(new HashMap<>()).enqueue(new RequestConfig.Builder()
                .setShowErrors(false).setHttpResult(recordInto(results)).build(), new BaseAndroidViewModel(app));
        idleUntil("the failure", () -> !results.isEmpty());
        idleUntilRequestsDone();
        assertEquals(Collections.singletonList("failure"), results);
    }

    /** postAction reaches the live screen's subscription; a destroyed screen's one is disposed. */
    @Test
    public void busEventsReachLiveScreensOnly() {
        ActivityController<ModifyPwdActivity> closed = Robolectric.buildActivity(ModifyPwdActivity.class,
                new Intent(app, ModifyPwdActivity.class)).setup();
        closed.pause().stop().destroy();
        ModifyPwdActivity live = open(ModifyPwdActivity.class, new Intent(app, ModifyPwdActivity.class));

        List<String> late = new ArrayList<>();
        closed.get().setEventListener(event -> late.add(event.getAction())); // would hear it if still subscribed

        RxBus.getInstance().postAction("event_pwd_setting_finish");
        assertTrue(live.isFinishing());
        assertTrue(late.isEmpty());
    }

    /** Waits, without running the main looper (so no reply is delivered), for count requests on path. */
    private void awaitServer(String path, int count) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (server.requests().stream().filter(r -> r.path.equals(path)).count() < count) {
            assertTrue("server never got " + count + " x " + path, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
