/*
 * Drives the app end to end under Robolectric against a stub HTTP server. Helpers log a user in,
 * build the home activity from the intent the login started, and wait until its data is shown;
 * later screens are built the same way from the intents the app starts. Started intents are taken
 * from the application's shared queue, so each call to started() discards everything before its
 * match and later calls see only newer intents. Tests seed rows into the stub server's tables
 * before opening home, then read rows back to check what the app sent. Dialogs, toasts and process
 * kills are inspected through Robolectric shadows.
 */
package com.dravivan.manage.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravivan.manage.AppTest;
import com.dravivan.manage.R;
import com.dravivan.manage.app.DialogAlertMytrackActivity;
import com.dravivan.manage.app.LoginActivity;
import com.dravivan.manage.app.main.entity.ModuleEntity;
import com.dravivan.manage.app.my_tasks.MyTasksActivity;
import com.dravivan.manage.app.personage_centre.setting.AmendPasswordActivity;
import com.dravivan.manage.permissions.PermissionsApplyActivity;
import com.dravivan.manage.widget.base.ItemTextWriteView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import stub.StubServer;

/** The home screen and the screens it leads to, from the login. */
public class HomeTest extends AppTest {

    /** Logs in and returns the home screen once its data is shown. */
    public static MainActivity openHome(String username, String password) throws Exception {
        // The login screen starts the home screen; its intent comes from the login's own shadow,
        // so any extras the login set reach MainActivity unchanged.
        LoginActivity login = logIn(username, password);
        Intent intent = shadowOf(login).getNextStartedActivity();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The name field fills only after the home data request answers, so every caller gets a
        // screen whose data is already shown.
        waitFor(() -> text(main, R.id.textView_name).length() > 0);
        return main;
    }

    /** The next activity started anywhere in the app for this class (earlier ones are skipped). */
    public static Intent started(final Class<?> type) throws Exception {
        // Matches on the component's class name; implicit intents, which have no component, never
        // match here and are discarded.
        return started(i -> i.getComponent() != null && i.getComponent().getClassName().equals(type.getName()));
    }

    public static Intent started(Predicate<Intent> wanted) throws Exception {
        // A one-element array lets the lambda hand back its find, since lambdas may only capture
        // effectively final locals.
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            // Drains the queue until a match: intents that fail the predicate are consumed for
            // good, and intents after the match stay queued for the next call.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (wanted.test(next)) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        // Set only when the predicate accepted an intent.
        return found[0];
    }

    static String text(android.app.Activity a, int id) {
        // String.valueOf turns a null text into "null" instead of throwing; the cast assumes the
        // view is a TextView.
        return String.valueOf(((TextView) a.findViewById(id)).getText());
    }

