/*
 * Tests the personal centre reached from the home avatar and the screens it links to: about,
 * notification setting, shift handover, feedback, and the forgotten-password pair of screens.
 * Navigation always follows one pattern: click an entry, take the intent that the click started
 * and build the target activity from it with Robolectric. Server outcomes are read with row and
 * toasts with ShadowToast. Dialog buttons are found by searching the latest dialog's view tree for
 * their text. One test changes the static JZYmanageApplication.showPushDialog and restores it in a
 * finally block, because static state outlives a single test.
 */
package com.dravivan.manage.app.personage_centre;

import static com.dravivan.manage.app.main.HomeTest.openHome;
import static com.dravivan.manage.app.main.HomeTest.row;
import static com.dravivan.manage.app.main.HomeTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dravivan.manage.AppTest;
import com.dravivan.manage.JZYmanageApplication;
import com.dravivan.manage.R;
import com.dravivan.manage.app.ForgetPasswordActivity;
import com.dravivan.manage.app.ForgetPasswordNextActivity;
import com.dravivan.manage.app.main.HomeTest;
import com.dravivan.manage.app.main.MainActivity;
import com.dravivan.manage.app.my_track.MyTrackActivity;
import com.dravivan.manage.app.my_track.MyTrackApplyActivity;
import com.dravivan.manage.app.my_track.MyTrackDescriptionActivity;
import com.dravivan.manage.app.personage_centre.setting.AboutUsActivity;
import com.dravivan.manage.app.personage_centre.setting.FeedbackAcitivity;
import com.dravivan.manage.app.personage_centre.setting.MessageNotifyActivity;
import com.dravivan.manage.app.personage_centre.setting.PublicWeiXinActivity;
import com.dravivan.manage.app.personage_centre.setting.WebViewActivity;
import com.dravivan.manage.widget.base.ItemAllTextView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


/** The personal centre and its settings, shift handover, feedback, forgotten password. */
public class PersonalCentreTest extends AppTest {

    /** From home, the avatar opens the personal centre of the logged-in user. */
    static PersonageCentreActivity openCentre() throws Exception {
        // The name field fills only once the user's profile has loaded, so waiting on its length
        // means the centre is ready.
        MainActivity main = openHome("wangjianguo", "abc123");
        main.findViewById(R.id.circularImage_head).performClick();
        final PersonageCentreActivity centre = Robolectric.buildActivity(PersonageCentreActivity.class,
                started(PersonageCentreActivity.class)).setup().get();
        waitFor(() -> ((TextView) centre.findViewById(R.id.textView_name)).length() > 0);
        return centre;
    }

