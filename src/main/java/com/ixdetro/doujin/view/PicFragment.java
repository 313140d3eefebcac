/*
 * Lists PicBean items from a request URL in a two-column vertical staggered RecyclerView inside a
 * pull-to-refresh frame. Factory, getFeeds and instantiateItem put the URL and an auto-request
 * flag into the fragment arguments. initData copies that flag into mAutoRequestPtr, and
 * autoRequestLoading reports it to the base class. A fragment created with the flag off still
 * loads the first time it is switched in while its adapter is empty.
 */
package com.ixdetro.doujin.view;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.ixdetro.doujin.R;
import com.ixdetro.doujin.model.bean.PicBean;
import com.ixdetro.model.adapter.PicAdapter;
import com.ixdetro.view.BaseFragment;
import com.ixdetro.view.RecyclersFragment;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class PicFragment extends RecyclersFragment{
	private static final String tag = "MainFragment";


	/**
	 * Builds PicFragment tabs. mAutoRequest defaults to true and reaches the fragment as the
	 * KEY_AUTO_REQUEST argument.
	 */
	protected static class Factory extends RecyclersFragment.Factory {
		protected boolean mAutoRequest = true;

		public Factory(int tabNameResid, int tabBgResId, int tabTextColorResId, String requestURL) {
			super(tabNameResid, tabBgResId, tabTextColorResId, requestURL);
		}


		public Factory(int tabNameResid, int tabBgResId, int tabTextColorResId, String requestURL, boolean autoRequest) {
			super(tabNameResid, tabBgResId, tabTextColorResId, requestURL);
			mAutoRequest = autoRequest;
		}

		@Override
		protected Bundle makeArgs(Bundle args) {
			final Bundle result =  super.makeArgs(args);
			result.putBoolean(KEY_AUTO_REQUEST, mAutoRequest);
			return result;
		}

		@Override
		protected BaseFragment createFragment() {
			return new PicFragment();
		}
	}

	/**
	 * Always enables automatic loading; use the Factory to turn it off.
	 */
	public static PicFragment instantiateItem(String requestURL){
		Bundle bundle = new Bundle();
		bundle.putString(KEY_REQUEST_URL, requestURL);
		bundle.putBoolean(KEY_AUTO_REQUEST, true);
		PicFragment fragment = new PicFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Defaults the auto-request flag to true.
	 */
	public static PicFragment.Factory getFeeds(int tabNameResId, String requestURL){
		return getFeeds(tabNameResId, requestURL, true);
	};

	public static PicFragment.Factory getFeeds(int tabNameResId, String requestURL, boolean autoRequest){
		// Every feed tab uses the same tab background selector and text color selector.
		PicFragment.Factory factory = new PicFragment.Factory(tabNameResId,
				R.drawable.selector_tab_home, R.color.selector_tab_name_text, requestURL, autoRequest);
		return factory;
	};

	@Override
	protected Class itemClass() {
		return PicBean.class;
	}

	@Override
	protected int contentResId() {
		return R.layout.pic_fragment;
	}

	@Override
	protected void initData() {
		super.initData();
		// getBoolean returns false for a missing key, so arguments without KEY_AUTO_REQUEST turn
		// off automatic loading. The factory and instantiateItem both set it.
		mAutoRequestPtr = getArguments().getBoolean(KEY_AUTO_REQUEST);
	}

	@Override
	protected boolean autoRequestLoading() {
		return mAutoRequestPtr;
	}

	@Override
	protected void initView(View view) {
		ptrLayout = (PtrClassicFrameLayout) view.findViewById(R.id.rotate_header_list_view_frame);
		mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
		// Two columns flowing vertically.
		mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(mLayoutManager);
		mAdapter = instanceAdapter();
		// Reserves one header slot and one footer slot in the adapter.
		mAdapter.setHeaderCount(1);
		mAdapter.setFooterCount(1);
	}

	protected PicAdapter<PicBean> instanceAdapter(){
		return new PicAdapter<PicBean>(getActivity());
	}

	@Override
	protected String arrayKey() {
		return "data";
	}

	@Override
	public void onRequestFinish() {
		super.onRequestFinish();
		// ptrLayout is set in initView, so a request must not finish before the view exists.
		ptrLayout.refreshComplete();
	}

	@Override
	public void onSwitchIn(int oldIndex) {
		super.onSwitchIn(oldIndex);
		// Loads lazily when the user switches to a tab whose list is still empty, for example one
		// created with auto-request off.
		if(mAdapter != null && mAdapter.isEmpty()){
			requestItems(false);
		}
	}

}
