/*
 * Connects a DownloadVideoPlayActivity to its inflated layout. bind finds seven views by id in the
 * source, casts each to its field's type and stores it on the target. It also sends clicks on the
 * play image and on the cancel text to the target's onClick. Every lookup is required, so a layout
 * missing one of these ids makes bind fail, and the error carries the quoted field text. unbind
 * clears the same seven fields.
 */
package com.dravivan.manage.app.multipurpose;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravivan.manage.R;

public class DownloadVideoPlayActivity$$ViewBinder<T extends com.dravivan.manage.app.multipurpose.DownloadVideoPlayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.play_surfaceV, "field 'playSurfaceV'");
    target.playSurfaceV = finder.castView(view, R.id.play_surfaceV, "field 'playSurfaceV'");
    // The play image is used twice: it fills imageViewPlay and also gets a click listener, which
    // is why its description names both the field and the method.
    view = finder.findRequiredView(source, R.id.imageView_play, "field 'imageViewPlay' and method 'onClick'");
    target.imageViewPlay = finder.castView(view, R.id.imageView_play, "field 'imageViewPlay'");
    // The debouncing listener filters rapid repeat clicks before they reach target.onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.imageView_backgroud, "field 'imageViewBackgroud'");
    target.imageViewBackgroud = finder.castView(view, R.id.imageView_backgroud, "field 'imageViewBackgroud'");
    view = finder.findRequiredView(source, R.id.my_progress, "field 'myProgress'");
    target.myProgress = finder.castView(view, R.id.my_progress, "field 'myProgress'");
    view = finder.findRequiredView(source, R.id.relaytiveLayout_play, "field 'relaytiveLayoutPlay'");
    target.relaytiveLayoutPlay = finder.castView(view, R.id.relaytiveLayout_play, "field 'relaytiveLayoutPlay'");
    view = finder.findRequiredView(source, R.id.textView_time, "field 'textViewTime'");
    target.textViewTime = finder.castView(view, R.id.textView_time, "field 'textViewTime'");
    view = finder.findRequiredView(source, R.id.textView_delete, "field 'textViewDelete'");
    target.textViewDelete = finder.castView(view, R.id.textView_delete, "field 'textViewDelete'");
    // The cancel text has no field, so only its click is wired.
    view = finder.findRequiredView(source, R.id.textView_cancel, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.playSurfaceV = null;
    target.imageViewPlay = null;
    target.imageViewBackgroud = null;
    target.myProgress = null;
    target.relaytiveLayoutPlay = null;
    target.textViewTime = null;
    target.textViewDelete = null;
  }
}
