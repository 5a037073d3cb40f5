package com.dravivan.manage.app.main;

import static com.dravivan.manage.app.main.HomeTest.openHome;
import static com.dravivan.manage.app.main.HomeTest.row;
import static com.dravivan.manage.app.main.HomeTest.started;
import static com.dravivan.manage.app.my_publication.PublishTest.clickInDialog;
import static com.dravivan.manage.app.my_publication.PublishTest.fillSelfRepair;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dravivan.manage.AppTest;
import com.dravivan.manage.R;
import com.dravivan.manage.app.main.fragment.CacheCentreFragment;
import com.dravivan.manage.app.my_tasks.MyTasksTest;
import com.dravivan.manage.app.my_tasks.cache.MyTaskCacheActivity;
import com.dravivan.manage.app.photograph.UpLoadingProblemActivity;
import com.dravivan.manage.app.spcial_project_tasks.cache.SpicialProjectCacheActivity;
import com.dravivan.manage.app.work_order.WorkOrderTest;
import com.dravivan.manage.app.work_order.await_allocation.BacklogActivity;
import com.dravivan.manage.app.work_order.await_allocation.fragments.WorkOrderAwaitAllocationFragment;
import com.dravivan.manage.app.work_order.cache.WorkOrderCacheActivity;
import com.dravivan.manage.db.DbHelper;
import com.dravivan.manage.db.entity.CacheEntity;
import com.dravivan.manage.download_file.DownloadTask;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import app.adapter.grid.TaskUploadAdapter;
import stub.StubServer;

import app.config.ApiConstants;

/** Issue 7: the offline cache — drafts in the cache centre, and downloads for offline work. */
public class CacheTest extends AppTest {

    static ListView cacheList(MainActivity main) {
        CacheCentreFragment f = (CacheCentreFragment) main.getSupportFragmentManager().findFragmentByTag("2");
        return ((PullToRefreshListView) f.getView().findViewById(R.id.pullToRefreshListView)).getRefreshableView();
    }

    static int rows(MainActivity main) {
        android.widget.ListAdapter adapter = cacheList(main).getAdapter();
        if (adapter instanceof android.widget.HeaderViewListAdapter) {
            adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter == null ? 0 : adapter.getCount();
    }

    /** Saves a self-repair problem report as a draft, then opens the cache centre ("Raftbox") showing it. */
    static MainActivity draftInCacheCentre(String des) throws Exception {
        final MainActivity main = openHome("wangjianguo", "abc123");
        main.findViewById(R.id.relativeLayout_photo).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        UpLoadingProblemActivity report = Robolectric.buildActivity(UpLoadingProblemActivity.class,
                started(UpLoadingProblemActivity.class)).setup().get();
        fillSelfRepair(report, des);
        report.findViewById(R.id.btn_save).performClick();
        clickInDialog(report.getString(R.string.sure));
        waitFor(report::isFinishing);
        assertEquals(1, DbHelper.getInstance(report).getTasks().size());

        ((GridView) main.findViewById(R.id.myGridView_main)).performItemClick(null, 4, 4);
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("2") != null && rows(main) == 1);
        return main;
    }

    @Test
    public void savesADraftOpensItAgainAndUploadsIt() throws Exception {
        final MainActivity main = draftInCacheCentre("消防栓箱门损坏");

        // opened again in its editing screen
        cacheList(main).performItemClick(null, 1, 1);
        Intent edit = started(UpLoadingProblemActivity.class);
        UpLoadingProblemActivity again = Robolectric.buildActivity(UpLoadingProblemActivity.class, edit).setup().get();
        assertEquals("消防栓箱门损坏", ((EditText) again.findViewById(R.id.itw_describle)
                .findViewById(R.id.editeText_content)).getText().toString());
        again.finish();

        // "全部上传": the server gets it and the draft leaves the cache
        TextView uploadAll = (TextView) main.getSupportFragmentManager().findFragmentByTag("2").getView()
                .findViewById(R.id.textView_titleBarRight);
        assertEquals(main.getString(R.string.all_uploading), uploadAll.getText().toString());
        uploadAll.performClick();
        waitFor(() -> DbHelper.getInstance(main).getTasks().isEmpty());
        assertNotNull(row("special_tasks", "des", "消防栓箱门损坏"));
        assertEquals("1002", row("special_tasks", "des", "消防栓箱门损坏").get("holderid").getAsString());
    }

