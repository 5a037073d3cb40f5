/*
 * Binds FragmentItemStandard's list and search fields to views in its inflated layout and clears
 * them on unbind, via ButterKnife's ViewBinder.
 */
package com.dravivan.manage.app.scan_code.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravivan.manage.R;
import com.dravivan.manage.widget.SearchEditText;

public class FragmentItemStandard$$ViewBinder<T extends FragmentItemStandard> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// Fails with the quoted field description if the id is missing or the view has another
		// type.
		target.pullToRefreshListView = finder.castView((View) finder.findRequiredView(source, R.id
				.pullToRefreshListView, "field 'pullToRefreshListView'"), R.id.pullToRefreshListView, "field" +
				" 'pullToRefreshListView'");
		target.setSearch = finder.castView((View) finder.findRequiredView(source, R.id.set_search, "field " +
				"'setSearch'"), R.id.set_search, "field 'setSearch'");
	}

	@Override
	public void unbind(T target) {
		// Drops both view references.
		target.pullToRefreshListView  = null;
		target.setSearch = null;
	}
}
