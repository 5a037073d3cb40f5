/*
 * Binds the pull-to-refresh list with id ptr_lv to the activity's ptrLv field, throwing if the
 * layout lacks it, and sets the field back to null on unbind.
 */
package com.dravivan.manage.app.my_verification;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravivan.manage.R;

public class MyCompanyVerificationAcitity$$ViewBinder<T extends MyCompanyVerificationAcitity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.ptrLv = finder.castView((View) finder.findRequiredView(source, R.id.ptr_lv, "field 'ptrLv'"), R.id.ptr_lv, "field 'ptrLv'");
    }

    @Override
    public void unbind(T target) {
        target.ptrLv = null;
    }
}
