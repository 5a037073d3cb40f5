/*
 * Drives the quality-check flow under Robolectric, from the home grid to the company's checks and
 * then into one check's to-do and checked tabs, including an item's detail, highlight and problem
 * screens. Each step clicks something, reads back the intent that the click started and builds the
 * next activity from it. The test then waits on list counts or finishing flags, because server
 * answers arrive asynchronously. Outcomes are read from the server with row, so the tests rely on
 * its data: check 9001 with three items to do (90011–90013) and an item 90014 already at state 1.
 * The helpers here are shared with other tests, and StandardTest imports forResult.
 */
package com.dravivan.manage.app.my_verification;

import static com.dravivan.manage.app.main.HomeTest.openHome;
import static com.dravivan.manage.app.main.HomeTest.row;
import static com.dravivan.manage.app.main.HomeTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dravivan.manage.AppTest;
import com.dravivan.manage.R;
import com.dravivan.manage.app.main.MainActivity;
import com.dravivan.manage.app.my_publication.PublishTest;
import com.dravivan.manage.app.my_verification.entity.ItemCheckListEntity;
import com.dravivan.manage.app.my_verification.fragment.HasCheckFragment;
import com.dravivan.manage.app.my_verification.fragment.TodoCheckFragment;
import com.dravivan.manage.app.photograph.TakePhotoActivity;
import com.dravivan.manage.app.photograph.UpLoadingProblemActivity;
import com.dravivan.manage.widget.base.FragmentFullView;
import com.dravivan.manage.widget.base.ItemAllTextView;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Quality checks (品质核查), from the home screen's grid. */
public class QualityCheckTest extends AppTest {

