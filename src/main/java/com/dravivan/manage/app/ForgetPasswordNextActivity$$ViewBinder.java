/*
 * Binds ForgetPasswordNextActivity's two password fields and its next button by ID, and forwards
 * next-button clicks to onClickButton through a debouncing listener. unbind nulls all three
 * fields.
 */
package com.dravivan.manage.app;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravivan.manage.R;
import com.dravivan.manage.widget.base.ItemTextWriteView;

public class ForgetPasswordNextActivity$$ViewBinder<T extends com.dravivan.manage.app.ForgetPasswordNextActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the ID is missing from the layout; the string names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.itwv_pwd, "field 'itwvPwd'");
    target.itwvPwd = finder.castView(view, R.id.itwv_pwd, "field 'itwvPwd'");
    view = finder.findRequiredView(source, R.id.itwv_pwd_confirm, "field 'itwvPwdConfirm'");
    target.itwvPwdConfirm = finder.castView(view, R.id.itwv_pwd_confirm, "field 'itwvPwdConfirm'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClickButton'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    // The listener calls the same onClickButton that the activity's @OnClick annotation declares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickButton(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.itwvPwd = null;
    target.itwvPwdConfirm = null;
    target.btnNext = null;
  }
}
