/*
 * Wires FragmentInsideView's seven view fields to their layout ids. bind looks each view up under
 * the given source with the ButterKnife finder and assigns it to the target, and unbind clears the
 * same fields. The fields are written directly, so they must stay non-private in
 * FragmentInsideView.
 */
package com.dravivan.manage.widget.base;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

public class FragmentInsideView$$ViewBinder<T extends FragmentInsideView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so bind fails if the layout lacks any of these ids, and the quoted
   * string names the field in that error. castView converts the view to the field's declared type,
   * while the plain View fields take the found view as is.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.inside_mViewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.inside_mViewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.view_already_qualified, "field 'viewAlreadyQualified'");
    target.viewAlreadyQualified = view;
    view = finder.findRequiredView(source, R.id.view_need_change, "field 'viewNeedChange'");
    target.viewNeedChange = view;
    view = finder.findRequiredView(source, R.id.button_need_change, "field 'buttonNeedChange'");
    target.buttonNeedChange = finder.castView(view, R.id.button_need_change, "field 'buttonNeedChange'");
    view = finder.findRequiredView(source, R.id.button_already_qualified, "field 'buttonAlreadyQualified'");
    target.buttonAlreadyQualified = finder.castView(view, R.id.button_already_qualified, "field 'buttonAlreadyQualified'");
    view = finder.findRequiredView(source, R.id.button_completed, "field 'buttonCompleted'");
    target.buttonCompleted = finder.castView(view, R.id.button_completed, "field 'buttonCompleted'");
    view = finder.findRequiredView(source, R.id.view_completed, "field 'viewCompleted'");
    target.viewCompleted = view;
  }

  /**
   * Nulls the same seven fields, so the target holds no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.viewAlreadyQualified = null;
    target.viewNeedChange = null;
    target.buttonNeedChange = null;
    target.buttonAlreadyQualified = null;
    target.buttonCompleted = null;
    target.viewCompleted = null;
  }
}
