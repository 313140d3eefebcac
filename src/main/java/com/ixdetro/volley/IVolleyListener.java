/*
 * Implemented by callers of VolleyManager.get; cleanup that must run after either answer goes in
 * onFinish.
 */
package com.ixdetro.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

/**
 * Answers of VolleyManager, on the UI thread: onResponse or onErrorResponse, then onFinish.
 */
public interface IVolleyListener {

    void onResponse(String response, NetworkResponse networkResponse);

    void onErrorResponse(VolleyError error, NetworkResponse networkResponse);

    void onFinish();
}
