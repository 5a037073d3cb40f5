/*
 * ButterKnife binder for TabQualifiedRankFragment. bind looks up the tab strip and view pager by
 * id in the inflated view and casts them into the fragment's fields. unbind clears both fields to
 * null.
 */
package com.dravivan.manage.app.ranking_list.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

public class TabQualifiedRankFragment$$ViewBinder<T extends com.dravivan.manage.app.ranking_list.fragment.TabQualifiedRankFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The quoted field name only labels the error raised when the id is absent or the view cannot
    // be cast to TabLayout.
    target.tabRankTitle = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tab_rank_title, "field 'tabRankTitle'"), R.id.tab_rank_title, "field 'tabRankTitle'");
    target.vpRankContent = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_rank_content, "field 'vpRankContent'"), R.id.vp_rank_content, "field 'vpRankContent'");
  }

  @Override
  public void unbind(T target) {
    target.tabRankTitle = null;
    target.vpRankContent = null;
  }
}
