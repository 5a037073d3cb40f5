/*
 * Binds the description widget and commit button of the highlight screen to the activity's fields,
 * throwing if either id is missing from the layout, and routes commit clicks to the activity's
 * onClick; unbind clears both fields.
 */
package com.dravivan.manage.app.my_verification;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravivan.manage.R;
import com.dravivan.manage.widget.base.ItemTextWriteDescribeNoTagView;

public class LightspotAcitity$$ViewBinder<T extends LightspotAcitity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.itwDescrible = finder.castView((View) finder.findRequiredView(source, R.id.itw_describle, "field 'itwDescrible'"), R.id.itw_describle, "field 'itwDescrible'");
        View view = (View) finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
        target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
        // The debouncing listener drops rapid repeat taps, so a quick double press yields one
        // onClick call and therefore one submit request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.itwDescrible = null;
        target.btnCommit = null;
    }
}
