/*
 * Stand-in for the Umeng update SDK (not served): told the result of a check, 1 for no newer
 * version, 2 for no Wi-Fi.
 */
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int status, UpdateResponse response);
}
