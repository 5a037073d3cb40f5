/*
 * Application subclass that starts after the base class's own start-up. It initializes the image
 * loader with its default configuration, creates the swipe-back manager and reads the push-dialog
 * setting into a static flag. getInstance casts the instance the base class stores, and showToast
 * uses it as the context so any code can show a short toast without holding an activity.
 */
package com.dravivan.manage;

import android.widget.Toast;


import app.util.PreferenceHelper;

import com.dravivan.manage.app.personage_centre.setting.MessageNotifyActivity;
import com.dravivan.manage.baselibs.bases.BaseApplication;
import com.dravivan.manage.baselibs.widget.swipebacklayout.SwipeBackManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app: starts the image loader and the tracking of open screens, and keeps the flags its screens share.
 */
public class JZYmanageApplication extends BaseApplication {
    /** MainActivity is alive (set in its onResume, cleared in its onDestroy). */
    public static boolean isActive;
    /** A push that arrives while the app is in front is shown as a dialog (a setting). */
    public static boolean showPushDialog;

    public static JZYmanageApplication getInstance() {
        return (JZYmanageApplication) BaseApplication.getInstance();
    }

    public static void showToast(String msg) {
        Toast.makeText(getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        SwipeBackManager.getInstance();
        // The setting is read once here and then held in the static field; when it has never been
        // saved, it defaults to true.
        showPushDialog = PreferenceHelper.getInstance().getBoolean(MessageNotifyActivity.KEY_SHOW_PUSH_DIALOG, true);
    }
}
