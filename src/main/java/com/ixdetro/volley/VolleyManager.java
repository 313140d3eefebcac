/*
 * Holds one static Volley RequestQueue and a user agent. init must run before get, which builds
 * the query URL from the params, logs it and queues a StringGetRequest. That request adds the user
 * agent header, decodes the body to text on Volley's network thread, and hands the text or the
 * error to the IVolleyListener on the main thread, followed by onFinish.
 */
package com.ixdetro.volley;

import android.content.Context;
import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.ixdetro.util.LogUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * One Volley queue for the app. GETs carry their params as the query and the user agent set here.
 */
public class VolleyManager {

    private static final String tag = "VolleyManager";

    private static RequestQueue sQueue;

    private static String sUserAgent;

    public static void init(Context context) {
        // Later calls do nothing, so the queue and its worker threads are created and started only
        // once.
        if (sQueue == null) {
            File cacheDir = new File(context.getApplicationContext().getCacheDir(), "volley");
            sQueue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
            sQueue.start();
        }
    }

    public static void setUserAgent(String userAgent) {
        sUserAgent = userAgent;
    }

    public static void get(String url, Map<String, String> params, final IVolleyListener listener) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // appendQueryParameter encodes each pair in map order; a RequestParams of language
                // "", skip 0 and limit 30 gives a URL ending in ?language=&skip=0&limit=30.
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        final String requestUrl = builder.build().toString();
        LogUtil.i(tag, "get " + requestUrl);
        // sQueue is null until init has run, so get needs init first.
        sQueue.add(new StringGetRequest(requestUrl, listener));
    }

    /**
     * A GET whose body is read as text, in the charset the server names, else UTF-8. The listener
     * also gets the NetworkResponse.
     */
    private static class StringGetRequest extends Request<String> {

        private final IVolleyListener mListener;

        private NetworkResponse mNetworkResponse;

        StringGetRequest(String url, final IVolleyListener listener) {
            super(Method.GET, url, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (listener != null) {
                        listener.onErrorResponse(error, error.networkResponse);
                        listener.onFinish();
                    }
                }
            });
            mListener = listener;
            // Responses are never stored in or served from the disk cache, so every get reaches
            // the network.
            setShouldCache(false);
        }

        @Override
        public Map<String, String> getHeaders() {
            Map<String, String> headers = new HashMap<String, String>();
            if (sUserAgent != null) {
                headers.put("User-Agent", sUserAgent);
            }
            return headers;
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            // Runs on a network thread; the field carries the raw response over to
            // deliverResponse, which the queue then calls on the main thread.
            mNetworkResponse = response;
            String body;
            try {
                body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // Reached when the server names a charset this JVM does not support; the body then
                // falls back to the platform default charset.
                body = new String(response.data);
            }
            return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
        }

        @Override
        protected void deliverResponse(String response) {
            if (mListener != null) {
                mListener.onResponse(response, mNetworkResponse);
                mListener.onFinish();
            }
        }
    }
}
