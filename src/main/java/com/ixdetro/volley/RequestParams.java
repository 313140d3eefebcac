/*
 * A string map whose insertion order becomes the order of the query parameters that
 * VolleyManager.get appends.
 */
package com.ixdetro.volley;

import com.ixdetro.util.LogUtil;

import java.util.LinkedHashMap;

/**
 * Query parameters of a GET, in the order they were put.
 */
public class RequestParams extends LinkedHashMap<String, String> {

    private static final long serialVersionUID = 1L;

    public void printParams() {
        LogUtil.i("RequestParams", "params = " + this);
    }
}
