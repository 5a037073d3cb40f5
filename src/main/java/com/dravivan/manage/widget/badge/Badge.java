/*
 * A chainable number-badge interface: each setter returns the badge itself so that calls can be
 * strung together.
 */
package com.dravivan.manage.widget.badge;

/**
 * 绑在某个控件右上角的数字角标
 */
public interface Badge {

    /**
     * 0 不显示
     */
    Badge setBadgeNumber(int number);

    int getBadgeNumber();

    Badge setBadgeTextSize(float size, boolean isDpValue);

    /**
     * 角标相对控件右上角的偏移
     */
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);
}
