/*
 * Binds each WorkOrderItemScheduleEntity to a timeline row showing its time, event text, type
 * label, description, a grid of photos or videos, and a list of assisting people with their
 * completion status. Media paths are joined to ApiConstants.BASE_URL unless a CacheEntity was
 * given, in which case each path is rewritten in place to a file under its local path. Tapping a
 * media cell opens PhotoViewActivity for file type "1" or DownloadVideoPlayActivity for "2".
 * Tapping a completed assistant's check button opens a dialog from showDescription with that
 * assistant's own description and media.
 */
package app.adapter;

import app.util.StringUtils;
import app.util.ToastUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import image.ImageLoader2;

import app.config.ApiConstants;

import com.dravivan.manage.R;
import com.dravivan.manage.app.multipurpose.DownloadVideoPlayActivity;
import com.dravivan.manage.app.my_tasks.PhotoViewActivity;
import com.dravivan.manage.app.spcial_project_tasks.entity.MediaEntity;
import com.dravivan.manage.app.work_order.await_allocation.entity.HreceiverEntity;
import com.dravivan.manage.app.work_order.entity.WorkOrderItemScheduleEntity;
import com.dravivan.manage.baselibs.widget.ViewCache;
import com.dravivan.manage.db.entity.CacheEntity;
import com.dravivan.manage.widget.ShowAllGridView;
import com.dravivan.manage.widget.WrapListView;

import adapter.CommonAdapter;
import adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint's InflateParams warning covers inflating with a null root, which both getView and
 * showDescription do.
 */
@SuppressLint("InflateParams")
public class WorkOrderScheduleAdapter extends BaseAdapter {
	private List<WorkOrderItemScheduleEntity> items;
	private final LayoutInflater inflater;
	private Activity activity;
	/**
	 * Only the third constructor sets the two line flags; the others leave them false, so the
	 * outer ends of the first and last rows' lines stay invisible.
	 */
	private boolean showTopLine;
	private boolean showBottomLine;
	/**
	 * Its local path is joined straight to a file name with no separator added, so it needs a
	 * trailing separator to point inside that folder.
	 */
	private CacheEntity localStore;//为空时加载网络图片
	private boolean showAll = false;

	public WorkOrderScheduleAdapter(Activity activity, List<WorkOrderItemScheduleEntity> items) {
		super();
		this.activity = activity;
		this.inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
	}
	public WorkOrderScheduleAdapter(Activity activity, List<WorkOrderItemScheduleEntity> items, CacheEntity localStore) {
		super();
		this.activity = activity;
		this.inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		this.localStore = localStore;
	}
	
	public WorkOrderScheduleAdapter(Activity activity, List<WorkOrderItemScheduleEntity> items, boolean showTopLine,
			boolean showBottomLine) {
		super();
		this.activity = activity;
		this.inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		this.showTopLine = showTopLine;
		this.showBottomLine = showBottomLine;
	}

	/**
	 * Any index outside 0 to size minus one throws from List.get.
	 */
	public WorkOrderItemScheduleEntity getSchedule(int posizion) {
		return items.get(posizion);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int posizion) {
		return getSchedule(posizion);
	}

