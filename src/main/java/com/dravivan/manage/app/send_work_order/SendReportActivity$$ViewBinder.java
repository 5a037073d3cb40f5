/*
 * Generated ButterKnife binder for SendReportActivity: bind looks up each annotated view by its
 * layout id, casts it to the field's declared type and stores it on the activity. Lookups use
 * findRequiredView, so a layout without one of these ids fails during binding rather than leaving
 * a null field. The three buttons also get click listeners that all forward to the activity's
 * single onClick. unbind clears every field that bind set.
 */
package com.dravivan.manage.app.send_work_order;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.widget.ShowAllGridView;
import com.dravivan.manage.widget.base.ItemAllTextView;
import com.dravivan.manage.widget.base.ItemTextWriteDescribeView;

public class SendReportActivity$$ViewBinder<T extends com.dravivan.manage.app.send_work_order.SendReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup also assigns the found view to this local, so the setOnClickListener call right
    // after a button lookup attaches to that same button.
    View view;
    target.itvDescribe = (ItemAllTextView) finder.castView(view = finder.findRequiredView(source, R.id.itv_describe, "field 'itvDescribe'"), R.id.itv_describe, "field 'itvDescribe'");
    target.itvReportName = (ItemAllTextView) finder.castView(view = finder.findRequiredView(source, R.id.itv_report_name, "field 'itvReportName'"), R.id.itv_report_name, "field 'itvReportName'");
    target.itwdescrible = (ItemTextWriteDescribeView) finder.castView(view = finder.findRequiredView(source, R.id.itw_describle, "field 'itwdescrible'"), R.id.itw_describle, "field 'itwdescrible'");
    target.textViewTag = (TextView) finder.castView(view = finder.findRequiredView(source, R.id.textView_tag, "field 'textViewTag'"), R.id.textView_tag, "field 'textViewTag'");
    target.linearLayoutTag = (LinearLayout) finder.castView(view = finder.findRequiredView(source, R.id.linearLayout_tag, "field 'linearLayoutTag'"), R.id.linearLayout_tag, "field 'linearLayoutTag'");
    target.myGridViewScene = (ShowAllGridView) finder.castView(view = finder.findRequiredView(source, R.id.myGridView_scene, "field 'myGridViewScene'"), R.id.myGridView_scene, "field 'myGridViewScene'");
    target.textViewWu = (TextView) finder.castView(view = finder.findRequiredView(source, R.id.textView_wu, "field 'textViewWu'"), R.id.textView_wu, "field 'textViewWu'");
    // The description string names both the field and the click method, so a missing view is
    // reported as breaking both bindings.
    target.btnSaveCommit = (Button) finder.castView(view = finder.findRequiredView(source, R.id.btn_save_commit, "field 'btnSaveCommit' and method 'onClick'"), R.id.btn_save_commit, "field 'btnSaveCommit'");
    // The listener only forwards the clicked view; onClick in the activity tells the three buttons
    // apart by view id.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onClick(v);
      }
    });
    target.btnCommit = (Button) finder.castView(view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'"), R.id.btn_commit, "field 'btnCommit'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onClick(v);
      }
    });
    target.btnSave = (Button) finder.castView(view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'"), R.id.btn_save, "field 'btnSave'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls the same ten fields bind assigned, so the activity no longer holds the views once it is
   * unbound.
   */
  @Override
  public void unbind(T target) {
    target.itvDescribe = null;
    target.itvReportName = null;
    target.itwdescrible = null;
    target.textViewTag = null;
    target.linearLayoutTag = null;
    target.myGridViewScene = null;
    target.textViewWu = null;
    target.btnSaveCommit = null;
    target.btnCommit = null;
    target.btnSave = null;
  }
}
