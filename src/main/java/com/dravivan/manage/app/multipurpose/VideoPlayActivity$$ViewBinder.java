/*
 * Binds the video screen's surface, play button, background image and time label to the activity's
 * fields. It also routes clicks on the play button and the delete and cancel texts to the
 * activity's single onClick. unbind clears the four fields but leaves the click listeners on their
 * views.
 */
package com.dravivan.manage.app.multipurpose;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravivan.manage.R;

public class VideoPlayActivity$$ViewBinder<T extends VideoPlayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.play_surfaceV, "field 'playSurfaceV'");
    target.playSurfaceV = finder.castView(view, R.id.play_surfaceV, "field 'playSurfaceV'");
    // The play button is both a stored field and a click source, so the same view is used for its
    // listener.
    view = finder.findRequiredView(source, R.id.imageView_play, "field 'imageViewPlay' and method 'onClick'");
    target.imageViewPlay = finder.castView(view, R.id.imageView_play, "field 'imageViewPlay'");
    // DebouncingOnClickListener ignores a second click that arrives before the first one's
    // dispatch is re-enabled on the next main-loop pass, so a quick double tap does not toggle
    // playback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.imageView_backgroud, "field 'imageViewBackgroud'");
    target.imageViewBackgroud = finder.castView(view, R.id.imageView_backgroud, "field 'imageViewBackgroud'");
    view = finder.findRequiredView(source, R.id.textView_time, "field 'textViewTime'");
    target.textViewTime = finder.castView(view, R.id.textView_time, "field 'textViewTime'");
    // Delete and cancel only need click handling, so no field is assigned for them.
    view = finder.findRequiredView(source, R.id.textView_delete, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.textView_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.playSurfaceV = null;
    target.imageViewPlay = null;
    target.imageViewBackgroud = null;
    target.textViewTime = null;
  }
}
