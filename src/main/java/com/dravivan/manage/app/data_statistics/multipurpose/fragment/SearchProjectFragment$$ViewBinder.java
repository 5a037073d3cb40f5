/*
 * Binds a SearchProjectFragment's project list and select-all image fields from its inflated view,
 * and sends clicks on the select-all row to the fragment's onClick through a debouncing listener.
 */
package com.dravivan.manage.app.data_statistics.multipurpose.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravivan.manage.R;

public class SearchProjectFragment$$ViewBinder<T extends com.dravivan.manage.app.data_statistics.multipurpose.fragment.SearchProjectFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.listView_type, "field 'listViewType'");
    target.listViewType = (ListView) finder.castView(view, R.id.listView_type, "field 'listViewType'");
    view = (View) finder.findRequiredView(source, R.id.imageView_search_all, "field 'imageViewSearchAll'");
    target.imageViewSearchAll = (ImageView) finder.castView(view, R.id.imageView_search_all, "field 'imageViewSearchAll'");
    // The select-all row is looked up only to attach the click listener, so it has no matching
    // field to fill or clear.
    view = (View) finder.findRequiredView(source, R.id.relativeLayout_search_all, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the two fields are cleared here; the listener set in bind stays on the row view.
    target.listViewType = null;
    target.imageViewSearchAll = null;
  }
}
