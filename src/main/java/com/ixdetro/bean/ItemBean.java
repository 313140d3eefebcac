/*
 * Base type for list items, filled from JSON, which may supply a view holder.
 */
package com.ixdetro.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class ItemBean<T extends ItemBean> implements Serializable {
    private static final long serialVersionUID = -2903091817044976322L;

    public String id;

    public void parseJson(JSONObject dataObj) throws Exception {

        // optString gives an empty string when "_id" is missing.
        id = dataObj.optString("_id");
    }

    public ItemViewHolder<T> getViewHolder(){

        // Subclasses override this; the default has no holder.
        return null;
    }
}
