/*
 * Wires the login screen's views to a LoginActivity: each required view is looked up by id and
 * cast into the matching field, and each clickable one gets a debouncing listener that forwards
 * every click to the activity's single onClick(View). unbind later clears the same fields, so the
 * views must not be used through them after that.
 */
package com.dravivan.manage.app;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravivan.manage.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is a required one, so binding stops with an error if the layout lacks the id;
    // the description string only serves to name the field or method in that error.
    view = finder.findRequiredView(source, R.id.et_username, "field 'mEtUserName'");
    target.mEtUserName = finder.castView(view, R.id.et_username, "field 'mEtUserName'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
    target.mEtPassword = finder.castView(view, R.id.et_password, "field 'mEtPassword'");
    view = finder.findRequiredView(source, R.id.cb_pwd_visible, "field 'cbPwdVisible' and method 'onClick'");
    target.cbPwdVisible = finder.castView(view, R.id.cb_pwd_visible, "field 'cbPwdVisible'");
    // All clickable views share one handler, and DebouncingOnClickListener drops taps that arrive
    // in quick succession, so a fast double tap on login does not start two attempts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_remember_account, "field 'cbRememberAccount' and method 'onClick'");
    target.cbRememberAccount = finder.castView(view, R.id.cb_remember_account, "field 'cbRememberAccount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_remember_password, "field 'cbRememberPassword' and method 'onClick'");
    target.cbRememberPassword = finder.castView(view, R.id.cb_remember_password, "field 'cbRememberPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    // The forgot-password text gets only a click listener and no field, which is why unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEtUserName = null;
    target.mEtPassword = null;
    target.cbPwdVisible = null;
    target.btnLogin = null;
    target.cbRememberAccount = null;
    target.cbRememberPassword = null;
  }
}
