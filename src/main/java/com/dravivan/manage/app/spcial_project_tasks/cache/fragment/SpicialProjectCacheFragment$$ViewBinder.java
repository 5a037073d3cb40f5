/*
 * Connects SpicialProjectCacheFragment to its layout: the recyclerview field is bound to the view
 * with id swipe_target and set back to null on unbind.
 */
package com.dravivan.manage.app.spcial_project_tasks.cache.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

public class SpicialProjectCacheFragment$$ViewBinder<T extends com.dravivan.manage.app.spcial_project_tasks.cache.fragment.SpicialProjectCacheFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // This is a required lookup, so a layout without swipe_target makes binding throw.
        target.recyclerview = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerview'"), R.id.swipe_target, "field 'recyclerview'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerview = null;
    }
}
