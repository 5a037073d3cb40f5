/*
 * Stores the one Application object in a static field during onCreate and sets up PreferenceHelper
 * with it, so other code can reach both.
 */
package com.dravivan.manage.baselibs.bases;

import android.app.Application;

import app.util.PreferenceHelper;

/**
 * The application object, reachable from anywhere through getInstance().
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        PreferenceHelper.init(this);
    }
}
