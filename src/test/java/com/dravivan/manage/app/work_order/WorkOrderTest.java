/*
 * End-to-end Robolectric tests for the work-order screens, each checked against the rows the stub
 * server stores. Each test logs in and opens a sub-module through the home grid and the
 * WorkOrdersActivity hub. It then acts on list rows and detail screens and reads the stored order
 * back to check the outcome. Robolectric only records the activities a screen starts, so the
 * helpers build each next screen from the recorded intent and then poll with the inherited waitFor
 * until asynchronous loads arrive. The order matters: listOf waits for rows before openRow taps
 * one, and waitForFinish runs before the store is read, so the read always follows the server's
 * write.
 */
package com.dravivan.manage.app.work_order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.dravivan.manage.AppTest;
import com.dravivan.manage.R;
import com.dravivan.manage.app.main.HomeTest;
import com.dravivan.manage.app.main.MainActivity;
import com.dravivan.manage.app.main.entity.ModuleEntity;
import com.dravivan.manage.app.work_order.await_allocation.BacklogActivity;
import com.dravivan.manage.app.work_order.await_allocation.OrderReportActivity;
import com.dravivan.manage.app.work_order.await_allocation.WorkOrderAwaitAllocationDetailActivity;
import com.dravivan.manage.app.work_order.await_allocation.entity.WorkOrderUndoneBaseEntity;
import com.dravivan.manage.app.work_order.await_allocation.fragments.WorkOrderAlreadyCompleteFragment;
import com.dravivan.manage.app.work_order.await_allocation.fragments.WorkOrderAwaitAllocationFragment;
import com.dravivan.manage.app.work_order.complaint_order_audit.AlreadyStartDetailActivity;
import com.dravivan.manage.app.work_order.complaint_order_audit.ComplaintOrderAuditActivity;
import com.dravivan.manage.app.work_order.complaint_order_audit.fragments.ComplaintOrderIngFragment;
import com.dravivan.manage.app.work_order.milarex.GrabOrderActivity;
import com.dravivan.manage.app.work_order.milarex.GrabOrderDetailActivity;
import com.dravivan.manage.app.work_order.project_order.ProjectOrderActivity;
import com.dravivan.manage.app.work_order.project_order.SpecialPushDetailActivity;
import com.dravivan.manage.app.work_order.project_order.frgments.WorkOrderFinishAndCloseFragment;
import com.dravivan.manage.app.work_order.project_order.frgments.WorkOrderSpecialPushFragment;
import com.dravivan.manage.app.work_order.send_orders_centre.SendOrdersAwaitAllocationDetailActivity;
import com.dravivan.manage.app.work_order.send_orders_centre.SendOrdersAwaitComleteDetailActivity;
import com.dravivan.manage.app.work_order.send_orders_centre.SendOrdersCentreActivity;
import com.dravivan.manage.app.work_order.send_orders_centre.fragments.SendOrdersAlreadyCompleteFragment;
import com.dravivan.manage.app.work_order.send_orders_centre.fragments.SendOrdersAwaitAllocationFragment;
import com.dravivan.manage.widget.base.FragmentFullView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import stub.StubServer;

/**
 * The work-order jobs, from the home module "工单管理" through its screens, against the stub server.
 */
public class WorkOrderTest extends AppTest {

