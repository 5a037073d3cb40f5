/*
 * Binds AmendPasswordActivity's three password rows to its fields and hooks button_exit to
 * target.onClick through a debouncing listener. unbind clears the three fields.
 */
package com.dravivan.manage.app.personage_centre.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravivan.manage.R;

public class AmendPasswordActivity$$ViewBinder<T extends AmendPasswordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup must succeed; a missing id makes findRequiredView fail with the quoted field
        // name, and the rest of bind does not run.
        view = finder.findRequiredView(source, R.id.itemTextWriteView_now_password, "field 'itemTextWriteViewNowPassword'");
        target.itemTextWriteViewNowPassword = finder.castView(view, R.id.itemTextWriteView_now_password, "field 'itemTextWriteViewNowPassword'");

        view = finder.findRequiredView(source, R.id.itemTextWriteView_new_password, "field 'itemTextWriteViewNewPassword'");
        target.itemTextWriteViewNewPassword = finder.castView(view, R.id.itemTextWriteView_new_password, "field 'itemTextWriteViewNewPassword'");

        view = finder.findRequiredView(source, R.id.itemTextWriteView_affirm_password, "field 'itemTextWriteViewAffirmPassword'");
        target.itemTextWriteViewAffirmPassword = finder.castView(view, R.id.itemTextWriteView_affirm_password, "field 'itemTextWriteViewAffirmPassword'");

        // This view is found only to attach the click listener and is kept in no field, so unbind
        // has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.button_exit, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.itemTextWriteViewNowPassword = null;
        target.itemTextWriteViewNewPassword = null;
        target.itemTextWriteViewAffirmPassword = null;
    }
}
