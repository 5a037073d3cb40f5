/*
 * Shows a work order's progress as a vertical timeline. Each row holds one step's time, type name,
 * explanation, optional description, a grid of media and a nested list of helpers. A media tap
 * opens either an image viewer with the whole image list or a video player for the tapped item;
 * which one depends on the step's file type. A helper whose status is "1" gets a link that opens a
 * dialog, built by showDescribeDialog, with that helper's description and media, wired the same
 * way. First and last rows hide the dashed connector above or below them so the timeline has clean
 * ends.
 */
package app.workorder.schedule;

import app.util.StringUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import image.ImageLoader2;

import adapter.CommonAdapter;
import adapter.ViewHolder;

import app.config.ApiConstants;

import com.dravivan.manage.R;
import com.dravivan.manage.app.multipurpose.DownloadVideoPlayActivity;
import com.dravivan.manage.app.my_tasks.PhotoViewActivity;
import com.dravivan.manage.app.spcial_project_tasks.entity.MediaEntity;
import com.dravivan.manage.app.work_order.await_allocation.entity.HreceiverEntity;
import com.dravivan.manage.app.work_order.entity.WorkOrderItemScheduleEntity;
import com.dravivan.manage.baselibs.widget.ViewCache;
import com.dravivan.manage.widget.ShowAllGridView;
import com.dravivan.manage.widget.WrapListView;

import java.util.ArrayList;
import java.util.List;

public class WorkOrderScheduleAdapter extends BaseAdapter {

    /**
     * Fetched once from the system service and used for every row; the dialog inflates its own
     * layout through LayoutInflater.from instead.
     */
    private final LayoutInflater inflater;

    /**
     * Held by reference; getEntityAt reads it with no bounds check.
     */
    private List<WorkOrderItemScheduleEntity> entities;

    private Activity activity;

    public WorkOrderScheduleAdapter(Activity activity, List<WorkOrderItemScheduleEntity> entities) {
        this.activity = activity;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.entities = entities;
    }

    /**
     * 对话框显示详情
     *
     * @param entity 对象
     */
    private void showDescribeDialog(HreceiverEntity entity) throws Exception {
        // Inflated with no parent, so the root layout's own size settings are not applied; the
        // window width set below controls the dialog's size.
        final LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.layout_work_order_schedule_describe, null);
        final Dialog dialog = new Dialog(activity, R.style.changeIdDialog);
        // The dialog can be closed by tapping outside it as well as through the close image wired
        // at the end.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(linearLayout);
        dialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Shown before its views are filled. The lookups below work on linearLayout, which is
        // already the dialog's content, so the texts and grid set afterwards still appear.
        dialog.show();

        TextView textViewContent = (TextView) ViewCache.findViewCached(linearLayout, R.id.tv_task_des);
        ImageView image_close = (ImageView) ViewCache.findViewCached(linearLayout, R.id.image_close);
        ShowAllGridView myGridView_scene = (ShowAllGridView) ViewCache.findViewCached(linearLayout, R.id.myGridView_scene); // 已完成场景图片

