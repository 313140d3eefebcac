/*
 * Base screen for paged image detail views that load pictures batch by batch from a URL passed in
 * the intent. onCreate sets the subclass layout, reads the URL, then wires a ViewPager to a
 * DetailPagerAdapter. The adapter's request callback and the loading view's retry both call
 * requestDatas, which fetches the next batch and appends it. A top bar slides away after
 * mAutoHideTimeMs and item taps toggle it, while the page counter and a swipe count for analytics
 * follow page changes.
 */
package com.ixdetro.doujin.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdetro.doujin.R;
import com.ixdetro.doujin.UMAnaUtil;
import com.ixdetro.doujin.model.bean.PicBean;
import com.ixdetro.manager.JSONParseManager;
import com.ixdetro.model.adapter.DetailPagerAdapter;
import com.ixdetro.util.DeviceUtil;
import com.ixdetro.util.LogUtil;
import com.ixdetro.util.NetUtil;
import com.ixdetro.util.ToastUtil;
import com.ixdetro.view.loading.LoadingHeaderView;
import com.ixdetro.view.loading.LoadingStatus;
import com.ixdetro.volley.IVolleyListener;
import com.ixdetro.volley.VolleyManager;
import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.List;

abstract public class AbstractDetailActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {

	private static final String tag = "AbstractDetailActivity";

	protected static final String KEY_REQUEST_URL = "key_request_url";

	/**
	 * True while a request is in flight; it keeps adapter callbacks from starting overlapping
	 * loads.
	 */
	private boolean mRequesting;

	protected ViewPager mPager;
	protected DetailPagerAdapter mAdapter;

	/**
	 * 顶部view
	 */
	protected View mTopView;
	/********* 以下是魔板 start *****************************************************************************/
	protected View mBackView;
	protected TextView mTitleTv;
	protected TextView mPagerIndexTV;
	protected String mRequestURL;
	/********* 以下是魔板 end *************************************************************************************/

	/********* 以下是列表类需要 start *****************************************************************************/
	protected int mSkip = 0;
	protected static final int sLIMIT = 30;
	protected int mLimit = sLIMIT;
	/**
	 * Set once a batch arrives whose size is not a multiple of sLIMIT, which marks the last batch.
	 */
	protected boolean mNoMore;
	/********* 以下是列表类需要 end *************************************************************************************/

	/********* 以下是加载页 start *****************************************************************************/
	protected LinearLayout mLoadingLL;
	protected LoadingHeaderView mLoadingView;
	/********* 以下是加载页 end *************************************************************************************/
	
	/**控件自动隐藏 start*/
	protected int mAutoHideTimeMs = 2000;
	protected Handler mAutoHideHandler;
	/**控件自动隐藏 end*/
	
	private int mSwipeCount = 1;

