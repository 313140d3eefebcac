/*
 * Stand-in for the Umeng update SDK (not served; no update server here): a check answers its
 * listener on the main thread with 2 (no Wi-Fi) when only Wi-Fi is allowed and the active network
 * is not Wi-Fi, else 1 (no newer version known).
 */
package com.umeng.update;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Keeps the Wi-Fi-only flag and listener in static fields that update reads; setUpdateCheckConfig
 * only logs its argument, unlike the Umeng SDK, which uses it to switch its integration check.
 */
public class UmengUpdateAgent {

    private static final String TAG = "UmengUpdateAgent";

    public static final int STATUS_NO_UPDATE = 1;
    public static final int STATUS_NO_WIFI = 2;

    private static boolean sUpdateOnlyWifi = true;
    private static UmengUpdateListener sListener;

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
        sUpdateOnlyWifi = onlyWifi;
    }

    public static void setUpdateCheckConfig(boolean check) {
        Log.i(TAG, "update check config " + check);
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        sListener = listener;
    }

    public static void update(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean wifi = info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
        final int status = sUpdateOnlyWifi && !wifi ? STATUS_NO_WIFI : STATUS_NO_UPDATE;
        Log.i(TAG, "update answers " + status);
        final UmengUpdateListener listener = sListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUpdateReturned(status, null);
                }
            }
        });
    }
}
