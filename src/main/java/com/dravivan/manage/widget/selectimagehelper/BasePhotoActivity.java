/*
 * Screens built on it only implement the four hooks. showPhotoPicker and previewPhotos start
 * SelectImageActivity, and the answer arrives later through onActivityResult, which routes it by
 * request code. The only state is the picker limit, which is read each time the picker opens.
 */
package com.dravivan.manage.widget.selectimagehelper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.util.UiUtils;

import com.dravivan.manage.baselibs.bases.BaseActivity;

import java.util.ArrayList;

/**
 * Base of the screens that collect photos: it opens the picker and the preview of
 * SelectImageActivity and hands their results to the four photo hooks. Request codes: 11 a photo
 * taken ("photo_path"), 4 the preview (removed paths under "data_key"), 5 the picker (chosen paths
 * under "data_key"), 66 the video player ("cut_video_path" removed). A screen that overrides
 * onActivityResult handles these codes itself.
 */
public abstract class BasePhotoActivity extends BaseActivity {
    protected static final int REQUEST_TAKE_PHOTO = 11;
    protected static final int REQUEST_PREVIEW = 4;
    protected static final int REQUEST_PICK = 5;
    protected static final int REQUEST_VIDEO = 66;

    /**
     * Sent to the picker as "max_count" when showPhotoPicker runs, so a change affects only
     * pickers opened later. It is 9 until setMaxPhotoCount is called, and no range check is made
     * here.
     */
    private int maxPhotoCount = 9;

    /**
     * 一张照片加入
     */
    public abstract void onPhotoAdded(String path);

    /**
     * 选择的多张照片加入
     */
    public abstract void onPhotosAdded(ArrayList<String> paths);

    /**
     * 预览中删除的照片
     */
    public abstract void onPhotosRemoved(ArrayList<String> paths);

    /**
     * 一个视频（或照片）被移除
     */
    public abstract void onPhotoRemoved(String path);

    public void setMaxPhotoCount(int count) {
        this.maxPhotoCount = count;
    }

    /**
     * 打开相册选择照片，最多 maxPhotoCount 张
     */
    public void showPhotoPicker() {
        Intent intent = new Intent(this, SelectImageActivity.class);
        intent.putExtra("max_count", maxPhotoCount);
        startActivityForResult(intent, REQUEST_PICK);
    }

    /**
     * 预览照片（可删除），删除的路径经 onPhotosRemoved 返回
     */
    public void previewPhotos(ArrayList<String> paths, int position) {
        // Both uses put paths under "data_key"; only the REQUEST_PREVIEW code makes the answer
        // reach onPhotosRemoved rather than onPhotosAdded. position is the index in paths to show
        // first.
        Intent intent = new Intent(this, SelectImageActivity.class);
        intent.putExtra("is_preview_image", true);
        intent.putExtra("data_key", paths);
        intent.putExtra("curr_position", position);
        startActivityForResult(intent, REQUEST_PREVIEW);
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // Falls back to the window's decor view when nothing has focus, so UiUtils.hideKeyboard
        // always gets a view.
        UiUtils.hideKeyboard(view != null ? view : activity.getWindow().getDecorView());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent reaches no hook. The result code itself is never checked, so any
        // returned Intent with the expected extra is handled.
        if (data == null) {
            return;
        }
        // Codes not listed, including those of screens started by subclasses, pass through
        // untouched.
        switch (requestCode) {
            case REQUEST_TAKE_PHOTO:
                String photoPath = data.getStringExtra("photo_path");
                if (photoPath != null) {
                    onPhotoAdded(photoPath);
                }
                break;
            case REQUEST_PICK:
                ArrayList<String> picked = data.getStringArrayListExtra("data_key");
                if (picked != null) {
                    onPhotosAdded(picked);
                }
                break;
            case REQUEST_PREVIEW:
                ArrayList<String> removed = data.getStringArrayListExtra("data_key");
                if (removed != null) {
                    onPhotosRemoved(removed);
                }
                break;
            case REQUEST_VIDEO:
                String cutVideoPath = data.getStringExtra("cut_video_path");
                if (cutVideoPath != null) {
                    onPhotoRemoved(cutVideoPath);
                }
                break;
        }
    }
}
