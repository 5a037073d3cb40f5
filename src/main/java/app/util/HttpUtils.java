/*
 * Static entry points that build okhttp requests through OkHttpUtils for form posts and file
 * downloads. Each send method first checks NetworkUtils.isNetworkAvailable. When offline, it shows
 * a toast and calls the callback's onCancel (posts) or onStart (downloads) without sending
 * anything. Each method tags its requests differently (by int tag, context, url, or url plus tag),
 * and that tag decides what cancelTag later matches.
 */
package app.util;

import android.content.Context;

import app.network.RequestParams;
import com.dravivan.manage.R;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * 网络请求
 */
public class HttpUtils {
	private static PostFormBuilder postBuilder;

	static{
		// Client-wide defaults are 30 s connect and 20 s read and write; multipart posts override
		// all three with 120 s for that call.
		OkHttpUtils.getInstance().setConnectTimeout(30, TimeUnit.SECONDS);
		OkHttpUtils.getInstance().setReadTimeout(20, TimeUnit.SECONDS);
		OkHttpUtils.getInstance().setWriteTimeout(20, TimeUnit.SECONDS);
	}
	/**
	 * The returned params hold only userid, and only when the stored id is non-zero; a null
	 * context yields empty params.
	 */
	public static RequestParams buildCommonParams(Context context) {
		RequestParams params = new RequestParams();
		if (context == null)
			return params;

		UserPrefs prefs = UserPrefs.getInstance(context);
		if (prefs.getUserId() != 0) {
			params.put("userid", String.valueOf(prefs.getUserId()));
		}
		return params;
	}

	/**
	 * Ignores context and returns empty params.
	 */
	public static RequestParams newParams(Context context) {
		return new RequestParams();
	}

	/**
	 * 根据请求标识TAG取消提交的任务
	 * 带有context的请求
	 */
	public static void cancelTag(Object tag) {
		OkHttpUtils.getInstance().cancelTag(tag);
	}

	/**
	 * The int is boxed, so it matches requests tagged with the same int in postFormWithTag.
	 */
	public static void cancelTag(int tag) {
		OkHttpUtils.getInstance().cancelTag(tag);
	}

	/**********************************************************************
	 * 请求服务器
	 ***********************************************************************/
	// 带有请求标识的表单提交
	public static void postFormWithTag(Context context, String url, int tag, RequestParams params,StringResponseCallback callback) {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			ToastUtils.showToast(context, R.string.network_is_disabled);
			callback.onCancel();
			return;
		}
		postBuilder = OkHttpUtils.post();
		//带有文件的参数
		if (params.fileParams.size() > 0) {
			// Each file is added under its key with the name after the last slash, e.g.
			// "/sdcard/pics/a.jpg" is sent as "a.jpg"; requests carrying files get 120000 ms
			// timeouts.
			for (String key : params.fileParams.keySet()) {
				File img = params.fileParams.get(key);
				String path = img.getAbsolutePath();
				int index = path.lastIndexOf("/") + 1;
				String fileName = path.substring(index);
				postBuilder.addFile(key, fileName, img);
			}
			postBuilder.url(url)
					.tag(tag)
					.params(params.urlParams)
					.build()
					.readTimeOut(120*1000)
					.writeTimeOut(120*1000)
					.connTimeOut(120 * 1000)
					.execute(callback);
		}else{
			
			// Without files, the request keeps the client-wide default timeouts.
			postBuilder.url(url).tag(tag).params(params.urlParams).build().execute(callback);
		}
	}

	// get请求 这是封装的代码
	public  static void downloadFile(Context context, String url, RequestParams params, final FileDownloadCallback callback) {
		// Offline downloads call onStart rather than onError, so no failure is reported.
		if(!NetworkUtils.isNetworkAvailable(context)){
			ToastUtils.showToast(context, R.string.network_is_disabled);
			callback.onStart();
			return;
		}
		// Downloads are tagged by URL, so cancelTag(url) cancels them.
		OkHttpUtils.get().url(url).tag(url).params(params.urlParams).build().execute(callback);
	}

	public static void postForm(Context context,String url,RequestParams params, StringResponseCallback callback) {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			ToastUtils.showToast(context, R.string.network_is_disabled);
			callback.onCancel();
			return;
		}
		// Same flow as postFormWithTag, except the request is tagged with context.
		postBuilder = OkHttpUtils.post();
		if (params.fileParams.size() > 0) {
			for (String key : params.fileParams.keySet()) {
				File img = params.fileParams.get(key);
				String path = img.getAbsolutePath();
				int index = path.lastIndexOf("/") + 1;
				String fileName = path.substring(index);
				postBuilder.addFile(key, fileName, img);
			}
			postBuilder.url(url)
					.tag(context)
					.params(params.urlParams)
					.build()
					.readTimeOut(120*1000)
					.writeTimeOut(120*1000)
					.connTimeOut(120 * 1000)
					.execute(callback);
		}else{
			postBuilder.url(url).tag(context).params(params.urlParams).build().execute(callback);
		}
	}

	public static void downloadFileWithTag(Context context, String url,String tag, RequestParams params,final FileDownloadCallback callback) {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			ToastUtils.showToast(context, R.string.network_is_disabled);
			callback.onStart();
			return;
		}
		// Sent as POST with 120 s timeouts and tagged with url concatenated with tag, so cancelTag
		// needs that same combined string.
		OkHttpUtils.post().url(url).tag(url+tag).params(params.urlParams).build().readTimeOut(120*1000).writeTimeOut(120*1000).connTimeOut(120 * 1000).execute(callback);
	}
}
