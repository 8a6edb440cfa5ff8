/*
 * Tells whether the device has a connected network, by asking the system ConnectivityManager for
 * its active network.
 */
package com.ralmerix.widget.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /** Whether the device has a connected network. */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network, which counts as offline.
        NetworkInfo red = cm.getActiveNetworkInfo();
        return red != null && red.isConnected();
    }
}
