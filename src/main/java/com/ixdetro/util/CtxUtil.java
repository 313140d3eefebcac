/*
 * Looks up this app's package and application info through the PackageManager to report its
 * version code, version name and manifest channel, and asks the same manager whether another
 * package is installed or how to launch it. A failed lookup of this app's own package is logged
 * and turned into 0 or an empty string, so callers never see the checked exception.
 */
package com.ixdetro.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Reads the app's version and channel from the package manager, and finds or starts other apps.
 */
public class CtxUtil {

    private static final String tag = "CtxUtil";

    /**
     * Shared by both version getters; it returns null when the lookup throws
     * NameNotFoundException, and each getter maps that null to its own fallback.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(tag, "package info not found: " + e.getMessage());
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    /**
     * The UMENG_CHANNEL meta-data of the manifest's application element; "" when it is missing.
     */
    public static String getUmengChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the application element declares no meta-data at all; a
            // numeric meta-data value is stored as a number, so toString turns it into text.
            Object channel = info.metaData == null ? null : info.metaData.get("UMENG_CHANNEL");
            return channel == null ? "" : channel.toString();
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(tag, "application info not found: " + e.getMessage());
            return "";
        }
    }

    /**
     * The channel is the UMENG_CHANNEL value, so callers can use either method name.
     */
    public static String getChannel(Context context) {
        return getUmengChannel(context);
    }

    /**
     * Only whether the lookup throws NameNotFoundException decides the answer; flags 0 asks for no
     * extra info.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the launcher activity of the given package. Does nothing when it has none.
     */
    public static void launchAppFormPackage(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            LogUtil.w(tag, "no launch intent for " + packageName);
            return;
        }
        // Needed because the context may be a non-activity one, such as the application, which
        // cannot start an activity outside a task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