    @Test
    public void completesAPendingOrderAndReportsAnother() throws Exception {
        // The cast holds only because this module name starts BacklogActivity; openModule returns
        // whatever activity class the hub's intent names.
        BacklogActivity backlog = (BacklogActivity) openModule("wangjianguo", "DispatchunfinishTask");
        ListView list = listOf(backlog, WorkOrderAwaitAllocationFragment.class);
        // rows counts only data rows, leaving out the header and footer, so 2 means both seeded
        // pending orders; listOf has already waited until at least one row loaded.
        assertEquals(2, rows(list));
        // the newest order first: 9002 单元门禁损坏, then 9001 厨房水龙头漏水
        WorkOrderAwaitAllocationDetailActivity detail = (WorkOrderAwaitAllocationDetailActivity) openRow(backlog, list, 0);
        // Detail data arrives asynchronously, so waiting for the order's title inside the address
        // and photo block keeps the edits below from landing on an unfilled form.
        waitForText(detail, R.id.ipa_address_photo, "单元门禁损坏");
        ((EditText) detail.findViewById(R.id.itwd_complete_describe).findViewById(R.id.editeText_content)).setText("已更换门禁模块");
        ((RadioButton) detail.findViewById(R.id.radioVedio)).performClick(); // 一般
        // the owner signs on the pad; closing it saves the signature
        detail.findViewById(R.id.itsv_signature).findViewById(R.id.tv_signature).performClick();
        // The signature pad is the dialog most recently shown, which is the one the tap above
        // opened.
        Dialog pad = ShadowDialog.getLatestDialog();
        // Drawing the pad's image view onto a 600 by 240 bitmap-backed canvas gives it pixels, so
        // closing the pad has something to save.
        pad.findViewById(R.id.drawImageView_signature).draw(new Canvas(Bitmap.createBitmap(600, 240, Bitmap.Config.ARGB_8888)));
        pad.findViewById(R.id.btn_close).performClick();
        // Idling the main looper runs the work posted by closing the pad, so the signature is
        // stored before the commit reads it.
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.btn_commit).performClick();
        // The detail finishes only after the commit is handled, so waiting on isFinishing puts the
        // store read after the server's write.
        waitForFinish(detail);
        JsonObject done = order("work_orders", "id", "9002");
        assertEquals("done", done.get("phase").getAsString());
        // The 一般 radio button is stored as satisfaction "2".
        assertEquals("2", done.get("satisfaction").getAsString());
        // The saved signature path lands under this order's own folder, 9002.
        assertTrue(done.get("signPic").getAsString().startsWith("workorder/9002/"));

        // the backlog reloads without it; 上报 the other order back to its sender with a reason
        final ListView pending = list;
        // After the detail closes, the same list reloads; polling until exactly one row remains
        // shows that 9002 has left it.
        waitFor(() -> rows(pending) == 1);
        WorkOrderAwaitAllocationDetailActivity other = (WorkOrderAwaitAllocationDetailActivity) openRow(backlog, list, 0);
        waitForText(other, R.id.ipa_address_photo, "厨房水龙头漏水");
        other.findViewById(R.id.textView_reported).performClick();
        // The report screen is started by the detail, so it is built from the intent recorded on
        // that detail, which keeps its extras.
        OrderReportActivity report = Robolectric.buildActivity(OrderReportActivity.class,
                shadowOf(other).getNextStartedActivity()).setup().get();
        ((EditText) report.findViewById(R.id.editText_des)).setText("缺少配件");
        report.findViewById(R.id.button_confirm).performClick();
        waitForFinish(report);
        JsonObject reported = order("work_orders", "id", "9001");
        // Reporting sends the order back to unassigned with status "5" rather than closing it.
        assertEquals("unassigned", reported.get("phase").getAsString());
        assertEquals("5", reported.get("status").getAsString());

