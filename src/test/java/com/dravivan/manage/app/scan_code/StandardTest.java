/*
 * Tests the standard lookup opened from home and the employee-suggestion screens opened from a
 * reference standard. The lookup walks from a department tab to a category, then into a nested
 * list of standards, and finally to a standard's detail and pictures. One picture's URL is fetched
 * over HTTP. Suggestions are checked against server rows read with row, and their validation
 * toasts are checked in order: category first, then description. The text search withText and the
 * ItemAllTextView reader content are shared helpers.
 */
package com.dravivan.manage.app.scan_code;

import static com.dravivan.manage.app.main.HomeTest.openHome;
import static com.dravivan.manage.app.main.HomeTest.row;
import static com.dravivan.manage.app.main.HomeTest.started;
import static com.dravivan.manage.app.my_verification.QualityCheckTest.forResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dravivan.manage.AppTest;
import com.dravivan.manage.R;
import com.dravivan.manage.app.main.MainActivity;
import com.dravivan.manage.app.multipurpose.ExamineStandardActivity;
import com.dravivan.manage.app.multipurpose.RelateStandardScreenActivity;
import com.dravivan.manage.app.multipurpose.SpaceImageDetailActivity;
import com.dravivan.manage.widget.base.ItemAllTextView;
import com.dravivan.manage.widget.base.ItemPhotoView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Inspection standards and employee suggestions, from the login. */
public class StandardTest extends AppTest {

    /** The first view under root showing this text. */
    public static TextView withText(View root, String text) {
        // Depth-first search that returns the first TextView whose text equals the given text
        // exactly, or null. Only views currently in the tree are searched.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The view found by id must be an ItemAllTextView, otherwise the cast throws.
     */
    static String content(View parent, int id) {
        return ((ItemAllTextView) parent.findViewById(id)).getContent();
    }

    static String content(android.app.Activity a, int id) {
        // Searches from the activity's decor view, so the whole window is covered.
        return content(a.getWindow().getDecorView(), id);
    }

    @Test
    public void looksUpAStandardByDepartmentAndCategoryWithItsImages() throws Exception {
        MainActivity main = openHome("wangjianguo", "abc123");
        main.findViewById(R.id.textView_standard_in).performClick();
        RelateStandardScreenActivity screen = Robolectric.buildActivity(RelateStandardScreenActivity.class,
                started(RelateStandardScreenActivity.class)).setup().get();
        // Waits until the tab strip shows the department 环境类.
        waitFor(() -> withText(screen.findViewById(R.id.horizontialListView_title), "环境类") != null);

        // the department's tab, then its category 绿化养护 and the standard in it
        View tab = withText(screen.findViewById(R.id.horizontialListView_title), "环境类");
        while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
        // Climbs from the label to the nearest ancestor with a click listener and clicks that
        // instead. The walk assumes such an ancestor exists.
        tab.performClick();
        ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.expandableListView);
        ExpandableListAdapter categories = list.getExpandableListAdapter();
        // The department has two categories, and the second one (group 1) is opened below.
        assertEquals(2, categories.getGroupCount());
        // Each category's child is itself an ExpandableListView of standards, inflated through the
        // adapter.
        ExpandableListView standards = (ExpandableListView) categories.getChildView(1, 0, true, null, list);
        View standard = standards.getExpandableListAdapter().getGroupView(0, false, null, standards);
        assertEquals("草坪修剪标准", ((TextView) standard.findViewById(R.id.textView)).getText().toString());
        standard.findViewById(R.id.relativeLayout_click).performClick();

        Intent intent = started(ExamineStandardActivity.class);
        // The chosen standard opens its detail screen with standard_id 3201.
        assertEquals("3201", intent.getStringExtra("standard_id"));
        ExamineStandardActivity detail = Robolectric.buildActivity(ExamineStandardActivity.class, intent).setup().get();
        waitFor(() -> !content(detail, R.id.itv_word_standard).isEmpty());
        assertEquals("草坪修剪整齐，边缘清晰，修剪后及时清理草屑", content(detail, R.id.itv_word_standard));
        assertEquals("修剪后拍照上传，前后对比", content(detail, R.id.itv_verify_method));
        // On this screen the confirm button is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.button_confirm).getVisibility());

        // its two pictures; a tap opens the picture, which the server serves
        GridView pictures = (GridView) ((ItemPhotoView) detail.findViewById(R.id.ipv_pic_standard)).findViewById(R.id.myGridView_scene);
        assertEquals(2, pictures.getAdapter().getCount());
        // A picture is clicked with its inflated view at position 1. The image screen receives the
        // picture's URL in the images extra.
        pictures.performItemClick(pictures.getAdapter().getView(1, null, pictures), 1, 1);
        String image = started(SpaceImageDetailActivity.class).getStringExtra("images");
        // Makes a real HTTP request to that URL and expects status 200 and a first byte of 0x89.
        // The try-with-resources block closes the stream.
        HttpURLConnection http = (HttpURLConnection) new URL(image).openConnection();
        assertEquals(200, http.getResponseCode());
        try (InputStream in = http.getInputStream()) {
            assertEquals(0x89, in.read());
        }
    }

