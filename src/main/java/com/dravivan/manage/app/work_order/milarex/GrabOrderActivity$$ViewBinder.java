/*
 * Connects the activity's pull-to-refresh list field to the layout view with that id when
 * ButterKnife binds, and clears the field again on unbind.
 */
package com.dravivan.manage.app.work_order.milarex;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravivan.manage.R;

@SuppressWarnings("unchecked")
public class GrabOrderActivity$$ViewBinder<T extends com.dravivan.manage.app.work_order.milarex.GrabOrderActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails at bind time if the layout has no view with this id.
		view = finder.findRequiredView(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
		target.pullToRefreshListView = (PullToRefreshListView) finder.castView(view, R.id.pullToRefreshListView,
				"field 'pullToRefreshListView'");
	}

	@Override
	public void unbind(final T target) {
		// Dropping the reference keeps the activity from holding the view after unbind.
		target.pullToRefreshListView = null;
	}
}
