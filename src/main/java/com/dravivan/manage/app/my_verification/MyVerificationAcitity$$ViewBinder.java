/*
 * Binds the FragmentFullView with id mFragmenFullView to the activity's mFragmenFullView field,
 * throwing if the layout lacks it, and sets the field back to null on unbind.
 */
package com.dravivan.manage.app.my_verification;

import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.widget.base.FragmentFullView;

public class MyVerificationAcitity$$ViewBinder<T extends MyVerificationAcitity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mFragmenFullView = finder.castView((View) finder.findRequiredView(source, R.id.mFragmenFullView, "field 'mFragmenFullView'"), R.id.mFragmenFullView, "field 'mFragmenFullView'");
    }

    @Override
    public void unbind(T target) {
        target.mFragmenFullView = null;
    }
}
