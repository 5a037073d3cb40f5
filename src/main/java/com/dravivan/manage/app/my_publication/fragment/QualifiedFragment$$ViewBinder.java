/*
 * Binds and releases the pull-to-refresh list view field of QualifiedFragment for ButterKnife:
 * bind looks the view up by id and casts it into the target's field, and unbind sets that field
 * back to null.
 */
package com.dravivan.manage.app.my_publication.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravivan.manage.R;

@SuppressWarnings("all")
public class QualifiedFragment$$ViewBinder<T extends com.dravivan.manage.app.my_publication.fragment.QualifiedFragment> implements ButterKnife.ViewBinder<T> { 
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {    
        View view;    
        // findRequiredView fails with the quoted field description when the layout has no view
        // with this id.
        view = finder.findRequiredView(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");    
        target.pullToRefreshListView = finder.castView(view, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
    }
    
    @Override
    public void unbind(T target) {    
        target.pullToRefreshListView = null;
    }
}
