package app.network;

import java.io.File;

/**
 * Basic callers get only success and failure; ProgressCallback adds lifecycle, progress and
 * download events.
 */
public interface RequestCallback {
	/**
	 * 任务成功完成
	 * @param request
	 * @param responseBody
	 */
	void onSuccess(ApiRequest request, String responseBody);

	/**
	 * 任务失败
	 * @param message
	 */
	void onFailure(ApiRequest request, String message);


	/**
	 * RequestController checks instanceof before each extra event, so plain callbacks silently
	 * skip them.
	 */
	public static interface ProgressCallback extends RequestCallback {

		void onStart(ApiRequest request);

		/**
		 * 设置进度与位置
		 * */
		void onProgress(float progress, int index);

		/**
		 * 将下载的文件传递给父类
		 * */
		void onDownloaded(File file);

		/**
		 * 关闭刷新动画的
		 * 不管是联网成功还是失联
		 */
		void onFinish(ApiRequest request);

		/**
		 * 传递响应内容长度
		 * */
		void onContentLength(long contentLength);

		/**
		 * 关闭刷新动画的
		 * 只要不是处于联网状态
		 */
		void onComplete();

	}
}
