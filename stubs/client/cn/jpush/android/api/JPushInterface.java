// Stand-in for the JPush Android client (cn.jpush.android), which is not served by any registry.
// It is a plain in-process replacement: no push service, no network. It keeps the alias and tags
// it is given, a stopped/resumed flag, answers alias operations the way the real client's callers
// expect (on the main looper), and lets a test deliver a push message to the app.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import cn.jpush.android.service.JPushMessageReceiver;

public class JPushInterface {
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	// The app's DialogAlertActivity reads these two keys as literals.
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";

	private static String alias;
	private static Set<String> tags = new LinkedHashSet<String>();
	private static boolean stopped;
	private static boolean resumed;
	private static int nextErrorCode;
	private static Handler mainHandler;

	private JPushInterface() {
	}

	/* ---------------- what the app calls ---------------- */

	public static synchronized boolean isPushStopped(Context context) {
		return stopped;
	}

	public static synchronized void stopPush(Context context) {
		stopped = true;
	}

	public static synchronized void resumePush(Context context) {
		stopped = false;
	}

	/** Activity lifecycle report; the stand-in only remembers it. */
	public static synchronized void onResume(Context context) {
		resumed = true;
	}

	public static synchronized void onPause(Context context) {
		resumed = false;
	}

	/**
	 * Sets the alias and/or the tags; a null argument leaves that part unchanged. The result goes
	 * to the callback on the main looper: 0 on success, otherwise the code set by
	 * {@link #setNextErrorCode(int)} (state then stays unchanged).
	 */
	public static void setAliasAndTags(Context context, final String newAlias, final Set<String> newTags,
			final TagAliasCallback callback) {
		final int code = takeErrorCode();
		final Set<String> reported;
		synchronized (JPushInterface.class) {
			if (code == 0) {
				if (newAlias != null) {
					alias = newAlias;
				}
				if (newTags != null) {
					tags = new LinkedHashSet<String>(newTags);
				}
			}
			reported = newTags == null ? null : new LinkedHashSet<String>(newTags);
		}
		if (callback != null) {
			main().post(new Runnable() {
				@Override
				public void run() {
					callback.gotResult(code, newAlias, reported);
				}
			});
		}
	}

	/**
	 * Sets the alias; the result comes back to the app's JPushMessageReceiver (onAliasOperatorResult)
	 * as a broadcast, carrying the sequence.
	 */
	public static void setAlias(Context context, int sequence, String newAlias) {
		int code = takeErrorCode();
		synchronized (JPushInterface.class) {
			if (code == 0) {
				alias = newAlias;
			}
		}
		sendAliasResult(context, sequence, code, newAlias);
	}

	public static void deleteAlias(Context context, int sequence) {
		int code = takeErrorCode();
		synchronized (JPushInterface.class) {
			if (code == 0) {
				alias = null;
			}
		}
		sendAliasResult(context, sequence, code, null);
	}

	/** Asks for the current alias; it comes back to onAliasOperatorResult. */
	public static void getAlias(Context context, int sequence) {
		int code = takeErrorCode();
		sendAliasResult(context, sequence, code, code == 0 ? getAlias() : null);
	}

	/* ---------------- for tests ---------------- */

	/** The alias last set successfully, or null. */
	public static synchronized String getAlias() {
		return alias;
	}

	public static synchronized Set<String> getTags() {
		return Collections.unmodifiableSet(new LinkedHashSet<String>(tags));
	}

	/** Whether the last lifecycle report was onResume. */
	public static synchronized boolean isResumed() {
		return resumed;
	}

	/** Makes the next alias/tag operation fail with this code (e.g. 6002, a timeout). */
	public static synchronized void setNextErrorCode(int code) {
		nextErrorCode = code;
	}

	/** Forgets alias, tags and flags. */
	public static synchronized void reset() {
		alias = null;
		tags = new LinkedHashSet<String>();
		stopped = false;
		resumed = false;
		nextErrorCode = 0;
	}

	/**
	 * Delivers a push (custom) message to the app the way the push service would: a broadcast to
	 * the app's package with action {@link #ACTION_MESSAGE_RECEIVED} and the extras bundle
	 * (title, message text, and the JSON extras string, e.g. {"pjson":"{\"tag\":1,...}"}). The
	 * app's receiver gets it on the main looper. Nothing is delivered while push is stopped.
	 *
	 * @return whether the message was sent
	 */
	public static boolean deliverMessage(Context context, String title, String message, String extrasJson) {
		if (isPushStopped(context)) {
			return false;
		}
		Bundle bundle = new Bundle();
		bundle.putString(EXTRA_TITLE, title);
		bundle.putString(EXTRA_MESSAGE, message);
		bundle.putString(EXTRA_EXTRA, extrasJson);
		Intent intent = new Intent(ACTION_MESSAGE_RECEIVED);
		intent.setPackage(context.getPackageName());
		intent.putExtras(bundle);
		context.sendBroadcast(intent);
		return true;
	}

	/* ---------------- inside ---------------- */

	private static synchronized int takeErrorCode() {
		int code = nextErrorCode;
		nextErrorCode = 0;
		return code;
	}

	private static void sendAliasResult(final Context context, int sequence, int code, String reportedAlias) {
		final Intent intent = JPushMessageReceiver.aliasResultIntent(context, sequence, code, reportedAlias);
		main().post(new Runnable() {
			@Override
			public void run() {
				context.sendBroadcast(intent);
			}
		});
	}

	private static synchronized Handler main() {
		if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}
}
