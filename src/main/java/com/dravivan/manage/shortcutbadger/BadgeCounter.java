/*
 * Contract for an icon-badge setter: it lists its supported packages and sets a component's count.
 */
package com.dravivan.manage.shortcutbadger;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public interface BadgeCounter {

    List<String> getSupportedPackages();

    void setBadgeCount(Context context, ComponentName componentName, int badgeCount)
            throws ShortcutBadgeException;
}
