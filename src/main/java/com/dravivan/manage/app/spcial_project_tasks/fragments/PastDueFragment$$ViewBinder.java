/*
 * Binds the past-due fragment's views once its layout is inflated. bind looks up the
 * pull-to-refresh list and the cache-choice layout by id and stores them in the target's fields.
 * It then sends clicks on the select-all and check-cache buttons to the target's onClick. unbind
 * nulls only the two fields and leaves the click listeners on the buttons.
 */
package com.dravivan.manage.app.spcial_project_tasks.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravivan.manage.R;

public class PastDueFragment$$ViewBinder<T extends PastDueFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup passes a description naming the member that needs the view, so a missing id
        // can be reported against that field or method.
        target.pullToRefreshListView = (PullToRefreshListView) finder.castView((View) finder.findRequiredView(
                source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'"), R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
        target.layoutCacheChoice = (LinearLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.layout_cache_choice, "field 'layoutCacheChoice'"), R.id.layout_cache_choice, "field 'layoutCacheChoice'");
        View view;
        view = (View) finder.findRequiredView(source, R.id.btn_all_select, "method 'onClick'");
        // DebouncingOnClickListener drops a click that follows too quickly after another, so a
        // double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_check_cache, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.pullToRefreshListView = null;
        target.layoutCacheChoice = null;
    }
}
