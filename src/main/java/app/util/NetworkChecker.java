/*
 * Reports connectivity through the ConnectivityManager of PreferenceHelper's stored context, which
 * must be set first. isConnected is true only when an active network exists and reports itself
 * connected.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {
    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager connectivityManager = (ConnectivityManager) PreferenceHelper.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        NetworkInfo activityNetwork = NetworkChecker.getActiveNetworkInfo();
        return activityNetwork != null && activityNetwork.isConnected();
    }
}
