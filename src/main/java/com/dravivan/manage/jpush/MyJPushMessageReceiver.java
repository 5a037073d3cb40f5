/*
 * Receives JPush's results for alias, tag and tag-check operations and passes each to the
 * PushOperationManager singleton before the base class handles it.
 */
package com.dravivan.manage.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

public class MyJPushMessageReceiver extends JPushMessageReceiver
{
	@Override
	public void onAliasOperatorResult(Context context, JPushMessage jPushMessage)
	{
		// Forwarding comes before super in each override, so PushOperationManager sees every
		// result first.
		PushOperationManager.getInstance().onAliasResult(context, jPushMessage);
		super.onAliasOperatorResult(context, jPushMessage);
	}

	@Override
	public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage)
	{
		PushOperationManager.getInstance().onCheckTagResult(context, jPushMessage);
		super.onCheckTagOperatorResult(context, jPushMessage);
	}

	@Override
	public void onTagOperatorResult(Context context, JPushMessage jPushMessage)
	{
		PushOperationManager.getInstance().onTagResult(context, jPushMessage);
		super.onTagOperatorResult(context, jPushMessage);
	}

}
