/*
 * Shows cached task reports in a pull-to-refresh list and drives their upload through a
 * TaskUploadAdapter, which the fragment both feeds and listens to. Request callbacks come back
 * here: onProgress fills a position-keyed progress map shared with the adapter, and onSuccess
 * picks a result handler by request tag and the request's "position" extra, then drops that row
 * according to the server status. The title's right button switches between cancelAllUploads and
 * resumeUploads using the cancelling flag, which onStateChanged keeps in step with the adapter.
 * Tapping a row opens a detail screen chosen by task type, and onActivityResult applies the edited
 * or dropped task to the stored selectedItem.
 */
package com.dravivan.manage.app.main.fragment;

import app.util.JsonUtils;
import app.util.DebugLog;
import app.util.ToastUtils;
import app.util.NetworkUtils;
import app.network.ApiRequest;
import app.network.RequestCallback;
import app.adapter.grid.TaskUploadAdapter;
import com.dravivan.manage.db.entity.ReportedEntity;
import com.google.gson.reflect.TypeToken;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravivan.manage.R;
import com.dravivan.manage.app.entity.InfoResponseEntity;
import com.dravivan.manage.app.entity.InfoResponseEntityBase;
import com.dravivan.manage.app.my_publication.MyPublicationRectifyActivity;
import com.dravivan.manage.app.my_tasks.MyTaskDescriptionActivity;
import com.dravivan.manage.app.my_tasks.MyTaskRectifyDetailActivity;
import com.dravivan.manage.app.my_tasks.MyTaskReportedActivity;
import com.dravivan.manage.app.photograph.UpLoadingProblemActivity;
import com.dravivan.manage.app.photograph.entity.GetRecerverEntity;
import com.dravivan.manage.app.spcial_project_tasks.AbarbeitungDetailActivity;
import com.dravivan.manage.app.spcial_project_tasks.CompleteDetailActivity;
import com.dravivan.manage.app.spcial_project_tasks.SendReportActivity;
import com.dravivan.manage.app.work_order.await_allocation.WorkOrderAwaitAllocationDetailActivity;
import com.dravivan.manage.app.work_order.send_orders_centre.SendOrdersAwaitComleteDetailActivity;
import com.dravivan.manage.baselibs.bases.BaseFragment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as its own listener for requests, clicks, row taps, pull-to-refresh, broadcasts and
 * adapter state, so all these callbacks share the fields below.
 */
