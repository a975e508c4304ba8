/*
 * Part of the replacement for the update library org.lzh.framework.updatepluginlib, which no
 * registry serves: registered by the app's Application, it keeps the activities that are alive so
 * the update dialogs can be shown over the topmost one.
 */
package org.lzh.framework.updatepluginlib.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;

public class ActivityManager implements Application.ActivityLifecycleCallbacks {

    private static final ActivityManager INSTANCE = new ActivityManager();

    /** Alive activities, the most recently created or resumed last. */
    private final LinkedList<Activity> stack = new LinkedList<>();

    private ActivityManager() {
    }

    public static ActivityManager get() {
        return INSTANCE;
    }

    /**
     * The activity the user most recently saw, or null when none is alive.
     */
    public Activity topActivity() {
        return stack.isEmpty() ? null : stack.getLast();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        stack.remove(activity);
        stack.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        stack.remove(activity);
        stack.add(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        stack.remove(activity);
    }
}
