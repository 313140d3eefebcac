/*
 * Reads the screen's display metrics from the context's resources, for the screen width and for
 * dip-to-pixel conversion.
 */
package com.ixdetro.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DeviceUtil {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getDisplayW(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    /**
     * Dips to pixels, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dip at density 1.5 gives 4.5 +
        // 0.5 = 5 px.
        return (int) (dip * getDisplayMetrics(context).density + 0.5f);
    }
}
