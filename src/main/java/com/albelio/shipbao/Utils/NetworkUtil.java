/*
 * Answers two connectivity questions from ConnectivityManager's active network: whether it is
 * connected at all, and whether it is Wi-Fi. isNetworkAvailable takes its context from
 * ConstanceUtil.APP_CONTEXT, so that field must be set before the first call.
 */
package com.albelio.shipbao.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    /**
     * 检测当前有无网络
     */
    public static boolean isNetworkAvailable() {
        Context context = ConstanceUtil.APP_CONTEXT;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        } else {
            NetworkInfo networkinfo = cm.getActiveNetworkInfo();
            // A network that is connecting or suspended counts as unavailable; only the CONNECTED
            // state returns true.
            return networkinfo != null && networkinfo.getState() == NetworkInfo.State.CONNECTED;
        }
    }

    /**
     * @param context
     * @return true：wifi
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo = cm.getActiveNetworkInfo();
        // Checks only the network type, not its state, so a Wi-Fi network still connecting also
        // returns true.
        return networkinfo != null && networkinfo.getType() == ConnectivityManager.TYPE_WIFI;


    }

}