    @Test
    public void cancellingAnUploadKeepsTheDraftAndLeavesNothingOnTheServer() throws Exception {
        final MainActivity main = draftInCacheCentre("楼道灯不亮");
        ListView list = cacheList(main);
        final TaskUploadAdapter adapter = (TaskUploadAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        synchronized (StubServer.start()) { // the server holds the upload until it is cancelled
            adapter.getView(0, null, list).findViewById(R.id.button_uploading).performClick();
            // the row now offers "取消上传"; the cancel goes to the server half a second later
            Button cancel = (Button) adapter.getView(0, null, list).findViewById(R.id.button_cancel_uploading);
            assertEquals(android.view.View.VISIBLE, cancel.getVisibility());
            cancel.performClick();
        }
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> !adapter.operating);
        assertEquals(1, DbHelper.getInstance(main).getTasks().size());
        assertNull(row("special_tasks", "des", "楼道灯不亮"));
    }

    @Test
    public void downloadsACachedSpecialTaskForOfflineWork() throws Exception {
        logIn("wangjianguo", "abc123");
        // a row as the special-task list writes it when the task is chosen for caching
        DbHelper.getInstance(RuntimeEnvironment.getApplication());
        CacheEntity row = new CacheEntity();
        row.setUserId(1001L);
        row.setTaskId("6001");
        row.setCacheType("2");
        row.setCacheStatus(DownloadTask.STATUS_WAITING);
        row.setApiUrl(ApiConstants.CACHE_DETAIL_URL);
        row.setParams("id=6001&taskid=6001&userid=1001");
        row.setDes("3号楼消防通道堆放杂物");
        row.setSender("陈静");
        row.setSendTime("1733900000");
        row.setTaskFrom("2");
        DbHelper.getCacheDao().insert(row);

        final SpicialProjectCacheActivity cache = Robolectric.buildActivity(SpicialProjectCacheActivity.class).setup().get();
        // the waiting row is downloaded, then listed as cached
        waitFor(() -> cache.downloadTask.getCompletedList().size() == 1);
        CacheEntity done = cache.downloadTask.getCompletedList().get(0);
        assertTrue(done.getDetailJson().contains("3号楼消防通道堆放杂物"));
        assertTrue(new File(done.getLocalPath()).isDirectory());
        assertTrue(cache.downloadTask.getWaitingList().isEmpty());
    }

    @Test
    public void downloadsATaskChosenInMyTasksForOfflineWork() throws Exception {
        com.dravivan.manage.app.my_tasks.MyTasksActivity tasks = MyTasksTest.openMyTasks("wangjianguo");
        String id = MyTasksTest.task(MyTasksTest.list(tasks, 0), 0).getId();
        // the cache tool of the top bar, then "download mode"; pick the first task and download it
        tasks.findViewById(R.id.imageView_cache_download).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView list = MyTasksTest.list(tasks, 0);
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        tasks.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.btn_check_cache).performClick();

        final MyTaskCacheActivity cache = Robolectric.buildActivity(MyTaskCacheActivity.class,
                started(MyTaskCacheActivity.class)).setup().get();
        waitFor(() -> cache.downloader.getCompletedList().size() == 1);
        CacheEntity done = cache.downloader.getCompletedList().get(0);
        assertEquals(id, done.getTaskId());
        assertTrue(done.getDetailJson().contains(id));
    }

    @Test
    public void downloadsAWorkOrderChosenInTheBacklogForOfflineWork() throws Exception {
        BacklogActivity backlog = (BacklogActivity) WorkOrderTest.openModule("wangjianguo", "DispatchunfinishTask");
        ListView list = WorkOrderTest.listOf(backlog, WorkOrderAwaitAllocationFragment.class);
        // the cache tool of the top bar, then "download mode"; pick the newest order (9002) and download it
        backlog.findViewById(R.id.imageView_cache_download).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        WorkOrderTest.fragment(backlog, WorkOrderAwaitAllocationFragment.class).getView()
                .findViewById(R.id.btn_check_cache).performClick();

        final WorkOrderCacheActivity cache = Robolectric.buildActivity(WorkOrderCacheActivity.class,
                started(WorkOrderCacheActivity.class)).setup().get();
        waitFor(() -> cache.downloadController.getCompletedList().size() == 1);
        CacheEntity done = cache.downloadController.getCompletedList().get(0);
        assertEquals("9002", done.getTaskId());
        assertTrue(done.getDetailJson().contains("单元门禁损坏"));
    }
}
