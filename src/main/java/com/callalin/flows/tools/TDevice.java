/*
 * Answers device questions through the application instance from BaseApplication, so callers need
 * no Context of their own.
 */
package com.callalin.flows.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.callalin.flows.commons.base.BaseApplication;

/**
 * 描述：设备信息
 */
public class TDevice {

    /**
     * 是否有网络连接
     */
    public static boolean hasInternet() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Counts a network that is still connecting as available, unlike Utils.isConnected, which
        // needs it fully connected.
        return info != null && info.isConnectedOrConnecting();
    }

    /**
     * 应用的版本名，如 "1.6"
     */
    public static String getVersionName() {
        Context context = BaseApplication.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            L.e("getVersionName", e);
            // A failed lookup gives "" instead of passing the exception on.
            return "";
        }
    }
}
