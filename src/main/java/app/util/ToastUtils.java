/*
 * String and resource overloads share one static Toast, so whichever call runs first fixes the
 * context that Toast keeps for the life of the process. Later calls of either kind reuse it, set
 * the new text and duration, and call show again. The overloads without a duration use
 * LENGTH_SHORT.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 消息提示，修改重复消息点击快弹出多次的问题
 */
public class ToastUtils {
	private static Toast toast = null;

	/**
	 * 使用系统默认
	 */
	public static void showToast(Context context, int resId) {
		showToast(context, resId, Toast.LENGTH_SHORT);
	}

	/**
	 * 使用系统默认
	 */
	public static void showToast(Context context, int resId, int duration) {
		if (toast == null) // 只有toast==null时才重新创建，否则只需更改提示文字
			toast = Toast.makeText(context, resId, duration);
		else {
			toast.setText(resId);
			toast.setDuration(duration);
		}
		toast.show();
	}

	/**
	 * 使用系统默认
	 */
	public static void showToast(Context context, String text) {
		showToast(context, text, Toast.LENGTH_SHORT);
	}

	/**
	 * 使用系统默认
	 */
	public static void showToast(Context context, String text, int duration) {
		if (toast == null) // 只有toast==null时才重新创建，否则只需更改提示文字
			toast = Toast.makeText(context, text, duration);
		else {
			toast.setText(text);
			toast.setDuration(duration);
		}
		toast.show();
	}

}
