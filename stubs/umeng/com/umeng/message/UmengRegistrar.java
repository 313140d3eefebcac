/*
 * Stand-in for the Umeng push SDK (not served): the registration id that PushAgent made and keeps,
 * or "" before push was first enabled.
 */
package com.umeng.message;

import android.content.Context;

/**
 * Reads the id from PushAgent's private preferences.
 */
public class UmengRegistrar {

    public static String getRegistrationId(Context context) {
        return context.getApplicationContext()
                .getSharedPreferences(PushAgent.PREFS, Context.MODE_PRIVATE)
                .getString(PushAgent.KEY_REGISTRATION_ID, "");
    }
}
