/*
 * Binds TaskListFragment's six header and list views from the inflated layout into its fields and
 * routes clicks on the problem-discovery-rate header to the fragment's onClick. unbind clears the
 * same fields.
 */
package com.dravivan.manage.app.data_statistics.multipurpose.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravivan.manage.R;

public class TaskListFragment$$ViewBinder<T extends TaskListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the layout, and the quoted text names the
    // field in that error. castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.textView_department, "field 'textView_department'");
    target.textView_department = finder.castView(view, R.id.textView_department, "field 'textView_department'");
    view = finder.findRequiredView(source, R.id.textView_normal_number, "field 'textViewNormalNumber'");
    target.textViewNormalNumber = finder.castView(view, R.id.textView_normal_number, "field 'textViewNormalNumber'");
    view = finder.findRequiredView(source, R.id.textView_abnormal_number, "field 'textViewAbnormalNumber'");
    target.textViewAbnormalNumber = finder.castView(view, R.id.textView_abnormal_number, "field 'textViewAbnormalNumber'");
    view = finder.findRequiredView(source, R.id.textView_problem_discovery_rate, "field 'textViewProblemDiscovery_rate' and method 'onClick'");
    target.textViewProblemDiscovery_rate = finder.castView(view, R.id.textView_problem_discovery_rate, "field 'textViewProblemDiscovery_rate'");
    // The debouncing listener drops rapid repeat clicks, so one tap on the header leads to a
    // single toggleOrder and reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.getXLayout, "field 'getXLayout'");
    target.getXLayout = finder.castView(view, R.id.getXLayout, "field 'getXLayout'");
    view = finder.findRequiredView(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
  }

  /**
   * Nulling every bound field leaves the fragment holding no views once its layout is gone.
   */
  @Override
  public void unbind(T target) {
    target.textView_department = null;
    target.textViewNormalNumber = null;
    target.textViewAbnormalNumber = null;
    target.textViewProblemDiscovery_rate = null;
    target.getXLayout = null;
    target.pullToRefreshListView = null;
  }
}
