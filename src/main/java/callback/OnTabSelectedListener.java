/*
 * Tab callbacks: implementers must handle clicks, while onTabSelected is optional through its
 * empty default.
 */
package callback;

import android.view.View;

/**
 * 顶部页签的回调：onTabClick 为用户点击页签（view 的 tag 是页签标题），
 * onTabSelected 为建页签时标出初始选中的序号（默认不处理）。
 */
public interface OnTabSelectedListener {
    void onTabClick(View view);

    default void onTabSelected(int position) {
    }
}
