/*
 * Reports the result of a version check through two abstract callbacks and offers a static
 * download that ends in the package installer. startDownload removes any earlier package,
 * downloads the new one through HttpUtils into a fixed file, and on success opens it through a
 * FileProvider content URI.
 */
package app.network;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import app.config.ApiConstants;
import app.util.FileDownloadCallback;
import app.util.HttpUtils;
import app.util.ToastUtils;

import com.dravivan.manage.R;

import java.io.File;

import okhttp3.Call;

/**
 * What VersionChecker found; startDownload fetches the new package and opens the installer.
 */
public abstract class UpdateCallback {

	/** The server has a newer version; responseData is its whole answer. */
	public abstract void onNewVersion(String responseData);

	public abstract void onNoUpdate();

	/**
	 * Downloads the package at fileUrl (a path on the server) to DownLoad/update_jzyManage.apk in
	 * external storage, replacing an older download, and then opens it with the package installer.
	 */
	public static void startDownload(final Activity activity, String fileUrl) {
		String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DownLoad";
		File old = new File(dir, "update_jzyManage.apk");
		// With the earlier file gone first, a failed download leaves no stale package behind to
		// install.
		if (old.exists()) {
			old.delete();
		}
		HttpUtils.downloadFile(activity, ApiConstants.BASE_URL + fileUrl, HttpUtils.buildCommonParams(activity),
				new FileDownloadCallback(dir, "update_jzyManage.apk") {
					@Override
					public void onFileReady(File file) {
						// The authority comes from a string resource and must match the
						// FileProvider declared for the app.
						Uri uri = FileProvider.getUriForFile(activity, activity.getString(R.string.file_data_provider), file);
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(uri, "application/vnd.android.package-archive");
						// The read-permission grant on the content URI is what lets the installer
						// open the file.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						activity.startActivity(intent);
					}

					@Override
					public void onError(Call call, Exception e) {
						// A failure only shows a toast; no callback reaches the caller.
						ToastUtils.showToast(activity, "下载升级包失败");
					}
				});
	}
}