public class CacheCentreFragment extends BaseFragment implements RequestCallback.ProgressCallback,
        View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener,
        BaseFragment.ReceiverCallback, TaskUploadAdapter.StateListener {

    @Bind(R.id.pullToRefreshListView)
    PullToRefreshListView pullToRefreshListView;
    /**
     * Kept across onCreateView calls so the layout is inflated only the first time.
     */
    private View rootView;
    private ListView listView;
    private TaskUploadAdapter adapter;
    /**
     * Supplied only by the one-argument constructor; used to post the title-left message and the
     * delayed end of a pull-to-refresh.
     */
    private Handler handler;
    /**
     * Upload progress keyed by adapter row position; the same map instance is handed to the
     * adapter.
     */
    private Map<Integer, Float> progressMap = new HashMap<>();
    /**
     * Picks what the title-right button does next: false runs cancelAllUploads, true runs
     * resumeUploads. It is set together with the button text.
     */
    private boolean cancelling = false;
    /**
     * Row opened by onItemClick; onActivityResult later removes or replaces this exact entry, so a
     * row tap must come before the result.
     */
    private ReportedEntity selectedItem;

    /**
     * Leaves handler null, so a title-left click then sends no message.
     */
    public CacheCentreFragment() {
        super();
    }

    /**
     * Lint warns about fragments with non-default constructors because a fragment re-created by
     * the system goes through the empty constructor and would come back without this handler.
     */
    @SuppressLint("ValidFragment")
    public CacheCentreFragment(Handler handler) {

        this.handler = handler;
    }


    /**
     * Must run after ButterKnife.bind because it uses pullToRefreshListView, and before
     * initAdapter, which needs listView.
     */
    public void initView() {

        setTitle(rootView, R.string.cache_title);
        setupTitleLeft(rootView, this);
        setTitleRight(rootView, R.string.all_uploading, this);

        pullToRefreshListView.setOnRefreshListener(this);
        // The inner ListView gets the adapter and the item listener; pull-to-refresh adds a header
        // row, so item positions are one higher than adapter indexes.
        listView = pullToRefreshListView.getRefreshableView();


    }

    /**
     * Stores the latest progress for a row and passes the map to the adapter again so it can
     * redraw with it.
     */
    @Override
    public void onProgress(float progress, int position) {
        DebugLog.log("inProgressposition=" + position);
        DebugLog.log("inProgressprogress=" + progress);
        // A later value for the same position replaces the earlier one.
        progressMap.put(position, progress);

        adapter.setProgressMap(progressMap);
    }

    @Override
    public void onContentLength(long contentLength) {

    }

    @Override
    public void onStart(ApiRequest apiRequest) {

    }

    @Override
    public void onFailure(ApiRequest apiRequest, String failureMsg) {
        DebugLog.log("onRequestFailed" + failureMsg);

        // Tag 8 marks the sync request: whether it succeeds or fails, the single-operation and
        // batch flags are cleared, and a running batch also clears all adapter state.
        switch (apiRequest.getTag()) {
            case 8:
                adapter.operating = false;
                if (adapter.batchRunning) {
                    adapter.clearAll();
                }
                adapter.batchRunning = false;
                break;
            default:
                // During a single operation or a batch a failed request leaves its row in place;
                // otherwise the row named by the request's position is removed.
                if (!adapter.operating && !adapter.batchRunning) {
                    removeFailedItem(apiRequest);
                }
                break;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Only the connectivity action is handled, although initAdapter also registers two Wi-Fi
        // actions.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {


            NetworkInfo networkInfo = (NetworkInfo) intent
                    .getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);

            if (null != networkInfo) {

                NetworkInfo.State state = networkInfo.getState();

                if (NetworkInfo.State.CONNECTED == state && networkInfo.isAvailable()) {

                    // A connected, available network does nothing for any network type.
                    switch (networkInfo.getType()) {
                        case ConnectivityManager.TYPE_WIFI:

                            break;
                        case ConnectivityManager.TYPE_MOBILE:
                            break;
                        default:
                            break;
                    }

                }else{
                    // Reached when the reported network is not connected or not available; a
                    // broadcast without NetworkInfo skips both branches.
                    resumeUploads();
                }
            }
        }
    }

    @Override
    public void onDownloaded(File file) {
        resumeUploads();
    }

    @Override
    public void onStateChanged(boolean uploading) {
        if (uploading) {
            cancelling = false;
            setTitleRightText(R.string.all_uploading);
        } else {
            cancelling = true;
            setTitleRightText(R.string.all_cancel);
        }
    }


    /**
     * Called from every onCreateView, so a new adapter and a new broadcast registration are made
     * each time the view is created.
     */
    public void initAdapter() {
        adapter = new TaskUploadAdapter(activity, helper, this, this);
        // the adapter reads and clears this map for every row, also before any progress arrives
        adapter.setProgressMap(progressMap);
        listView.setAdapter(adapter);
        listView.setEmptyView(createEmptyView(R.string.no_cache_task));
        listView.setOnItemClickListener(this);
        // All three actions are delivered to onReceive through the ReceiverCallback interface.
        registerBroadcast(this, WifiManager.WIFI_STATE_CHANGED_ACTION, WifiManager.NETWORK_STATE_CHANGED_ACTION, ConnectivityManager.CONNECTIVITY_ACTION);
    }

    @Override
    public void onFinish(ApiRequest apiRequest) {

    }

    @Override
    public void onSuccess(ApiRequest apiRequest, String response) {

        DebugLog.log("onRequestSuceeess" + response);
        int tag = apiRequest.getTag();
        // -1 means the request names no row, and every handler then leaves the list untouched.
        int position = -1;
        if (apiRequest.getExtras() != null) {
            position = apiRequest.getExtras().getInt("position", -1);
        }
        switch (tag) {
            case 3:
                // Each handler sits in its own try so that a parse error or a missing field only
                // prints a stack trace; the row then stays as it was.
                try {
                    handleRemoveResult(position, response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                try {
                    handleUploadStopResult(position, response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 6:
                try {
                    handleReportCheckResult(position, response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 7:
                // Tag 7 shares the handler of tag 3.
                try {
                    handleRemoveResult(position, response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 8:
                try {
                    handleSyncResult(position, response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 17:
                try {
                    handleReceiverResult(position, response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 33:
                try {
                    handleUploadResult(position, response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 34:
                try {
                    handleReportResult(position, response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 35:
                try {
                    handleCancelResult(position, response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 103:
                try {
                    handleRecipientResult(position, response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 104:
                try {
                    handleRecipientsResult(position, response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        // Repeats the tag 8 flag reset here so it still happens when handleSyncResult throws
        // before it reaches its own reset; after a normal run batchRunning is already false, so
        // clearAll is not called twice.
        switch (tag) {
            case 8:
                adapter.operating = false;
                if (adapter.batchRunning) {
                    adapter.clearAll();
                }
                adapter.batchRunning = false;
                break;
        }
    }

    /**
     * Handles tag 17 with the generic GetRecerverEntity response type. Example: status 201 deletes
     * the row and shows the server message, status 500 removes the row and also shows the message,
     * status 200 deletes it silently.
     */
    private void handleReceiverResult(int position, String response) throws Exception {
        InfoResponseEntityBase result = (InfoResponseEntityBase) JsonUtils.fromJson(response, new TypeToken<InfoResponseEntityBase<GetRecerverEntity>>() {
        }.getType());
        if (result.getStatus() == 200 || result.getStatus() == 201) {
            if (position != -1) {
                adapter.deleteItem(position);
            }
            if (result.getStatus() == 201) {
                ToastUtils.showToast(activity, result.getMsg());
            }

        } else {
            if (position != -1) {
                adapter.removeItem(position);
            }
            ToastUtils.showToast(activity, result.getMsg());

        }

    }

    /**
     * Tag 104 handler; it follows the same status rules as handleReceiverResult.
     */
    private void handleRecipientsResult(int position, String response) throws Exception {
        InfoResponseEntityBase result = (InfoResponseEntityBase) JsonUtils.fromJson(response, new TypeToken<InfoResponseEntityBase<GetRecerverEntity>>() {
        }.getType());
        if (result.getStatus() == 200 || result.getStatus() == 201) {
            if (position != -1) {
                adapter.deleteItem(position);
            }
            if (result.getStatus() == 201) {
                ToastUtils.showToast(activity, result.getMsg());
            }

        } else {
            if (position != -1) {
                adapter.removeItem(position);
            }
            ToastUtils.showToast(activity, result.getMsg());

        }
    }


    @Override
    public void onComplete() {

    }

    /**
     * Matches on result code 77 and not on the request code; the detail screens return the task
     * under "reported".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 77 && data != null) {
            int position = data.getIntExtra("position", -1);
            ReportedEntity reported = (ReportedEntity) data.getSerializableExtra("reported");
            // A null task means the detail screen dropped it; it is removed only if a valid
            // position came back as well.
            if (reported == null) {
                if (position != -1) {
                    adapter.removeTask(selectedItem);
                }
            } else {
                adapter.replaceTask(selectedItem, reported);
            }
            // The adapter is notified after either change so the list redraws.
            notifyDataChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title_left:
                Message message = new Message();
                // Message code 2 is sent to the handler supplied by the host; nothing is sent when
                // handler is null.
                message.what = 2;
                if (handler != null) {
                    handler.sendMessage(message);
                }
                break;
            case R.id.textView_titleBarRight:
                // An empty pending list means no batch is really running, so a stale batchRunning
                // flag is cleared before the check below.
                if (adapter.pendingPositions.isEmpty()) {
                    adapter.batchRunning = false;
                }
                // The button is ignored while a batch runs or when the list has no rows.
                if (!adapter.batchRunning && !adapter.isEmpty()) {
                    if (!cancelling) {
                        cancelAllUploads();
                    } else {
                        resumeUploads();
                    }
                }
                break;
        }
    }

    /**
     * Binds the fields, sets up the title and list and builds the adapter again each time the view
     * is created, while reusing the inflated layout.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_cache_centre, container, false);
        }
        ButterKnife.bind(this, rootView);
        initView();
        initAdapter();
        return rootView;

    }

    /**
     * Showing the fragment again reloads the adapter and redraws the list. Hiding it, or showing
     * it before the adapter exists, sends the refresh broadcast instead.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden && adapter != null) {
            adapter.refresh();
            notifyDataChanged();
        } else {
            // The broadcast is dropped when the fragment is not attached to an activity.
            sendRefreshBroadcast();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Skip the pull-to-refresh header row
        position = position - 1;
        // A row that is currently selected for upload cannot be opened, so a toast is shown and
        // nothing else happens.
        if (adapter.isSelected(position)) {
            ToastUtils.showToast(activity, "正在上传，查看请取消上传！");
            return;
        }
        // Stored so that onActivityResult can find the same entry after the detail screen closes.
        selectedItem = (ReportedEntity) adapter.getItem(position);
        Intent intent = new Intent();

        // Each task type "0" to "9" opens its own detail screen with the task and its row
        // position, using request code 77. Any other type starts nothing, though selectedItem is
        // still updated.
        switch (selectedItem.getTaskType()) {
            case "0":
                intent.setClass(activity, UpLoadingProblemActivity.class);
                intent.putExtra("reported", selectedItem);
                intent.putExtra("position", position);
                startActivityForResult(intent, 77);
                break;

            case "1":
                intent.setClass(activity, CompleteDetailActivity.class);
                intent.putExtra("reported", selectedItem);
                intent.putExtra("position", position);
                startActivityForResult(intent, 77);
                break;

            case "2":
                intent.setClass(activity, SendReportActivity.class);
                intent.putExtra("reported", selectedItem);
                intent.putExtra("position", position);
                startActivityForResult(intent, 77);
                break;

            case "3":
                intent.setClass(activity, MyTaskDescriptionActivity.class);
                intent.putExtra("reported", selectedItem);
                intent.putExtra("position", position);
                startActivityForResult(intent, 77);
                break;

            case "4":
                intent.setClass(activity, AbarbeitungDetailActivity.class);
                intent.putExtra("reported", selectedItem);
                intent.putExtra("position", position);
                startActivityForResult(intent, 77);
                break;

            case "5":
                intent.setClass(activity, MyTaskReportedActivity.class);
                intent.putExtra("reported", selectedItem);
                intent.putExtra("position", position);
                startActivityForResult(intent, 77);
                break;

            case "6":
                intent.setClass(activity, MyTaskRectifyDetailActivity.class);
                intent.putExtra("reported", selectedItem);
                intent.putExtra("position", position);
                startActivityForResult(intent, 77);
                break;

            case "7":
                intent.setClass(activity, MyPublicationRectifyActivity.class);
                intent.putExtra("reported", selectedItem);
                intent.putExtra("position", position);
                // Only type "7" also passes the task title.
                intent.putExtra("title",selectedItem.getTitle());
                startActivityForResult(intent, 77);
                break;
            case "8":
                intent.setClass(activity, WorkOrderAwaitAllocationDetailActivity.class);
                intent.putExtra("reported", selectedItem);
                intent.putExtra("position", position);
                startActivityForResult(intent, 77);
                break;
            case "9":
                intent.setClass(activity, SendOrdersAwaitComleteDetailActivity.class);
                intent.putExtra("reported", selectedItem);
                intent.putExtra("position", position);
                startActivityForResult(intent, 77);
                break;
        }
    }

    /**
     * Tag 6 handler: statuses 200 and 201 delete the row, 201 also shows the message, and any
     * other status removes the row and shows the message.
     */
    private void handleReportCheckResult(int position, String response) throws Exception {

        InfoResponseEntity result = (InfoResponseEntity) JsonUtils.fromJson(response, InfoResponseEntity.class);
        if (result.getStatus() == 200 || result.getStatus() == 201) {
            if (position != -1) {
                adapter.deleteItem(position);
            }
            if (result.getStatus() == 201) {
                ToastUtils.showToast(activity, result.getMsg());
            }

        } else {
            if (position != -1) {
                adapter.removeItem(position);
            }
            ToastUtils.showToast(activity, result.getMsg());

        }

    }

    /**
     * Shared by tags 3 and 7, with the same status rules as the other handlers.
     */
    private void handleRemoveResult(int position, String response) throws Exception {
        InfoResponseEntity result = (InfoResponseEntity) JsonUtils.fromJson(response, InfoResponseEntity.class);
        if (result.getStatus() == 200 || result.getStatus() == 201) {
            if (position != -1) {
                adapter.deleteItem(position);
            }
            if (result.getStatus() == 201) {
                ToastUtils.showToast(activity, result.getMsg());
            }

        } else {
            if (position != -1) {
                adapter.removeItem(position);
            }
            ToastUtils.showToast(activity, result.getMsg());

        }

    }

    /**
     * Tag 8 handler. It clears the operating flag first, so the flag is cleared whichever status
     * comes back.
     */
    private void handleSyncResult(int position, String response) throws Exception {
        InfoResponseEntity result = (InfoResponseEntity) JsonUtils.fromJson(response, InfoResponseEntity.class);
        adapter.operating = false;

        // Outside a batch a 200 finishes the row's upload; inside a batch the rows are left to the
        // clearAll below.
        if (result.getStatus() == 200) {
            if (!adapter.batchRunning) {
                if (position != -1) {
                    adapter.onUploadFinished(position);
                }
            }
        } else if (result.getStatus() == 403) {
            if (position != -1) {
                adapter.deleteItem(position);
            }
            ToastUtils.showToast(activity, result.getMsg());
        } else {
            if (!adapter.batchRunning) {
                if (position != -1) {
                    adapter.onUploadFinished(position);
                }
            }
            ToastUtils.showToast(activity, result.getMsg());

        }
        // Any batch ends after a sync reply, whatever its status.
        if (adapter.batchRunning) {
            adapter.clearAll();
        }
        adapter.batchRunning = false;

    }

    /**
     * Tag 5 handler, with the same status rules as the other handlers.
     */
    private void handleUploadStopResult(int position, String response) throws Exception {
        InfoResponseEntity result = (InfoResponseEntity) JsonUtils.fromJson(response, InfoResponseEntity.class);
        if (result.getStatus() == 200 || result.getStatus() == 201) {
            if (position != -1) {
                adapter.deleteItem(position);
            }
            if (result.getStatus() == 201) {
                ToastUtils.showToast(activity, result.getMsg());
            }

        } else {
            if (position != -1) {
                adapter.removeItem(position);
            }
            ToastUtils.showToast(activity, result.getMsg());

        }

    }

    /**
     * Marks the button as no longer cancelling, sets its text and asks the adapter to start its
     * batch.
     */
    private void resumeUploads() {
        cancelling = false;
        try {
            setTitleRightText(R.string.all_uploading);
            adapter.startBatch();
        } catch (Exception e) {
            // If starting the batch throws, the batch flag is cleared so the title-right button
            // still responds.
            adapter.batchRunning = false;
            e.printStackTrace();
        }
    }

    /**
     * Tag 35 handler; it declares no exception, but a runtime error from parsing is still caught
     * in onSuccess.
     */
    private void handleCancelResult(int position, String response) {
        InfoResponseEntity result = (InfoResponseEntity) JsonUtils.fromJson(response, InfoResponseEntity.class);
        if (result.getStatus() == 200 || result.getStatus() == 201) {
            if (position != -1) {
                adapter.deleteItem(position);
            }
            if (result.getStatus() == 201) {
                ToastUtils.showToast(activity, result.getMsg());
            }

        } else {
            if (position != -1) {
                adapter.removeItem(position);
            }

            ToastUtils.showToast(activity, result.getMsg());

        }

    }

    /**
     * Does nothing but show a toast when no network is available; otherwise it flips the button
     * into cancelling mode before calling startAll.
     */
    private void cancelAllUploads() {

        if (NetworkUtils.isNetworkAvailable(activity)) {

            cancelling = true;
            try {
                setTitleRightText(R.string.all_cancel);
                adapter.startAll();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.showToast(activity, R.string.network_is_disabled);
        }
    }

    /**
     * Tag 34 handler, with the same status rules as the other handlers.
     */
    private void handleReportResult(int position, String response) {
        InfoResponseEntity result = (InfoResponseEntity) JsonUtils.fromJson(response, InfoResponseEntity.class);
        if (result.getStatus() == 200 || result.getStatus() == 201) {
            if (position != -1) {
                adapter.deleteItem(position);
            }
            if (result.getStatus() == 201) {
                ToastUtils.showToast(activity, result.getMsg());
            }

        } else {
            if (position != -1) {
                adapter.removeItem(position);
            }
            ToastUtils.showToast(activity, result.getMsg());

        }

    }

    private void notifyDataChanged() {

        adapter.notifyDataSetChanged();
    }

    /**
     * Used by onFailure; failure callbacks get no response body, so only the position extra
     * decides which row goes.
     */
    private void removeFailedItem(ApiRequest apiRequest) {
        int position = -1;
        if (apiRequest.getExtras() != null) {
            position = apiRequest.getExtras().getInt("position", -1);
        }
        if (position != -1) {
            adapter.removeItem(position);
        }
    }

    /**
     * Tag 33 handler, with the same status rules as the other handlers.
     */
    private void handleUploadResult(int position, String response) {
        InfoResponseEntity result = (InfoResponseEntity) JsonUtils.fromJson(response, InfoResponseEntity.class);
        if (result.getStatus() == 200 || result.getStatus() == 201) {
            if (position != -1) {
                adapter.deleteItem(position);
            }
            if (result.getStatus() == 201) {
                ToastUtils.showToast(activity, result.getMsg());
            }

        } else {
            if (position != -1) {
                adapter.removeItem(position);
            }
            ToastUtils.showToast(activity, result.getMsg());

        }

    }

    /**
     * Sends an app broadcast with isRefreshAll set to true when the fragment is hidden.
     */
    private void sendRefreshBroadcast() {
        Intent broadcast = new Intent("com.return.refresh");
        broadcast.putExtra("isRefreshAll", true);
        if (activity != null) {
            activity.sendBroadcast(broadcast);
        }

    }


    /**
     * Reloads no data: it only ends the refresh indicator one second after the pull, using the
     * handler from the one-argument constructor.
     */
    @Override
    public void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase refreshView) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The indicator may already have stopped by the time the delay runs, so it is
                // completed only if it is still refreshing.
                if (pullToRefreshListView.isRefreshing()) {
                    pullToRefreshListView.onRefreshComplete();
                }

            }
        }, 1000);
    }


    /**
     * Tag 103 handler, with the same generic response type and status rules as
     * handleReceiverResult.
     */
    private void handleRecipientResult(int position, String response) throws Exception {
        InfoResponseEntityBase result = (InfoResponseEntityBase) JsonUtils.fromJson(response, new TypeToken<InfoResponseEntityBase<GetRecerverEntity>>() {
        }.getType());
        if (result.getStatus() == 200 || result.getStatus() == 201) {
            if (position != -1) {
                adapter.deleteItem(position);
            }
            if (result.getStatus() == 201) {
                ToastUtils.showToast(activity, result.getMsg());
            }

        } else {
            if (position != -1) {
                adapter.removeItem(position);
            }
            ToastUtils.showToast(activity, result.getMsg());

        }

    }
}
