/*
 * Binds BacklogActivity's mFragmenFullView field to the view with that id, which ButterKnife's
 * findRequiredView treats as required, casting it to FragmentFullView; unbind sets the field back
 * to null so the activity stops holding the view.
 */
package com.dravivan.manage.app.work_order.await_allocation;

import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.widget.base.FragmentFullView;

public class BacklogActivity$$ViewBinder<T extends BacklogActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.mFragmenFullView, "field 'mFragmenFullView'");
        target.mFragmenFullView = (FragmentFullView) finder.castView(view, R.id.mFragmenFullView, "field 'mFragmenFullView'");
    }

    @Override
    public void unbind(T target) {
        target.mFragmenFullView = null;
    }
}
