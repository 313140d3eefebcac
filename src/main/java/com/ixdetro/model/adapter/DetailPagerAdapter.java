/*
 * Pages through a growing list of pictures and builds one DetailFragment per page. getItem tells
 * each fragment whether its page is the initial position. It connects the fragment's clicks to the
 * item click listener together with the page index. It also asks the request listener for more
 * pictures when the pager nears the end. addItems appends to the list and refreshes the pager.
 */
package com.ixdetro.model.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ixdetro.doujin.model.bean.PicBean;
import com.ixdetro.doujin.view.DetailFragment;

import java.util.ArrayList;
import java.util.List;

public class DetailPagerAdapter extends FragmentStatePagerAdapter {

    private OnRequestListener mListener;
    private ArrayList<PicBean> mItems = new ArrayList<>();

    private OnItemClickListener mItemClickListener;
    /**
     * Set at construction. Only the fragment created for this position gets the flag set to true.
     */
    private int mInitPosition = 0;

    public DetailPagerAdapter(FragmentManager fm, int initPosition) {
        super(fm);
        mInitPosition = initPosition;
    }

    public void setOnRequestListener(OnRequestListener listener) {
        mListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void addItems(List<PicBean> items) {
        // There is no null or empty guard here: a null list makes addAll throw
        // NullPointerException, and an empty one still notifies.
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public ArrayList<PicBean> getItems() {
        return mItems;
    }

    @Override
    public Fragment getItem(final int position) {
        // position + 4 > count covers the last three pages: with 10 pictures, positions 7, 8 and 9
        // each request more.
        if (position + 4 > getCount() && mListener != null) {
            mListener.onRequest();
        }
        DetailFragment fragment = DetailFragment.instantiateItem(mItems.get(position), mInitPosition == position);
        // The listener captures this page's position, so clicks report the index the fragment was
        // built for.
        fragment.setOnClickListener(new DetailFragment.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onClick(v, position);
                }
            }
        });
        return fragment;
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    public boolean isEmpty(){
        return getCount() == 0;
    }

    public interface OnRequestListener {
        void onRequest();
    }

    public interface OnItemClickListener {
        void onClick(View v, int position);
    }
}
