/*
 * ButterKnife binder that looks up the required view with id pullToRefreshListView in the source,
 * casts it and stores it on the fragment; findRequiredView fails with the field name when the view
 * is absent. unbind nulls that field.
 */
package com.dravivan.manage.app.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravivan.manage.R;

public class CacheCentreFragment$$ViewBinder<T extends CacheCentreFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.pullToRefreshListView = (PullToRefreshListView) finder.castView((View) finder.findRequiredView(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'"), R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
    }

    @Override
    public void unbind(T target) {
        target.pullToRefreshListView = null;
    }
}
