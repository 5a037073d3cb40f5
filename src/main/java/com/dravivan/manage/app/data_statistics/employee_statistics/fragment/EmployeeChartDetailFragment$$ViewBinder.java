/*
 * Looks up the three tab text views and the chart container in the employee chart layout and
 * assigns them to the fragment's fields. unbind sets all four fields back to null.
 */
package com.dravivan.manage.app.data_statistics.employee_statistics.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

public class EmployeeChartDetailFragment$$ViewBinder<T extends com.dravivan.manage.app.data_statistics.employee_statistics.fragment.EmployeeChartDetailFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup goes through findRequiredView, which throws if the id is absent and names
        // the field in its message. A layout missing any of the four views therefore fails at bind
        // time.
        view = finder.findRequiredView(source, R.id.tv_all_task, "field 'tvAllTask'");
        target.tvAllTask = finder.castView(view, R.id.tv_all_task, "field 'tvAllTask'");
        view = finder.findRequiredView(source, R.id.tv_daily_task, "field 'tvDailyTask'");
        target.tvDailyTask = finder.castView(view, R.id.tv_daily_task, "field 'tvDailyTask'");
        view = finder.findRequiredView(source, R.id.tv_specil_task, "field 'tvSpecilTask'");
        target.tvSpecilTask = finder.castView(view, R.id.tv_specil_task, "field 'tvSpecilTask'");
        view = finder.findRequiredView(source, R.id.fragment_container, "field 'fragmentContainer'");
        target.fragmentContainer = finder.castView(view, R.id.fragment_container, "field 'fragmentContainer'");
    }

    @Override
    public void unbind(T target) {
        // ButterKnife.unbind in onDestroyView reaches this, so the fragment keeps no views after
        // its layout is gone.
        target.tvAllTask = null;
        target.tvDailyTask = null;
        target.tvSpecilTask = null;
        target.fragmentContainer = null;
    }
}
