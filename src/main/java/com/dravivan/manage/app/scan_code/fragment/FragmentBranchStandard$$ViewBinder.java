/*
 * Binds FragmentBranchStandard's two view fields to views from its inflated layout and clears them
 * again, through ButterKnife's ViewBinder contract.
 */
package com.dravivan.manage.app.scan_code.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravivan.manage.R;
import com.dravivan.manage.widget.SearchEditText;

public class FragmentBranchStandard$$ViewBinder<T extends FragmentBranchStandard> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails naming the quoted field if the id is absent; castView fails
        // likewise on a type mismatch.
        target.pullToRefreshListView = finder.castView((View) finder.findRequiredView(source, R.id
                .pullToRefreshListView, "field 'pullToRefreshListView'"), R.id.pullToRefreshListView, "field" +
                " 'pullToRefreshListView'");
        target.setSearch = finder.castView((View) finder.findRequiredView(source, R.id.set_search, "field " +
                "'setSearch'"), R.id.set_search, "field 'setSearch'");
    }

    @Override
    public void unbind(T target) {
        // Clears the references so the fragment no longer holds these views.
        target.pullToRefreshListView = null;
        target.setSearch = null;
    }
}
