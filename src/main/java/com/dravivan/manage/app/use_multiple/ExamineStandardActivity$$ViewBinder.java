/*
 * Looks up four required views of an ExamineStandardActivity layout (the photo item, two text
 * items and the confirm button) and stores each, cast to its field type, in the activity's fields.
 * It fails with the field description when an id is missing. unbind sets the same four fields to
 * null, and no listeners are attached here.
 */
package com.dravivan.manage.app.use_multiple;

import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

public class ExamineStandardActivity$$ViewBinder<T extends ExamineStandardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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

  @Override
  public void unbind(final T target) {
    target.ipvPicStandard = null;
    target.itvWordStandard = null;
    target.itvVerifyMethod = null;
    target.buttonConfirm = null;
  }
}
