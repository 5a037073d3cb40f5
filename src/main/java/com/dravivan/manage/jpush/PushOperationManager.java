/*
 * Sends only alias set requests to JPush; anything else is logged and dropped. submit stores each
 * request under the current sequence and passes that number to JPush. onAliasResult finds the
 * request by the sequence in the reply and removes it. The sequence must therefore change between
 * submits, or a pending request is overwritten. Timeouts and busy replies are retried after a
 * minute on the main looper, with the shared sequence increased first.
 */
package com.dravivan.manage.jpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import app.util.AppLogger;
import app.util.NetworkUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

/**
 * Sends alias operations to the push service and handles their results, which come back through
 * MyJPushMessageReceiver. Each operation is kept under its sequence number until its result
 * arrives; one that failed because the service was busy or timed out is sent again after a minute
 * while the network is up.
 */
public class PushOperationManager {

	/** Sets the alias. */
	public static final int ACTION_SET = 2;

	/** The sequence of the next operation; callers increase it before each submit. */
	public static int sequence = 1;

	private static PushOperationManager instance;

	/**
	 * Requests waiting for a result, keyed by sequence.
	 */
	private final SparseArray<AliasRequest> pending = new SparseArray<AliasRequest>();
	/**
	 * Because the handler uses the main looper, the delayed retry runs on the main thread,
	 * whichever thread delivered the result.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final AppLogger logger = AppLogger.getInstance();

	/**
	 * An alias or tag operation: action (ACTION_SET), the alias, and whether it is an alias
	 * operation.
	 */
	public static class AliasRequest {
		public int action;
		public String alias;
		public boolean isAlias;
	}

	private PushOperationManager() {
	}

	public static synchronized PushOperationManager getInstance() {
		if (instance == null) {
			instance = new PushOperationManager();
		}
		return instance;
	}

	/** Sends the operation under the current sequence. */
	public void submit(Context context, AliasRequest request) {
		// Tag operations (isAlias false) and null requests are refused.
		if (request == null || !request.isAlias) {
			logger.log("不支持的推送操作");
			return;
		}
		switch (request.action) {
			case ACTION_SET:
				// put replaces any request already stored under this sequence.
				pending.put(sequence, request);
				JPushInterface.setAlias(context, sequence, request.alias);
				break;
			default:
				logger.log("不支持的别名操作: " + request.action);
				break;
		}
	}

	public void onAliasResult(final Context context, JPushMessage message) {
		final AliasRequest request = pending.get(message.getSequence());
		// The entry is removed before the result is checked, so each result is handled once;
		// request is null for a sequence not submitted here.
		pending.remove(message.getSequence());
		if (message.getErrorCode() == 0) {
			logger.log("设置别名成功: " + message.getAlias());
			return;
		}
		logger.log("设置别名失败, errorCode = " + message.getErrorCode());
		// 6002 timed out, 6014 the service was busy: try again after a minute.
		if (request != null && (message.getErrorCode() == 6002 || message.getErrorCode() == 6014)) {
			if (NetworkUtils.isNetworkAvailable(context)) {
				// The retry holds the application context, not the caller's, during the minute it
				// waits.
				final Context appContext = context.getApplicationContext();
				// The delay is 60 000 ms.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// The retry gets a fresh sequence; for example, a request that failed
						// under 5 is sent again as 6 if nothing else changed the sequence.
						sequence++;
						submit(appContext, request);
					}
				}, 1000 * 60);
			} else {
				logger.log("No network");
			}
		}
	}

	public void onTagResult(Context context, JPushMessage message) {
		logger.log("标签操作结果: " + message);
	}

	public void onCheckTagResult(Context context, JPushMessage message) {
		logger.log("标签查询结果: " + message);
	}
}
