/*
 * Adapter for a list of locally stored task reports: it shows each row with its photos and upload
 * state, and runs the uploads one after another. Rows come from dbTasks, which is loaded through
 * DbHelper. The queue pendingPositions holds indices into a second list, taskList, while the
 * progress maps, request tags and the "position" extra use dbTasks indices. startNextUpload sends
 * the task at the head of the queue through a submit method chosen by task type. That head stays
 * queued until onUploadFinished, removeItem, deleteItem or a failed check drops it, and
 * StateListener hears false when a submit starts and true once the queue empties.
 */
package app.adapter.grid;

import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestController;
import app.network.RequestParams;
import app.util.DebugLog;
import app.util.HttpUtils;
import app.util.NetworkUtils;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.util.UserPrefs;
import adapter.ViewHolder;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.MediaSaver;

import com.dravivan.manage.R;
import com.dravivan.manage.app.main.entity.PermissionEntity;
import com.dravivan.manage.db.entity.ReportedEntity;
import com.dravivan.manage.download_file.DownloadService;
import com.dravivan.manage.widget.ShowAllGridView;

import app.config.ApiConstants;
import com.dravivan.manage.db.DbHelper;
import app.util.DialogHelper;
import com.dravivan.manage.download_file.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TaskUploadAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * Keeps the rows in their loaded order. Queue entries are indices into this list, so it is
	 * only appended to or replaced in place, never shrunk, except when refresh reloads it while
	 * the queue is empty.
	 */
	private List<ReportedEntity> taskList = new ArrayList<ReportedEntity>();

	/**
	 * Backs the visible rows: getCount, getItem and getView read it, and its indices key the
	 * progress maps and request tags. Entries can leave it (removeTask, deleteTask) while staying
	 * in taskList.
	 */
	private List<ReportedEntity> dbTasks;

	private Activity activity;

	/**
	 * Replaced by a new RequestController on every submit or cancel request, so cancelRequest
	 * always goes to the controller that sent the most recent request.
	 */
	private RequestController uploadDispatcher;

	/**
	 * Supplied from outside through setProgressMap and keyed by dbTasks index. updateProgressView
	 * treats each value as a fraction of the upload, and clearQueue and removeProgress need it to
	 * be set first.
	 */
	private Map<Integer, Float> progressMap;

	/**
	 * Total bytes attached per dbTasks index, filled by attachFiles and read by updateProgressView
	 * to turn the progress fraction into sizes.
	 */
	private Map<Integer, Float> totalSizeMap = new HashMap<Integer, Float>();

	/**
	 * Byte count shown at the last speed refresh for each dbTasks index; the next refresh
	 * subtracts it to get the speed.
	 */
	private Map<Integer, Float> lastBytesMap = new HashMap<Integer, Float>();

	/**
	 * Time of the last size and speed refresh for each dbTasks index, used to limit refreshes to
	 * about one per second.
	 */
	private Map<Integer, Long> lastTimeMap = new HashMap<Integer, Long>();

	// Queue of positions in taskList, kept in ascending order
	public List<Integer> pendingPositions = new LinkedList<Integer>() {
		// Every add, including those from the callers, goes through insertSorted, so the head of
		// the queue is always the lowest taskList index rather than the first one enqueued.
		@Override
		public boolean add(Integer newValue) {
			boolean insert = insertSorted(newValue);
			return insert;
		}

		// Inserts before the first element that is strictly greater, so equal values land after
		// existing ones. Duplicates are not rejected. Example: [1, 4, 7] plus 5 stops at index 2
		// and gives [1, 4, 5, 7]. A value greater than all of them goes to addLast, which does not
		// route back into the overridden add.
		public boolean insertSorted(Integer value) {
			for (int pos = 0; pos < size(); ++pos) {
				if (value.compareTo(get(pos)) < 0) {
					add(pos, value);
					return true;
				}
			}
			addLast(value);
			return true;
		}
	};

	/**
	 * Created with the no-argument constructor, so it posts to the Looper of the thread that
	 * builds the adapter. The delayed cancel and restart runnables run there.
	 */
	private Handler mainHandler = new Handler();

	/**
	 * Holds the single delayed job. cancelUpload and scheduleUpload remove the previous one before
	 * posting, so at most one is waiting at a time.
	 */
	Runnable pendingRunnable;

	/**
	 * Set by cancelUpload and cleared by onUploadFinished. While it is true, onClick ignores every
	 * button.
	 */
	public boolean operating = false;

	private UserPrefs userSession;

	private RequestCallback.ProgressCallback responseListener;

	private StateListener stateListener;

	/**
	 * Receives false as each submit method starts a request, and true from onUploadFinished,
	 * removeItem or deleteItem once the queue is empty.
	 */
	public interface StateListener {
		public void onStateChanged(boolean flag);
	}

	/**
	 * A failing or null DbHelper.getTasks() leaves an empty list instead of null, so the other
	 * methods can rely on dbTasks being non-null. taskList starts with the same entries.
	 */
	public TaskUploadAdapter(Activity activity, UserPrefs userSession,
							 RequestCallback.ProgressCallback progressListener,
							 StateListener stateListener) {
		this.activity = activity;
		this.responseListener = progressListener;
		this.userSession = userSession;
		this.stateListener = stateListener;
		try {
			dbTasks = DbHelper.getInstance(this.activity).getTasks();
			if (dbTasks == null) {
				dbTasks = new ArrayList<ReportedEntity>();
			}
		} catch (Exception e) {
			dbTasks = new ArrayList<ReportedEntity>();
		}
		taskList.addAll(dbTasks);
	}

	boolean paused = false;

	/**
	 * While true, startNextUpload does nothing and the cancel button is ignored. startBatch sets
	 * it, and clears it again only when there is no progress entry to act on.
	 */
	public boolean batchRunning = false;

	/**
	 * If nothing is queued, both lists are reloaded from the database. Otherwise the existing
	 * entries are kept, so queued taskList indices still point at the same tasks, and only the
	 * surplus rows are appended.
	 */
	public void refresh() {
		try {
			if (pendingPositions.isEmpty()) {
				taskList.clear();
				dbTasks = DbHelper.getInstance(activity).getTasks();
				taskList.addAll(dbTasks);
			} else {
				List<ReportedEntity> tempList = DbHelper.getInstance(activity)
						.getTasks();
				// Assumes new rows are returned at the end of getTasks(). Example: dbTasks has 3
				// entries and the database returns 5, so insertSize is 2 and tempList[3] and
				// tempList[4] are appended to both lists.
				if (tempList.size() > dbTasks.size()) {
					int insertSize = tempList.size() - dbTasks.size();
					// append the newly stored tasks in their stored order
					for (int i = insertSize; i > 0; i--) {
						dbTasks.add(tempList.get(tempList.size() - i));
						taskList.add(tempList.get(tempList.size() - i));
					}
					notifyDataSetChanged();
				}
			}
		} catch (Exception e) {
			Log.e(e.getMessage(), e.getMessage());
		}
	}

	/**
	 * Drops the task's queue entry, if any, and removes it from dbTasks only. taskList keeps it,
	 * so the queue indices of the other tasks still match.
	 */
	public void removeTask(ReportedEntity task) {
		int dbid = taskList.indexOf(task);
		if (!pendingPositions.isEmpty() && pendingPositions.contains(dbid)) {
			pendingPositions.remove(pendingPositions.indexOf(dbid));
		}
		dbTasks.remove(task);
	}

	/**
	 * Puts newTask at the same index in both lists that oldTask held, so queue entries and
	 * progress keys keep pointing at that slot. oldTask must be present in both lists, because an
	 * index of -1 makes add throw.
	 */
	public void replaceTask(ReportedEntity oldTask, ReportedEntity newTask) {
		int indexTaskList = taskList.indexOf(oldTask);
		int indexdbTasks = dbTasks.indexOf(oldTask);
		taskList.remove(oldTask);
		dbTasks.remove(oldTask);
		taskList.add(indexTaskList, newTask);
		dbTasks.add(indexdbTasks, newTask);
	}

	/**
	 * Takes the caller's map itself rather than a copy, so clearQueue and removeProgress act on
	 * that shared map. The list is redrawn so that new values show.
	 */
	public void setProgressMap(Map<Integer, Float> senderClientsmap) {
		this.progressMap = senderClientsmap;
		notifyDataSetChanged();
	}

	/**
	 * Maps the row index to its taskList index, then checks whether that index is queued. When
	 * either list is empty it answers true without a lookup.
	 */
	public boolean isSelected(int position) {
		if (taskList.isEmpty() || dbTasks.isEmpty()) {
			return true;
		} else {
			return pendingPositions.contains(taskList.indexOf(dbTasks
					.get(position)));
		}
	}

	/**
	 * Queues the taskList index of every row not already queued, so repeated calls add no
	 * duplicates, and then lets startNextUpload send the head.
	 */
	public void startAll() throws Exception {
		if (dbTasks != null) {
			for (int i = 0; i < dbTasks.size(); i++) {
				if (!pendingPositions.contains(taskList.indexOf(dbTasks
						.get(i)))) {
					pendingPositions.add(taskList.indexOf(dbTasks.get(i)));
				}
			}
			startNextUpload();
		}

	}

	/**
	 * Ends the upload for a dbTasks index: its progress data is dropped, and the queue either
	 * clears or moves on. It also resets operating, which unblocks the buttons after a cancel.
	 */
	public void onUploadFinished(int position) {
		removeProgress(position);
		// With one entry left (the one just finished), or none, clearQueue also wipes every
		// progress and size map.
		if (pendingPositions.size() == 1) {
			clearQueue();
		} else if (pendingPositions.isEmpty()) {
			clearQueue();
		}
		if (!pendingPositions.isEmpty()) {
			// Example: the queue is [2, 5] and the task at taskList index 2 finishes. The size is
			// 2, so nothing is cleared, entry 2 is removed leaving [5], and startNextUpload then
			// sends index 5.
			int indexTaskList = taskList.indexOf(dbTasks.get(position));
			pendingPositions.remove(pendingPositions.indexOf(indexTaskList));
		}
		if (pendingPositions.size() > 0) {
			startNextUpload();
		}
		if (pendingPositions.isEmpty()) {
			stateListener.onStateChanged(true);
		}
		notifyDataSetChanged();
		operating = false;
	}

	/**
	 * Acts on just one in-flight upload, the first entry that the progressMap iterator yields
	 * (HashMap order). It cancels that request and schedules startUpload 500 ms later. With no
	 * progress entry, batchRunning falls back to false at once.
	 */
	public void startBatch() throws Exception {
		batchRunning = true;
		int size = pendingPositions.size();
		boolean isRunning = false;
		if (!progressMap.isEmpty()) {
			Iterator<Map.Entry<Integer, Float>> iterType = progressMap.entrySet()
					.iterator();
			if (iterType.hasNext()) {
				Map.Entry<Integer, Float> entry = (Map.Entry<Integer, Float>) iterType
						.next();
				int position = entry.getKey();
				ReportedEntity task = dbTasks.get(position);
				uploadDispatcher.cancelRequest(position);
				scheduleUpload(position, task);
				isRunning = true;
			}
		}
		if (isRunning == false) {
			batchRunning = false;
		}
	}

	/**
	 * Removes a row's task from the upload flow without deleting it. Progress is dropped, the
	 * queue is cleared when one entry remains, and otherwise the task's entry is taken out before
	 * startNextUpload sends the new head.
	 */
	public void removeItem(int position) {
		try {
			int indexTaskList = taskList.indexOf(dbTasks.get(position));
			removeProgress(position);
			if (pendingPositions.size() == 1) {
				clearQueue();
			}
			if (pendingPositions.isEmpty()) {
				stateListener.onStateChanged(true);
			}
			// With exactly one entry the queue has already been cleared above, so the entry is
			// only looked up when more than one remains.
			if (pendingPositions.size() > 1) {
				pendingPositions.remove(pendingPositions
						.indexOf(indexTaskList));
			}
			startNextUpload();
			notifyDataSetChanged();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Clears the queue and all progress and size data, then redraws so that every row goes back to
	 * its ready state.
	 */
	public void clearAll() {
		clearQueue();
		notifyDataSetChanged();
	}

	/**
	 * Stops any download tied to the task, takes the task out of the queue, saves its media to the
	 * gallery, then deletes its files and its database row before moving the queue on. Exceptions
	 * are printed and the rest of the steps are skipped.
	 */
	public void deleteItem(int position) {
		try {
			ReportedEntity task = (ReportedEntity) dbTasks.get(position);
			int indexTaskList = taskList.indexOf(task);
			cancelDownload(task);
			removeProgress(position);
			if (pendingPositions.size() == 1) {
				clearQueue();
			} else if (pendingPositions.isEmpty()) {
				clearQueue();
			}
			if (pendingPositions.isEmpty()) {
				stateListener.onStateChanged(true);
			}
			if (pendingPositions.size() > 1) {
				pendingPositions
						.remove(pendingPositions.indexOf(indexTaskList));
			}
			// Runs before deleteTask because deleteTask removes the image and video files that
			// MediaSaver reads.
			downloadAttachments((ReportedEntity) dbTasks.get(position));
			deleteTask((ReportedEntity) dbTasks.get(position));
			startNextUpload();
			notifyDataSetChanged();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Rows are driven by dbTasks, so a task removed from it disappears from the list even though
	 * taskList still holds it.
	 */
	@Override
	public int getCount() {

		return dbTasks.size();
	}

	@Override
	public Object getItem(int position) {

		return dbTasks.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	/**
	 * Reuses the holder from a recycled view. It fills in the texts and the photo grid, then picks
	 * one of three states: uploading, when progressMap has an entry for this row; queued, when the
	 * row's taskList index is in the queue; or ready.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {

			convertView = LayoutInflater.from(activity).inflate(
					R.layout.adapter_item_cache_centre, null);
		}
		ViewHolder holder = ViewHolder.get(convertView);
		final ReportedEntity task = dbTasks.get(position);
		ShowAllGridView myGridView = (ShowAllGridView) holder
				.getView(R.id.myGridView_scene);
		TextView textView_file_length = (TextView) holder
				.getView(R.id.textView_file_length);
		TextView textView_speed = (TextView) holder
				.getView(R.id.textView_speed);
		ProgressBar mProgress = (ProgressBar) holder
				.getView(R.id.my_progress);
		RelativeLayout relativeLayout_speed = (RelativeLayout) holder
				.getView(R.id.relativeLayout_speed);
		Button button_cancel_uploading = (Button) holder
				.getView(R.id.button_cancel_uploading);
		RelativeLayout relativeLayout_uploading_delete = (RelativeLayout) holder
				.getView(R.id.relativeLayout_uploading_delete);
		Button button_uploading = (Button) holder
				.getView(R.id.button_uploading);
		Button button_delete = (Button) holder
				.getView(R.id.button_delete);
		// Each button carries its dbTasks position as a tag, so the single onClick handler knows
		// which row was pressed.
		button_uploading.setTag(position);
		button_delete.setTag(position);
		button_cancel_uploading.setTag(position);
		button_cancel_uploading.setOnClickListener(this);
		button_uploading.setOnClickListener(this);
		button_delete.setOnClickListener(this);
		TextView tv_check_name = (TextView) holder
				.getView(R.id.tv_check_name);
		TextView tv_check_standard_name = (TextView) holder
				.getView(R.id.tv_check_standard_name);
		// The two extra labels show only for task type "0" with sub type "2" and isCheck "1".
		// Otherwise they are hidden, so a recycled view does not keep the labels of an earlier
		// row.
		if ("0".equals(task.getTaskType()) && "2".equals(task.getSubType())
				&& "1".equals(task.getIsCheck())) {
			tv_check_name.setText("核查任务名称："
					+ task.getMarks());
			tv_check_standard_name.setText("专业：" + task.getCoid());
			tv_check_name.setVisibility(View.VISIBLE);
			tv_check_standard_name.setVisibility(View.VISIBLE);
		} else {
			tv_check_name.setVisibility(View.GONE);
			tv_check_standard_name.setVisibility(View.GONE);
		}
		TextView textView_reportedReason = (TextView) holder
				.getView(R.id.textView_reportedReason);
		if (task.getDescription() != null) {
			textView_reportedReason.setText("问题描述：" + task.getDescription());
		} else {
			textView_reportedReason.setText("问题描述：" + "无");
		}
		String imagePaths[] = StringUtils
				.splitByHash(task.getImagePaths());
		PhotoGridAdapter photoGridAdapter;
		// The third argument tells PhotoGridAdapter whether the task has any video paths.
		if (!StringUtils.isBlank(task.getVideoPaths())) {
			photoGridAdapter = new PhotoGridAdapter(activity, imagePaths, true);

		} else {
			photoGridAdapter = new PhotoGridAdapter(activity, imagePaths, false);

		}
		myGridView.setAdapter(photoGridAdapter);

		// The grid is turned into display only, so touches on the photos do not act on the grid.
		myGridView.setClickable(false);
		myGridView.setPressed(false);
		myGridView.setEnabled(false);
		// Progress entries take priority over queue membership. A row that has both is drawn as
		// uploading.
		if (progressMap != null && progressMap.get(position) != null) {
			try {
				updateProgressView(position, textView_file_length,
						textView_speed, mProgress, relativeLayout_speed,
						button_cancel_uploading, relativeLayout_uploading_delete);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			if (pendingPositions.size() > 0
					&& pendingPositions.contains(taskList.indexOf(task))) {
				showPendingState(position, textView_file_length, textView_speed,
						mProgress, relativeLayout_speed, button_cancel_uploading,
						relativeLayout_uploading_delete);
			} else {
				showReadyState(mProgress, button_uploading, relativeLayout_speed,
						button_cancel_uploading, relativeLayout_uploading_delete);
			}
		}
		return convertView;
	}

	/**
	 * The row's position comes from the button tag set in getView. All clicks are dropped while a
	 * cancellation is in progress (operating).
	 */
	@Override
	public void onClick(View v) {
		if (!operating) {
			int position = (Integer) v.getTag();
			switch (v.getId()) {
				case R.id.button_delete:
					confirmDelete(position);
					break;
				case R.id.button_cancel_uploading:
					// An empty queue clears batchRunning first, so a cancel still works after a
					// batch with nothing left to do.
					if (pendingPositions.isEmpty()) {
						batchRunning = false;
					}
					if (batchRunning == false) {
						DebugLog.log("isCancllingAll");
						try {
							cancelUpload(position);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					break;
				case R.id.button_uploading:
					enqueueUpload(position);
					break;
			}
		}
	}

	/**
	 * Shows a confirmation dialog, and deletes the task's files and database row only when the
	 * listener receives 2. Any failure while showing the dialog is swallowed.
	 */
	private void confirmDelete(final int position) {
		try {
			final ReportedEntity task = dbTasks.get(position);
			android.content.DialogInterface.OnClickListener listener = new android.content.DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
						case 2:
							try {
								deleteTask(task);
								notifyDataSetChanged();
							} catch (Exception ex) {
								ex.printStackTrace();
							}
							break;
					}
				}
			};
			DialogHelper.getInstance().showConfirmDialog(activity,
					R.string.are_you_sure_delete, R.string.cancel, R.string.sure,
					listener);
		} catch (Exception ex) {

		}
	}

	/**
	 * Deletes every existing image, video and extra file listed on the task, then the database
	 * row, and finally takes the task out of dbTasks. Paths that do not exist are skipped.
	 */
	private void deleteTask(ReportedEntity task) throws Exception {
		if (task.getImagePaths() != null) {
			String paths[] = StringUtils
					.splitByHash(task.getImagePaths());
			for (String path : paths) {
				File file = new File(path);
				if (file.exists()) {
					file.delete();
				}
			}
		}
		if (task.getVideoPaths() != null) {
			String paths[] = StringUtils
					.splitByHash(task.getVideoPaths());
			for (String path : paths) {
				File file = new File(path);
				if (file.exists()) {
					file.delete();
				}
			}
		}
		if (task.getExtraFilePath() != null) {
			File file = new File(task.getExtraFilePath());
			if (file.exists()) {
				file.delete();
			}
		}
		// Called for its side effect before the static getReportedDao() is used.
		DbHelper.getInstance(activity);
		DbHelper.getReportedDao().delete(task);
		// Only dbTasks is changed. taskList and the queue keep their entries, so queued indices of
		// other tasks stay valid.
		dbTasks.remove(task);
	}

	/**
	 * Cancels the download linked to a task through the shared DownloadTask. The task's type sets
	 * the download type first, and taskId selects the download to cancel.
	 */
	private void cancelDownload(ReportedEntity task) {
		// The && binds tighter than the ||, so type "0" counts only when checkDetailId is set,
		// while types "1", "2", "3", "5" and "9" always count. Other types, and a null type, skip
		// the cancel.
		if ("0".equals(task.getTaskType())
				&& task.getCheckDetailId() != null
				|| "1".equals(task.getTaskType())
				|| "2".equals(task.getTaskType())
				|| "3".equals(task.getTaskType())
				|| "5".equals(task.getTaskType())
				|| "9".equals(task.getTaskType())) {
			DownloadTask downloadTask = DownloadService.getDownloadTask(activity);
			// Type "0" sets download type "7" and turns notification off. Types "1" and "2" give
			// "2", types "3" and "5" give "1", and type "9" gives "3".
			switch (task.getTaskType()) {
				case "0":
					if (task.getCheckDetailId() != null) {
						downloadTask.setType("7");
					}
					downloadTask.setNotify(false);
					break;
				case "1":
				case "2":
					downloadTask.setType("2");
					break;
				case "5":
				case "3":
					downloadTask.setType("1");
					break;
				case "9":
					downloadTask.setType("3");
					break;
			}
			downloadTask.cancel(task.getTaskId());
		}
	}

	/**
	 * Passes each image path, and then each video path, to MediaSaver.saveToGallery, with the
	 * boolean set for videos.
	 */
	private void downloadAttachments(ReportedEntity task) throws Exception {
		if (task.getImagePaths() != null) {
			String paths[] = StringUtils
					.splitByHash(task.getImagePaths());
			for (String path : paths) {
				MediaSaver.saveToGallery(activity, path, false);
			}
		}
		if (task.getVideoPaths() != null) {
			String paths[] = StringUtils
					.splitByHash(task.getVideoPaths());
			for (String path : paths) {
				MediaSaver.saveToGallery(activity, path, true);
			}
		}
	}

	/**
	 * Starts the upload for the head of the queue without removing it. The head stays queued while
	 * its request runs, and is removed by onUploadFinished or by the submit method's own
	 * validation.
	 */
	private void startNextUpload() {
		if (!batchRunning && pendingPositions.size() > 0) {
			// The head is a taskList index, so the task is looked up in taskList. The submit
			// methods then derive their dbTasks index from the task itself.
			int position = pendingPositions.get(0);
			ReportedEntity task = taskList.get(position);
			if (task.getTaskType() != null) {
				// Type "0" uses sub type "1" for submitComplaint, and "2" or a null sub type for
				// submitStandardTask. Any other sub type or task type sends nothing and leaves the
				// head queued.
				switch (task.getTaskType()) {
					case "0":
						if (task.getSubType() != null) {
							if ("1".equals(task.getSubType())) {
								submitComplaint(task);
							} else if ("2".equals(task.getSubType())) {
								submitStandardTask(task);
							}
						} else {
							submitStandardTask(task);
						}
						break;
					case "1":
						submitContent(task);
						break;
					case "2":
						submitAssignment(task);
						break;
					case "3":
						submitFileTask(task);
						break;
					case "4":
						submitRequirement(task);
						break;
					case "5":
						submitDocumentTask(task);
						break;
					case "6":
						submitDispatch(task);
						break;
					case "7":
						// Only this branch checks a return value. submitScheduledTask returns
						// false when it did not send, and the task is then dropped from the queue
						// here.
						if (!submitScheduledTask(task)) {
							int id = dbTasks.indexOf(task);
							int indexTaskList = taskList.indexOf(dbTasks.get(id));
							pendingPositions.remove(pendingPositions
									.indexOf(indexTaskList));
						}
						break;
					case "8":
						submitRecord(task);
						break;
					case "9":
						submitResult(task);
						break;

				}
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Needs a network connection; without one it shows a toast and queues nothing. The task is
	 * queued by its taskList index.
	 */
	private void enqueueUpload(int position) {
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			ToastUtils.showToast(activity, R.string.network_is_disabled);
		} else {
			pendingPositions.add(taskList.indexOf(dbTasks.get(position)));
			// A size of 1 means the queue was empty before, so nothing is running yet. With more
			// entries, the running head will chain to the new one through onUploadFinished.
			if (pendingPositions.size() == 1) {
				startNextUpload();
			}
		}

	}

	/**
	 * Ready state: no progress bar, speed line or cancel button, with the upload and delete block
	 * visible and the upload button labelled "上传".
	 */
	private void showReadyState(ProgressBar mProgress,
								Button button_uploading,
								RelativeLayout relativeLayout_speed,
								Button button_cancel_uploading,
								RelativeLayout relativeLayout_uploading_delete) {
		mProgress.setVisibility(View.GONE);
		relativeLayout_speed.setVisibility(View.GONE);
		button_cancel_uploading.setVisibility(View.GONE);
		relativeLayout_uploading_delete.setVisibility(View.VISIBLE);
		button_uploading.setText("上传");
	}

	/**
	 * Queued state: only the cancel button is visible. The other arguments are not used.
	 */
	private void showPendingState(int i, TextView textView_file_length,
								  TextView textView_speed, ProgressBar mProgress,
								  RelativeLayout relativeLayout_speed,
								  Button button_cancel_uploading,
								  RelativeLayout relativeLayout_uploading_delete) {
		relativeLayout_speed.setVisibility(View.GONE);
		button_cancel_uploading.setVisibility(View.VISIBLE);
		relativeLayout_uploading_delete.setVisibility(View.GONE);
	}

	/**
	 * Draws one row's upload progress from progressMap. The bar moves on every redraw, while the
	 * size and speed texts change at most once a second and only when the total size is known.
	 */
	private void updateProgressView(int map_position,
									TextView textView_file_length,
									TextView textView_speed, ProgressBar mProgress,
									RelativeLayout relativeLayout_speed,
									Button button_cancel_uploading,
									RelativeLayout relativeLayout_uploading_delete)
			throws Exception {

		mProgress.setVisibility(View.VISIBLE);
		final float progress = progressMap.get(map_position);
		// The fraction is scaled to an int for the bar. Example: 0.25 gives 2,500,000.
		final int finalProgress = (int) (progress * 10000000);
		mProgress.setProgress(finalProgress);
		DebugLog.log("map_position=" + map_position);
		float theTotalSize = 0;
		float theCurrentSize = 0;
		// With no totals recorded for any row, only the bar and the visibility of the views are
		// updated.
		if (!totalSizeMap.isEmpty()) {
			theTotalSize = totalSizeMap.get(map_position);

			// refresh size and speed at most once per second
			if (totalSizeMap.get(map_position) != null
					&& (lastTimeMap.get(map_position) == null || System
					.currentTimeMillis()
					- lastTimeMap.get(map_position) > 1000)) {

				long currentTime = System.currentTimeMillis();
				lastTimeMap.put(map_position, currentTime);

				// Example: a fraction of 0.5 and a total of 4,000,000 bytes give 2,000,000 bytes,
				// shown as 2/4M after the division by 1,000,000.
				theCurrentSize = progress * theTotalSize;

				float mCurrent = theCurrentSize / 1000000;
				float mTotal = theTotalSize / 1000000;
				if (lastBytesMap.get(map_position) == null) {
					lastBytesMap.put(map_position, theCurrentSize);
				}
				// The speed is the byte difference since the last refresh divided by 1000, without
				// dividing by the time elapsed. Refreshes are at least a second apart. Example:
				// 2,600,000 − 2,000,000 = 600,000, shown as "600 k/s". The first refresh stores
				// the current bytes first and so shows 0.
				if (lastBytesMap.get(map_position) != null) {
					float subtract = theCurrentSize
							- lastBytesMap.get(map_position);
					int speed_possition = (int) subtract;
					int speed = speed_possition / 1000;
					textView_speed.setText(speed + " k/s");
				}
				lastBytesMap.put(map_position, theCurrentSize);
				textView_file_length
						.setText((StringUtils.newDecimalFormat()
								.format(mCurrent))
								+ "/"
								+ (StringUtils.newDecimalFormat()
								.format(mTotal)) + "M");
			}
		}
		relativeLayout_speed.setVisibility(View.VISIBLE);
		button_cancel_uploading.setVisibility(View.VISIBLE);
		relativeLayout_uploading_delete.setVisibility(View.GONE);
	}

	/**
	 * Checks the task before sending and returns true only when a request was posted. A missing
	 * end time, an end time less than an hour ahead, or an empty description shows a toast and
	 * sends nothing.
	 */
	private boolean submitScheduledTask(ReportedEntity task) {
		boolean isSubmitted = false;
		int id = dbTasks.indexOf(task);
		stateListener.onStateChanged(false);
		RequestParams params = HttpUtils.buildCommonParams(activity);
		params.put("userid",
				String.valueOf(userSession.getUserId()));
		if (!StringUtils.isBlank(task.getUserType())) {
			params.put("usertype", task.getUserType());
		} else {
			params.put("usertype",
					userSession.getUserType());
		}
		params.put("taskid", task.getTaskId());
		params.put("file_type", task.getFileType());
		params.put("requireupload", task.getRequireUpload());
		params.put("marks", task.getMarks());
		params.put("catedes", task.getDescription());
		if (StringUtils.isBlank(task.getEndTime())) {
			ToastUtils.showToast(activity, "请选择完成时间！");
		} else {
			// The end time is read as seconds since the epoch, so it is compared with the current
			// time in seconds. Example: now is 1,000,000 and the end time is 1,003,000, a
			// difference of 3000 < 3600, so it is rejected. An end time of 1,004,000 passes. A
			// non-numeric end time makes Long.parseLong throw.
			long nowTime = System.currentTimeMillis() / 1000;
			long selectedTime = Long.parseLong(task.getEndTime());
			if (selectedTime - nowTime < 60 * 60) {
				ToastUtils.showToast(activity,
						R.string.please_choose_more_than_1_hour);
			} else {
				params.put("endtime", task.getEndTime());
				if (task.getDescription() != null
						&& !task.getDescription().equals("")) {
					// File type "3" sends no files, so no total size is recorded and the progress
					// texts stay blank. The same rule holds in every submit method.
					if (!"3".equals(task.getFileType())) {
						attachFiles(id, params, task);
					}

					// The dbTasks index is both the "position" extra and the key given to
					// postWithTag, which is the key later passed to cancelRequest.
					uploadDispatcher = new RequestController(activity,
							responseListener);
					Bundle param = new Bundle();
					param.putInt("position", id);
					ApiRequest request = new ApiRequest(
							ApiConstants.URL_SUBMIT_REQUIREMENT, params, false);
					request.setExtras(param);
					request.setTag(35);
					uploadDispatcher.postWithTag(request, id);
					isSubmitted = true;
				} else {
					ToastUtils.showToast(
							activity,
							activity.getString(R.string.task_is_not_intact_plaese_modify_in_describe));
				}
			}
		}
		return isSubmitted;
	}

	/**
	 * Adds the task's files to the request and records their combined size under the dbTasks
	 * index, where updateProgressView reads it.
	 */
	private void attachFiles(int id, RequestParams params, ReportedEntity task) {
		long total = 0;
		String[] imagePaths = StringUtils
				.splitByHash(task.getImagePaths());
		String[] videoPaths = StringUtils
				.splitByHash(task.getVideoPaths());
		// Without videos, each image is sent under the key "video" plus its index. File.length()
		// is 0 for a missing file, so the total is unaffected even though that file is not
		// attached.
		if (videoPaths.length < 1) {
			for (int i = 0; i < imagePaths.length; i++) {
				String path = imagePaths[i];
				File imgFile = new File(path);
				total += imgFile.length();
				if (imgFile.exists()) {
					params.putFile("video" + i, imgFile);
				}
			}
		} else {
			// with videos, the image paths hold the thumbnails
			for (int i = 0; i < imagePaths.length; i++) {
				String path = imagePaths[i];
				File imgFile = new File(path);
				// With videos, image i and video i are read as a pair, so the video list must have
				// at least as many entries as the image list.
				File imgVideo = new File(videoPaths[i]);
				if (imgFile.exists()) {
					params.putFile("thumb" + i, imgFile);
					total += imgFile.length();
				}
				if (imgVideo.exists()) {
					params.putFile("video" + i, imgVideo);
					total += imgVideo.length();
				}
			}
		}
		// Overwrites any earlier total for this index.
		totalSizeMap.put(id, (float) total);
	}

	/**
	 * Sends a record for task type "8" to URL_SUBMIT_RECORD with tag 103. The hreceiverid field
	 * comes from hreceiverIds and is sent only when getHasHreceiver() is false.
	 */
	private void submitRecord(ReportedEntity task) {
		int id = dbTasks.indexOf(task);
		stateListener.onStateChanged(false);
		RequestParams params = HttpUtils.buildCommonParams(activity);
		params.put("des", task.getDescription());
		params.put("taskid", task.getTaskId());
		params.put("file_type", task.getFileType());
		if (task.getIsHreceiver() != null) {
			params.put("is_hreceiver", task.getIsHreceiver());
		}
		params.put("eid", task.getEid());
		params.put("type", task.getType());
		params.put("deal_num", task.getDealNum());
		if (!task.getHasHreceiver()) {
			if (task.getHreceiverIds() != null) {
				params.put("hreceiverid", task.getHreceiverIds());
			}

		}
		if (task.getComplain() != null) {
			params.put("complain", task.getComplain());
		}
		params.put("satisfaction", task.getSatisfaction() + "");
		if (!"3".equals(task.getFileType())) {
			attachFiles(id, params, task);
		}
		uploadDispatcher = new RequestController(activity, responseListener);
		Bundle param = new Bundle();
		param.putInt("position", id);
		ApiRequest request = new ApiRequest(ApiConstants.URL_SUBMIT_RECORD,
				params, false);
		request.setExtras(param);
		request.setTag(103);
		uploadDispatcher.postWithTag(request, id);
	}

	/**
	 * Sends task type "5" to URL_SUBMIT_ASSIGNMENT with tag 34, the same URL that submitAssignment
	 * uses with a different tag.
	 */
	private void submitDocumentTask(ReportedEntity task) {
		int id = dbTasks.indexOf(task);
		stateListener.onStateChanged(false);

		RequestParams params = HttpUtils.buildCommonParams(activity);
		params.put("userid",
				String.valueOf(userSession.getUserId()));
		params.put("taskid", task.getTaskId());
		params.put("catedes", task.getDescription());
		params.put("receiverid", task.getReceiverId());
		params.put("file_type", task.getFileType());
		if (!StringUtils.isBlank(task.getUserType())) {
			params.put("usertype", task.getUserType());
		} else {
			params.put("usertype",
					userSession.getUserType());
		}
		if (task.getRateNum() != null) {
			params.put("ratenum", task.getRateNum());
		}
		// A task without description, images or receiver is not sent and is dropped from the queue. A
		// null description throws here.
		if ((task.getDescription().isEmpty() || StringUtils.splitByHash(task
				.getImagePaths()).length == 0)
				|| task.getReceiverId() == null) {
			ToastUtils.showToast(activity,
					activity.getString(R.string.task_is_not_intact_plaese_modify_in_describe));
			int indexTaskList = taskList.indexOf(dbTasks.get(id));
			pendingPositions.remove(pendingPositions.indexOf(indexTaskList));
		} else {
			if (!"3".equals(task.getFileType())) {
				attachFiles(id, params, task);
			}

			uploadDispatcher = new RequestController(activity,
					responseListener);
			Bundle param = new Bundle();
			param.putInt("position", id);
			ApiRequest request = new ApiRequest(
					ApiConstants.URL_SUBMIT_ASSIGNMENT, params, false);
			request.setExtras(param);
			request.setTag(34);
			uploadDispatcher.postWithTag(request, id);
		}
	}

	/**
	 * Sends task type "3" to URL_SUBMIT_FILE_TASK with tag 33. Files are attached, and their size
	 * recorded, before the completeness check runs.
	 */
	private void submitFileTask(ReportedEntity task) {
		int id = dbTasks.indexOf(task);
		stateListener.onStateChanged(false);
		RequestParams params = HttpUtils.buildCommonParams(activity);
		params.put("userid",
				String.valueOf(userSession.getUserId()));
		params.put("file_type", task.getFileType());
		params.put("taskid", task.getTaskId());
		params.put("content", task.getContent());
		params.put(
				"transmit",
				PermissionEntity.getInstance().isAssignOrder() ? "1"
						: "0");
		if (task.getRateNum() != null) {
			params.put("ratenum", task.getRateNum());
		}
		if (!"3".equals(task.getFileType())) {
			attachFiles(id, params, task);
		}
		// The task is rejected when its content is empty, or when it should carry files but lists
		// no image path. It is then dropped from the queue without a request. A null content
		// throws here.
		if (task.getContent().equals("")
				|| (!"3".equals(task.getFileType()) && StringUtils
				.splitByHash(task.getImagePaths()).length == 0)) {
			ToastUtils.showToast(activity,
					activity.getString(R.string.task_is_not_intact_plaese_modify_in_describe));
			int indexTaskList = taskList.indexOf(dbTasks.get(id));
			pendingPositions.remove(pendingPositions.indexOf(indexTaskList));
		} else {
			uploadDispatcher = new RequestController(activity,
					responseListener);
			Bundle param = new Bundle();
			param.putInt("position", id);
			ApiRequest request = new ApiRequest(
					ApiConstants.URL_SUBMIT_FILE_TASK, params, false);
			request.setExtras(param);
			request.setTag(33);
			uploadDispatcher.postWithTag(request, id);
		}
	}

	/**
	 * Sends task type "4" with no completeness check. The user type comes only from the task, with
	 * no fallback to the session.
	 */
	private void submitRequirement(ReportedEntity task) {
		int id = dbTasks.indexOf(task);
		stateListener.onStateChanged(false);

		RequestParams params = HttpUtils.buildCommonParams(activity);
		params.put("userid",
				String.valueOf(userSession.getUserId()));
		params.put("file_type", task.getFileType());
		params.put("taskid", task.getTaskId());
		params.put("requireupload", task.getRequireUpload());
		params.put("usertype", task.getUserType());
		params.put("catedes", task.getDescription());
		params.put("endtime", task.getEndTime());

		if (!"3".equals(task.getFileType())) {
			attachFiles(id, params, task);
		}

		uploadDispatcher = new RequestController(activity, responseListener);
		Bundle param = new Bundle();
		param.putInt("position", id);
		ApiRequest request = new ApiRequest(ApiConstants.URL_SUBMIT_REQUIREMENT,
				params, false);
		request.setExtras(param);
		request.setTag(6);
		uploadDispatcher.postWithTag(request, id);
	}

	/**
	 * Sends task type "2" to URL_SUBMIT_ASSIGNMENT with tag 5. Here catedes comes from
	 * getDescribe(), not getDescription().
	 */
	private void submitAssignment(ReportedEntity task) {
		int id = dbTasks.indexOf(task);
		stateListener.onStateChanged(false);
		RequestParams params = HttpUtils.buildCommonParams(activity);
		params.put("userid",
				String.valueOf(userSession.getUserId()));
		params.put("file_type", task.getFileType());
		params.put("taskid", task.getTaskId());
		params.put("catedes", task.getDescribe());
		params.put("receiverid", task.getReceiverId());
		params.put("senderid", task.getSenderId());
		if (!StringUtils.isBlank(task.getUserType())) {
			params.put("usertype", task.getUserType());
		} else {
			params.put("usertype",
					userSession.getUserType());
		}
		if (!"3".equals(task.getFileType())) {
			attachFiles(id, params, task);
		}

		uploadDispatcher = new RequestController(activity, responseListener);
		Bundle param = new Bundle();
		param.putInt("position", id);
		ApiRequest request = new ApiRequest(ApiConstants.URL_SUBMIT_ASSIGNMENT,
				params, false);
		request.setExtras(param);
		request.setTag(5);
		uploadDispatcher.postWithTag(request, id);
	}

	/**
	 * Sends task type "1" with the description as content. The transmit flag is "1" only when the
	 * permission singleton reports isAssignOrder.
	 */
	private void submitContent(ReportedEntity task) {
		int id = dbTasks.indexOf(task);
		stateListener.onStateChanged(false);
		RequestParams params = HttpUtils.buildCommonParams(activity);
		params.put("userid",
				String.valueOf(userSession.getUserId()));
		params.put("file_type", task.getFileType());
		params.put("content", task.getDescription());
		params.put("taskid", task.getTaskId());
		if (PermissionEntity.getInstance().isAssignOrder()) {
			params.put("transmit", "1");
		} else {
			params.put("transmit", "0");
		}
		if (!"3".equals(task.getFileType())) {
			attachFiles(id, params, task);
		}
		uploadDispatcher = new RequestController(activity, responseListener);
		Bundle param = new Bundle();
		param.putInt("position", id);
		ApiRequest request = new ApiRequest(ApiConstants.URL_SUBMIT_CONTENT,
				params, false);
		request.setExtras(param);
		request.setTag(7);
		uploadDispatcher.postWithTag(request, id);
	}

	/**
	 * True when any field that submitStandardTask needs is null: description, taskId,
	 * requireUpload, standardId or receiverId.
	 */
	private boolean isIncomplete(ReportedEntity task) {
		return (task.getDescription() == null || task.getTaskId() == null
				|| task.getRequireUpload() == null || task.getStandardId() == null || task.getReceiverId() == null);
	}

	/**
	 * Sends task type "0" with sub type "2" or none to URL_SUBMIT_TASK with tag 3. An incomplete
	 * task shows a toast and is removed from the queue instead.
	 */
	private void submitStandardTask(ReportedEntity task) {
		if (isIncomplete(task)) {
			ToastUtils.showToast(activity, R.string.task_param_lask);
			// The queue entry is found through the task's taskList index. The row is redrawn so
			// that it leaves the queued state.
			pendingPositions.remove(pendingPositions
					.indexOf(taskList.indexOf(task)));
			notifyDataSetChanged();
		} else {
			int id = dbTasks.indexOf(task);
			stateListener.onStateChanged(false);

			RequestParams params = HttpUtils.buildCommonParams(activity);
			params.put("userid",
					String.valueOf(userSession.getUserId()));
			if (!StringUtils.isBlank(task.getEid())) {
				params.put("eid", task.getEid());
			} else {
				params.put("eid",
						userSession.getEid());
			}
			params.put("file_type", task.getFileType());
			if (!StringUtils.isBlank(task.getUserType())) {
				params.put("usertype", task.getUserType());
			} else {
				params.put("usertype",
						userSession.getUserType());
			}
			params.put("requireupload", task.getRequireUpload());
			if (task.getEndTime() != null) {
				params.put("endtime", task.getEndTime());
			}
			if (task.getDescription() != null) {
				params.put("des", task.getDescription());
			}
			if (task.getDepartId() != null) {
				params.put("departid", task.getDepartId());
			}
			if (task.getReceiverId() != null) {
				params.put("receiverid", task.getReceiverId());
			} else {
				String receiver_id = String.valueOf(userSession
						.getUserId());
				if (!StringUtils.isBlank(receiver_id)) {
					params.put("receiverid", receiver_id);
				}
			}

			if (task.getStandardId() != null) {
				params.put("standard_id", task.getStandardId());
			}

			if (!"3".equals(task.getFileType())) {
				attachFiles(id, params, task);
			}

			// Check tasks send is_check and the check detail id, plus range type as task_unique.
			// Other tasks send their taskId as task_unique. When isCheckIdAppended is set and the
			// id is longer than the user id string, a shortened prefix of the id is sent.
			if (task.getIsCheck() != null
					&& "1".equals(task.getIsCheck())) {
				params.put("is_check", "1");
				String taskID = task.getCheckDetailId();
				if (task.isCheckIdAppended() && taskID.length() > String
						.valueOf(userSession.getUserId()).length()) {
					taskID = taskID.substring(
							0,
							String.valueOf(
									userSession.getUserId())
									.length() - 1);
					params.put("check_detailid", taskID);
				} else {
					params.put("check_detailid",
							task.getCheckDetailId());
				}
				if (task.getRangeType() != null) {
					params.put("task_unique", task.getRangeType());
				}
			} else {
				if (task.getTaskId() != null) {
					params.put("task_unique", task.getTaskId());
				}
			}
			uploadDispatcher = new RequestController(activity,
					responseListener);
			Bundle param = new Bundle();
			param.putInt("position", id);
			ApiRequest request = new ApiRequest(
					ApiConstants.URL_SUBMIT_TASK, params, false);
			request.setExtras(param);
			request.setTag(3);
			uploadDispatcher.postWithTag(request, id);
		}
	}

	/**
	 * Sends task type "9" to the same URL as submitRecord, with tag 104. Here hreceiverid comes
	 * from assistIds.
	 */
	private void submitResult(ReportedEntity task) {
		int id = dbTasks.indexOf(task);
		stateListener.onStateChanged(false);

		RequestParams params = HttpUtils.buildCommonParams(activity);
		params.put("des", task.getDescription());
		params.put("taskid", task.getTaskId());
		params.put("file_type", task.getFileType());
		if (task.getIsHreceiver() != null) {
			params.put("is_hreceiver", task.getIsHreceiver());
		}
		params.put("eid", task.getEid());
		params.put("type", task.getType());
		params.put("deal_num", task.getDealNum());
		if (!task.getHasHreceiver()) {
			if (task.getAssistIds() != null) {
				params.put("hreceiverid", task.getAssistIds());
			}

		}
		if (task.getComplain() != null) {
			params.put("complain", task.getComplain());
		}
		params.put("satisfaction", task.getSatisfaction() + "");
		if (!"3".equals(task.getFileType())) {
			attachFiles(id, params, task);
		}
		uploadDispatcher = new RequestController(activity, responseListener);
		Bundle param = new Bundle();
		param.putInt("position", id);
		ApiRequest request = new ApiRequest(ApiConstants.URL_SUBMIT_RECORD,
				params, false);
		request.setExtras(param);
		request.setTag(104);
		uploadDispatcher.postWithTag(request, id);
	}

	/**
	 * Resets the queue and every per-position map together, so no stale size or speed shows for an
	 * index that gets reused. progressMap must have been set through setProgressMap.
	 */
	private void clearQueue() {
		pendingPositions.clear();
		progressMap.clear();
		lastBytesMap.clear();
		lastTimeMap.clear();
		totalSizeMap.clear();
	}

	/**
	 * Drops one dbTasks index from all four progress maps, leaving the queue as is.
	 */
	private void removeProgress(int id) {
		progressMap.remove(id);
		lastBytesMap.remove(id);
		lastTimeMap.remove(id);
		totalSizeMap.remove(id);
	}

	/**
	 * Sends task sub type "1" to URL_SUBMIT_COMPLAINT with tag 17. When isComplain is "2", a
	 * complainant, an end time and a person id are each required in turn. The first one missing
	 * shows its own toast and drops the task from the queue.
	 */
	private void submitComplaint(ReportedEntity task) {// 爆料
		if ("2".equals(task.getIsComplain())) {
			if (task.getComplainant() == null) {
				ToastUtils.showToast(activity,
						R.string.please_choose_complain_person);
				pendingPositions.remove(pendingPositions
						.indexOf(taskList.indexOf(task)));
				notifyDataSetChanged();
				return;
			}
			if (task.getEndTime() == null) {
				ToastUtils.showToast(activity,
						R.string.please_choose_complete_time);
				pendingPositions.remove(pendingPositions
						.indexOf(taskList.indexOf(task)));
				notifyDataSetChanged();
				return;
			}
			if (task.getEndTime() != null
					&& StringUtils.isBlank(task.getPersonId())) {
				ToastUtils.showToast(activity,
						R.string.please_choose_person);
				pendingPositions.remove(pendingPositions
						.indexOf(taskList.indexOf(task)));
				notifyDataSetChanged();
				return;
			}
		}
		// After those checks, every task of this kind needs report time, description, coid, build,
		// house, author name and author phone. Missing any of them gives one shared toast and
		// drops the task from the queue.
		if (task.getReportTime() == null
				|| task.getDescription() == null
				|| task.getCoid() == null
				|| task.getBuildId() == null
				|| task.getHouseId() == null
				|| task.getAuthorName() == null
				|| task.getAuthorPhone() == null) {
			ToastUtils.showToast(activity, R.string.information_incomplete);
			pendingPositions.remove(pendingPositions.indexOf(taskList
					.indexOf(task)));
			notifyDataSetChanged();
		} else {
			int id = dbTasks.indexOf(task);
			stateListener.onStateChanged(false);

			RequestParams params = HttpUtils.buildCommonParams(activity);
			params.put("userid",
					String.valueOf(userSession.getUserId()));
			params.put("coid", task.getCoid());
			if (task.getRangeType() != null) {
				params.put("range_type", task.getRangeType());
			}
			if (task.getBuildId() != null) {
				params.put("build_id", task.getBuildId());
			}
			if (task.getHouseId() != null) {
				params.put("house_id", task.getHouseId());
			}
			if (task.getAuthorName() != null) {
				params.put("author_name", task.getAuthorName());
			}
			if (task.getAuthorPhone() != null) {
				params.put("author_phone", task.getAuthorPhone());
			}
			if (task.getHandleTime() != null) {
				params.put("handle_time", task.getHandleTime());
			}
			if (!StringUtils.isBlank(task.getHreceiverId())) {
				params.put("hreceiverid", task.getHreceiverId());
			}
			params.put("category_id", task.getCategoryId());
			if (!StringUtils.isBlank(task.getEid())) {
				params.put("eid", task.getEid());
			} else {
				params.put("eid",
						userSession.getEid());
			}
			params.put("file_type", task.getFileType());
			params.put("orisender_name",
					userSession.getUsername());
			params.put("requireupload", task.getRequireUpload());
			if (task.getEndTime() != null) {
				params.put("endtime", task.getEndTime());
			}
			if (task.getDescription() != null) {
				params.put("des", task.getDescription());
			}
			if (task.getReceiverId() != null) {
				params.put("receiverid", task.getReceiverId());
			}

			if (task.getCoidName() != null) {
				params.put("coid_name", task.getCoidName());
			}
			if (task.getBuildSyid() != null) {
				params.put("build_syid", task.getBuildSyid());
			}
			if (task.getHouseSyid() != null) {
				params.put("house_syid", task.getHouseSyid());
			}
			if (task.getAuthorSyid() != null) {
				params.put("author_syid", task.getAuthorSyid());
			}
			if (task.getCoidSyid() != null) {
				params.put("coid_syid", task.getCoidSyid());
			}
			if (task.getCategoryIdSyid() != null) {
				params.put("category_id_syid", task.getCategoryIdSyid());
			}
			if (task.getCttId() != null) {
				params.put("ctt_id", task.getCttId());
			}
			if (task.getAuthorId() != null) {
				params.put("author_id", task.getAuthorId());
			}
			if (task.getBuildName() != null) {
				params.put("build_name", task.getBuildName());
			}
			if (task.getCategoryName() != null) {
				params.put("category_name", task.getCategoryName());
			}
			if (task.getHouseName() != null) {
				params.put("house_name", task.getHouseName());
			}
			params.put("report_time", task.getReportTime());
			if (task.getIsComplain() != null) {
				params.put("is_complain", task.getIsComplain());
			}
			params.put("by_the_complainant", task.getComplainant());
			params.put("complainant_depart", task.getComplainantDepart());
			if (task.getTaskId() != null) {
				params.put("task_unique", task.getTaskId());
			}
			if (!"3".equals(task.getFileType())) {
				attachFiles(id, params, task);
			}

			uploadDispatcher = new RequestController(activity,
					responseListener);
			Bundle param = new Bundle();
			param.putInt("position", id);
			ApiRequest request = new ApiRequest(
					ApiConstants.URL_SUBMIT_COMPLAINT, params, false);
			request.setExtras(param);
			request.setTag(17);
			uploadDispatcher.postWithTag(request, id);
		}
	}

	/**
	 * Blocks the buttons through operating, cancels the in-flight request for this dbTasks index
	 * on the latest controller, and posts startUpload 500 ms later. Any job still waiting is
	 * replaced. uploadDispatcher must already exist.
	 */
	private void cancelUpload(final int id) {
		operating = true;
		final ReportedEntity task = dbTasks.get(id);
		uploadDispatcher.cancelRequest(id);
		if (pendingRunnable != null) {
			mainHandler.removeCallbacks(pendingRunnable);
		}
		pendingRunnable = new Runnable() {
			@Override
			public void run() {
				startUpload(id, task);
			}
		};
		mainHandler.postDelayed(pendingRunnable, 500);
	}

	/**
	 * When the task has left dbTasks by the time this runs, the request is skipped, and during a
	 * batch the upload is ended through onUploadFinished. Otherwise it posts a request to
	 * URL_CANCEL_UPLOAD with tag 8.
	 */
	private void startUpload(int id, ReportedEntity task) {
		if (!dbTasks.contains(task)) {
			if (batchRunning) {
				onUploadFinished(id);
			}
		} else {
			RequestParams params = HttpUtils.buildCommonParams(activity);
			if (task != null) {
				// Types "2" and "5" send type "2", type "0" sends "1", and types "1" and "3" send
				// "3". Types "4" and "7" send "4" together with ratenum when it is set. Other
				// types send no type at all.
				switch (task.getTaskType()) {
					case "2":
					case "5":
						params.put("type", "2");
						break;
					case "0":
						params.put("type", "1");
						break;
					case "1":
					case "3":
						params.put("type", "3");
						break;
					case "4":
					case "7":
						if (task.getRateNum() != null) {
							params.put("ratenum", task.getRateNum());
						}
						params.put("type", "4");
						break;
				}
				// Type "0" tasks are identified by task_unique, and all other types by taskid.
				if ("0".equals(task.getTaskType())) {
					params.put("task_unique", String.valueOf(task.getTaskId()));
				} else {
					params.put("taskid", task.getTaskId());
				}
				params.put("userid",
						String.valueOf(userSession.getUserId()));
				uploadDispatcher = new RequestController(activity,
						responseListener);
				Bundle param = new Bundle();
				param.putInt("position", id);
				ApiRequest request = new ApiRequest(
						ApiConstants.URL_CANCEL_UPLOAD, params, false);
				request.setExtras(param);
				request.setTag(8);
				uploadDispatcher.postWithTag(request, id);
			}
		}
	}

	/**
	 * Same delayed startUpload as cancelUpload, but without setting operating or cancelling a
	 * request. startBatch uses it after cancelling on its own.
	 */
	private void scheduleUpload(final int id, final ReportedEntity task) {

		if (pendingRunnable != null) {
			mainHandler.removeCallbacks(pendingRunnable);
		}
		pendingRunnable = new Runnable() {
			@Override
			public void run() {
				startUpload(id, task);
			}
		};
		mainHandler.postDelayed(pendingRunnable, 500);

	}

	/**
	 * Sends task type "6" to URL_SUBMIT_TASK with tag 3, the same URL and tag as
	 * submitStandardTask, but with the description sent as title. There is no completeness check.
	 */
	private void submitDispatch(ReportedEntity task) {
		int id = dbTasks.indexOf(task);
		stateListener.onStateChanged(false);
		RequestParams params = HttpUtils.buildCommonParams(activity);
		params.put("userid",
				String.valueOf(userSession.getUserId()));
		if (!StringUtils.isBlank(task.getEid())) {
			params.put("eid", task.getEid());
		} else {
			params.put("eid",
					userSession.getEid());
		}

		params.put("file_type", task.getFileType());

		if (!StringUtils.isBlank(task.getUserType())) {
			params.put("usertype", task.getUserType());
		} else {
			params.put("usertype",
					userSession.getUserType());
		}
		params.put("requireupload", task.getRequireUpload());
		if (task.getEndTime() != null) {
			params.put("endtime", task.getEndTime());
		}
		if (task.getDescription() != null) {
			params.put("title", task.getDescription());
		}
		if (task.getDepartId() != null) {
			params.put("departid", task.getDepartId());
		}
		if (task.getReceiverId() != null) {
			params.put("receiverid", task.getReceiverId());
		}

		if (task.getStandardId() != null) {
			params.put("standard_id", task.getStandardId());
		}
		if (task.getRateNum() != null) {
			params.put("ratenum", task.getRateNum());
		}

		if (task.getTaskId() != null) {
			params.put("taskid", task.getTaskId());
		}
		if (!"3".equals(task.getFileType())) {
			attachFiles(id, params, task);
		}

		uploadDispatcher = new RequestController(activity, responseListener);
		Bundle param = new Bundle();
		param.putInt("position", id);
		ApiRequest request = new ApiRequest(ApiConstants.URL_SUBMIT_TASK,
				params, false);
		request.setExtras(param);
		request.setTag(3);
		uploadDispatcher.postWithTag(request, id);
	}
}
