/*
 * ButterKnife view binder for MyVerificationCacheListActivity. bind finds the required view with
 * id swipe_target and assigns it to the recyclerview field, and unbind sets that field back to
 * null.
 */
package com.dravivan.manage.app.my_verification.cache;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

public class MyVerificationCacheListActivity$$ViewBinder<T extends MyVerificationCacheListActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerview'");
		target.recyclerview = finder.castView(view, R.id.swipe_target, "field 'recyclerview'");
	}

	@Override
	public void unbind(T target) {
		target.recyclerview = null;
	}
}
