/*
 * Binds the LineChart with id l_chartview to the fragment's lChartview field, and sets the field
 * back to null on unbind.
 */
package com.dravivan.manage.app.data_statistics.employee_statistics.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

public class LineChartFragment$$ViewBinder<T extends com.dravivan.manage.app.data_statistics.employee_statistics.fragment.LineChartFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // This throws at bind time if the layout has no l_chartview view.
        view = finder.findRequiredView(source, R.id.l_chartview, "field 'lChartview'");
        target.lChartview = finder.castView(view, R.id.l_chartview, "field 'lChartview'");
    }

    @Override
    public void unbind(T target) {
        target.lChartview = null;
    }
}
