package com.dravivan.manage.shortcutbadger;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.Arrays;
import java.util.List;

/**
 * The badge broadcast that many launchers listen to (android.intent.action.BADGE_COUNT_UPDATE),
 * carrying the count and the app's launch component.
 */
public class DefaultBadgeCounter implements BadgeCounter {

    public static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";
    public static final String EXTRA_BADGE_COUNT = "badge_count";
    public static final String EXTRA_BADGE_PACKAGE = "badge_count_package_name";
    public static final String EXTRA_BADGE_CLASS = "badge_count_class_name";

    @Override
    public List<String> getSupportedPackages() {
        return Arrays.asList("com.sec.android.app.launcher", "com.sec.android.app.twlauncher",
                "com.lge.launcher", "com.lge.launcher2", "fr.neamar.kiss", "com.quaap.launchtime");
    }

    @Override
    public void setBadgeCount(Context context, ComponentName componentName, int badgeCount)
            throws ShortcutBadgeException {
        if (componentName == null) {
            throw new ShortcutBadgeException("没有可显示角标的启动界面");
        }
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        intent.putExtra(EXTRA_BADGE_COUNT, badgeCount);
        intent.putExtra(EXTRA_BADGE_PACKAGE, componentName.getPackageName());
        intent.putExtra(EXTRA_BADGE_CLASS, componentName.getClassName());
        try {
            context.sendBroadcast(intent);
        } catch (Exception e) {
            throw new ShortcutBadgeException("角标广播发送失败", e);
        }
    }
}
