package app.util;

import android.util.Log;

/**
 * Writes msg at error level under one tag, only while debugEnabled.
 */
public class DebugLog {
	public static boolean debugEnabled = false;

	public static final void log(String msg) {
		if (debugEnabled) {
			Log.e("K_Log", "" + msg);
		}
	}
}
