/*
 * Robolectric tests drive the task screens end to end: a user logs in, opens the task list from
 * the home grid, switches tabs, pages, sorts and filters, then opens a task and completes,
 * reports, closes or forwards it, with results checked in rows read back through row. The static
 * helpers here (openMyTasks, list, rows, task, openTask, click, confirm, clickText, photo,
 * albumPhoto) are what the tests compose. Each next screen is built from the intent that started
 * returns for its class, so the click that navigates must come before the build. Draft tests save
 * work locally, then upload it from the cache centre through the home activity kept from login.
 */
package com.dravivan.manage.app.my_tasks;

import static com.dravivan.manage.app.main.HomeTest.openHome;
import static com.dravivan.manage.app.main.HomeTest.row;
import static com.dravivan.manage.app.main.HomeTest.started;
import static com.dravivan.manage.app.my_publication.PublishTest.clickInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.config.ApiConstants;

import com.dravivan.manage.AppTest;
import com.dravivan.manage.R;
import com.dravivan.manage.app.main.CacheTest;
import com.dravivan.manage.app.main.MainActivity;
import com.dravivan.manage.app.multipurpose.DownloadVideoPlayActivity;
import com.dravivan.manage.app.my_publication.PublishTest;
import com.dravivan.manage.app.multipurpose.RelateStandardScreenActivity;
import com.dravivan.manage.app.my_tasks.entity.MyTasksListEntity;
import com.dravivan.manage.app.photograph.SinglePhotoActivity;
import com.dravivan.manage.baselibs.bases.BaseFragment;
import com.dravivan.manage.db.DbHelper;
import com.dravivan.manage.widget.base.ItemAllTextView;
import com.dravivan.manage.widget.selectimagehelper.SelectImageActivity;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/** My tasks, from the home screen's "my tasks" module. */
public class MyTasksTest extends AppTest {

    /** Logs in, opens "my tasks" from the home grid and waits for the to-do list. */
    public static MyTasksActivity openMyTasks(String user) throws Exception {
        // Every login in these tests uses the same password; the home screen it yields is handed
        // to the overload below.
        return openMyTasks(openHome(user, "abc123"));
    }

    /**
     * Grid position 0 is the item that leads to the task list, so this only works while that
     * module sits first in the home grid.
     */
    static MyTasksActivity openMyTasks(MainActivity main) throws Exception {
        ((GridView) main.findViewById(R.id.myGridView_main)).performItemClick(null, 0, 0);
        // setup() takes the activity through create, start and resume, so its tab fragments exist
        // before list() looks up tab 0.
        final MyTasksActivity tasks = Robolectric.buildActivity(MyTasksActivity.class, started(MyTasksActivity.class))
                .setup().get();
        // The to-do rows arrive after setup returns, so the helper waits for at least one task row
        // instead of asserting at once.
        waitFor(() -> rows(list(tasks, 0)) > 0);
        return tasks;
    }

    /** The list of the tab (0 to do, 1 done, 2 overdue). */
    public static ListView list(MyTasksActivity tasks, int tab) {
        // Fragments are fetched by index from the fragment manager, so the tab number must match
        // the order they were added; an index past the end throws IndexOutOfBoundsException.
        View page = tasks.getSupportFragmentManager().getFragments().get(tab).getView();
        // The pull-to-refresh wrapper holds the real ListView, whose adapter and header and footer
        // counts the other helpers read.
        return ((PullToRefreshListView) page.findViewById(R.id.ptr_lv)).getRefreshableView();
    }

    /** The task rows shown (without the list's header and footer). */
    static int rows(ListView list) {
        // Example: an adapter counting 12 items with one header and one footer gives 10 task rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    public static MyTasksListEntity task(ListView list, int i) {
        // Adapter positions include the headers, so row i is shifted by the header count; with one
        // header, task(list, 0) reads adapter item 1.
        return (MyTasksListEntity) list.getAdapter().getItem(i + list.getHeaderViewsCount());
    }

    /** What the list's footer asks its fragment for when scrolled to the end: the next page. */
    static void loadMore(MyTasksActivity tasks, int tab) {
        ((BaseFragment.LoadMoreListener) tasks.getSupportFragmentManager().getFragments().get(tab)).onLoadMore();
    }

