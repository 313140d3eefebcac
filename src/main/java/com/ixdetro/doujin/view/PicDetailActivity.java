/*
 * Shows a pager of pictures opened at a given position. launch puts the position and request URL
 * into the intent, and one overload also adds the items. initData takes the items from
 * PicStaggeredGridsFragment.sItems, which that fragment fills just before launching, and reads the
 * start index from the extras. initView loads those items into the adapter before moving the pager
 * to that index.
 */
package com.ixdetro.doujin.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.ixdetro.doujin.R;
import com.ixdetro.doujin.model.bean.PicBean;
import com.ixdetro.util.LogUtil;

import java.util.ArrayList;

public class PicDetailActivity extends AbstractDetailActivity implements ViewPager.OnPageChangeListener {
	private static final String tag = "PicDetailActivity";
	private static final String KEY_INDEX = "key_index";
	private static final String KEY_ITEMS = "key_items";

	protected int mInitPosition;
	protected ArrayList<PicBean> mItems;

	public static void launch(Context context, String requestURL, ArrayList<PicBean> items, int position){
		Intent intent = new Intent(context, PicDetailActivity.class);
		intent.putExtra(KEY_INDEX, position);
		intent.putExtra(KEY_ITEMS, items);
		intent.putExtra(KEY_REQUEST_URL, requestURL);
		context.startActivity(intent);
	}

	public static void launch(Context context, String requestURL, int position){
		Intent intent = new Intent(context, PicDetailActivity.class);
		intent.putExtra(KEY_INDEX, position);
		intent.putExtra(KEY_REQUEST_URL, requestURL);
		context.startActivity(intent);
	}

	@Override
	protected int contentResid() {
		return R.layout.detail_activity;
	}

	@Override
	protected void initData(){
		super.initData();
		// Holds the shared static list by reference, so later changes to sItems are seen here.
		mItems = PicStaggeredGridsFragment.sItems;
		LogUtil.i(tag, "");
		// Both launch methods put extras, so getExtras is non-null when started through them.
		mInitPosition = getIntent().getExtras().getInt(KEY_INDEX);
	}

	@Override
	protected void initView(){
		super.initView();
		LogUtil.i(tag, "mInitPosition = " + mInitPosition);
		// The items must be added first so the target page exists. updatePageIndex then gets the
		// page the pager actually shows.
		mAdapter.addItems(mItems);
		mPager.setCurrentItem(mInitPosition);
		updatePageIndex(mPager.getCurrentItem());
	}


}
