/*
 * Manages a grid of freshly captured photos or trimmed videos for a screen that subclasses it.
 * Tapping the placeholder layout or the grid's add cell goes through takePhoto, which asks for
 * camera permission when needed and then opens a capture screen. The capture result, the preview
 * screen's list of deletions and the video player's cut result all return through
 * onActivityResult, which updates selectedPaths, videoPathMap and displayMode. The first item
 * added sets displayMode, and later captures open the single-photo or single-video screen that
 * matches it. initView must run before initData, which builds the adapter over selectedPaths, and
 * leaving through finish deletes the captured files of the current mode.
 */
package com.dravivan.manage.widget.selectimagehelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.dravivan.manage.permissions.PermissionUtils;

import com.dravivan.manage.R;
import com.dravivan.manage.adapter.PhotoAdapter;
import com.dravivan.manage.app.multipurpose.VideoPlayActivity;
import com.dravivan.manage.app.photograph.SinglePhotoActivity;
import com.dravivan.manage.app.photograph.SingleVideoActivity;
import com.dravivan.manage.app.photograph.TakePhotoActivity;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.permissions.PermissionsApplyActivity;
import com.dravivan.manage.permissions.PermissionsInfoEntiy;
import com.dravivan.manage.widget.ShowAllGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseTakePhotoActivity
    extends BaseActivity
{
    private final int takePhotoModeNone = 1;
    protected final int modePhoto = 2;
    protected final int modeVideo = 3;
    private ShowAllGridView gridView;
    private RelativeLayout takePhotoLayout;
    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them to route
     * capture, preview and video-player results to their handlers.
     */
    protected final int requestCodeTakePhoto = 1;
    protected final int requestCodePreview = 2;
    protected final int requestCodeVideo = 3;
    protected final String cameraPermission = "android.permission.CAMERA";
    protected final String storagePermission = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * Maps each trimmed video path held in selectedPaths to the path of its full recording, so the
     * two files can be played and deleted together.
     */
    protected Map<String, String> videoPathMap = new HashMap();
    /**
     * Paths shown in the grid; the adapter is built over this list in initData, and each change is
     * followed by refreshAdapter so the grid redraws.
     */
    protected ArrayList<String> selectedPaths = new ArrayList();
    private PhotoAdapter imageAdapter;
    /**
     * 1 means photos, 2 trimmed videos and 3 nothing captured yet; handleTakePhotoResult switches
     * away from 3 on the first capture, and an emptied selection sets it back.
     */
    protected int displayMode = 3;
    /**
     * Reused between permission requests; onActivityResult reads its first entry to decide whether
     * the granted permission was the camera.
     */
    private ArrayList<PermissionsInfoEntiy> permissionsList;
    
    // The last grid cell is the "add" cell, the others open a preview
    private void handleItemClick(int position)
    {
        // A position equal to the item count lies past the data, e.g. with 2 paths the cells at 0
        // and 1 preview and the cell at 2 captures.
        if (position == getSelectedCount())
        {
            takePhoto();
            return;
        }
        openPreviewAt(position);
    }
    
    /**
     * Handles the preview screen's result: the data_key list holds the paths removed there, and
     * their files are deleted and dropped from selectedPaths.
     */
    private void removeDeletedPaths(Intent data)
    {
        ArrayList<String> deletedPaths = (ArrayList<String>) data
                .getSerializableExtra("data_key");
        if (deletedPaths != null)
        {
            // Sizes are compared before anything is removed; when the returned list is as long as
            // the selection, the screen is treated as emptied: placeholder VISIBLE (0), grid GONE
            // (8), mode back to 3.
            if (this.selectedPaths.size() == deletedPaths.size())
            {
                this.displayMode = 3;
                this.takePhotoLayout.setVisibility(0);
                this.gridView.setVisibility(8);
                this.imageAdapter.setVideoMode(false);
            }
            for (String path : deletedPaths)
            {
                // Only paths that are still selected are touched, so a duplicate or unknown path
                // in the returned list deletes nothing.
                if (this.selectedPaths.contains(path))
                {
                    File file = new File(path);
                    if (file.exists())
                        file.delete();
                    this.selectedPaths.remove(path);
                }
            }
            refreshAdapter();
        }
    }
    
    /**
     * Video mode opens the player for the tapped clip; otherwise the whole list goes to the
     * preview screen, starting at the tapped index.
     */
    private void openPreviewAt(int position)
    {
        if (this.displayMode == 2)
        {
            playVideo(position);
            return;
        }
        startPreview(this.selectedPaths, position);
    }
    
    /**
     * Handles the video player's result: cut_video_path names a clip removed there, so its trimmed
     * and full files are deleted and its entry leaves selectedPaths.
     */
    private void handleVideoCut(Intent data)
    {
        String cutVideoPath = data.getStringExtra("cut_video_path");
        if (cutVideoPath != null && this.selectedPaths.contains(cutVideoPath))
        {
            this.selectedPaths.remove(cutVideoPath);
            File cutFile = new File(cutVideoPath);
            File videoFile = new File(this.videoPathMap.get(cutVideoPath));
            if (videoFile.exists())
                videoFile.delete();
            if (cutFile.exists())
                cutFile.delete();
            refreshAdapter();
        }
        // This check also runs when nothing was removed, so an empty selection falls back to the
        // placeholder layout.
        if (this.selectedPaths.isEmpty())
        {
            this.displayMode = 3;
            this.takePhotoLayout.setVisibility(0);
            this.gridView.setVisibility(8);
        }
    }
    
    /**
     * A photo_path extra marks a photo; otherwise the result is read as a video with the full path
     * under video and the trimmed path under cut_video_path, and only the trimmed one enters the
     * grid.
     */
    private void handleTakePhotoResult(Intent data)
    {
        String photoPath = data.getStringExtra("photo_path");
        if (photoPath != null)
        {
            // Only the first item switches the layout and sets displayMode; later items are
            // appended in whatever mode is already set.
            if (this.selectedPaths.size() == 0)
            {
                this.displayMode = 1;
                this.takePhotoLayout.setVisibility(8);
                this.gridView.setVisibility(0);
                this.imageAdapter.setVideoMode(false);
            }
            this.selectedPaths.add(photoPath);
        }
        else
        {
            String videoPath = data.getStringExtra("video");
            String cutVideoPath = data.getStringExtra("cut_video_path");
            // Recorded before the path is added, so playVideo and the delete methods can reach the
            // full file from the trimmed path.
            this.videoPathMap.put(cutVideoPath, videoPath);
            if (this.selectedPaths.size() == 0)
            {
                this.displayMode = 2;
                this.takePhotoLayout.setVisibility(8);
                this.gridView.setVisibility(0);
                this.imageAdapter.setVideoMode(true);
            }
            this.selectedPaths.add(cutVideoPath);
        }
        refreshAdapter();
    }
    
    private int getSelectedCount()
    {
        return this.selectedPaths == null ? 0 : this.selectedPaths.size();
    }
    
    /**
     * Called from finish; mode 3 has no captured files, so nothing is deleted.
     */
    private void deleteTempFiles()
    {
        switch (this.displayMode)
        {
            case 1:
                deletePhotoFiles();
                break;
            case 2:
                deleteVideoFiles();
                break;
            default:
                break;
        }
    }
    
    /**
     * Removes both the trimmed clip and its full recording for every selected path.
     */
    private void deleteVideoFiles()
    {
        if (this.selectedPaths.size() > 0)
        {
            for (String path : this.selectedPaths)
            {
                File cutFile = new File(path);
                File videoFile = new File(this.videoPathMap.get(path));
                if (cutFile.exists())
                    cutFile.delete();
                if (videoFile.exists())
                    videoFile.delete();
            }
        }
    }
    
    private void deletePhotoFiles()
    {
        if (this.selectedPaths.size() > 0)
        {
            for (String path : this.selectedPaths)
            {
                File file = new File(path);
                if (file.exists())
                    file.delete();
            }
        }
        this.selectedPaths.clear();
    }
    
    /**
     * Sets the grid's cap before redrawing: 9 items for photos, 3 for videos; in mode 3 the cap is
     * left as it was.
     */
    private void refreshAdapter()
    {
        switch (this.displayMode)
        {
            case 1:
                this.imageAdapter.setMaxCount(9);
                break;
            case 2:
                this.imageAdapter.setMaxCount(3);
                break;
            default:
                break;
        }
        this.imageAdapter.notifyDataSetChanged();
    }
    
    /**
     * Picks the capture screen: the general TakePhotoActivity when nothing is selected, otherwise
     * the single-photo or single-video screen for the current mode. Each one uses request code 1,
     * so its result reaches handleTakePhotoResult, and nothing starts when checkMediaPermissions
     * returns false.
     */
    private void startTakePhoto()
    {
        Intent intent = new Intent();
        if (PermissionUtils.checkMediaPermissions(this.context))
        {
            if (this.selectedPaths.size() > 0)
            {
                switch (this.displayMode)
                {
                    case 1:
                        intent.setClass(this, SinglePhotoActivity.class);
                        break;
                    case 2:
                        intent.setClass(this, SingleVideoActivity.class);
                        break;
                    default:
                        break;
                }
            }
            else
            {
                intent.setClass(this, TakePhotoActivity.class);
            }
            startActivityForResult(intent, 1);
        }
    }
    
    /**
     * Passes both the full and the trimmed path; the player's answer returns under request code 3
     * and is handled by handleVideoCut.
     */
    private void playVideo(int position)
    {
        Intent intent = new Intent(this, VideoPlayActivity.class);
        intent.putExtra("video", this.videoPathMap.get(this.selectedPaths.get(position)));
        intent.putExtra("cut_video_path", this.selectedPaths.get(position));
        startActivityForResult(intent, 3);
    }
    
    /**
     * Opens SelectImageActivity in preview mode over the given paths at position; its data_key
     * result comes back under request code 2 and is read by removeDeletedPaths.
     */
    protected void startPreview(ArrayList<String> paths, int position)
    {
        Intent intent = new Intent(this.context, SelectImageActivity.class);
        intent.putExtra("is_preview_image", true);
        intent.putExtra("data_key", paths);
        intent.putExtra("curr_position", position);
        startActivityForResult(intent, 2);
    }
    
    // 初始化Adapter
    @Override
    public void initData()
    {
        // Video mode builds the adapter for video display and caps it at 3; other modes keep the
        // adapter's starting cap until refreshAdapter sets 9.
        if (this.displayMode == 2)
        {
            this.imageAdapter = new PhotoAdapter(this, this.selectedPaths, true);
        }else{
            this.imageAdapter = new PhotoAdapter(this, this.selectedPaths, false);
        }
        if (this.displayMode == 2)
        {
            this.imageAdapter.setMaxCount(3);
        }
        // gridView and takePhotoLayout are found in initView, which has to run before this.
        this.gridView.setAdapter(this.imageAdapter);
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                BaseTakePhotoActivity.this.handleItemClick(position);
            }
        });
        this.takePhotoLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                BaseTakePhotoActivity.this.takePhoto();
            }
        });
    }
    
    @Override
    public void initView(){
        this.gridView = (ShowAllGridView) findViewById(R.id.myGridView_scene);
        this.takePhotoLayout = (RelativeLayout)findViewById(R.id.iv_click_to_take_photo);
    }
    
    private boolean isRuntimePermissionRequired()
    {
        // API 23 is the level where Android began requiring permission requests at run time, so
        // older devices go straight to capture.
        return android.os.Build.VERSION.SDK_INT >= 23;
    }

    /**
     * Captures at once when the camera permission is held; otherwise it fills permissionsList with
     * the camera entry and opens PermissionsApplyActivity, whose answer resumes capture in
     * onActivityResult.
     */
    protected void takePhoto()
    {
        if (this.isRuntimePermissionRequired())
        {
            if (com.dravivan.manage.permissions.PermissionUtils.hasPermissions(this.context, new String[] { "android.permission.CAMERA" }))
            {
                startTakePhoto();
                return;
            }
            // The list is cleared rather than added to, so the check of entry 0 in
            // onActivityResult sees only this camera request.
            if (permissionsList == null) {
                permissionsList = new ArrayList<>();
            }else{
                permissionsList.clear();
            }
            PermissionsInfoEntiy permissionsInfoEntiy = new PermissionsInfoEntiy("android.permission.CAMERA",
                    R.string.request_permissions_camera_hint, R.string.request_permissions_camera_denied_hint);
            permissionsList.add(permissionsInfoEntiy);
            PermissionsApplyActivity.start(this, true, false,permissionsList);
            return;
        }
        startTakePhoto();
    }
    
    @Override
    public void finish()
    {
        // Every exit through finish removes the captured files of the current mode before the
        // activity closes.
        deleteTempFiles();
        super.finish();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //权限申请返回
        if (requestCode == 273) {
            //申请成功
            if (resultCode == 546) {
                // With no recorded request, the grant is taken to be for the camera.
                if (permissionsList == null) {
                    startTakePhoto();
                    return;
                }
                PermissionsInfoEntiy permissionsInfoEntiy = permissionsList.get(0);
                if(permissionsInfoEntiy != null && permissionsInfoEntiy.getPermission() == android.Manifest.permission.CAMERA){
                    //拍照
                    startTakePhoto();
                }
            }
        } else {
            // The capture, preview and player results are read only from intent extras, so nothing
            // is done without an intent; resultCode is not checked for these requests.
            if (data == null){
                return;
            }
            switch (requestCode)
            {
                default:
                    break;
                case requestCodeTakePhoto:
                    this.handleTakePhotoResult(data);
                    break;
                case requestCodePreview:
                    this.removeDeletedPaths(data);
                    break;
                case requestCodeVideo:
                    this.handleVideoCut(data);
                    break;
            }
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
}