    /** Clicks the tab of the top bar with this title. */
    static void tab(MyTasksActivity tasks, String title) {
        // Tabs are found by their visible title, not by position, by scanning the children of the
        // title bar.
        ViewGroup tabs = (ViewGroup) tasks.findViewById(R.id.linearLayout_title);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Each child is cast to TextView, so a child of another type throws
            // ClassCastException; a title that matches no child clicks nothing.
            if (title.equals(((TextView) tabs.getChildAt(i)).getText().toString())) tabs.getChildAt(i).performClick();
        }
    }

    @Test
    public void showsToDoDoneAndOverdueTasksPagedSortedAndFiltered() throws Exception {
        // The first page of this user's to-do list shows 10 rows, with the glass-door task on top.
        final MyTasksActivity tasks = openMyTasks("wangjianguo");
        final ListView todo = list(tasks, 0);
        assertEquals(10, rows(todo));
        assertEquals("3号楼大堂玻璃门破损，请按照片处理", task(todo, 0).getDes());
        // Asking the fragment for the next page must bring the to-do rows to exactly 12.
        loadMore(tasks, 0);
        waitFor(() -> rows(todo) == 12);

        // The done and overdue tabs are each read through list() after their tab is clicked,
        // expecting 3 and 2 rows.
        tab(tasks, "已办");
        waitFor(() -> rows(list(tasks, 1)) == 3);
        assertEquals("配电室巡检", task(list(tasks, 1), 0).getDes());
        tab(tasks, "已过期");
        waitFor(() -> rows(list(tasks, 2)) == 2);

        // sort by publish time, oldest first, then keep only the temporary tasks
        tab(tasks, "待办");
        // The title bar's right-hand button opens a popup, taken as the latest popup window of the
        // application shadow; the same popup object is reused when the button is clicked again
        // below.
        tasks.findViewById(R.id.relativeLayout_right).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) popup.getContentView().findViewById(R.id.lv_select_list)).performItemClick(null, 1, 1);
        // Item 1 of the sort list reorders the page: the count stays at 10 but a different task
        // comes first.
        waitFor(() -> rows(todo) == 10 && "路灯巡查".equals(task(todo, 0).getDes()));
        // Opening the popup again, picking item 1 of the type grid and pressing its confirm button
        // narrows the list to 4 rows.
        tasks.findViewById(R.id.relativeLayout_right).performClick();
        ((GridView) popup.getContentView().findViewById(R.id.gv_task_type1)).performItemClick(null, 1, 1);
        popup.getContentView().findViewById(R.id.btn_sure).performClick();
        waitFor(() -> rows(todo) == 4);
        // After filtering, the task that headed the unsorted list is expected last of the four.
        assertEquals("业主投诉噪音回访", task(todo, 0).getDes());
        assertEquals("3号楼大堂玻璃门破损，请按照片处理", task(todo, 3).getDes());
    }

    /** Opens the task in row i of the to-do list and waits for its detail. */
    static MyTaskDescriptionActivity openTask(MyTasksActivity tasks, int i) throws Exception {
        // Only the to-do tab is searched; the row index i counts task rows, not headers.
        ListView todo = list(tasks, 0);
        // Adding the header count makes the click position point at task row i, the same shift
        // task() applies.
        todo.performItemClick(null, i + todo.getHeaderViewsCount(), i);
        final MyTaskDescriptionActivity detail = Robolectric.buildActivity(MyTaskDescriptionActivity.class,
                started(MyTaskDescriptionActivity.class)).setup().get();
        // The detail screen loads its task after setup; its button row turning visible is taken as
        // the sign that loading has finished.
        waitFor(() -> detail.findViewById(R.id.rl_btn).getVisibility() == View.VISIBLE);
        return detail;
    }

    /** A photo "taken" by the camera screen: a small image file of the app's own. */
    static String photo(String name) throws Exception {
        // Photos go in a "photo" folder under the app's private files dir; mkdirs returns false
        // without error when the folder already exists, so repeated calls are fine.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo");
        dir.mkdirs();
        File f = new File(dir, name);
        // An 8 by 8 bitmap compressed to JPEG at quality 80 makes a real, small image file on
        // disk.
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The stream is closed by try-with-resources before the path is returned, so the file is
        // complete when a screen reads it.
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return f.getAbsolutePath();
    }

    static void grantCamera() {
        // Grants camera, storage write and audio recording to the application shadow, so screens
        // that check these permissions go ahead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    /** A click on a bound view (ButterKnife lets the next click through once the looper has run). */
    static void click(Activity a, int id) {
        // Running the main looper's queued work before clicking lets two clicks in a row on the
        // same screen both register.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    static void confirm() {
        // getLatestAlertDialog returns null when no alert dialog has been shown, so this throws
        // NullPointerException if called too early.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void carriesOutATaskWithADescriptionAndAPhoto() throws Exception {
        // Permissions are granted before the list opens, ahead of the camera cell being tapped.
        grantCamera();
        final MyTasksActivity tasks = openMyTasks("wangjianguo");
        // Row 2 of the to-do list is task 5001, the task read back by id after the commit.
        final MyTaskDescriptionActivity detail = openTask(tasks, 2);
        assertEquals("公共区域卫生巡查", ((ItemAllTextView) detail.findViewById(R.id.itv_02)).getContent());
        assertEquals("照片", ((ItemAllTextView) detail.findViewById(R.id.itv_03)).getContent());

        // the task wants a photo: the code refuses a description alone
        View upload = detail.findViewById(R.id.itw_upload);
        ((EditText) upload.findViewById(R.id.editeText_content)).setText("已按标准清扫完毕");
        // With text but no photo, the commit shows a toast and the detail screen stays open.
        click(detail, R.id.btn_commit);
        assertEquals("该任务要求上传照片", ShadowToast.getTextOfLatestToast());

        // the add cell opens the camera, which hands back the photo taken
        GridView media = (GridView) upload.findViewById(R.id.myGridView_scene);
        // Position 0 of the still-empty media grid is the add cell.
        media.performItemClick(null, 0, 0);
        // The started intent is kept so the camera result can be delivered against it.
        Intent camera = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(SinglePhotoActivity.class.getName(), camera.getComponent().getClassName());
        // The photo path travels in the photo_path extra with request code 11; the grid then
        // counts 2 items, the photo plus the add cell.
        shadowOf(detail).receiveResult(camera, 11, new Intent().putExtra("photo_path", photo("p1.jpg")));
        assertEquals(2, media.getAdapter().getCount());

        // With a photo present the commit asks for confirmation, and confirm() presses its
        // positive button.
        click(detail, R.id.btn_commit);
        confirm();
        waitFor(detail::isFinishing);
        // Task 5001 is read back by id: its status must be 1 and its first record must hold
        // exactly one picture.
        JsonObject done = row("tasks", "id", "5001");
        assertEquals("1", done.get("status").getAsString());
        assertEquals(1, done.getAsJsonArray("records").get(0).getAsJsonObject().getAsJsonArray("recordPic").size());

        // back in the list, the done task has left the to-do list
        shadowOf(tasks).receiveResult(shadowOf(tasks).getNextStartedActivityForResult().intent,
                shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // The list screen is handed the detail's result code and intent by hand; it must still
        // show 10 rows, with a different task in row 2.
        final ListView todo = list(tasks, 0);
        waitFor(() -> rows(todo) == 10 && "消防器材检查".equals(task(todo, 2).getDes()));
    }

    static void waitForLoading() throws Exception {
        // getLatestDialog returns null when no dialog has been shown, so this is only called on
        // screens that open a loading dialog first.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void reportsAProblemWithATaskToASuperior() throws Exception {
        MyTasksActivity tasks = openMyTasks("wangjianguo");
        // Row 3 is task 5002, the task read back after the report.
        MyTaskDescriptionActivity detail = openTask(tasks, 3);
        // the position may report and close: the problem link asks which
        detail.findViewById(R.id.tv_problem).performClick();
        // The problem link's dialog offers reporting or closing; the negative button picks
        // reporting, while the close test uses the positive one.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        final MyTaskReportedActivity report = Robolectric.buildActivity(MyTaskReportedActivity.class,
                started(MyTaskReportedActivity.class)).setup().get();
        // The report screen loads the task before its description is checked, so the test waits
        // for the loading dialog to close.
        waitForLoading();
        assertEquals("消防器材检查", ((ItemAllTextView) report.findViewById(R.id.itv_describe)).getContent());

        // without a superior the code refuses the report
        ((EditText) report.findViewById(R.id.itw_describle).findViewById(R.id.editeText_content)).setText("需要专业单位处理");
        // With a description but no superior chosen, the commit is refused with a toast.
        click(report, R.id.btn_commit);
        assertEquals("请选择上级人员", ShadowToast.getTextOfLatestToast());

        ItemAllTextView superior = (ItemAllTextView) report.findViewById(R.id.itv_report_name);
        // Tapping the field's content opens a picker dialog; its confirm button takes the current
        // selection.
        superior.findViewById(R.id.textView_content).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm).performClick();
        assertEquals("公司领导 孙立", superior.getContent());
        click(report, R.id.btn_commit);
        waitFor(report::isFinishing);
        JsonObject reported = row("tasks", "id", "5002");
        // Status 2 is expected, with reportedto holding 1601, the id of the superior picked in the
        // dialog.
        assertEquals("2", reported.get("status").getAsString());
        assertEquals("1601", reported.get("reportedto").getAsString());
    }

    @Test
    public void aCompletionAndAReportSavedAsDraftsGoUpFromTheCacheCentre() throws Exception {
        grantCamera();
        // The home activity is kept because the cache centre is opened from it once both drafts
        // are saved.
        MainActivity main = openHome("wangjianguo", "abc123");
        MyTasksActivity tasks = openMyTasks(main);
        // task 5001 carried out with a photo, saved as a draft
        MyTaskDescriptionActivity detail = openTask(tasks, 2);
        View upload = detail.findViewById(R.id.itw_upload);
        ((EditText) upload.findViewById(R.id.editeText_content)).setText("已按标准清扫完毕");
        ((GridView) upload.findViewById(R.id.myGridView_scene)).performItemClick(null, 0, 0);
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, 11,
                new Intent().putExtra("photo_path", photo("p1.jpg")));
        // Saving asks for confirmation in a dialog whose button is clicked by its text, the app's
        // "sure" string.
        click(detail, R.id.btn_save);
        clickInDialog(detail.getString(R.string.sure));
        waitFor(detail::isFinishing);
        // task 5002 reported to a superior with a photo, saved as a draft
        MyTaskDescriptionActivity problem = openTask(tasks, 3);
        // The same report path as in the report test, but this time ending in a saved draft with a
        // photo.
        problem.findViewById(R.id.tv_problem).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        MyTaskReportedActivity report = Robolectric.buildActivity(MyTaskReportedActivity.class,
                started(MyTaskReportedActivity.class)).setup().get();
        waitForLoading();
        ((EditText) report.findViewById(R.id.itw_describle).findViewById(R.id.editeText_content)).setText("需要专业单位处理");
        report.findViewById(R.id.itv_report_name).findViewById(R.id.textView_content).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm).performClick();
        ((GridView) report.findViewById(R.id.myGridView_scene)).performItemClick(null, 0, 0);
        shadowOf(report).receiveResult(shadowOf(report).getNextStartedActivityForResult().intent, 11,
                new Intent().putExtra("photo_path", photo("p2.jpg")));
        click(report, R.id.btn_save);
        clickInDialog(report.getString(R.string.sure));
        waitFor(report::isFinishing);

        Thread.sleep(1000); // the home grid takes one tap a second
        // The drafts list is entered from the home screen kept at the start.
        CacheTest.openCacheCentre(main, 2);
        // the report's upload cancelled after the server took it: the task is as it was, the draft stays
        CacheTest.cancelOnceUploaded(main, "需要专业单位处理", () -> "2".equals(PublishTest.get("task_detail?userid=1001&taskid=5002")
                .getAsJsonObject("data").getAsJsonObject("task").get("status").getAsString()));
        // Although the server had moved 5002 to status 2 during the upload, after the cancel it
        // must read 0, and both drafts must still be in the local database.
        assertEquals("0", row("tasks", "id", "5002").get("status").getAsString());
        assertEquals(2, DbHelper.getInstance(main).getTasks().size());
        // Uploading every draft must give the same rows as doing both actions directly: status 1
        // with one picture for 5001, status 2 and reportedto 1601 for 5002.
        CacheTest.uploadAll(main);
        JsonObject done = row("tasks", "id", "5001");
        assertEquals("1", done.get("status").getAsString());
        assertEquals(1, done.getAsJsonArray("records").get(0).getAsJsonObject().getAsJsonArray("recordPic").size());
        JsonObject reported = row("tasks", "id", "5002");
        assertEquals("2", reported.get("status").getAsString());
        assertEquals("1601", reported.get("reportedto").getAsString());
    }

    @Test
    public void closesATaskThatCannotBeSolved() throws Exception {
        MyTasksActivity tasks = openMyTasks("wangjianguo");
        MyTaskDescriptionActivity detail = openTask(tasks, 3);
        detail.findViewById(R.id.tv_problem).performClick();
        // The positive button of the problem dialog closes the task instead of reporting it;
        // status 6 is expected.
        confirm();
        waitFor(detail::isFinishing);
        assertEquals("6", row("tasks", "id", "5002").get("status").getAsString());
    }

    @Test
    public void viewsATasksPhotosAndPlaysItsVideo() throws Exception {
        MyTasksActivity tasks = openMyTasks("wangjianguo");
        // Row 0 of the to-do list is a task with two pictures.
        MyTaskDescriptionActivity detail = openTask(tasks, 0);
        GridView pics = (GridView) detail.findViewById(R.id.ipv_pic_r).findViewById(R.id.myGridView_scene);
        assertEquals(2, pics.getAdapter().getCount());
        // Clicking the second picture passes the full URL list, built from ApiConstants.BASE_URL
        // and each file path, to the viewer in data_key.
        pics.performItemClick(null, 1, 1);
        Intent preview = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(ApiConstants.BASE_URL + "files/tasks/task_5010_2.png",
                preview.getStringArrayListExtra("data_key").get(1));
        // The viewer is built from the captured intent; idling the looper lets it set its
        // indicator, current position over count, 2/2 here.
        SelectImageActivity viewer = Robolectric.buildActivity(SelectImageActivity.class, preview).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.tv_indicator)).getText().toString());

        // the video is fetched from the server and played from the app's storage
        File clip = new File(RuntimeEnvironment.getApplication().getFilesDir(), "RecordVideo/task_5011_clip.mp4");
        // Robolectric's media player only prepares data sources registered with it, so the clip's
        // path is given a 3000 ms duration and no preparation delay before the player opens.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        detail = openTask(tasks, 1);
        ((GridView) detail.findViewById(R.id.ipv_pic_r).findViewById(R.id.myGridView_scene)).performItemClick(null, 0, 0);
        ActivityController<DownloadVideoPlayActivity> player = Robolectric.buildActivity(DownloadVideoPlayActivity.class,
                started(DownloadVideoPlayActivity.class)).setup();
        final View cover = player.get().findViewById(R.id.imageView_backgroud);
        // The cover image hiding is taken as playback having begun, after which the clip must
        // exist on disk with some bytes in it.
        waitFor(() -> cover.getVisibility() != View.VISIBLE);
        assertTrue(clip.length() > 0);
        // Destroying the controller ends the player's activity at the close of the test.
        player.destroy();
    }

    /** Clicks the view showing this text (a dialog's button). */
    static boolean clickText(View v, String text) {
        // Depth-first search: a TextView whose text equals the target is clicked and its
        // performClick result returned.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v.performClick();
        // Children are searched in order, and the search stops at the first click that returns
        // true; a match whose click returns false lets the search go on.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        // False means no view showed the text or none of its clicks returned true; the tests
        // assert on it.
        return false;
    }

    @Test
    public void forwardsATaskToAColleagueWithADeadline() throws Exception {
        // Logs in as the second test user; the rectify screen is then built directly from an
        // intent carrying the task id and type, not through the list.
        openMyTasks("zhoumin");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyTaskRectifyDetailActivity.class)
                .putExtra("taskid", "5020").putExtra("tasktype", "2");
        final MyTaskRectifyDetailActivity rectify = Robolectric.buildActivity(MyTaskRectifyDetailActivity.class, intent)
                .setup().get();
        waitForLoading();
        ((EditText) rectify.findViewById(R.id.itw_taskdes_reason).findViewById(R.id.editeText_content)).setText("屋顶防水层需整体修补");

        // the colleague comes from the department wheels; without a deadline the code refuses
        rectify.findViewById(R.id.itv_duty).performClick();
        // Confirming the department picker's dialog fills the duty field with the chosen
        // colleague.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm).performClick();
        assertEquals("孙立", ((ItemAllTextView) rectify.findViewById(R.id.itv_duty)).getContent());
        // With a colleague but no deadline, the submit is refused with a toast.
        click(rectify, R.id.btn_submit);
        assertEquals("请选择完成时间", ShadowToast.getTextOfLatestToast());

        rectify.findViewById(R.id.itv_complete_time).performClick();
        // The date dialog's confirm button is found by its text in the dialog's decor view; the
        // assert fails if no such button was clicked.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        click(rectify, R.id.btn_submit);
        waitFor(rectify::isFinishing);
        // Task 5020 must read status 7 after the forward.
        assertEquals("7", row("tasks", "id", "5020").get("status").getAsString());
        // The new task is found by its description: receiverid must be 1601, requireupload 1, and
        // endtime, in milliseconds, must lie after the current time.
        JsonObject forwarded = row("tasks", "des", "屋顶防水层需整体修补");
        assertEquals("1601", forwarded.get("receiverid").getAsString());
        assertEquals("1", forwarded.get("requireupload").getAsString());
        assertTrue(Long.parseLong(forwarded.get("endtime").getAsString()) > System.currentTimeMillis());
    }

    @Test
    public void aForwardSavedAsADraftGoesUpFromTheCacheCentre() throws Exception {
        // The home activity is kept so the cache centre can be opened from it after the draft is
        // saved.
        MainActivity main = openHome("zhoumin", "abc123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyTaskRectifyDetailActivity.class)
                .putExtra("taskid", "5020").putExtra("tasktype", "2");
        MyTaskRectifyDetailActivity rectify = Robolectric.buildActivity(MyTaskRectifyDetailActivity.class, intent).setup().get();
        waitForLoading();
        ((EditText) rectify.findViewById(R.id.itw_taskdes_reason).findViewById(R.id.editeText_content)).setText("屋顶防水层需整体修补");
        rectify.findViewById(R.id.itv_duty).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm).performClick();
        rectify.findViewById(R.id.itv_complete_time).performClick();
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        click(rectify, R.id.btn_save);
        clickInDialog(rectify.getString(R.string.sure));
        waitFor(rectify::isFinishing);

        // From the drafts list, uploading every draft must give the same rows as a direct forward.
        CacheTest.openCacheCentre(main, 1);
        CacheTest.uploadAll(main);
        assertEquals("7", row("tasks", "id", "5020").get("status").getAsString());
        assertEquals("1601", row("tasks", "des", "屋顶防水层需整体修补").get("receiverid").getAsString());
    }

    @Test
    public void composesATaskWithPhotos() throws Exception {
        // The controller is kept because results are delivered between pause and resume below.
        ActivityController<PublishTaskActivity> controller = Robolectric.buildActivity(PublishTaskActivity.class).setup();
        PublishTaskActivity publish = controller.get();
        assertEquals("发布任务", ((TextView) publish.findViewById(R.id.textView_titleBarTitle)).getText().toString());
        GridView photos = (GridView) publish.findViewById(R.id.myGridView_scene);

        // the add cell opens the album for up to 9 photos; the picked one joins the grid
        photos.performItemClick(null, 0, 0);
        Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
        // The album must be asked for at most 9 photos; 0 is only the fallback if max_count were
        // absent.
        assertEquals(9, pick.getIntExtra("max_count", 0));
        String picked = photo("album.jpg");
        // Delivering the result between pause and resume matches the order in which a returning
        // screen gets its result.
        controller.pause();
        shadowOf(publish).receiveResult(pick, 0, new Intent().putStringArrayListExtra("data_key", new ArrayList<>(Arrays.asList(picked))));
        controller.resume();
        // The grid now counts 2 items, the picked photo plus the add cell.
        assertEquals(2, photos.getAdapter().getCount());

        // a photo opens the preview, where it can be removed
        photos.performItemClick(null, 0, 0);
        Intent preview = shadowOf(publish).getNextStartedActivityForResult().intent;
        // Clicking a photo, not the add cell, opens the album in preview mode.
        assertTrue(preview.getBooleanExtra("is_preview_image", false));
        controller.pause();
        shadowOf(publish).receiveResult(preview, 0, new Intent().putStringArrayListExtra("data_key", new ArrayList<>(Arrays.asList(picked))));
        controller.resume();
        // The test expects the grid back to 1 item, the add cell, after the preview returns.
        assertEquals(1, photos.getAdapter().getCount());

        // the standard opens its chooser; the commit button is not wired to the server yet
        click(publish, R.id.itv_standard);
        // The standard field starts its chooser screen, checked by the class of the next started
        // activity.
        assertEquals(RelateStandardScreenActivity.class.getName(),
                shadowOf(publish).getNextStartedActivity().getComponent().getClassName());
        click(publish, R.id.btn_commit);
        // The commit only shows a toast with the shown text.
        assertEquals("跳转", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPhotoPickedInTheAlbumSurvivesARotation() throws Exception {
        PublishTaskActivity publish = Robolectric.buildActivity(PublishTaskActivity.class).setup().get();
        ((GridView) publish.findViewById(R.id.myGridView_scene)).performItemClick(null, 0, 0);
        // The photo is put in the device's media store first, so the album screen has an entry to
        // list.
        String picked = albumPhoto();
        // The album is built from the intent the add cell started, so it gets the same extras the
        // publish screen sent.
        ActivityController<SelectImageActivity> album = Robolectric.buildActivity(SelectImageActivity.class,
                shadowOf(publish).getNextStartedActivityForResult().intent).setup();
        final RecyclerView grid = (RecyclerView) album.get().findViewById(R.id.ry_view);
        // The album's grid fills after setup, so the test waits for its first child.
        waitFor(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).findViewById(R.id.id_item_select).performClick();

        // turned sideways, the album keeps the photo picked and its one picker still answers
        album.recreate();
        // The selection lives in the static selectedImages field, so it outlasts the old activity
        // and still holds the one path picked.
        assertEquals(Arrays.asList(picked), SelectImageActivity.selectedImages);
        // Exactly one child in the content layout means the recreated album did not stack a second
        // picker.
        assertEquals(1, ((ViewGroup) album.get().findViewById(R.id.rl_content)).getChildCount());
        // The confirm button is pressed only once the progress bar is gone.
        waitFor(() -> album.get().findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        click(album.get(), R.id.bt_certain);
        assertTrue(album.get().isFinishing());
        // The picked path must come back in data_key, as a one-item list.
        assertEquals(Arrays.asList(picked), shadowOf(album.get()).getResultIntent().getStringArrayListExtra("data_key"));
        album.destroy();
    }

    /** A photo saved to the device's album; its path is the one the media store gives it. */
    static String albumPhoto() throws Exception {
        // Marks external storage as mounted before the media store is used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "album.jpg");
        // Inserting only a display name lets the media store pick the file's location; the
        // returned URI is used to write and then query it.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = resolver.openOutputStream(uri)) {
            // An 8 by 8 JPEG at quality 80 is written through the resolver's output stream, closed
            // by try-with-resources.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // The DATA column holds the file path the media store assigned, and that path is returned.
        try (Cursor row = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            // The cursor starts before its first row, so moveToFirst is needed before reading
            // column 0.
            row.moveToFirst();
            return row.getString(0);
        }
    }
}
