/*
 * ButterKnife binder for EstateRankFragment. bind looks up the pull-to-refresh list, the search
 * field and the problem text view in the inflated view, each of which must exist, and casts them
 * into the fragment's fields. unbind sets all three back to null, so the fragment holds no views
 * after onDestroyView.
 */
package com.dravivan.manage.app.ranking_list.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

public class EstateRankFragment$$ViewBinder<T extends com.dravivan.manage.app.ranking_list.fragment.EstateRankFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ptr_listview, "field 'ptrListview'");
        target.ptrListview = finder.castView(view, R.id.ptr_listview, "field 'ptrListview'");
        view = finder.findRequiredView(source, R.id.set_search, "field 'setSearch'");
        target.setSearch = finder.castView(view, R.id.set_search, "field 'setSearch'");
        view = finder.findRequiredView(source, R.id.tv_problem, "field 'tvProblem'");
        target.tvProblem = finder.castView(view, R.id.tv_problem, "field 'tvProblem'");
    }

    @Override
    public void unbind(T target) {
        target.ptrListview = null;
        target.setSearch = null;
        target.tvProblem = null;
    }
}