        // the 已完成 tab: when an order was finished and when it was due
        ((FragmentFullView) backlog.findViewById(R.id.mFragmenFullView)).getViewPager().setCurrentItem(1);
        // rowOf polls until a list on the 已完成 page shows order 9004, because that page fills only
        // after the pager switches to it.
        View finished = rowOf(backlog, WorkOrderAlreadyCompleteFragment.class, "9004");
        // The completion time shows in tv_assign_time and the due time in tv_area, so these views
        // are checked by content, whatever their ids suggest; time() formats the same seconds the
        // list shows.
        assertEquals("完成时间：" + time(1715997600L), text(finished, R.id.tv_assign_time));
        assertEquals("截止时间：" + time(1716084000L), text(finished, R.id.tv_area));
    }

    @Test
    public void dispatchesAnOrderToAReceiver() throws Exception {
        // The dispatch centre lists the unassigned orders; exactly one, 9006, is expected.
        SendOrdersCentreActivity centre = (SendOrdersCentreActivity) openModule("wangjianguo", "DispatchAssignCenter");
        ListView list = listOf(centre, SendOrdersAwaitAllocationFragment.class);
        assertEquals(1, rows(list));
        SendOrdersAwaitAllocationDetailActivity detail = (SendOrdersAwaitAllocationDetailActivity) openRow(centre, list, 0);
        waitForText(detail, R.id.ipa_address_photo, "车库栏杆抬不起");
        detail.findViewById(R.id.textView_receiver).performClick();
        // The receiver choice appears as an alert dialog only after its data arrives, so the test
        // polls for it before clicking.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        // Clicking position 0 chooses the first receiver, whose id the store should then hold as
        // 1201.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0); // 工程部 孙师傅
        detail.findViewById(R.id.btn_commit).performClick();
        waitForFinish(detail);
        JsonObject sent = order("work_orders", "id", "9006");
        // Dispatching moves the order to doing and records the chosen receiver's id.
        assertEquals("doing", sent.get("phase").getAsString());
        assertEquals("1201", sent.get("receiverid").getAsString());

        // the 已完工 tab: when an order was due and when it was finished
        ((FragmentFullView) centre.findViewById(R.id.mFragmenFullView)).getViewPager().setCurrentItem(1);
        View finished = rowOf(centre, SendOrdersAlreadyCompleteFragment.class, "9004");
        // On this tab the due-time label uses an ASCII colon and the completion label a full-width
        // one; the strings must match exactly.
        assertEquals("截止时间:" + time(1716084000L), text(finished, R.id.tv_assign_time));
        assertEquals("完成时间：" + time(1715997600L), text(finished, R.id.tv_end_time));
    }

    /**
     * Native graphics mode makes the inherited draw really lay out and rasterize the lists, so
     * drawing over reused rows is exercised.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void allocatesAProjectOrderAndAcceptsAFinishedOne() throws Exception {
        // The project module has two list fragments; both are fetched before any action, so later
        // polls watch the same ListView objects.
        ProjectOrderActivity project = (ProjectOrderActivity) openModule("wangjianguo", "DispatchEstateTask");
        ListView push = listOf(project, WorkOrderSpecialPushFragment.class);
        assertEquals(1, rows(push));
        final ListView finished = listOf(project, WorkOrderFinishAndCloseFragment.class);
        // its lists laid out and drawn as a phone shows them
        draw(project);
        // 一键分配
        push.getAdapter().getView(1, null, push).findViewById(R.id.button_allocation).performClick();
        // Allocation stays on this screen, so success shows only in the stored phase, which the
        // test polls until it reads processing.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "processing".equals(order("project_orders", "taskid", "9501").get("phase").getAsString());
            }
        });
        // the lists reload, without it among the pushed orders, and are drawn again over their reused rows
        waitFor(() -> rows(push) == 0);
        draw(project);

        // the finished order is accepted from its detail
        project.findViewById(R.id.mFragmenFullView).findViewWithTag("已完成").performClick();
        draw(project);
        // Tapping the row container of the first finished order starts its detail, which is built
        // next from the intent the project activity recorded.
        finished.getAdapter().getView(1, null, finished).findViewById(R.id.ll_list_container).performClick();
        SpecialPushDetailActivity detail = Robolectric.buildActivity(SpecialPushDetailActivity.class,
                shadowOf(project).getNextStartedActivity()).setup().get();
        waitForText(detail, R.id.ipa_address_photo, "一区路灯更换");
        // 合格 asks for confirmation first; its positive button sends the acceptance.
        detail.findViewById(R.id.btn_save).performClick(); // 合格
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForFinish(detail);
        // Acceptance moves the project order to the callback phase.
        assertEquals("callback", order("project_orders", "taskid", "9503").get("phase").getAsString());
        // and leaves the finished list without a pull
        waitFor(() -> rows(finished) == 0);
        draw(project);
    }

    @Test
    public void anOrderTheDispatcherCompletesHimselfIsListedAsFinishedWithoutAPull() throws Exception {
        SendOrdersCentreActivity centre = (SendOrdersCentreActivity) openModule("wangjianguo", "DispatchAssignCenter");
        // The to-send list is taken first, while its tab is current, because listOf waits for rows
        // to show.
        ListView toSend = listOf(centre, SendOrdersAwaitAllocationFragment.class);
        // Switching to 已分派 and pressing 已完工 confirms that 9004 is listed there before this order
        // is completed.
        centre.findViewById(R.id.mFragmenFullView).findViewWithTag("已分派").performClick();
        centre.findViewById(R.id.button_already_qualified).performClick(); // 已完工, with the order finished before
        rowOf(centre, SendOrdersAlreadyCompleteFragment.class, "9004");

        // The detail opened by openRow isn't kept, so the completion screen it starts is built
        // from HomeTest.started rather than from a host's shadow.
        openRow(centre, toSend, 0).findViewById(R.id.btn_save).performClick(); // 完成: he handles it himself
        SendOrdersAwaitComleteDetailActivity own = Robolectric.buildActivity(SendOrdersAwaitComleteDetailActivity.class,
                HomeTest.started(SendOrdersAwaitComleteDetailActivity.class)).setup().get();
        waitForText(own, R.id.ipa_address_photo, "车库栏杆抬不起");
        ((EditText) own.findViewById(R.id.itwd_complete_describe).findViewById(R.id.editeText_content)).setText("栏杆已调好");
        own.findViewById(R.id.iTextView_assist_people).performClick(); // 协助人: 孙师傅 and 周师傅
        // The helper picker loads its list asynchronously, so the test waits until a dialog
        // holding lv_assist_people is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.lv_assist_people) != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView helpers = (ListView) picker.findViewById(R.id.lv_assist_people);
        // Positions 0 and 1 are selected in turn; the store keeps them as comma-joined ids in that
        // order.
        helpers.performItemClick(null, 0, 0);
        helpers.performItemClick(null, 1, 1);
        picker.findViewById(R.id.button_confirm).performClick();
        own.findViewById(R.id.btn_commit).performClick();
        waitForFinish(own);
        JsonObject done = order("work_orders", "id", "9006");
        assertEquals("done", done.get("phase").getAsString());
        // Both chosen helpers appear, and in the order they were picked.
        assertEquals("1201,1202", done.get("hreceiver_ids").getAsString());
        // The completed order now appears on the already-complete list without a pull; rowOf fails
        // by timing out otherwise.
        rowOf(centre, SendOrdersAlreadyCompleteFragment.class, "9006");
    }

    @Test
    public void approvesAComplaintOrder() throws Exception {
        ComplaintOrderAuditActivity audit = (ComplaintOrderAuditActivity) openModule("wangjianguo", "DispatchComplainChexk");
        ((FragmentFullView) audit.findViewById(R.id.mFragmenFullView)).getViewPager().setCurrentItem(1); // 待审批
        ListView pending = listOf(audit, ComplaintOrderIngFragment.class);
        assertEquals(1, rows(pending));
        AlreadyStartDetailActivity detail = (AlreadyStartDetailActivity) openRow(audit, pending, 0);
        waitForText(detail, R.id.ipa_address_photo, "业主投诉维修迟到");
        ((EditText) detail.findViewById(R.id.editText_des)).setText("同意，投诉无效");
        detail.findViewById(R.id.btn_save).performClick(); // 通过
        waitForFinish(detail);
        // Approval sets evaluate_status from "1" to "2"; the two tests further down check that it
        // stays "1".
        assertEquals("2", order("complaint_orders", "taskid", "9601").get("evaluate_status").getAsString());
        // the pending list reloads empty and no longer shows it
        waitFor(() -> rows(pending) == 0);
        // This passes if the list is hidden or no longer holds the complaint text, so a hidden
        // list is not mistaken for one still showing it.
        assertFalse(pending.isShown() && contains(pending, "维修人员未按约定时间上门"));
    }

    @Test
    public void grabsAnOpenOrder() throws Exception {
        final GrabOrderActivity grab = (GrabOrderActivity) openModule("wangjianguo", "DispatchRushCenter");
        // The grab list sits directly in the activity, not in a fragment, so listOf can't find it
        // and the inner ListView is taken by hand.
        final ListView list = ((PullToRefreshListView) grab.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(list) == 1;
            }
        });
        // Row position 1 is the first data row after the header; its button_complete opens the
        // grab detail.
        list.getAdapter().getView(1, null, list).findViewById(R.id.button_complete).performClick();
        GrabOrderDetailActivity detail = Robolectric.buildActivity(GrabOrderDetailActivity.class,
                shadowOf(grab).getNextStartedActivity()).setup().get();
        waitForText(detail, R.id.ipa_address_photo, "电梯按钮失灵");
        // Confirming claims the order for the logged-in account.
        detail.findViewById(R.id.button_confirm).performClick();
        waitForFinish(detail);
        JsonObject grabbed = order("work_orders", "id", "9008");
        assertEquals("doing", grabbed.get("phase").getAsString());
        // After the grab, the order is doing and its receiver id is "1001".
        assertEquals("1001", grabbed.get("receiverid").getAsString());
        // the list reloads without it
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(list) == 0;
            }
        });
    }

    @Test
    public void anOrderGrabbedByAnotherStaysOpenWithTheServersMessage() throws Exception {
        // Logs in without the home screen, so the detail below can be opened directly with only an
        // order id.
        logIn("wangjianguo", "abc123");
        // Changing the stored phase before the detail loads makes the server treat order 9008 as
        // already taken.
        change("work_orders", "id", "9008", "phase", "doing"); // grabbed by someone else meanwhile
        GrabOrderDetailActivity detail = Robolectric.buildActivity(GrabOrderDetailActivity.class,
                new Intent().putExtra("id", "9008")).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The refusal comes back from the server asynchronously, so the toast text is
                // polled.
                return "该工单已被抢".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The confirm button is hidden and the screen stays open, so the order can't be grabbed
        // again from here.
        assertEquals(View.GONE, detail.findViewById(R.id.button_confirm).getVisibility());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void aComplaintNeedsAnOpinionBeforeItIsSent() throws Exception {
        logIn("wangjianguo", "abc123");
        AlreadyStartDetailActivity detail = Robolectric.buildActivity(AlreadyStartDetailActivity.class,
                new Intent().putExtra("taskid", "9601").putExtra("type", "2").putExtra("taskstatus", "1")).setup().get();
        waitForText(detail, R.id.ipa_address_photo, "业主投诉维修迟到");
        detail.findViewById(R.id.btn_commit).performClick(); // 不通过, no opinion
        // No wait comes before this check, so the empty-opinion toast must appear at once, before
        // any request is sent.
        assertEquals("请输入描述", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
        // The stored status stays "1", so nothing reached the store.
        assertEquals("1", order("complaint_orders", "taskid", "9601").get("evaluate_status").getAsString());
    }

    @Test
    public void onlyTheApproversPositionCanApprove() throws Exception {
        // This account can open the complaint but is turned down by the server when it approves.
        logIn("lixiaohong", "abc123"); // 客服主管, not the approving position
        AlreadyStartDetailActivity detail = Robolectric.buildActivity(AlreadyStartDetailActivity.class,
                new Intent().putExtra("taskid", "9601").putExtra("type", "2")).setup().get();
        waitForText(detail, R.id.ipa_address_photo, "业主投诉维修迟到");
        ((EditText) detail.findViewById(R.id.editText_des)).setText("同意");
        detail.findViewById(R.id.btn_save).performClick();
        // The permission refusal arrives asynchronously, so the toast text is polled.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "您没有审批权限".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(detail.isFinishing());
        // The refused approval leaves the stored status at "1".
        assertEquals("1", order("complaint_orders", "taskid", "9601").get("evaluate_status").getAsString());
    }

    /* ---------------- helpers ---------------- */

    /** Logs in, opens the home screen, its module "工单管理" and there the sub-module of that name. */
    public static Activity openModule(String user, String module) throws Exception {
        // Every account in these tests uses the password abc123.
        return openModule(HomeTest.openHome(user, "abc123"), module);
    }

    public static Activity openModule(MainActivity home, String module) throws Exception {
        final GridView grid = (GridView) home.findViewById(R.id.myGridView_main);
        // The home grid fills asynchronously; its items are searched only once it has at least
        // one.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        // Module positions are found by name, so reordering the grid doesn't break the tests.
        grid.performItemClick(null, positionOf(grid.getAdapter(), "DispatchAppTask"), 0);
        // The hub is built from the intent the home screen recorded when its grid item was
        // clicked.
        WorkOrdersActivity hub = Robolectric.buildActivity(WorkOrdersActivity.class,
                HomeTest.started(WorkOrdersActivity.class)).setup().get();
        GridView modules = (GridView) hub.findViewById(R.id.gridView_module);
        modules.performItemClick(null, positionOf(modules.getAdapter(), module), 0);
        Intent next = shadowOf(hub).getNextStartedActivity();
        // The target class comes from the intent's component name, so the caller casts the result
        // to the screen it expects.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class),
                next).setup().get();
    }

    /**
     * Linear search by ModuleEntity name; it assumes every adapter item is a ModuleEntity and
     * throws AssertionError naming the module when none matches.
     */
    private static int positionOf(Adapter adapter, String name) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (name.equals(((ModuleEntity) adapter.getItem(i)).getName())) {
                return i;
            }
        }
        throw new AssertionError("no module " + name);
    }

    /** The list of the first fragment of that class (also among child fragments), once it has rows. */
    public static ListView listOf(final FragmentActivity activity, final Class<? extends Fragment> type) throws Exception {
        // The one-element array lets the anonymous Callable hand its found list out to the
        // enclosing method.
        final ListView[] list = new ListView[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Fragment f = fragment(activity, type);
                // Each fragment's view holds a PullToRefreshListView; getRefreshableView gives its
                // inner ListView, which carries the adapter.
                list[0] = f == null ? null : ((PullToRefreshListView) f.getView()
                        .findViewById(R.id.pullToRefreshListView)).getRefreshableView();
                // The wait ends only once the list has data rows, so callers can tap or count rows
                // right away.
                return list[0] != null && rows(list[0]) > 0;
            }
        });
        return list[0];
    }

    public static Fragment fragment(FragmentActivity activity, Class<? extends Fragment> type) {
        List<Fragment> found = fragments(activity, type);
        // Returns null when no fragment of that class has a view yet; listOf treats that as not
        // ready and keeps polling.
        return found.isEmpty() ? null : found.get(0);
    }

    /** The fragments of that class with a view, also among child fragments. */
    private static List<Fragment> fragments(FragmentActivity activity, Class<? extends Fragment> type) {
        List<Fragment> found = new ArrayList<Fragment>();
        // Breadth-first walk: every fragment of one manager is checked before the children queued
        // behind it.
        java.util.ArrayDeque<Fragment> todo = new java.util.ArrayDeque<Fragment>(activity.getSupportFragmentManager().getFragments());
        while (!todo.isEmpty()) {
            Fragment f = todo.poll();
            if (f == null) {
                continue;
            }
            // Only fragments with a view count, because every caller reads views from them.
            if (type.isInstance(f) && f.getView() != null) {
                found.add(f);
            }
            todo.addAll(f.getChildFragmentManager().getFragments());
        }
        return found;
    }

    /** The row of that order in the list of a fragment of that class, once one shows it. */
    private static View rowOf(FragmentActivity activity, Class<? extends Fragment> type, String id) throws Exception {
        // The array holder lets the lambda keep the found row; if several rows match, the last one
        // wins.
        final View[] row = new View[1];
        waitFor(() -> {
            for (Fragment f : fragments(activity, type)) {
                ListView list = ((PullToRefreshListView) f.getView().findViewById(R.id.pullToRefreshListView)).getRefreshableView();
                // Indexes run from the header count across the data rows only; with one header and
                // two rows they are 1 and 2.
                for (int i = list.getHeaderViewsCount(); i < list.getHeaderViewsCount() + rows(list); i++) {
                    // Every data item is cast to WorkOrderUndoneBaseEntity and matched on its id.
                    if (id.equals(((WorkOrderUndoneBaseEntity) list.getAdapter().getItem(i)).getId())) {
                        // A null convertView makes the adapter build a fresh row, separate from
                        // any row the list is showing.
                        row[0] = list.getAdapter().getView(i, null, list);
                    }
                }
            }
            return row[0] != null;
        });
        return row[0];
    }

    private static String text(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    /** Seconds as the lists show them. */
    private static String time(long seconds) {
        // Seconds are multiplied by 1000 because Date takes milliseconds; the pattern and
        // Locale.CHINA give minutes precision in the JVM's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
    }

    /** Data rows of a pull-to-refresh list: all but its header and its load-more footer. */
    private static int rows(ListView list) {
        // A missing adapter counts as 0; for example, an adapter count of 4 with one header and
        // one footer gives 2.
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Taps data row i and opens the screen it starts. */
    public static Activity openRow(Activity host, ListView list, int i) throws Exception {
        // i counts data rows, so the header count is added; with one header, i = 0 becomes
        // position 1.
        int position = list.getHeaderViewsCount() + i;
        // A freshly built row view is passed as the clicked view, and the position is also passed
        // as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Intent next = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class),
                next).setup().get();
    }

    public static void waitForText(final Activity activity, final int id, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Polls until the view, or any view inside it, shows the given text.
                return contains(activity.findViewById(id), text);
            }
        });
    }

    /**
     * Searches depth-first; EditText and Button count as TextView, and a null view matches neither
     * type, so it returns false.
     */
    private static boolean contains(View view, String text) {
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText().toString().contains(text);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (contains(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void waitForFinish(final Activity activity) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Detail screens finish once their submit succeeds, so this is the tests' signal
                // that the server has handled it.
                return activity.isFinishing();
            }
        });
    }

    /** The stored row, read here as JSON (the server's Gson lives outside the sandbox). */
    private static JsonObject order(String table, String key, String id) {
        // Returns the first stored row whose key matches, as HomeTest.row reads it.
        return HomeTest.row(table, key, id);
    }

    /** Changes a stored row, through the server's own Gson. */
    private static void change(String table, String key, String id, String field, String value) throws Exception {
        // Each stored row is a server-side object; its key is read by reparsing its toString as
        // JSON.
        for (Object r : (java.util.List<?>) StubServer.start().store().table(table)) {
            if (JsonParser.parseString(r.toString()).getAsJsonObject().get(key).getAsString().equals(id)) {
                // addProperty(String, String) is called by reflection on every matching row, so
                // duplicate keys would all change.
                r.getClass().getMethod("addProperty", String.class, String.class).invoke(r, field, value);
            }
        }
    }
}
