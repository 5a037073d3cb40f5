// Stand-in for the JPush Android client (cn.jpush.android), which is not served by any registry.
// Only what the app calls is here; see JPushInterface.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;

/**
 * Receives the results of alias operations (JPushInterface.setAlias / deleteAlias / getAlias).
 * The stand-in sends each result as a broadcast with action {@link #ACTION} to the app's own
 * package, so a subclass must be declared in the manifest with an intent-filter for that action
 * (or registered at run time). onReceive runs on the main looper and calls the callback. The tag
 * callbacks are here for subclasses to override; the stand-in has no tag operation that answers
 * through them.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {
	public static final String ACTION = "cn.jpush.android.intent.RECEIVE_MESSAGE";

	private static final String EXTRA_SEQUENCE = "cn.jpush.android.SEQUENCE";
	private static final String EXTRA_ERROR_CODE = "cn.jpush.android.ERROR_CODE";
	private static final String EXTRA_ALIAS = "cn.jpush.android.ALIAS";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null || !ACTION.equals(intent.getAction())) {
			return;
		}
		JPushMessage message = new JPushMessage();
		message.setSequence(intent.getIntExtra(EXTRA_SEQUENCE, 0));
		message.setErrorCode(intent.getIntExtra(EXTRA_ERROR_CODE, 0));
		message.setAlias(intent.getStringExtra(EXTRA_ALIAS));
		onAliasOperatorResult(context, message);
	}

	public void onAliasOperatorResult(Context context, JPushMessage message) {
	}

	public void onTagOperatorResult(Context context, JPushMessage message) {
	}

	public void onCheckTagOperatorResult(Context context, JPushMessage message) {
	}

	/** The broadcast that carries an alias result to the app; built by JPushInterface. */
	public static Intent aliasResultIntent(Context context, int sequence, int errorCode, String alias) {
		Intent intent = new Intent(ACTION);
		intent.setPackage(context.getPackageName());
		intent.putExtra(EXTRA_SEQUENCE, sequence);
		intent.putExtra(EXTRA_ERROR_CODE, errorCode);
		intent.putExtra(EXTRA_ALIAS, alias);
		return intent;
	}
}
