/*
 * Shows a task's progress history in a ListView as a timeline. Each row shows who acted, when, a
 * status label and a description chosen from a numeric status, plus a nested grid of that row's
 * photos or videos. A non-null CacheEntity switches all media to local files: getView rewrites
 * each media entity's src and thumb in place to paths under its local path, and then loads them
 * without the BASE_URL prefix. Tapping a grid cell opens a video player, or a photo viewer holding
 * every image of that row. The connector lines above and below each row are hidden at the two ends
 * of the list.
 */
package app.task.adapter;

import app.util.StringUtils;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.config.ApiConstants;

import app.util.DateUtil;
import image.ImageLoader2;

import adapter.CommonAdapter;
import adapter.ViewHolder;

import com.dravivan.manage.R;
import com.dravivan.manage.app.multipurpose.DownloadVideoPlayActivity;
import com.dravivan.manage.app.my_tasks.PhotoViewActivity;
import com.dravivan.manage.app.spcial_project_tasks.entity.ItemOrderScheduleEntity;
import com.dravivan.manage.app.spcial_project_tasks.entity.MediaEntity;
import com.dravivan.manage.baselibs.widget.ViewCache;
import com.dravivan.manage.db.entity.CacheEntity;
import com.dravivan.manage.widget.ShowAllGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务进度的Adapter
 */
public class ScheduleAdapter extends BaseAdapter {
    private Activity activity;
    private List<ItemOrderScheduleEntity> scheduleList;
    private final LayoutInflater inflater;
    /**
     * Set only by the three-argument constructor. Null means media paths are server-relative and
     * get joined to ApiConstants.BASE_URL.
     */
    private CacheEntity fileStore;
    /**
     * Set only by the first constructor; the only code that reads it is the createtime formatting
     * in getView.
     */
    private boolean detailMode = false;

    public ScheduleAdapter(Activity activity,
                           List<ItemOrderScheduleEntity> scheduleList,
                           boolean detailMode) {
        this.activity = activity;
        this.inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.scheduleList = scheduleList;
        this.detailMode = detailMode;
    }

    /**
     * Leaves detailMode false and fileStore null, so media are loaded from the server and times
     * use the non-detail path.
     */
    public ScheduleAdapter(Activity activity,
                           List<ItemOrderScheduleEntity> scheduleList) {
        this.activity = activity;
        this.inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.scheduleList = scheduleList;

    }

    public ScheduleAdapter(Activity activity,
                           List<ItemOrderScheduleEntity> scheduleList,
                           CacheEntity fileStore) {
        this.activity = activity;
        this.inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.scheduleList = scheduleList;
        this.fileStore = fileStore;
    }

    /**
     * getItem delegates here, so both return the schedule entity itself.
     */
    public ItemOrderScheduleEntity getEntity(int position) {
        return scheduleList.get(position);
    }

