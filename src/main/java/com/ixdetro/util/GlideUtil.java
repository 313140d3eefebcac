/*
 * Wraps Glide. loadImage sends a URL or a drawable resource into an ImageView, with the request
 * tied to the given context, and the two clear methods empty Glide's disk and memory caches, each
 * on the thread its comment names.
 */
package com.ixdetro.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtil {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImage(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    /**
     * Clears the disk cache. It blocks, so call it off the UI thread.
     */
    public static void clearCache(Context context) {
        Glide.get(context).clearDiskCache();
    }

    /**
     * Clears the memory cache. Call it on the UI thread.
     */
    public static void cleanCacheMemory(Context context) {
        Glide.get(context).clearMemory();
    }
}
