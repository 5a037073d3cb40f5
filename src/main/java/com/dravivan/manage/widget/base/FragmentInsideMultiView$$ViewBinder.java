/*
 * Binds FragmentInsideMultiView's pager, two indicator views and two buttons by id, and sets them
 * to null in unbind. The indicators are plain View fields, so they are assigned directly without
 * castView. No click listeners are set here; the buttons get theirs in setData.
 */
package com.dravivan.manage.widget.base;

import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

public class FragmentInsideMultiView$$ViewBinder<T extends FragmentInsideMultiView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The pager id here is inside_mViewPager, separate from the mViewPager id that
    // FragmentFullView binds.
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
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.viewAlreadyQualified = null;
    target.viewNeedChange = null;
    target.buttonNeedChange = null;
    target.buttonAlreadyQualified = null;
  }
}
