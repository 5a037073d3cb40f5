/*
 * Generated ButterKnife binder that assigns the fragment's pullToRefreshListView field. bind looks
 * the view up by id in source, requires it to be present and casts it to the field's type. unbind
 * sets the field back to null.
 */
package com.dravivan.manage.app.work_order.complaint_order_audit.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravivan.manage.R;

public class ComplaintOrderIngFragment$$ViewBinder<T extends ComplaintOrderIngFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.pullToRefreshListView = finder.castView((View) finder.findRequiredView(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'"), R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
    }

    @Override
    public void unbind(T target) {
        target.pullToRefreshListView = null;
    }
}
