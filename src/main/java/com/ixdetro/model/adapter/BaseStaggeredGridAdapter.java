/*
 * Backs a staggered grid with a list of beans, where each bean supplies the view holder that
 * builds and refreshes its own cell. Callers change the list through the add, remove and clear
 * methods, and each change that goes through notifies the grid. While getView binds cells, it asks
 * the request listener for more items as the last three positions come into view, unless the
 * more-data flag has been cleared. It also passes cell clicks to the item click listener.
 */
package com.ixdetro.model.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixdetro.bean.ItemBean;
import com.ixdetro.bean.ItemViewHolder;
import com.ixdetro.util.LogUtil;
import com.ixdetro.view.sgv.GridAdapter;

import java.util.ArrayList;
import java.util.List;

public class BaseStaggeredGridAdapter<T extends ItemBean> extends GridAdapter {

    private static final String tag = "BaseStaggeredGridAdapter";

    /**
     * This list is the live backing store: getItems and the click listener hand out this same
     * instance, so edits made through it do not send the change notification that the mutators
     * send.
     */
    protected List<T> mItems = new ArrayList<T>();

    protected OnNeedRequestItemsListener mNeedRequestListener;

    protected OnItemClickListener mOnItemClickListener;

    /**
     * Gates the load-more request in getView. It starts true and is changed only by hasMoreDatas
     * or noMoreDatas.
     */
    protected boolean mHasMore = true;


    protected Context mContext;

    public BaseStaggeredGridAdapter(Context context) {
        mContext = context;
    }

    public List<T> getItems() {
        return mItems;
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Inserts at index and shifts later items. An index outside 0..size makes ArrayList throw
     * IndexOutOfBoundsException. A null or empty list returns without any notification.
     */
    public void addItems(int index, List<T> beans) {
        if (beans == null || beans.isEmpty()) {
            return;
        }
        mItems.addAll(index, beans);
        notifyDataSetChanged();
    }

    public void addItems(List<T> beans) {
        if (beans == null || beans.isEmpty()) {
            return;
        }
        mItems.addAll(beans);
        notifyDataSetChanged();
    }

    public void addItem(int index, T bean) {
        if (bean == null) {
            return;
        }
        mItems.add(index, bean);
        notifyDataSetChanged();
    }

    public void addItem(T bean) {
        if (bean == null) {
            return;
        }
        mItems.add(bean);
        notifyDataSetChanged();
    }

    /**
     * Removes the first element equal to t. If none matches, the list is unchanged but the grid is
     * still notified.
     */
    public void remove(T t) {
        if (t == null) {
            return;
        }
        mItems.remove(t);
        notifyDataSetChanged();
    }

    public void setOnNeedRequestItemsListener(OnNeedRequestItemsListener listener) {
        mNeedRequestListener = listener;
    }

    /**
     * Does nothing when no listener has been registered.
     */
    protected void needRequestItems() {
        if (mNeedRequestListener != null) {
            mNeedRequestListener.onRequest();
        }
    }

    /**
     * 添加一个item点击处理事件
     *
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void hasMoreDatas(boolean hasMore) {
        mHasMore = hasMore;
    }

    public void noMoreDatas() {
        hasMoreDatas(false);
    }

    @Override
    public int getItemColumnSpan(Object item, int position) {
        // Every item reports a span of 1, whatever its bean or position.
        return 1;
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
        // Ids are plain positions, so an item's id shifts when items are inserted or removed ahead
        // of it.
        return position;
    }

    /**
     * Stored as the cell view's tag to pair the view with the bean view holder that created it.
     */
    protected class ViewHolder {
        public View view;
        public ItemViewHolder itemViewHolder;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        T t = mItems.get(position);
        LogUtil.i(tag, "t = " + t);
        ViewHolder holder;
        // A recycled view is reused only if it carries a holder tag from this bean's own view
        // holder. Otherwise the bean builds a new view, and the holder is stored as its tag so the
        // next recycle finds it.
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
        // Rebinding runs on both paths, so a reused view always shows the current bean's data.
        t.getViewHolder().updateView(holder.view, position, t);

        // Asks for more near the end: with 10 items, positions 7, 8 and 9 each trigger a request,
        // so it can fire several times before new items arrive.
        if ((position >= (getCount() - 3)) && mHasMore) {
            needRequestItems();
        }

        // A new listener is set on every bind so that a recycled view reports its current
        // position. The list passed out is the live mItems.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(v, mItems, position);
                }
            }
        });

        return holder.view;
    }


    public interface OnNeedRequestItemsListener {
        public void onRequest();
    }

    public interface OnItemClickListener {
        public void onClick(View view, List items, int position);
    }

}
