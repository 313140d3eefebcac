/*
 * Stand-in for the Umeng analytics SDK (not served in the API the app calls): keeps the channel
 * that MobclickAgent reports with each event and session.
 */
package com.umeng.analytics;

public class AnalyticsConfig {

    static String sChannel = "";

    public static void setChannel(String channel) {
        sChannel = channel;
    }
}
