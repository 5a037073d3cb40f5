/*
 * Runs the publishing screens end to end under Robolectric against the stub server: reporting a
 * problem found on patrol, registering an owner's repair, reviewing my published tasks, sending
 * one back for rectification and publishing a saved task. Robolectric records the intents a click
 * starts but does not run the activities, so each step builds the next activity from the intent
 * that started(...) or getNextStartedActivityForResult returns, and hands results back with
 * receiveResult. Server work is asynchronous, so waitFor polls for a loaded view or a finishing
 * screen before anything is asserted. The outcome is then read back through row(...) or through
 * the server's own API with get(...).
 */
package com.dravivan.manage.app.my_publication;

import static com.dravivan.manage.app.main.HomeTest.openHome;
import static com.dravivan.manage.app.main.HomeTest.row;
import static com.dravivan.manage.app.main.HomeTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dravivan.manage.AppTest;
import com.dravivan.manage.R;
import com.dravivan.manage.app.main.MainActivity;
import com.dravivan.manage.app.multipurpose.ProblemCategoryActivity;
import com.dravivan.manage.app.multipurpose.RelateStandardScreenActivity;
import com.dravivan.manage.app.photograph.UpLoadingProblemActivity;
import com.dravivan.manage.widget.base.ItemAllTextView;
import com.dravivan.manage.widget.base.ItemTextSelectView;
import com.dravivan.manage.widget.wheelpicker.WheelPicker;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import stub.StubServer;

/** Publishing — problems found on patrol, owner repairs, my published tasks. */
public class PublishTest extends AppTest {

    /** Home, the photo button, "文字上传问题": the problem report screen. */
    static UpLoadingProblemActivity openReport() throws Exception {
        // Logs in through the home screen, so the later screens run with this user's session.
        MainActivity main = openHome("wangjianguo", "abc123");
        main.findViewById(R.id.relativeLayout_photo).performClick();
        // The photo button shows an item dialog; index 1 is its second entry, the text-only
        // report.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Intent intent = started(UpLoadingProblemActivity.class);
        // Building from the recorded intent rather than a bare one keeps whatever extras the home
        // screen put on it.
        return Robolectric.buildActivity(UpLoadingProblemActivity.class, intent).setup().get();
    }

    /**
     * The id names a compound row; the text goes into its inner editeText_content field, so
     * callers pass only the row's id.
     */
    public static void type(Activity a, int widget, String text) {
        ((EditText) a.findViewById(widget).findViewById(R.id.editeText_content)).setText(text);
    }

