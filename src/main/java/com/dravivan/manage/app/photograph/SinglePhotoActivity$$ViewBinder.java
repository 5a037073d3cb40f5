/*
 * Binds views from the layout into SinglePhotoActivity's fields and sends clicks from seven of
 * them to the activity's onClick. bind looks up each of the nineteen views by id and casts it to
 * its field's type. Every clickable view gets its own debouncing listener, and each listener
 * forwards to the same target.onClick, which then switches on the view id. unbind clears the same
 * nineteen fields, so the activity stops holding those views after unbinding.
 */
package com.dravivan.manage.app.photograph;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravivan.manage.R;

public class SinglePhotoActivity$$ViewBinder<T extends com.dravivan.manage.app.photograph.SinglePhotoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a layout without one of these ids makes binding
   * fail at once instead of leaving a null field. The quoted string names the field and the click
   * method, and it appears only in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView casts the found view to the declared field type, here SinglePhotoPreview. If the
    // view in the layout is a different class, the cast fails.
    view = finder.findRequiredView(source, R.id.surfaceView, "field 'mSurfaceView'");
    target.mSurfaceView = finder.castView(view, R.id.surfaceView, "field 'mSurfaceView'");
    view = finder.findRequiredView(source, R.id.drawImageView, "field 'drawImageView'");
    target.drawImageView = finder.castView(view, R.id.drawImageView, "field 'drawImageView'");
    view = finder.findRequiredView(source, R.id.linearLayout_bottom_content, "field 'linearLayoutBottomContent'");
    target.linearLayoutBottomContent = finder.castView(view, R.id.linearLayout_bottom_content, "field 'linearLayoutBottomContent'");
    view = finder.findRequiredView(source, R.id.imageView_camera_light, "field 'imageViewCameraLight' and method 'onClick'");
    target.imageViewCameraLight = finder.castView(view, R.id.imageView_camera_light, "field 'imageViewCameraLight'");
    // The setter uses the same view object that was just cast, so the field and the click source
    // are one instance. DebouncingOnClickListener suppresses a repeat click that arrives before
    // the first one has been handled, so a double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relativeLayout_rotate, "field 'relativeLayoutRotate' and method 'onClick'");
    target.relativeLayoutRotate = finder.castView(view, R.id.relativeLayout_rotate, "field 'relativeLayoutRotate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textView_photo, "field 'textViewPhoto'");
    target.textViewPhoto = finder.castView(view, R.id.textView_photo, "field 'textViewPhoto'");
    view = finder.findRequiredView(source, R.id.textView_video, "field 'textViewVideo'");
    target.textViewVideo = finder.castView(view, R.id.textView_video, "field 'textViewVideo'");
    view = finder.findRequiredView(source, R.id.layout_camera_top, "field 'viewBackgroudTop'");
    target.viewBackgroudTop = finder.castView(view, R.id.layout_camera_top, "field 'viewBackgroudTop'");
    view = finder.findRequiredView(source, R.id.layout_camera_bottom, "field 'layoutCameraBottom'");
    target.layoutCameraBottom = finder.castView(view, R.id.layout_camera_bottom, "field 'layoutCameraBottom'");
    view = finder.findRequiredView(source, R.id.layout_camera_middle, "field 'layoutCameraMiddle'");
    target.layoutCameraMiddle = finder.castView(view, R.id.layout_camera_middle, "field 'layoutCameraMiddle'");
    view = finder.findRequiredView(source, R.id.imageView_shoot, "field 'imageViewShoot' and method 'onClick'");
    target.imageViewShoot = finder.castView(view, R.id.imageView_shoot, "field 'imageViewShoot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textView_time, "field 'textViewTime'");
    target.textViewTime = finder.castView(view, R.id.textView_time, "field 'textViewTime'");
    view = finder.findRequiredView(source, R.id.textView_camera_cancel, "field 'textViewCancel' and method 'onClick'");
    target.textViewCancel = finder.castView(view, R.id.textView_camera_cancel, "field 'textViewCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textView_user_photo, "field 'textViewUserPhoto' and method 'onClick'");
    target.textViewUserPhoto = finder.castView(view, R.id.textView_user_photo, "field 'textViewUserPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.seekbar_zoom, "field 'seekbarZoom'");
    target.seekbarZoom = finder.castView(view, R.id.seekbar_zoom, "field 'seekbarZoom'");
    view = finder.findRequiredView(source, R.id.textView_minus, "field 'textViewMinus' and method 'onClick'");
    target.textViewMinus = finder.castView(view, R.id.textView_minus, "field 'textViewMinus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textView_plus_sign, "field 'textViewPlusSign' and method 'onClick'");
    target.textViewPlusSign = finder.castView(view, R.id.textView_plus_sign, "field 'textViewPlusSign'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_seekbar, "field 'layoutSeekbar'");
    target.layoutSeekbar = finder.castView(view, R.id.layout_seekbar, "field 'layoutSeekbar'");
    view = finder.findRequiredView(source, R.id.imageView_light, "field 'imageViewLight'");
    target.imageViewLight = finder.castView(view, R.id.imageView_light, "field 'imageViewLight'");
  }

  /**
   * Nulls every field that bind set. No listeners are removed here, so clicks still reach
   * target.onClick as long as the views themselves are alive.
   */
  @Override public void unbind(T target) {
    target.mSurfaceView = null;
    target.drawImageView = null;
    target.linearLayoutBottomContent = null;
    target.imageViewCameraLight = null;
    target.relativeLayoutRotate = null;
    target.textViewPhoto = null;
    target.textViewVideo = null;
    target.viewBackgroudTop = null;
    target.layoutCameraBottom = null;
    target.layoutCameraMiddle = null;
    target.imageViewShoot = null;
    target.textViewTime = null;
    target.textViewCancel = null;
    target.textViewUserPhoto = null;
    target.seekbarZoom = null;
    target.textViewMinus = null;
    target.textViewPlusSign = null;
    target.layoutSeekbar = null;
    target.imageViewLight = null;
  }
}
