/*
 * Lets an employee send a suggestion for a standard category, made of a category, a description
 * that must pass StringUtils.isChineseOnly, and optional photos or videos. The category comes from
 * intent extras or from RelateStandardScreenActivity (request 1). Media arrive from capture
 * activities (request 11) and removals return through requests 4 and 66; all of these pass through
 * onActivityResult into mediaPaths, the list given to the grid adapter. mediaType is set by the
 * first item added and goes back to 3 when the list empties, and it decides the picker, the grid
 * cap, the upload keys and which files finish deletes. Submitting posts a request tagged 0, and a
 * status-200 reply closes the screen.
 */
package com.dravivan.manage.app.scan_code;

import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestController;
import app.network.RequestParams;

import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.dravivan.manage.permissions.PermissionUtils;

import butterknife.Bind;
import butterknife.OnClick;

import app.config.ApiConstants;

import com.dravivan.manage.R;
import com.dravivan.manage.adapter.PhotoAdapter;
import com.dravivan.manage.app.entity.InfoResponseEntity;
import com.dravivan.manage.app.multipurpose.RelateStandardScreenActivity;
import com.dravivan.manage.app.multipurpose.VideoPlayActivity;
import com.dravivan.manage.app.photograph.SinglePhotoActivity;
import com.dravivan.manage.app.photograph.SingleVideoActivity;
import com.dravivan.manage.app.photograph.TakePhotoActivity;
import com.dravivan.manage.app.scan_code.entity.CategoryListEntity;
import com.dravivan.manage.widget.ShowAllGridView;
import com.dravivan.manage.widget.base.ItemTextWriteDescribeView;
import com.dravivan.manage.widget.selectimagehelper.BasePhotoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmployeeSuggestionActivity extends BasePhotoActivity implements RequestCallback, View.OnClickListener {

    @Bind(R.id.gv_upload)
    ShowAllGridView gvUpload;
    @Bind(R.id.btn_commit_confirm)
    Button btnCommitConfirm;
    @Bind(R.id.tv_upload_mark)
    TextView tvUploadMark;
    @Bind(R.id.tv_choice_category)
    TextView tvChoiceCategory;
    @Bind(R.id.itw_des)
    ItemTextWriteDescribeView itwDes;

    //标准类别
    private String categoryName;
    /**
     * Both come from the "departid"/"cateid" extras or from the category result. A null standardId
     * blocks submission in onClick.
     */
    private String professionId;
    private String standardId;

    /**
     * Used only to prefill the category label, and only when both extras are present.
     */
    private String department;
    private String categoryDes;


    private PhotoAdapter adapter;
    private ArrayList<String> tempPaths = new ArrayList<>();
    private ArrayList<String> tempUrls = new ArrayList<>();
    private Map<String, String> paramMap = new HashMap<>();
    private Map<String, List<CategoryListEntity>> categoryMap = new HashMap<>();

    /**
     * Holds photo file paths in photo mode, or the "cut_video_path" value of each clip in video
     * mode. In video mode each entry is also a key into videoPathMap.
     */
    private ArrayList<String> mediaPaths = new ArrayList<>();

    /**
     * Maps each cut_video_path entry to the path that came back under the "video" extra. Upload,
     * playback and deletion all look entries up here by the mediaPaths value.
     */
    private Map<String, String> videoPathMap = new HashMap<>();

    /**
     * The current value is sent as file_type on submit. The value 3 is the state with no media
     * yet, so a submit with nothing attached sends "3".
     */
    private final int photoType = 1;
    private final int videoType = 2;
    private final int mixedType = 3;
    private int mediaType = mixedType;


    /**
     * Adds a non-empty path only while fewer than 9 items are held. It does not refresh the grid.
     */
    @Override
    public void onPhotoAdded(String photoPath) {
        if (mediaPaths.size() < 9) {
            if (!TextUtils.isEmpty(photoPath)) {
                mediaPaths.add(photoPath);
            }
        }

    }

    /**
     * Appends every given path as is, with no count or empty check.
     */
    @Override
    public void onPhotosAdded(ArrayList<String> photoPaths) {
        mediaPaths.addAll(photoPaths);
    }

    /**
     * List.remove drops only the first matching entry per path; paths not in the list are ignored.
     */
    @Override
    public void onPhotosRemoved(ArrayList<String> photoPaths) {
        for (String photoPathStr : photoPaths) {
            mediaPaths.remove(photoPathStr);
        }

    }

    /**
     * Reads the same four extra keys that ReferenceStandardActivity puts when it has loaded a
     * standard. When that screen had no data, all four are null.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        department = intent.getStringExtra("department");
        categoryDes = intent.getStringExtra("catedes");

        professionId=intent.getStringExtra("departid");
        standardId=intent.getStringExtra("cateid");

        // The label is prefilled only when both names are present. The ids may still be set even
        // when it is not.
        if (department != null && categoryDes != null) {
            tvChoiceCategory.setText(department + " " + categoryDes);
            tvChoiceCategory.setTextColor(ContextCompat.getColor(this, R.color.common_text_gray_dark));
        }

        // mediaType is still 3 at this point, so the adapter always starts out of video mode;
        // applyMediaResult switches the mode once the first item arrives.
        if (mediaType == videoType) {
            adapter = new PhotoAdapter(this, mediaPaths, true);
        } else {
            adapter = new PhotoAdapter(this, mediaPaths, false);
        }
        gvUpload.setAdapter(adapter);
        // openMediaItem treats a position equal to the media count as a request to add media and
        // any lower position as an existing item.
        gvUpload.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openMediaItem(position);
            }
        });
    }

    @Override
    public void onPhotoRemoved(String responseBody) {

    }

    /**
     * Any transport failure shows a generic network-error toast. The form stays filled so the user
     * can submit again.
     */
    @Override
    public void onFailure(ApiRequest request, String responseBody) {
        ToastUtils.showToast(context, R.string.error_internet);

    }

    /**
     * Only tag 0, set in submitSuggestion, is handled. Parse errors are caught and only logged, so
     * the user then sees no message.
     */
    @Override
    public void onSuccess(ApiRequest request, String responseBody) {
        switch (request.getTag()) {
            case 0:
                try {
                    handleSubmitResponse(responseBody);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_employee_suggestion;
    }

    /**
     * The right title button is pointed at this activity's onClick, which opens
     * SuggestionRecordActivity for it.
     */
    @Override
    public void initView() {
        initTitleBar();
        setTitleText(R.string.employee_suggestion);
        setTitleRight(R.string.upload_record);
        setRightClickListener(this);

        // Html.fromHtml turns the <br/> into a line break, so the label shows on two lines in the
        // given color.
        Spanned comment = Html.fromHtml("<font color='#404040'>上传<br/>标准描述</font>");
        itwDes.setHtmlTag(comment);

        tvUploadMark.setText(Html.fromHtml("<font color='#404040'>上传<br/>标准照片</font>" + "<br/>" + "<font color='#989898'>(选填)</font>"));

    }

    /**
     * Deletes the local media files for the current mode before closing. This also runs after a
     * successful submit, because handleSubmitResponse calls finish. In mode 3 no files are
     * deleted.
     */
    @Override
    public void finish() {
        clearMediaFiles();
        super.finish();

    }

    /**
     * Results without an intent, such as a cancel, are ignored. resultCode is never checked, so
     * any returned intent is applied.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            switch (requestCode) {
                // Category picker started from onClick with request 1.
                case 1:
                    applyCategoryResult(data);
                    break;
                // Capture or pick activities started by openMediaItem with request 11.
                case 11:
                    applyMediaResult(data);
                    break;
                // Carries a list of removed paths under "data_key".
                case 4:/*删除返回*/
                    removeMediaResult(data);
                    break;
                // Returned by VideoPlayActivity, which openMediaItem starts with request 66.
                case 66://删除视频
                    removeVideoResult(data);
                    break;
            }
        }
    }

    @Override
    @OnClick({R.id.tv_choice_category, R.id.btn_commit_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            // The title-bar right button is wired in initView. Only the other two ids are
            // bound through @OnClick.
            case R.id.textView_titleBarRight:
                Intent intent = new Intent(this, SuggestionRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_choice_category:
                Intent intent2 = new Intent(this, RelateStandardScreenActivity.class);
                startActivityForResult(intent2, 1);
                break;
            case R.id.btn_commit_confirm:
                // Checks run in order: a standard must be chosen, then the description must be
                // non-empty, then it must pass isChineseOnly. Only when all three pass is the
                // request sent, and each failure shows its own toast.
                if(standardId==null){
                    ToastUtils.showToast(context, "请选择标准类别");
                }else if (itwDes.getContent().length()<=0){
                    ToastUtils.showToast(context, getString(R.string.please_input_description_content));
                }else {
                    if(StringUtils.isChineseOnly(itwDes.getContent())){
                        submitSuggestion();
                    }else{
                        ToastUtils.showToast(this,R.string.limit_number_character);
                    }
                }
                break;
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Example: with 2 photos, positions 0 and 1 open the preview, while position 2 equals the
     * count and opens SinglePhotoActivity for request 11. With no media, position 0 opens
     * TakePhotoActivity. Nothing starts when checkMediaPermissions returns false.
     */
    private void openMediaItem(int index) {
        int selectedIndex = index;
        if (selectedIndex == mediaCount()) {
            Intent intent = new Intent();
            if (PermissionUtils.checkMediaPermissions(context)) {
                if (mediaPaths.size() > 0) {
                    switch (mediaType) {
                        case photoType:
                            intent.setClass(this, SinglePhotoActivity.class);
                            break;
                        case videoType:
                            intent.setClass(this, SingleVideoActivity.class);
                            break;
                        case mixedType:

                            break;
                    }
                } else {
                    intent.setClass(this, TakePhotoActivity.class);
                }
                startActivityForResult(intent, 11);
            }
        } else {
            // In video mode, tapping an item opens VideoPlayActivity with both the cut path and
            // its mapped path; a delete there comes back as request 66. Photo items go to
            // previewPhotos from the base class instead.
            if (mediaType == videoType) {
                Intent intent = new Intent(this, VideoPlayActivity.class);
                intent.putExtra("video", videoPathMap.get(mediaPaths.get(selectedIndex)));
                intent.putExtra("cut_video_path", mediaPaths.get(selectedIndex));
                startActivityForResult(intent, 66);
            } else {
                previewPhotos(mediaPaths, selectedIndex);
            }
        }
    }

    /**
     * Sets the adapter cap to 9 in photo mode or 3 in video mode and leaves it unchanged in mode
     * 3. It must run after each change to mediaPaths so the grid redraws.
     */
    private void refreshGrid() {
        switch (mediaType) {
            case photoType:
                adapter.setMaxCount(9);
                break;
            case videoType:
                adapter.setMaxCount(3);
                break;
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * Returns 0 instead of throwing when the list is null.
     */
    private int mediaCount() {
        return (mediaPaths == null) ? 0 : mediaPaths.size();
    }


    /**
     * The ids are overwritten with whatever extras the result carries, including null. The label
     * changes only when a "name" came back.
     */
    private void applyCategoryResult(Intent data) {
        if (data != null) {
            categoryName = data.getStringExtra("name");
            standardId = data.getStringExtra("standard_id");
            professionId=data.getStringExtra("professid");
        } else {
            categoryName = null;
        }

        if (categoryName != null) {
            tvChoiceCategory.setText(categoryName);
            tvChoiceCategory.setTextColor(ContextCompat.getColor(this, R.color.common_text_gray_dark));
        }
    }

    /**
     * A "photo_path" extra marks a photo; otherwise the intent is read as a video with "video" and
     * "cut_video_path". Example: on an empty list a photo sets mediaType to 1, turns video mode
     * off, appends the path and caps the grid at 9.
     */
    private void applyMediaResult(Intent data) {
        String photoPathStr = data.getStringExtra("photo_path");
        if (photoPathStr != null) {
            if (mediaPaths.size() == 0) {
                mediaType = 1;
                adapter.setVideoMode(false);
            }
            mediaPaths.add(photoPathStr);
        } else {
            String videoPathStr = data.getStringExtra("video");
            String cutVideoPath = data.getStringExtra("cut_video_path");
            videoPathMap.put(cutVideoPath, videoPathStr);
            if (mediaPaths.size() == 0) {
                mediaType = 2;
                adapter.setVideoMode(true);
            }
            mediaPaths.add(cutVideoPath);
        }
        refreshGrid();
    }

    /**
     * Example: 3 items held and 3 paths returned means the counts match, so the mode resets to 3
     * before the loop. Only the counts are compared, not the paths. Each returned path that is in
     * the list is deleted from disk and from the list.
     */
    private void removeMediaResult(Intent data) {
        ArrayList<String> removePaths = (ArrayList<String>) data.getSerializableExtra("data_key");
        if (removePaths != null) {
            if (mediaPaths.size() == removePaths.size()) {
                mediaType = 3;
                adapter.setVideoMode(false);
            }
            for (String photoPathStr : removePaths) {
                if (mediaPaths.contains(photoPathStr)) {
                    File photoFile = new File(photoPathStr);
                    if (photoFile.exists()) {
                        photoFile.delete();
                    }
                    mediaPaths.remove(photoPathStr);
                }
            }
            refreshGrid();
        }
    }

    /**
     * Removes the clip from the list and deletes both the cut file and its mapped file, then
     * redraws the grid.
     */
    private void removeVideoResult(Intent data) {
        String videoPathStr = data.getStringExtra("cut_video_path");

        if (videoPathStr != null) {
            if (mediaPaths.contains(videoPathStr)) {
                mediaPaths.remove(videoPathStr);
                File videoFile = new File(videoPathStr);
                File thumbFile = new File(videoPathMap.get(videoPathStr));
                if (thumbFile.exists()) {
                    thumbFile.delete();
                }
                if (videoFile.exists()) {
                    videoFile.delete();
                }
                refreshGrid();
            }
        }
        // Runs even when no path came back, so an empty list always ends in mode 3.
        if (mediaPaths.isEmpty()) {
            mediaType = 3;
        }
    }

    /**
     * Sends the common params plus user id, profession, standard, description and the mode as
     * text. The request uses tag 0, which makes onSuccess route the reply to handleSubmitResponse.
     */
    private void submitSuggestion() {
        RequestParams params = HttpUtils.buildCommonParams(this);
        params.put("userid", String.valueOf(userSession.getUserId()));
        params.put("professid", professionId);
        params.put("cateid", standardId);
        params.put("des",itwDes.getContent());
        params.put("file_type", mediaType + "");
        attachMediaFiles(params);
        RequestController uploadController = new RequestController(this, this);
        ApiRequest apiRequest = new ApiRequest(ApiConstants.SUBMIT_SUGGESTION_URL, params, true);
        apiRequest.setTag(0);
        uploadController.post(apiRequest);
    }

    /**
     * In photo mode each existing file goes under "video0", "video1" and so on. Files that are
     * missing are skipped but still use up their index, so keys can have gaps. Mode 3 attaches
     * nothing.
     */
    private void attachMediaFiles(RequestParams params) {
        switch (mediaType) {
            case photoType:
                for (int i = 0; i < mediaPaths.size(); i++) {
                    String key = "video" + i;
                    String video = mediaPaths.get(i);
                    File videoFile = new File(video);
                    if (videoFile.exists()) {
                        params.putFile(key, videoFile);
                    }
                }
                break;
            // Example: for two clips the keys are thumb0, video0, thumb1 and video1. Each thumbN
            // file is the mediaPaths entry and each videoN file is its videoPathMap value.
            case videoType:
                for (int i = 0; i < mediaPaths.size(); i++) {
                    String thumbKey = "thumb" + i;
                    String videoKey = "video" + i;
                    String video = mediaPaths.get(i);
                    File thumbFile = new File(video);
                    File videoFile = new File(videoPathMap.get(video));
                    if (thumbFile.exists()) {
                        params.putFile(thumbKey, thumbFile);
                    }
                    if (videoFile.exists()) {
                        params.putFile(videoKey, videoFile);
                    }
                }
                break;
        }
    }

    /**
     * Picks the deleter that matches the current mode; mode 3 deletes nothing.
     */
    private void clearMediaFiles() {
        switch (mediaType) {
            case photoType:
                deletePhotoFiles();
                break;
            case videoType:
                deleteVideoFiles();
                break;
        }
    }

    /**
     * Deletes each file that still exists, then empties the list.
     */
    private void deletePhotoFiles() {
        if (mediaPaths.size() > 0) {
            for (String path : mediaPaths) {
                File photoFile = new File(path);
                if (photoFile.exists()) {
                    photoFile.delete();
                }
            }
        }
        // 清空集合
        mediaPaths.clear();
    }

    /**
     * Deletes both files for each entry. The list itself is left as it is.
     */
    private void deleteVideoFiles() {
        if (mediaPaths.size() > 0) {
            for (String path : mediaPaths) {
                File photoFile = new File(path);
                File thumbFile = new File(videoPathMap.get(path));
                if (photoFile.exists()) {
                    photoFile.delete();
                }
                if (thumbFile.exists()) {
                    thumbFile.delete();
                }

            }
        }
    }

    /**
     * An unparseable body yields null, and then nothing is shown. Status 200 shows the server
     * message and calls finish, which also deletes the local media. Status 401 and every other
     * status only show the message and keep the form.
     */
    private void handleSubmitResponse(String responseBody){
        InfoResponseEntity standardResponse = (InfoResponseEntity) JsonUtils.fromJson(responseBody, InfoResponseEntity.class);
        if(standardResponse!=null){
            switch (standardResponse.getStatus()) {
                case 200:
                   ToastUtils.showToast(context,standardResponse.getMsg());
                    finish();
                    break;
                case 401:
                    ToastUtils.showToast(context, standardResponse.getMsg());
                    break;
                default:
                    ToastUtils.showToast(context, standardResponse.getMsg());
                    break;
            }
        }


    }


}