    /** Clicks the button with this text in the latest dialog (the date picker has no ids). */
    public static void clickInDialog(String text) {
        // Needs a dialog to be showing; assertTrue makes a missing button fail here instead of
        // letting the test run on with nothing clicked.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    /**
     * Depth-first search that returns the result of performClick. A matching button whose click is
     * not handled gives false, so the search goes on to its siblings.
     */
    public static boolean clickText(View v, String text) {
        // contentEquals compares against any CharSequence, so styled button text still matches.
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Stops at the first subtree that reports a click, so only one button is pressed
                // even when several carry the same text.
                if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The responsible person: the picker of the screen, its left wheel turned to the group at index. */
    public static void chooseDuty(final UpLoadingProblemActivity a, int group) throws Exception {
        a.findViewById(R.id.itv_duty).performClick();
        // The person picker opens only after its data arrives, so the test waits for a dialog that
        // has the left wheel, not for just any dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.wheel_left) != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelPicker left = (WheelPicker) picker.findViewById(R.id.wheel_left);
        // Calls the screen's selection callback directly with the group index, as a turn of the
        // left wheel would. The view argument is null because the callback is not given one here.
        a.onItemSelected(left, null, group);
        picker.findViewById(R.id.button_confirm).performClick();
    }

    /** A self-reported problem: a standard, the person, a deadline and the description. */
    public static void fillSelfRepair(UpLoadingProblemActivity a, String description) throws Exception {
        ((ItemTextSelectView) a.findViewById(R.id.itv_standard)).findViewById(R.id.textView_content).performClick();
        // The standard chooser is started for a result; the class check makes sure the right
        // screen was asked for before a result is faked.
        Intent standard = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(RelateStandardScreenActivity.class.getName(), standard.getComponent().getClassName());
        // The standard_id "10101" given here is what the first test later expects as the stored
        // regid.
        shadowOf(a).receiveResult(standard, Activity.RESULT_OK,
                new Intent().putExtra("standard_id", "10101").putExtra("name", "消防通道畅通标准"));
        chooseDuty(a, 2); // 客服部: 李晓红
        a.findViewById(R.id.itv_complete_time).findViewById(R.id.textView_content).performClick();
        // Keeps the picker's preset time and confirms it with the dialog's button text, because
        // the picker has no ids to look up.
        clickInDialog("确定"); // an hour and a minute from now
        type(a, R.id.itw_describle, description);
    }

    public static JsonObject get(String path) throws Exception {
        // Builds the request URL from the stub server's base URL plus "api/" and the path with its
        // query.
        try (InputStream in = new URL(StubServer.start().baseUrl() + "api/" + path).openStream()) {
            // The "\A" delimiter makes Scanner return the whole body as one token. An empty body
            // throws from next(), and a body that is not a JSON object fails at getAsJsonObject.
            return JsonParser.parseString(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    @Test
    public void reportsAProblemFoundOnPatrolToTheResponsiblePerson() throws Exception {
        final UpLoadingProblemActivity a = openReport();
        fillSelfRepair(a, "2号楼电梯厅灯管闪烁");
        a.findViewById(R.id.btn_commit).performClick();
        // Commit works asynchronously, and the stored row is queried only once the screen has
        // closed itself.
        waitFor(a::isFinishing);

        JsonObject task = row("special_tasks", "des", "2号楼电梯厅灯管闪烁");
        assertNotNull(task);
        // holderid comes from the person picked with chooseDuty(a, 2), and senderid matches the
        // userid that the dispatch list query uses in the owner repair test.
        assertEquals("1002", task.get("holderid").getAsString());
        assertEquals("1001", task.get("senderid").getAsString());
        assertEquals("10101", task.get("regid").getAsString());
        // it is in the receiver's to-do list
        assertTrue(get("allocation_list?userid=1002").toString().contains("2号楼电梯厅灯管闪烁"));
    }

    @Test
    public void aReportWithoutDescriptionIsRefused() throws Exception {
        UpLoadingProblemActivity a = openReport();
        fillSelfRepair(a, "");
        a.findViewById(R.id.btn_commit).performClick();
        // No waitFor here: the refusal is checked straight after the click, and the screen must
        // still be open.
        assertEquals(a.getString(R.string.please_import_describeReason), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void registersAnOwnersRepair() throws Exception {
        final UpLoadingProblemActivity a = openReport();
        ((RadioButton) a.findViewById(R.id.itsv_order_style).findViewById(R.id.radioPhoto)).performClick(); // 代客报修
        // The horizontal list holds a single container; its first child is the first service area.
        ViewGroup areas = (ViewGroup) ((ViewGroup) a.findViewById(R.id.horizontialListView_content)).getChildAt(0);
        areas.getChildAt(0).performClick(); // 居家维修

        // the category 工程类 > 水电维修 > 水管漏水, to be done within 24 hours
        a.findViewById(R.id.itv_problem_category).performClick();
        Intent category = shadowOf(a).getNextStartedActivityForResult().intent;
        // The category screen is run from the intent the report screen recorded, and its adapter
        // arrives later, hence the wait.
        ProblemCategoryActivity categories = Robolectric.buildActivity(ProblemCategoryActivity.class, category).setup().get();
        ExpandableListView kinds = (ExpandableListView) categories.findViewById(R.id.expandableListView);
        waitFor(() -> kinds.getExpandableListAdapter() != null);
        // Each category row's child view is itself an ExpandableListView, so the problem list is
        // taken from child 0 of group 0.
        ExpandableListView problems = (ExpandableListView) kinds.getExpandableListAdapter().getChildView(0, 0, true, null, kinds);
        problems.getExpandableListAdapter().getGroupView(0, false, null, problems).findViewById(R.id.relativeLayout_click).performClick();
        // Passes on the result the category screen set on itself, with 12 as the result code.
        shadowOf(a).receiveResult(category, 12, shadowOf(categories).getResultIntent());
        long deadline = System.currentTimeMillis() / 1000 + 24 * 3600;

        // the room, found by search: 1栋 1单元101, owner 刘先生
        a.findViewById(R.id.itv_owner_room_number).findViewById(R.id.textView_content).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.wheel_middle) != null);
        final Dialog rooms = ShadowDialog.getLatestDialog();
        EditText search = (EditText) rooms.findViewById(R.id.et_search);
        search.setText("101");
        // Fires the keyboard's search action, which is what starts the room search; setText alone
        // is not what the test relies on.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // the search leaves one building with one room
        waitFor(() -> ((WheelPicker) rooms.findViewById(R.id.wheel_left)).getMaxValue() == 0
                && "1单元101".equals(((WheelPicker) rooms.findViewById(R.id.wheel_middle)).getDisplayedValues()[0]));
        rooms.findViewById(R.id.button_confirm).performClick();
        // The owner's name fills in asynchronously after the room is confirmed.
        waitFor(() -> "刘先生".equals(((com.dravivan.manage.widget.base.ItemEditerTextView) a.findViewById(R.id.itv_owner_name)).getContent()));

        chooseDuty(a, 0); // 工程部: 王建国
        type(a, R.id.itw_describle, "厨房下水管漏水");
        a.findViewById(R.id.btn_commit).performClick();
        waitFor(a::isFinishing);

        JsonObject order = row("work_orders", "des", "厨房下水管漏水");
        assertNotNull(order);
        assertEquals("301", order.get("house_id").getAsString());
        assertEquals("刘先生", order.get("houseer").getAsString());
        assertEquals("2101", order.get("coid").getAsString());
        // Tolerance of 60 seconds absorbs the time between taking the deadline and the commit.
        assertEquals(deadline, order.get("end_ts").getAsLong(), 60);
        assertEquals("1001", order.get("receiverid").getAsString());
        // stored under the reporter's estate, so its dispatch centre lists it
        assertEquals("101", order.get("eid").getAsString());
        assertTrue(get("send_order_task_list?userid=1001&type=2").toString().contains("厨房下水管漏水"));
    }

    static MyPublicationActivity openMyPublications() throws Exception {
        MainActivity main = openHome("wangjianguo", "abc123");
        GridView grid = (GridView) main.findViewById(R.id.myGridView_main);
        // Grid position 2 is passed as both position and id.
        grid.performItemClick(null, 2, 2); // 我的发布
        return Robolectric.buildActivity(MyPublicationActivity.class, started(MyPublicationActivity.class)).setup().get();
    }

    static ListView list(Activity a, int tab) {
        // Fragment index tab must match the tab's order in the fragment manager, and the
        // fragment's view must already be created.
        return ((com.handmark.pulltorefresh.library.PullToRefreshListView) ((android.support.v4.app.FragmentActivity) a)
                .getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.pullToRefreshListView))
                .getRefreshableView();
    }

    /** The rows of a tab's list, without its header and footer. */
    static int rows(Activity a, int tab) {
        // A ListView with headers or footers wraps its adapter in a HeaderViewListAdapter, so the
        // wrapped one is unwrapped to count only data rows.
        android.widget.ListAdapter adapter = list(a, tab).getAdapter();
        if (adapter instanceof android.widget.HeaderViewListAdapter) {
            adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        // A null adapter counts as 0 rows, so waitFor(rows > 0) can poll before the data arrives.
        return adapter == null ? 0 : adapter.getCount();
    }

    @Test
    public void reviewsMyPublishedTasksAndOpensOne() throws Exception {
        final MyPublicationActivity a = openMyPublications();
        waitFor(() -> rows(a, 0) > 0);
        ListView notChecked = list(a, 0);
        // newest first: 6502 (rectified, waiting for my check), 6007, 6006; the qualified 6008 is in the other tab
        assertEquals(3, rows(a, 0));
        // Position 1 is passed as both position and id; the taskid check on the started intent
        // confirms which row this maps to.
        notChecked.performItemClick(null, 1, 1);
        Intent intent = started(PublicationDetailActivity.class);
        assertEquals("6502", intent.getStringExtra("taskid"));
        final PublicationDetailActivity detail = Robolectric.buildActivity(PublicationDetailActivity.class, intent).setup().get();
        waitFor(() -> ((ItemAllTextView) detail.findViewById(R.id.itv_describe)).getContent().length() > 0);
        assertEquals("3号楼电梯按钮失灵", ((ItemAllTextView) detail.findViewById(R.id.itv_describe)).getContent());
        assertEquals("赵强", ((ItemAllTextView) detail.findViewById(R.id.itv_duty)).getContent());
        ListView schedule = (ListView) detail.findViewById(R.id.lv_schedule);
        assertEquals(2, schedule.getAdapter().getCount());
        // each record with the time it was made
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(1733700000000L)),
                ((TextView) schedule.getAdapter().getView(0, null, schedule).findViewById(R.id.tv_task_time)).getText().toString());

        waitFor(() -> rows(a, 1) > 0);
        assertEquals(1, rows(a, 1)); // 6008
    }

    @Test
    public void sendsAPublishedTaskBackForRectification() throws Exception {
        // Opens the detail directly from a taskid extra and skips the list; logging in first gives
        // the screen its session.
        Intent open = new Intent().putExtra("taskid", "6502");
        logIn("wangjianguo", "abc123");
        final PublicationDetailActivity detail = Robolectric.buildActivity(PublicationDetailActivity.class, open).setup().get();
        waitFor(() -> ((ItemAllTextView) detail.findViewById(R.id.itv_describe)).getContent().length() > 0);
        detail.findViewById(R.id.btn_rectify).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivityForResult().intent;
        final MyPublicationRectifyActivity r = Robolectric.buildActivity(MyPublicationRectifyActivity.class, intent).setup().get();
        type(r, R.id.itw_taskdes_reason, "按钮面板松动请重新固定");
        r.findViewById(R.id.itv_finish_time).performClick();
        clickInDialog("确定");
        shadowOf(android.os.Looper.getMainLooper()).idle(); // a click is taken again once the looper ran
        r.findViewById(R.id.btn_submit).performClick();
        // Submitting asks for confirmation, and the button is found by the app's own "sure"
        // string.
        clickInDialog(r.getString(R.string.sure));
        waitFor(r::isFinishing);

        JsonObject task = row("special_tasks", "id", "6502");
        assertEquals("5", task.get("status").getAsString());
        assertEquals("1003", task.get("holderid").getAsString());
        assertEquals("按钮面板松动请重新固定", task.get("catedes").getAsString());
    }

    @Test
    public void publishesASavedTemporaryTask() throws Exception {
        logIn("wangjianguo", "abc123");
        final NotPublishTaskDetailActivity a = Robolectric.buildActivity(NotPublishTaskDetailActivity.class,
                new Intent().putExtra("taskid", "6501")).setup().get();
        final EditText des = (EditText) a.findViewById(R.id.itw_describle).findViewById(R.id.editeText_content);
        // The saved description loads asynchronously into the edit field, so its length is polled.
        waitFor(() -> des.length() > 0);
        assertEquals("1号楼楼道堆放杂物需清理", des.getText().toString());
        des.setText("1号楼楼道堆放杂物需清理并消毒");
        a.findViewById(R.id.btn_commit).performClick();
        waitFor(a::isFinishing);

        JsonObject task = row("special_tasks", "id", "6501");
        assertEquals("0", task.get("status").getAsString());
        assertEquals("1101", task.get("holderid").getAsString());
        assertEquals("1号楼楼道堆放杂物需清理并消毒", task.get("des").getAsString());
        // After publishing, no row with status "-1" may remain.
        assertNull(row("special_tasks", "status", "-1"));
    }
}
