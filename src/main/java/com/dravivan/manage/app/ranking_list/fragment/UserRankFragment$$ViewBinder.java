/*
 * Wires the seven views UserRankFragment needs from its layout: the pull-to-refresh list, the
 * search box, the header row container and its four column TextViews. Each id must be present, or
 * findRequiredView fails naming the quoted field. castView converts each view to the field's
 * declared type. unbind sets every one of these fields back to null so the fragment does not keep
 * views after its layout is gone.
 */
package com.dravivan.manage.app.ranking_list.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

public class UserRankFragment$$ViewBinder<T extends UserRankFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptr_listview, "field 'ptrListview'");
    target.ptrListview = finder.castView(view, R.id.ptr_listview, "field 'ptrListview'");
    view = finder.findRequiredView(source, R.id.set_search, "field 'setSearch'");
    target.setSearch = finder.castView(view, R.id.set_search, "field 'setSearch'");
    view = finder.findRequiredView(source, R.id.ranking, "field 'ranking'");
    target.ranking = finder.castView(view, R.id.ranking, "field 'ranking'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.department, "field 'department'");
    target.department = finder.castView(view, R.id.department, "field 'department'");
    view = finder.findRequiredView(source, R.id.rectify, "field 'rectify'");
    target.rectify = finder.castView(view, R.id.rectify, "field 'rectify'");
    view = finder.findRequiredView(source, R.id.getXLayout, "field 'getXLayout'");
    target.getXLayout = finder.castView(view, R.id.getXLayout, "field 'getXLayout'");
  }

  @Override public void unbind(T target) {
    target.ptrListview = null;
    target.setSearch = null;
    target.ranking = null;
    target.name = null;
    target.department = null;
    target.rectify = null;
    target.getXLayout = null;
  }
}
