// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), which is not served by any registry.
// Only what the app calls is here. It asks no one: request() emits, once, whether every permission
// is already granted to the app (under Robolectric, the ones a test granted through
// ShadowApplication.grantPermissions).
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;

public class RxPermissions {
	private final Activity activity;

	public RxPermissions(Activity activity) {
		this.activity = activity;
	}

	/** Emits true when all the permissions are granted, else false. */
	public Observable<Boolean> request(String... permissions) {
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
				return Observable.just(false);
			}
		}
		return Observable.just(true);
	}
}
