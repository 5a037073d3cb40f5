/*
 * Connects the views of the video capture screen to the fields of SingleVideoActivity, and sends
 * clicks on four of those views to its onClick. For each field, bind finds the view by resource id
 * in the source, casts it to the field's type and stores it. unbind clears the same thirteen
 * fields so the activity stops holding the views. Every lookup is required, so bind can only run
 * once the layout that holds all these ids has been inflated.
 */
package com.dravivan.manage.app.photograph;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravivan.manage.R;

public class SingleVideoActivity$$ViewBinder<T extends SingleVideoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // If the id is absent from source, findRequiredView throws. The quoted text names the
        // field, so the error message points at the view that is missing.
        view = finder.findRequiredView(source, R.id.surfaceView, "field 'mSurfaceView'");
        // castView converts the view to the declared type of the target field and uses the same
        // description if that conversion fails.
        target.mSurfaceView = finder.castView(view, R.id.surfaceView, "field 'mSurfaceView'");
        view = finder.findRequiredView(source, R.id.linearLayout_bottom_content, "field 'linearLayoutBottomContent'");
        target.linearLayoutBottomContent = finder.castView(view, R.id.linearLayout_bottom_content, "field 'linearLayoutBottomContent'");
        view = finder.findRequiredView(source, R.id.imageView_camera_light, "field 'imageViewCameraLight'");
        target.imageViewCameraLight = finder.castView(view, R.id.imageView_camera_light, "field 'imageViewCameraLight'");
        // The description names both a field and a method because this view also gets a click
        // listener just below. The listener must be attached before the view variable is
        // reassigned to the next lookup.
        view = finder.findRequiredView(source, R.id.relativeLayout_rotate, "field 'relativeLayoutRotate' and method 'onClick'");
        target.relativeLayoutRotate = finder.castView(view, R.id.relativeLayout_rotate, "field 'relativeLayoutRotate'");
        // The debouncing listener ignores clicks that arrive before an earlier click has been
        // dispatched, so a quick double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four listeners call the same onClick, which tells the views apart by their
                // id. The target is captured as final so the anonymous class can reach it.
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
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.textView_time, "field 'textViewTime'");
        target.textViewTime = finder.castView(view, R.id.textView_time, "field 'textViewTime'");
        view = finder.findRequiredView(source, R.id.textView_camera_cancel, "field 'textViewCancel' and method 'onClick'");
        target.textViewCancel = finder.castView(view, R.id.textView_camera_cancel, "field 'textViewCancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.textView_user_photo, "field 'textViewUserPhoto' and method 'onClick'");
        target.textViewUserPhoto = finder.castView(view, R.id.textView_user_photo, "field 'textViewUserPhoto'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared. The click listeners stay on the views, but they
        // are released along with them.
        target.mSurfaceView = null;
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
    }
}
