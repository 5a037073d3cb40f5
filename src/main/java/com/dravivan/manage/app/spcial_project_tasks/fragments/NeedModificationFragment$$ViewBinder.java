/*
 * ButterKnife binder for the fragment's one view field: bind finds the pull-to-refresh list by its
 * id and stores it on the target, and unbind clears it again.
 */
package com.dravivan.manage.app.spcial_project_tasks.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravivan.manage.R;

public class NeedModificationFragment$$ViewBinder<T extends NeedModificationFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails at once when the layout has no view with this id, instead of
        // leaving the field null.
        target.pullToRefreshListView = (PullToRefreshListView) finder.castView((View) finder.findRequiredView(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'"), R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
    }

    @Override
    public void unbind(T target) {
        target.pullToRefreshListView = null;
    }
}
