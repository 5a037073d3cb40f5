/*
 * Exercises the offline cache through the UI against the stub server. Problem reports and
 * work-order handlings are saved as local drafts and listed by the cache-centre fragment tagged
 * "2"; from there they are reopened in their editing screens, uploaded, or cancelled mid-upload.
 * The helpers chain: draftInCacheCentre logs in, saves drafts and calls openCacheCentre, after
 * which uploadAll or cancelOnceUploaded act on that fragment's list. Tasks, orders and check items
 * are also downloaded through each list's cache tool and read back from the downloader's completed
 * list and the cached tab. Results are checked on both sides: DbHelper's local task table and rows
 * read back from the server store.
 */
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
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dravivan.manage.AppTest;
import com.dravivan.manage.R;
import com.dravivan.manage.app.main.entity.ModuleEntity;
import com.dravivan.manage.app.main.fragment.CacheCentreFragment;
import com.dravivan.manage.app.my_publication.PublishTest;
import com.dravivan.manage.app.my_tasks.MyTaskDescriptionActivity;
import com.dravivan.manage.app.my_tasks.MyTasksTest;
import com.dravivan.manage.app.my_verification.MyVerificationAcitity;
import com.dravivan.manage.app.my_verification.QualityCheckTest;
import com.dravivan.manage.app.my_verification.cache.MyVerificationCacheActivity;
import com.dravivan.manage.app.my_verification.cache.MyVerificationCacheListActivity;
import com.dravivan.manage.app.my_verification.fragment.TodoCheckFragment;
import com.dravivan.manage.app.my_tasks.cache.MyTaskCacheActivity;
import com.dravivan.manage.app.photograph.UpLoadingProblemActivity;
import com.dravivan.manage.app.work_order.WorkOrderTest;
import com.dravivan.manage.app.work_order.await_allocation.BacklogActivity;
import com.dravivan.manage.app.work_order.await_allocation.WorkOrderAwaitAllocationDetailActivity;
import com.dravivan.manage.app.work_order.send_orders_centre.SendOrdersAwaitComleteDetailActivity;
import com.dravivan.manage.app.work_order.send_orders_centre.SendOrdersCentreActivity;
import com.dravivan.manage.app.work_order.send_orders_centre.fragments.SendOrdersAwaitAllocationFragment;
import com.dravivan.manage.app.work_order.await_allocation.fragments.WorkOrderAwaitAllocationFragment;
import com.dravivan.manage.app.work_order.cache.WorkOrderCacheActivity;
import com.dravivan.manage.app.spcial_project_tasks.SpecialTaskTest;
import com.dravivan.manage.app.spcial_project_tasks.cache.SpicialProjectCacheActivity;
import com.dravivan.manage.app.spcial_project_tasks.fragments.AwaitAllocationFragment;
import com.dravivan.manage.db.DbHelper;
import com.dravivan.manage.db.entity.CacheEntity;
import com.dravivan.manage.db.entity.ReportedEntity;
import com.dravivan.manage.widget.base.ItemAllTextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import app.adapter.grid.TaskUploadAdapter;
import stub.StubServer;


/** The offline cache — drafts in the cache centre, and downloads for offline work. */
public class CacheTest extends AppTest {

    static ListView cacheList(MainActivity main) {
        // Tag "2" is the cache centre. Its getView is null until the fragment is shown, so this is
        // called only after openCacheCentre.
        CacheCentreFragment f = (CacheCentreFragment) main.getSupportFragmentManager().findFragmentByTag("2");
        return ((PullToRefreshListView) f.getView().findViewById(R.id.pullToRefreshListView)).getRefreshableView();
    }

