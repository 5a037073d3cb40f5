/*
 * Fills the fragment's four view fields from the inflated layout and clears them again on unbind.
 */
package com.dravivan.manage.app.work_order.await_allocation.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravivan.manage.R;

public class WorkOrderAwaitAllocationFragment$$ViewBinder<T extends com.dravivan.manage.app.work_order.await_allocation.fragments.WorkOrderAwaitAllocationFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
        target.pullToRefreshListView = finder.castView(view, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
        view = finder.findRequiredView(source, R.id.btn_all_select, "field 'btnAllSelect'");
        target.btnAllSelect = finder.castView(view, R.id.btn_all_select, "field 'btnAllSelect'");
        view = finder.findRequiredView(source, R.id.btn_check_cache, "field 'btnCheckCache'");
        target.btnCheckCache = finder.castView(view, R.id.btn_check_cache, "field 'btnCheckCache'");
        view = finder.findRequiredView(source, R.id.layout_cache_choice, "field 'layoutCacheChoice'");
        target.layoutCacheChoice = finder.castView(view, R.id.layout_cache_choice, "field 'layoutCacheChoice'");
    }

    @Override
    public void unbind(T target) {
        target.pullToRefreshListView = null;
        target.btnAllSelect = null;
        target.btnCheckCache = null;
        target.layoutCacheChoice = null;
    }
}
