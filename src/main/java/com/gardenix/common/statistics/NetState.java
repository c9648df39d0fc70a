package com.gardenix.common.statistics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state as the statistics code needs it.
 */
public class NetState {
    /**
     * Returns -1 when there is no usable network, otherwise the ConnectivityManager type of the
     * active network (0 mobile, 1 wifi, ...).
     */
    public static int GetConnectNet(Context context) {
        int type = -1;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                type = info.getType();
            }
        } catch (Exception e) {
            ;
        }
        return type;
    }
}
