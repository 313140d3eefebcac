/*
 * Stand-in for the Umeng analytics SDK (not served in the API the app calls): each event with its
 * map, and each session resume and pause, goes to logcat under the tag "MobclickAgent" instead of
 * Umeng's servers.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        Log.i(TAG, "onEvent " + eventId + " " + map + " channel=" + AnalyticsConfig.sChannel);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume " + context.getClass().getSimpleName() + " channel=" + AnalyticsConfig.sChannel);
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause " + context.getClass().getSimpleName() + " channel=" + AnalyticsConfig.sChannel);
    }
}
