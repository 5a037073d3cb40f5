/*
 * Helpers for network and thread checks: getting the ConnectivityManager, joining strings, testing
 * whether the caller runs on the main looper's thread, and detecting a WAP connection from the
 * active network's extra info.
 */
package app.util2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.util.Random;

public final class NetworkUtil {
    private static final String TAG = Logger.formatTag("WspxUtil");
    private static final Random random = new Random();

    public static ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static String concat(String prefix, String suffix) {
        return prefix + suffix;
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static boolean isWapNetwork(Context context) {
        // Starts true, so any Throwable caught below, even one thrown while getting the
        // ConnectivityManager, reports a WAP network.
        boolean isWap = true;
        try {
            NetworkInfo info = getConnectivityManager(context).getActiveNetworkInfo();
            // With no active network the answer is false.
            if (info == null) {
                return false;
            }

            String extra = info.getExtraInfo();
            Logger.infoWithDetail(TAG, "The wap is", extra);

            // Only extra info equal to 3gwap, ignoring case, keeps the result true. For example,
            // 3GWAP counts, while null or any other value does not.
            if (extra == null || !extra.equalsIgnoreCase("3gwap")) {
                isWap = false;
            }
        } catch (Throwable ignored) {
        }

        return isWap;
    }
}
