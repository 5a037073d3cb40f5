/*
 * Connects the standards screen's expandable list and horizontal title list to the activity's
 * fields, and clears them again in unbind.
 */
package com.dravivan.manage.app.multipurpose;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.widget.HorizontialListView;

public class RelateStandardScreenActivity$$ViewBinder<T extends RelateStandardScreenActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched from source by resource id as a required view, cast to the field's type
   * and stored. The quoted description identifies the field if the lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.expandableListView, "field 'expandableListView'");
    target.expandableListView = finder.castView(view, R.id.expandableListView, "field 'expandableListView'");
    view = finder.findRequiredView(source, R.id.horizontialListView_title, "field 'horizontialListViewTitle'");
    target.horizontialListViewTitle = finder.castView(view, R.id.horizontialListView_title, "field 'horizontialListViewTitle'");
  }

  @Override public void unbind(T target) {
    target.expandableListView = null;
    target.horizontialListViewTitle = null;
  }
}
