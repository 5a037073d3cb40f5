/*
 * Assigns the suggestion history screen's pull-to-refresh list to its ptrLv field, and clears that
 * field on unbind.
 */
package com.dravivan.manage.app.scan_code;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravivan.manage.R;

public class SuggestionRecordActivity$$ViewBinder<T extends SuggestionRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptr_lv, "field 'ptrLv'");
    target.ptrLv = finder.castView(view, R.id.ptr_lv, "field 'ptrLv'");
  }

  @Override public void unbind(T target) {
    target.ptrLv = null;
  }
}
