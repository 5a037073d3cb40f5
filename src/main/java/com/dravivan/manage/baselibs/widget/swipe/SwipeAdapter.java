/*
 * Maps the three abstract hooks onto BaseAdapter's getView. A row view is created only when the
 * list has none to recycle, and every row, new or recycled, then goes through bindView.
 */
package com.dravivan.manage.baselibs.widget.swipe;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 行里带 SwipeLayout 的列表适配器：子类给出行布局（createItemView）、SwipeLayout 的 id
 * （getSwipeLayoutId）并填数据（bindView）；复用行时先把滑开的行合上。
 */
public abstract class SwipeAdapter extends BaseAdapter {

    public abstract int getSwipeLayoutId(int position);

    public abstract View createItemView(int position, ViewGroup parent);

    public abstract void bindView(int position, View convertView);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createItemView(position, parent);
        } else {
            View swipe = convertView.findViewById(getSwipeLayoutId(position));
            // The row is closed at once, with no animation and no relayout, before bindView runs.
            // A missing id or a view of another type is skipped.
            if (swipe instanceof SwipeLayout) {
                ((SwipeLayout) swipe).close(false, false);
            }
        }
        bindView(position, convertView);
        return convertView;
    }
}
