/*
 * Connects AwaitAllocationFragment to its inflated layout. bind looks up the list and the
 * cache-choice bar by id and assigns them to the fragment's fields. It then attaches debouncing
 * click listeners to the select-all and check-cache buttons, which forward to the fragment's
 * onClick. unbind clears only the two view fields, so the button listeners stay on their views.
 */
package com.dravivan.manage.app.spcial_project_tasks.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravivan.manage.R;

public class AwaitAllocationFragment$$ViewBinder<T extends AwaitAllocationFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted text names the
    // field or method in that failure message.
    view = finder.findRequiredView(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.<PullToRefreshListView>castView(view, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.layout_cache_choice, "field 'layoutCacheChoice'");
    target.layoutCacheChoice = finder.<LinearLayout>castView(view, R.id.layout_cache_choice, "field 'layoutCacheChoice'");
    view = finder.findRequiredView(source, R.id.btn_all_select, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_check_cache, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.pullToRefreshListView = null;
    target.layoutCacheChoice = null;
  }
}
