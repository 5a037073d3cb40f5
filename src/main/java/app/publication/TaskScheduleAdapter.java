/*
 * Renders a timeline of task progress entries, each row showing who acted, when, a status label
 * with an optional description, and a nested grid of attached photos or videos. A row's media list
 * comes from the entity's recorded files. When a cache entity was supplied, those paths are
 * rewritten to point into a local folder; otherwise they stay server-relative and get the API base
 * URL prepended at display and tap time. The entry's file type picks an image or video grid
 * adapter, and taps open a photo viewer or video player with the same paths. Connector lines above
 * and below each row are hidden at the ends of the list.
 */
package app.publication;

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

import app.util.DateUtil;
import image.ImageLoader2;

import adapter.CommonAdapter;
import adapter.ViewHolder;

import com.dravivan.manage.R;
import com.dravivan.manage.app.multipurpose.DownloadVideoPlayActivity;
import com.dravivan.manage.app.my_tasks.PhotoViewActivity;
import com.dravivan.manage.app.spcial_project_tasks.entity.ItemTaskScheduleEntity;
import com.dravivan.manage.app.spcial_project_tasks.entity.MediaEntity;
import com.dravivan.manage.baselibs.widget.ViewCache;
import com.dravivan.manage.db.entity.CacheEntity;
import com.dravivan.manage.widget.ShowAllGridView;

import app.config.ApiConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务进度Adapter
 */
public class TaskScheduleAdapter extends BaseAdapter {

	private Activity activity;
	private List<ItemTaskScheduleEntity> tasks;
	private final LayoutInflater inflater;

	/**
	 * Optional; when present, media paths are resolved against its local path instead of the API
	 * base URL, both for display and for the intents fired on taps.
	 */
	private CacheEntity localStore;

	/**
	 * Leaves localStore null, so media paths get the API base URL prepended.
	 */
	public TaskScheduleAdapter(Activity activity,
							   List<ItemTaskScheduleEntity> tasks) {

		this.activity = activity;
		this.inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		this.tasks = tasks;
	}

	public TaskScheduleAdapter(Activity activity,
							   List<ItemTaskScheduleEntity> tasks,
							   CacheEntity localStore) {

		this.activity = activity;
		this.inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		this.tasks = tasks;
		this.localStore = localStore;
	}

	public ItemTaskScheduleEntity getTask(int position) {
		return tasks.get(position);
	}

	@Override
	public int getCount() {
		return tasks.size();
	}

