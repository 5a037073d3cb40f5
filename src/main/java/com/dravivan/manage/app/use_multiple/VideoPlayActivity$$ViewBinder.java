/*
 * Connects a VideoPlayActivity to its layout. bind looks up four views by resource id and stores
 * them in the activity's fields. It also attaches click listeners built from this binder and the
 * target to three views: the play image, the delete text and the cancel text. unbind nulls only
 * the four fields.
 */
package com.dravivan.manage.app.use_multiple;

import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

public class VideoPlayActivity$$ViewBinder<T extends VideoPlayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.play_surfaceV, "field 'playSurfaceV'");
    target.playSurfaceV = finder.castView(view, R.id.play_surfaceV, "field 'playSurfaceV'");
    // The play image is both stored in a field and given a listener, so its description names the
    // field and the method.
    view = finder.findRequiredView(source, R.id.imageView_play, "field 'imageViewPlay' and method 'onClick'");
    target.imageViewPlay = finder.castView(view, R.id.imageView_play, "field 'imageViewPlay'");
    view.setOnClickListener(new PlayClickListener(this, target));
    view = finder.findRequiredView(source, R.id.imageView_backgroud, "field 'imageViewBackgroud'");
    target.imageViewBackgroud = finder.castView(view, R.id.imageView_backgroud, "field 'imageViewBackgroud'");
    view = finder.findRequiredView(source, R.id.textView_time, "field 'textViewTime'");
    target.textViewTime = finder.castView(view, R.id.textView_time, "field 'textViewTime'");
    // The delete and cancel views only get listeners and are never stored, so unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.textView_delete, "method 'onClick'");
    view.setOnClickListener(new DeleteClickListener(this, target));
    view = finder.findRequiredView(source, R.id.textView_cancel, "method 'onClick'");
    view.setOnClickListener(new CancelClickListener(this, target));
  }

  /**
   * The click listeners set in bind stay attached to their views; only the field references are
   * dropped.
   */
  @Override public void unbind(T target) {
    target.playSurfaceV = null;
    target.imageViewPlay = null;
    target.imageViewBackgroud = null;
    target.textViewTime = null;
  }
}
