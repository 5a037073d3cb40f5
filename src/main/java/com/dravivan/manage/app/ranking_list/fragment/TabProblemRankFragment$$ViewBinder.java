/*
 * ButterKnife binder for TabProblemRankFragment. bind finds the tab strip and view pager in the
 * inflated view and casts them into the fragment's fields. unbind sets both fields back to null so
 * the fragment stops holding the destroyed views.
 */
package com.dravivan.manage.app.ranking_list.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

public class TabProblemRankFragment$$ViewBinder<T extends com.dravivan.manage.app.ranking_list.fragment.TabProblemRankFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The quoted field name is only used in the error text raised when the id is not found or the
    // view has the wrong type.
    target.tabRankTitle = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tab_rank_title, "field 'tabRankTitle'"), R.id.tab_rank_title, "field 'tabRankTitle'");
    target.vpRankContent = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_rank_content, "field 'vpRankContent'"), R.id.vp_rank_content, "field 'vpRankContent'");
  }

  @Override
  public void unbind(T target) {
    target.tabRankTitle = null;
    target.vpRankContent = null;
  }
}
