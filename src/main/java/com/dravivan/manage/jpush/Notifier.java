/*
 * Keeps one Notifier for the app and plays one sound per setMode call. The mode is not stored; it
 * only picks the sound for that call.
 */
package com.dravivan.manage.jpush;

import android.app.Application;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.dravivan.manage.R;

/**
 * Rings when a push message is shown as a dialog instead of a notification: MODE_DEFAULT plays the
 * phone's notification sound, MODE_ALTERNATE the app's own new-message sound (the one the
 * notifications of tags 101 to 103 use).
 */
public class Notifier {

	public static final int MODE_DEFAULT = 0;
	public static final int MODE_ALTERNATE = 1;

	private static Notifier instance;

	private final Application application;

	private Notifier(Application application) {
		this.application = application;
	}

	public static synchronized Notifier getInstance(Application application) {
		if (instance == null) {
			// Only the first caller's Application is kept; later arguments are ignored.
			instance = new Notifier(application);
		}
		return instance;
	}

	/** Chooses the sound and plays it once. */
	public void setMode(int mode) {
		Uri sound = mode == MODE_ALTERNATE
				? Uri.parse("android.resource://" + application.getPackageName() + "/" + R.raw.push_new_message_101)
				: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		Ringtone ringtone = RingtoneManager.getRingtone(application, sound);
		// getRingtone can return null when the sound can't be resolved; then nothing plays.
		if (ringtone != null) {
			ringtone.play();
		}
	}
}
