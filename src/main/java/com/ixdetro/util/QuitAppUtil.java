/*
 * Keeps the time of the last back press in a static field shared by every activity that calls
 * quitApp.
 */
package com.ixdetro.util;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

/**
 * Back twice to quit: the first press shows a toast, a second one within QUIT_INTERVAL_MS closes
 * the activity after calling the listener.
 */
public class QuitAppUtil {

    public interface OnQuitAppListener {
        void quitApp(Context context);
    }

    private static final long QUIT_INTERVAL_MS = 2000;

    private static long sLastPressedTime = 0;

    public static void quitApp(Activity activity, OnQuitAppListener listener) {
        long now = SystemClock.uptimeMillis();
        // uptimeMillis ignores wall-clock changes. Presses at 1000 and 2500 ms are 1500 apart and
        // quit; presses at 1000 and 3500 show the toast again, and 3500 becomes the new first
        // press.
        if (sLastPressedTime > 0 && now - sLastPressedTime <= QUIT_INTERVAL_MS) {
            // Cleared so the next press after quitting starts a new pair.
            sLastPressedTime = 0;
            if (listener != null) {
                listener.quitApp(activity);
            }
            activity.finish();
        } else {
            sLastPressedTime = now;
            ToastUtil.showToast(activity, R.string.pressed_back_quit);
        }
    }
}
