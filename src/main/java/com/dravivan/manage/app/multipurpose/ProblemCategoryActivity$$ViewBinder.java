/*
 * Connects the category screen's expandable list and tab strip to the activity's fields, and
 * disconnects them again in unbind.
 */
package com.dravivan.manage.app.multipurpose;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

public class ProblemCategoryActivity$$ViewBinder<T extends ProblemCategoryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by resource id in source as a required view, cast to the field's type
   * and stored. The quoted text names the field when lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.expandableListView, "field 'expandableListView'");
    target.expandableListView = finder.castView(view, R.id.expandableListView, "field 'expandableListView'");
    view = finder.findRequiredView(source, R.id.horizontialListView_title, "field 'tabLayoutTitle'");
    target.tabLayoutTitle = finder.castView(view, R.id.horizontialListView_title, "field 'tabLayoutTitle'");
  }

  @Override public void unbind(T target) {
    target.expandableListView = null;
    target.tabLayoutTitle = null;
  }
}
