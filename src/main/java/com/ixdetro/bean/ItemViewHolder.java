/*
 * Defines how an item type builds and refreshes its list view; the album-page variants fall back
 * to createView and updateView unless a subclass overrides them.
 */
package com.ixdetro.bean;

import android.content.Context;
import android.view.View;

public abstract class ItemViewHolder<T extends ItemBean> {
    abstract public View createView(Context activity, int position, T bean);

    abstract public void updateView(View view, int position, T bean);


    public View createAlbumsPageView(Context activity, int position, T bean) {

        return createView(activity, position, bean);
    }

    public void updateAlbumsPageView(View view, int position, T bean) {

        updateView(view, position, bean);
    }

}
