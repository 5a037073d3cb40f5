/*
 * Wires TakePhotoActivity's views for ButterKnife. bind looks up each of twenty view ids in source
 * through the Finder, casts each view to its field's type and stores it, and attaches click
 * listeners that forward to the activity's onClick (seven views) or selcet (the photo and video
 * tabs). unbind clears the same twenty fields. bind has to run once the activity's layout is in
 * place, because every lookup is required and a missing id throws.
 */
package com.dravivan.manage.app.photograph;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravivan.manage.R;

/**
 * Typed on T, so a subclass of TakePhotoActivity binds through the same code. The fields it writes
 * are package-private in the activity, which is why this binder sits in the same package.
 */
public class TakePhotoActivity$$ViewBinder<T extends TakePhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent, and the quoted text
    // names the field in that error. castView does the same for a view of the wrong type.
    view = finder.findRequiredView(source, R.id.surfaceView, "field 'mSurfaceView'");
    target.mSurfaceView = finder.castView(view, R.id.surfaceView, "field 'mSurfaceView'");
    view = finder.findRequiredView(source, R.id.drawImageView, "field 'drawImageView'");
    target.drawImageView = finder.castView(view, R.id.drawImageView, "field 'drawImageView'");
    view = finder.findRequiredView(source, R.id.linearLayout_bottom_content, "field 'linearLayoutBottomContent'");
    target.linearLayoutBottomContent = finder.castView(view, R.id.linearLayout_bottom_content, "field 'linearLayoutBottomContent'");
    // One lookup serves both the field and the click listener, so the description names both for
    // the error message.
    view = finder.findRequiredView(source, R.id.imageView_camera_light, "field 'imageViewCameraLight' and method 'onClick'");
    target.imageViewCameraLight = finder.castView(view, R.id.imageView_camera_light, "field 'imageViewCameraLight'");
    // The debouncing wrapper drops rapid repeated taps. Each wrapper hands the clicked view on
    // unchanged, so onClick tells the buttons apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.relativeLayout_rotate, "field 'relativeLayoutRotate' and method 'onClick'");
    target.relativeLayoutRotate = finder.castView(view, R.id.relativeLayout_rotate, "field 'relativeLayoutRotate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    // Both tabs route to selcet, which branches on the clicked view's id.
    view = finder.findRequiredView(source, R.id.textView_photo, "field 'textViewPhoto' and method 'selcet'");
    target.textViewPhoto = finder.castView(view, R.id.textView_photo, "field 'textViewPhoto'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.selcet(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.textView_video, "field 'textViewVideo' and method 'selcet'");
    target.textViewVideo = finder.castView(view, R.id.textView_video, "field 'textViewVideo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.selcet(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_camera_top, "field 'viewBackgroudTop'");
    target.viewBackgroudTop = finder.castView(view, R.id.layout_camera_top, "field 'viewBackgroudTop'");
    view = finder.findRequiredView(source, R.id.layout_camera_bottom, "field 'layoutCameraBottom'");
    target.layoutCameraBottom = finder.castView(view, R.id.layout_camera_bottom, "field 'layoutCameraBottom'");
    view = finder.findRequiredView(source, R.id.layout_camera_middle, "field 'layoutCameraMiddle'");
    target.layoutCameraMiddle = finder.castView(view, R.id.layout_camera_middle, "field 'layoutCameraMiddle'");
    view = finder.findRequiredView(source, R.id.view_backgroud, "field 'viewBackgroud'");
    // Stored without castView because the field is declared as a plain View, so no type check is
    // needed.
    target.viewBackgroud = view;
    view = finder.findRequiredView(source, R.id.imageView_shoot, "field 'imageViewShoot' and method 'onClick'");
    target.imageViewShoot = finder.castView(view, R.id.imageView_shoot, "field 'imageViewShoot'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.textView_time, "field 'textViewTime'");
    target.textViewTime = finder.castView(view, R.id.textView_time, "field 'textViewTime'");
    view = finder.findRequiredView(source, R.id.textView_camera_cancel, "field 'textViewCancel' and method 'onClick'");
    target.textViewCancel = finder.castView(view, R.id.textView_camera_cancel, "field 'textViewCancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.textView_user_photo, "field 'textViewUserPhoto' and method 'onClick'");
    target.textViewUserPhoto = finder.castView(view, R.id.textView_user_photo, "field 'textViewUserPhoto'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.seekbar_zoom, "field 'seekbarZoom'");
    target.seekbarZoom = finder.castView(view, R.id.seekbar_zoom, "field 'seekbarZoom'");
    view = finder.findRequiredView(source, R.id.textView_minus, "field 'textViewMinus' and method 'onClick'");
    target.textViewMinus = finder.castView(view, R.id.textView_minus, "field 'textViewMinus'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.textView_plus_sign, "field 'textViewPlusSign' and method 'onClick'");
    target.textViewPlusSign = finder.castView(view, R.id.textView_plus_sign, "field 'textViewPlusSign'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_seekbar, "field 'layoutSeekbar'");
    target.layoutSeekbar = finder.castView(view, R.id.layout_seekbar, "field 'layoutSeekbar'");
    view = finder.findRequiredView(source, R.id.imageView_light, "field 'imageViewLight'");
    target.imageViewLight = finder.castView(view, R.id.imageView_light, "field 'imageViewLight'");
  }

  /**
   * Nulls exactly the twenty fields that bind set. The click listeners from bind stay on the views
   * and still hold target, so a later click still reaches the activity.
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
    target.viewBackgroud = null;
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
