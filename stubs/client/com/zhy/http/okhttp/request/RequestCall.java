// Stand-in for com.zhy okhttputils (hongyang), which is not served by any registry. It hands on to
// okhttp3 (3.12.x); only what the app calls is here.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A built request, run by {@link #execute(Callback)} on okhttp's dispatcher. Every callback
 * (onBefore, inProgress, onResponse, onError, onAfter) comes on the Android main looper, in that
 * order; onAfter follows both onResponse and onError. A non-2xx answer is an error. Once the call
 * is cancelled (OkHttpUtils.cancelTag) the callback hears nothing more.
 */
public class RequestCall {
	/** Builds the okhttp request; the listener hears upload progress of a file upload. */
	public interface RequestFactory {
		Request create(ProgressListener listener);
	}

	public interface ProgressListener {
		void onProgress(long written, long total);
	}

	private final RequestFactory factory;
	private long readTimeOut;
	private long writeTimeOut;
	private long connTimeOut;
	private Call call;

	public RequestCall(RequestFactory factory) {
		this.factory = factory;
	}

	public RequestCall readTimeOut(long millis) {
		readTimeOut = millis;
		return this;
	}

	public RequestCall writeTimeOut(long millis) {
		writeTimeOut = millis;
		return this;
	}

	public RequestCall connTimeOut(long millis) {
		connTimeOut = millis;
		return this;
	}

	public Call getCall() {
		return call;
	}

	public void cancel() {
		if (call != null) {
			call.cancel();
		}
	}

	public void execute(final Callback callback) {
		final OkHttpUtils utils = OkHttpUtils.getInstance();
		final Request request;
		try {
			request = factory.create(new ProgressListener() {
				private int lastPercent = -1;

				@Override
				public void onProgress(long written, long total) {
					if (total <= 0) {
						return;
					}
					int percent = (int) (written * 100 / total);
					if (percent == lastPercent) {
						return;
					}
					lastPercent = percent;
					final float progress = written / (float) total;
					utils.runOnMain(() -> {
						if (call == null || !call.isCanceled()) {
							callback.inProgress(progress);
						}
					});
				}
			});
		} catch (final RuntimeException e) {
			// A bad url or the like: reported like a failed call.
			utils.runOnMain(() -> {
				callback.onError(null, e);
				callback.onAfter();
			});
			return;
		}

		OkHttpClient client = utils.getOkHttpClient();
		if (readTimeOut > 0 || writeTimeOut > 0 || connTimeOut > 0) {
			OkHttpClient.Builder builder = client.newBuilder();
			if (readTimeOut > 0) {
				builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
			}
			if (writeTimeOut > 0) {
				builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
			}
			if (connTimeOut > 0) {
				builder.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
			}
			client = builder.build();
		}
		call = client.newCall(request);
		final Call thisCall = call;

		utils.runOnMain(() -> {
			if (!thisCall.isCanceled()) {
				callback.onBefore(request);
			}
		});

		thisCall.enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(Call c, IOException e) {
				fail(utils, callback, c, e);
			}

			@Override
			public void onResponse(Call c, Response response) {
				try {
					// A cancelled call ends silently here, whereas okhttputils reports it to
					// onError as an IOException.
					if (c.isCanceled()) {
						return;
					}
					if (!response.isSuccessful()) {
						fail(utils, callback, c, new IOException("HTTP " + response.code() + " " + response.message()));
						return;
					}
					final Object result = callback.parseNetworkResponse(response);
					utils.runOnMain(() -> {
						if (!c.isCanceled()) {
							callback.onResponse(result);
							callback.onAfter();
						}
					});
				} catch (Exception e) {
					fail(utils, callback, c, e);
				} finally {
					response.close();
				}
			}
		});
	}

	private static void fail(OkHttpUtils utils, final Callback callback, final Call c, final Exception e) {
		utils.runOnMain(() -> {
			if (!c.isCanceled()) {
				callback.onError(c, e);
				callback.onAfter();
			}
		});
	}
}
