/*
 * Lets the user fill in a task description, choose what must be uploaded, attach up to nine scene
 * photos and open the standard picker. The photo grid shows selectedImages plus a trailing add
 * cell. Tapping the add cell opens the photo picker limited to the free slots, and tapping a photo
 * previews the list from that index. The photo callbacks edit selectedImages, and onResume redraws
 * the grid so those edits appear.
 */
package com.dravivan.manage.app.my_tasks;

import app.util.ToastUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import callback.ActivityCallback;

import butterknife.Bind;
import butterknife.OnClick;

import com.dravivan.manage.R;
import com.dravivan.manage.adapter.PhotoAdapter;
import com.dravivan.manage.app.multipurpose.RelateStandardScreenActivity;
import com.dravivan.manage.widget.ShowAllGridView;
import com.dravivan.manage.widget.base.ItemAllTextView;
import com.dravivan.manage.widget.base.ItemSelectView;
import com.dravivan.manage.widget.base.ItemTextWriteDescribeView;
import com.dravivan.manage.widget.selectimagehelper.BasePhotoActivity;

import java.util.ArrayList;

public class PublishTaskActivity extends BasePhotoActivity implements ActivityCallback, View.OnClickListener {

    @Bind(R.id.myGridView_scene)
    ShowAllGridView myGridViewScene;
    @Bind(R.id.itw_describle)
    ItemTextWriteDescribeView itwDescrible;
    @Bind(R.id.isv_required)
    ItemSelectView isvRequired;
    @Bind(R.id.itv_standard)
    ItemAllTextView itvStandard;
    @Bind(R.id.itv_duty)
    ItemAllTextView itvDuty;
    @Bind(R.id.btn_commit)
    Button btnCommit;

    // 照片列表
    private ArrayList<String> selectedImages = new ArrayList<>();
    // Adapter
    private PhotoAdapter imageAdapter;

    /**
     * 获取图片数量
     */
    private int getImageCount() {
        // Treats a null list as empty, so with no photos the add cell sits at index 0.
        return selectedImages == null ? 0 : selectedImages.size();
    }

    /**
     * 刷新Adapter
     */
    private void refreshAdapter() {
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCallback(int position) {

    }

    @Override
    public void onPhotoAdded(String photo) {
        // Caps the list at nine photos and skips null or empty paths; a tenth photo is dropped
        // without notice.
        if (selectedImages.size() < 9) {
            if (!TextUtils.isEmpty(photo)) {
                selectedImages.add(photo);
            }
        }
    }

    @Override
    public void onPhotosAdded(ArrayList<String> additionList) {
        selectedImages.addAll(additionList);
    }

    @Override
    public void initData() {
        // refreshAdapter dereferences imageAdapter, so it needs this assignment to have run first.
        imageAdapter = new PhotoAdapter(this, selectedImages, false);
        myGridViewScene.setAdapter(imageAdapter);
        myGridViewScene.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 最后一项为添加按钮
                if (position == getImageCount()) {
                    // Limits the picker to the remaining slots; with 3 photos selected it allows 6
                    // more.
                    setMaxPhotoCount(9 - selectedImages.size());
                    showPhotoPicker();
                } else {
                    // Any other index is a photo, previewed starting from the tapped one.
                    previewPhotos(selectedImages, position);
                }
            }
        });
    }

    @Override
    public void onPhotoRemoved(String photo) {
    }

    @Override
    public void onPhotosRemoved(ArrayList<String> deletions) {
        for (String photo : deletions) {
            // Removes the first equal path for each deletion; a path not in the list is ignored.
            selectedImages.remove(photo);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_task;
    }

    @Override
    public void initView() {
        setTitleText(getString(R.string.publish_task));
        initTitleBar();

        itvStandard.setContentColor(R.color.common_text_gray_thin);
        itwDescrible.setTag("问题描述");
        isvRequired.setTag("要求上传");
        // The three options are shown in this order, and this activity is passed as their
        // callback.
        isvRequired.setOptions(new String[]{"照片", "视频", "均不"}, this);
    }


    @Override
    @OnClick({R.id.btn_commit, R.id.itv_standard})
    public void onClick(View v) {
        // Both ids below are routed here by the view binder.

        Intent intent = new Intent();
        // btn_commit only shows a toast; only itv_standard uses the intent, to start
        // RelateStandardScreenActivity.
        switch (v.getId()) {
            case R.id.btn_commit:
                ToastUtils.showToast(context, "跳转");
                break;
            case R.id.itv_standard:
                intent.setClass(PublishTaskActivity.this, RelateStandardScreenActivity.class);
                startActivity(intent);

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the grid each time the screen resumes, so photos added or removed while it was
        // away are shown.
        refreshAdapter();
    }
}
