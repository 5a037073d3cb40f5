/*
 * Shows one tab of cache entries as a RecyclerView list, taking its data from the DownloadTask
 * owned by MyTaskCacheActivity. The caching tab (type 0) lists the waiting entries, registers
 * itself as the download listener and updates one row's percentage on each progress callback. The
 * cached tab (type 1) lists the completed entries and reloads them when a refresh broadcast
 * arrives. When a download finishes, the caching tab drops that entry after a short delay and
 * broadcasts a refresh so the cached tab picks it up. Tapping a row opens
 * MyTaskDescriptionActivity for that entry.
 */
package com.dravivan.manage.app.my_tasks.cache.fragment;

import app.util.DebugLog;

import app.network.ApiRequest;

import app.util.CacheEntityHolder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravivan.manage.download_file.CacheListener;
import com.dravivan.manage.download_file.CacheTask;
import com.dravivan.manage.download_file.DownloadTask;

import app.util.DateUtil;

import adapter.RecyclerAdapter;
import adapter.RecyclerViewHolder;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.app.my_tasks.MyTaskDescriptionActivity;
import com.dravivan.manage.app.my_tasks.cache.MyTaskCacheActivity;
import com.dravivan.manage.baselibs.bases.BaseFragment;
import com.dravivan.manage.db.entity.CacheEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 工单缓存列表
 */
@SuppressLint("ValidFragment")
public class MyTaskCacheFragment extends BaseFragment implements CacheListener, BaseFragment.ReceiverCallback {
	private LayoutInflater inflater;
	private RecyclerAdapter<CacheEntity> adapter;
	 /**
	  * Shared with the activity; it is set in initAdapter and read again by onReceive to reload
	  * the completed list.
	  */
	 private DownloadTask downloader;
	 /**
	  * Row index of the entry last reported by onProgress, and that row's percentage from 0 to
	  * 100; both start at 0, so before any progress event row 0 of the caching tab reads "已缓存 0%".
	  */
	 private int progressPosition;
	 private int progress;
	@Bind(R.id.swipe_target)
	RecyclerView recyclerview;
	/**
	 * Set once by the constructor and compared with typeCaching and typeCached to choose the list
	 * source, the row status text and whether broadcasts are registered.
	 */
	private int cacheType = 0; // 0:正在缓存 1. 已缓存
	private final int typeCaching = 0;
	private final int typeCached = 1;
	/**
	 * Backing list handed to the adapter; it is changed in place with addAll, clear and remove, so
	 * the adapter keeps working on the same list object.
	 */
	private List<CacheEntity> taskList = new ArrayList<CacheEntity>();
	private boolean isPastDue = false;
	/**
	 * Takes the tab index and the past-due flag from the activity, which builds one instance for
	 * each tab.
	 */
	public MyTaskCacheFragment(int cacheType, boolean isPastDue) {
		super();
		this.cacheType = cacheType;
		this.isPastDue = isPastDue;
	}


	 /**
	  * Created when the fragment is constructed, so work posted to it runs on that thread's
	  * looper; onDownloadComplete uses it to update the list after a delay.
	  */
	 Handler handler = new Handler();

		private void initData() {
		}


		private void initRecyclerView() {
			initAdapter();
		}

