/*
 * RecyclerView adapter base that lays positions out as headers first, then content, then footers.
 * It uses counts set by the caller and a content count from the subclass. getItemViewType maps
 * each position to an ITEM_TYPE ordinal, and onCreateViewHolder routes that ordinal to the
 * matching abstract factory, so subclasses only build holders and bind them.
 */
package com.ixdetro.model.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixdetro.util.LogUtil;

/**
 * base adapters
 */
public abstract class BaseRecylerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	protected Context mContext;
	protected LayoutInflater mLayoutInflater;
	protected int mHeaderCount;
	protected int mFooterCount;

	public BaseRecylerAdapter(Context context) {
		this.mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	public int getHeaderCount() {
		return mHeaderCount;
	}

	/**
	 * Negative counts are logged and ignored, keeping the old value; no notify call is made here,
	 * so the caller refreshes the RecyclerView.
	 */
	public void setHeaderCount(int headerCount) {
		if (headerCount < 0) {
			LogUtil.e(this, "count must > 0");
			return;
		} else {
			this.mHeaderCount = headerCount;
		}
	}

	public int getFooterCount() {
		return mFooterCount;
	}

	public void setFooterCount(int footerCount) {
		if (footerCount < 0) {
			LogUtil.e(this, "count must > 0");
			return;
		} else {
			this.mFooterCount = footerCount;
		}

	}

	/**
	 * View types are the ordinals 0, 1 and 2 in this order; reordering the constants changes the
	 * ints handed to RecyclerView.
	 */
	public enum ITEM_TYPE {
		ITEM_HEADER, ITEM_CONTENT, ITEM_FOOTER
	}

	public boolean isHeaderView(int position) {
		if (mHeaderCount <= 0) {
			return false;
		} else if (position < mHeaderCount && position >= 0) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Any position past the content counts as a footer, e.g. 1 header and 5 content items make
	 * positions 6 and up footers.
	 */
	public boolean isFooterView(int position) {
		if (mFooterCount <= 0) {
			return false;
		} else if (position >= mHeaderCount + getContentItemCount()) {
			return true;
		} else {
			return false;
		}

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

		if (viewType == ITEM_TYPE.ITEM_HEADER.ordinal()) {
			return onCreateHeaderView(viewGroup);

		} else if (viewType == ITEM_TYPE.ITEM_FOOTER.ordinal()) {
			return onCreateFooterView(viewGroup);
		} else {
			return onCreateContentView(viewGroup);
		}
	}

	@Override
	public int getItemCount() {
		return mHeaderCount + getContentItemCount() + mFooterCount;
	}

	/**
	 * With 1 header, 5 content items and 1 footer, getItemCount is 7: position 0 is a header, 1 to
	 * 5 are content and 6 is the footer.
	 */
	@Override
	public int getItemViewType(int position) {
		int contentItem = getContentItemCount();
		if (mHeaderCount > 0 && position < mHeaderCount && position >= 0) {
			return ITEM_TYPE.ITEM_HEADER.ordinal();
		} else if (mFooterCount > 0 && position >= mHeaderCount + contentItem) {
			return ITEM_TYPE.ITEM_FOOTER.ordinal();
		} else {
			return ITEM_TYPE.ITEM_CONTENT.ordinal();
		}
	}

	public abstract int getContentItemCount();

	public abstract RecyclerView.ViewHolder onCreateHeaderView(ViewGroup viewGroup);

	public abstract RecyclerView.ViewHolder onCreateFooterView(ViewGroup viewGroup);

	public abstract RecyclerView.ViewHolder onCreateContentView(ViewGroup viewGroup);

}
