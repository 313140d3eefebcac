/*
 * Loads a list of items page by page from a URL using Volley, and parses each response into beans
 * of the class passed to the constructor. requestItems writes the current skip and limit into the
 * shared params and notifies the listener that the request has started. On a response it reports
 * either failure or the parsed list, and it advances the skip offset by the number of items
 * received. The onFinish callback clears the in-flight flag, so at most one request is running at
 * a time. resetRequestParams puts the offset back to zero so the next request starts from the
 * first page again.
 */
package com.ixdetro.request;

import android.content.Context;

import com.ixdetro.bean.ItemBean;
import com.ixdetro.manager.JSONParseManager;
import com.ixdetro.util.LogUtil;
import com.ixdetro.volley.IVolleyListener;
import com.ixdetro.volley.RequestParams;
import com.ixdetro.volley.VolleyManager;
import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import java.util.List;

public class ItemsRequest<T extends ItemBean> {

    private static final String tag = "ItemsRequest";

    protected Context mContext;

    protected Class<T> mCls;

    protected String mRequestURL;

    protected RequestParams mRequestParams;

    /**
     * While this is true, requestItems returns without sending anything. Only the onFinish
     * callback sets it back to false.
     */
    protected boolean mRequesting = false;

    /**
     * Counts the items received since the last reset, and is sent as the skip parameter. After two
     * full pages of 30 items it is 60.
     */
    protected int mSkip = 0;

    protected String mArrayKey;

    protected OnRequestListener mListener;

    public ItemsRequest(final Context context, final Class<T> clz, final String url, final RequestParams params, final String arrayKey) {
        mContext = context;
        mCls = clz;
        mRequestURL = url;
        mRequestParams = params;
        mArrayKey = arrayKey;
    }

    public void setRequestURL(final String url) {
        mRequestURL = url;
    }

    public void setOnRequestListener(final OnRequestListener listener) {
        mListener = listener;
    }

    public void configRequestParams(final RequestParams params) {
        LogUtil.i(tag, "configRequestParams params = " + params);
    }


    /**
     * Sets skip to 0 and limit to 30 in the existing params object and returns that same object.
     * It returns null if the request has no params.
     */
    public RequestParams resetRequestParams() {
        mSkip = 0;
        if (mRequestParams != null) {
            mRequestParams.put(RequestParamsKey.SKIP, mSkip + "");
            mRequestParams.put(RequestParamsKey.LIMIT, RequestParamsValue.LIMIT + "");
        }
        return mRequestParams;
    }

    public void resetRequestUrl(final String url) {
        mRequestURL = url;
    }

    public void requestItems(final boolean isAdapterRequest) {
        LogUtil.i(tag, "mRequestURL = " + mRequestURL + " mRequesting = " + mRequesting);
        // An adapter request needs params to page through results, so without them nothing is sent
        // and no listener callback fires.
        if (isAdapterRequest && mRequestParams == null) {
            LogUtil.e(tag, "isAdapterRequest = " + isAdapterRequest + " mRequestParams is null cancel");
        } else if (!mRequesting) {
            mRequesting = true;
            if (mRequestParams != null) {
                mRequestParams.printParams();
            }
            // Skip and limit are written again just before each send, so the params always carry
            // the current offset.
            if (mRequestParams != null) {
                mRequestParams.put(RequestParamsKey.SKIP, mSkip + "");
                mRequestParams.put(RequestParamsKey.LIMIT, RequestParamsValue.LIMIT + "");
            }
            mRequesting = true;
            if (mListener != null) {
                mListener.onRequestStart();
            }
            VolleyManager.get(mRequestURL, mRequestParams, new IVolleyListener() {
                @Override
                public void onErrorResponse(final VolleyError error, final NetworkResponse response) {
                    LogUtil.i(tag, "onFailure e = " + (error == null ? "null" : error.getMessage()));
                    if (mListener != null) {
                        mListener.onRequestFailed(error == null ? "null" : error.toString(),
                                error == null ? null : error.networkResponse);
                    }
                }

                @Override
                public void onResponse(final String response, final NetworkResponse networkResponse) {
                    // A body that the parser reports as failed goes to onRequestFailed unchanged,
                    // and the offset is not changed.
                    if (JSONParseManager.responseIsFailed(mContext, response)) {
                        if (mListener != null) {
                            mListener.onRequestFailed(response, networkResponse);
                        }
                        return;
                    }
                    final List<T> items = JSONParseManager.getItems(mCls, response, mArrayKey);
                    LogUtil.i(tag, "response size = " + (items == null ? "null" : items.size()));
                    // A null list is treated as a failure. An empty list is treated as a success
                    // and leaves the offset as it was.
                    if (items == null) {
                        if (mListener != null) {
                            mListener.onRequestFailed(response, networkResponse);
                        }
                    } else {
                        // With skip at 30, a full page of 30 items moves it to 60. A short page of
                        // 12 items moves it to 42.
                        mSkip += items.size();
                        if (mListener != null) {
                            mListener.onRequestSuccessed(items, response);
                        }
                    }
                }

                @Override
                public void onFinish() {
                    mRequesting = false;
                    if (mListener != null) {
                        mListener.onRequestFinish();
                    }
                }
            });
        }
    }

    private static final String sKeySkip = "skip";

    private static final String sKeyLimit = "limit";

    private static final int sValueLimit = 30;

    public static class RequestParamsKey {

        public static final String SKIP = sKeySkip;

        public static final String LIMIT = sKeyLimit;
    }

    public static class RequestParamsValue {

        public static final int LIMIT = sValueLimit;
    }

    /**
     * The type parameter here is separate from the request's T, because the listener field stores
     * this interface as a raw type.
     */
    public static interface OnRequestListener<T> {

        public void onRequestStart();

        public void onRequestSuccessed(List<T> beans, String response);

        public void onRequestFinish();

        public void onRequestFailed(String response, NetworkResponse error);
    }


}
