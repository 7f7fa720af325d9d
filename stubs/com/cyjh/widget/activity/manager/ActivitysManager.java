// Stand-in for the vendor library com.cyjh (not served): ActivitysManager, the registry of live
// activities.
package com.cyjh.widget.activity.manager;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ActivitysManager {

    private static final ActivitysManager INSTANCE = new ActivitysManager();

    private final List<Activity> mActivities = new ArrayList<Activity>();

    private ActivitysManager() {
    }

    public static ActivitysManager getActivitysManager() {
        return INSTANCE;
    }

    /**
     * Tracks an activity; the base activity calls this from onCreate.
     */
    public synchronized void addActivity(Activity activity) {
        if (activity != null && !mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    /**
     * Stops tracking an activity; the base activity calls this from onDestroy.
     */
    public synchronized void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    private synchronized List<Activity> snapshot() {
        return new ArrayList<Activity>(mActivities);
    }

    /**
     * Finishes every tracked activity.
     */
    public void finishAllActivity() {
        for (Activity a : snapshot()) {
            if (!a.isFinishing()) {
                a.finish();
            }
        }
        synchronized (this) {
            mActivities.clear();
        }
    }

    /**
     * Finishes the tracked activities of exactly this class.
     */
    public void finishActivity(Class<?> cls) {
        for (Activity a : snapshot()) {
            if (a.getClass().equals(cls)) {
                if (!a.isFinishing()) {
                    a.finish();
                }
                removeActivity(a);
            }
        }
    }

    /**
     * Finishes every tracked activity and ends the process.
     */
    public void AppExit(Context context) {
        finishAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
