/*
 * Base fragment that loads pages of items from a URL into a RecyclerView through an ItemsRequest,
 * and shows loading, failure and empty states in a header or footer view. onCreate reads the URL
 * from the arguments and builds the request, with this fragment as its listener. onCreateView has
 * the subclass build the views and adapter, then wires the adapter and pull-to-refresh and fires
 * the first request. Each request callback uses the header when the adapter is empty and the
 * footer otherwise. The nested Factory builds the fragment with its URL argument and builds its
 * tab view.
 */
package com.ixdetro.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdetro.bean.HttpResponseBean;
import com.ixdetro.bean.ItemBean;
import com.ixdetro.doujin.Const;
import com.ixdetro.doujin.R;
import com.ixdetro.manager.JSONParseManager;
import com.ixdetro.model.adapter.PicAdapter;
import com.ixdetro.request.ItemsRequest;
import com.ixdetro.util.LogUtil;
import com.ixdetro.util.NetUtil;
import com.ixdetro.view.loading.LoadingFooterView;
import com.ixdetro.view.loading.LoadingHeaderView;
import com.ixdetro.view.loading.LoadingStatus;
import com.ixdetro.volley.RequestParams;
import com.android.volley.NetworkResponse;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public abstract class RecyclersFragment <T extends ItemBean> extends RequestFragment implements ItemsRequest.OnRequestListener{

	private static final String tag = "ListsFragment";
	/**
	 * Argument key under which Factory.makeArgs stores the URL that initData reads back.
	 */
	protected static final String KEY_REQUEST_URL = "key_request_url";
	protected static final String KEY_AUTO_REQUEST = "key_auto_request";

	/**
	 * Created empty in initData and passed to the items request.
	 */
	protected RequestParams mRequestParams;

	protected RecyclerView mRecyclerView;

	protected LoadingHeaderView mHeaderView;
	protected LoadingFooterView mFooterView;

	protected String mRequestURL;
	/**
	 * initView must assign this and mRecyclerView, or setListAdapter throws during onCreateView.
	 */
	protected PicAdapter<T> mAdapter;
	protected RecyclerView.LayoutManager mLayoutManager;
	/**
	 * Optional; when null, pull-to-refresh handling and the automatic refresh are both skipped.
	 */
	protected PtrClassicFrameLayout ptrLayout;

	/**
	 * Read by autoRequestPtr; stays false unless a subclass sets it.
	 */
	protected boolean mAutoRequestPtr;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData reads getArguments, so the fragment must be created with an arguments bundle,
		// as Factory.createPage does.
		initData();
	}

	protected void initData(){
		mRequestURL = getArguments().getString(KEY_REQUEST_URL);
		mRequestParams = new RequestParams();
		// itemClass and arrayKey are subclass hooks called here, before any view exists, so they
		// must not depend on views.
		mItemsRequest = createItemsRequest(getActivity(), itemClass(), mRequestURL, mRequestParams);
		mItemsRequest.setOnRequestListener(this);
	}

	protected void resetRequestParams(){
		mItemsRequest.resetRequestParams();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mainView = createContentView(inflater);
		// initView must assign mRecyclerView and mAdapter here, because setListAdapter below
		// checks both.
		initView(mainView);

		// Header and footer start with their content hidden; the request callbacks reveal them.
		initHeaderView();
		initFooterView();

		setListAdapter();
		setPtrHandler();

		// Runs last so the adapter and the request listener are in place before any callback
		// arrives.
		firstRequest();

		return mainView;
	}

	protected void firstRequest(){
		// If both hooks return true, a pull-to-refresh and a direct load are both started. With
		// the defaults (autoRequestLoading true, mAutoRequestPtr false), only the direct load
		// runs.
		if(autoRequestPtr() && ptrLayout != null){
			ptrLayout.autoRefresh();
		}

		if(autoRequestLoading()){
			requestItems(false);
		}
	}

	protected void setPtrHandler() {
		if(ptrLayout != null){
			ptrLayout.setPtrHandler(new PtrHandler() {

				@Override
				public boolean checkCanDoRefresh(PtrFrameLayout frame,
						View content, View header) {
					return supportPullRefresh(frame, content, header);
				}

				@Override
				public void onRefreshBegin(PtrFrameLayout frame) {
					refreshItems();
				}
			});
		}
	}

	/**
	 * Allows a pull only when the content cannot scroll further up, using the library's default
	 * check.
	 */
	protected boolean supportPullRefresh(PtrFrameLayout frame,
			View content, View header) {
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
	}

	protected void setListAdapter(){
		if (mAdapter == null || mRecyclerView == null) {
			throw new NullPointerException("you should init mAdapter or mListView");
		}

		mAdapter.setOnNeedRequestItemsListener(new PicAdapter.OnNeedRequestItemsListener() {

			// The adapter calls this when it wants the next page; passing true leaves the
			// adapter's more-data flag as it is.
			@Override
			public void onRequest() {
				requestItems(true);
			}
		});
		mRecyclerView.setAdapter(mAdapter);
	}

	protected boolean autoRequestLoading(){
		return true;
	}

	protected boolean autoRequestPtr(){
		return mAutoRequestPtr;
	}

	/**
	 * When this returns false, a load on an empty list hides the header instead of showing the
	 * loading state.
	 */
	protected boolean includeLoading(){
		return true;
	}

	protected abstract int contentResId();

	protected View createContentView(LayoutInflater inflater){
		// Inflated without a parent, so layout params on the XML root are not applied.
		return inflater.inflate(contentResId(), null);
	}

	protected void initHeaderView(){
		mHeaderView = LoadingHeaderView.createLoadingHeaderView(getActivity());
		mHeaderView.setLoadFailedSendRequestListener(new LoadingHeaderView.LoadFailedSendRequestListener() {

			@Override
			public void onClick(View view) {
				// A retry from the header clears the list and starts over rather than loading the
				// next page.
				refreshItems();
			}
		});

		closeHeaderView();
	}

	/**
	 * 关闭Header部分,只将header的渲染部分设置成gone
	 * 但是没有改变headerview隐藏与显示时的View
	 */
	public void closeHeaderView() {
		if (mHeaderView != null) {
			mHeaderView.findViewById(R.id.loading_header_view_rl).setVisibility(View.GONE);
		}
	}
	/**
	 * 打开Header部分,只将header的渲染部分设置成visible
	 * 但是没有改变headerview隐藏与显示时的View
	 */
	public void openHeaderView() {
		if (mHeaderView != null) {
			mHeaderView.findViewById(R.id.loading_header_view_rl).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Any status other than GONE (for example LOADING, FAIL or EMPTY) makes the header content
	 * visible.
	 */
	protected void setHeaderStatus(LoadingStatus status){
		if(mHeaderView != null){
			mHeaderView.setStatus(status);
			if(status == LoadingStatus.GONE){
				closeHeaderView();
			}else{
				openHeaderView();
			}
		}
	}

	protected void initFooterView(){
		mFooterView = LoadingFooterView.createLoadingFooterView(getActivity());
		mFooterView.setLoadFailedSendRequestListener(new LoadingFooterView.LoadFailedSendRequestListener() {

			@Override
			public void onClick(View view) {
				// A retry from the footer requests the next page and keeps the items already
				// shown.
				requestItems(true);
			}
		});

		closeFooterView();
	}

	/**
	 * Always reopens the footer, even for EMPTY; mFooterView must already exist here.
	 */
	protected void setFooterStatus(LoadingStatus status){
		mFooterView.setStatus(status);
		openFooterView();
	}

	/**
	 * 关闭Footer部分,只将footer的渲染部分设置成gone
	 * 但是没有改变footerview隐藏与显示时的View
	 */
	protected void closeFooterView() {
		if (mFooterView != null) {
			mFooterView.findViewById(R.id.loading_footer_view_rl).setVisibility(View.GONE);
		}
	}

	/**
	 * 打开Footer部分,只将footer的渲染部分设置成visible
	 * 但是没有改变footerview隐藏与显示时的View
	 */
	public void openFooterView() {
		if (mFooterView != null) {
			mFooterView.findViewById(R.id.loading_footer_view_rl).setVisibility(View.VISIBLE);
		}
	}

	protected void closeHeaderAndFooter(){
		closeHeaderView();
		closeFooterView();
	}

	@Override
	public void onRequestStart() {
		LogUtil.i(tag, "onRequestStart");
		// For example, with 20 items already shown the footer shows the loading state, while a
		// first load on an empty list uses the header.
		if(!mAdapter.isEmpty()){//還有數據，只要設置footer
			setFooterStatus(LoadingStatus.LOADING);
		}else{//沒有數據 要設置 header
			closeFooterView();
			if(includeLoading()){
				setHeaderStatus(LoadingStatus.LOADING);
			}else{
				setHeaderStatus(LoadingStatus.GONE);
			}
		}
	}

	@Override
	public void onRequestFinish() {
		LogUtil.i(tag, "onRequestFinish");
	}

	@Override
	public void onRequestSuccessed(List response, String responseStr) {
		LogUtil.i(tag, "response size = " + (response == null ? "null" : response.size()));
		// Both are hidden first, so only the state chosen below is shown.
		closeHeaderAndFooter();
		// A null or empty page ends paging. The empty state goes to the header if the list holds
		// nothing, otherwise to the footer.
		if(response == null || response.isEmpty()){//完成
			mAdapter.noMoreDatas();
			setEmptyStatus();
		}else{
			mAdapter.addItems(response);
		}
	}

	@Override
	public void onRequestFailed(String errorStr, NetworkResponse errorResponse) {
		LogUtil.i(tag, "onRequestFailed");
		closeHeaderAndFooter();
		if(!mAdapter.isEmpty()){//還有數據，只要設置footer
			setFooterStatus(LoadingStatus.FAIL);
		}else{//沒有數據 要設置 header
			// With no items: an unavailable network gives NETERROR; otherwise the error body may
			// still carry a service code.
			if(!NetUtil.isNetworkAvailable(getActivity())){
				setHeaderStatus(LoadingStatus.NETERROR);
			}else{
				// A failure with HTTP status 200 is parsed as a response envelope, and the
				// NOT_FOUND and RES_DELETE codes get their own states. If parsing yields null,
				// header and footer both stay closed.
				if(errorResponse != null && errorResponse.statusCode == 200){
					HttpResponseBean httpResponse = JSONParseManager.getHttpResponse(HttpResponseBean.class, errorStr);
					if(httpResponse == null){
						return;
					}
					if(httpResponse.code == Const.HTTP.CODE.NOT_FOUND){
						setHeaderStatus(LoadingStatus.NOT_FOUND);
						return;
					}else if(httpResponse.code == Const.HTTP.CODE.RES_DELETE){
						setHeaderStatus(LoadingStatus.RES_DELETE);
						return;
					}
				}

				// Any other case, such as a non-200 status, a missing response or another code,
				// shows the generic FAIL state.
				setHeaderStatus(LoadingStatus.FAIL);
			}
		}
	}

	protected void setEmptyStatus(){
		if(mAdapter.isEmpty()){
			setHeaderStatus(LoadingStatus.EMPTY);
		}else{
			setFooterStatus(LoadingStatus.EMPTY);
		}
	}

	protected void requestItems(boolean isAdapterRequest) {
		// A fresh load (false) first re-enables paging, undoing noMoreDatas from an earlier empty
		// page; an adapter-driven request leaves that flag alone.
		if(!isAdapterRequest && mAdapter != null){
			mAdapter.hasMoreDatas(true);
		}
		mItemsRequest.requestItems(isAdapterRequest);
	}

	protected void refreshItems(){
		LogUtil.i(this, "refreshItems");
		// Clearing first makes onRequestStart see an empty adapter and show the header; the
		// request parameters are then reset before loading.
		mAdapter.clear();
		resetRequestParams();
		requestItems(false);
	}

	@Override
	public void onSwitchIn(int oldIndex) {
		super.onSwitchIn(oldIndex);
		// Reloads only when this page is entered with no items; a filled list is kept.
		if(mAdapter.isEmpty()){
			refreshItems();
		}
	}

	protected abstract Class<T> itemClass();

	protected abstract void initView(View view);

	/**
	 * Builds a fragment of this kind with its request URL in the arguments, and builds its
	 * navigation tab. A zero background or text-colour resource id falls back to the defaults.
	 */
	public static abstract class Factory extends PageWithTabFactory{
		protected String mRequestURL;
		protected int mTabNameResId;
		protected int mTabBgResId;
		protected int mTabTextColorResId;

		public Factory(int tabNameResid , int tabBgResId ,int tabTextColorResId , String requestURL) {
			mTabNameResId = tabNameResid;
			mTabBgResId = tabBgResId;
			mTabTextColorResId = tabTextColorResId;
			mRequestURL = requestURL;
		}

		/**
		 * Adds the URL to the caller's bundle, or to a new one when args is null; an existing
		 * KEY_REQUEST_URL entry is overwritten.
		 */
		protected Bundle makeArgs(Bundle args){
			if(args == null){
				args = new Bundle();
			}
			args.putString(KEY_REQUEST_URL, mRequestURL);
			return args;
		}

		@Override
		public BaseFragment createPage(Context context, Bundle args) {
			BaseFragment fragment = createFragment();
			fragment.setArguments(makeArgs(args));
			return fragment;
		}

		protected abstract BaseFragment createFragment();

		protected int getTabBgResId(){
			return mTabBgResId == 0 ? R.drawable.selector_tab_home : mTabBgResId;
		}
		protected int getTabColorResId(){
			return mTabTextColorResId == 0 ? R.color.main_color : mTabTextColorResId;
		}

		@Override
		public View createTab(Context context) {
			View tabView = LayoutInflater.from(context).inflate(R.layout.nav_tab, null);
			View selectedView = tabView.findViewById(R.id.tab_selected_v);
			selectedView.setBackgroundResource(getTabBgResId());
			TextView tabName = (TextView) tabView.findViewById(R.id.tab_name);
			tabName.setText(mTabNameResId);
			// Uses a colour state list, so the text colour can follow the tab's state.
			tabName.setTextColor(context.getResources().getColorStateList(getTabColorResId()));
			return tabView;
		}
	}

}
