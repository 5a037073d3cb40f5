/*
 * Converts dp to pixels by screen density; with density 2.75, 10 dp gives 27.5 + 0.5, so 28 px.
 */
package app.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DimensionUtils {

    /**
     * dp 换成像素，四舍五入
     */
    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
