/*
 * Binds the four views of FormDetailFragment's layout into its annotated fields and clears them
 * again. bind looks each id up in source through the finder, whose findRequiredView fails when the
 * view is absent, and casts it to the field's type. popupwindow is assigned without a cast because
 * its field is a plain View.
 */
package com.dravivan.manage.app.data_statistics.project_statistics.fragment;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.widget.base.BaseSlideFrameView;

public class FormDetailFragment$$ViewBinder<T extends FormDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bsfv_controlled, "field 'bsfvControlled'");
    target.bsfvControlled = finder.castView(view, R.id.bsfv_controlled, "field 'bsfvControlled'");
    view = finder.findRequiredView(source, R.id.tab_select_title, "field 'tabSelectTitle'");
    target.tabSelectTitle = finder.castView(view, R.id.tab_select_title, "field 'tabSelectTitle'");
    view = finder.findRequiredView(source, R.id.fragment_content_search, "field 'fragmentSearchContent'");
    target.fragmentSearchContent = finder.castView(view, R.id.fragment_content_search, "field 'fragmentSearchContent'");
    view = finder.findRequiredView(source, R.id.popupwindow, "field 'popupwindow'");
    target.popupwindow = view;
  }

  @Override
  public void unbind(T target) {
    // Nulling these fields lets the fragment drop its views once its view is destroyed;
    // setPopupVisible checks popupwindow for this null.
    target.bsfvControlled = null;
    target.tabSelectTitle = null;
    target.fragmentSearchContent = null;
    target.popupwindow = null;
  }
}
