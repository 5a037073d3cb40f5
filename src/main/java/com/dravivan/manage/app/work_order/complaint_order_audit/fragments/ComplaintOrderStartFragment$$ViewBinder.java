/*
 * Binds the fragment's pull-to-refresh list field to its view by id when ButterKnife binds the
 * fragment, and sets that field back to null on unbind; findRequiredView fails at bind time if the
 * layout lacks that id.
 */
package com.dravivan.manage.app.work_order.complaint_order_audit.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravivan.manage.R;

public class ComplaintOrderStartFragment$$ViewBinder<T extends ComplaintOrderStartFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
        target.pullToRefreshListView = finder.castView(view, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
    }

    @Override
    public void unbind(T target) {
        target.pullToRefreshListView = null;
    }
}
