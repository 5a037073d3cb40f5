/*
 * Binds the schedule screen's ListView, id listView_schedule, into the activity's list field and
 * clears it in unbind. findRequiredView fails with the "field 'list'" description if the layout
 * lacks that id.
 */
package com.dravivan.manage.app.work_order.await_allocation;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

public class WorkOrderScheduleActivity$$ViewBinder<T extends com.dravivan.manage.app.work_order.await_allocation.WorkOrderScheduleActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listView_schedule, "field 'list'");
        target.list = finder.castView(view, R.id.listView_schedule, "field 'list'");
    }

    @Override
    public void unbind(T target) {
        target.list = null;
    }
}
