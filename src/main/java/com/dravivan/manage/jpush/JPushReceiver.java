/*
 * Handles JPush broadcasts, turning custom messages into an in-app dialog or a system
 * notification. For a received custom message, onReceive parses the "pjson" field of the extras
 * JSON into a JpushNotificaitonMsg. If the app is in the foreground and
 * JZYmanageApplication.showPushDialog is set, it opens a dialog activity. Otherwise it stores task
 * reminders (tag 5) in the database and calls showNotification, where createTargetIntent picks the
 * screen a tap opens from the message's tag and state. The fields context, userInfo and
 * notificationId are set in onReceive and read by the helpers, so onReceive must run first.
 * Notification-received and notification-opened broadcasts are only logged.
 */
package com.dravivan.manage.jpush;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import app.util.JsonUtils;
import app.util.UserPrefs;

import app.util.AppLogger;

import cn.jpush.android.api.JPushInterface;

import com.dravivan.manage.JZYmanageApplication;
import com.dravivan.manage.R;
import com.dravivan.manage.app.DialogAlertActivity;
import com.dravivan.manage.app.DialogAlertMytrackActivity;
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
import com.dravivan.manage.db.entity.NotificationMsg;

import com.dravivan.manage.db.DbHelper;

import java.util.List;

import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JPushReceiver extends BroadcastReceiver
{

	private Context context;
	private UserPrefs userInfo;
	private int notificationId;
	private JZYmanageApplication app;

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void buildContentIntent(NotificationCompat.Builder builder, JpushNotificaitonMsg msg)
	{

		Intent intent = createTargetIntent(builder, msg);
		Intent intent2 = new Intent();
		intent2.setClass(context, MainActivity.class);
		// Order matters: the last intent is shown on top and the first sits beneath it. The
		// notification id is used as the request code, so each notification keeps its own
		// PendingIntent and extras.
		Intent[] intents = new Intent[] { intent2, intent };
		builder.setContentIntent(PendingIntent.getActivities(context, notificationId, intents, PendingIntent.FLAG_UPDATE_CURRENT));

	}

	/**
	 * Chooses the tapped screen from the tag, and for tag 3 from the state, adding the extras that
	 * screen takes. For example, tag 1 with tag_id 57 and state 3, without assign-order
	 * permission, opens MyTaskDescriptionActivity with taskid "57", taskkind 1, taskstatus "3" and
	 * tasktype "1". Most numeric fields are passed as strings by appending an empty string.
	 */
	private Intent createTargetIntent(NotificationCompat.Builder builder, JpushNotificaitonMsg msg)
	{
		Intent intent = null;
		int state = msg.getState();
		int tag = msg.getTag();
		int tag_id = msg.getTag_id();
		msg.getBadge();
		String status = msg.getStatus();
		String is_hreceiver = msg.getIs_hreceiver();
		intent = new Intent();
		switch (tag)
		{
			case 1:
				// Users with assign-order permission get the allocation detail screen with only
				// taskid; the break inside the if skips the MyTaskDescriptionActivity extras
				// below.
				if(PermissionEntity.getInstance().isAssignOrder()){
					//物业经理跳转到任务待分配详情
					intent.putExtra("taskid", tag_id + "");
					intent.setClass(context, AwaitAllocationDetailActivity.class);
					break;
				}
				intent.putExtra("taskid", tag_id + "");
				intent.putExtra("taskkind", 1);
				intent.putExtra("taskstatus", state + "");
				intent.putExtra("tasktype", tag + "");
				intent.setClass(context, MyTaskDescriptionActivity.class);
				break;
			case 2:
				// Tag 2 routes exactly like tag 1, and tasktype carries the tag itself, here "2".
				if(PermissionEntity.getInstance().isAssignOrder()){
					//物业经理跳转到任务待分配详情
					intent.putExtra("taskid", tag_id + "");
					intent.setClass(context, AwaitAllocationDetailActivity.class);
					break;
				}
				intent.putExtra("taskid", tag_id + "");
				intent.putExtra("taskkind", 1);
				intent.putExtra("taskstatus", state + "");
				intent.putExtra("tasktype", tag + "");
				intent.setClass(context, MyTaskDescriptionActivity.class);
				break;
			case 3:
				switch (state)
				{
				
				case 100://待办界面
					intent.setClass(context, BacklogActivity.class);
					break;
				case 102://工单派分界面
					intent.setClass(context, SendOrdersCentreActivity.class);
					// These writes go to the shared PermissionEntity singleton while the
					// notification is being built, before any tap, so other readers of it see them
					// at once.
					PermissionEntity.getInstance().setWorkOrderUnassign(true);
					PermissionEntity.getInstance().setWorkOrderAssign(true);
					PermissionEntity.getInstance().setWorkOrderOvertime(true);
					intent.putExtra("type", "2");
					break;
				case 103://工单待分配
					// States 103 and 105 put the same extras for the same detail screen, and 111
					// puts the same set for SendOrdersAwaitAllocationDetailActivity; is_pustdue is
					// false in each.
					intent.setClass(context, WorkOrderAwaitAllocationDetailActivity.class);
					intent.putExtra("taskid", tag_id + "");
					intent.putExtra("receiverid", userInfo.getUserId());
					intent.putExtra("is_hreceiver", is_hreceiver);
					intent.putExtra("status", status);
					intent.putExtra("is_pustdue", false);
					break;
				case 104://项目工单
					intent.setClass(context, ProjectOrderActivity.class);
					intent.putExtra("type", "3");
					break;
				case 105://工单待处理、投诉工单处理
					intent.setClass(context, WorkOrderAwaitAllocationDetailActivity.class);
					intent.putExtra("taskid", tag_id + "");
					intent.putExtra("receiverid", userInfo.getUserId());
					intent.putExtra("is_hreceiver", is_hreceiver);
					intent.putExtra("status", status);
					intent.putExtra("is_pustdue", false);
					break;
				case 106:
					intent.setClass(context, SendOrdersCentreActivity.class);
					break;
				case 107:
					intent.setClass(context, AlreadyStartDetailActivity.class);
					intent.putExtra("taskid", tag_id + "");
					intent.putExtra("type", "2");
					break;
				case 108: //抢工单
					intent.setClass(context, GrabOrderDetailActivity.class);
					intent.putExtra("id", tag_id + "");
					break;
				case 109:
					intent.setClass(context, BacklogActivity.class);
					break;
				case 110:
					intent.setClass(context, BacklogActivity.class);
					break;
				case 111:
					intent.setClass(context, SendOrdersAwaitAllocationDetailActivity.class);
					intent.putExtra("taskid", tag_id + "");
					intent.putExtra("receiverid", userInfo.getUserId());
					intent.putExtra("is_hreceiver", is_hreceiver);
					intent.putExtra("status", status);
					intent.putExtra("is_pustdue", false);
					break;
				default:
					break;
				}
				break;
			case 5:
				//任务提醒
				break;
			case 101:
				// This replaces the sound showNotification already set; the resource is named by a
				// numeric id in the URI rather than by an R field.
				builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/2131165188"));
				intent.setClass(context, MyTasksActivity.class);
				break;
			case 102:
				builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/2131165188"));
				// Within tag 102, assign-order users open WorkOrderActivity and all others open
				// MyTasksActivity.
				if(PermissionEntity.getInstance().isAssignOrder()){
					intent.setClass(context, WorkOrderActivity.class);
					break;
				}
				intent.setClass(context, MyTasksActivity.class);
				break;
			case 103:
				builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/2131165188"));
				intent.setClass(context, BacklogActivity.class);
				break;
			default:
				// Any tag not listed, such as 4, opens MainActivity.
				intent.setClass(context, MainActivity.class);
				break;
		}
		return intent;
	}

	public void showNotification(Bundle bundle, JpushNotificaitonMsg msg)
	{
		// The id is the low 32 bits of the current time in milliseconds and replaces the value set
		// in onReceive. It serves as both the notification id and the PendingIntent request code,
		// so two messages in the same millisecond share one id and the later replaces the earlier.
		this.notificationId = (int) System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder builder;
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			// Android 8.0 and later require a channel; creating the "push" channel again on later
			// calls keeps the existing channel and its importance.
			NotificationChannel channel = new NotificationChannel("push", "消息", NotificationManager.IMPORTANCE_DEFAULT);
			channel.enableVibration(true);
			channel.setImportance(NotificationManager.IMPORTANCE_DEFAULT);
			notificationManager.createNotificationChannel(channel);
			builder = new NotificationCompat.Builder(context,"push");
		}else
		{
			builder = new NotificationCompat.Builder(context);
			builder.setPriority(Notification.PRIORITY_DEFAULT);
		}
		// Title and text come straight from JPush's EXTRA_TITLE and EXTRA_MESSAGE, and the message
		// also serves as the ticker.
		builder.setContentTitle(bundle.getString(JPushInterface.EXTRA_TITLE)).setContentText(bundle.getString(JPushInterface.EXTRA_MESSAGE)).setTicker(bundle.getString(JPushInterface.EXTRA_MESSAGE)).setWhen(System.currentTimeMillis()).setOngoing(false).setSmallIcon(R.drawable.app_icon).setAutoCancel(true);
		builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.push_new_message_101));
		builder.setDefaults(Notification.DEFAULT_VIBRATE);
		builder.setDefaults(Notification.DEFAULT_LIGHTS);
		// Runs after the default sound is set, so tags 101 to 103 can override it, and before
		// build, so the content intent is part of the notification.
		buildContentIntent(builder, msg);
		// The notification is built and posted only on API 16 or higher, and only when the
		// NotificationManager lookup returned non-null.
		if (Build.VERSION.SDK_INT >= 16)
		{
			Notification notification = builder.build();
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi"))
			{
			}

			if (notificationManager != null)
			{
				notificationManager.notify(notificationId, notification);
			}
		}
	}

	/**
	 * 判断是否在前台运行（只看第一个前台进程）
	 */
	public boolean isAppInForeground()
	{
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses == null || appProcesses.size() == 0)
		{
			return false;
		}
		// The match is on the exact package name, so a secondary process whose name has a ':'
		// suffix does not count, and a list with no foreground entry gives false.
		for (RunningAppProcessInfo process : appProcesses)
		{
			if (process.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
			{
				return process.processName.equals(context.getApplicationContext().getPackageName());
			}
		}
		return false;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		try
		{
			Bundle bundle = intent.getExtras();
			this.context = context;
			userInfo = UserPrefs.getInstance(context);
			if (this.app == null)
			{
				this.app = JZYmanageApplication.getInstance();
			}
			notificationId = (int) System.currentTimeMillis();
			if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction()))
			{
				String body = bundle.getString(JPushInterface.EXTRA_MESSAGE);
				// EXTRA_EXTRA must hold JSON with a "pjson" string field; if it is missing or
				// invalid, org.json throws and the outer catch drops the message.
				JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
				String pjson = json.getString("pjson");
				JpushNotificaitonMsg msg = (JpushNotificaitonMsg) JsonUtils.fromJson(pjson, JpushNotificaitonMsg.class);
				if (msg != null)
				{
					Intent i = null;
					int tag = msg.getTag();
					i = new Intent();
					if (isAppInForeground() && JZYmanageApplication.showPushDialog)
					{
						switch (tag)
						{
						
						case 5: //指定为任务提醒跳转
							i.setClass(context, DialogAlertMytrackActivity.class);
							break;
						default:
							i.setClass(context, DialogAlertActivity.class);
							break;
						}

						// The dialog receives the original extras bundle, not the parsed message.
						i.putExtras(bundle);
						// FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an
						// Activity.
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(i);
					} else
					{
						switch (tag)
						{
						
						case 5:
							// The reminder record stores tag_id as its time and the message body
							// as its content; insertOrReplace overwrites a stored row with the
							// same key instead of failing.
							NotificationMsg notificationMsg = new NotificationMsg();
							notificationMsg.setTime(msg.getTag_id());
							notificationMsg.setContent(body);
							notificationMsg.setUserId(Long.valueOf(userInfo.getUserId()));
							// 任务提醒信息存入数据库
							DbHelper.getInstance(context);
							DbHelper.getTrackMsgDao().insertOrReplace(notificationMsg);
							break;
						default:
							break;
						}

						// Every tag reaches here, including 5 after its reminder is saved.
						showNotification(bundle, msg);
					}
				}
			} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction()))
			{
				// Taps on notifications posted by showNotification go through its PendingIntent,
				// not through these logged actions.
				AppLogger.getInstance().log("收到通知");
			} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction()))
			{
				AppLogger.getInstance().log("用户点击打开了通知");

			}
		} catch (Exception e)
		{
			// Any failure, including JSON and database errors, is printed and swallowed, so the
			// broadcast ends without crashing.
			e.printStackTrace();
		}
	}
}
