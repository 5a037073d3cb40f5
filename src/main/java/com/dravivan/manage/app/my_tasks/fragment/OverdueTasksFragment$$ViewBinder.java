/*
 * Connects an OverdueTasksFragment to its inflated layout. bind finds the pull-to-refresh list and
 * the cache-choice bar by id and stores them in the target's fields. It also hooks the select-all
 * and cache buttons to the target's onClick through debouncing listeners, and unbind clears the
 * two view fields again.
 */
package com.dravivan.manage.app.my_tasks.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravivan.manage.R;

public class OverdueTasksFragment$$ViewBinder<T extends com.dravivan.manage.app.my_tasks.fragment.OverdueTasksFragment>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.ptr_lv, "field 'ptrLv'");
		target.ptrLv = finder.castView(view, R.id.ptr_lv, "field 'ptrLv'");
		view = finder.findRequiredView(source, R.id.layout_cache_choice, "field 'layoutCacheChoice'");
		target.layoutCacheChoice = finder.castView(view, R.id.layout_cache_choice, "field 'layoutCacheChoice'");
		// Both button listeners forward to the same target.onClick, which tells the buttons apart
		// by view id.
		view = finder.findRequiredView(source, R.id.btn_all_select, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.btn_check_cache, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	/**
	 * Only the view fields are nulled; the click listeners stay attached to their views.
	 */
	@Override
	public void unbind(T target) {
		target.ptrLv = null;
		target.layoutCacheChoice = null;
	}
}
