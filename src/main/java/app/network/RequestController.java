/*
 * Sends form posts and file downloads through HttpUtils for an Activity, and passes the library
 * callbacks on to one RequestCallback, an optional loading dialog and an optional pull-to-refresh
 * view. Success and failure reach any RequestCallback. Start, progress, finish, content length,
 * download and completion events reach it only when it is a ProgressCallback. A post runs start
 * (dialog shown when showDialog is set), then success or failure, then finish (dialog dismissed,
 * refresh ended after 500 ms). When the network is down, HttpUtils skips the request and only
 * onComplete fires.
 */
package app.network;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;

import app.util.LoadingDialog;
import app.network.RequestCallback.ProgressCallback;
import app.util.FileDownloadCallback;
import app.util.HttpUtils;
import app.util.StringResponseCallback;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.io.File;

import okhttp3.Call;

public class RequestController {
	protected Activity activity;
	public RequestCallback callback;
	/**
	 * new Handler() binds to the constructing thread's Looper, so the controller must be built on
	 * a thread that has one, such as the UI thread; the delayed onRefreshComplete calls run there.
	 */
	private Handler handler = new Handler();

	/**
	 * Created by the first showDialog and reused for every later request of this controller.
	 */
	private LoadingDialog progressDialog;
	private DialogInterface.OnKeyListener keyListener;
	private PullToRefreshBase refreshLayout;

	public RequestController(Activity activity, RequestCallback callback) {
		super();
		this.activity = activity;
		this.callback = callback;

	}

	public RequestController(Activity activity, RequestCallback callback,PullToRefreshBase refreshLayout) {
		super();
		this.activity = activity;
		this.callback = callback;
		this.refreshLayout=refreshLayout;
	}
	/**********************************************************************
	 * 								联网请求
	 ***********************************************************************/
	/**
	 * 带请求标识的表单提交
	 * @param request
	 */
	public void postWithTag(final ApiRequest request, int tag) {
		// An invalid request (blank url or null params) is dropped silently, with no callback at
		// all.
		if (!request.isValid())
			return;

		HttpUtils.postFormWithTag(activity, request.url, tag, request.params,new StringResponseCallback() {
			public void onStart() {
				super.onStart();
				notifyStart(request);
				if (request.showDialog)
					showDialog();
			};

			public void onSuccess(String responseBody) {
				super.onSuccess(responseBody);
				notifySuccess(request, responseBody);
			};

			public void onFailure(Call call, Exception e) {
				super.onFailure(call, e);
				notifyFailure(request, e.getMessage());
			};

			public void onFinish() {
				super.onFinish();
				notifyFinish(request);
				if (request.showDialog)
					dismissDialog();
			};

			// 关闭刷新动画
			public void onCancel() {
				// HttpUtils calls onCancel instead of posting when the network is unavailable, so
				// no start, finish or dialog happens; only the refresh animation and
				// ProgressCallback.onComplete are ended.
				onComplete();
			};

			public void inProgress(float progress) {
				// Reads the list position from the request extras, so setExtras must have been
				// called before progress arrives; a missing key gives -1.
				int pos = request.getExtras().getInt("position", -1);
				onProgress(progress, pos);
			};
		});
	}

	public void post(final ApiRequest request) {
		if (!request.isValid())
			return;

		// HttpUtils.postForm tags this request with the activity, so cancelTag(activity) cancels
		// it, unlike postWithTag's int tag.
		HttpUtils.postForm(activity, request.url, request.params, new StringResponseCallback() {
			public void onStart() {
				super.onStart();
				notifyStart(request);
				if (request.showDialog)
					showDialog();
			};

			public void onSuccess(String responseBody) {
				super.onSuccess(responseBody);
				notifySuccess(request, responseBody);
			};

			public void onFailure(Call call, Exception e) {
				super.onFailure(call, e);
				notifyFailure(request, e.getMessage());
			};

			public void onFinish() {
				super.onFinish();
				notifyFinish(request);
				if (request.showDialog)
					dismissDialog();
			};

			// 关闭刷新动画
			public void onCancel() {
				onComplete();
			};

			public void inProgress(float progress) {
				// Plain posts report progress with position -1.
				onProgress(progress, -1);
			};
		});
	}

