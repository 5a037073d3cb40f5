/*
 * Wires the seven view fields of ChartDetailFragment to the views in a given layout source and
 * clears them again. bind looks up each id as a required view and casts it to the field's type.
 * unbind sets every field back to null, so the fragment holds no views once its own view is gone.
 */
package com.dravivan.manage.app.data_statistics.project_statistics.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.widget.chart.BarChartView;
import com.dravivan.manage.widget.chart.PieChartView;

public class ChartDetailFragment$$ViewBinder<T extends ChartDetailFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails rather than returning null when the id is absent, so each field
        // is non-null after bind returns; the quoted field name is used only in that failure
        // message.
        target.pieChartView = (PieChartView) finder.castView((View) finder.findRequiredView(source, R.id.pie_view, "field 'pieChartView'"), R.id.pie_view, "field 'pieChartView'");
        target.barChartView = (BarChartView) finder.castView((View) finder.findRequiredView(source, R.id.bar_view, "field 'barChartView'"), R.id.bar_view, "field 'barChartView'");
        target.tvDailyTask = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_daily_task, "field 'tvDailyTask'"), R.id.tv_daily_task, "field 'tvDailyTask'");
        target.tvSpecilTask = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_specil_task, "field 'tvSpecilTask'"), R.id.tv_specil_task, "field 'tvSpecilTask'");
        target.fragmentContainer = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_container, "field 'fragmentContainer'"), R.id.fragment_container, "field 'fragmentContainer'");
        target.tvBarTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'"), R.id.tv_bar_title, "field 'tvBarTitle'");
        target.llGreenMark = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_green_mark, "field 'llGreenMark'"), R.id.ll_green_mark, "field 'llGreenMark'");
    }

    @Override
    public void unbind(T target) {
        // After this, any use of these fields before the next bind throws a NullPointerException.
        target.pieChartView = null;
        target.barChartView = null;
        target.tvDailyTask = null;
        target.tvSpecilTask = null;
        target.fragmentContainer = null;
        target.tvBarTitle = null;
        target.llGreenMark = null;
    }
}
