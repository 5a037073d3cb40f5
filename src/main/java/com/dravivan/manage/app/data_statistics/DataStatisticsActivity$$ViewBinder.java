/*
 * Binds DataStatisticsActivity's search box, count labels, date label, layout and pull-to-refresh
 * list to its fields. It also routes clicks on the discovery-rate label and the calendar icon to
 * the activity's onClick. Each lookup uses findRequiredView, which fails with the quoted
 * description if the id is absent. unbind clears the fields but leaves the click listeners on the
 * views.
 */
package com.dravivan.manage.app.data_statistics;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravivan.manage.R;

public class DataStatisticsActivity$$ViewBinder<T extends DataStatisticsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.editText_search, "field 'editTextSearch'");
        target.editTextSearch = finder.castView(view, R.id.editText_search, "field 'editTextSearch'");
        view = finder.findRequiredView(source, R.id.textView_department, "field 'textView_department'");
        target.textView_department = finder.castView(view, R.id.textView_department, "field 'textView_department'");
        view = finder.findRequiredView(source, R.id.textView_normal_number, "field 'textViewNormalNumber'");
        target.textViewNormalNumber = finder.castView(view, R.id.textView_normal_number, "field 'textViewNormalNumber'");
        view = finder.findRequiredView(source, R.id.textView_abnormal_number, "field 'textViewAbnormalNumber'");
        target.textViewAbnormalNumber = finder.castView(view, R.id.textView_abnormal_number, "field 'textViewAbnormalNumber'");
        // The discovery-rate label is both a field and a click target, so the same view is cast
        // into the field and then given a listener.
        view = finder.findRequiredView(source, R.id.textView_problem_discovery_rate, "field 'textViewProblemDiscovery_rate' and method 'onClick'");
        target.textViewProblemDiscovery_rate = finder.castView(view, R.id.textView_problem_discovery_rate, "field 'textViewProblemDiscovery_rate'");
        // DebouncingOnClickListener drops repeat clicks that arrive before the first one has been
        // handled. A quick double tap therefore cannot toggle the sort twice or open the calendar
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(
                                            android.view.View p0
                                    ) {
                                        target.onClick(p0);
                                    }
                                }
        );
        view = finder.findRequiredView(source, R.id.getXLayout, "field 'getXLayout'");
        target.getXLayout = finder.castView(view, R.id.getXLayout, "field 'getXLayout'");
        view = finder.findRequiredView(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
        target.pullToRefreshListView = finder.castView(view, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
        view = finder.findRequiredView(source, R.id.textView_now_time, "field 'textViewNowTime'");
        target.textViewNowTime = finder.castView(view, R.id.textView_now_time, "field 'textViewNowTime'");
        // The calendar icon has no field, only a click listener, so unbind has nothing to clear
        // for it.
        view = finder.findRequiredView(source, R.id.imageView_calendar, "method 'onClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
                                             @Override
                                             public void doClick(
                                                     android.view.View p0
                                             ) {
                                                 target.onClick(p0);
                                             }
                                         }
        );
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared here; the click listeners stay attached to their
        // views.
        target.editTextSearch = null;
        target.textView_department = null;
        target.textViewNormalNumber = null;
        target.textViewAbnormalNumber = null;
        target.textViewProblemDiscovery_rate = null;
        target.getXLayout = null;
        target.pullToRefreshListView = null;
        target.textViewNowTime = null;
    }
}
