/*
 * Connects the fragment's list field and cache-choice layout field to views in the inflated
 * layout, and sends clicks on both selection buttons to the fragment's single onClick. unbind
 * clears the two view fields so the fragment keeps no view references once its view is gone.
 */
package com.dravivan.manage.app.my_tasks.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravivan.manage.R;

public class TodoTasksFragment$$ViewBinder<T extends TodoTasksFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field or method in the error ButterKnife raises when this id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.ptr_lv, "field 'ptrLv'");
    target.ptrLv = finder.castView(view, R.id.ptr_lv, "field 'ptrLv'");
    view = finder.findRequiredView(source, R.id.layout_cache_choice, "field 'layoutCacheChoice'");
    target.layoutCacheChoice = finder.castView(view, R.id.layout_cache_choice, "field 'layoutCacheChoice'");
    view = finder.findRequiredView(source, R.id.btn_all_select, "method 'onClick'");
    // The debouncing listener ignores a click that comes right after another, so rapid taps reach
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_check_cache, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ptrLv = null;
    target.layoutCacheChoice = null;
  }
}