	@Override
	public long getItemId(int posizion) {
		return posizion;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			// A null root means the layout's own root params are not applied against the list.
			convertView = inflater.inflate(
					R.layout.item_work_order_schedule, null);
		} catch (Exception e) {
			// If inflation fails, the convertView passed in is returned, which can be null.
			return convertView;
		}
		try {
			WorkOrderItemScheduleEntity entity = getSchedule(position);
			// Captured as final so the media cell binder and click listener below see this row's
			// file type.
			final String fileType = entity.getFile_type();
			
			View line_above = ViewCache.findViewCached(convertView, R.id.line_above);
			View line_below = ViewCache.findViewCached(convertView, R.id.line_below);
			TextView tv_task_event = (TextView) ViewCache.findViewCached(convertView, R.id.tv_task_event);
			TextView tv_task_time = (TextView) ViewCache.findViewCached(convertView, R.id.tv_task_time);
			WrapListView lv_assist_people = (WrapListView) ViewCache.findViewCached(convertView, R.id.lv_assist_people);
			TextView tv_task_status = (TextView) ViewCache.findViewCached(convertView, R.id.tv_task_status);
			TextView tv_task_des = (TextView) ViewCache.findViewCached(convertView, R.id.tv_task_des);
			ShowAllGridView myGridView_scene = (ShowAllGridView) ViewCache.findViewCached(convertView, R.id.myGridView_scene);

			CommonAdapter<MediaEntity> mediaAdapter = null;

			final List<MediaEntity> mediaList = new ArrayList<MediaEntity>();
			List<MediaEntity> taskSrc = entity.getTaskSrc();

			// A null taskSrc leaves mediaList empty, which hides the grid further down.
			if (taskSrc != null) {
				if (localStore != null){
					String localPath = localStore.getLocalPath();
					List<MediaEntity> list = new ArrayList<>();
					for (int i = 0; i < taskSrc.size(); i++) {
						MediaEntity mediaEntity1 = taskSrc.get(i);
						if ("1".equals(fileType)) {
							String[] split = mediaEntity1.getSrc().split("/");
							mediaEntity1.setSrc("file://" + localPath + split[split.length - 1]);
						} else if ("2".equals(fileType)){
							String[] split1 = mediaEntity1.getThumb().split("/");
							String[] split2 = mediaEntity1.getSrc().split("/");
							mediaEntity1.setThumb("file://"+ localPath +
									split1[split1.length - 1]);
							mediaEntity1.setSrc(localPath
									+ split2[split2.length - 1]);
						}
						// Entities are changed in place, so the list holds the same objects;
						// running this again on a later getView gives the same result because the
						// last segment does not change.
						list.add(mediaEntity1);
					}
					mediaList.addAll(list);
				}else
					mediaList.addAll(taskSrc);
			}


			if (!mediaList.isEmpty()) {
				mediaAdapter = new CommonAdapter<MediaEntity>(activity, mediaList,
						R.layout.item_publish_pic) {
					// Here entity is the media item, shadowing the row's schedule entity.
					@Override
					public void convert(ViewHolder holder, int pos,
									 final MediaEntity entity) {
						ImageView iv_pic = (ImageView) holder.getView(R.id.item_grid_image);
						ImageView imageView_video = (ImageView) holder.getView(R.id.imageView_video);
						// Videos show the play overlay and load the thumbnail; every other type
						// loads src and leaves the overlay as the layout sets it.
						if ("2".equals(fileType)){
							imageView_video.setVisibility(View.VISIBLE);
							if (localStore == null) {
								ImageLoader2.getInstance().displayImage(iv_pic, ApiConstants.BASE_URL + entity.getThumb());
							}else {
								ImageLoader2.getInstance().displayImage(iv_pic, entity.getThumb());
							}
						}else {
							if (localStore == null) {
								ImageLoader2.getInstance().displayImage(iv_pic, ApiConstants.BASE_URL + entity.getSrc());
							}else {
								ImageLoader2.getInstance().displayImage(iv_pic, entity.getSrc());
							}
						}

					}
				};
			}

			// An empty media list hides the grid with GONE rather than leaving an empty block.
			if (mediaAdapter == null){
				myGridView_scene.setVisibility(View.GONE);
			}else {
				myGridView_scene.setVisibility(View.VISIBLE);
				myGridView_scene.setAdapter(mediaAdapter);
				myGridView_scene.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						if ("1".equals(fileType)) {
							// Every photo URL is passed, and image_index selects the tapped one as
							// the starting image.
							ArrayList<String> iUrls = new ArrayList<>();
							for (MediaEntity mediaEntity : mediaList) {
								if (localStore == null) {
									iUrls.add(ApiConstants.BASE_URL + mediaEntity.getSrc());
								}else {
									iUrls.add(mediaEntity.getSrc());
								}
							}
							Intent intent = new Intent(activity, PhotoViewActivity.class);
							intent.putExtra("image_urls", iUrls); // 传递全部信息
							intent.putExtra("image_index", position);
							activity.startActivity(intent);
						} else if ("2".equals(fileType)){
							Intent videoIntent = new Intent(activity,
									DownloadVideoPlayActivity.class);
							if (localStore == null) {
								// The player gets both thumbnail and video for the tapped cell
								// only, prefixed with BASE_URL when loading from the network.
								videoIntent.putExtra("cut_video_path",
										ApiConstants.BASE_URL + mediaList.get(position).getThumb());
								videoIntent.putExtra("video",
										ApiConstants.BASE_URL + mediaList.get(position).getSrc());
							}else {
								videoIntent.putExtra("cut_video_path",
										mediaList.get(position).getThumb());
								videoIntent.putExtra("video",
										mediaList.get(position).getSrc());
							}
							activity.startActivity(videoIntent);
						}
					}
				});
			}

			final List<HreceiverEntity> assistList = entity.getHreceiver();

			// With no assistants no adapter is set, so the list shows nothing.
			if (assistList != null && !assistList.isEmpty()) {
				CommonAdapter<HreceiverEntity> assistAdapter = new CommonAdapter<HreceiverEntity>(activity,
						assistList,
						R.layout.adapter_item_schedule) {
					@Override
					public void convert(ViewHolder holder, int pos,
									 final HreceiverEntity entity) {
						TextView textView_assist = (TextView) holder.getView(R.id.textView_assist);
						TextView textView_status = (TextView) holder.getView(R.id.textView_status);
						TextView textView_check = (TextView) holder.getView(R.id.textView_check);

						// Each assistant line reads as the name in parentheses followed by a bar,
						// with the status text beside it.
						textView_assist.setText("协助人 (" + entity.getName() + ") |");
						// Only status "1" counts as complete and shows the check button; any other
						// value, including an unknown or null one, shows not complete.
						switch (entity.getStatus() == null ? "" : entity.getStatus()) {
						case "1":
							textView_status.setText(R.string.complete);
							textView_check.setVisibility(View.VISIBLE);
							textView_check.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									try {
										// The dialog needs both a media list and a non-blank
										// description; otherwise a toast says there is nothing to
										// view.
										if (entity.getTaskSrc() != null && !StringUtils.isBlank(entity.getDes())) {
											//说明子任务有完成，有描述，有图片
											showDescription(entity);
										} else {
											//没有内容可以查看
											ToastUtils.showToast(activity, R.string.no_work_order_schedule);
										}
									} catch (Exception e) {
										// Exceptions thrown by showDescription end here and are
										// only printed.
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

				lv_assist_people.setAdapter(assistAdapter);
			}

			tv_task_time.setText("时间："+entity.getCreatetime());
			String typeName = entity.getTypeName();
			tv_task_event.setText(entity.getExplain());

			// Blank descriptions are hidden with GONE so the row shrinks.
			if (!StringUtils.isBlank(entity.getDes())) {
				tv_task_des.setText(entity.getDes());
				tv_task_des.setVisibility(View.VISIBLE);
			} else {
				tv_task_des.setVisibility(View.GONE);
			}

			if (!StringUtils.isBlank(typeName)) {
				tv_task_status.setVisibility(View.VISIBLE);
				tv_task_status.setText(typeName);
			} else {
				tv_task_status.setVisibility(View.GONE);
			}

			// The first row's top line uses INVISIBLE rather than GONE, so it keeps its space and
			// the row keeps its alignment.
			if (position == 0) {
				if (showTopLine) {
					line_above.setVisibility(View.VISIBLE);
				} else {
					line_above.setVisibility(View.INVISIBLE);
				}
			} else {
				line_above.setVisibility(View.VISIBLE);
			}

			// A single-row list takes both rules, so that one row follows both flags.
			if (position == getCount() - 1) {
				if (showBottomLine) {
					line_below.setVisibility(View.VISIBLE);
				} else {
					line_below.setVisibility(View.INVISIBLE);
				}
			} else {
				line_below.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
		}
		// Exceptions while binding are swallowed, so a row can come back partly filled.
		return convertView;
	}

	/**
	 * Shows the dialog before filling its views, then binds the assistant's description and media
	 * into it. A null taskSrc throws, whether it is iterated or passed to addAll, so it relies on
	 * the caller's null check; the exception reaches the caller's catch.
	 */
	private void showDescription(final HreceiverEntity entity) throws Exception {
		LayoutInflater inflater = LayoutInflater.from(activity);
		LinearLayout layout_describe = (LinearLayout) inflater.inflate(R.layout.layout_work_order_schedule_describe,null);
		final Dialog builder = new Dialog(activity, R.style.changeIdDialog);
		builder.setCanceledOnTouchOutside(true);
		builder.setContentView(layout_describe);
		WindowManager.LayoutParams p = builder.getWindow().getAttributes();
		// Setting the width on the attributes makes the dialog span the screen width, and it is
		// centered.
		p.width = WindowManager.LayoutParams.MATCH_PARENT;
		builder.getWindow().setGravity(Gravity.CENTER);
		builder.show();
		TextView textView_describe = (TextView) ViewCache.findViewCached(layout_describe, R.id.tv_task_des);
		ImageView image_close = (ImageView) ViewCache.findViewCached(layout_describe, R.id.image_close);
		ShowAllGridView myGridView = (ShowAllGridView) ViewCache.findViewCached(layout_describe, R.id.myGridView_scene);

		textView_describe.setText(entity.getDes());
		final String fileType = entity.getFile_type();
		final List<MediaEntity> mediaList = new ArrayList<MediaEntity>();
		List<MediaEntity> taskSrc = entity.getTaskSrc();
		// 添加媒体信息
		if (localStore != null){
			String localPath = localStore.getLocalPath();
			for (MediaEntity mediaEntity : taskSrc) {
				if ("2".equals(fileType)){
					String[] split1 = mediaEntity.getThumb().split("/");
					String[] split2 = mediaEntity.getSrc().split("/");
					mediaEntity.setThumb("file://"+ localPath +
							split1[split1.length - 1]);
					mediaEntity.setSrc(localPath
							+ split2[split2.length - 1]);
				}else if ("1".equals(fileType)){
					String[] split = mediaEntity.getSrc().split("/");
					mediaEntity.setSrc("file://" + localPath + split[split.length - 1]);
				}
				mediaList.add(mediaEntity);
			}
		}else
			mediaList.addAll(taskSrc);
		CommonAdapter<MediaEntity> mediaAdapter = null;
		// An empty list leaves mediaAdapter null, and setAdapter(null) leaves the grid empty but
		// still visible.
		if (mediaList !=  null && !mediaList.isEmpty()) {
			mediaAdapter = new CommonAdapter<MediaEntity>(activity, mediaList,
					R.layout.item_publish_pic) {
				
				@Override
				public void convert(ViewHolder holder, int pos,
								 final MediaEntity entity) {
					ImageView iv_pic = (ImageView) holder.getView(R.id.item_grid_image);
					ImageView imageView_video = (ImageView) holder.getView(R.id.imageView_video);
					if (localStore == null) {
						if ("2".equals(fileType)){
							imageView_video.setVisibility(View.VISIBLE);
							ImageLoader2.getInstance().displayImage(iv_pic, ApiConstants.BASE_URL + entity.getThumb());
						}else {
							imageView_video.setVisibility(View.INVISIBLE);
							ImageLoader2.getInstance().displayImage(iv_pic, ApiConstants.BASE_URL + entity.getSrc());
						}
					}else {
						if ("2".equals(fileType)){
							imageView_video.setVisibility(View.VISIBLE);
							ImageLoader2.getInstance().displayImage(iv_pic, entity.getThumb());
						}else if ("1".equals(fileType)){
							imageView_video.setVisibility(View.INVISIBLE);
							ImageLoader2.getInstance().displayImage(iv_pic, entity.getSrc());
						}
					}

				}
			};
		}
		myGridView.setAdapter(mediaAdapter);
		myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The file type is read from the assistant entity at click time; any type other
				// than "1" or "2" does nothing.
				if ("1".equals(entity.getFile_type())) {
					ArrayList<String> iUrls = new ArrayList<>();
					for (MediaEntity mediaEntity : mediaList) {
						if (localStore == null)
							iUrls.add(ApiConstants.BASE_URL + mediaEntity.getSrc());
						else
							iUrls.add(mediaEntity.getSrc());
					}
					Intent intent = new Intent(activity, PhotoViewActivity.class);
					intent.putExtra("image_urls", iUrls); // 传递全部信息
					intent.putExtra("image_index", position);
					activity.startActivity(intent);
				} else if ("2".equals(entity.getFile_type())) {
					Intent videoIntent = new Intent(activity,
							DownloadVideoPlayActivity.class);
					if (localStore == null) {
						videoIntent.putExtra("cut_video_path",
								ApiConstants.BASE_URL + mediaList.get(position).getThumb());
						videoIntent.putExtra("video",
								ApiConstants.BASE_URL + mediaList.get(position).getSrc());
					}else {
						videoIntent.putExtra("cut_video_path",
								mediaList.get(position).getThumb());
						videoIntent.putExtra("video",
								mediaList.get(position).getSrc());
					}
					activity.startActivity(videoIntent);
				}
			}
		});

		// Besides this close icon, touching outside the dialog also dismisses it.
		image_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});
	}
}