		/**
		 * 取得下载管理并初始化缓存列表
		 */
		private void initAdapter() {
			// Requires the host to be MyTaskCacheActivity and its initData to have already
			// assigned downloader.
			downloader =  ((MyTaskCacheActivity) activity).downloader;
			if(cacheType == typeCaching ){
				// Only the caching tab registers as listener, so progress and completion callbacks
				// reach it and never reach the cached tab.
				downloader.setListener(this);
				taskList.addAll(downloader.getWaitingList());
				downloader.start();
			}else if(cacheType == typeCached){
				// A cacheType other than 0 or 1 leaves the list empty.
				taskList.addAll(downloader.getCompletedList());
			}
			LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
			};
			recyclerview.setLayoutManager(layoutManager);
			RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
			recyclerview.addItemDecoration(itemDecoration);
			// The resolver maps each entry to a view type: task kind 1 with task type "1" gives 0,
			// kind 1 with type "2" gives 1, kind 1 with any other type gives -1, and any other
			// kind gives 2; for example, kind 3 with type "1" still gives 2.
			adapter = new RecyclerAdapter<CacheEntity>(taskList, new RecyclerAdapter.ItemTypeResolver() {
				public int getViewType(CacheEntity type) {
			        String taskType = type.getTaskType();
	                int type_;
	                if (1 == type.getTaskKind()) {
	                    if ("1".equals(taskType)) {
	                        type_ = 0;
	                    } else if ("2".equals(taskType)) {
	                        type_ = 1;
	                    } else {
	                        type_ = -1;
	                    }
	                } else {
	                    type_ = 2;
	                }
	                return type_;
				}
				@Override
		        public int getItemType(Object item) {
		            // A null item resolves to -1, the same as an unrecognised kind-1 task type.
		            return typeOf((CacheEntity) item);
		        }
		        
			    public int typeOf(CacheEntity type) {
			        return type == null ? -1 : getViewType(type);
			    }
			}, R.layout.adapter_item_todotasks, R.layout.adapter_item_todotasks_zero_of, R.layout.adapter_item__overduetasks) {
				@SuppressLint("NewApi")
				@Override
				public void convert(RecyclerViewHolder holder, CacheEntity item, int position) {
					TextView taskTitile = null;
					// Recurring-task row: rateType 1 to 7 picks the period string and colour, so
					// rate 3 with rateType "2" reads "3次/" followed by R.string.month; a
					// non-numeric rateType is caught and logged and leaves the frequency view as
					// it was.
					if (getItemViewType(position) == 0) {
						taskTitile = (TextView) holder.getView(R.id.tv_task_title);
						TextView taskStatus = (TextView) holder.getView(R.id.tv_task_status);
						TextView taskFrequency = (TextView) holder.getView(R.id.tv_task_frequency);
						TextView taskCompleteCount = (TextView) holder.getView(R.id.tv_task_complete);
						TextView taskPublishTime = (TextView) holder.getView(R.id.tv_task_publish_time);
						ImageView ivPastdue = (ImageView) holder.getView(R.id.iv_pastdue);
						taskStatus.setVisibility(View.GONE);
						try {
							int frequency = Integer.parseInt(item.getRateType());
							switch (frequency) {
								case 1:// 周
									taskFrequency.setText(item.getRate() + "次/" + activity.getString(R.string.week));
									taskFrequency.setTextColor(activity.getResources().getColor(R.color.color_1));
									break;
								case 2:// 月
									taskFrequency.setText(item.getRate() + "次/" + activity.getString(R.string.month));
									taskFrequency.setTextColor(activity.getResources().getColor(R.color.color_2));
									break;
								case 3:// 季度
									taskFrequency.setText(item.getRate() + "次/" + activity.getString(R.string.quarter));
									taskFrequency.setTextColor(activity.getResources().getColor(R.color.color_3));
									break;
								case 4:// 天
									taskFrequency.setText(item.getRate() + "次/" + activity.getString(R.string.day));
									taskFrequency.setTextColor(activity.getResources().getColor(R.color.color_4));
									break;
								case 5:// 半月
									taskFrequency.setText(item.getRate() + "次/" + activity.getString(R.string.half_month));
									taskFrequency.setTextColor(activity.getResources().getColor(R.color.color_5));
									break;
								case 6:// 半年
									taskFrequency.setText(item.getRate() + "次/" + activity.getString(R.string.half_year));
									taskFrequency.setTextColor(activity.getResources().getColor(R.color.color_6));
									break;
								case 7:// 年
									taskFrequency.setText(item.getRate() + "次/" + activity.getString(R.string.year));
									taskFrequency.setTextColor(activity.getResources().getColor(R.color.color_7));
									break;
								default:
									
									break;
							}

						} catch (Exception e) {
							DebugLog.log(e.getMessage());
						}
						taskPublishTime.setText(item.getCreateTime());
						taskCompleteCount.setText(item.getDealNum() + "次");
					} else if (getItemViewType(position) == 1) {
						taskTitile = (TextView) holder.getView(R.id.tv_task_title);
						TextView taskCompleteCount = (TextView) holder.getView(R.id.tv_task_complete);
						TextView taskPublishTime = (TextView) holder.getView(R.id.tv_task_publish_time);
						TextView taskStatus = (TextView) holder.getView(R.id.tv_task_status);
						taskStatus.setVisibility(View.GONE);
						ImageView ivPastdue = (ImageView) holder.getView(R.id.iv_pastdue);
						// Start and end times are numeric strings parsed with Long.parseLong and
						// formatted by DateUtil; in this layout the end time goes into the
						// completion view and the start time into the publish-time view.
						taskCompleteCount.setText(DateUtil.formatDate(Long.parseLong(item.getEndTime()), "yyyy-MM-dd HH:mm:ss"));
						taskPublishTime.setText(DateUtil.formatDate(Long.parseLong(item.getStartTime()), "yyyy-MM-dd HH:mm:ss"));
					} else if (getItemViewType(position) == 2) {
						TextView taskTitle = (TextView) holder.getView(R.id.tv_task_title);
						TextView taskStatus = (TextView) holder.getView(R.id.tv_task_status);
						TextView taskFrequency = (TextView) holder.getView(R.id.tv_task_frequency);
						TextView taskPublishTime = (TextView) holder.getView(R.id.tv_task_publish_time);
						TextView taskOverdueTime = (TextView) holder.getView(R.id.tv_task_overdue_time);
						TextView taskFinishTime = (TextView) holder.getView(R.id.tv_task_finish_time);
						RelativeLayout rlBtnContainer = (RelativeLayout) holder.getView(R.id.rl_btn_container);
						ImageView ivPastdue = (ImageView) holder.getView(R.id.iv_pastdue);
						taskTitle.setText(item.getDescription());
						if ("1".equals(item.getTaskType())) {
							try {
								int frequency = Integer.parseInt(item.getRateType());
								switch (frequency) {
									case 1:// 周
										taskFrequency.setText(item.getRate() + "次/" + activity.getString(R.string.week));
										break;
									case 2:// 月
										taskFrequency.setText(item.getRate() + "次/" + activity.getString(R.string.month));
										break;
									case 3:// 季度
										taskFrequency.setText(item.getRate() + "次/" + activity.getString(R.string.quarter));
										break;
									case 4:// 天
										taskFrequency.setText(item.getRate() + "次/" + activity.getString(R.string.day));
										break;
									case 5:// 半月
										taskFrequency.setText(item.getRate() + "次/" + activity.getString(R.string.half_month));
										taskFrequency.setTextColor(activity.getResources().getColor(R.color.color_5));
										break;
									case 6:// 半年
										taskFrequency.setText(item.getRate() + "次/" + activity.getString(R.string.half_year));
										taskFrequency.setTextColor(activity.getResources().getColor(R.color.color_6));
										break;
									case 7:// 年
										taskFrequency.setText(item.getRate() + "次/" + activity.getString(R.string.year));
										taskFrequency.setTextColor(activity.getResources().getColor(R.color.color_7));
										break;
									default:

										break;
								}

							} catch (Exception e) {

							}
							rlBtnContainer.setVisibility(View.GONE);
						} else if ("2".equals(item.getTaskType())) {
							taskFrequency.setText(R.string.temp_task);
							rlBtnContainer.setVisibility(View.VISIBLE);
						}
						taskStatus.setVisibility(View.GONE);
						taskPublishTime.setText(DateUtil.formatDate(Long.parseLong(item.getStartTime()), "yyyy-MM-dd HH:mm:ss"));
						taskOverdueTime.setText(DateUtil.formatDate(Long.parseLong(item.getEndTime()), "yyyy-MM-dd HH:mm:ss"));
						taskFinishTime.setText("暂无");
					}
					// Only types 0 and 1 assign taskTitile; type 2 sets its own title above.
					if (taskTitile != null) {
						taskTitile.setText(item.getDescription());
					}
					TextView textView_cache = (TextView) holder.getView(R.id.textView_cache);
					LinearLayout ll_todotask = (LinearLayout) holder.getView(R.id.ll_todotask);
					// The entry is stored as the row's tag so the click listener reads it back
					// from the clicked view.
					ll_todotask.setTag(item);
					textView_cache.setVisibility(View.VISIBLE);
					// The cached tab always shows the completed label; the caching tab shows a
					// percentage only on progressPosition and "等待缓存" on every other row.
					if(cacheType == 1){
						textView_cache.setBackground(activity.getResources().getDrawable(R.drawable.icon_complete_cache_progress));
						textView_cache.setText("已缓存 ");
					}else{
						if(position == progressPosition){
							textView_cache.setText("已缓存 "+progress+"%");
							// After a row shows 100%, progress resets to 0, so the next bind of
							// that row before another onProgress shows 0%.
							if(progress == 100){
								progress = 0;
							}
						}else{
							textView_cache.setText("等待缓存");
						}
					}
					ll_todotask.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							CacheEntity entity = (CacheEntity) v.getTag();
							Intent intent = new Intent(activity, MyTaskDescriptionActivity.class);
							// The entry is both placed in the static CacheEntityHolder and passed
							// as an extra, together with its kind, id, type and status.
							CacheEntityHolder.cacheEntity = entity;
							intent.putExtra("cache_entity", entity);
							intent.putExtra("taskkind", entity.getTaskKind());
							intent.putExtra("taskid", entity.getTaskId());
							intent.putExtra("tasktype", entity.getTaskType());
							intent.putExtra("taskstatus", entity.getStatus());
							startActivity(intent);
						}
					});
				}
			};
			recyclerview.setAdapter(adapter);
		}
	
		/**
		 * Sends the action the cached tab registers for, which tells it to reload the completed
		 * list.
		 */
		private void sendRefreshBroadcast(){
			Intent intent = new Intent("com.complete.cache.refresh");
			activity.sendBroadcast(intent);
		}
		
	    @Override
	    public void onProgress(float progress, CacheTask task) {
	    	// Finds the row by list equality on the entity; if the entity is not in taskList,
	    	// indexOf gives -1 and no row matches progressPosition. For example, progress 0.457
	    	// becomes (int) 45.7 = 45, so that row reads "已缓存 45%".
	    	progressPosition = taskList.indexOf(task.getEntity());
	    	this.progress = (int) (progress*100);
	    	adapter.notifyItemChanged(progressPosition);
	    }
	
	    @Override
	    public void onFailure(ApiRequest request, String msg) {
	
	    }


		@Override
		@Nullable
		public View onCreateView(LayoutInflater inflateral, @Nullable ViewGroup container,
				@Nullable Bundle savedInstanceState) {
			// 绑定布局文件
			View view = inflateral.inflate(R.layout.fragment_work_order_cache, container, false);
			// Must run before initRecyclerView, which uses recyclerview.
			ButterKnife.bind(this, view); // 绑定framgent
			this.inflater = inflateral;
			// Set before initRecyclerView, which casts this activity.
			activity = getActivity();
			initRecyclerView();
			initData();
			// Only the cached tab listens for the two refresh actions; the caching tab's list
			// changes through the listener callbacks instead.
			if(cacheType == 1){
				registerBroadcast(this,"com.complete.cache.refresh","com.complete.cache.list.refresh"
			    	 );
			}
			return view;
		}


		@Override
		public void onReceive(Context context, Intent arg1) {
			// Both actions reload the whole completed list from the shared downloader and redraw
			// every row.
			switch (arg1.getAction()) {
			case "com.complete.cache.refresh":
				taskList.clear();
				taskList.addAll(downloader.getCompletedList());
				adapter.notifyDataSetChanged();
				break;
			case "com.complete.cache.list.refresh":
				taskList.clear();
				taskList.addAll(downloader.getCompletedList());
				adapter.notifyDataSetChanged();//通知更新适配器
				break;
			}
		}


		@Override
		public void onDownloadComplete(CacheTask task, File file) {
			final CacheEntity entity = task.getEntity();
			// The Thread object is used only as a Runnable: the handler calls its run method on
			// its own looper thread after 300 ms, and no new thread is started. Removal uses
			// entity equality, so an entry that is not in taskList leaves the list unchanged.
			handler.postDelayed(new Thread(){
				@Override
				public void run() {
					taskList.remove(entity);
					adapter.notifyDataSetChanged();//通知更新适配器
					// Only the caching tab forwards the completion, which makes the cached tab
					// reload and show the finished entry.
					if(cacheType == typeCaching){
						sendRefreshBroadcast();
					}
				}
			}, 300);
		}
}
