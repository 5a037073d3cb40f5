/*
 * Robolectric end-to-end tests for the special-task module: each test logs in, opens the module
 * from the home grid, drives list rows, detail screens, dialogs and pickers by clicking real
 * views, then checks toasts, whether the screen finished, and the task as the server reports it
 * over HTTP. Started screens are captured through activity shadows and rebuilt with start(), which
 * also asserts the target class. List helpers read adapters directly, so rows can be found and
 * clicked without layout. Each test assumes the seeded server state named in the class comment,
 * and every asynchronous load is awaited with the inherited waitFor before the next step.
 */
package com.dravivan.manage.app.spcial_project_tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dravivan.manage.AppTest;
import com.dravivan.manage.R;
import com.dravivan.manage.app.LoginActivity;
import com.dravivan.manage.app.main.CacheTest;
import com.dravivan.manage.app.main.HomeTest;
import com.dravivan.manage.app.main.MainActivity;
import com.dravivan.manage.app.main.entity.ModuleEntity;
import com.dravivan.manage.app.multipurpose.RelateStandardScreenActivity;
import com.dravivan.manage.app.my_publication.PublishTest;
import com.dravivan.manage.app.spcial_project_tasks.cache.SpicialProjectCacheActivity;
import com.dravivan.manage.app.spcial_project_tasks.entity.AwaitAllocationTaskEntity;
import com.dravivan.manage.app.spcial_project_tasks.entity.NeedModificationTaskEntity;
import com.dravivan.manage.app.spcial_project_tasks.fragments.AwaitAllocationFragment;
import com.dravivan.manage.app.spcial_project_tasks.fragments.CompletedFragment;
import com.dravivan.manage.app.spcial_project_tasks.fragments.NeedModificationFragment;
import com.dravivan.manage.app.spcial_project_tasks.fragments.PastDueFragment;
import com.dravivan.manage.db.entity.CacheEntity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.config.ApiConstants;

/**
 * Special tasks: from the home screen of the project manager wangjianguo (1001), who
 * holds the seeded tasks 6001-6005 and allocated 6006-6008.
 */
public class SpecialTaskTest extends AppTest {

