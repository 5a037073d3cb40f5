/*
 * Binds six required views of a DownloadVideoPlayActivity layout into its fields, casting each to
 * the field type and failing with the field description when an id is missing. Clicks on the play
 * image and on the cancel text are both routed to the activity's onClick through debouncing
 * listeners. unbind sets the six fields back to null but leaves the click listeners attached to
 * the views.
 */
package com.dravivan.manage.app.use_multiple;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravivan.manage.R;

public class DownloadVideoPlayActivity$$ViewBinder<T extends DownloadVideoPlayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.play_surfaceV, "field 'playSurfaceV'");
    target.playSurfaceV = finder.castView(view, R.id.play_surfaceV, "field 'playSurfaceV'");
    // One lookup serves both the field and the click listener, so its description names both.
    view = finder.findRequiredView(source, R.id.imageView_play, "field 'imageViewPlay' and method 'onClick'");
    target.imageViewPlay = finder.castView(view, R.id.imageView_play, "field 'imageViewPlay'");
    // Rapid repeated clicks are filtered here before the activity's onClick receives one, and the
    // activity tells the two sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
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
    // The cancel text has no field; it is looked up only to attach the listener, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.textView_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(final T target) {
    target.playSurfaceV = null;
    target.imageViewPlay = null;
    target.imageViewBackgroud = null;
    target.myProgress = null;
    target.relaytiveLayoutPlay = null;
    target.textViewTime = null;
  }
}