    /**
     * Returns the screen's own adapter without the header and footer wrapper, so counts and
     * positions refer to data rows only. The cast requires the refreshable list's adapter to be a
     * HeaderViewListAdapter.
     */
    public static ListAdapter rows(View root) {
        ListView list = ((PullToRefreshListView) root.findViewById(R.id.ptr_lv)).getRefreshableView();
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /**
     * Waits until the fragment manager holds a fragment of the requested type and then returns the
     * first one. Calling get() on findFirst cannot come up empty here, because the wait has
     * already seen a match.
     */
    public static <T extends Fragment> T page(MyVerificationAcitity a, Class<T> type) throws Exception {
        waitFor(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return type.cast(a.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    /** The next activity of this class started for a result (others started before are skipped). */
    public static Intent forResult(Activity from, Class<?> type) {
        // Each call takes entries off the shadow's queue of activities started for a result and
        // discards those of other classes, so a later call never sees them again. The loop only
        // ends by returning, so a matching start must already have been recorded.
        while (true) {
            Intent next = shadowOf(from).getNextStartedActivityForResult().intent;
            if (next.getComponent().getClassName().equals(type.getName())) return next;
        }
    }

    /** Taps the camera icon within that view; the camera screen hands back a small photo. */
    public static void takePhoto(Activity a, View within) throws Exception {
        // Permissions are granted before the click, so the click can go straight on to start the
        // camera screen for a result, which forResult then picks up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        within.findViewById(R.id.iv_click_to_take_photo).performClick();
        Intent camera = forResult(a, TakePhotoActivity.class);
        // Writes a four-byte file into the activity's cache directory. Its path goes back as
        // photo_path with RESULT_OK through receiveResult on the exact intent that was started, so
        // the activity handles it as the answer to that request.
        File photo = new File(a.getCacheDir(), "photo.jpg");
        Files.write(photo.toPath(), new byte[] { (byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9 });
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("photo_path", photo.getPath()));
    }

    /**
     * The latest dialog must be an AlertDialog, and the button constant chooses which of its
     * buttons is clicked.
     */
    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    /** Opens the company's checks from the home grid and the first check's items. */
    public static MyVerificationAcitity openFirstCheck() throws Exception {
        // Inflates each home-grid cell through the adapter to read its label, then clicks every
        // cell labelled 品质核查. There is no break, so a second cell with that label would be clicked
        // as well.
        MainActivity main = openHome("wangjianguo", "abc123");
        GridView grid = (GridView) main.findViewById(R.id.myGridView_main);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if ("品质核查".equals(((TextView) cell.findViewById(R.id.textView_name)).getText().toString())) {
                grid.performItemClick(null, i, i);
            }
        }
        // The company screen is built from the intent that the grid click started, because
        // starting an activity under Robolectric only records it.
        MyCompanyVerificationAcitity company = Robolectric.buildActivity(MyCompanyVerificationAcitity.class,
                started(MyCompanyVerificationAcitity.class)).setup().get();
        // Waits for the company's two checks to load before reading the first row's title.
        waitFor(() -> rows(company.getWindow().getDecorView()).getCount() == 2);
        View first = rows(company.getWindow().getDecorView()).getView(0, null, null);
        assertEquals("翠湖花园季度品质核查", ((TextView) first.findViewById(R.id.tv_title_name)).getText().toString());
        ((PullToRefreshListView) company.findViewById(R.id.ptr_lv)).getRefreshableView().performItemClick(null, 1, 1);
        // Position 1 of the refreshable list is the first data row, since the list's header takes
        // position 0. The click must start the check screen with id 9001.
        Intent check = started(MyVerificationAcitity.class);
        assertEquals("9001", check.getStringExtra("id"));
        return Robolectric.buildActivity(MyVerificationAcitity.class, check).setup().get();
    }

    /**
     * The standard field only gets content once the item's details have come back from the server,
     * so waiting on it means the screen has loaded.
     */
    static MyVerificationDetailAcitity openDetail(Intent intent) throws Exception {
        MyVerificationDetailAcitity detail = Robolectric.buildActivity(MyVerificationDetailAcitity.class, intent).setup().get();
        waitFor(() -> !((ItemAllTextView) detail.findViewById(R.id.itv_standard)).getContent().isEmpty());
        return detail;
    }

    @Test
    public void marksItemsNormalRecordsAHighlightAndReportsAProblem() throws Exception {
        // The to-do tab starts with three items, and each of the three actions below removes one
        // of them.
        MyVerificationAcitity check = openFirstCheck();
        View todo = page(check, TodoCheckFragment.class).getView();
        waitFor(() -> rows(todo).getCount() == 3);

        // an item opened and found normal
        rows(todo).getView(0, null, null).findViewById(R.id.ll_container).performClick();
        // The first to-do row's container opens the detail screen for item 90011.
        Intent open = started(MyVerificationDetailAcitity.class);
        assertEquals("90011", open.getStringExtra("checkid"));
        MyVerificationDetailAcitity detail = openDetail(open);
        assertEquals("消防通道畅通标准", ((ItemAllTextView) detail.findViewById(R.id.itv_kind)).getContent());
        // Confirming with the positive button closes the detail screen, stores state 1 for the
        // item and leaves two rows to do.
        detail.findViewById(R.id.btn_checkok).performClick();
        answer(DialogInterface.BUTTON_POSITIVE); // 验证正常
        waitFor(detail::isFinishing);
        assertEquals("1", row("check_items", "id", "90011").get("state").getAsString());
        waitFor(() -> rows(todo).getCount() == 2);

        // a highlight with a photo, from the list
        rows(todo).getView(0, null, null).findViewById(R.id.btn_checkok).performClick();
        // The negative button of the same dialog leads to the highlight screen instead of marking
        // the item normal.
        answer(DialogInterface.BUTTON_NEGATIVE); // 有亮点
        LightspotAcitity light = Robolectric.buildActivity(LightspotAcitity.class, started(LightspotAcitity.class)).setup().get();
        // A highlight is committed with one photo and a description. Afterwards item 90012 has
        // state 2, the description as its remark and exactly one picture.
        takePhoto(light, light.getWindow().getDecorView());
        ((EditText) light.findViewById(R.id.itw_describle).findViewById(R.id.editeText_content)).setText("照明开关标识清楚");
        light.findViewById(R.id.btn_commit).performClick();
        waitFor(light::isFinishing);
        JsonObject highlight = row("check_items", "id", "90012");
        assertEquals("2", highlight.get("state").getAsString());
        assertEquals("照明开关标识清楚", highlight.get("remark").getAsString());
        assertEquals(1, highlight.getAsJsonArray("pics").size());
        waitFor(() -> rows(todo).getCount() == 1);

        // a problem found on an item opens the problem report with the check's id
        rows(todo).getView(0, null, null).findViewById(R.id.btn_discovery).performClick();
        // The report carries is_check together with the item's id and its standard id, which is
        // what ties the resulting task to the check.
        Intent problem = started(UpLoadingProblemActivity.class);
        assertTrue(problem.getBooleanExtra("is_check", false));
        assertEquals("90013", problem.getStringExtra("check_detailid"));
        assertEquals("7001", problem.getStringExtra("standard_id"));
        // reported, the item is checked with the problem's task
        UpLoadingProblemActivity report = Robolectric.buildActivity(UpLoadingProblemActivity.class, problem).setup().get();
        // The duty is chosen by its index in the duty list, the completion time is taken as the
        // dialog offers it, and then a description is typed.
        PublishTest.chooseDuty(report, 2); // 客服部: 李晓红
        report.findViewById(R.id.itv_complete_time).findViewById(R.id.textView_content).performClick();
        PublishTest.clickInDialog("确定");
        PublishTest.type(report, R.id.itw_describle, "消防栓玻璃破裂");
        report.findViewById(R.id.btn_commit).performClick();
        waitFor(report::isFinishing);
        JsonObject reported = row("check_items", "id", "90013");
        // The reported item moves to state 3, and its taskid equals the id of the special task
        // found by its description.
        assertEquals("3", reported.get("state").getAsString());
        JsonObject task = row("special_tasks", "des", "消防栓玻璃破裂");
        assertEquals(task.get("id"), reported.get("taskid"));
        assertEquals("101", task.get("eid").getAsString()); // the reporter's estate

        // the checked tab lists the three with the three checked before
        ((FragmentFullView) check.findViewById(R.id.mFragmenFullView)).getViewPager().setCurrentItem(1);
        HasCheckFragment checked = page(check, HasCheckFragment.class);
        View done = checked.getView();
        // the tab's own loads and the refresh broadcast may answer out of order: pull to refresh
        long[] pulled = {0};
        waitFor(() -> {
            // A refresh is forced at most once a second until six rows show. On the first pass
            // pulled is 0, so the difference is large and a refresh happens at once.
            if (rows(done).getCount() != 6 && System.currentTimeMillis() - pulled[0] > 1000) {
                pulled[0] = System.currentTimeMillis();
                // Calls the fragment's refresh handler directly, as a pull on the list would.
                checked.onRefresh(null);
            }
            return rows(done).getCount() == 6;
        });
    }

    @Test
    public void twoItemsFoundNormalOneAfterTheOtherLeaveTheThird() throws Exception {
        // Both row views are taken while the list still holds three rows, so the second tap comes
        // from a view made before the first answer arrived.
        MyVerificationAcitity check = openFirstCheck();
        View todo = page(check, TodoCheckFragment.class).getView();
        waitFor(() -> rows(todo).getCount() == 3);
        View first = rows(todo).getView(0, null, null);
        View second = rows(todo).getView(1, null, null);
        first.findViewById(R.id.btn_checkok).performClick();
        answer(DialogInterface.BUTTON_POSITIVE); // 验证正常
        // Idling the main looper lets the confirmation send its request.
        shadowOf(getMainLooper()).idle();
        // the second is tapped before the screen has the first's answer
        while (OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0) {
            // Polls OkHttp's dispatcher until no call is running. The screen's update waits on the
            // main looper, which is not idled here.
            Thread.sleep(20);
        }
        second.findViewById(R.id.btn_checkok).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // The one item left is 90013, which shows that the second tap marked 90012 and did not
        // mark 90011 again.
        waitFor(() -> rows(todo).getCount() == 1);
        assertEquals("90013", ((ItemCheckListEntity) rows(todo).getItem(0)).getId());
    }

    @Test
    public void aCheckedItemCannotBeCheckedAgain() throws Exception {
        // Item 90014 is already at state 1 on the server, so confirming it must be refused.
        openHome("wangjianguo", "abc123");
        MyVerificationDetailAcitity detail = openDetail(new Intent(RuntimeEnvironment.getApplication(),
                MyVerificationDetailAcitity.class).putExtra("checkid", "90014").putExtra("type", "1"));
        detail.findViewById(R.id.btn_checkok).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // The detail screen stays open after the refusal, and the stored state remains 1.
        waitFor(() -> "该核查项已验证或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());
        assertEquals("1", row("check_items", "id", "90014").get("state").getAsString());
    }

    @Test
    public void aHighlightNeedsADescription() throws Exception {
        // Committing a highlight with no description is refused with a toast, before anything is
        // stored.
        openHome("wangjianguo", "abc123");
        LightspotAcitity light = Robolectric.buildActivity(LightspotAcitity.class,
                new Intent(RuntimeEnvironment.getApplication(), LightspotAcitity.class).putExtra("id", "90013")).setup().get();
        light.findViewById(R.id.btn_commit).performClick();
        assertEquals("请填写描述内容", ShadowToast.getTextOfLatestToast());
        assertFalse(light.isFinishing());
        // Item 90013 is expected at state 0 here, even though the first test moves it to 3, so the
        // server's data must be fresh for every test.
        assertEquals("0", row("check_items", "id", "90013").get("state").getAsString());
    }
}
