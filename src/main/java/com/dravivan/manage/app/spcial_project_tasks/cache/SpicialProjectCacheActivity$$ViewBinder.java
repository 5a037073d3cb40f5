/*
 * Connects SpicialProjectCacheActivity to its layout: bind finds the view with id mFragmenFullView
 * in the source, casts it to FragmentFullView and stores it on the target, and unbind sets that
 * field back to null.
 */
package com.dravivan.manage.app.spcial_project_tasks.cache;

import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.widget.base.FragmentFullView;

public class SpicialProjectCacheActivity$$ViewBinder<T extends com.dravivan.manage.app.spcial_project_tasks.cache.SpicialProjectCacheActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // This is a required lookup, so if the layout has no view with this id, binding throws and
        // the message names the field.
        target.mFragmenFullView = (FragmentFullView) finder.castView((View) finder.findRequiredView(source, R.id.mFragmenFullView, "field 'mFragmenFullView'"), R.id.mFragmenFullView, "field 'mFragmenFullView'");
    }

    @Override
    public void unbind(T target) {
        target.mFragmenFullView = null;
    }
}
