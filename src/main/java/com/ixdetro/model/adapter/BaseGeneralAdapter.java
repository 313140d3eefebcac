/*
 * List adapter base in which each ItemBean supplies its own view holder. When no matching recycled
 * view exists, getView asks the bean's holder to create a view, and it always has the holder
 * update the view for the current item. Items live in mItems, and each add or remove refreshes the
 * list when given a non-null argument. When a row near the end is bound and mHasMore is still
 * true, the registered listener is asked to load more items; hasMoreDatas or noMoreDatas switch
 * that off.
 */
package com.ixdetro.model.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixdetro.bean.ItemBean;
import com.ixdetro.bean.ItemViewHolder;
import com.ixdetro.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * base adapters
 * 
 * 
 * @param <T>
 *            response data bean
 */
public abstract class BaseGeneralAdapter<T extends ItemBean> extends android.widget.BaseAdapter {

    private static final String tag = "BaseAdapter";
    /**
     * Returned directly by getItems, so changes made through that reference skip
     * notifyDataSetChanged until some other call refreshes.
     */
    protected List<T> mItems = new ArrayList<T>();
    protected Context mContext;
    /**
     * Starts true, so load-more requests fire until a caller reports the end.
     */
    protected boolean mHasMore = true;

    protected OnNeedRequestItemsListener mNeedRequestListener;

    public BaseGeneralAdapter(Context context) {
        mContext = context;
    }

    /**
     * get data source
     */
    public List<T> getItems() {
        return mItems;
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Null or empty lists are ignored without a refresh; index follows List.addAll, so it must lie
     * between 0 and the current size.
     */
    public void addItems(int index, List<T> list) {
        if (list != null && !list.isEmpty()) {
            mItems.addAll(index, list);
            notifyDataSetChanged();
        }
    }

    public void addItems(List<T> list) {
        if (list != null && !list.isEmpty()) {
            mItems.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void addItem(int index, T t) {
        if (t != null) {
            mItems.add(index, t);
            notifyDataSetChanged();
        }
    }

    public void addItem(T t) {
        if (t != null) {
            mItems.add(t);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the first item equal to t; a refresh happens even when nothing matched.
     */
    public void remove(T t) {
        if (t != null) {
            mItems.remove(t);
            notifyDataSetChanged();
        }
    }

    public interface OnNeedRequestItemsListener {
        public void onRequest();
    }

    public void setOnNeedRequestItemsListener(OnNeedRequestItemsListener listener) {
        mNeedRequestListener = listener;
    }

    /**
     * Does nothing until a listener is set.
     */
    protected void needRequestItems() {
        if (mNeedRequestListener != null) {
            mNeedRequestListener.onRequest();
        }
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change when items are inserted or removed before them.
        return position;
    }

    public void hasMoreDatas(boolean has) {
        mHasMore = has;
    }

    public void noMoreDatas() {
        hasMoreDatas(false);
    }

    /**
     * Tag stored on each row view, pairing it with the holder that built it so getView can tell
     * whether it fits another bean.
     */
    protected class ViewHolder {
        public View view;
        public ItemViewHolder itemViewHolder;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T t = mItems.get(position);
        ViewHolder holder;
        // A recycled view is reused only if it carries a holder tag from this bean's own view
        // holder. New views are tagged below so they qualify.
        if (convertView != null && convertView.getTag() != null
                && ((ViewHolder) convertView.getTag()).itemViewHolder == t.getViewHolder()) {
            holder = (ViewHolder) convertView.getTag();
            LogUtil.i(tag, "getView holder usage");
        } else {
            View view = t.getViewHolder().createView(mContext, position, t);
            holder = new ViewHolder();
            holder.view = view;
            holder.itemViewHolder = t.getViewHolder();
            view.setTag(holder);
        }
        t.getViewHolder().updateView(holder.view, position, t);
        // Fires for the last three positions: with 20 items, binding positions 17, 18 or 19 calls
        // the listener, and it can fire again on every such bind until more items arrive or
        // mHasMore is false.
        if (position >= (getCount() - 3)) {
            if (mHasMore) {
                needRequestItems();
            }
        }
        return holder.view;
    }

}
