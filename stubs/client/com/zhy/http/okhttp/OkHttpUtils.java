// Stand-in for com.zhy okhttputils (hongyang), which is not served by any registry. It hands on to
// okhttp3 (3.12.x); only what the app calls is here.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Holds the shared OkHttpClient. Requests run on its dispatcher; callbacks come on the main looper.
 */
public class OkHttpUtils {
	private static OkHttpUtils instance;

	private volatile OkHttpClient client = new OkHttpClient();
	private Handler mainHandler;

	private OkHttpUtils() {
	}

	public static synchronized OkHttpUtils getInstance() {
		if (instance == null) {
			instance = new OkHttpUtils();
		}
		return instance;
	}

	public static PostFormBuilder post() {
		return new PostFormBuilder();
	}

	public static GetBuilder get() {
		return new GetBuilder();
	}

	public OkHttpClient getOkHttpClient() {
		return client;
	}

	public synchronized void setConnectTimeout(long timeout, TimeUnit unit) {
		client = client.newBuilder().connectTimeout(timeout, unit).build();
	}

	public synchronized void setReadTimeout(long timeout, TimeUnit unit) {
		client = client.newBuilder().readTimeout(timeout, unit).build();
	}

	public synchronized void setWriteTimeout(long timeout, TimeUnit unit) {
		client = client.newBuilder().writeTimeout(timeout, unit).build();
	}

	/**
	 * Cancels every queued or running call whose tag equals the given one. A cancelled call reports
	 * nothing more to its callback.
	 */
	public void cancelTag(Object tag) {
		if (tag == null) {
			return;
		}
		// Clients made with newBuilder() share this dispatcher, so this sees all calls.
		for (Call call : client.dispatcher().queuedCalls()) {
			if (tag.equals(call.request().tag())) {
				call.cancel();
			}
		}
		for (Call call : client.dispatcher().runningCalls()) {
			if (tag.equals(call.request().tag())) {
				call.cancel();
			}
		}
	}

	/** Runs the task on the Android main looper. */
	public void runOnMain(Runnable task) {
		Handler handler;
		synchronized (this) {
			if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
				mainHandler = new Handler(Looper.getMainLooper());
			}
			handler = mainHandler;
		}
		handler.post(task);
	}
}
