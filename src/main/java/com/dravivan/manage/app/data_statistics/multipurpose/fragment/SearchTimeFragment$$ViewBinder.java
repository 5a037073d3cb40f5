/*
 * Binds SearchTimeFragment's start and end time text views, and has each one send its clicks to
 * the fragment's onClick through a debouncing listener; unbind clears both fields.
 */
package com.dravivan.manage.app.data_statistics.multipurpose.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravivan.manage.R;

public class SearchTimeFragment$$ViewBinder<T extends com.dravivan.manage.app.data_statistics.multipurpose.fragment.SearchTimeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.textView_start_time, "field 'textViewStartTime' and method 'onClick'");
    // The same view object serves as both the field and the click target, so no separate lookup is
    // needed for the listener.
    target.textViewStartTime = (TextView) finder.castView(view, R.id.textView_start_time, "field 'textViewStartTime'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The end time view is bound the same way, and onClick tells the two apart by view id.
    view = (View) finder.findRequiredView(source, R.id.textView_end_time, "field 'textViewEndTime' and method 'onClick'");
    target.textViewEndTime = (TextView) finder.castView(view, R.id.textView_end_time, "field 'textViewEndTime'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay on the views.
    target.textViewStartTime = null;
    target.textViewEndTime = null;
  }
}
