/*
 * Connects an ExamineStandardNoChoiceActivity to its layout. bind finds four required views by id,
 * casts each one to its field's type and assigns it, failing with the quoted field text when an id
 * is missing. The confirm button is bound only as a field, with no click handler, and unbind nulls
 * all four fields.
 */
package com.dravivan.manage.app.multipurpose;

import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

public class ExamineStandardNoChoiceActivity$$ViewBinder<T extends com.dravivan.manage.app.multipurpose.ExamineStandardNoChoiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ipv_pic_standard, "field 'ipvPicStandard'");
    target.ipvPicStandard = finder.castView(view, R.id.ipv_pic_standard, "field 'ipvPicStandard'");
    view = finder.findRequiredView(source, R.id.itv_word_standard, "field 'itvWordStandard'");
    target.itvWordStandard = finder.castView(view, R.id.itv_word_standard, "field 'itvWordStandard'");
    view = finder.findRequiredView(source, R.id.itv_verify_method, "field 'itvVerifyMethod'");
    target.itvVerifyMethod = finder.castView(view, R.id.itv_verify_method, "field 'itvVerifyMethod'");
    view = finder.findRequiredView(source, R.id.button_confirm, "field 'buttonConfirm'");
    target.buttonConfirm = finder.castView(view, R.id.button_confirm, "field 'buttonConfirm'");
  }

  @Override public void unbind(T target) {
    target.ipvPicStandard = null;
    target.itvWordStandard = null;
    target.itvVerifyMethod = null;
    target.buttonConfirm = null;
  }
}
