// Stand-in for com.zhy okhttputils (hongyang), which is not served by any registry. It hands on to
// okhttp3 (3.12.x); only what the app calls is here.
package com.zhy.http.okhttp.callback;

import java.io.IOException;

import okhttp3.Response;

/** Hands the body as a String to onResponse. */
public abstract class StringCallback extends Callback {
	@Override
	public String parseNetworkResponse(Response response) throws IOException {
		return response.body().string();
	}
}
