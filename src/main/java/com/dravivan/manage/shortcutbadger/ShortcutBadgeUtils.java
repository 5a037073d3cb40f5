package com.dravivan.manage.shortcutbadger;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.util.AppLogger;

/**
 * Shows a count on the app's launcher icon, through the badge counter of the launcher.
 */
public class ShortcutBadgeUtils {

    private static final BadgeCounter COUNTER = new DefaultBadgeCounter();

    /**
     * Sets the icon's count (0 clears it); returns false, after logging why, when it cannot be
     * applied.
     */
    public static boolean setBadgeCount(Context context, int badgeCount) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        try {
            COUNTER.setBadgeCount(context, component, badgeCount);
            return true;
        } catch (ShortcutBadgeException e) {
            AppLogger.getInstance().log("角标设置失败: " + e.getMessage());
            return false;
        }
    }
}
