/*
 * Generated ButterKnife binder for the done-list fragment. bind assigns pullToRefreshListView from
 * the required view with that id in source, cast to the field's type. unbind sets the field back
 * to null.
 */
package com.dravivan.manage.app.work_order.complaint_order_audit.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravivan.manage.R;

public class ComplaintOrderOverFragment$$ViewBinder<T extends ComplaintOrderOverFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.pullToRefreshListView = finder.castView((View) finder.findRequiredView(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'"), R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
    }

    @Override
    public void unbind(T target) {
        target.pullToRefreshListView = null;
    }
}