    /**
     * Full allocation path: choose video as the upload rule, a deadline a year ahead, the first
     * receiver and a standard, then confirm and check that the server, the receiver's awaiting
     * list and both tabs agree.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void allocatesATaskToAPersonWithADeadlineAnUploadRuleAndAStandard() throws Exception {
        WorkOrderActivity tasks = openSpecialTasks();
        // the list, with its daily report 6003, laid out and drawn as a phone shows it
        awaitList(tasks);
        draw(tasks);
        // clickRowButton returns the intent the row's allocation button started, and start() fails
        // unless it targets the allocation detail screen.
        AwaitAllocationDetailActivity detail = start(AwaitAllocationDetailActivity.class,
                clickRowButton(tasks, awaitList(tasks), "6001", R.id.button_allocation));
        // The description fills in only once the detail has loaded, so waiting on it puts every
        // later tap after the load.
        waitFor(() -> "3号楼消防通道堆放杂物".equals(content(detail, R.id.iTextView_describe)));

        // upload rule: video
        ((RadioButton) detail.findViewById(R.id.itemSelectView_requite_uploading).findViewById(R.id.radioVedio)).performClick();
        // deadline: the picker's default time, a year later
        detail.findViewById(R.id.itemTextWriteView_complete_time).findViewById(R.id.textView_content).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // firstOf searches depth first, so the first NumberPicker in the dialog's tree is the one
        // taken as the year column.
        NumberPicker year = firstOf(picker.getWindow().getDecorView(), NumberPicker.class);
        year.setValue(year.getValue() + 1);
        // The picker's confirm button is located by its label text, not by id.
        clickText(picker.getWindow().getDecorView(), "确定");
        // the person in charge: the first staff member of the first department
        confirmReceiverDialog(detail.findViewById(R.id.itemTextWriteView_duty_people));
        // The field shows the department and the person joined by one space.
        assertEquals("工程部 刘工", content(detail, R.id.itemTextWriteView_duty_people));
        // the standard, as the standard screens hand it back
        detail.findViewById(R.id.iTextView_relevance_standard).performClick();
        // getNextStartedActivity pops the recorded intent, so it cannot be read a second time.
        Intent standard = shadowOf(detail).getNextStartedActivity();
        assertEquals(RelateStandardScreenActivity.class.getName(), standard.getComponent().getClassName());
        // Result code 1 is passed here, not RESULT_OK (-1); the regid assertion below depends on
        // the detail reading the name and standard_id extras from this result.
        shadowOf(detail).receiveResult(standard, 1,
                new Intent().putExtra("name", "消防通道畅通标准").putExtra("standard_id", "10101"));

        detail.findViewById(R.id.button_confirm).performClick();
        waitFor(detail::isFinishing);
        assertEquals("分配成功", ShadowToast.getTextOfLatestToast());
        JsonObject task = task("6001");
        // 1101 must be the id of the first staff member that confirmReceiverDialog selected.
        assertEquals("1101", task.get("receiverid").getAsString());
        // "2" is the value the server stores for the video upload rule picked above.
        assertEquals("2", task.get("requireupload").getAsString());
        assertEquals("10101", task.get("regid").getAsString());
        // the person in charge has it to do now
        assertTrue(awaiting("1101").contains("6001"));
        // it leaves the awaiting list, drawn again over its reused rows, and is among the allocated tasks
        waitFor(() -> !ids(awaitList(tasks)).contains("6001"));
        draw(tasks);
        assertTrue(ids(needModificationList(tasks)).contains("6001"));
    }

    @Test
    public void completesATaskWithAPhotoAndADescription() throws Exception {
        // Completion path: the task asks for a photo, a camera result supplies one, and the commit
        // must mark it done on the server with one picture on its newest record.
        WorkOrderActivity tasks = openSpecialTasks();
        CompleteDetailActivity complete = start(CompleteDetailActivity.class,
                clickRowButton(tasks, awaitList(tasks), "6002", R.id.button_complete));
        waitFor(() -> "地下车库照明灯损坏".equals(content(complete, R.id.iTextView_task_describe)));
        // The upload requirement reads as photo, which is why a picture has to be attached before
        // committing.
        assertEquals("照片", content(complete, R.id.iTextView_requite_uploading));

        // the add cell opens the camera; its picture comes back as photo_path
        grantCamera();
        GridView grid = complete.findViewById(R.id.myGridView_uploading);
        // With no picture attached yet, position 0 is the add cell; a null view is enough for the
        // grid's item listener.
        grid.performItemClick(null, 0, 0);
        Intent camera = shadowOf(complete).getNextStartedActivity();
        // RESULT_OK with a photo_path extra pointing at a real temporary file stands in for what
        // the camera screen returns.
        shadowOf(complete).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("photo_path", photo().getPath()));
        ((EditText) complete.findViewById(R.id.itw_describe).findViewById(R.id.editeText_content)).setText("已更换灯管");
        complete.findViewById(R.id.btn_commit).performClick();

        waitFor(complete::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject task = task("6002");
        // The server reports status "1" for this task once completed.
        assertEquals("1", task.get("status").getAsString());
        assertEquals("已更换灯管", task.get("finishDes").getAsString());
        // Exactly one picture is expected on the newest record, the one just attached.
        assertEquals(1, lastRecordPics("6002").size());
        waitFor(() -> !ids(awaitList(tasks)).contains("6002"));
        // completedList switches to the allocated tab and then its completed sub-list before
        // reading.
        assertTrue(ids(completedList(tasks)).contains("6002"));
    }

    @Test
    public void reportsADailyReportToASuperior() throws Exception {
        WorkOrderActivity tasks = openSpecialTasks();
        SendReportActivity report = start(SendReportActivity.class,
                clickRowButton(tasks, awaitList(tasks), "6003", R.id.button_allocation));
        // Read without waiting, so the description is expected to be in place as soon as setup()
        // returns.
        assertEquals("电梯间墙面渗水", content(report, R.id.itv_describe));

        // the superiors arrive with the screen; the receiver dialog offers them
        confirmReceiverDialog(report.findViewById(R.id.itv_report_name).findViewById(R.id.textView_content));
        assertEquals("公司领导 孙立", content(report, R.id.itv_report_name));
        ((EditText) report.findViewById(R.id.itw_describle).findViewById(R.id.editeText_content)).setText("需外部单位维修");
        report.findViewById(R.id.btn_save_commit).performClick();

        waitFor(report::isFinishing);
        JsonObject task = task("6003");
        assertEquals("需外部单位维修", task.get("catedes").getAsString());
        // senderName is expected to be the logged-in manager's display name.
        assertEquals("王建国", task.get("senderName").getAsString());
        // the superior has it to deal with now, the reporter no longer
        assertTrue(awaiting("1601").contains("6003"));
        assertFalse(awaiting("1001").contains("6003"));
    }

    @Test
    public void aCompletionAndAReportSavedAsDraftsGoUpFromTheCacheCentre() throws Exception {
        // The home screen is kept so that the cache centre can be opened from it after the drafts
        // are saved.
        MainActivity home = HomeTest.openHome("wangjianguo", "abc123");
        WorkOrderActivity tasks = openSpecialTasks(home);
        // 6002 completed with a photo and 6003 reported to a superior, each saved as a draft
        CompleteDetailActivity complete = start(CompleteDetailActivity.class,
                clickRowButton(tasks, awaitList(tasks), "6002", R.id.button_complete));
        waitFor(() -> "地下车库照明灯损坏".equals(content(complete, R.id.iTextView_task_describe)));
        grantCamera();
        ((GridView) complete.findViewById(R.id.myGridView_uploading)).performItemClick(null, 0, 0);
        Intent camera = shadowOf(complete).getNextStartedActivity();
        shadowOf(complete).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("photo_path", photo().getPath()));
        ((EditText) complete.findViewById(R.id.itw_describe).findViewById(R.id.editeText_content)).setText("已更换灯管");
        // btn_save stores a draft instead of submitting; the confirmation dialog it shows is
        // answered by its button text.
        complete.findViewById(R.id.btn_save).performClick();
        PublishTest.clickInDialog(complete.getString(R.string.sure));
        waitFor(complete::isFinishing);
        SendReportActivity report = start(SendReportActivity.class,
                clickRowButton(tasks, awaitList(tasks), "6003", R.id.button_allocation));
        confirmReceiverDialog(report.findViewById(R.id.itv_report_name).findViewById(R.id.textView_content));
        ((EditText) report.findViewById(R.id.itw_describle).findViewById(R.id.editeText_content)).setText("需外部单位维修");
        // The report's save button finishes the screen without a confirmation dialog.
        report.findViewById(R.id.btn_save).performClick();
        waitFor(report::isFinishing);

        Thread.sleep(1000); // the home grid takes one tap a second
        // The cache-centre helpers open the centre and upload every draft; only the server checks
        // below show that the drafts reached the server.
        CacheTest.openCacheCentre(home, 2);
        CacheTest.uploadAll(home);
        JsonObject completed = task("6002");
        assertEquals("1", completed.get("status").getAsString());
        assertEquals("已更换灯管", completed.get("finishDes").getAsString());
        assertEquals(1, lastRecordPics("6002").size());
        assertEquals("需外部单位维修", task("6003").get("catedes").getAsString());
        assertTrue(awaiting("1601").contains("6003"));
    }

    @Test
    public void downloadsATaskChosenInItsListForOfflineWork() throws Exception {
        WorkOrderActivity tasks = openSpecialTasks();
        ListView list = awaitList(tasks);
        // the cache tool of the top bar, then "download mode"; pick 6001 and download it
        tasks.findViewById(R.id.imageView_cache_download).performClick();
        // Item 1 of the cache tool's menu is download mode, which makes row taps select tasks
        // instead of opening them.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        // Idling the main looper applies the mode change before the row is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        int row = ids(list).indexOf("6001");
        // The position adds the header count to the row index, while the row index itself is
        // passed as the id.
        list.performItemClick(null, list.getHeaderViewsCount() + row, row);
        find(tasks.getSupportFragmentManager().getFragments(), AwaitAllocationFragment.class).getView()
                .findViewById(R.id.btn_check_cache).performClick();
        // The cache screen is started by the tasks activity, so its intent is taken from that
        // shadow.
        SpicialProjectCacheActivity cache = start(SpicialProjectCacheActivity.class, shadowOf(tasks).getNextStartedActivity());
        // Exactly one completed download is expected, because only 6001 was picked.
        waitFor(() -> cache.downloadTask.getCompletedList().size() == 1);
        CacheEntity done = cache.downloadTask.getCompletedList().get(0);
        assertEquals("6001", done.getTaskId());
        assertTrue(done.getDetailJson().contains("3号楼消防通道堆放杂物"));
        // A download produces both the detail JSON and a local directory for the task.
        assertTrue(new File(done.getLocalPath()).isDirectory());

        // the cached tab opens it for completion from the downloaded detail
        RecyclerView cached = cache.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.swipe_target);
        waitFor(() -> cached.getAdapter().getItemCount() == 1);
        // A view holder is created and bound by hand with view type 0, so the row's button can be
        // clicked without laying out the RecyclerView.
        RecyclerView.ViewHolder holder = cached.getAdapter().createViewHolder(cached, 0);
        cached.getAdapter().bindViewHolder(holder, 0);
        holder.itemView.findViewById(R.id.button_complete).performClick();
        CompleteDetailActivity complete = start(CompleteDetailActivity.class, shadowOf(cache).getNextStartedActivity());
        waitFor(() -> "3号楼消防通道堆放杂物".equals(content(complete, R.id.iTextView_task_describe)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void closesATaskThatNeedsNoWork() throws Exception {
        // Closing path: a task that needs no work is closed from its detail and must leave the
        // awaiting and overdue lists; the last overdue task is then completed, so the list empties
        // and redraws.
        WorkOrderActivity tasks = openSpecialTasks();
        closeFromDetail(tasks, awaitList(tasks), "6003", "电梯间墙面渗水");
        assertEquals("关闭成功", ShadowToast.getTextOfLatestToast());
        // The server reports status "6" for a closed task.
        assertEquals("6", task("6003").get("status").getAsString());
        waitFor(() -> !ids(awaitList(tasks)).contains("6003"));

        // an overdue report closed from its detail leaves the overdue list without a pull
        tasks.findViewById(R.id.mFragmenFullView).findViewWithTag("已过期").performClick();
        ListView overdue = list(tasks, PastDueFragment.class);
        waitFor(() -> ids(overdue).contains("6005"));
        draw(tasks); // the rows are laid out, and reused when the list reloads
        closeFromDetail(tasks, overdue, "6005", "垃圾站异味投诉");
        waitFor(() -> !ids(overdue).contains("6005"));
        draw(tasks);
        // getChildAt relies on the rows being laid out by draw, and the child index matches the
        // adapter position only while the list is scrolled to the top.
        View row = overdue.getChildAt(overdue.getHeaderViewsCount() + ids(overdue).indexOf("6004"));
        // After the reload, the reused row for 6004 must still carry the labels for its own
        // actions.
        assertEquals("分配", ((Button) row.findViewById(R.id.button_allocation)).getText().toString());
        assertEquals("完结", ((Button) row.findViewById(R.id.button_complete)).getText().toString());
        // the last overdue task completed, the list is drawn again without rows
        CompleteDetailActivity complete = start(CompleteDetailActivity.class,
                clickRowButton(tasks, overdue, "6004", R.id.button_complete));
        waitFor(() -> "小区绿化带枯死苗木未补种".equals(content(complete, R.id.iTextView_task_describe)));
        grantCamera();
        ((GridView) complete.findViewById(R.id.myGridView_uploading)).performItemClick(null, 0, 0);
        Intent camera = shadowOf(complete).getNextStartedActivity();
        shadowOf(complete).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("photo_path", photo().getPath()));
        ((EditText) complete.findViewById(R.id.itw_describe).findViewById(R.id.editeText_content)).setText("已补种苗木");
        complete.findViewById(R.id.btn_commit).performClick();
        waitFor(complete::isFinishing);
        // The list empties only after the completion reaches the server and the overdue fragment
        // reloads.
        waitFor(() -> ids(overdue).isEmpty());
        draw(tasks);
        // With no rows drawn, no button of any row is left to find in the list.
        assertNull(overdue.findViewById(R.id.button_complete));
        assertTrue(ids(completedList(tasks)).containsAll(Arrays.asList("6003", "6005")));
    }

    @Test
    public void followsUpAllocatedAndOverdueTasksAndOpensTheirDetails() throws Exception {
        // Read-only tour: allocated tasks still open, the record times of one detail, the overdue
        // flag, and the detail of a completed task.
        WorkOrderActivity tasks = openSpecialTasks();
        // allocated: in progress (need modification) with the state of each, then qualified
        ListView open = needModificationList(tasks);
        assertTrue(ids(open).containsAll(Arrays.asList("6006", "6007")));
        // 6008 is absent from the open list; per the comment above, the allocated tasks move on to
        // the qualified list.
        assertFalse(ids(open).contains("6008"));
        // Rows of this tab are NeedModificationTaskEntity instances, so the cast is safe for any
        // id returned by ids().
        NeedModificationTaskEntity done = (NeedModificationTaskEntity) rows(open).get(ids(open).indexOf("6007"));
        assertEquals("王师傅", done.getReceiver());
        AlreadyAllocationDetailActivity detail = openWaterPumpTask(tasks, open);
        // On this detail screen, the field with id itv_deduct_marks shows the receiver's name.
        assertEquals("王师傅", content(detail, R.id.itv_deduct_marks));
        // its records with the time each was made
        ListView records = detail.ptrListview.getRefreshableView();
        // The expected text is formatted in the JVM's default time zone, the same one the app
        // formats with, so the check holds in any zone.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(1733650000000L)),
                ((TextView) records.getAdapter().getView(records.getHeaderViewsCount(), null, records).findViewById(R.id.tv_task_time)).getText().toString());

        // overdue
        tasks.findViewById(R.id.mFragmenFullView).findViewWithTag("已过期").performClick();
        ListView overdue = list(tasks, PastDueFragment.class);
        waitFor(() -> rows(overdue).size() == 2);
        // The first overdue row carries is_overtime "1".
        assertEquals("1", ((AwaitAllocationTaskEntity) rows(overdue).get(0)).getIs_overtime());

        // completed by the user, with its detail
        ListView completed = completedList(tasks);
        // The 1 offsets the single header this list is assumed to have; 0 is passed as the id.
        completed.performItemClick(null, 1 + ids(completed).indexOf("6009"), 0);
        HasCompletedDetailActivity finished = start(HasCompletedDetailActivity.class, shadowOf(tasks).getNextStartedActivity());
        waitFor(() -> "会所空调滤网清洗".equals(content(finished, R.id.itv_task_describe)));
        assertEquals("陈静", content(finished, R.id.itv_task_person));
        assertTrue(content(finished, R.id.itv_task_upload_time).startsWith("2024-12-0")); // starttime 1733200000 s
    }

    @Test
    public void qualifyingACompletedTaskMovesItToTheQualifiedList() throws Exception {
        WorkOrderActivity tasks = openSpecialTasks();
        ListView open = needModificationList(tasks);
        AlreadyAllocationDetailActivity detail = openWaterPumpTask(tasks, open);

        // Qualifying is one tap; the screen finishes after the server accepts it.
        detail.findViewById(R.id.btn_qualify).performClick();
        waitFor(detail::isFinishing);
        // The server reports status "4" for a qualified task.
        assertEquals("4", task("6007").get("status").getAsString());
    }

    @Test
    public void aCompletedTaskSentBackForRectificationGoesBackToItsReceiver() throws Exception {
        WorkOrderActivity tasks = openSpecialTasks();
        ListView open = needModificationList(tasks);
        AlreadyAllocationDetailActivity detail = openWaterPumpTask(tasks, open);

        detail.findViewById(R.id.btn_rectify).performClick();
        // Sending back for rectification opens a second screen for the problem text and a new
        // deadline.
        AbarbeitungDetailActivity rectify = start(AbarbeitungDetailActivity.class, shadowOf(detail).getNextStartedActivity());
        ((EditText) rectify.findViewById(R.id.itemTextWriteDescribeView_problem).findViewById(R.id.editeText_content)).setText("泵房地面仍有积水");
        rectify.findViewById(R.id.itemTextWriteView_complete_time).findViewById(R.id.textView_content).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker year = firstOf(picker.getWindow().getDecorView(), NumberPicker.class);
        // A year ahead keeps the new deadline in the future, as in the allocation test.
        year.setValue(year.getValue() + 1);
        clickText(picker.getWindow().getDecorView(), "确定");
        rectify.findViewById(R.id.btn_save_commit).performClick();

        waitFor(rectify::isFinishing);
        JsonObject task = task("6007");
        // After rectification the status is "5" and the problem text is stored in catedes.
        assertEquals("5", task.get("status").getAsString());
        assertEquals("泵房地面仍有积水", task.get("catedes").getAsString());
    }

    @Test
    public void aTaskIsNotAllocatedWithoutAPersonInCharge() throws Exception {
        WorkOrderActivity tasks = openSpecialTasks();
        AwaitAllocationDetailActivity detail = start(AwaitAllocationDetailActivity.class,
                clickRowButton(tasks, awaitList(tasks), "6002", R.id.button_allocation));
        waitFor(() -> "地下车库照明灯损坏".equals(content(detail, R.id.iTextView_describe)));

        // With nothing chosen, the screen first asks for the completion time, so the time is
        // checked before the person in charge.
        detail.findViewById(R.id.button_confirm).performClick();
        assertEquals(detail.getString(R.string.please_select_a_completion_time), ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.itemTextWriteView_complete_time).findViewById(R.id.textView_content).performClick();
        // The picker's default time is confirmed unchanged, which satisfies the time check.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        detail.findViewById(R.id.button_confirm).performClick();

        assertEquals(detail.getString(R.string.please_choose_department), ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
        // The task stays in the manager's awaiting list, so nothing reached the server.
        assertTrue(awaiting("1001").contains("6002"));
    }

    @Test
    public void aTaskThatAsksForPhotosIsNotCompletedWithoutOne() throws Exception {
        WorkOrderActivity tasks = openSpecialTasks();
        CompleteDetailActivity complete = start(CompleteDetailActivity.class,
                clickRowButton(tasks, awaitList(tasks), "6002", R.id.button_complete));
        // Waits on the upload requirement instead of the description; "照片" must be shown before
        // the missing-photo check can apply.
        waitFor(() -> "照片".equals(content(complete, R.id.iTextView_requite_uploading)));

        ((EditText) complete.findViewById(R.id.itw_describe).findViewById(R.id.editeText_content)).setText("已更换灯管");
        complete.findViewById(R.id.btn_commit).performClick();

        assertEquals(complete.getString(R.string.requite_uploading_picture), ShadowToast.getTextOfLatestToast());
        assertFalse(complete.isFinishing());
        // Status "0" is unchanged from before the failed commit.
        assertEquals("0", task("6002").get("status").getAsString());
    }

    @Test
    public void theServerRefusesAReportToSomeoneWhoIsNotASuperior() throws Exception {
        WorkOrderActivity tasks = openSpecialTasks();
        SendReportActivity report = start(SendReportActivity.class,
                clickRowButton(tasks, awaitList(tasks), "6003", R.id.button_allocation));
        confirmReceiverDialog(report.findViewById(R.id.itv_report_name).findViewById(R.id.textView_content));
        ((EditText) report.findViewById(R.id.itw_describle).findViewById(R.id.editeText_content)).setText("需外部单位维修");
        // meanwhile the task is closed on another device
        assertEquals(200, call("close_task", "taskid=6003&userid=1001").get("status").getAsInt());
        report.findViewById(R.id.btn_save_commit).performClick();

        // The refusal arrives asynchronously, so the toast text is polled for.
        waitFor(() -> "该任务不能由您上报".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(report.isFinishing());
        // The refused report must not appear in the superior's awaiting list.
        assertFalse(awaiting("1601").contains("6003"));
    }

    /* ---------------- the way there ---------------- */

