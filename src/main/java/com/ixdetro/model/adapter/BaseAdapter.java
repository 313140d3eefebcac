/*
 * Generic adapter base that only passes its context up to BaseGeneralAdapter.
 */
package com.ixdetro.model.adapter;

import android.content.Context;

import com.ixdetro.bean.ItemBean;

public abstract class BaseAdapter<T extends ItemBean> extends BaseGeneralAdapter {

    public BaseAdapter(Context context) {
        super(context);
    }

}
