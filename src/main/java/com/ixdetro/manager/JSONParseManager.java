/*
 * Turns JSON response strings into ItemBean subclasses. Each helper walks a fixed path, usually
 * the "res" object and then a named child. It creates a bean by reflection with the class's
 * no-argument constructor and hands the JSON object to the bean's parseJson. List helpers return
 * an empty list rather than null, and single-bean helpers return null on any caught exception.
 * responseIsFailed builds on getHttpResponse to decide whether a response signals success, and
 * shows the failure message otherwise.
 */
package com.ixdetro.manager;

import android.content.Context;
import android.text.TextUtils;

import com.ixdetro.bean.HttpResponseBean;
import com.ixdetro.bean.ItemBean;
import com.ixdetro.doujin.Const;
import com.ixdetro.doujin.R;
import com.ixdetro.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * json parser
 * 
 * 
 * @param <T>
 *            response data bean
 */
public class JSONParseManager<T extends ItemBean> {

    /**
     * Only static helpers are offered, so instances are never created.
     */
    private JSONParseManager() {
    }

    /**
     * Parses the array under "res" -> key into beans of the given class.
     */
    public static <T extends ItemBean> List<T> getItems(Class<T> cls, String response,
            String key) {
        // The list is created before the try so a parse failure still returns an empty list; a
        // failure midway keeps the beans already added.
        List<T> list = new ArrayList<T>();
        try {
            // A missing "res" object or array makes this return null, and the length call below
            // then throws into the catch, giving an empty list.
            JSONArray jsonArray = getJSONArray(response, "res", key);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.optJSONObject(i);
                // newInstance needs an accessible no-argument constructor in cls; otherwise the
                // exception ends the loop.
                T t = cls.newInstance();
                t.parseJson(obj);
                list.add(t);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
    public static JSONArray getJSONArray(String response, String key) throws Exception {
        // The JSONObject constructor throws on text that is not a JSON object; that exception goes
        // to the caller instead of being caught here.
        JSONObject jsonObject = new JSONObject(response);
        return jsonObject == null ? null : jsonObject.optJSONArray(key);
    }

    /**
     * Reads response -> objectKey -> key, e.g. {"res":{"list":[...]}} with objectKey "res" and key
     * "list" gives that array; null when objectKey is absent.
     */
    public static JSONArray getJSONArray(String response, String objectKey, String key)
            throws Exception {
        JSONObject jsonObject = new JSONObject(response);
        jsonObject = jsonObject.optJSONObject(objectKey);
        return jsonObject == null ? null : jsonObject.optJSONArray(key);
    }

    /**
     * A null array gives an empty list; each element that is not an object reaches parseJson as
     * null.
     */
    public static <P extends ItemBean> List get(Class<P> cls, JSONArray jsonArray) {
        List<P> list = new ArrayList<P>();
        if (jsonArray != null) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    P t = cls.newInstance();
                    JSONObject obj = jsonArray.optJSONObject(i);
                    t.parseJson(obj);
                    list.add(t);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Reads response -> "res" -> key; a missing "res" throws inside the try and yields null, while
     * a missing key still creates a bean and passes null to parseJson.
     */
    public static <P extends ItemBean> P get(Class<P> cls, String response, String key) {
        P t = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            jsonObject = jsonObject.optJSONObject("res");
            jsonObject = jsonObject.optJSONObject(key);
            t = cls.newInstance();
            t.parseJson(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            t = null;
        }
        return t;
    }

    /**
     * Unlike getItems, the array is looked up directly on obj; obj itself must not be null because
     * it is dereferenced outside the try.
     */
    public static <P extends ItemBean> List get(Class<P> cls, JSONObject obj, String key) {
        List<P> list = new ArrayList<P>();
        JSONArray arr = obj.optJSONArray(key);
        if (arr != null) {
            try {
                for (int i = 0; i < arr.length(); i++) {
                    P t = cls.newInstance();
                    JSONObject itemObj = arr.optJSONObject(i);
                    t.parseJson(itemObj);
                    list.add(t);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Parses the "res" object itself into one bean, returning null when "res" is absent or parsing
     * throws.
     */
    public static <P extends ItemBean> P get(Class<P> cls, String response) {
        P t = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            jsonObject = jsonObject.optJSONObject("res");
            if (jsonObject != null) {
                t = cls.newInstance();
                t.parseJson(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
            t = null;
        }
        return t;
    }

    /**
     * Like the single-bean get but one level deeper, at "res" -> "data"; a missing "res" throws
     * and a missing "data" skips parsing, both giving null.
     */
    public static <P extends ItemBean> P getData(Class<P> cls, String response) {
        P t = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            jsonObject = jsonObject.optJSONObject("res");
            jsonObject = jsonObject.optJSONObject("data");
            if (jsonObject != null) {
                t = cls.newInstance();
                t.parseJson(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
            t = null;
        }
        return t;
    }

    /**
     * Wraps an already parsed object; null input gives null without creating a bean.
     */
    public static <P extends ItemBean> P get(Class<P> cls, JSONObject jsonObject) {
        P t = null;
        try {
            if (jsonObject != null) {
                t = cls.newInstance();
                t.parseJson(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
            t = null;
        }
        return t;
    }

    /**
     * Parses the whole top-level object, so the bean sees every top-level field, not just "res".
     */
    public static <P extends ItemBean> P getHttpResponse(Class<P> cls, String response) {
        P t = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject != null) {
                t = cls.newInstance();
                t.parseJson(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
            t = null;
        }
        return t;
    }

    /**
     * Returns true for any failure and shows a toast first: the generic failure string when the
     * text cannot be parsed or the message is empty, otherwise the server's msg. Only a code equal
     * to Const.HTTP.CODE.SUCCESSED returns false, with no toast.
     */
    public static boolean responseIsFailed(Context context, String response) {
        HttpResponseBean httpResponse = getHttpResponse(HttpResponseBean.class, response);
        if (httpResponse == null) {
            ToastUtil.showToast(context, R.string.op_failed_try);
            return true;
        } else {
            if (httpResponse.code == Const.HTTP.CODE.SUCCESSED) {
                return false;
            } else {
                if (TextUtils.isEmpty(httpResponse.msg)) {
                    ToastUtil.showToast(context, R.string.op_failed_try);
                    return true;
                } else {
                    ToastUtil.showToast(context, httpResponse.msg);
                    return true;
                }
            }
        }
    }

    /**
     * Flattens a two-level list: for {"res":{"data":[{"data":[a,b]},{"data":[c]}]}} the result
     * holds beans for a, b and c in that order. Groups that are not objects or lack a "data" array
     * are skipped.
     */
    public static <P extends ItemBean> List getOfficialList(Class<P> cls, String response) {
        List<P> list = new ArrayList<P>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            jsonObject = jsonObject.optJSONObject("res");
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.optJSONObject(i);
                    if (obj != null) {
                        JSONArray feedsJSON = obj.optJSONArray("data");
                        if (feedsJSON != null) {
                            for (int j = 0; j < feedsJSON.length(); j++) {
                                P t = cls.newInstance();
                                t.parseJson(feedsJSON.optJSONObject(j));
                                list.add(t);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
