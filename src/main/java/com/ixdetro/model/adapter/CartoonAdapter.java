/*
 * Specializes BaseAdapter for CartoonBean items without adding behavior of its own.
 */
package com.ixdetro.model.adapter;

import android.content.Context;

import com.ixdetro.doujin.model.bean.CartoonBean;

public class CartoonAdapter extends BaseAdapter<CartoonBean> {

    public CartoonAdapter(Context context) {
        super(context);
    }

}
