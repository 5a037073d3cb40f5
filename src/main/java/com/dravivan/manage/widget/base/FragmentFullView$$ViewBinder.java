/*
 * Binds FragmentFullView's top tab bar and pager by id in bind and sets both to null in unbind;
 * findRequiredView throws for a missing id and names the field.
 */
package com.dravivan.manage.widget.base;

import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

public class FragmentFullView$$ViewBinder<T extends FragmentFullView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id is fragmentTopView_top_view while the field is fragmentTopViewMyTask; the error
    // message uses the field name.
    view = finder.findRequiredView(source, R.id.fragmentTopView_top_view, "field 'fragmentTopViewMyTask'");
    target.fragmentTopViewMyTask = finder.castView(view, R.id.fragmentTopView_top_view, "field 'fragmentTopViewMyTask'");
    view = finder.findRequiredView(source, R.id.mViewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.mViewPager, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    target.fragmentTopViewMyTask = null;
    target.mViewPager = null;
  }
}
