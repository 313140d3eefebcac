/*
 * Stand-in for the Umeng feedback SDK (not served; no feedback server here): logs the sync and the
 * request for its conversation screen under the tag "FeedbackAgent".
 */
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class FeedbackAgent {

    private static final String TAG = "FeedbackAgent";

    private final Context mContext;

    public FeedbackAgent(Context context) {
        mContext = context;
    }

    public void sync() {
        Log.i(TAG, "sync " + mContext.getPackageName());
    }

    public void startFeedbackActivity() {
        Log.i(TAG, "startFeedbackActivity from " + mContext.getClass().getSimpleName());
    }
}
