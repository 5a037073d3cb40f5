/*
 * Holds one HTTP call's url, parameters, dialog flag and optional save path, and signs the
 * parameters as soon as it is constructed. Both constructors call addAuthParams, so params must be
 * non-null and already filled before construction. RequestController then reads the public fields
 * to send the request.
 */
package app.network;

import android.os.Bundle;

import app.util.SignUtils;
import app.util.StringUtils;

/**
 * 请求数据包装
 */
public class ApiRequest {
	private int tag;// 请求标识
	private Bundle extras;
	public RequestParams params;
	public String url;
	public boolean showDialog;
    public String savePath;

	public ApiRequest(String url, String savePath, RequestParams params,boolean showDialog) {
		super();
		this.url = url;
        this.savePath=savePath;
		this.params = params;
		this.showDialog = showDialog;
		addAuthParams(params.isUCServer());
	}

	public ApiRequest(String url, RequestParams params, boolean showDialog) {
		super();
		this.url = url;
		this.params = params;
		this.showDialog = showDialog;

		addAuthParams(params.isUCServer());
	}

	/**
	 * Integer division drops the milliseconds, e.g. 1234567890987 ms gives "1234567890".
	 */
	public static String currentTimestamp() {
		return String.valueOf(System.currentTimeMillis() / 1000L);
	}

	/**
	 * The timestamp is put before buildSignString is called and the token after it, so only the
	 * timestamp is present when the signature is computed.
	 */
	private void addAuthParams(boolean isUCServer) {
		if (isUCServer) {
			// isUCServer requests get this fixed timestamp string instead of the current time.
			params.put("timestamp", "4098873600");
		} else {
			String timestamp = currentTimestamp();
			params.put("timestamp", timestamp);
		}
		String token = SignUtils.sign(params.buildSignString());
		params.put("token", token);
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public void setExtras(Bundle extras) {
		this.extras = extras;
	}

	public boolean isValid() {
		return !StringUtils.isBlank(url) && params != null;
	}

	public int getTag() {
		return tag;
	}

	public Bundle getExtras() {
		return extras;
	}

}
