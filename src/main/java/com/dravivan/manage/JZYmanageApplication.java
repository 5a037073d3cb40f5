package com.dravivan.manage;

import android.widget.Toast;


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
    /** A push that arrives while the app is in front is shown as a dialog. */
    public static boolean showPushDialog = true;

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
    }
}
