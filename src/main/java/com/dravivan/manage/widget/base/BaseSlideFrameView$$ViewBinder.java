/*
 * Binds BaseSlideFrameView's annotated fields to views found by id in the given source and wires
 * three search-bar rows to its onClick; unbind clears the fields again. bind needs the layout
 * already in place, because findRequiredView throws for any id it cannot find, and its message
 * names the field or method that asked for it.
 */
package com.dravivan.manage.widget.base;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravivan.manage.R;

public class BaseSlideFrameView$$ViewBinder<T extends BaseSlideFrameView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps: findRequiredView locates the view, then castView converts it to
    // the field's declared type and reports the id and field name if the cast fails.
    view = finder.findRequiredView(source, R.id.tab_title, "field 'tabTitle'");
    target.tabTitle = finder.castView(view, R.id.tab_title, "field 'tabTitle'");
    view = finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'");
    target.vpContent = finder.castView(view, R.id.vp_content, "field 'vpContent'");
    // linearLayoutSearchView is the container that setSearchViewVisibility shows or hides.
    view = finder.findRequiredView(source, R.id.linearLayout_search_view, "field 'linearLayoutSearchView'");
    target.linearLayoutSearchView = finder.castView(view, R.id.linearLayout_search_view, "field 'linearLayoutSearchView'");
    view = finder.findRequiredView(source, R.id.textView_search_time, "field 'textViewSearchTime'");
    target.textViewSearchTime = finder.castView(view, R.id.textView_search_time, "field 'textViewSearchTime'");
    view = finder.findRequiredView(source, R.id.imageView_search_time, "field 'imageViewSearchTime'");
    target.imageViewSearchTime = finder.castView(view, R.id.imageView_search_time, "field 'imageViewSearchTime'");
    view = finder.findRequiredView(source, R.id.textView_search_project, "field 'textViewSearchProject'");
    target.textViewSearchProject = finder.castView(view, R.id.textView_search_project, "field 'textViewSearchProject'");
    view = finder.findRequiredView(source, R.id.imageView_search_project, "field 'imageViewSearchProject'");
    target.imageViewSearchProject = finder.castView(view, R.id.imageView_search_project, "field 'imageViewSearchProject'");
    view = finder.findRequiredView(source, R.id.textView_search_department, "field 'textViewSearchDepartment'");
    target.textViewSearchDepartment = finder.castView(view, R.id.textView_search_department, "field 'textViewSearchDepartment'");
    view = finder.findRequiredView(source, R.id.imageView_search_department, "field 'imageViewSearchDepartment'");
    target.imageViewSearchDepartment = finder.castView(view, R.id.imageView_search_department, "field 'imageViewSearchDepartment'");
    // All three rows call the same target method, and onClick tells them apart by view id.
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap reaches
    // onClick once.
    view = finder.findRequiredView(source, R.id.relativeLayout_search_time, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relativeLayout_search_project, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relativeLayout_search_department, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the nine fields are cleared; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.tabTitle = null;
    target.vpContent = null;
    target.linearLayoutSearchView = null;
    target.textViewSearchTime = null;
    target.imageViewSearchTime = null;
    target.textViewSearchProject = null;
    target.imageViewSearchProject = null;
    target.textViewSearchDepartment = null;
    target.imageViewSearchDepartment = null;
  }
}
