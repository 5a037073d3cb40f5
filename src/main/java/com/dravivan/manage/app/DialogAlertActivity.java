/*
 * Shows a two-button dialog for a JPush notification and, on confirm, opens the screen that the
 * notification's tag and state point to. initData reads the intent extras. parseNotification turns
 * the "pjson" field inside the JPush EXTRA JSON into a JpushNotificaitonMsg, and initViews fills
 * the dialog and sets the Notifier mode from the message tag. The left button only closes the
 * dialog. The right button runs dispatchNotification, which maps tag and state to a target
 * activity with its extras and starts it, going through WelcomeActivity first when the application
 * is not marked active. The parsed message and the extras bundle live in fields shared by these
 * steps, so initData must run before any click.
 */
package com.dravivan.manage.app;

import app.util.JsonUtils;

import com.dravivan.manage.jpush.Notifier;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dravivan.manage.JZYmanageApplication;
import com.dravivan.manage.R;
import com.dravivan.manage.app.entity.JpushNotificaitonMsg;
import com.dravivan.manage.app.main.MainActivity;
import com.dravivan.manage.app.main.entity.PermissionEntity;
import com.dravivan.manage.app.my_tasks.MyTaskDescriptionActivity;
import com.dravivan.manage.app.my_tasks.MyTasksActivity;
import com.dravivan.manage.app.spcial_project_tasks.AwaitAllocationDetailActivity;
import com.dravivan.manage.app.spcial_project_tasks.WorkOrderActivity;
import com.dravivan.manage.app.work_order.await_allocation.BacklogActivity;
import com.dravivan.manage.app.work_order.await_allocation.WorkOrderAwaitAllocationDetailActivity;
import com.dravivan.manage.app.work_order.complaint_order_audit.AlreadyStartDetailActivity;
import com.dravivan.manage.app.work_order.milarex.GrabOrderDetailActivity;
import com.dravivan.manage.app.work_order.project_order.ProjectOrderActivity;
import com.dravivan.manage.app.work_order.send_orders_centre.SendOrdersAwaitAllocationDetailActivity;
import com.dravivan.manage.app.work_order.send_orders_centre.SendOrdersCentreActivity;
import com.dravivan.manage.baselibs.bases.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogAlertActivity extends BaseActivity implements View.OnClickListener {
    private View viewVerticalLine;
    private TextView titleView;
    private View iconView;
    private TextView messageView;
    private Button leftButton;
    private Button rightButton;
    /**
     * Filled once by parseNotification and read by both initViews and dispatchNotification.
     */
    private JpushNotificaitonMsg notificationMsg;
    /**
     * Kept as a field because the MESSAGE text is read again in initViews, after parsing.
     */
    private Bundle extras;
    private Notifier notifier;

    @Override
    protected int getLayoutId() {
        return R.layout.default_dialog;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void initView() {
        viewVerticalLine = findView(R.id.view_vertical_line);
        titleView = (TextView) findView(R.id.textView_title);
        iconView = findView(R.id.imageView_icon);
        messageView = (TextView) findView(R.id.textView_message);
        leftButton = (Button) findView(R.id.button_left);
        rightButton = (Button) findView(R.id.button_right);
    }

    @Override
    public void initData() {
        // Order matters: parseNotification must fill notificationMsg before initViews switches on
        // its tag.
        extras = this.getIntent().getExtras();
        parseNotification(extras);
        initViews();
    }

    private void parseNotification(Bundle extras) {
        String pjson = null;
        try {
            // The JPush EXTRA string is itself JSON holding a "pjson" string, so the payload is
            // decoded twice. If the EXTRA is absent or malformed, the JSONException is only
            // printed, pjson stays null, and that null is what reaches JsonUtils.fromJson.
            JSONObject jsonObject = new JSONObject(extras.getString("cn.jpush.android.EXTRA"));
            pjson = jsonObject.getString("pjson");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // pjson is mapped onto JpushNotificaitonMsg by field name, giving tag, tag_id, state,
        // address and the other values used later.
        notificationMsg = (JpushNotificaitonMsg) JsonUtils.fromJson(pjson, JpushNotificaitonMsg.class);
    }

    private void initViews() {
        titleView.setText("提示");
        leftButton.setText(R.string.cancel);
        rightButton.setText(R.string.sure);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        // By default the dialog body is the JPush MESSAGE text; only tag 3 with state 108 moves it
        // into the title.
        messageView.setText(extras.getString("cn.jpush.android.MESSAGE"));
        notifier = Notifier.getInstance(this.getApplication());
        // Tags 101, 102 and 103 switch the shared Notifier to MODE_ALTERNATE. Every other tag,
        // including tag 3 after its state check, uses MODE_DEFAULT.
        switch (notificationMsg.getTag()) {
            case 101:
            case 102:
            case 103:
                notifier.setMode(Notifier.MODE_ALTERNATE);
                break;
            case 3:
                switch (notificationMsg.getState()) {
                    case 108:
                        // the message becomes the title and the address is shown below it
                        titleView.setText(extras.getString("cn.jpush.android.MESSAGE"));
                        messageView.setText(notificationMsg.getAddress());
                        break;
                    default:
                        break;
                }
                notifier.setMode(Notifier.MODE_DEFAULT);
                break;
            default:
                notifier.setMode(Notifier.MODE_DEFAULT);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // Both buttons end with finish(); only the right one dispatches first.
        switch (v.getId()) {
            case R.id.button_left:
                finish();
                break;
            case R.id.button_right:
                // Any exception while building or starting the target is printed and swallowed, so
                // the dialog still closes.
                try {
                    dispatchNotification(extras);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
                break;
        }
    }

    private void dispatchNotification(Bundle extras) throws Exception {
        // With no parsed message there is nothing to route, so the click only closes the dialog.
        if (notificationMsg == null) {
            return;
        }
        int tag = notificationMsg.getTag();
        int tagId = notificationMsg.getTag_id();
        int state = notificationMsg.getState();
        notificationMsg.getBadge();
        String is_hreceiver = notificationMsg.getIs_hreceiver();
        String status = notificationMsg.getStatus();
        // The target intent is filled by the switch below. Tags that are not listed fall back to
        // MainActivity. Tag 3 with a state outside 100 to 111 leaves the intent with no component.
        final Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        switch (tag) {
            case 1:
                // Tags 1 and 2 build the same intent. Users with the assign-order permission get
                // the allocation detail with only taskid. Others get the task description with
                // string extras: for example, tag 2, tag_id 57 and state 4 give taskid "57",
                // taskstatus "4", tasktype "2", plus taskkind 1 as an int.
                if (PermissionEntity.getInstance().isAssignOrder()) {
                    intent.putExtra("taskid", tagId + "");
                    intent.setClass(context, AwaitAllocationDetailActivity.class);
                } else {
                    intent.putExtra("taskid", tagId + "");
                    intent.putExtra("taskkind", 1);
                    intent.putExtra("taskstatus", state + "");
                    intent.putExtra("tasktype", tag + "");
                    intent.setClass(context, MyTaskDescriptionActivity.class);
                }
                break;
            case 2:
                if (PermissionEntity.getInstance().isAssignOrder()) {
                    intent.putExtra("taskid", tagId + "");
                    intent.setClass(context, AwaitAllocationDetailActivity.class);
                } else {
                    intent.putExtra("taskid", tagId + "");
                    intent.putExtra("taskkind", 1);
                    intent.putExtra("taskstatus", state + "");
                    intent.putExtra("tasktype", tag + "");
                    intent.setClass(context, MyTaskDescriptionActivity.class);
                }
                break;
            // Tag 102 also depends on the assign-order permission, choosing between
            // WorkOrderActivity and MyTasksActivity with no extras.
            case 102:
                if (PermissionEntity.getInstance().isAssignOrder()) {
                    intent.setClass(context, WorkOrderActivity.class);
                } else {
                    intent.setClass(context, MyTasksActivity.class);
                }
                break;
            case 101:
                intent.setClass(context, MyTasksActivity.class);
                break;
            case 5:
                intent.setClass(context, DialogAlertMytrackActivity.class);
                break;
            case 103:
                intent.setClass(context, BacklogActivity.class);
                break;
            case 3:
                // For tag 3 the state alone picks the screen. States 103, 105 and 111 pass the
                // task id, the current user's id and the message's is_hreceiver and status, with
                // is_pustdue false.
                switch (state) {
                    case 100:
                        intent.setClass(this, BacklogActivity.class);
                        break;
                    case 102:
                        intent.setClass(this, SendOrdersCentreActivity.class);
                        // These three work-order flags are set on the process-wide
                        // PermissionEntity singleton before opening the send-orders centre, so
                        // they stay true for any later reader of that singleton.
                        PermissionEntity.getInstance().setWorkOrderUnassign(true);
                        PermissionEntity.getInstance().setWorkOrderAssign(true);
                        PermissionEntity.getInstance().setWorkOrderOvertime(true);
                        intent.putExtra("type", "2");
                        break;
                    case 103:
                        intent.setClass(context, WorkOrderAwaitAllocationDetailActivity.class);
                        intent.putExtra("taskid", tagId + "");
                        intent.putExtra("receiverid", userSession.getUserId() + "");
                        intent.putExtra("is_hreceiver", is_hreceiver);
                        intent.putExtra("status", status);
                        intent.putExtra("is_pustdue", false);
                        break;
                    case 104:
                        intent.setClass(context, ProjectOrderActivity.class);
                        intent.putExtra("type", "3");
                        break;
                    case 105:
                        intent.setClass(context, WorkOrderAwaitAllocationDetailActivity.class);
                        intent.putExtra("taskid", tagId + "");
                        intent.putExtra("receiverid", userSession.getUserId() + "");
                        intent.putExtra("is_hreceiver", is_hreceiver);
                        intent.putExtra("status", status);
                        intent.putExtra("is_pustdue", false);
                        break;
                    case 106:
                        intent.setClass(this, SendOrdersCentreActivity.class);
                        break;
                    case 107:
                        intent.setClass(context, AlreadyStartDetailActivity.class);
                        intent.putExtra("taskid", tagId + "");
                        intent.putExtra("type", "2");
                        break;
                    case 108:
                        intent.setClass(this, GrabOrderDetailActivity.class);
                        // The grab-order detail takes the id under the key "id", not "taskid".
                        intent.putExtra("id", tagId + "");
                        break;
                    case 109:
                        intent.setClass(this, BacklogActivity.class);
                        break;
                    case 110:
                        intent.setClass(this, BacklogActivity.class);
                        break;
                    case 111:
                        intent.setClass(this, SendOrdersAwaitAllocationDetailActivity.class);
                        intent.putExtra("taskid", tagId + "");
                        intent.putExtra("receiverid", userSession.getUserId());
                        intent.putExtra("is_hreceiver", is_hreceiver);
                        intent.putExtra("status", status);
                        intent.putExtra("is_pustdue", false);
                        break;
                }

                break;
            default:
                intent.setClass(context, MainActivity.class);
                break;
        }


        // when the app is not running, start the welcome screen first and open the target a bit later
        final Intent launchIntent = new Intent();
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // JZYmanageApplication.isActive is a static flag. When it is false, WelcomeActivity is
        // started first with NEW_TASK and CLEAR_TOP, and the real target follows after a delay.
        if (!JZYmanageApplication.isActive) {
            context.startActivity(launchIntent.setClass(context, WelcomeActivity.class));
            // The Handler is created on the main thread inside the click callback. The runnable
            // fires 3000 ms later, after this activity has finished, and still holds the final
            // intent and context.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A target is started only if the switch set a class; tag 3 with an unlisted
                    // state opens just the welcome screen.
                    if (intent.getComponent() != null) {
                        context.startActivity(intent);
                    }
                }
            }, 3000);
        } else {
            context.startActivity(intent);
        }

        // Closes the dialog right after starting the welcome screen or the target, without waiting
        // for the delayed start.
        finish();

    }

}
