/*
 * Fills TabTempTaskRankFragment's tab strip and pager fields from its layout and nulls them on
 * unbind. findRequiredView reports the quoted field description if an id is missing, and castView
 * converts each view to its field's declared type.
 */
package com.dravivan.manage.app.ranking_list.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

public class TabTempTaskRankFragment$$ViewBinder<T extends TabTempTaskRankFragment> implements ButterKnife.ViewBinder<T> {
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