    @Test
    public void submitsASuggestionOnAStandardAndListsMyPastOnes() throws Exception {
        openHome("wangjianguo", "abc123");
        // a task's reference standard (as 参考标准 of my task 5001 opens it)
        Intent task = new Intent(RuntimeEnvironment.getApplication(), ReferenceStandardActivity.class)
                .putExtra("standard_id", "7001").putExtra("task_type", "1");
        // The reference standard is built directly with standard_id 7001 and task_type 1.
        ReferenceStandardActivity reference = Robolectric.buildActivity(ReferenceStandardActivity.class, task).setup().get();
        waitFor(() -> !content(reference, R.id.itv_word_standard).isEmpty());
        // The title bar's right button starts the suggestion screen.
        reference.findViewById(R.id.textView_titleBarRight).performClick();

        EmployeeSuggestionActivity suggestion = Robolectric.buildActivity(EmployeeSuggestionActivity.class,
                started(EmployeeSuggestionActivity.class)).setup().get();
        // The category is filled in from the reference standard.
        assertEquals("环境部 环境卫生", ((TextView) suggestion.findViewById(R.id.tv_choice_category)).getText().toString());
        ((EditText) suggestion.findViewById(R.id.itw_des).findViewById(R.id.editeText_content)).setText("垃圾桶应加盖，减少异味");
        suggestion.findViewById(R.id.btn_commit_confirm).performClick();
        waitFor(suggestion::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The stored suggestion carries cateid 31 and professid 3.
        assertEquals("31", row("suggestions", "userid", "1001").get("cateid").getAsString());
        assertEquals("3", row("suggestions", "userid", "1001").get("professid").getAsString());

        // my past suggestions, from the suggestion screen's 上传记录
        reference.findViewById(R.id.textView_titleBarRight).performClick();
        EmployeeSuggestionActivity again = Robolectric.buildActivity(EmployeeSuggestionActivity.class,
                started(EmployeeSuggestionActivity.class)).setup().get();
        again.findViewById(R.id.textView_titleBarRight).performClick();
        SuggestionRecordActivity records = Robolectric.buildActivity(SuggestionRecordActivity.class,
                started(SuggestionRecordActivity.class)).setup().get();
        ListView list = ((PullToRefreshListView) records.findViewById(R.id.ptr_lv)).getRefreshableView();
        // Exactly one record is listed, which is the suggestion just sent.
        waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
        View first = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
        assertEquals("垃圾桶应加盖，减少异味", content(first, R.id.itv_upload_des));
        // Only the start of the upload time is checked, since its exact value depends on when the
        // test runs.
        assertTrue(content(first, R.id.itv_upload_time).startsWith("20"));
    }

    @Test
    public void aSuggestionNeedsACategoryAndADescription() throws Exception {
        openHome("wangjianguo", "abc123");
        EmployeeSuggestionActivity suggestion = Robolectric.buildActivity(EmployeeSuggestionActivity.class).setup().get();
        // With no category chosen, the category toast comes first.
        suggestion.findViewById(R.id.btn_commit_confirm).performClick();
        assertEquals("请选择标准类别", ShadowToast.getTextOfLatestToast());

        // the category comes back from the standard picker
        shadowOf(Looper.getMainLooper()).idle();
        suggestion.findViewById(R.id.tv_choice_category).performClick();
        // Finds the picker that was started for a result and answers it with code 1 and the name,
        // standard_id and professid extras. The category label then shows the name.
        Intent picker = forResult(suggestion, RelateStandardScreenActivity.class);
        shadowOf(suggestion).receiveResult(picker, 1, new Intent()
                .putExtra("name", "草坪修剪标准").putExtra("standard_id", "3201").putExtra("professid", "3"));
        assertEquals("草坪修剪标准", ((TextView) suggestion.findViewById(R.id.tv_choice_category)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        suggestion.findViewById(R.id.btn_commit_confirm).performClick();
        // With a category but no description, the description toast appears.
        assertEquals("请输入描述内容", ShadowToast.getTextOfLatestToast());
        // row gives null here because no suggestion was stored for user 1001.
        assertEquals(null, row("suggestions", "userid", "1001"));
    }
}
