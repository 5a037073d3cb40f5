/*
 * Binds the tab strip and view pager of TabDailyTaskRankFragment from its inflated layout into the
 * fragment's fields, and clears them again on unbind. findRequiredView fails with the quoted field
 * description if either id is absent, and castView casts each view to its field's type.
 */
package com.dravivan.manage.app.ranking_list.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

public class TabDailyTaskRankFragment$$ViewBinder<T extends TabDailyTaskRankFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_rank_title, "field 'tabRankTitle'");
    target.tabRankTitle = finder.castView(view, R.id.tab_rank_title, "field 'tabRankTitle'");
    view = finder.findRequiredView(source, R.id.vp_rank_content, "field 'vpRankContent'");
    target.vpRankContent = finder.castView(view, R.id.vp_rank_content, "field 'vpRankContent'");
  }

  @Override public void unbind(T target) {
    target.tabRankTitle = null;
    target.vpRankContent = null;
  }
}
