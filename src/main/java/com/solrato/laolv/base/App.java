/*
 * Sets up the process-wide application object. Attaching the base context installs multidex and
 * stops the finalizer watchdog, then onCreate sets up logging, publishes the static instance and
 * runs the one-time setup. That setup runs only in the main process. Each stage is wrapped in
 * instrumentation begin/end calls.
 */
package com.solrato.laolv.base;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.kernal.plateid.utils.PlateLog;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.lzh.framework.updatepluginlib.util.ActivityManager;

import unnamed.AppConfig;
import unnamed.AppCache;
import unnamed.UrlConfig;
import unnamed.SdkInitializer;
import unnamed.AppUtils;
import unnamed.Logger;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

@NBSInstrumented
public class App extends Application {

    /**
     * Assigned in onCreate, so it is null until the application has been created.
     */
    public static App instance;

    @Override
    public void onCreate() {
        NBSAppInstrumentation.applicationCreateBeginIns();
        super.onCreate();
        Logger.init(AppConfig.DEBUG, AppConfig.LOG_TAG);
        PlateLog.printLog = AppConfig.DEBUG;
        PlateLog.TAG = AppConfig.LOG_TAG;
        // Published before initialize() so that code started from there can already reach the
        // instance.
        instance = this;
        initialize();
        NBSAppInstrumentation.applicationCreateEndIns();
    }

    /**
     * 仅在主进程中初始化
     */
    private void initialize() {
        // Secondary processes get a process name that differs from the package name, so they skip
        // the registrations below.
        if (!TextUtils.equals(AppUtils.getProcessName(this, android.os.Process.myPid()), getPackageName())) {
            return;
        }
        registerActivityLifecycleCallbacks(ActivityManager.get());
        // The SDK setup runs on its own thread so onCreate returns without waiting for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SdkInitializer.init();
            }
        }).start();
        // Replaces RxJava's global error handler, so errors that cannot be delivered are printed
        // instead of being rethrown and crashing the process.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        NBSAppInstrumentation.attachBaseContextBeginIns(base);
        super.attachBaseContext(base);
        // Runs here, before onCreate, so classes in the secondary dex files can load when onCreate
        // uses them.
        MultiDex.install(this);
        disableFinalizerWatchdog();
        NBSAppInstrumentation.attachBaseContextEndIns();
    }

    /**
     * 启用调试
     * @return 启用或禁用
     */
    public boolean isDebugEnabled() {
        // True when the cached debug flag is on, or when the configured base URL differs from the
        // fixed one written here.
        return AppCache.debugMode || !"https://app.company.example/app/v4/".equals(UrlConfig.getBaseUrl());
    }

    /**
     * Uses reflection to get the watchdog daemon's INSTANCE and call stop, which is declared on
     * its superclass. Any failure is only printed, so startup goes on.
     */
    private static void disableFinalizerWatchdog() {
        try {
            Class<?> clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Method method = clazz.getSuperclass().getDeclaredMethod("stop");
            method.setAccessible(true);
            Field field = clazz.getDeclaredField("INSTANCE");
            field.setAccessible(true);
            Object o = field.get(null);
            method.invoke(o);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
