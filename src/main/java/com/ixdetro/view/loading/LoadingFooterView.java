/*
 * Shows one of three child panels as a list footer: loading, empty or failed.
 * createLoadingFooterView inflates the layout and fixes the inner row's height. onFinishInflate
 * then looks up the panels, after which setStatus switches which one is visible and a tap on the
 * failed panel goes to the registered listener.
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

public class LoadingFooterView extends LinearLayout {
	/**
	 * These are set only in initView, which runs from onFinishInflate, so a footer built through a
	 * constructor in code keeps them null and setStatus would throw.
	 */
	private View mLoadLayout;
	private View mEmptyLayout;
	private View mFailLayout;
	private LoadFailedSendRequestListener mListener;

	public static LoadingFooterView createLoadingFooterView(Context context) {
		int h = DeviceUtil.dip2px(context, 60.0F);
		// The layout is inflated with no parent, so the cast needs the layout's root element to be
		// this class. The 60 dp height is set on the inner row.
		LoadingFooterView loadingview = (LoadingFooterView) LayoutInflater
				.from(context).inflate(R.layout.list_loading_footer, null);
		View rl = loadingview.findViewById(R.id.loading_footer_view_rl);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, h);
		rl.setLayoutParams(lp);
		return loadingview;
	}

	public LoadingFooterView(Context context) {
		super(context);
	}

	public LoadingFooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public LoadingFooterView(Context context, AttributeSet attrs, int defStyle) {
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

		mFailLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps made before a listener is registered are ignored.
				if (mListener != null) {
					mListener.onClick(v);
				}
			}
		});
	}

	/**
	 * 设置状态
	 * 
	 * @param status
	 */
	public void setStatus(LoadingStatus status) {
		// Every panel is hidden first so at most one shows. GONE, null and the statuses this
		// footer has no panel for leave all three hidden.
		mLoadLayout.setVisibility(View.GONE);
		mEmptyLayout.setVisibility(View.GONE);
		mFailLayout.setVisibility(View.GONE);

		if (status == LoadingStatus.LOADING) {
			mLoadLayout.setVisibility(View.VISIBLE);
		} else if (status == LoadingStatus.FAIL) {
			mFailLayout.setVisibility(View.VISIBLE);
		} else if (status == LoadingStatus.EMPTY) {
			mEmptyLayout.setVisibility(View.VISIBLE);
		}

	}

	public interface LoadFailedSendRequestListener {
		public void onClick(View v);
	}

}
