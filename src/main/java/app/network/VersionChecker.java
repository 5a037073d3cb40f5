/*
 * Posts a version request carrying the common parameters and compares the server's version code
 * with the installed one. onSuccess parses the body with parseVersion and calls onNewVersion with
 * the raw body only when the server's code is higher. A parse failure, a non-200 status, an equal
 * or lower version and a request failure all end in onNoUpdate.
 */
package app.network;

import android.app.Activity;
import android.content.pm.PackageInfo;

import app.config.ApiConstants;
import app.util.HttpUtils;
import app.util.JsonUtils;

import com.dravivan.manage.app.entity.InfoResponseEntityBase;
import com.dravivan.manage.app.main.entity.UpDateVersionEntity;
import com.google.gson.reflect.TypeToken;

/**
 * Asks the server for the newest version of the app and tells the callback whether it is newer
 * than the installed one.
 */
public class VersionChecker {

	/**
	 * Answers on the main thread: onNewVersion with the server's answer when its version code is
	 * higher than the installed one, otherwise (also when the request fails) onNoUpdate.
	 */
	public static void check(final Activity activity, final UpdateCallback callback) {
		RequestParams params = HttpUtils.buildCommonParams(activity);
		params.put("phonetype", "1");
		ApiRequest request = new ApiRequest(ApiConstants.VERSION_URL, params, false);
		new RequestController(activity, new RequestCallback() {
			@Override
			public void onSuccess(ApiRequest request, String responseBody) {
				UpDateVersionEntity version = parseVersion(responseBody);
				if (version != null && version.getVersion() > installedVersionCode(activity)) {
					// The raw body is passed on rather than the parsed entity, so the callback
					// parses again if it needs other fields.
					callback.onNewVersion(responseBody);
				} else {
					callback.onNoUpdate();
				}
			}

			@Override
			public void onFailure(ApiRequest request, String message) {
				callback.onNoUpdate();
			}
		}).post(request);
	}

	/** The version in the server's answer {status, msg, data:{version, file_url, update_info, isupdate}}, or null. */
	public static UpDateVersionEntity parseVersion(String responseData) {
		InfoResponseEntityBase<UpDateVersionEntity> base = (InfoResponseEntityBase<UpDateVersionEntity>) JsonUtils.fromJson(
				responseData, new TypeToken<InfoResponseEntityBase<UpDateVersionEntity>>() {
				}.getType());
		// The status inside the body, not the HTTP code, marks a usable answer; anything but 200
		// gives null.
		if (base == null || base.getStatus() != 200) {
			return null;
		}
		return base.getData();
	}

	private static int installedVersionCode(Activity activity) {
		try {
			PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			return info.versionCode;
		} catch (Exception e) {
			// If the package lookup fails, MAX_VALUE makes every server version compare as not
			// newer, so no update is offered.
			return Integer.MAX_VALUE;
		}
	}
}
