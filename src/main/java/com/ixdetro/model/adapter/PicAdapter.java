/*
 * Feeds a RecyclerView with a list of beans, surrounded by loading header and footer rows, with
 * content rows inflated from pic_item. Adapter positions include the header rows, so each content
 * bind subtracts mHeaderCount before reading the list. It then lets the item's own view holder
 * update the row view. Mutators change the list and notify. Binding a row near the end asks the
 * request listener for more, unless noMoreDatas has been called.
 */
package com.ixdetro.model.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixdetro.bean.ItemBean;
import com.ixdetro.doujin.R;
import com.ixdetro.util.LogUtil;
import com.ixdetro.view.loading.LoadingFooterView;
import com.ixdetro.view.loading.LoadingHeaderView;
import com.ixdetro.view.loading.LoadingStatus;

import java.util.ArrayList;
import java.util.List;

public class PicAdapter<T extends ItemBean> extends BaseRecylerAdapter {

    private static final String tag = "PicAdapter";

    /**
     * Holds content rows only; header and footer rows are not stored here.
     */
    protected List<T> mItems = new ArrayList<T>();

    protected OnNeedRequestItemsListener mNeedRequestListener;

    protected boolean mHasMore = true;

    public PicAdapter(Context context) {
        super(context);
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
     * IndexOutOfBoundsException. A null or empty list is ignored.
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
     * Removes the first equal element. The notification is sent even when nothing matched.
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

    protected void needRequestItems() {
        if (mNeedRequestListener != null) {
            mNeedRequestListener.onRequest();
        }
    }

    public void hasMoreDatas(boolean hasMore) {
        mHasMore = hasMore;
    }

    public void noMoreDatas() {
        hasMoreDatas(false);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Header rows carry no data; binding only puts the loading view into the LOADING state.
        if (viewHolder instanceof HeaderViewHolder) {
            if (viewHolder.itemView instanceof LoadingHeaderView) {
                ((LoadingHeaderView) viewHolder.itemView).setStatus(LoadingStatus.LOADING);
            }
        } else if (viewHolder instanceof FooterViewHolder) {
            if (viewHolder.itemView instanceof LoadingHeaderView) {
                ((LoadingHeaderView) viewHolder.itemView).setStatus(LoadingStatus.LOADING);
            }
        } else {
            LogUtil.i(tag, "onBindViewHolder i = " + i + " item count = " + getContentItemCount());
            // Both i and getItemCount are adapter positions, so this fires for the last three
            // adapter positions. It can fire on each of those binds until mHasMore is cleared.
            if (i >= getItemCount() - 3 && mHasMore) {
                needRequestItems();
            }
            // Converts the adapter position to a list index: with one header row, i = 1 reads item
            // 0. Indexes at or past the list size are skipped.
            if (i - mHeaderCount < mItems.size()) {
                T t = mItems.get(i - mHeaderCount);
                // A null entry leaves the recycled view as it was.
                if (t != null) {
                    t.getViewHolder().updateView(viewHolder.itemView, i - mHeaderCount, t);
                }
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are position-based, so a row's id changes when rows are inserted before it.
        return position;
    }

    /**
     * Counts content rows only, so header and footer rows never make the adapter non-empty.
     */
    public boolean isEmpty() {
        LogUtil.i(tag, "content count = " + getContentItemCount());
        return getContentItemCount() == 0;
    }

    public static enum ViewType {
        HEADER, FOOTER, CONTENT
    }

    @Override
    public int getContentItemCount() {
        // A null list counts as zero content rows.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderView(ViewGroup parent) {
        return new HeaderViewHolder(LoadingHeaderView.createLoadingHeaderView(mContext));
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterView(ViewGroup parent) {
        return new FooterViewHolder(LoadingFooterView.createLoadingFooterView(mContext));
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentView(ViewGroup parent) {
        // Inflated with a null parent, so layout params from the RecyclerView are not applied at
        // inflation.
        return new ItemViewHolder(mLayoutInflater.inflate(R.layout.pic_item, null));
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Plain holder for pic_item rows; the bean's own view holder does the binding, not this class.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnNeedRequestItemsListener {
        public void onRequest();
    }

}