	@Override
	public Object getItem(int position) {
		return getTask(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			view = inflater.inflate(R.layout.item_task_schedule, null);
		} else {
			view = convertView;
		}

		final ItemTaskScheduleEntity dataEntity = getTask(position);

		ShowAllGridView myGridView = (ShowAllGridView) ViewCache.findViewCached(view, R.id.myGridView_scene);
		// This task-level type, not each media item's own type, chooses the grid adapter and the
		// tap behaviour.
		final int fileType = dataEntity.getFile_type();

        // Built fresh on each bind and captured by the grid adapter and the click listener, so
        // both see this row's items.
        final List<MediaEntity> mediaEntityList = new ArrayList<>();
        List<MediaEntity> tempEntityList = dataEntity.getRecordPic();
        //if use loacl cache
        if (null != localStore) {
            String sdcardPath = localStore.getLocalPath();
            List<MediaEntity> tempEntityList1 = new ArrayList<>();
            for (int i = 0; i < tempEntityList.size(); i++) {
                String src, imgUrl, vUrl;
                MediaEntity mediaEntity;
                MediaEntity data = tempEntityList.get(i);
                if (data.getFile_type() == 1) {   //only pic
                    mediaEntity = data;
                    imgUrl = data.getSrc();
                    String split3[] = imgUrl.split("/");
                    //add file
                    src = "file://" + sdcardPath + (split3[(split3.length - 1)]);

                    mediaEntity.setSrc(src);
                } else if (data.getFile_type() == 2) {   //pic && video
                    mediaEntity = data;

                    vUrl = data.getThumb();
                    imgUrl = data.getSrc();
                    String split2[] = vUrl.split("/");
                    String split3[] = imgUrl.split("/");
                    //add file
                    vUrl = "file://" + sdcardPath + (split2[(split2.length - 1)]);
                    src = sdcardPath + (split3[(split3.length - 1)]);

                    mediaEntity.setThumb(vUrl);
                    mediaEntity.setSrc(src);
                } else {
                    // Entries of any other type keep their server paths.
                    mediaEntity = data;
                }
                tempEntityList1.add(mediaEntity);
            }
            mediaEntityList.addAll(tempEntityList1);
        } else {
            // Without a cache the entries are taken unchanged, and the base URL is added when they
            // are displayed or opened.
            mediaEntityList.addAll(tempEntityList);
        }

		//把前缀加入地址
        CommonAdapter<MediaEntity> gridAdapter;
		//video
		if (fileType == 2) {
			// Video cells show a play overlay and load the thumbnail path, not the video itself.
			gridAdapter = new CommonAdapter<MediaEntity>(activity,
                    mediaEntityList, R.layout.item_publish_pic) {
                @Override
                public void convert(ViewHolder helper,
                                       final int item, MediaEntity value) {
                    ImageView image = (ImageView) helper.getView(R.id.item_grid_image);
                    ImageView imageView_video = (ImageView) helper.getView(R.id.imageView_video);
                    imageView_video.setVisibility(View.VISIBLE);
                    if (null == localStore) {
                        ImageLoader2.getInstance()
                                .displayImage(image, ApiConstants.BASE_URL + value.getThumb());
                    } else {
                        ImageLoader2.getInstance().displayImage(image, value.getThumb());
                    }
                }
            };
		}
		else{
            // Null stands for a type with no media grid; the fileType 1 check below may still
            // replace it.
            gridAdapter = null;
        }
		//image
		if (fileType == 1) {
			// Image cells load the full source path as the picture.
			gridAdapter = new CommonAdapter<MediaEntity>(activity,
                    mediaEntityList, R.layout.item_publish_pic) {
                @Override
                public void convert(ViewHolder helper,
                                       final int item, MediaEntity value) {
                    ImageView image = (ImageView) helper.getView(R.id.item_grid_image);
                    if (null == localStore) {
                        ImageLoader2.getInstance().displayImage(image, ApiConstants.BASE_URL + value.getSrc());
                    } else {
                        ImageLoader2.getInstance().displayImage(image, value.getSrc());
                    }
                }
            };

        }

		// Any file type other than 1 or 2 hides the grid, which a recycled row may otherwise still
		// show.
		if (gridAdapter == null) {
			myGridView.setVisibility(View.GONE);
		} else {
			myGridView.setVisibility(View.VISIBLE);
			myGridView.setAdapter(gridAdapter);
			myGridView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						// The position here is the tapped grid cell, which shadows the row
						// position of getView.
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							//play video
							if (fileType == 2) {//跳转到视频播放界面
                                // The extras carry the thumbnail and video paths, prefixed with
                                // the base URL only when no cache is used.
                                Intent intent = new Intent(activity, DownloadVideoPlayActivity.class);
                                if (null == localStore) {
                                    intent.putExtra("cut_video_path", ApiConstants.BASE_URL + mediaEntityList.get(position).getThumb());
                                    intent.putExtra("video", ApiConstants.BASE_URL + mediaEntityList.get(position).getSrc());
                                } else {
                                    intent.putExtra("cut_video_path", mediaEntityList.get(position).getThumb());
                                    intent.putExtra("video", mediaEntityList.get(position).getSrc());
                                }
                                activity.startActivity(intent);
							} else {
							    //photo
                                if (fileType == 1) {
                                    // The viewer gets every image of the row plus the tapped
                                    // index, so it can page across all of them.
                                    ArrayList<String> photoPathList = new ArrayList<>();
                                    for (MediaEntity mediaEntity : mediaEntityList) {
                                        if (null == localStore) {
                                            photoPathList.add(ApiConstants.BASE_URL + mediaEntity.getSrc());
                                        } else {
                                            photoPathList.add(mediaEntity.getSrc());
                                        }
                                    }
                                    Intent intent = new Intent(activity, PhotoViewActivity.class);
                                    intent.putExtra("image_urls", photoPathList);
                                    intent.putExtra("image_index", position);
                                    activity.startActivity(intent);
                                }
							}
						}
					});
		}

		View lineAbove = ViewCache.findViewCached(view, R.id.line_above);
		View lineBelow = ViewCache.findViewCached(view, R.id.line_below);
		TextView eventNameTv = (TextView) ViewCache.findViewCached(view, R.id.tv_task_event);
		TextView eventTimeTv = (TextView) ViewCache.findViewCached(view, R.id.tv_task_time);
		TextView eventStatusTv = (TextView) ViewCache.findViewCached(view, R.id.tv_task_status);
		TextView eventDes = (TextView) ViewCache.findViewCached(view, R.id.tv_task_des);
        eventNameTv.setText(dataEntity.getSender());
        // createtime must be a numeric string; Long.parseLong throws NumberFormatException
        // otherwise, before the value is formatted as year-month-day hours:minutes:seconds.
        eventTimeTv.setText(DateUtil.formatDate(Long.parseLong(dataEntity.getCreatetime()), "yyyy-MM-dd HH:mm:ss"));

        String eventStatus;

		// Status arrives as a string and must parse as an integer. Each case sets eventDes
		// visibility, so a recycled row never keeps an earlier row's description.
		int status = Integer.parseInt(dataEntity.getStatus());
		switch (status) {
			// Assigned: the name line reads sender, then 分配给, then receiver, and no description is
			// shown.
			case 0:
				eventStatus = "已分配";
				eventStatusTv.setText(eventStatus);
                eventNameTv.setText(dataEntity.getSender() + "分配给" + dataEntity.getReceiver());
				eventDes.setVisibility(View.GONE);
				break;
			// Completed: only the receiver is named, and a non-blank description is shown after a
			// completion prefix.
			case 1:
				eventStatus = "已完成";
				eventStatusTv.setText(eventStatus);
				if (!StringUtils.isBlank(dataEntity.getDes())) {
					eventDes.setText("完成描述: " + dataEntity.getDes());
					eventDes.setVisibility(View.VISIBLE);
				} else {
					eventDes.setVisibility(View.GONE);
				}
				eventNameTv.setText(dataEntity.getReceiver());
				eventStatusTv.setVisibility(View.VISIBLE);
				break;
			// Reported: names sender and receiver, and shows a report description when one is
			// present.
			case 2:
				eventStatus = "已上报";
				eventStatusTv.setText(eventStatus);
				eventStatusTv.setVisibility(View.VISIBLE);
                eventNameTv.setText(dataEntity.getSender() + "上报给" + dataEntity.getReceiver());
                if (!StringUtils.isBlank(dataEntity.getDes())) {
					eventDes.setText("上报描述: " + dataEntity.getDes());
					eventDes.setVisibility(View.VISIBLE);
				} else {
					eventDes.setVisibility(View.GONE);
				}
				break;
			// Expired, and qualified below (4 and 7 share one label), keep the sender set above as
			// the name line.
			case 3:
				eventStatus = "已过期";
				eventStatusTv.setText(eventStatus);
				eventStatusTv.setVisibility(View.VISIBLE);
				eventDes.setVisibility(View.GONE);
				break;
			case 4:
				eventStatus = "已合格";
				eventStatusTv.setText(eventStatus);
				eventStatusTv.setVisibility(View.VISIBLE);
				eventDes.setVisibility(View.GONE);
				break;
			// Needs rectification: sender and receiver are joined by a check-and-assign phrase,
			// plus an optional rectification description.
			case 5:
				eventStatus = "需整改";
				eventStatusTv.setText(eventStatus);
				eventStatusTv.setVisibility(View.VISIBLE);
                eventNameTv.setText(dataEntity.getSender() + "核查分派" + dataEntity.getReceiver());
				if (!StringUtils.isBlank(dataEntity.getDes())) {
					eventDes.setText("需整改描述: " + dataEntity.getDes());
					eventDes.setVisibility(View.VISIBLE);
				} else {
					eventDes.setVisibility(View.GONE);
				}
				break;
			case 6:
			// 6 and 11 share the closed label. Both hide eventDes.
			case 11:
				eventStatus = "已关闭";
				eventStatusTv.setText(eventStatus);
                eventNameTv.setText(dataEntity.getReceiver());
				eventStatusTv.setVisibility(View.VISIBLE);
				eventDes.setVisibility(View.GONE);
				break;
			case 7:
				eventStatus = "已合格";
				eventStatusTv.setText(eventStatus);
				eventStatusTv.setVisibility(View.VISIBLE);
				eventDes.setVisibility(View.GONE);
				break;
			// Unknown codes show a generic status label and keep the sender as the name.
			default:
				eventStatus = "状态";
				eventStatusTv.setText(eventStatus);
				eventStatusTv.setVisibility(View.VISIBLE);
				eventDes.setVisibility(View.GONE);
		}

		// INVISIBLE rather than GONE keeps the space the line occupies; a single-row list hides
		// both connectors.
		if (position == 0) {
			lineAbove.setVisibility(View.INVISIBLE);
		} else {
			lineAbove.setVisibility(View.VISIBLE);
		}

		if (position == getCount() - 1) {
			lineBelow.setVisibility(View.INVISIBLE);
		} else {
			lineBelow.setVisibility(View.VISIBLE);
		}

		return view;
	}

}
