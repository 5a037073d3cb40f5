/*
 * Renders each suggestion record as a row showing its upload time, its attached photos or videos,
 * and its description. It reads the list given to its constructor directly, so the activity's
 * additions followed by notifyDataSetChanged show up here. The file_type of the first media item
 * decides the kind for the whole grid. With type 2, tapping an item opens the video player for
 * that item; with any other type, tapping passes every item's URL to the photo viewer, starting at
 * the tapped index.
 */
package com.dravivan.manage.app.scan_code;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import app.util.DateUtil;

import app.config.ApiConstants;

import app.task.adapter.MediaGridAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.app.multipurpose.DownloadVideoPlayActivity;
import com.dravivan.manage.app.my_tasks.PhotoViewActivity;
import com.dravivan.manage.app.scan_code.entity.SuggestionRecordEntity;
import com.dravivan.manage.app.spcial_project_tasks.entity.MediaEntity;
import com.dravivan.manage.widget.base.ItemAllTextView;
import com.dravivan.manage.widget.base.ItemPhotoView;

import java.util.ArrayList;
import java.util.List;

public class SuggestionRecordAdapter extends BaseAdapter {

    private Activity context;
    /**
     * The same list object the activity fills. This adapter never copies or changes it.
     */
    private ArrayList<SuggestionRecordEntity> entities;

    public SuggestionRecordAdapter(Activity activity, ArrayList<SuggestionRecordEntity> entities) {
        context = activity;
        this.entities = entities;
    }

    public SuggestionRecordEntity getEntity(int position) {
        return entities.get(position);
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Recycled rows reuse the holder stored in their tag, so the view lookups run only once
        // per inflated row.
        if (convertView==null){
            convertView = View.inflate(context, R.layout.item_suggestion_record,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final SuggestionRecordEntity recordEntity = getEntity(position);
        //上传时间
        viewHolder.itvUploadTime.setTag("上传时间");
        // createtime is parsed as a long; non-numeric text throws a NumberFormatException.
        viewHolder.itvUploadTime.setContent(DateUtil.formatDate(Long.parseLong(recordEntity.getCreatetime()), "yyyy-MM-dd HH:mm:ss"));

        //上传照片or视频
        viewHolder.ipvUploadPic.setTag("上传照片");
        List<MediaEntity> pic = recordEntity.getPic();
        List<MediaEntity> photoEntities = new ArrayList<>();
        boolean video = false;
        // Only the first item is checked. For example, items with types [2, 1] are both treated as
        // video.
        if (pic != null && pic.size() > 0) {
            int file_type = pic.get(0).getFile_type();
            switch (file_type) {
                case 1:
                    video = false;
                    break;
                case 2:
                    video = true;
                    break;
                default:
                    video = false;
                    break;
            }
            viewHolder.ipvUploadPic.setVideo(video);
            photoEntities = pic;
        }
        // The media view is hidden when the record has no media (null or empty).
        if (photoEntities != null && photoEntities.size() != 0) {
            viewHolder.ipvUploadPic.setVisibility(View.VISIBLE);
            MediaGridAdapter gridAdapter = new MediaGridAdapter(context, photoEntities);
            viewHolder.ipvUploadPic.setAdapter(gridAdapter);

            if (video) {
                viewHolder.ipvUploadPic.setItemListener(new ItemPhotoView.ImageItemListener() {
                    @Override
                    public String getImageUrls(AdapterView<?> parent, View view, int position, long id) {
                        // The tapped grid position indexes the record's media list. The thumbnail
                        // and source paths are both prefixed with BASE_URL.
                        MediaEntity mediaEntity = recordEntity.getPic().get(position);
                        Intent intent = new Intent(context, DownloadVideoPlayActivity.class);
                        intent.putExtra("cut_video_path", ApiConstants.BASE_URL + mediaEntity.getThumb());
                        intent.putExtra("video", ApiConstants.BASE_URL + mediaEntity.getSrc());
                        context.startActivity(intent);
                        // The activity is started directly here, so no URL is returned.
                        return null;
                    }

                    @Override
                    public int getCurrentPosition() {
                        return 0;
                    }
                });
            } else {
                viewHolder.ipvUploadPic.setItemListener(new ItemPhotoView.ImageItemListener() {
                    @Override
                    public String getImageUrls(AdapterView<?> parent, View view, int position, long id) {
                        // Gathers every item's full URL so the viewer can page through them,
                        // opening at the tapped position.
                        ArrayList<String> imageUrls = new ArrayList<>();
                        for (MediaEntity mediaEntity : recordEntity.getPic()) {
                            imageUrls.add(ApiConstants.BASE_URL + mediaEntity.getSrc());
                        }
                        Intent intent = new Intent(context, PhotoViewActivity.class);
                        intent.putExtra("image_urls", imageUrls);
                        intent.putExtra("image_index", position);
                        context.startActivity(intent);
                        return null;
                    }

                    @Override
                    public int getCurrentPosition() {
                        return 0;
                    }
                });
            }
        } else {
            viewHolder.ipvUploadPic.setVisibility(View.GONE);
        }

        //上传描述
        viewHolder.itvUploadDes.setTag("上传描述");
        viewHolder.itvUploadDes.setContent(recordEntity.getContent());

        return convertView;
    }

    /**
     * Holds one row's three views, bound once when the row is inflated.
     */
    static class ViewHolder {
        @Bind(R.id.itv_upload_time)
        ItemAllTextView itvUploadTime;
        @Bind(R.id.ipv_upload_pic)
        ItemPhotoView ipvUploadPic;
        @Bind(R.id.itv_upload_des)
        ItemAllTextView itvUploadDes;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
