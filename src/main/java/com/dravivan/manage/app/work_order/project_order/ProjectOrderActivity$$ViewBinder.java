/*
 * Binds the activity's FragmentFullView field to the layout view with that id when bind runs, and
 * clears the reference on unbind so the activity stops holding the view.
 */
package com.dravivan.manage.app.work_order.project_order;

import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.widget.base.FragmentFullView;

public class ProjectOrderActivity$$ViewBinder<T extends ProjectOrderActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the source layout has no view with this id.
        view = finder.findRequiredView(source, R.id.mFragmenFullView, "field 'mFragmenFullView'");
        target.mFragmenFullView = finder.castView(view, R.id.mFragmenFullView, "field 'mFragmenFullView'");
    }

    @Override
    public void unbind(T target) {
        target.mFragmenFullView = null;
    }
}
