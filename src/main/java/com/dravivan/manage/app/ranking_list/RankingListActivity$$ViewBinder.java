/*
 * Binds and releases the FragmentFullView of RankingListActivity for ButterKnife. bind looks the
 * view up by its id, which must exist in the layout, and casts it into mFragmenFullView; unbind
 * sets the field back to null.
 */
package com.dravivan.manage.app.ranking_list;

import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

public class RankingListActivity$$ViewBinder<T extends com.dravivan.manage.app.ranking_list.RankingListActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mFragmenFullView, "field 'mFragmenFullView'");
        target.mFragmenFullView = finder.castView(view, R.id.mFragmenFullView, "field 'mFragmenFullView'");
    }

    @Override
    public void unbind(T target) {
        target.mFragmenFullView = null;
    }
}
