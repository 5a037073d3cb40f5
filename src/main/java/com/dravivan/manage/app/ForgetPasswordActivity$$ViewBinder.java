/*
 * Binds the five ForgetPasswordActivity view fields by ID and routes clicks on the code and next
 * buttons to its onClickButton method. unbind clears those same five fields.
 */
package com.dravivan.manage.app;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravivan.manage.R;
import com.dravivan.manage.widget.base.ItemTextWriteView;

public class ForgetPasswordActivity$$ViewBinder<T extends com.dravivan.manage.app.ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks the ID; the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.itwv_account, "field 'itwvAccount'");
    target.itwvAccount = finder.castView(view, R.id.itwv_account, "field 'itwvAccount'");
    view = finder.findRequiredView(source, R.id.itwv_user_number, "field 'itwvUserNumber'");
    target.itwvUserNumber = finder.castView(view, R.id.itwv_user_number, "field 'itwvUserNumber'");
    view = finder.findRequiredView(source, R.id.editeText_content, "field 'editeTextContent'");
    target.editeTextContent = finder.castView(view, R.id.editeText_content, "field 'editeTextContent'");
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClickButton'");
    target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
    // The debouncing listener filters repeated rapid taps before calling onClickButton; the same
    // view instance is both bound to the field and given the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickButton(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClickButton'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickButton(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views once binding ends.
    target.itwvAccount = null;
    target.itwvUserNumber = null;
    target.editeTextContent = null;
    target.tvGetCode = null;
    target.btnNext = null;
  }
}
