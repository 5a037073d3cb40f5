/*
 * ButterKnife view binder for MyVerificationCacheActivity. bind finds the required view with id
 * mFragmenFullView in source, casts it and assigns it to the activity's field, and unbind sets
 * that field back to null.
 */
package com.dravivan.manage.app.my_verification.cache;

import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.widget.base.FragmentFullView;

public class MyVerificationCacheActivity$$ViewBinder<T extends MyVerificationCacheActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the quoted field description if the layout has no view with
		// this id.
		view = finder.findRequiredView(source, R.id.mFragmenFullView, "field 'mFragmenFullView'");
		target.mFragmenFullView = finder.castView(view, R.id.mFragmenFullView, "field 'mFragmenFullView'");
	}

	@Override
	public void unbind(T target) {
		target.mFragmenFullView = null;
	}
}
