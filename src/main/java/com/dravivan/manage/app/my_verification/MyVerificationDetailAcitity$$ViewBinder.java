/*
 * Generated view binding for the verification detail screen: bind looks up each required view in
 * the source by id, casts it and stores it in the matching field of the target, and wires the two
 * bottom buttons to the target's onClick. unbind clears the same twelve fields so the target holds
 * no views after it is torn down.
 */
package com.dravivan.manage.app.my_verification;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravivan.manage.R;
import com.dravivan.manage.widget.ShowAllGridView;
import com.dravivan.manage.widget.base.ItemAllTextView;
import com.dravivan.manage.widget.base.ItemPhotoView;
import com.dravivan.manage.widget.base.ItemTextWriteView;

/**
 * The type parameter lets the binder serve the activity or any subclass, since it only touches
 * fields and onClick declared on the activity.
 */
public class MyVerificationDetailAcitity$$ViewBinder<T extends MyVerificationDetailAcitity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the source has no view with this id, so every id listed here must
    // exist in the activity's layout; the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.itv_major, "field 'itvMajor'");
    target.itvMajor = finder.castView(view, R.id.itv_major, "field 'itvMajor'");
    view = finder.findRequiredView(source, R.id.itv_kind, "field 'itvKind'");
    target.itvKind = finder.castView(view, R.id.itv_kind, "field 'itvKind'");
    view = finder.findRequiredView(source, R.id.itv_standard, "field 'itvStandard'");
    target.itvStandard = finder.castView(view, R.id.itv_standard, "field 'itvStandard'");
    view = finder.findRequiredView(source, R.id.ipv_pic, "field 'ipvPic'");
    target.ipvPic = finder.castView(view, R.id.ipv_pic, "field 'ipvPic'");
    view = finder.findRequiredView(source, R.id.itv_check, "field 'itvCheck'");
    target.itvCheck = finder.castView(view, R.id.itv_check, "field 'itvCheck'");
    view = finder.findRequiredView(source, R.id.btn_checkok, "field 'btnCheckok' and method 'onClick'");
    target.btnCheckok = finder.castView(view, R.id.btn_checkok, "field 'btnCheckok'");
    // The debouncing listener drops repeated taps that arrive before the first one has been
    // handled, then forwards the click to the activity's single onClick, which tells the buttons
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_discovery, "field 'btnDiscovery' and method 'onClick'");
    target.btnDiscovery = finder.castView(view, R.id.btn_discovery, "field 'btnDiscovery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.itv_check_out, "field 'itvCheckOut'");
    target.itvCheckOut = finder.castView(view, R.id.itv_check_out, "field 'itvCheckOut'");
    view = finder.findRequiredView(source, R.id.linearLayout_bottom, "field 'linearLayoutBottom'");
    target.linearLayoutBottom = finder.castView(view, R.id.linearLayout_bottom, "field 'linearLayoutBottom'");
    // The field name and the layout id differ here (ll_content binds to llLigtContent); any rename
    // must keep both this line and the unbind list in step.
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llLigtContent'");
    target.llLigtContent = finder.castView(view, R.id.ll_content, "field 'llLigtContent'");
    view = finder.findRequiredView(source, R.id.tv_light_content, "field 'tvLightContent'");
    target.tvLightContent = finder.castView(view, R.id.tv_light_content, "field 'tvLightContent'");
    view = finder.findRequiredView(source, R.id.gv_light, "field 'gvLight'");
    target.gvLight = finder.castView(view, R.id.gv_light, "field 'gvLight'");
  }

  @Override
  public void unbind(T target) {
    // Nulls are written in the same order as bind assigns them; a field added to bind must also be
    // cleared here.
    target.itvMajor = null;
    target.itvKind = null;
    target.itvStandard = null;
    target.ipvPic = null;
    target.itvCheck = null;
    target.btnCheckok = null;
    target.btnDiscovery = null;
    target.itvCheckOut = null;
    target.linearLayoutBottom = null;
    target.llLigtContent = null;
    target.tvLightContent = null;
    target.gvLight = null;
  }
}
