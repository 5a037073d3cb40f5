/*
 * Registers itself for Activity lifecycle callbacks the first time getInstance runs, then adds
 * each activity when it is created and removes it when it is destroyed. The list therefore holds
 * the activities alive since that first call. The finish methods work on that list, and an
 * activity leaves the list only when its destroy callback arrives, not when finish is called.
 */
package com.dravivan.manage.baselibs.widget.swipebacklayout;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dravivan.manage.baselibs.bases.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 记下打开着的界面（应用启动时取一次 getInstance 即开始记录），用于一次关掉全部或某一类界面。
 */
public class SwipeBackManager implements Application.ActivityLifecycleCallbacks {

    private static SwipeBackManager instance;

    private final List<Activity> activities = new ArrayList<>();

    private SwipeBackManager() {
    }

    public static synchronized SwipeBackManager getInstance() {
        if (instance == null) {
            instance = new SwipeBackManager();
            // This reads the instance set in BaseApplication.onCreate, so the first call must come
            // after that.
            BaseApplication.getInstance().registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    /**
     * 关掉所有记下的界面
     */
    public void finishAll() {
        // The loop runs over a copy, so the list can change during the loop without disturbing it.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /**
     * 关掉某一类的所有界面
     */
    public void finishActivity(Class<?> activityClass) {
        for (Activity activity : new ArrayList<>(activities)) {
            // The class must match exactly, so a subclass of activityClass is not finished.
            if (activity.getClass().equals(activityClass)) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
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
}
