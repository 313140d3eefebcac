/*
 * Supplies one fragment per page factory to a tab pager. Each fragment is created on first request
 * and cached in an array sized to the factory list. getInstanceItem reads that cache without
 * creating anything, so it returns null for pages not yet built.
 */
package com.ixdetro.model.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixdetro.util.LogUtil;
import com.ixdetro.view.BaseFragment;
import com.ixdetro.view.PageWithTabFactory;

import java.util.List;

public class NavPagerAdapter extends FragmentPagerAdapter{
	
    private static final String tag = "NavPagerAdapter";
	protected BaseFragment[] mFragments;
	protected List<PageWithTabFactory> mPageFactories;
	protected Context mContext;

	public NavPagerAdapter(FragmentManager fragmentManager, Context context, List<PageWithTabFactory> pageFactories) {
		super(fragmentManager);
		mContext = context;
		mPageFactories = pageFactories;

		mFragments = new BaseFragment[pageFactories.size()];
		LogUtil.i(tag, "NavPagerAdapter pageFactories.size() = " + pageFactories.size());
	}
	
	@Override
	public BaseFragment getItem(int i) {
		// The factory runs at most once per index; later calls return the cached fragment.
		if(mFragments[i] == null) {
			mFragments[i] = mPageFactories.get(i).createPage(mContext, null);
		}
		return mFragments[i];
	}
	
	public BaseFragment getInstanceItem(int i) {
		// The bounds check makes out-of-range indexes return null instead of throwing.
		if(mFragments != null && i < mFragments.length && i >= 0) {
			return mFragments[i];
		}
		return null;
	}

	@Override
	public int getCount() {
		return mPageFactories == null ? 0 : mPageFactories.size();
	}


}