    static int rows(MainActivity main) {
        android.widget.ListAdapter adapter = cacheList(main).getAdapter();
        // Unwraps the adapter so that the pull-to-refresh header is not counted as a draft.
        if (adapter instanceof android.widget.HeaderViewListAdapter) {
            adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        // 0 when no adapter has been set yet.
        return adapter == null ? 0 : adapter.getCount();
    }

    /** Opens the cache centre ("Raftbox") of the home grid once it lists the drafts saved so far. */
    public static void openCacheCentre(final MainActivity main, final int drafts) throws Exception {
        GridView grid = (GridView) main.findViewById(R.id.myGridView_main);
        // The loop does not stop at the first match; it taps each module named "Raftbox". If none
        // exists, nothing is tapped and the wait below times out.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if ("Raftbox".equals(((ModuleEntity) grid.getAdapter().getItem(i)).getName())) {
                grid.performItemClick(null, i, i);
            }
        }
        // The && order matters: rows dereferences the fragment's view, so the fragment must exist
        // before it runs.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("2") != null && rows(main) == drafts);
    }

    /** "全部上传" in the cache centre; returns once every draft has gone up and left the cache. */
    public static void uploadAll(final MainActivity main) throws Exception {
        // The title bar's right text is the "全部上传" action, as asserted in the first upload test.
        main.getSupportFragmentManager().findFragmentByTag("2").getView().findViewById(R.id.textView_titleBarRight).performClick();
        // An empty local task table means every draft was uploaded and removed; a draft whose
        // upload fails stays behind and the wait times out.
        waitFor(() -> DbHelper.getInstance(main).getTasks().isEmpty());
    }

    /** Saves self-repair problem reports of these descriptions as drafts, then opens the cache centre ("Raftbox") showing them. */
    static MainActivity draftInCacheCentre(String... descriptions) throws Exception {
        final MainActivity main = openHome("wangjianguo", "abc123");
        for (String des : descriptions) {
            // The photo button opens a choice dialog, and item 1 starts the
            // UpLoadingProblemActivity form used for these drafts.
            main.findViewById(R.id.relativeLayout_photo).performClick();
            shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
            UpLoadingProblemActivity report = Robolectric.buildActivity(UpLoadingProblemActivity.class,
                    started(UpLoadingProblemActivity.class)).setup().get();
            fillSelfRepair(report, des);
            // Save, then confirm in the dialog, then wait for the form to finish, so the next
            // description starts on a fresh form.
            report.findViewById(R.id.btn_save).performClick();
            clickInDialog(report.getString(R.string.sure));
            waitFor(report::isFinishing);
        }
        // One local row per description, so duplicate descriptions count separately.
        assertEquals(descriptions.length, DbHelper.getInstance(main).getTasks().size());

        // Waits until the list shows exactly as many rows as drafts were saved.
        openCacheCentre(main, descriptions.length);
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
        // The editing screen is closed before the upload so that it does not hold the draft.
        again.finish();

        // "全部上传": the server gets it and the draft leaves the cache
        TextView uploadAll = (TextView) main.getSupportFragmentManager().findFragmentByTag("2").getView()
                .findViewById(R.id.textView_titleBarRight);
        // Checking the title confirms that the right-hand button is the upload-all action before
        // it is clicked.
        assertEquals(main.getString(R.string.all_uploading), uploadAll.getText().toString());
        uploadAll.performClick();
        waitFor(() -> DbHelper.getInstance(main).getTasks().isEmpty());
        // row returns null when nothing matches, so this assertion gives a clear failure before
        // the get below would throw.
        assertNotNull(row("special_tasks", "des", "消防栓箱门损坏"));
        assertEquals("1002", row("special_tasks", "des", "消防栓箱门损坏").get("holderid").getAsString());
    }

    @Test
    public void uploadingAllShowsTheDraftsStillToGoAsQueued() throws Exception {
        final MainActivity main = draftInCacheCentre("消防栓箱门损坏", "楼道灯不亮", "电梯按钮失灵");
        ListView list = cacheList(main);
        TaskUploadAdapter adapter = (TaskUploadAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Starts uploading all three drafts.
        main.getSupportFragmentManager().findFragmentByTag("2").getView().findViewById(R.id.textView_titleBarRight).performClick();
        // the first is answered and leaves the list; the screen has seen nothing of the second's upload yet
        while (OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0) {
            Thread.sleep(20);
        }
        // Runs main-looper tasks one at a time and stops as soon as the first draft leaves the
        // adapter. Later callbacks stay queued, so the remaining rows still show their waiting
        // state.
        while (adapter.getCount() == 3) {
            shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        }
        for (int row = 0; row < 2; row++) {
            // A fresh view is made for each remaining row, and both must show the cancel button,
            // which marks them as queued.
            assertEquals(View.VISIBLE, adapter.getView(row, null, list).findViewById(R.id.button_cancel_uploading).getVisibility());
        }
        // Lets the rest finish so the test leaves no upload running.
        waitFor(() -> DbHelper.getInstance(main).getTasks().isEmpty());
    }

    /**
     * Uploads the draft of this description from the cache centre and cancels it while the server
     * holds it; the server then takes the upload (uploaded, asked over HTTP, says when it has) and
     * the cancel after it. Returns once the cancel is answered.
     */
    public static void cancelOnceUploaded(MainActivity main, String description, Callable<Boolean> uploaded) throws Exception {
        ListView list = cacheList(main);
        final TaskUploadAdapter adapter = (TaskUploadAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        int row = 0;
        while (!description.equals(((ReportedEntity) adapter.getItem(row)).getDescription())) row++;
        // While this block holds the server object's monitor, a handler thread entering
        // StubServer.handlerFor shows as BLOCKED. The wait below uses exactly that stack frame to
        // know that the upload has reached the server.
        synchronized (StubServer.start()) { // the server holds the upload until it is cancelled
            adapter.getView(row, null, list).findViewById(R.id.button_uploading).performClick();
            waitFor(() -> Thread.getAllStackTraces().entrySet().stream().anyMatch(t -> t.getKey().getState() == Thread.State.BLOCKED
                    && java.util.Arrays.toString(t.getValue()).contains("StubServer.handlerFor")));
            // the row now offers "取消上传"; the cancel goes to the server half a second later
            Button cancel = (Button) adapter.getView(row, null, list).findViewById(R.id.button_cancel_uploading);
            assertEquals(android.view.View.VISIBLE, cancel.getVisibility());
            // Clicked while the lock is still held, so the upload cannot be answered before the
            // cancel is issued.
            cancel.performClick();
        }
        // Once the block exits, the server handles the upload; the callable polls the server until
        // that upload is visible.
        waitFor(uploaded);
        // Advances the main looper 500 ms so that the delayed cancel request is sent.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // operating turns false once the cancel has been answered.
        waitFor(() -> !adapter.operating);
    }

    @Test
    public void cancellingAnUploadKeepsTheDraftAndLeavesNothingOnTheServer() throws Exception {
        final MainActivity main = draftInCacheCentre("楼道灯不亮");
        // The upload becomes visible through user 1002's allocation list on the server.
        cancelOnceUploaded(main, "楼道灯不亮", () -> PublishTest.get("allocation_list?userid=1002").toString().contains("楼道灯不亮"));
        // The cancel removes the uploaded problem from the server but keeps the local draft.
        assertEquals(1, DbHelper.getInstance(main).getTasks().size());
        assertNull(row("special_tasks", "des", "楼道灯不亮"));
    }

    @Test
    public void downloadsATaskChosenInMyTasksForOfflineWork() throws Exception {
        com.dravivan.manage.app.my_tasks.MyTasksActivity tasks = MyTasksTest.openMyTasks("wangjianguo");
        // The first task's id and description are read before switching to download mode, which
        // changes the list.
        String id = MyTasksTest.task(MyTasksTest.list(tasks, 0), 0).getId();
        final String des = MyTasksTest.task(MyTasksTest.list(tasks, 0), 0).getDes();
        // the cache tool of the top bar, then "download mode"; pick the first task and download it
        tasks.findViewById(R.id.imageView_cache_download).performClick();
        // Item 1 of the cache tool's dialog is download mode; idling lets the list switch over
        // before a row is picked.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView list = MyTasksTest.list(tasks, 0);
        // The first data row sits right after the headers; the id argument is not used for the
        // lookup.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        tasks.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.btn_check_cache).performClick();

        final MyTaskCacheActivity cache = Robolectric.buildActivity(MyTaskCacheActivity.class,
                started(MyTaskCacheActivity.class)).setup().get();
        // Waits until the downloader reports exactly one completed entry.
        waitFor(() -> cache.downloader.getCompletedList().size() == 1);
        CacheEntity done = cache.downloader.getCompletedList().get(0);
        assertEquals(id, done.getTaskId());
        // The stored detail JSON must mention the task's own id.
        assertTrue(done.getDetailJson().contains(id));

        // the cached tab opens it from the downloaded detail
        cachedRow(cache, R.id.ll_todotask).performClick();
        final MyTaskDescriptionActivity detail = Robolectric.buildActivity(MyTaskDescriptionActivity.class,
                started(MyTaskDescriptionActivity.class)).setup().get();
        waitFor(() -> des.equals(((ItemAllTextView) detail.findViewById(R.id.itv_02)).getContent()));
    }

    /** The first row of a cache screen's second tab (已缓存), bound, and its view of that id. */
    static View cachedRow(android.support.v4.app.FragmentActivity cache, int id) throws Exception {
        // Fragment 1 is the second tab, whose swipe_target is the RecyclerView of cached entries.
        final RecyclerView cached = cache.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.swipe_target);
        waitFor(() -> cached.getAdapter().getItemCount() == 1);
        // A holder is created and bound straight through the adapter, so the returned view, with
        // its listeners, does not depend on the RecyclerView laying out children.
        RecyclerView.ViewHolder holder = cached.getAdapter().createViewHolder(cached, cached.getAdapter().getItemViewType(0));
        cached.getAdapter().bindViewHolder(holder, 0);
        // Returns null if the bound row has no view with this id.
        return holder.itemView.findViewById(id);
    }

    @Test
    public void downloadsAWorkOrderChosenInTheBacklogForOfflineWork() throws Exception {
        BacklogActivity backlog = (BacklogActivity) WorkOrderTest.openModule("wangjianguo", "DispatchunfinishTask");
        // the cache tool of the top bar, then "download mode"; pick the newest order (9002) and download it
        downloadFirstRow(backlog, WorkOrderAwaitAllocationFragment.class);

        final WorkOrderCacheActivity cache = Robolectric.buildActivity(WorkOrderCacheActivity.class,
                started(WorkOrderCacheActivity.class)).setup().get();
        waitFor(() -> cache.downloadController.getCompletedList().size() == 1);
        CacheEntity done = cache.downloadController.getCompletedList().get(0);
        // The downloaded entry's task id and detail JSON identify the chosen order.
        assertEquals("9002", done.getTaskId());
        assertTrue(done.getDetailJson().contains("单元门禁损坏"));

        // the cached tab opens it from the downloaded detail
        cachedRow(cache, R.id.rl_all_view).performClick();
        WorkOrderAwaitAllocationDetailActivity detail = Robolectric.buildActivity(WorkOrderAwaitAllocationDetailActivity.class,
                started(WorkOrderAwaitAllocationDetailActivity.class)).setup().get();
        // Waits until the detail screen, opened from the cached row, shows the order's
        // description.
        WorkOrderTest.waitForText(detail, R.id.ipa_address_photo, "单元门禁损坏");
    }

    @Test
    public void theCacheScreensStillShowTheirCachedTabWhenTurned() throws Exception {
        // a backlog order, a special task and a check item, each downloaded from its list; its cache screen is then turned
        downloadFirstRow((BacklogActivity) WorkOrderTest.openModule("wangjianguo", "DispatchunfinishTask"), WorkOrderAwaitAllocationFragment.class);
        // Each cache screen is reopened from the intent that its list screen started.
        assertNotNull(cachedRowOnceTurned(started(WorkOrderCacheActivity.class), R.id.rl_all_view));
        downloadFirstRow(SpecialTaskTest.openSpecialTasks(), AwaitAllocationFragment.class);
        assertNotNull(cachedRowOnceTurned(started(SpicialProjectCacheActivity.class), R.id.button_complete));
        MyVerificationCacheActivity check = cacheFirstCheckItem();
        // The check's cache screen was built directly, so its intent is made here from the
        // returned activity.
        assertNotNull(cachedRowOnceTurned(new Intent(check, MyVerificationCacheActivity.class), R.id.ll_bg));
    }

    /**
     * Opens this cache screen once its 已缓存 tab shows the download, turns the phone, and returns
     * the row's view of that id; the screen is then left.
     */
    static View cachedRowOnceTurned(Intent screen, int id) throws Exception {
        // The activity class comes from the intent's component. asSubclass throws if that class is
        // not a FragmentActivity.
        ActivityController<? extends FragmentActivity> cache = Robolectric.buildActivity(
                Class.forName(screen.getComponent().getClassName()).asSubclass(FragmentActivity.class), screen).setup();
        // The first lookup waits for the download to appear, so the screen is turned only once the
        // tab is populated.
        cachedRow(cache.get(), id);
        cache.recreate();
        // get returns the rebuilt activity, whose restored second tab must again bind the row.
        View row = cachedRow(cache.get(), id);
        // The screen is torn down so that cache screens opened later in the same test do not
        // overlap.
        cache.pause().stop().destroy();
        return row;
    }

    /** In the download mode of the list screen's cache tool, picks the first row of that list and downloads it. */
    static void downloadFirstRow(FragmentActivity tasks, Class<? extends android.support.v4.app.Fragment> type) throws Exception {
        // The list is fetched before the mode switch; the header-count position below picks its
        // first data row.
        ListView list = WorkOrderTest.listOf(tasks, type);
        tasks.findViewById(R.id.imageView_cache_download).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        // Idling applies download mode before a row is tapped.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        // The cache button lives in the fragment of the given type, which starts the matching
        // cache screen.
        WorkOrderTest.fragment(tasks, type).getView().findViewById(R.id.btn_check_cache).performClick();
    }

    @Test
    public void workOrderDraftsKeepTheirKindAndGoUpWithTheirTextsAndPhoto() throws Exception {
        final MainActivity main = openHome("wangjianguo", "abc123");
        // a handling of order 9002 from the backlog, with a photo
        BacklogActivity backlog = (BacklogActivity) WorkOrderTest.openModule(main, "DispatchunfinishTask");
        ListView orders = WorkOrderTest.listOf(backlog, WorkOrderAwaitAllocationFragment.class);
        WorkOrderAwaitAllocationDetailActivity detail = (WorkOrderAwaitAllocationDetailActivity) WorkOrderTest.openRow(backlog, orders, 0);
        WorkOrderTest.waitForText(detail, R.id.ipa_address_photo, "单元门禁损坏");
        // The task type is read before editing so the reopened draft can be compared with it.
        String taskType = ((ItemAllTextView) detail.findViewById(R.id.iTextView_task_type)).getContent();
        PublishTest.type(detail, R.id.itwd_complete_describe, "已更换门禁模块");
        // Attaches one photo, which reaches the server as the single src entry.
        QualityCheckTest.takePhoto(detail, detail.findViewById(R.id.itwd_complete_describe));
        detail.findViewById(R.id.btn_save).performClick();
        clickInDialog(detail.getString(R.string.sure));
        waitFor(detail::isFinishing);

        // order 9006 of the dispatch centre, which the dispatcher handles himself
        Thread.sleep(1000); // the home grid takes one tap a second
        SendOrdersCentreActivity centre = (SendOrdersCentreActivity) WorkOrderTest.openModule(main, "DispatchAssignCenter");
        ListView toSend = WorkOrderTest.listOf(centre, SendOrdersAwaitAllocationFragment.class);
        // Saving the dispatch-centre order starts the screen in which the dispatcher handles the
        // order himself.
        WorkOrderTest.openRow(centre, toSend, 0).findViewById(R.id.btn_save).performClick();
        SendOrdersAwaitComleteDetailActivity own = Robolectric.buildActivity(SendOrdersAwaitComleteDetailActivity.class,
                started(SendOrdersAwaitComleteDetailActivity.class)).setup().get();
        WorkOrderTest.waitForText(own, R.id.ipa_address_photo, "车库栏杆抬不起");
        PublishTest.type(own, R.id.itwd_complete_describe, "栏杆已调好");
        own.findViewById(R.id.btn_save).performClick();
        clickInDialog(own.getString(R.string.sure));
        waitFor(own::isFinishing);

        // the cache centre opens each again in its own screen, the backlog's with the order's task type
        Thread.sleep(1000);
        openCacheCentre(main, 2);
        // Rows 1 and 2 are the data rows after the header. Their order is not fixed, so each is
        // identified by the class of the screen it opens.
        for (int row = 1; row <= 2; row++) {
            cacheList(main).performItemClick(null, row, row);
            // The edit intent is picked as the started intent that carries the "reported" draft
            // extra.
            Intent edit = started(i -> i.hasExtra("reported"));
            if (edit.getComponent().getClassName().equals(SendOrdersAwaitComleteDetailActivity.class.getName())) {
                SendOrdersAwaitComleteDetailActivity again = Robolectric.buildActivity(SendOrdersAwaitComleteDetailActivity.class, edit).setup().get();
                assertEquals("栏杆已调好", ((EditText) again.findViewById(R.id.itwd_complete_describe)
                        .findViewById(R.id.editeText_content)).getText().toString());
                again.finish();
            } else {
                WorkOrderAwaitAllocationDetailActivity again = Robolectric.buildActivity(WorkOrderAwaitAllocationDetailActivity.class, edit).setup().get();
                assertEquals(taskType, ((ItemAllTextView) again.findViewById(R.id.iTextView_task_type)).getContent());
                again.finish();
            }
        }

        // both uploaded as handling records of their orders, the first with its photo
        uploadAll(main);
        JsonObject record = lastRecord("9002");
        assertEquals("已更换门禁模块", record.get("des").getAsString());
        // One photo was attached, so src holds exactly one entry.
        assertEquals(1, record.getAsJsonArray("src").size());
        assertEquals("栏杆已调好", lastRecord("9006").get("des").getAsString());
    }

    static JsonObject lastRecord(String order) {
        // Handling records are appended, so the last entry is the newest; an order with no records
        // throws here.
        JsonArray records = row("work_orders", "id", order).getAsJsonArray("records");
        return records.get(records.size() - 1).getAsJsonObject();
    }

    /** Caches the first item (90011) of the first check through the cache tool of its top bar. */
    static MyVerificationCacheActivity cacheFirstCheckItem() throws Exception {
        MyVerificationAcitity check = QualityCheckTest.openFirstCheck();
        final View todo = QualityCheckTest.page(check, TodoCheckFragment.class).getView();
        // Waits for the three to-do items of the first check.
        waitFor(() -> QualityCheckTest.rows(todo).getCount() == 3);
        // the cache tool of the top bar, then pick the first item (90011) and cache it
        check.findViewById(R.id.relativeLayout_right).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A fresh view of row 0 is built without a parent; tapping its container selects the item.
        QualityCheckTest.rows(todo).getView(0, null, null).findViewById(R.id.ll_container).performClick();
        todo.findViewById(R.id.btn_check_cache).performClick();
        final MyVerificationCacheActivity cache = Robolectric.buildActivity(MyVerificationCacheActivity.class,
                started(MyVerificationCacheActivity.class)).setup().get();
        // An empty waiting list means the download has finished.
        waitFor(() -> cache.downloadTask.getWaitingList().isEmpty());
        assertEquals("翠湖花园季度品质核查", cache.downloadTask.getCompletedList().get(0).getTitle());
        // Cache entries are looked up by the check id 9001, not by the item id 90011.
        assertTrue(cache.downloadTask.queryEntities("9001").get(0).getDetailJson().contains("消防通道畅通标准"));
        return cache;
    }

    @Test
    public void downloadsACheckItemAndConfirmsItOffline() throws Exception {
        final MyVerificationCacheActivity cache = cacheFirstCheckItem();

        // the cached check lists the item offline; it is confirmed normal there and leaves the cache
        MyVerificationCacheListActivity items = Robolectric.buildActivity(MyVerificationCacheListActivity.class,
                new Intent(cache, MyVerificationCacheListActivity.class).putExtra("id", "9001")).setup().get();
        RecyclerView.Adapter adapter = ((RecyclerView) items.findViewById(R.id.swipe_target)).getAdapter();
        assertEquals(1, adapter.getItemCount());
        // View type 0 is the only type needed for the single cached item.
        RecyclerView.ViewHolder holder = adapter.createViewHolder((RecyclerView) items.findViewById(R.id.swipe_target), 0);
        adapter.bindViewHolder(holder, 0);
        holder.itemView.findViewById(R.id.btn_checkok).performClick();
        // Confirms the item as normal through the "验证正常" dialog choice.
        clickInDialog("验证正常");
        waitFor(() -> adapter.getItemCount() == 0);
        // The server marks the item's state "1" and the local cache entry for the check is
        // removed.
        assertEquals("1", row("check_items", "id", "90011").get("state").getAsString());
        assertTrue(cache.downloadTask.queryEntities("9001").isEmpty());
    }

    @Test
    public void aProblemReportedOnACachedCheckItemIsCachedAgainFromTheServer() throws Exception {
        final MyVerificationCacheActivity cache = cacheFirstCheckItem();
        MyVerificationCacheListActivity items = Robolectric.buildActivity(MyVerificationCacheListActivity.class,
                new Intent(cache, MyVerificationCacheListActivity.class).putExtra("id", "9001")).setup().get();
        RecyclerView.Adapter adapter = ((RecyclerView) items.findViewById(R.id.swipe_target)).getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder((RecyclerView) items.findViewById(R.id.swipe_target), 0);
        adapter.bindViewHolder(holder, 0);
        // Reporting a problem on a cached item starts the report form with the item's id in the
        // check_detailid extra.
        holder.itemView.findViewById(R.id.btn_discovery).performClick();
        Intent problem = started(UpLoadingProblemActivity.class);
        assertEquals("90011", problem.getStringExtra("check_detailid"));
        UpLoadingProblemActivity report = Robolectric.buildActivity(UpLoadingProblemActivity.class, problem).setup().get();
        PublishTest.chooseDuty(report, 2);
        // The completion-time picker is confirmed with its preset value.
        report.findViewById(R.id.itv_complete_time).findViewById(R.id.textView_content).performClick();
        clickInDialog("确定");
        PublishTest.type(report, R.id.itw_describle, "消防通道堆放杂物");
        // Committed directly, not saved as a draft, so the server changes the item's state to "3".
        report.findViewById(R.id.btn_commit).performClick();
        waitFor(report::isFinishing);
        assertEquals("3", row("check_items", "id", "90011").get("state").getAsString());
        // The cached detail JSON is refreshed from the server until it carries the new state.
        waitFor(() -> cache.downloadTask.queryEntities("9001").get(0).getDetailJson().contains("\"state\":\"3\""));
    }

    @Test
    public void aProblemDraftOfACheckItemIsMarkedOnTheItemAndReopenedFromIt() throws Exception {
        MyVerificationAcitity check = QualityCheckTest.openFirstCheck();
        final View todo = QualityCheckTest.page(check, TodoCheckFragment.class).getView();
        waitFor(() -> QualityCheckTest.rows(todo).getCount() == 3);
        // The report form is opened from the live to-do list, not from the cache.
        QualityCheckTest.rows(todo).getView(0, null, null).findViewById(R.id.btn_discovery).performClick();
        UpLoadingProblemActivity report = Robolectric.buildActivity(UpLoadingProblemActivity.class,
                started(UpLoadingProblemActivity.class)).setup().get();
        PublishTest.type(report, R.id.itw_describle, "消防通道有杂物");
        report.findViewById(R.id.btn_save).performClick();
        clickInDialog(report.getString(R.string.sure));
        waitFor(report::isFinishing);

        // A freshly built row view shows the draft status text.
        View item = QualityCheckTest.rows(todo).getView(0, null, null);
        assertEquals("已存草稿箱", ((TextView) item.findViewById(R.id.tv_status)).getText().toString());
        // Tapping the same item again reopens the saved draft, passed as the "reported" extra.
        item.findViewById(R.id.btn_discovery).performClick();
        Intent again = started(UpLoadingProblemActivity.class);
        assertEquals("消防通道有杂物", ((ReportedEntity) again.getSerializableExtra("reported")).getDescription());
    }
}
