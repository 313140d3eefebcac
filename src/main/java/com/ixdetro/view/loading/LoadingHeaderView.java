/*
 * Works like the footer but holds six panels: loading, empty, failed, network error, not found and
 * resource deleted. createLoadingHeaderView inflates the layout and sizes its inner row.
 * onFinishInflate then binds the panels and makes this view the click handler for the failed and
 * network-error panels only. setStatus shows the panel for a status, and onClick forwards retry
 * taps to the listener set through setLoadFailedSendRequestListener.
 */
package com.ixdetro.view.loading;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ixdetro.ixdetro_loading.lib.R;
import com.ixdetro.util.DeviceUtil;
import com.ixdetro.util.NetUtil;
import com.ixdetro.util.ToastUtil;

public class LoadingHeaderView extends LinearLayout implements
		View.OnClickListener {
	/**
	 * These are set only in initView, which runs from onFinishInflate, so a header built through a
	 * constructor in code keeps them null and setStatus would throw.
	 */
	private View mLoadLayout;
	private View mEmptyLayout;
	private View mFailLayout;
	private View mNetErrorLayout;
	private View mNotFoundLayout;
	private View mResDeleteLayout;

	private LoadFailedSendRequestListener mListener;

	public static LoadingHeaderView createLoadingHeaderView(Context context) {
		// The value from DeviceUtil.getDisplayW becomes the row's height, while its width matches
		// the parent. The layout root must be this class for the cast to succeed.
		int h = DeviceUtil.getDisplayW(context);
		LoadingHeaderView loadingview = (LoadingHeaderView) LayoutInflater
				.from(context).inflate(R.layout.list_loading_header, null);
		View rl = loadingview.findViewById(R.id.loading_header_view_rl);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, h);
		rl.setLayoutParams(lp);
		return loadingview;
	}

	public LoadingHeaderView(Context context) {
		super(context);
	}

	public LoadingHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public LoadingHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
	}

	/**
	 * 加载失败重新发起请求
	 * 
	 * @param l
	 */
	public void setLoadFailedSendRequestListener(LoadFailedSendRequestListener l) {
		mListener = l;
	}

	private void initView() {
		mLoadLayout = findViewById(R.id.loading_layout);
		mEmptyLayout = findViewById(R.id.empty_layout);
		mFailLayout = findViewById(R.id.fail_layout);
		mNetErrorLayout = findViewById(R.id.neterror_layout);
		mNotFoundLayout = findViewById(R.id.notfound_layout);
		mResDeleteLayout = findViewById(R.id.resdelete_layout);

		// Only these two panels react to taps. Taps on the other four are not handled here.
		mFailLayout.setOnClickListener(this);
		mNetErrorLayout.setOnClickListener(this);
	}

	/**
	 * 设置状态
	 * 
	 * @param status
	 */
	public void setStatus(LoadingStatus status) {
		// All six panels are hidden before one is shown, so switching status never leaves two
		// visible. GONE or null shows none.
		mLoadLayout.setVisibility(View.GONE);
		mEmptyLayout.setVisibility(View.GONE);
		mFailLayout.setVisibility(View.GONE);
		mNetErrorLayout.setVisibility(View.GONE);
		mNotFoundLayout.setVisibility(View.GONE);
		mResDeleteLayout.setVisibility(View.GONE);

		if (status == LoadingStatus.LOADING) {
			mLoadLayout.setVisibility(View.VISIBLE);
		} else if (status == LoadingStatus.FAIL) {
			mFailLayout.setVisibility(View.VISIBLE);
		} else if (status == LoadingStatus.EMPTY) {
			mEmptyLayout.setVisibility(View.VISIBLE);
		} else if (status == LoadingStatus.NETERROR) {
			mNetErrorLayout.setVisibility(View.VISIBLE);
		} else if (status == LoadingStatus.NOT_FOUND) {
			mNotFoundLayout.setVisibility(View.VISIBLE);
		} else if (status == LoadingStatus.RES_DELETE) {
			mResDeleteLayout.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onClick(View v) {
		// One handler serves both registered panels, so it picks the branch by the clicked view's
		// id.
		int id = v.getId();
		if (id == R.id.neterror_layout) {
			// While offline the tap only shows a toast. With a network up, it retries like the
			// fail layout.
			if (!NetUtil.isNetworkAvailable(getContext())) {
				ToastUtil.showToast(v.getContext(), "无网络链接，确认链接后点击重试");
			} else if (mListener != null) {
				mListener.onClick(v);
			}
		} else if (id == R.id.fail_layout) {
			if (mListener != null)
				mListener.onClick(v);
		}
	}

	public interface LoadFailedSendRequestListener {
		public void onClick(View v);
	}

}