    @Override
    public int getCount() {
        return scheduleList.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order_schedule, null);
        }
        final ItemOrderScheduleEntity entity = getEntity(position);
        ShowAllGridView showAllGridView = (ShowAllGridView) ViewCache
                .findViewCached(
                        convertView,
                        R.id.myGridView_scene);
        // The row entity's type, not each media item's, decides whether every cell of this row's
        // grid, and every tap on it, is treated as a video or as an image.
        final int fileType = entity.getFile_type();
        final List<MediaEntity> picList = new ArrayList<>();

        List<MediaEntity> piclist_temp = entity.getRecordPic();
        if (fileStore != null) {

            String prefix = fileStore.getLocalPath();
            List<MediaEntity> piclist_temp2 = new ArrayList<>();

            for (int k = 0; k < piclist_temp.size(); k++) {
                MediaEntity e = piclist_temp.get(k);

                if (e.getFile_type() == 1) {
                    String[] s = e.getSrc().split("/");
                    //show图片
                    e.setSrc("file://" + prefix + s[s.length - 1]);
                } else if (e.getFile_type() == 2) {
                    //缩率图
                    String[] p = e.getThumb().split("/");
                    String[] s = e.getSrc().split("/");
                    e.setThumb("file://" + prefix + p[p.length - 1]);
                    e.setSrc(prefix + s[s.length - 1]);
                }

                piclist_temp2.add(e);
            }
            picList.addAll(piclist_temp2);
        } else {
            picList.addAll(piclist_temp);
        }

        // A fresh CommonAdapter is built on every getView call. It stays null exactly when the row
        // has no media, and then the grid is hidden.
        CommonAdapter mAdapter = null;
        if (!picList.isEmpty()) {
            mAdapter = new CommonAdapter<MediaEntity>(
                    activity, picList, R.layout.item_publish_pic) {
                @Override
                public void convert(ViewHolder helper, int position, MediaEntity item) {

                    ImageView iv = (ImageView) helper.getView(R.id.item_grid_image);
                    ImageView imageView_video = (ImageView) helper.getView(R.id.imageView_video);
                    // Videos load thumb and images load src. Local paths already hold their full
                    // location, so only remote ones get BASE_URL. INVISIBLE keeps the overlay's
                    // space in the cell.
                    if (fileType == 2) {//视频
                        imageView_video.setVisibility(View.VISIBLE);
                        if (fileStore == null) {
                            ImageLoader2
                                    .getInstance()
                                    .displayImage(iv,
                                            ApiConstants.BASE_URL
                                                    + item.getThumb());
                        } else {
                            ImageLoader2.getInstance().displayImage(iv, item.getThumb());
                        }

                    } else {
                        if (fileStore == null) {
                            ImageLoader2.getInstance().displayImage(iv,
                                    ApiConstants.BASE_URL + item.getSrc());
                        } else {
                            ImageLoader2.getInstance().displayImage(iv, item.getSrc());
                        }

                        imageView_video.setVisibility(View.INVISIBLE);
                    }
                }
            };
        }
        if (mAdapter == null) {
            showAllGridView.setVisibility(View.GONE);
        } else {
            showAllGridView.setVisibility(View.VISIBLE);
            showAllGridView.setAdapter(mAdapter);

            // Inside this listener, position is the tapped grid cell and shadows the row position
            // of getView.
            showAllGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v,
                                        int position, long id) {
                    if (!picList.isEmpty()) {
                        MediaEntity mediaEntity = picList.get(position);
                        if (fileType == 2) {//视频

                            // With a local store, both extras are the already rewritten paths;
                            // otherwise both are joined to BASE_URL.
                            Intent openCameraIntent = new Intent(activity,
                                    DownloadVideoPlayActivity.class);
                            if (fileStore == null) {
                                openCameraIntent.putExtra("cut_video_path", ApiConstants.BASE_URL + mediaEntity.getThumb());
                                openCameraIntent.putExtra("video", ApiConstants.BASE_URL + mediaEntity.getSrc());
                            } else {
                                openCameraIntent.putExtra("cut_video_path", mediaEntity.getThumb());
                                openCameraIntent.putExtra("video", mediaEntity.getSrc());
                            }

                            activity.startActivity(openCameraIntent);
                        } else {
                            // The photo viewer gets every image URL of this row plus the tapped
                            // index. For example, tapping the third of four photos passes all four
                            // URLs with image_index 2.
                            ArrayList<String> imageUrls = new ArrayList<>();
                            for (MediaEntity mediaEntity1 : picList) {
                                if (fileStore == null) {
                                    imageUrls.add(ApiConstants.BASE_URL + mediaEntity1.getSrc());
                                } else {
                                    imageUrls.add(mediaEntity1.getSrc());
                                }
                            }

                            Intent openCameraIntent = new Intent(activity,
                                    PhotoViewActivity.class);
                            openCameraIntent.putExtra("image_urls", imageUrls);
                            openCameraIntent.putExtra("image_index", position);
                            activity.startActivity(openCameraIntent);
                        }
                    }
                }
            });
        }

        View line_above = ViewCache.findViewCached(convertView,
                R.id.line_above);
        View line_below = ViewCache.findViewCached(convertView,
                R.id.line_below);
        TextView tv_task_event = (TextView) ViewCache.findViewCached(
                convertView, R.id.tv_task_event);
        TextView tv_task_time = (TextView) ViewCache.findViewCached(
                convertView, R.id.tv_task_time);
        TextView tv_task_status = (TextView) ViewCache.findViewCached(
                convertView, R.id.tv_task_status);
        TextView tv_task_des = (TextView) ViewCache.findViewCached(
                convertView, R.id.tv_task_des);
        // The event text starts as the sender; most status cases below replace it.
        tv_task_event.setText(entity.getSender());
        // createtime is a numeric string parsed with Long.parseLong. Any failure is swallowed and
        // the time text is left as it was. In detail mode an empty createtime reaches the parser
        // and throws, which ends the same way as the other branch, where it is skipped.
        try {
            if (detailMode) {
                if (entity.getCreatetime() != null) {
                    tv_task_time.setText("时间："
                            + DateUtil
                            .formatDate(
                                    Long.parseLong(entity
                                            .getCreatetime()),
                                    "yyyy-MM-dd HH:mm:ss"));
                }
            } else {
                if (entity.getCreatetime() != null) {
                    if (!"".equals(entity.getCreatetime())) {
                        tv_task_time.setText("时间："
                                + DateUtil
                                .formatDate(
                                        Long.parseLong(entity
                                                .getCreatetime()),
                                        "yyyy-MM-dd HH:mm:ss"));
                    }
                }
            }
        } catch (Exception e) {
            // 时间无法解析时不显示
        }

        // status must be a decimal integer string. parseInt runs outside the try above, so a null
        // or non-numeric status throws out of getView. Each case sets the label, the event text
        // and the description's visibility. 4 and 7 share one label, as do 6 and 11. Codes without
        // a case only hide the description and keep the sender as the event text.
        switch (Integer.parseInt(entity.getStatus())) {
            case 0:
                tv_task_status.setText("已分配");
                tv_task_event.setText(entity.getSender() + "分配至"
                        + entity.getReceiver());
                tv_task_des.setVisibility(View.GONE);
                break;
            case 1:
                tv_task_status.setText("已完成");
                tv_task_event.setText(entity.getReceiver() + "完成");
                // The description appears only when it is not blank and is hidden otherwise, so a
                // recycled row never keeps a stale description.
                if (!StringUtils.isBlank(entity.getDes())) {
                    tv_task_des.setText("完成描述: " + entity.getDes());
                    tv_task_des.setVisibility(View.VISIBLE);
                } else {
                    tv_task_des.setVisibility(View.GONE);
                }
                tv_task_status.setVisibility(View.VISIBLE);
                break;

            case 2:
                tv_task_status.setText("已上报");
                tv_task_status.setVisibility(View.VISIBLE);
                tv_task_event.setText(entity.getSender() + "上报至"
                        + entity.getReceiver());
                if (!StringUtils.isBlank(entity.getDes())) {
                    tv_task_des.setText("上报描述: " + entity.getDes());
                    tv_task_des.setVisibility(View.VISIBLE);
                } else {
                    tv_task_des.setVisibility(View.GONE);
                }
                break;

            case 4:
                tv_task_status.setText("已合格");
                tv_task_event.setText(entity.getSender() + "核查");
                tv_task_status.setVisibility(View.VISIBLE);
                if (!StringUtils.isBlank(entity.getDes())) {
                    tv_task_des.setText("完成描述: " + entity.getDes());
                    tv_task_des.setVisibility(View.VISIBLE);
                } else {
                    tv_task_des.setVisibility(View.GONE);
                }
                break;
            case 5:
                tv_task_status.setText("需整改");
                tv_task_status.setVisibility(View.VISIBLE);
                tv_task_event.setText(entity.getSender() + "审核需整改发给"
                        + entity.getReceiver());
                if (!StringUtils.isBlank(entity.getDes())) {
                    tv_task_des.setText("需整改描述: " + entity.getDes());
                    tv_task_des.setVisibility(View.VISIBLE);
                } else {
                    tv_task_des.setVisibility(View.GONE);
                }
                break;

            case 7:
                tv_task_status.setText("已合格");
                tv_task_event.setText(entity.getSender() + "已确认");
                tv_task_status.setVisibility(View.VISIBLE);
                tv_task_des.setVisibility(View.GONE);
                break;

            case 6:
            case 11:
                tv_task_status.setText("已关闭");
                tv_task_event.setText(entity.getReceiver() + "关闭");
                tv_task_des.setVisibility(View.GONE);
                break;

            default:
                tv_task_des.setVisibility(View.GONE);
                break;
        }

        // The first row hides its upper line and the last row hides its lower one. With a single
        // row, position 0 is also count minus 1, so both lines are hidden.
        if (position == 0) {
            line_above.setVisibility(View.INVISIBLE);
        } else {
            line_above.setVisibility(View.VISIBLE);
        }

        if (position == getCount() - 1) {
            line_below.setVisibility(View.INVISIBLE);
        } else {
            line_below.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