        textViewContent.setText(entity.getDes());
        // One file type covers the whole media list: every item is treated as an image, or every
        // item as a video.
        final String fileType = entity.getFile_type(); // 文件类型 1:图片；2：视频
        final List<MediaEntity> mediaList = entity.getTaskSrc();
        CommonAdapter<MediaEntity> adapter = null;
        // An adapter is built only for a non-empty list; a null or empty list leaves it null, and
        // the grid is hidden below.
        if (mediaList != null && !mediaList.isEmpty()) {
            adapter = new CommonAdapter<MediaEntity>(activity, mediaList, R.layout.item_publish_pic) {

                @Override
                public void convert(ViewHolder holder, int position, MediaEntity item) {
                    ImageView iv_grid_image = (ImageView) holder.getView(R.id.item_grid_image);
                    ImageView imageView_video = (ImageView) holder.getView(R.id.imageView_video); //视频标识
                    // For videos the thumbnail is loaded and the play marker shown; otherwise the
                    // full source is loaded and the marker hidden. Each URL is BASE_URL joined
                    // with the item's relative path.
                    if ("2".equals(fileType)) {
                        imageView_video.setVisibility(View.VISIBLE);
                        String uri = ApiConstants.BASE_URL + mediaList.get(position).getThumb();
                        ImageLoader2.getInstance().displayImage(iv_grid_image, uri);
                    } else {
                        String uri = ApiConstants.BASE_URL + mediaList.get(position).getSrc();
                        ImageLoader2.getInstance().displayImage(iv_grid_image, uri);
                        imageView_video.setVisibility(View.INVISIBLE);
                    }
                }
            };

        }
        if (adapter == null) {
            myGridView_scene.setVisibility(View.GONE);
        } else {
            myGridView_scene.setVisibility(View.VISIBLE);
            myGridView_scene.setAdapter(adapter);
            myGridView_scene.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view,
                                        int position, long id) {
                    // For images, the full URL list plus the tapped index is passed so the viewer
                    // can page; for example, tapping the second of three images sends index 1. For
                    // videos, only the tapped item's thumbnail and source are sent. Any other file
                    // type does nothing.
                    if ("1".equals(fileType)) {
                        ArrayList<String> image_urls = new ArrayList<>();
                        for (MediaEntity entity : mediaList) {
                            String url = ApiConstants.BASE_URL + entity.getSrc();
                            image_urls.add(url);
                        }
                        Intent intent = new Intent(activity, PhotoViewActivity.class);
                        intent.putExtra("image_urls", image_urls);
                        intent.putExtra("image_index", position);
                        activity.startActivity(intent);
                    } else if ("2".equals(fileType)) {
                        Intent intent = new Intent(activity, DownloadVideoPlayActivity.class);
                        intent.putExtra("cut_video_path", ApiConstants.BASE_URL + mediaList.get(position).getThumb());
                        intent.putExtra("video", ApiConstants.BASE_URL + mediaList.get(position).getSrc());
                        activity.startActivity(intent);
                    }
                }
            });
        }

        image_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }


    /**
     * Shared by getItem and getView; an out-of-range position throws from the list.
     */
    public WorkOrderItemScheduleEntity getEntityAt(int position) {
        return entities.get(position);
    }


    @Override
    public int getCount() {
        return entities.size();
    }


    @Override
    public Object getItem(int i) {
        return getEntityAt(i);
    }


    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        View view = convertView;
        if (view == null) {
            // If inflation fails, the method returns at once without binding anything.
            try {
                view = inflater.inflate(R.layout.item_work_order_schedule, null);
            } catch (Exception e) {
                return convertView;
            }
        }
        // The whole bind sits in this try. Any exception is swallowed by the empty catch below,
        // and the view is returned as far as it was filled.
        try {
            final WorkOrderItemScheduleEntity entity = getEntityAt(position);
            // Read once per row and captured by both inner classes, so the grid and its taps
            // follow this entity's file type.
            final String fileType = entity.getFile_type(); // 文件类型 1:图片；2：视频
            View line_above = ViewCache.findViewCached(view, R.id.line_above); // 上虚线
            View line_below = ViewCache.findViewCached(view, R.id.line_below); // 下虚线
            TextView tv_task_event = (TextView) ViewCache.findViewCached(view, R.id.tv_task_event); // 任务过程说明
            TextView tv_task_time = (TextView) ViewCache.findViewCached(view, R.id.tv_task_time);   // 任务时间
            WrapListView lv_assist_people = (WrapListView) ViewCache.findViewCached(view, R.id.lv_assist_people); // 协助人状态
            TextView tv_task_status = (TextView) ViewCache.findViewCached(view, R.id.tv_task_status);   // 任务状态
            TextView tv_task_des = (TextView) ViewCache.findViewCached(view, R.id.tv_task_des); // 已完成描述
            ShowAllGridView myGridView_scene = (ShowAllGridView) ViewCache.findViewCached(view, R.id.myGridView_scene); // 已完成场景图片

            final List<MediaEntity> mediaList = entity.getTaskSrc();
            CommonAdapter<MediaEntity> adapter = null;
            if (mediaList != null && !mediaList.isEmpty()) {
                // Same grid logic as the dialog, except that the item passed to convert supplies
                // the paths.
                adapter = new CommonAdapter<MediaEntity>(activity, mediaList, R.layout.item_publish_pic) {

                    @Override
                    public void convert(ViewHolder holder, int position, MediaEntity item) {
                        ImageView iv_grid_image = (ImageView) holder.getView(R.id.item_grid_image);
                        ImageView imageView_video = (ImageView) holder.getView(R.id.imageView_video); //视频标识
                        if ("2".equals(fileType)) {
                            imageView_video.setVisibility(View.VISIBLE);
                            String uri = ApiConstants.BASE_URL + item.getThumb();
                            ImageLoader2.getInstance().displayImage(iv_grid_image, uri);
                        } else {
                            String uri = ApiConstants.BASE_URL + item.getSrc();
                            ImageLoader2.getInstance().displayImage(iv_grid_image, uri);
                        }
                    }
                };

            }
            if (adapter == null) {
                myGridView_scene.setVisibility(View.GONE);
            } else {
                myGridView_scene.setVisibility(View.VISIBLE);
                myGridView_scene.setAdapter(adapter);
                myGridView_scene.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view,
                                            int position, long id) {
                        // Works like the dialog's tap handler. Here position is the tap's grid
                        // index, which shadows the row position of getView.
                        if ("1".equals(fileType)) {
                            ArrayList<String> image_urls = new ArrayList<>();
                            for (MediaEntity entity : mediaList) {
                                String url = ApiConstants.BASE_URL + entity.getSrc();
                                image_urls.add(url);
                            }
                            Intent it2 = new Intent(activity, PhotoViewActivity.class);
                            it2.putExtra("image_urls", image_urls);
                            it2.putExtra("image_index", position);
                            activity.startActivity(it2);
                        } else if ("2".equals(fileType)) {
                            Intent it = new Intent(activity, DownloadVideoPlayActivity.class);
                            it.putExtra("cut_video_path", ApiConstants.BASE_URL + mediaList.get(position).getThumb());
                            it.putExtra("video", ApiConstants.BASE_URL + mediaList.get(position).getSrc());
                            activity.startActivity(it);
                        }
                    }
                });
            }

            // The helper list is shown only when it has entries; a null or empty list hides it.
            final List<HreceiverEntity> hreceiver = entity.getHreceiver();
            if (hreceiver != null && !hreceiver.isEmpty()) {
                CommonAdapter<HreceiverEntity> commonAdapter = new CommonAdapter<HreceiverEntity>(activity, hreceiver, R.layout.adapter_item_schedule) {
                    @Override
                    public void convert(ViewHolder holder, int position, final HreceiverEntity item) {
                        TextView textView_assist = (TextView) holder.getView(R.id.textView_assist);
                        TextView textView_status = (TextView) holder.getView(R.id.textView_status);
                        TextView textView_check = (TextView) holder.getView(R.id.textView_check); // 查看
                        textView_assist.setText("协助人 (" + item.getName() + ") |");
                        // A null status is treated like any other status that is not "1".
                        switch (item.getStatus() == null ? "" : item.getStatus()) {
                            // Only status "1" marks a helper as finished and shows the view link;
                            // every other status hides the link, so a reused helper row does not
                            // keep a link from earlier.
                            case "1":
                                textView_status.setText(R.string.complete);
                                textView_check.setVisibility(View.VISIBLE);
                                textView_check.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            // showDescribeDialog declares Exception, so failures
                                            // while building the dialog are caught and printed
                                            // here instead of escaping from the click.
                                            showDescribeDialog(item);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                break;
                            default:
                                textView_check.setVisibility(View.GONE);
                                textView_status.setText(R.string.not_complete);
                                break;
                        }
                    }
                };
                lv_assist_people.setAdapter(commonAdapter);
                lv_assist_people.setVisibility(View.VISIBLE);
            } else {
                lv_assist_people.setVisibility(View.GONE);
            }

            // Set on every bind, so a reused row never keeps the previous step's time, type name
            // or explanation.
            tv_task_time.setText("时间：" + entity.getCreatetime());
            tv_task_status.setText(entity.getTypeName());
            tv_task_event.setText(entity.getExplain());
            // A blank description hides the field entirely, so no empty line is left in the row.
            if (StringUtils.isBlank(entity.getDes())) {
                tv_task_des.setVisibility(View.GONE);
            } else {
                tv_task_des.setText(entity.getDes());
                tv_task_des.setVisibility(View.VISIBLE);
            }

            // The dashed connectors link neighbouring rows. With three rows, row 0 hides the upper
            // line, row 2 hides the lower one and row 1 shows both; a single row hides both.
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
        } catch (Exception e) {
        }


        return view;
    }
}
