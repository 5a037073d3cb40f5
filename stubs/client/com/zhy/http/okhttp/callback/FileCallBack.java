// Stand-in for com.zhy okhttputils (hongyang), which is not served by any registry. It hands on to
// okhttp3 (3.12.x); only what the app calls is here.
package com.zhy.http.okhttp.callback;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Saves the body to destFileDir/destFileName (the dir is made if missing), reporting
 * inProgress(fraction 0..1, total bytes) on the main looper, and hands the File to onResponse.
 */
public abstract class FileCallBack extends Callback {
	private final String destFileDir;
	private final String destFileName;

	public FileCallBack(String destFileDir, String destFileName) {
		this.destFileDir = destFileDir;
		this.destFileName = destFileName;
	}

	/** total is -1 when the server sent no length. */
	public void inProgress(float progress, long total) {
	}

	@Override
	public File parseNetworkResponse(Response response) throws Exception {
		return saveFile(response);
	}

	public File saveFile(Response response) throws IOException {
		File dir = new File(destFileDir);
		if (!dir.exists() && !dir.mkdirs()) {
			throw new IOException("cannot make " + dir);
		}
		File file = new File(dir, destFileName);
		ResponseBody body = response.body();
		final long total = body.contentLength();
		byte[] buf = new byte[8192];
		long sum = 0;
		int lastPercent = -1;
		boolean done = false;
		InputStream in = body.byteStream();
		OutputStream out = new FileOutputStream(file);
		try {
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				sum += n;
				int percent = total > 0 ? (int) (sum * 100 / total) : -1;
				// Progress goes out only when the whole percent changes, and with no length only
				// once, as 1, after the loop; okhttputils posts sum divided by total after every
				// read, which is negative when the length is unknown.
				if (total > 0 && percent != lastPercent) {
					lastPercent = percent;
					postProgress(sum / (float) total, total);
				}
			}
			out.flush();
			done = true;
		} finally {
			out.close();
			in.close();
			if (!done) {
				file.delete();
			}
		}
		if (total <= 0) {
			postProgress(1f, total);
		}
		return file;
	}

	private void postProgress(final float progress, final long total) {
		OkHttpUtils.getInstance().runOnMain(() -> inProgress(progress, total));
	}
}