    /** Logs in as the project manager and opens 专项任务 from the home grid. */
    public static WorkOrderActivity openSpecialTasks() throws Exception {
        // logIn comes from the base test class; the main screen is whatever the login screen
        // started next.
        LoginActivity login = logIn("wangjianguo", "abc123");
        return openSpecialTasks(start(MainActivity.class, shadowOf(login).getNextStartedActivity()));
    }

    private static WorkOrderActivity openSpecialTasks(final MainActivity home) throws Exception {
        GridView grid = home.findViewById(R.id.myGridView_main);
        // The module grid fills asynchronously; the position is looked up again after the wait
        // because the adapter may be replaced.
        waitFor(() -> modulePosition(grid, "SpecialTask") >= 0);
        int position = modulePosition(grid, "SpecialTask");
        // A freshly built item view is passed as the clicked view, and the position doubles as the
        // id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        // peek leaves the intent in place for getNextStartedActivity to pop on the next line.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(WorkOrderActivity.class.getName(), next.getComponent().getClassName());
        return start(WorkOrderActivity.class, next);
    }

    /**
     * Returns -1 while the adapter is still null or holds no module of that name, which lets
     * waitFor poll on it.
     */
    private static int modulePosition(GridView grid, String name) {
        Adapter adapter = grid.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (name.equals(((ModuleEntity) adapter.getItem(i)).getName())) return i;
        }
        return -1;
    }

    /**
     * setup() drives the activity through create, start and resume to a visible state before
     * returning it.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The awaiting list once it has loaded. */
    private static ListView awaitList(WorkOrderActivity tasks) throws Exception {
        ListView list = list(tasks, AwaitAllocationFragment.class);
        // Waits for at least one row, so calling this while the awaiting list is empty would never
        // succeed.
        waitFor(() -> list.getAdapter() != null && !rows(list).isEmpty());
        return list;
    }

    /** Opens 6007 (2号楼水泵房漏水) from the 需整改 list, once its detail is loaded. */
    private AlreadyAllocationDetailActivity openWaterPumpTask(WorkOrderActivity tasks, ListView open) throws Exception {
        // The 1 again offsets the list's single header row.
        open.performItemClick(null, 1 + ids(open).indexOf("6007"), 0);
        AlreadyAllocationDetailActivity detail = start(AlreadyAllocationDetailActivity.class,
                shadowOf(tasks).getNextStartedActivity());
        waitFor(() -> "2号楼水泵房漏水".equals(content(detail, R.id.itv_describe)));
        return detail;
    }

    /** 已分配 → 需整改, once loaded. */
    private static ListView needModificationList(WorkOrderActivity tasks) throws Exception {
        // The allocated tab is found by its view tag; its need-modification list is the one shown
        // first.
        tasks.findViewById(R.id.mFragmenFullView).findViewWithTag("已分配").performClick();
        ListView list = list(tasks, NeedModificationFragment.class);
        waitFor(() -> !rows(list).isEmpty());
        return list;
    }

    /** 已分配 → 已完成, once loaded. */
    private static ListView completedList(WorkOrderActivity tasks) throws Exception {
        tasks.findViewById(R.id.mFragmenFullView).findViewWithTag("已分配").performClick();
        // The completed button exists only once the allocated tab's view has been built, hence the
        // wait.
        waitFor(() -> tasks.findViewById(R.id.button_completed) != null);
        tasks.findViewById(R.id.button_completed).performClick();
        ListView list = list(tasks, CompletedFragment.class);
        waitFor(() -> !rows(list).isEmpty());
        return list;
    }

    private static ListView list(WorkOrderActivity tasks, Class<? extends Fragment> type) throws Exception {
        // A one-element array lets the lambda hand the found fragment back out of the wait.
        Fragment[] found = new Fragment[1];
        waitFor(() -> (found[0] = find(tasks.getSupportFragmentManager().getFragments(), type)) != null
                && found[0].getView() != null);
        // The pull-to-refresh widget wraps a plain ListView, which is what callers read and click.
        return ((PullToRefreshListView) found[0].getView().findViewById(R.id.pullToRefreshListView)).getRefreshableView();
    }

    /**
     * Depth-first search that also looks inside each fragment's child fragment manager; null
     * entries in a fragment list are skipped.
     */
    private static Fragment find(List<Fragment> fragments, Class<? extends Fragment> type) {
        for (Fragment f : fragments) {
            if (f == null) continue;
            if (type.isInstance(f)) return f;
            Fragment child = find(f.getChildFragmentManager().getFragments(), type);
            if (child != null) return child;
        }
        return null;
    }

    /** The rows of a list (headers and footers left out). */
    private static List<Object> rows(ListView list) {
        // Only task entities count as rows, so header and footer items, which are null or of other
        // types, drop out.
        List<Object> rows = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof AwaitAllocationTaskEntity || item instanceof NeedModificationTaskEntity) rows.add(item);
        }
        return rows;
    }

    /**
     * Ids come back in adapter order, so an id's index equals the row's position after the
     * headers, provided the rows follow the headers directly.
     */
    private static List<String> ids(ListView list) {
        List<String> ids = new ArrayList<>();
        for (Object row : rows(list)) {
            ids.add(row instanceof AwaitAllocationTaskEntity ? ((AwaitAllocationTaskEntity) row).getId()
                    : ((NeedModificationTaskEntity) row).getId());
        }
        return ids;
    }

    /** Clicks a button of a task's row in a list and returns the screen it starts. */
    private static Intent clickRowButton(WorkOrderActivity tasks, ListView list, String taskId, int button) {
        int index = ids(list).indexOf(taskId);
        assertTrue(index >= 0);
        // Example: index 2 in a list with one header gives adapter position 3.
        int position = index + list.getHeaderViewsCount();
        // A fresh row from getView with a null convertView carries its click listeners without any
        // layout.
        View row = list.getAdapter().getView(position, null, list);
        row.findViewById(button).performClick();
        // The row's button starts its screen through the tasks activity, so the intent is recorded
        // on that shadow.
        return shadowOf(tasks).getNextStartedActivity();
    }

    /** Taps a task's row, closes the task from the detail it opens and confirms. */
    private static void closeFromDetail(WorkOrderActivity tasks, ListView list, String taskId, String describe) throws Exception {
        ReportCloseDetailActivity close = start(ReportCloseDetailActivity.class,
                clickRowButton(tasks, list, taskId, R.id.ll_item_click));
        waitFor(() -> describe.equals(content(close, R.id.iTextView_describe)));
        close.findViewById(R.id.btn_commit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(close::isFinishing);
    }

    private static String content(Activity activity, int itemView) {
        // Item views are compound; the text sits in an inner textView_content, and a missing id
        // ends in a NullPointerException.
        return ((TextView) activity.findViewById(itemView).findViewById(R.id.textView_content)).getText().toString();
    }

    /** The task as the server describes it now. */
    private static JsonObject task(String id) throws Exception {
        // The detail is always read as user 1001 with usertype 2, whoever holds the task.
        return call("task_detail", "userid=1001&usertype=2&taskid=" + id).getAsJsonObject("data").getAsJsonObject("task");
    }

    /** The ids in a user's awaiting list, as the server has it now. */
    private static List<String> awaiting(String userid) throws Exception {
        List<String> ids = new ArrayList<>();
        // Only the first page is read, so an id past page one would not be found.
        for (JsonElement row : call("allocation_list", "tasktype=6&page=1&userid=" + userid).getAsJsonArray("data")) {
            ids.add(row.getAsJsonObject().get("id").getAsString());
        }
        return ids;
    }

    /** Asks the stub server directly, as another device would. */
    private static JsonObject call(String endpoint, String form) throws Exception {
        // setDoOutput makes the request a POST with the form as its body.
        HttpURLConnection connection = (HttpURLConnection) new URL(ApiConstants.BASE_URL + "api/" + endpoint).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Bodies of responses with code 400 or more come from the error stream, so error replies
        // are parsed as JSON as well; a non-JSON body throws.
        try (InputStreamReader in = new InputStreamReader(connection.getResponseCode() < 400
                ? connection.getInputStream() : connection.getErrorStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    private static void grantCamera() {
        // Storage and audio are granted along with the camera, all on the application's shadow.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    /** The pictures of a task's newest record, as its detail shows them to its holder. */
    private static JsonArray lastRecordPics(String taskId) throws Exception {
        JsonArray records = call("task_detail", "userid=1001&usertype=2&taskid=" + taskId)
                .getAsJsonObject("data").getAsJsonArray("detail");
        // The last record is taken as the newest; an empty record array makes get(-1) throw.
        return records.get(records.size() - 1).getAsJsonObject().getAsJsonArray("recordPic");
    }

    private static File photo() throws Exception {
        // A new temporary file for each call; its four fixed bytes only need to exist as a file
        // that can be attached.
        File file = File.createTempFile("scene", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        return file;
    }

    /**
     * Pre-order search that includes the root itself; null when no view of the type exists.
     */
    private static <V extends View> V firstOf(View root, Class<V> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = firstOf(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void clickText(View root, String text) {
        View view = withText(root, text);
        // The searched text doubles as the assertion message, so a failure names the missing
        // label.
        assertNotNull(text, view);
        view.performClick();
    }

    private static View withText(View root, String text) {
        // Matches the whole text exactly, not a substring.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Taps the field until the receivers' dialog shows (it shows only once the receivers have
     * arrived), then confirms the first receiver.
     */
    private static void confirmReceiverDialog(View field) throws Exception {
        // The field is tapped only while no receiver dialog is shown, so repeated polls do not
        // stack dialogs, and a tap made before the receivers arrive is simply retried.
        waitFor(() -> {
            if (receiverDialog() == null) field.performClick();
            return receiverDialog() != null;
        });
        // The dialog's confirm button takes the receiver that is preselected, the first one.
        receiverDialog().findViewById(R.id.button_confirm).performClick();
    }

    private static Dialog receiverDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searched newest first; dismissed dialogs and those without a button_confirm view are
        // passed over.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.button_confirm) != null) return shown.get(i);
        }
        return null;
    }
}
