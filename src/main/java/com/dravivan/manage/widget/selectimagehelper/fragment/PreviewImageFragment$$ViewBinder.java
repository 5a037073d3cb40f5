/*
 * Finds each of ten views in the source by its id and stores it in the matching field of a
 * PreviewImageFragment, and clears those fields again on unbind. The fields are package-private,
 * so this class must stay in the fragment's package. Adding a bound field to the fragment needs a
 * matching pair of lines in bind and a null assignment in unbind.
 */
package com.dravivan.manage.widget.selectimagehelper.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

public class PreviewImageFragment$$ViewBinder<T extends PreviewImageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws when an id is absent from the source, and castView throws when the
    // view isn't of the field's type; the quoted field name is used in that error message.
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_indicator, "field 'tvIndicator'");
    target.tvIndicator = finder.castView(view, R.id.tv_indicator, "field 'tvIndicator'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.vp_image, "field 'vpImage'");
    target.vpImage = finder.castView(view, R.id.vp_image, "field 'vpImage'");
    view = finder.findRequiredView(source, R.id.iv_select, "field 'ivSelect'");
    target.ivSelect = finder.castView(view, R.id.iv_select, "field 'ivSelect'");
    view = finder.findRequiredView(source, R.id.rl_perview, "field 'rlPerview'");
    target.rlPerview = finder.castView(view, R.id.rl_perview, "field 'rlPerview'");
    view = finder.findRequiredView(source, R.id.bt_single_send, "field 'btSingleSend'");
    target.btSingleSend = finder.castView(view, R.id.bt_single_send, "field 'btSingleSend'");
    view = finder.findRequiredView(source, R.id.bt_send, "field 'btSend'");
    target.btSend = finder.castView(view, R.id.bt_send, "field 'btSend'");
    view = finder.findRequiredView(source, R.id.rl_anim_parent, "field 'rlAnimParent'");
    target.rlAnimParent = finder.castView(view, R.id.rl_anim_parent, "field 'rlAnimParent'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm'");
    target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field lets the fragment drop its view references after its view is
    // destroyed.
    target.ivBack = null;
    target.tvIndicator = null;
    target.rlTitle = null;
    target.vpImage = null;
    target.ivSelect = null;
    target.rlPerview = null;
    target.btSingleSend = null;
    target.btSend = null;
    target.rlAnimParent = null;
    target.tvConfirm = null;
  }
}
