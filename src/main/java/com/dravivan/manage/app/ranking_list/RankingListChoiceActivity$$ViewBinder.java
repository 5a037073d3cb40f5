/*
 * ButterKnife binder for RankingListChoiceActivity. bind finds the required MyGridView by its id
 * and casts it into myGridViewMain, failing if the layout lacks it; unbind clears the field to
 * null.
 */
package com.dravivan.manage.app.ranking_list;

import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

public class RankingListChoiceActivity$$ViewBinder<T extends com.dravivan.manage.app.ranking_list.RankingListChoiceActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.myGridView_main, "field 'myGridViewMain'");
        target.myGridViewMain = finder.castView(view, R.id.myGridView_main, "field 'myGridViewMain'");
    }

    @Override
    public void unbind(T target) {
        target.myGridViewMain = null;
    }
}
