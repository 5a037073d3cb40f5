/*
 * Renders WorkOrderItemScheduleEntity records as a vertical timeline. Each row shows a sender and
 * status chosen by the is_valid code, a formatted time, an optional description and an optional
 * media grid. The grid uses a nested CommonAdapter whose cells and click handling depend on the
 * entity's file type. Type "1" opens a photo viewer over all image URLs, and "2" opens a video
 * player for the tapped item. Two flags decide whether the first row's upper connector line and
 * the last row's lower connector line are visible. Any exception while binding ends binding for
 * that row, and the view is returned as it stands.
 */
package app.workorder.adapters;

import app.util.StringUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import image.ImageLoader2;
import app.util.DateUtil;

import adapter.CommonAdapter;
import adapter.ViewHolder;

import app.config.ApiConstants;

import com.dravivan.manage.R;
import com.dravivan.manage.app.multipurpose.DownloadVideoPlayActivity;
import com.dravivan.manage.app.my_tasks.PhotoViewActivity;
import com.dravivan.manage.app.spcial_project_tasks.entity.MediaEntity;
import com.dravivan.manage.app.work_order.entity.WorkOrderItemScheduleEntity;
import com.dravivan.manage.baselibs.widget.ViewCache;
import com.dravivan.manage.widget.ShowAllGridView;

import java.util.ArrayList;
import java.util.List;

public class WorkOrderScheduleAdapter extends BaseAdapter {

    /**
     * Obtained once from the activity's system service and reused for every row.
     */
    private final LayoutInflater inflater;
    private List<WorkOrderItemScheduleEntity> entities;
    private Activity activity;

    /**
     * Both default to false with the shorter constructor, which hides the outer ends of the
     * timeline.
     */
    private boolean showLineAbove;
    private boolean showLineBelow;

    public WorkOrderScheduleAdapter(Activity activity,List<WorkOrderItemScheduleEntity> entities) {
        this.activity = activity;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.entities = entities;
    }

    public WorkOrderScheduleAdapter(Activity activity, List<WorkOrderItemScheduleEntity> entities, boolean showLineAbove, boolean showLineBelow) {
        this.activity = activity;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.entities = entities;
        this.showLineAbove = showLineAbove;
        this.showLineBelow = showLineBelow;
    }

