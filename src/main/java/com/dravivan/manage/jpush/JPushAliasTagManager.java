/*
 * Keeps one shared instance that submits the current user's push alias and retries timed-out JPush
 * alias or tag calls. getInstance stores the latest context in a static field that every later
 * call reads, so it must be called before the other methods. setAlias checks the alias and hands
 * an AliasRequest to PushOperationManager. Each callback reacts to result code 6002 by posting a
 * delayed message to the handler. The handler then calls JPushInterface.setAliasAndTags again with
 * the same callback, so a timeout keeps retrying every minute while the network is up.
 */
package com.dravivan.manage.jpush;

import app.util.UserPrefs;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.util.AppLogger;
import app.util.NetworkUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

/**
 * 极光Push Alias管理器
 */
public class JPushAliasTagManager
{

	private static Context appContext;
	private static JPushAliasTagManager instance;
	private AppLogger logger = AppLogger.getInstance();

	private JPushAliasTagManager()
	{
	}

	/**
	 * The context is replaced on every call, even when the instance already exists.
	 */
	public static JPushAliasTagManager getInstance(Context context)
	{
		appContext = context;
		if (instance == null)
		{
			instance = new JPushAliasTagManager();
		}
		return instance;
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that first creates the instance,
	 * so that thread must have one, such as the main thread.
	 */
	private final Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
				case 1001: // alias
					logger.log((Object) "Set alias in handler");
					JPushInterface.setAliasAndTags(appContext, (String) msg.obj, null, aliasCallback);
					break;
				case 1002: // tags
					logger.log((Object) "Set tags in handler.");
					JPushInterface.setAliasAndTags(appContext, null, (Set<String>) msg.obj, tagCallback);
					break;
				default:
					logger.log((Object) ("Unhandled msg - " + msg.what));
			}
		}
	};

	private final TagAliasCallback aliasCallback = new TagAliasCallback()
	{
		@Override
		public void gotResult(int code, String alias, Set<String> tags)
		{
			switch (code)
			{
				case 0:
					logger.log((Object) "Set tag and alias success");

					break;
				case 6002:
					logger.log((Object) "Failed to set alias and tags due to timeout. Try again after 60s.");
					if (NetworkUtils.isNetworkAvailable(appContext))
					{
						// The alias from the failed result is re-sent after 1000 * 60 = 60000 ms;
						// with no network the retry is dropped and only logged.
						handler.sendMessageDelayed(handler.obtainMessage(1001, alias), 1000 * 60);
					} else
					{
						logger.log((Object) "No network");
					}
					break;
				default:
					String logs = "Failed with errorCode = " + code;
					logger.log((Object) logs);
			}
		}
	};
	
	private final TagAliasCallback tagCallback = new TagAliasCallback()
	{
		@Override
		public void gotResult(int code, String alias, Set<String> tags)
		{
			switch (code)
			{
				case 0:
					logger.log((Object) "Set tag and alias success");
					break;
				case 6002:
					logger.log((Object) "Failed to set alias and tags due to timeout. Try again after 60s.");
					if (NetworkUtils.isNetworkAvailable(appContext))
					{
						// Same retry as the alias callback, but it carries the tag set under
						// message code 1002.
						handler.sendMessageDelayed(handler.obtainMessage(1002, tags), 1000 * 60);
					} else
					{
						logger.log((Object) "No network");
					}
					break;
				default:
					String logs = "Failed with errorCode = " + code;
					logger.log((Object) logs);
			}
		}
	};
	
	/**
	 * A user id of 0 is skipped; otherwise the id becomes the alias, so 42 becomes "42".
	 */
	public void setAliasForCurrentUser(){
		UserPrefs userInfo = UserPrefs.getInstance(appContext);
		if(userInfo.getUserId()!=0){
			instance.setAlias(userInfo.getUserId()+"");
		}
	}

	public void setAlias(String alias)
	{
		if (!PushUtils.isValidAlias(alias))
		{
			logger.log((Object) "无效别名");
			return;
		}
		PushOperationManager.AliasRequest request = new PushOperationManager.AliasRequest();
		request.action = 2;
		request.alias = alias;
		request.isAlias = true;
		PushOperationManager.sequence++;
		PushOperationManager.getInstance().submit(appContext, request);
	}
    
}
