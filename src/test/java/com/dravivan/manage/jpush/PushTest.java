package com.dravivan.manage.jpush;

import static com.dravivan.manage.app.main.HomeTest.openHome;
import static com.dravivan.manage.app.main.HomeTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.dravivan.manage.AppTest;
import com.dravivan.manage.R;
import com.dravivan.manage.app.DialogAlertActivity;
import com.dravivan.manage.app.main.MainActivity;
import com.dravivan.manage.app.my_tasks.MyTasksActivity;
import com.dravivan.manage.app.work_order.await_allocation.WorkOrderAwaitAllocationDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** Push messages open the screen their tag names. */
public class PushTest extends AppTest {

    /**
     * The pjson value is itself a JSON string, escaped a second time inside the outer object;
     * after both decodings it carries tag 3, state 103 and tag_id 57, and the test expects 57 to
     * come back as the taskid extra.
     */
    private static final String WORK_ORDER = "{\"pjson\":\"{\\\"tag\\\":3,\\\"state\\\":103,\\\"tag_id\\\":57,"
            + "\\\"status\\\":\\\"1\\\",\\\"is_hreceiver\\\":\\\"0\\\"}\"}";

    @Test
    public void aPushInFrontOpensTheWorkOrderItIsAbout() throws Exception {
        MainActivity main = openHome("wangjianguo", "abc123");
        // the logged-in user's alias was set through the push client
        assertEquals("1001", JPushInterface.getAlias());

        Context app = RuntimeEnvironment.getApplication();
        // An entry for this app's own package and pid, so a running-process check finds the app
        // itself among the processes.
        ActivityManager.RunningAppProcessInfo front = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), null);
        // Marked foreground; the background test gets the other branch by listing no process at
        // all.
        front.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(front));
        Intent alertIntent;
        try {
            // Delivery and the lookup of the started dialog both sit inside the try, so the
            // process list is cleared even when no DialogAlertActivity was started and the
            // assertion throws.
            JPushInterface.deliverMessage(app, "工单提醒", "您有一张新的待处理工单", WORK_ORDER);
            alertIntent = started(DialogAlertActivity.class);
        } finally {
            // the process list outlives the test
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                    .setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
        }
        // Building the dialog from the captured intent hands it the pushed title, text and extras,
        // which is why its message view can show the pushed text.
        DialogAlertActivity alert = Robolectric.buildActivity(DialogAlertActivity.class, alertIntent).setup().get();
        assertEquals("您有一张新的待处理工单", ((TextView) alert.findViewById(R.id.textView_message)).getText().toString());
        alert.findViewById(R.id.button_right).performClick();

        // The right button should start the detail screen with taskid taken from tag_id 57 and
        // receiverid equal to the alias 1001 that was set at login.
        Intent order = started(WorkOrderAwaitAllocationDetailActivity.class);
        assertEquals("57", order.getStringExtra("taskid"));
        assertEquals("1001", order.getStringExtra("receiverid"));
        assertTrue(alert.isFinishing());
    }

    @Test
    public void aPushInTheBackgroundIsANotificationThatOpensItsScreen() throws Exception {
        openHome("wangjianguo", "abc123");
        Context app = RuntimeEnvironment.getApplication();
        // no process of the app in front
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
        // A different tag, 101 with tag_id 8, which the test expects to lead to the task list
        // instead of a work order.
        JPushInterface.deliverMessage(app, "任务提醒", "您有新的任务", "{\"pjson\":\"{\\\"tag\\\":101,\\\"tag_id\\\":8}\"}");
        // Waits until the NotificationManager shadow holds at least one notification, so get(0)
        // below has one to read.
        AppTest.waitFor(() -> !shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().isEmpty());

        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("您有新的任务", shadowOf(n).getContentText().toString());
        // the receiver names the new-message sound by its number
        assertEquals(2131165188, R.raw.push_new_message_101);
        // read() gives -1 only at the end of the stream, so a value of at least 0 shows the sound
        // resource exists and holds at least one byte.
        assertTrue(app.getResources().openRawResource(2131165188).read() >= 0);
        // home beneath, the task list on top
        List<Intent> opens = shadowOf(n.contentIntent).getSavedIntents() == null ? null
                : java.util.Arrays.asList(shadowOf(n.contentIntent).getSavedIntents());
        // The pending intent holds an array of intents; index 0 is the screen left underneath and
        // index 1 the screen shown on top.
        assertEquals(MainActivity.class.getName(), opens.get(0).getComponent().getClassName());
        assertEquals(MyTasksActivity.class.getName(), opens.get(1).getComponent().getClassName());
    }
}
