/*
 * Attaches the FragmentFullView with id mFragmenFullView to the activity's field on bind, and sets
 * that field back to null on unbind so the activity stops holding the view.
 */
package com.dravivan.manage.app.data_statistics.employee_statistics;

import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

public class EmployeeStatisticsActivity$$ViewBinder<T extends com.dravivan.manage.app.data_statistics.employee_statistics.EmployeeStatisticsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the layout lacks this id, and the quoted field name goes into
        // that error message.
        view = finder.findRequiredView(source, R.id.mFragmenFullView, "field 'mFragmenFullView'");
        target.mFragmenFullView = finder.castView(view, R.id.mFragmenFullView, "field 'mFragmenFullView'");
    }

    @Override
    public void unbind(T target) {
        target.mFragmenFullView = null;
    }
}
