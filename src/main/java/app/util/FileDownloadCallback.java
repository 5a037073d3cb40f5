/*
 * Extends the okhttp library's file callback with empty hooks for subclasses to override;
 * onResponse casts the result to File and forwards it to onFileReady.
 */
package app.util;

import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

public class FileDownloadCallback extends FileCallBack {
	public FileDownloadCallback(String destFileDir, String destFileName) {
		super(destFileDir, destFileName);
	}

	public void onStart() {
	};

	public void onFileReady(File file) {
	};

	@Override
	public void inProgress(float progress, long total) {
	}

	@Override
	public void onError(Call call, Exception e) {
	}

	
	public void onResponse(Object response) {
		onFileReady((File) response);
	}

}
