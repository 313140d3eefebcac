/*
 * Holds a server response's status code and message on top of the item id, read from a JSON
 * object.
 */
package com.ixdetro.bean;

import com.ixdetro.manager.JSONParseManager;

import org.json.JSONObject;

public class HttpResponseBean extends ItemBean {
    public int code;
    public String msg;

    @Override
    public void parseJson(JSONObject dataObj) throws Exception {
        super.parseJson(dataObj);
        // Absence maps to -1 because optInt would give 0, the success code in Const.HTTP.CODE.
        if (dataObj.has("code")){
            code = dataObj.optInt("code");
        }else {
            code = -1;
        }

        msg = dataObj.optString("msg");
    }

    public static HttpResponseBean parseJson(String responseStr) {
        return JSONParseManager.getHttpResponse(HttpResponseBean.class, responseStr);
    }
}
