/*
 * Binds the title text view and the WrapListView of an ItemListViewDetailView by id and nulls both
 * on unbind. The id textView_title is stored in the field named textViewTag. findRequiredView
 * fails on a missing id and castView on a type mismatch.
 */
package com.dravivan.manage.widget.base;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.widget.WrapListView;

public class ItemListViewDetailView$$ViewBinder<T extends ItemListViewDetailView> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = (View) finder.findRequiredView(source, R.id.textView_title, "field 'textViewTag'");
    target.textViewTag = (TextView) finder.castView(view, R.id.textView_title, "field 'textViewTag'");
    view = (View) finder.findRequiredView(source, R.id.wrapListView_photo, "field 'listView'");
    target.listView = (WrapListView) finder.castView(view, R.id.wrapListView_photo, "field 'listView'");
  }

  @Override public void unbind(final T target) {
    target.textViewTag = null;
    target.listView = null;
  }
}