    /**
     * Clicks the entry and builds an activity of the given type from the intent that the click
     * started, so the entry must start exactly that type.
     */
    static <T extends Activity> T open(Activity from, int entry, Class<T> type) throws Exception {
        from.findViewById(entry).performClick();
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    @Test
    public void readsAboutUsTheWeChatAccountAndSavesTheNotificationSetting() throws Exception {
        PersonageCentreActivity centre = openCentre();
        // The position shown comes from the logged-in user's profile.
        assertEquals("项目经理", ((TextView) centre.findViewById(R.id.textView_position)).getText().toString());

        AboutUsActivity about = open(centre, R.id.itemTextView_about_us, AboutUsActivity.class);
        assertEquals("当前版本 V 1.0", ((TextView) about.findViewById(R.id.textView_Version)).getText().toString());
        assertNotNull(open(about, R.id.itemTextView_public_num, PublicWeiXinActivity.class));
        WebViewActivity site = open(about, R.id.itemTextView_official_website, WebViewActivity.class);
        // Expects HomeTest.status to give 200 for the URL the web view loaded last.
        assertEquals(200, HomeTest.status(shadowOf((WebView) site.findViewById(R.id.webview)).getLastLoadedUrl()));

        MessageNotifyActivity notify = open(centre, R.id.itemTextView_message_notify, MessageNotifyActivity.class);
        SwitchCompat pushDialog = (SwitchCompat) notify.findViewById(R.id.switch_push_dialog);
        // The switch opens in the on position, matching the static flag's value of true.
        assertTrue(pushDialog.isChecked());
        // The finally block puts the static flag back to true whatever assertion fails, so later
        // tests start from the default.
        try {
            pushDialog.setChecked(false);
            assertFalse(JZYmanageApplication.showPushDialog);
            // read back by the next visit
            MessageNotifyActivity again = Robolectric.buildActivity(MessageNotifyActivity.class).setup().get();
            assertFalse(((SwitchCompat) again.findViewById(R.id.switch_push_dialog)).isChecked());
        } finally {
            JZYmanageApplication.showPushDialog = true;
        }
    }

    @Test
    public void appliesForAHandoverAndReadsTheRecords() throws Exception {
        PersonageCentreActivity centre = openCentre();
        final MyTrackActivity track = open(centre, R.id.itemTextView_my_track, MyTrackActivity.class);
        final ListView records = ((PullToRefreshListView) track.findViewById(R.id.ptr_lv)).getRefreshableView();
        // The handover list starts with two records. The private rows returns -1 until an adapter
        // is set, so the wait cannot pass early.
        waitFor(() -> rows(records) == 2);

        // The title bar's right button opens the application screen.
        track.findViewById(R.id.relativeLayout_right).performClick();
        Intent applyIntent = started(MyTrackApplyActivity.class);
        final MyTrackApplyActivity apply = Robolectric.buildActivity(MyTrackApplyActivity.class, applyIntent).setup().get();
        // the receiver: the first person of the first department
        apply.findViewById(R.id.itv_track_name).performClick();
        // The receiver dialog is filled asynchronously, so the test waits for its confirm button
        // before clicking it.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm).performClick();
        // both days: the picker opens on tomorrow
        pickDate(apply, R.id.itv_track_starttime);
        pickDate(apply, R.id.itv_track_endtime);
        apply.findViewById(R.id.btn_commit).performClick();
        waitFor(apply::isFinishing);
        // Result code 88 is handed back to the track screen through receiveResult, after which it
        // shows three records.
        assertEquals(88, shadowOf(apply).getResultCode());

        // the list shows the new application first; its record reads 申请中
        shadowOf(track).receiveResult(applyIntent, 88, null);
        waitFor(() -> rows(records) == 3);
        // Position 1 is the first data row under the header, which holds the new application.
        records.performItemClick(null, 1, 1);
        final MyTrackDescriptionActivity detail = Robolectric.buildActivity(MyTrackDescriptionActivity.class,
                started(MyTrackDescriptionActivity.class)).setup().get();
        waitFor(() -> ((ItemAllTextView) detail.findViewById(R.id.itv_status)).getContent().length() > 0);
        assertEquals("申请中", ((ItemAllTextView) detail.findViewById(R.id.itv_status)).getContent());
        // The new handover is stored on the server with id 4 and is_though 3.
        assertEquals("3", row("handovers", "id", "4").get("is_though").getAsString());
    }

    /** The rows of a pull-to-refresh list, without its header and footer. */
    private static int rows(ListView list) {
        // Unwraps a header/footer adapter if there is one. It returns -1 when no adapter is set,
        // so a count comparison stays false until the list has been attached.
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        return adapter == null ? -1 : adapter.getCount();
    }

    /**
     * Clicks the field and then the 确定 button in the latest dialog. The search result is ignored,
     * so if no such button is found nothing happens.
     */
    private static void pickDate(Activity apply, int field) {
        apply.findViewById(field).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        clickButton(picker.getWindow().getDecorView(), "确定");
    }

    /**
     * Depth-first search that clicks the first Button whose text equals the given text. It returns
     * performClick's result, so a matching button with no listener yields false and the search
     * goes on.
     */
    private static boolean clickButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickButton(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void sendsFeedback() throws Exception {
        PersonageCentreActivity centre = openCentre();
        final FeedbackAcitivity feedback = open(centre, R.id.itemTextView_feedback, FeedbackAcitivity.class);
        ((EditText) feedback.findViewById(R.id.editText_reviewContent)).setText("扫码页面希望能打开闪光灯");
        // The counter shows 12/200 because the typed text is twelve characters long.
        assertEquals("12/200", ((TextView) feedback.findViewById(R.id.textView_number_of_words)).getText().toString());
        feedback.findViewById(R.id.button_submit).performClick();
        waitFor(feedback::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The feedback is stored on the server under the logged-in user's id, 1001.
        assertEquals("扫码页面希望能打开闪光灯", row("feedbacks", "userid", "1001").get("content").getAsString());
    }

    @Test
    public void aPastedFeedbackKeepsItsFirst200Characters() throws Exception {
        openHome("wangjianguo", "abc123");
        FeedbackAcitivity feedback = Robolectric.buildActivity(FeedbackAcitivity.class).setup().get();
        // Repeats a 13-character sentence until the text reaches at least 250 characters, which
        // takes 20 repeats (260 characters). The field keeps only the first 200.
        StringBuilder text = new StringBuilder();
        while (text.length() < 250) text.append("扫码页面希望能打开闪光灯。");
        EditText field = (EditText) feedback.findViewById(R.id.editText_reviewContent);
        field.setText(text);
        assertEquals(text.substring(0, 200), field.getText().toString());
        assertEquals("200/200", ((TextView) feedback.findViewById(R.id.textView_number_of_words)).getText().toString());
    }

    @Test
    public void emptyFeedbackIsNotSent() throws Exception {
        openHome("wangjianguo", "abc123");
        FeedbackAcitivity feedback = Robolectric.buildActivity(FeedbackAcitivity.class).setup().get();
        // Submitting with an empty field shows a toast and keeps the screen open.
        feedback.findViewById(R.id.button_submit).performClick();
        assertEquals("请填写您的意见", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void theForgottenPasswordScreensCountDownAndCloseTogether() throws Exception {
        // Requesting a code starts the countdown on the button itself.
        ForgetPasswordActivity first = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        first.findViewById(R.id.tv_get_code).performClick();
        // Runs 1.5 seconds of main-looper time. The button text must then parse as an integer
        // below 60, so it has ticked at least once; text that is not numeric would make parseInt
        // throw.
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(Integer.parseInt(((TextView) first.findViewById(R.id.tv_get_code)).getText().toString()) < 60);

        ForgetPasswordNextActivity next = open(first, R.id.btn_next, ForgetPasswordNextActivity.class);
        // Completing the second screen finishes both screens at once.
        next.findViewById(R.id.btn_next).performClick();
        assertTrue(next.isFinishing());
        assertTrue(first.isFinishing());
    }
}