	// 下载文件
	public void download(final ApiRequest request) {
        // A null or empty savePath skips the download with no callback. Otherwise the path is
        // split at its last slash: "/sdcard/app/a.apk" gives storePath "/sdcard/app" and fileName
        // "a.apk". A savePath with no slash makes slash 0, and substring(0, -1) throws.
        if (request.savePath != null && request.savePath.length() > 0) {
            int slash = request.savePath.lastIndexOf("/") + 1;
            final String storePath = request.savePath.substring(0, slash - 1);
            String fileName = request.savePath.substring(slash);

			HttpUtils.downloadFile(activity,request.url, request.params, new FileDownloadCallback(storePath, fileName) {
				// HttpUtils.downloadFile calls onStart instead of downloading when offline, so
				// this ends the refresh animation.
				public void onStart() {
					// 取消刷新
					onComplete();
				};

				@Override
				public void onFileReady(File file) {
					super.onFileReady(file);
					onFileDownloaded(file);
            	}
	
				// Download progress carries no list position, so -1 is passed.
				public void inProgress(float progress, long total) {
        			onProgress(progress, -1);
				};

				public void onError(Call call, Exception e) {
					super.onError(call, e);
					notifyFailure(request, e.getMessage());
				};

				public void onResponse(Object response) {
					onFileReady((File) response);
            	}

        		// Runs on the raw response: the content length goes to a ProgressCallback before
        		// saveFile writes the body to storePath/fileName, and the returned File then
        		// reaches onResponse and onFileReady.
        		public File parseNetworkResponse(okhttp3.Response response) throws Exception {
					reportContentLength(response);
            		return saveFile(response);
				};
			});
        }
    }
	// 将响应内容长度回调出去
	protected void reportContentLength(okhttp3.Response response) {
		response.body().contentLength();
		// OkHttp gives -1 when the length is unknown, and that value is passed on unchanged.
		if(callback!=null && callback instanceof ProgressCallback){
			ProgressCallback pc=(ProgressCallback) callback;
			pc.onContentLength(response.body().contentLength());
		}
	}
	/**
	 *  回调
	 * */
	protected void onProgress(float progress, int pos) {
		if(callback!=null && callback instanceof ProgressCallback){
			ProgressCallback pc=(ProgressCallback) callback;
			pc.onProgress(progress, pos);
		}
	}

	// 关闭刷新动画
	protected void onComplete() {
		if (callback != null && callback instanceof ProgressCallback) {
			ProgressCallback pc = (ProgressCallback) callback;
			pc.onComplete();
		}
		// The refresh is ended 500 ms later through handler, and only when the view is still
		// refreshing at this moment.
		if (refreshLayout != null && refreshLayout.isRefreshing()) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					refreshLayout.onRefreshComplete();
				}
			}, 500);
		}
	}
	/**
	 *  联网回调
	 * */
	private void notifyFinish(ApiRequest request) {
		// Called from the library's onAfter, so it follows both success and failure, and it ends
		// the refresh the same way onComplete does.
		if (callback != null && callback instanceof ProgressCallback) {
			ProgressCallback pc = (ProgressCallback) callback;
			pc.onFinish(request);
		}
		if (refreshLayout != null && refreshLayout.isRefreshing()) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					refreshLayout.onRefreshComplete();
				}
			}, 500);
		}
	}

	private void notifyStart(ApiRequest request) {
		// Start events go only to a ProgressCallback; a plain RequestCallback is told nothing.
		if (callback == null || !(callback instanceof ProgressCallback))
			return;

		ProgressCallback pc = (ProgressCallback) callback;
		pc.onStart(request);

	}

	/**
	 * 请求成功回调
	 *
	 * @param request
	 * @param responseBody
	 */
	private void notifySuccess(ApiRequest request, String responseBody) {
		// Success and failure reach any callback type, not just ProgressCallback.
		if (callback != null) {
			callback.onSuccess(request, responseBody);
		}
	}

	protected void notifyFailure(ApiRequest request, String reason) {
		if (callback != null) {
			callback.onFailure(request, reason);
		}
	}
	/**********************************************************************
	 * 								文件下载
	 ***********************************************************************/
	private void onFileDownloaded(File file) {
		if (callback != null && callback instanceof ProgressCallback) {
			ProgressCallback call = (ProgressCallback) callback;
			call.onDownloaded(file);
		}
		if (refreshLayout != null && refreshLayout.isRefreshing()) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					refreshLayout.onRefreshComplete();
				}
			}, 500);
		}
	}
	/**********************************************************************
	 * 								加载对话框
	 ***********************************************************************/
	private void showDialog() {
		// No dialog is shown for a null or finishing activity; dismissDialog still closes one that
		// is already open.
		if (activity == null || activity.isFinishing()){
			return;
		}
		if(progressDialog==null){
			progressDialog=new LoadingDialog(activity);
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
		// The key listener is reapplied on each show, so setOnKeyListener takes effect from the
		// next request that shows the dialog.
		if(keyListener!=null)
			progressDialog.setOnKeyListener(keyListener);
	}

	public void dismissDialog() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	public void setOnKeyListener(DialogInterface.OnKeyListener keyListener) {
		this.keyListener = keyListener;
	}

	/**
	 * Matches the int tag passed to postWithTag.
	 */
	public void cancelRequest(int tag) {
		HttpUtils.cancelTag(tag);
	}

	/**
	 * Pass the activity to cancel plain posts, or a url to cancel downloads, matching how
	 * HttpUtils tags them.
	 */
	public void cancelTag(Object tag) {
		HttpUtils.cancelTag(tag);
	}

}