	abstract protected int contentResid();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentResid());
		initData();
		initView();
	}

	protected void initData() {
		// The launching intent must carry extras; without a URL under KEY_REQUEST_URL,
		// requestDatas does nothing.
		Bundle bundle = getIntent().getExtras();
		mRequestURL = bundle.getString(KEY_REQUEST_URL);
	}

	protected void initView() {
		mTopView = findViewById(R.id.detail_top_rl);
		mBackView = findViewById(R.id.top_bar_back_ll);
		mTitleTv = (TextView) findViewById(R.id.top_bar_back_tv);
		mPager = (ViewPager) findViewById(R.id.detail_vp);
		mPager.addOnPageChangeListener(this);
		int currentIndex = 0;
		mAdapter = new DetailPagerAdapter(getSupportFragmentManager(), 0);
		mPager.setAdapter(mAdapter);
		mPager.setCurrentItem(currentIndex);
		mAdapter.setOnRequestListener(new DetailPagerAdapter.OnRequestListener() {
			
			@Override
			public void onRequest() {
				requestDatas(AbstractDetailActivity.this);
				
			}
		});
		mPagerIndexTV = (TextView) findViewById(R.id.detail_pager_index_tv);
		updatePageIndex(mPager.getCurrentItem());
		mTitleTv.setText("" + getResources().getString(R.string.back_title));

		mBackView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// 48dp is the distance the top bar moves up when hidden.
		final float topDistance = DeviceUtil.dip2px(this, 48);
		
		mAdapter.setOnItemClickListener(new DetailPagerAdapter.OnItemClickListener() {
			
			@Override
			public void onClick(View view, int position) {
				// A tap hides a bar at rest, or shows a hidden bar and schedules it to hide again
				// if it is still shown after mAutoHideTimeMs.
				if (mTopView.getTranslationY() == 0.0f) {
					hideTopView(-topDistance);
				} else {
					showTopView();
					mAutoHideHandler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							if (mTopView.getTranslationY() == 0.0f) {
								hideTopView(-topDistance);
							}
						}
					}, mAutoHideTimeMs);
				}
			}
		});
		// The handler is created after the click listener is set, but taps can only arrive after
		// initView returns, so it exists by then.
		mAutoHideHandler = new Handler();
		mAutoHideHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if (mTopView.getTranslationY() == 0.0f) {
					hideTopView(-topDistance);
				}
			}
		}, mAutoHideTimeMs);
	}
	
	private void hideTopView(float y) {
		mTopView.clearAnimation();
		mTopView.animate().y(y);
	}
	
	private void showTopView() {
		mTopView.clearAnimation();
		mTopView.animate().y(0);
	}

	/**
	 * Subclasses that want the loading and retry view call this; requestDatas sets its status on
	 * error and on response, so those paths expect it to have run.
	 */
	protected void initLoading() {
		mLoadingLL = (LinearLayout) findViewById(R.id.detail_loading_ll);
		mLoadingView = LoadingHeaderView.createLoadingHeaderView(this);
		mLoadingLL.addView(mLoadingView);
		mLoadingView.setStatus(LoadingStatus.LOADING);
		mLoadingView
				.setLoadFailedSendRequestListener(new LoadingHeaderView.LoadFailedSendRequestListener() {

					@Override
					public void onClick(View v) {
						requestDatas(v.getContext());
					}
				});
	}

	protected void requestDatas(final Context context) {
		LogUtil.i(tag, "requestDatas url = " + mRequestURL + " requesting = "
				+ mRequesting);
		if (TextUtils.isEmpty(mRequestURL)) {
			return;
		}
		if (mRequesting) {
			return;
		}
		mRequesting = true;

		HashMap<String, String> params = new HashMap<String, String>();
		// skip is the number of pages already in the adapter, so the first call asks for items 0
		// to 29 and the next for 30 to 59.
		params.put("skip", "" + mAdapter.getCount());
		params.put("limit", "" + mLimit);

		VolleyManager.get(mRequestURL, params, new IVolleyListener() {

			@Override
			public void onFinish() {
				// Clearing the flag only here lets the next request start once this one ends,
				// whether it succeeded or failed.
				mRequesting = false;
			}

			@Override
			public void onErrorResponse(VolleyError error,
					NetworkResponse networkResponse) {
				// FAIL is set first and replaced by NETERROR when no network is available.
				mLoadingView.setStatus(LoadingStatus.FAIL);
				if (!NetUtil.isNetworkAvailable(context)) {
					mLoadingView.setStatus(LoadingStatus.NETERROR);
				}
			}

			@Override
			public void onResponse(String response,
					NetworkResponse networkResponse) {

				if (JSONParseManager.responseIsFailed(context, response)) {
					mLoadingView.setStatus(LoadingStatus.FAIL);
				} else {
					List<PicBean> list = JSONParseManager.getItems(
							PicBean.class, response, "data");
					LogUtil.i(tag,
							"response size = "
									+ (list == null ? "null" : list.size()));

					if (list == null) {
						ToastUtil.showToast(context, R.string.load_failed);
						mLoadingView.setStatus(LoadingStatus.FAIL);
						return;
					}

					mSkip += list.size();
					// Example: a batch of 30 leaves mNoMore false and a batch of 12 sets it; an
					// empty batch also leaves it false.
					if (list.size() % sLIMIT != 0) {
						mNoMore = true;
					}

					// The full-screen loader is hidden after the first good batch; later batches
					// skip this.
					if (null != mLoadingLL
							&& mLoadingLL.getVisibility() == View.VISIBLE) {
						mLoadingView.setStatus(LoadingStatus.GONE);
						mLoadingLL.setVisibility(View.GONE);
					}

					if (!list.isEmpty()) {
						updateAdapter(list);
					}
					return;
				}
			}

		});
	}

	private void updateAdapter(List<PicBean> list) {
		mAdapter.addItems(list);
		updatePageIndex(mPager.getCurrentItem());
	}

	protected void updatePageIndex(int position) {
		if (mAdapter.isEmpty()) {
			mPagerIndexTV.setVisibility(View.INVISIBLE);
		} else {
			mPagerIndexTV.setVisibility(View.VISIBLE);
			// A count that is a multiple of 30 may have more to load, so 30 pages at position 0
			// show 1/30+. Once mNoMore is set, the check below drops the plus and it reads 1/30.
			if (mAdapter.getCount() % sLIMIT == 0) {
				mPagerIndexTV.setText((position + 1) + "/" + (mAdapter.getCount()) + "+");
			} else {
				mPagerIndexTV.setText((position + 1) + "/" + (mAdapter.getCount()));
			}
			if (mNoMore) {
				mPagerIndexTV.setText((position + 1) + "/" + (mAdapter.getCount()));
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		updatePageIndex(position);
		mSwipeCount++;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		int index = mPager.getCurrentItem();
		// getChildAt uses the current item as a child index; the view is only logged when
		// scrolling stops.
		View rootView = mPager.getChildAt(index);
		if (state == ViewPager.SCROLL_STATE_IDLE) {// 闲置状态
			LogUtil.i(tag, "onPageScrollStateChanged view = " + rootView);

		}
	}

	/**
	 * 友盟统计
	 */
	@Override
	protected void onPause() {
		super.onPause();
		UMAnaUtil.anaDetailShow(this, mSwipeCount);
		mSwipeCount = 0;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
