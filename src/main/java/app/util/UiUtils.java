/*
 * SDK-level flags computed once when the class loads, plus helpers that hide the soft keyboard and
 * test for an active network through BaseApplication's system services.
 */
package app.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dravivan.manage.baselibs.bases.BaseApplication;

/**
 * 一些UI工具集合
 */
@TargetApi(14)
public class UiUtils {

    /**
     * Evaluated at class load; e.g. on SDK 10, HAS_HONEYCOMB is false and IS_PRE_HONEYCOMB is
     * true.
     */
    public static boolean HAS_ICE_CREAM_SANDWICH = Build.VERSION.SDK_INT >= 14;

    public static boolean HAS_HONEYCOMB = Build.VERSION.SDK_INT >= 11;

    public static boolean IS_PRE_HONEYCOMB = Build.VERSION.SDK_INT < 11;

    private static Integer cachedNavHeight = null;

    private static Boolean cachedIsTablet = null;

    private static Boolean cachedIsLandscape = null;

    private static Boolean cachedIsPhone = null;

    private static int cachedMetric = -1;

    public static float density = 0;

    public static void hideKeyboard(View view) {
        // A null view is ignored; the view's window token tells the input method which window's
        // keyboard to hide.
        if (view != null) {
            InputMethodManager mgr = (InputMethodManager) BaseApplication.getInstance().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            mgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


	public static boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo ni = cm.getActiveNetworkInfo();
		// True whenever any active NetworkInfo exists, even one that is not yet connected, unlike
		// NetworkChecker.isConnected.
		return ni != null;
	}

}
