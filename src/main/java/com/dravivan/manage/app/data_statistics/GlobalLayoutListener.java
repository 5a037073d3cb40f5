/*
 * Layout listener that waits for the header to be laid out, because getX gives real positions only
 * after layout. It then copies the header columns' x values and the display width into
 * DataStatisticsActivity's statisticsAdapter and has the activity refresh the adapter.
 */
package com.dravivan.manage.app.data_statistics;

import android.view.ViewTreeObserver;

import app.util.UserPrefs;

/**
 * Once the table header is laid out, hands the x of each header column and the table width to the
 * statistics adapter, so the rows line up with the header; then removes itself.
 */
public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private DataStatisticsActivity activity;

    public GlobalLayoutListener(DataStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.statisticsAdapter.setColumn1X(activity.textView_department.getX());
        activity.statisticsAdapter.setColumn2X(activity.textViewNormalNumber.getX());
        activity.statisticsAdapter.setColumn3X(activity.textViewAbnormalNumber.getX());
        activity.statisticsAdapter.setColumn4X(activity.textViewProblemDiscovery_rate.getX());
        activity.statisticsAdapter.setTableWidth(UserPrefs.getInstance(activity).getDisplayWidth());
        activity.refreshAdapter();
        // Removing itself stops this work from repeating on every later layout pass; the removal
        // matches only if the listener was registered on getXLayout's observer.
        activity.getXLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
