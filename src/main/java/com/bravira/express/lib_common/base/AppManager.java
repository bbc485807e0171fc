/*
 * Keeps one shared, ordered list of open activities that callers add to and remove from under a
 * lock. The finish operations always run on the main thread, inline when already there and
 * otherwise posted. They take their activities out of the list under the lock and then call finish
 * outside it. The later removeActivity from each activity's onDestroy then finds nothing to
 * remove.
 */
package com.bravira.express.lib_common.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 栈管理，BaseActivity 在 onCreate/onDestroy 时入栈/出栈
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    /**
     * Insertion order: the last element is the most recently added activity.
     */
    private final List<Activity> activityStack = new ArrayList<>();

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 结束当前（最后入栈的）Activity，可在任意线程调用
     */
    public void finishActivity() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // The activity is removed while locked, but finish is called after the lock is
                // released.
                Activity last = null;
                synchronized (AppManager.this) {
                    if (!activityStack.isEmpty()) {
                        last = activityStack.remove(activityStack.size() - 1);
                    }
                }
                if (last != null) {
                    last.finish();
                }
            }
        });
    }

    /**
     * 结束除 cls 之外的所有 Activity
     */
    public void finishOtherExcludeIfselfActivity(final Class<?> cls) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // takeAll has already emptied the list, so only activities of exactly cls are put
                // back. Subclasses of cls do not match and are finished.
                for (Activity activity : takeAll()) {
                    if (activity.getClass() == cls) {
                        addActivity(activity);
                    } else {
                        activity.finish();
                    }
                }
            }
        });
    }

    /**
     * 结束所有 Activity
     */
    public void exitApp() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (Activity activity : takeAll()) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * Copies and clears in one locked step, so no add or remove can fall between the two.
     */
    private synchronized List<Activity> takeAll() {
        List<Activity> all = new ArrayList<>(activityStack);
        activityStack.clear();
        return all;
    }

    /**
     * Called off the main thread, the work happens later, after the caller has returned.
     */
    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
