/*
 * Binds the scan screen's layout views to the fields of ScanCodeActivity and routes taps on two of
 * its views to the activity's onClick. It is a ButterKnife view binder: bind looks up each id in
 * the source with findRequiredView, casts the view to the field's type and assigns it. unbind
 * undoes only the field assignments.
 */
package com.dravivan.manage.app.scan_code;

import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravivan.manage.R;
import com.dravivan.manage.widget.scan_code.ViewfinderView;

public class ScanCodeActivity$$ViewBinder<T extends ScanCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewfinder_view, "field 'viewfinderView'");
    target.viewfinderView = finder.castView(view, R.id.viewfinder_view, "field 'viewfinderView'");
    view = finder.findRequiredView(source, R.id.preview_view, "field 'surfaceView'");
    target.surfaceView = finder.castView(view, R.id.preview_view, "field 'surfaceView'");
    view = finder.findRequiredView(source, R.id.rl_draw_line, "field 'rlDrawLine'");
    target.rlDrawLine = finder.castView(view, R.id.rl_draw_line, "field 'rlDrawLine'");
    view = finder.findRequiredView(source, R.id.textView_auto_scan_warn_middle, "field 'textViewAutoScanWarnMiddle'");
    target.textViewAutoScanWarnMiddle = finder.castView(view, R.id.textView_auto_scan_warn_middle, "field 'textViewAutoScanWarnMiddle'");
    view = finder.findRequiredView(source, R.id.textView_titleBarRight, "method 'onClick'");
    // The debouncing listener ignores a second click until the first one has been handled on the
    // main thread, so a quick double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_report_finish, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Only the four fields are cleared here; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.viewfinderView = null;
    target.surfaceView = null;
    target.rlDrawLine = null;
    target.textViewAutoScanWarnMiddle = null;
  }
}
