/*
 * Binds the fragment's pieChartView field to the required R.id.pie_chatview view found in the
 * given source; findRequiredView fails at bind time if the layout lacks it.
 */
package com.dravivan.manage.app.data_statistics.project_statistics.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.widget.chart.PieChartView;

public class PieChartFragment$$ViewBinder<T extends PieChartFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pie_chatview, "field 'pieChartView'");
    target.pieChartView = finder.castView(view, R.id.pie_chatview, "field 'pieChartView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the field stops the fragment from holding the chart view after its view is gone.
    target.pieChartView = null;
  }
}
