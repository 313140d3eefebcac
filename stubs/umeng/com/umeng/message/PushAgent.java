/*
 * Stand-in for the Umeng push SDK (not served; no push server here): keeps its on/off state and a
 * registration id that it makes once and keeps, in its own preferences, and logs each call under
 * the tag "PushAgent". No message ever arrives.
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class PushAgent {

    private static final String TAG = "PushAgent";
    static final String PREFS = "umeng_push_stand_in";
    static final String KEY_ENABLED = "enabled";
    static final String KEY_REGISTRATION_ID = "registration_id";

    private static PushAgent sInstance;

    private final SharedPreferences mPrefs;

    private PushAgent(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent(context);
        }
        return sInstance;
    }

    public void enable() {
        enable(null);
    }

    /**
     * Turns push on, makes the registration id on the first call and hands it to the callback.
     */
    public void enable(IUmengRegisterCallback callback) {
        String id = mPrefs.getString(KEY_REGISTRATION_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
        }
        mPrefs.edit().putBoolean(KEY_ENABLED, true).putString(KEY_REGISTRATION_ID, id).commit();
        Log.i(TAG, "enabled, registration id " + id);
        if (callback != null) {
            callback.onRegistered(id);
        }
    }

    public void disable() {
        mPrefs.edit().putBoolean(KEY_ENABLED, false).commit();
        Log.i(TAG, "disabled");
    }

    public void setMessageChannel(String channel) {
        Log.i(TAG, "message channel " + channel);
    }

    public void onAppStart() {
        Log.i(TAG, "onAppStart, enabled " + mPrefs.getBoolean(KEY_ENABLED, false));
    }

    public void setPushCheck(boolean check) {
        Log.i(TAG, "push check " + check);
    }

    public void setDebugMode(boolean debug) {
        Log.i(TAG, "debug mode " + debug);
    }
}
