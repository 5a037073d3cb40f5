// Stand-in for com.zhy okhttputils (hongyang), which is not served by any registry. It hands on to
// okhttp3 (3.12.x); only what the app calls is here.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * What a request reports. All methods but parseNetworkResponse run on the main looper;
 * parseNetworkResponse runs on okhttp's worker thread and turns a 2xx answer into the object
 * handed to onResponse.
 */
public abstract class Callback {
	public void onBefore(Request request) {
	}

	public void onAfter() {
	}

	/** Upload progress of a file upload, 0..1. */
	public void inProgress(float progress) {
	}

	public abstract Object parseNetworkResponse(Response response) throws Exception;

	/** call is null when the request could not even be built (a bad url). */
	public abstract void onError(Call call, Exception e);

	public abstract void onResponse(Object response);
}
