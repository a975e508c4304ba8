/*
 * Keeps a process-wide list of activities so that one can be finished by identity or all can be
 * finished together. addActivity creates the list on its first call. finishActivity and finishAll
 * read that list, so each needs at least one earlier addActivity call.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @Description:Activity堆栈
 */
public class ActivityStack {
    /**
     * Created on the first getInstance call; the list itself is static and shared by every caller.
     */
    private static ActivityStack instance;
    private static List<Activity> activities;

    private ActivityStack() {

    }


    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null)
                    instance = new ActivityStack();
            }
        }

        return instance;
    }

    /**
     * 关闭Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            Iterator<Activity> iterator = activities.iterator();
            while (iterator.hasNext()) {
                Activity at = iterator.next();
                // Matches by hashCode and stops after the first match, so a duplicate entry of the
                // same activity stays in the list.
                if (at.hashCode() == activity.hashCode()) {
                    iterator.remove();
                    activity.finish();
                    return;
                }
            }
        }
    }

    /**
     * 添加Activity
     */
    public void addActivity(Activity activity) {
        if (activities == null) activities = new ArrayList<>();

        activities.add(activity);
    }

    /**
     * 关闭所有Activity
     */
    public void finishAll() {
        // Removing through the iterator keeps the loop valid while the list shrinks; null entries
        // are dropped without a finish call.
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity at = iterator.next();
            iterator.remove();
            if (at != null)
                at.finish();
        }
    }


}
