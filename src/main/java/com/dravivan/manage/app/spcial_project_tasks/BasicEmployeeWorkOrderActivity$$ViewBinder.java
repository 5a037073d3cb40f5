/*
 * Wires the activity's FragmentFullView field and routes clicks on the scan-code and take-photo
 * buttons to the activity's single onClick handler, which tells them apart by view id.
 */
package com.dravivan.manage.app.spcial_project_tasks;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravivan.manage.R;

public class BasicEmployeeWorkOrderActivity$$ViewBinder<T extends BasicEmployeeWorkOrderActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if the id is missing from the layout, and the quoted description
        // names the field in that error message.
        target.mFragmenFullView = finder.castView((View) finder.findRequiredView(source, R.id.mFragmenFullView, "field \'mFragmenFullView\'"), R.id.mFragmenFullView, "field \'mFragmenFullView\'");
        View view;
        view = (View) finder.findRequiredView(source, R.id.button_scan_code, "method \'onClick\'");
        // The debouncing listener drops a second click that arrives before the first one's
        // handling has finished, so a quick double tap opens only one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.button_take_photo, "method \'onClick\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field is cleared here; the click listeners stay attached to the button views.
        target.mFragmenFullView = null;
    }
}
