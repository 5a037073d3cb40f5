/*
 * Butter Knife binder for KnowledgeListActivity: bind finds the search box and the pull-to-refresh
 * list by id in the given source and stores them in the activity's fields, and unbind clears both
 * fields again. findRequiredView fails with the quoted field name when a view is missing.
 */
package com.dravivan.manage.app.knowledge_base;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravivan.manage.R;
import com.dravivan.manage.widget.SearchEditText;

// Generated code from Butter Knife. Do not modify!
public class KnowledgeListActivity$$ViewBinder<T extends KnowledgeListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.set_search, "field 'setSearch'");
    target.setSearch = (SearchEditText) finder.castView(view, R.id.set_search, "field 'setSearch'");
    view = finder.findRequiredView(source, R.id.ptr_lv, "field 'ptrLv'");
    target.ptrLv = (PullToRefreshListView) finder.castView(view, R.id.ptr_lv, "field 'ptrLv'");
  }

  @Override public void unbind(T target) {
    target.setSearch = null;
    target.ptrLv = null;
  }
}
