/*
 * Binds the two tab container views of the created-tasks screen into the target fragment's fields,
 * each looked up by id and cast to its widget type, and nulls both on unbind.
 */
package com.dravivan.manage.app.spcial_project_tasks.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.widget.base.FragmentInsideMultiView;
import com.dravivan.manage.widget.base.FragmentInsideView;

public class AlreadySendFragment$$ViewBinder<T extends AlreadySendFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.fragment_inside_two_view, "field 'fragmentInsideTwoView'");
    target.fragmentInsideTwoView = (FragmentInsideMultiView) finder.castView(view, R.id.fragment_inside_two_view, "field 'fragmentInsideTwoView'");
    // Both views are required. The fragment later shows one and hides the other, so each must
    // exist in the layout.
    view = (View) finder.findRequiredView(source, R.id.fragment_inside_view, "field 'fragmentInsideView'");
    target.fragmentInsideView = (FragmentInsideView) finder.castView(view, R.id.fragment_inside_view, "field 'fragmentInsideView'");
  }

  @Override public void unbind(T target) {
    target.fragmentInsideTwoView = null;
    target.fragmentInsideView = null;
  }
}