    /** The HTTP status of a GET of that address. */
    public static int status(String url) throws Exception {
        // openConnection sends nothing; getResponseCode performs the request with the default GET
        // method.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        try {
            return c.getResponseCode();
        } finally {
            c.disconnect();
        }
    }

    /**
     * Adds a row (JSON text) to a table of the stub server. The server's classes, Gson's included,
     * live outside Robolectric's sandbox, so the row is made with the server's own Gson.
     */
    @SuppressWarnings("unchecked")
    public static void addRow(String table, String json) throws Exception {
        // The sandbox's own JsonParser is a different class from the server's, so objects it made
        // could not be stored in the server's list; Gson is loaded through the server's class
        // loader instead.
        Class<?> parser = Class.forName("com.google.gson.JsonParser", true, StubServer.class.getClassLoader());
        // parseString is static, hence the null target.
        Object element = parser.getMethod("parseString", String.class).invoke(null, json);
        // A JSON text that is not an object makes getAsJsonObject throw, which surfaces here as an
        // InvocationTargetException.
        Object row = element.getClass().getMethod("getAsJsonObject").invoke(element);
        ((List<Object>) (List<?>) StubServer.start().store().table(table)).add(row);
    }

    /** The stored row of the table whose key has this value, read here as JSON. */
    public static JsonObject row(String table, String key, String value) {
        // Rows belong to the server's class loader, so each is turned back into text with toString
        // and reparsed with the sandbox's Gson; the first match wins, and null means no row
        // matched.
        for (Object r : (List<?>) StubServer.start().store().table(table)) {
            JsonObject o = JsonParser.parseString(r.toString()).getAsJsonObject();
            // Values are compared as strings, so a numeric id 10 matches the key value "10".
            if (o.has(key) && o.get(key).getAsString().equals(value)) return o;
        }
        return null;
    }

    @Test
    public void showsTheDashboardAndOpensAModule() throws Exception {
        MainActivity main = openHome("wangjianguo", "abc123");
        assertEquals("王建国", text(main, R.id.textView_name));
        assertEquals("项目经理", text(main, R.id.textView_position));
        assertEquals("13800138001", text(main, R.id.textView_photoNum));
        assertEquals("翠湖花园", text(main, R.id.textView_title));
        assertEquals("已完成4", text(main, R.id.textView_already_complete));
        assertEquals("今日共9", text(main, R.id.textView_no_already_complete));

        // the grid holds the modules of the position, with their badges
        GridView grid = (GridView) main.findViewById(R.id.myGridView_main);
        // The position of the logged-in user carries nine modules.
        assertEquals(9, grid.getAdapter().getCount());
        // A null convertView makes the adapter inflate a fresh cell.
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("我的任务", ((TextView) first.findViewById(R.id.textView_name)).getText().toString());
        assertEquals("3", ((TextView) first.findViewById(R.id.textView_count)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.textView_count).getVisibility());
        // every icon is served where the grid loads it from
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each icon path is appended to IMAGE_BASE_URL, and the stub server must answer 200
            // for every one.
            assertEquals(200, status(app.config.ApiConstants.IMAGE_BASE_URL + ((ModuleEntity) grid.getAdapter().getItem(i)).getIcon()));
        }

        // With a null view and position 0, this clicks the first module, which must open the task
        // list.
        grid.performItemClick(null, 0, 0);
        assertNotNull(started(MyTasksActivity.class));
    }

    @Test
    public void switchesPositionAndEstate() throws Exception {
        final MainActivity main = openHome("wangjianguo", "abc123");
        // Clicking the position opens a dialog listing the user's positions.
        main.findViewById(R.id.textView_position).performClick();
        ListView positions = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView_id);
        assertEquals(2, positions.getAdapter().getCount());
        // The second entry is the company-level position.
        positions.performItemClick(null, 1, 1);

        // the company-level position has no estate yet: the server asks for one
        Intent intent = started(CityListActivity.class);
        final CityListActivity city = Robolectric.buildActivity(CityListActivity.class, intent).setup().get();
        final ListView estates = (ListView) city.findViewById(R.id.listView_estate);
        // The estate list loads asynchronously, so the test waits until all three entries arrive
        // before clicking one.
        waitFor(() -> estates.getAdapter().getCount() == 3);
        estates.performItemClick(null, 1, 1);
        // Choosing an estate finishes the city list, which returns control to home.
        waitFor(city::isFinishing);

        // home reloads for the new position and estate
        waitFor(() -> "锦绣家园".equals(text(main, R.id.textView_title)));
        assertEquals("区域经理", text(main, R.id.textView_position));
        // Switching position also switches the stored user id, here to 1005.
        assertEquals(1005, app.util.UserPrefs.getInstance(main).getUserId());
    }

    @Test
    public void changesTheDefaultPasswordThenLogsInWithTheNewOne() throws Exception {
        MainActivity main = openHome("zhaoqiang", "123456");
        // The first alert shown after this login is the prompt to change the default password.
        AlertDialog prompt = alerts().get(0);
        assertEquals("请修改默认密码", shadowOf(prompt).getMessage().toString());
        // Its positive button starts AmendPasswordActivity, which is built from that intent below.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        final AmendPasswordActivity amend = Robolectric.buildActivity(AmendPasswordActivity.class,
                started(AmendPasswordActivity.class)).setup().get();
        type(amend, R.id.itemTextWriteView_now_password, "123456");
        type(amend, R.id.itemTextWriteView_new_password, "Abc12345");
        type(amend, R.id.itemTextWriteView_affirm_password, "Abc12345");
        // On success the app returns to the login screen and shows a toast.
        amend.findViewById(R.id.button_exit).performClick();
        assertNotNull(started(LoginActivity.class));
        assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());

        // the first home's permission screen may start late, when its pager is laid out: skip it
        logIn("zhaoqiang", "Abc12345");
        Intent home = started(MainActivity.class);
        // After the change the home intent carries password 0; the -1 default tells a missing
        // extra apart from a real value.
        assertEquals(0, home.getIntExtra("password", -1));
    }

    @Test
    public void aWrongOldPasswordIsRefused() throws Exception {
        openHome("wangjianguo", "abc123");
        // Built without an intent, so it relies only on the session that openHome left behind.
        final AmendPasswordActivity amend = Robolectric.buildActivity(AmendPasswordActivity.class).setup().get();
        type(amend, R.id.itemTextWriteView_now_password, "000000");
        type(amend, R.id.itemTextWriteView_new_password, "Abc12345");
        type(amend, R.id.itemTextWriteView_affirm_password, "Abc12345");
        amend.findViewById(R.id.button_exit).performClick();
        // The toast appears only after the server answers, so the test waits for it rather than
        // asserting at once.
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(amend.isFinishing());
        // The stored password field of user 1001 must still hold the expected value, so the
        // refused request wrote nothing.
        assertEquals("e9a5b934db6905019371cfe0d9a9ede8", row("users", "userid", "1001").get("password").getAsString());
    }

    /** The alert dialogs shown so far (the loading dialogs of requests left out). */
    public static List<AlertDialog> alerts() {
        // Only AlertDialog instances are kept; other Dialog types are left out.
        List<AlertDialog> list = new ArrayList<AlertDialog>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog) list.add((AlertDialog) d);
        }
        return list;
    }

    /** The fields take one letter or digit at a time, as typed. */
    private static void type(android.app.Activity a, int id, String text) {
        // Appending one character at a time makes text-change listeners fire for each keystroke,
        // as real typing would.
        EditText edit = ((ItemTextWriteView) a.findViewById(id)).getEditTextView();
        for (char c : text.toCharArray()) {
            edit.append(String.valueOf(c));
        }
    }

    @Test
    public void offersANewerVersionAndDownloadsIt() throws Exception {
        // A row for version 2 with isupdate "1"; the installed version counts as older, so both
        // update paths show a dialog.
        addRow("app_versions", "{\"phonetype\":\"1\",\"version\":2,\"file_url\":\"files/apk/update_v2.apk\","
                + "\"update_info\":\"修复已知问题\",\"isupdate\":\"1\"}");
        openHome("wangjianguo", "abc123");
        // Two alerts are expected: the forced update from the home data and the separate version
        // check.
        waitFor(() -> alerts().size() == 2);

        // the forced update (home data) has only 确定; the version check asks with 取消 and 确定
        AlertDialog ask = null;
        for (AlertDialog a : alerts()) {
            assertEquals("修复已知问题", shadowOf(a).getMessage().toString());
            // A dialog without a negative button still returns one whose text is empty, so a
            // non-empty negative marks the version check; if none has one, ask stays null and the
            // click throws.
            if (a.getButton(DialogInterface.BUTTON_NEGATIVE).getText().length() > 0) ask = a;
        }
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // downloaded from the server to the file the code names, then handed to the installer
        Intent install = started(i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith("/update_jzyManage.apk"));
        File apk = new File(Environment.getExternalStorageDirectory(), "DownLoad/update_jzyManage.apk");
        // ISO-8859-1 maps every byte to exactly one character, so a marker text inside the binary
        // file can be found with contains.
        assertTrue(new String(Files.readAllBytes(apk.toPath()), "ISO-8859-1").contains("version 2"));
    }

    @Test
    public void offersNoUpdateWhenTheInstalledVersionIsTheNewest() throws Exception {
        MainActivity main = openHome("wangjianguo", "abc123");
        // A grid adapter means the home data was shown; since no newer version row was seeded, no
        // alert may appear by then.
        waitFor(() -> ((GridView) main.findViewById(R.id.myGridView_main)).getAdapter() != null);
        assertTrue(alerts().isEmpty());
    }

    @Test
    public void grantsThePermissionsOneByOne() throws Exception {
        openHome("wangjianguo", "abc123");
        PermissionsApplyActivity apply = Robolectric.buildActivity(PermissionsApplyActivity.class,
                started(PermissionsApplyActivity.class)).setup().get();
        int asked = 0;
        // Each pass clicks the explanation, runs the request it posted, grants that permission and
        // reports the result, until the screen finishes.
        while (!apply.isFinishing()) {
            // each permission is explained, then asked for
            android.support.v7.app.AlertDialog explain = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
            explain.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The permission request is posted from the click, so the main looper must run before
            // the last request can be read.
            shadowOf(Looper.getMainLooper()).idle();
            String permission = shadowOf(apply).getLastRequestedPermission().requestedPermissions[0];
            // Granting in the shadow application as well means later permission checks see it
            // granted, so the next pass asks for a different one.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
            apply.onRequestPermissionsResult(0, new String[]{permission}, new int[]{PackageManager.PERMISSION_GRANTED});
            asked++;
        }
        assertEquals(3, asked);
        // Once every permission is granted, the finished screen must report result code 546.
        assertEquals(546, shadowOf(apply).getResultCode());
    }

    @Test
    public void aRefusedPermissionOffersTheSettingsOrExit() throws Exception {
        openHome("wangjianguo", "abc123");
        PermissionsApplyActivity apply = Robolectric.buildActivity(PermissionsApplyActivity.class,
                started(PermissionsApplyActivity.class)).setup().get();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String permission = shadowOf(apply).getLastRequestedPermission().requestedPermissions[0];
        // Reporting a denial makes the screen show a dialog whose negative button exits.
        apply.onRequestPermissionsResult(0, new String[]{permission}, new int[]{PackageManager.PERMISSION_DENIED});
        android.support.v7.app.AlertDialog denied = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("退出", denied.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        denied.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button opens the app's details page in the system settings.
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(apply).getNextStartedActivity().getAction());
    }

    @Test
    public void acceptsAHandoverRequestShownAfterTheHomeLoad() throws Exception {
        // Seeds a pending handover before home loads, so the home load finds it and starts the
        // request screen.
        addRow("handovers", PENDING_HANDOVER);
        openHome("wangjianguo", "abc123");
        final DialogAlertMytrackActivity ask = Robolectric.buildActivity(DialogAlertMytrackActivity.class,
                started(DialogAlertMytrackActivity.class)).setup().get();
        assertTrue(text(ask, R.id.textView_message).startsWith("李晓红申请在2031-01-01 08:00至2031-01-02 18:00由您代班"));
        // The right button accepts without needing a reason.
        ask.findViewById(R.id.button_right).performClick();
        waitFor(ask::isFinishing);
        assertEquals("已接受交班申请", ShadowToast.getTextOfLatestToast());
        JsonObject stored = row("handovers", "id", "10");
        // Accepting stores is_though "1".
        assertEquals("1", stored.get("is_though").getAsString());
    }

    @Test
    public void rejectingAHandoverNeedsAReason() throws Exception {
        addRow("handovers", PENDING_HANDOVER);
        openHome("wangjianguo", "abc123");
        final DialogAlertMytrackActivity ask = Robolectric.buildActivity(DialogAlertMytrackActivity.class,
                started(DialogAlertMytrackActivity.class)).setup().get();
        // With the reason field still empty, the left button only shows a toast and sends nothing.
        ask.findViewById(R.id.button_left).performClick();
        assertEquals("请输入描述", ShadowToast.getTextOfLatestToast());
        ((EditText) ask.findViewById(R.id.et_message)).setText("那两天我休假");
        ask.findViewById(R.id.button_left).performClick();
        waitFor(ask::isFinishing);
        JsonObject stored = row("handovers", "id", "10");
        // Rejecting stores is_though "2" and saves the typed reason in remarks.
        assertEquals("2", stored.get("is_though").getAsString());
        assertEquals("那两天我休假", stored.get("remarks").getAsString());
    }

    /**
     * A handover from sender 1002 to receiver 1001 whose is_though is "3", the value it holds
     * before any decision in these tests.
     */
    private static final String PENDING_HANDOVER = "{\"id\":10,\"senderid\":1002,\"receiverid\":1001,"
            + "\"createtime\":\"2030-12-20 09:00\",\"starttime\":\"2031-01-01 08:00\",\"endtime\":\"2031-01-02 18:00\","
            + "\"des\":\"回老家\",\"is_though\":\"3\",\"checktime\":\"\",\"remarks\":\"\",\"is_del\":\"0\"}";

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        MainActivity main = openHome("wangjianguo", "abc123");
        // The same event is reused for both presses; no time is advanced between them.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // The first press only warns and leaves the process alive.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The second press within the window kills the process, which ShadowProcess records for
        // this pid.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
