/*
 * Looks up the profession, category, picture-standard, word-standard and check-standard views by
 * id and casts each one into ReferenceStandardActivity's matching field. A missing id fails the
 * bind with that field's name in the message. No listeners are wired here, since the activity
 * attaches its own.
 */
package com.dravivan.manage.app.scan_code;

import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.widget.base.ItemAllTextView;
import com.dravivan.manage.widget.base.ItemPhotoView;

public class ReferenceStandardActivity$$ViewBinder<T extends ReferenceStandardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.itvProfession = finder.castView(finder.findRequiredView(source, R.id.itv_profession, "field 'itvProfession'"), R.id.itv_profession, "field 'itvProfession'");
    target.itvCategory = finder.castView(finder.findRequiredView(source, R.id.itv_category, "field 'itvCategory'"), R.id.itv_category, "field 'itvCategory'");
    target.ipvPicStandard = finder.castView(finder.findRequiredView(source, R.id.ipv_pic_standard, "field 'ipvPicStandard'"), R.id.ipv_pic_standard, "field 'ipvPicStandard'");
    target.itvWordStandard = finder.castView(finder.findRequiredView(source, R.id.itv_word_standard, "field 'itvWordStandard'"), R.id.itv_word_standard, "field 'itvWordStandard'");
    target.itvChechStandard = finder.castView(finder.findRequiredView(source, R.id.itv_chech_standard, "field 'itvChechStandard'"), R.id.itv_chech_standard, "field 'itvChechStandard'");
  }

  /**
   * Nulls the same five fields so the activity no longer references the views.
   */
  @Override public void unbind(T target) {
    target.itvProfession = null;
    target.itvCategory = null;
    target.ipvPicStandard = null;
    target.itvWordStandard = null;
    target.itvChechStandard = null;
  }
}
