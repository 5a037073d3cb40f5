package com.dravivan.manage.app.knowledge_base;

import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.widget.MyGridView;

/**
 * Binds the activity's myGridViewMain field to the required R.id.myGridView_main view in the given
 * source, failing at bind time if it is missing, and sets the field back to null on unbind.
 */
public class KnowledgeCategoryListActivity$$ViewBinder<T extends KnowledgeCategoryListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myGridView_main, "field 'myGridViewMain'");
    target.myGridViewMain = finder.castView(view, R.id.myGridView_main, "field 'myGridViewMain'");
  }

  @Override
  public void unbind(T target) {
    target.myGridViewMain = null;
  }
}
