/*
 * Turns the okhttp library's StringCallback hooks into empty overridable ones: onBefore calls
 * onStart, onError calls onFailure, onResponse goes through handleResponse to onSuccess, and
 * onAfter calls onFinish. HttpUtils calls onCancel when offline.
 */
package app.util;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

public class StringResponseCallback extends StringCallback {
	@Override
	public void onBefore(Request request) {
		super.onBefore(request);
		onStart();
	}

	public void onStart() {

	}

	@Override
	public void onError(Call call, Exception e) {
		onFailure(call, e);
	}

	public void onSuccess(String responseBody) {
	}

	public void onFailure(Call call, Exception e) {
	}

	public void onFinish() {

	}

	public void handleResponse(String response) {
		onSuccess(response);
	}

	@Override
	public void onAfter() {
		super.onAfter();
		onFinish();
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((String) response);
	}

	@Override
	public void inProgress(float progress) {
	}

	public void onCancel() {

	}
}