    public WorkOrderItemScheduleEntity getEntity(int position) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            try {
                // Inflated without a parent; if inflation throws, the call ends early and returns
                // the still-null view.
                convertView = this.inflater.inflate(R.layout.item_work_order_complaint_schedule, null);
            } catch (Exception e) {
                return convertView;
            }
        }
        try {
            final WorkOrderItemScheduleEntity entity = getEntity(position);

            View line_above = ViewCache.findViewCached(convertView, R.id.line_above);
            View line_below = ViewCache.findViewCached(convertView, R.id.line_below);
            TextView tv_task_event = ViewCache.findViewCached(convertView, R.id.tv_task_event);//投诉事件
            TextView tvState = ViewCache.findViewCached(convertView, R.id.tv_task_status);
            TextView tv_task_time = ViewCache.findViewCached(convertView, R.id.tv_task_time);
            TextView tv_task_des = ViewCache.findViewCached(convertView, R.id.tv_task_des);

            // The is_valid code picks the event text and status label: "1" is an application
            // marked invalid, "2" passed, "3" not passed, "4" closed. Any other code sets only the
            // closed status. A null code throws in the switch and is absorbed by the catch at the
            // end.
            switch (entity.getIs_valid()) {
                case "1":
                    tv_task_event.setText(entity.getSender_name() + "发起申请 ");
                    tvState.setText("申请无效");
                    break;
                case "2":
                    tv_task_event.setText(entity.getSender_name() + "通过 ");
                    tvState.setText("已通过");
                    break;
                case "3":
                    tv_task_event.setText(entity.getSender_name() + "不通过 ");
                    tvState.setText("不通过");
                    break;
                case "4":
                    tv_task_event.setText(entity.getSender_name() + "关闭 ");
                    tvState.setText("已关闭");
                    break;
                default:
                    tvState.setText("已关闭");
                    break;
            }

            tv_task_time.setText(DateUtil.formatTimestamp(entity.getCreatetime()));
            // Captured as final so the nested adapter and click listener read this entity's type
            // when they run later.
            final String fileType = entity.getFile_type();
            ShowAllGridView myGridView = ViewCache.findViewCached(convertView, R.id.myGridView_scene);
            final List<MediaEntity> src = entity.getSrc();
            CommonAdapter adapter = null;
            // The grid gets an adapter only for a non-empty media list; with no adapter it is
            // hidden below.
            if (src != null && !src.isEmpty()) {
                adapter = new CommonAdapter<MediaEntity>(activity, src, R.layout.item_publish_pic) {
                    @Override
                    public void convert(ViewHolder vh, int position, MediaEntity item) {
                        ImageView imageView = vh.getView(R.id.item_grid_image);
                        ImageView imageView_video = vh.getView(R.id.imageView_video);
                        // Type "2" loads the thumbnail and shows the video overlay; any other type
                        // loads the media src directly. Both URLs are FILE_BASE_URL plus the
                        // stored path.
                        if ("2".equals(fileType)) {
                            imageView_video.setVisibility(View.VISIBLE);
                            ImageLoader2.getInstance().displayImage(imageView, ApiConstants.FILE_BASE_URL + item.getThumb());
                        } else {
                            ImageLoader2.getInstance().displayImage(imageView, ApiConstants.FILE_BASE_URL + item.getSrc());
                        }
                    }
                };
            }
            if (adapter == null) {
                myGridView.setVisibility(View.GONE);
            } else {
                myGridView.setVisibility(View.VISIBLE);
                myGridView.setAdapter(adapter);
                myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Images pass the whole URL list with the tapped index so the viewer can
                        // page through all of them; for example, tapping the third of four images
                        // passes index 2.
                        if ("1".equals(fileType)) {
                            //图片
                            ArrayList<String> list = new ArrayList<String>();
                            for (MediaEntity med : src) {
                                list.add(ApiConstants.FILE_BASE_URL + med.getSrc());
                            }
                            Intent intent = new Intent(activity, PhotoViewActivity.class);
                            intent.putExtra("image_urls", list);
                            intent.putExtra("image_index", position);
                            activity.startActivity(intent);
                        } else if ("2".equals(fileType)) {
                            //视频
                            Intent intent = new Intent(activity, DownloadVideoPlayActivity.class);
                            // Video passes only the tapped item, with its thumbnail as the preview
                            // path and its src as the video to play.
                            intent.putExtra("cut_video_path", ApiConstants.FILE_BASE_URL + src.get(position).getThumb());
                            intent.putExtra("video", ApiConstants.FILE_BASE_URL + src.get(position).getSrc());
                            activity.startActivity(intent);
                        }
                    }
                });
            }
            // The description appears only for non-blank complaint text and is hidden otherwise,
            // so a recycled row does not keep an old description.
            if (!StringUtils.isBlank(entity.getComplain_des())) {
                tv_task_des.setText("描述: " + entity.getComplain_des());
                tv_task_des.setVisibility(View.VISIBLE);
            } else {
                tv_task_des.setVisibility(View.GONE);
            }
            // Connector lines join neighbouring rows, and only the outer ends depend on the flags.
            // INVISIBLE keeps the line's space so rows stay aligned. With three rows and both
            // flags false, row 0 hides its upper line, row 2 hides its lower line, and row 1 shows
            // both.
            if (position == 0) {
                if (showLineAbove) line_above.setVisibility(View.VISIBLE);
                else line_above.setVisibility(View.INVISIBLE);
            } else {
                line_above.setVisibility(View.VISIBLE);
            }

            // getCount() - 1 is the last row; with a single row, both of its lines are decided by
            // the flags.
            if (position == getCount() - 1) {
                if (showLineBelow) line_below.setVisibility(View.VISIBLE);
                else line_below.setVisibility(View.INVISIBLE);
            } else {
                line_below.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
        return convertView;
    }

}
