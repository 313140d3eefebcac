/*
 * Fills a child LinearLayout (R.id.nav_layout) with tab views made by a list of TabFactory
 * objects. Tabs get one of three widths: an even share of the screen width, the screen width
 * divided by a given rate, or their own content width. Each tab's tag holds its position. A click
 * reaches setCurrentTab through onClick, which moves the selected state and bold name from the old
 * tab to the new one, stores the index and notifies the listener. Every tab also feeds its touches
 * to one shared gesture detector, and a double tap reports onTabDoubleTap. One of the init methods
 * must run before setCurrentTab, because only they assign mNavLayout.
 */
package com.ixdetro.doujin.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdetro.doujin.R;
import com.ixdetro.util.DeviceUtil;
import com.ixdetro.util.LogUtil;
import com.ixdetro.view.TabFactory;

import java.util.List;

public class NavBarLayoutView extends RelativeLayout implements
		View.OnClickListener {

	/**
	 * onTabSelected receives the index that setCurrentTab has just made current. onTabDoubleTap
	 * fires for a double tap on any tab and does not say which tab it was.
	 */
	public interface OnTabChangeListener {
		void onTabSelected(int index);
		void onTabDoubleTap();
	}

	private final String tag = NavBarLayoutView.class.getSimpleName();

	private LinearLayout mNavLayout;
	/**
	 * A value of -1 means no tab is selected yet. getChildAt(-1) returns null, so the first
	 * setCurrentTab skips the step that deselects the old tab.
	 */
	private int mTabIndex = -1;
	private OnTabChangeListener mListener;
	private GestureDetectorCompat mGestureDetector;

	public NavBarLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only the double-tap callback acts; every other gesture callback just logs and returns false.
	 * Each init method calls this, so a second init replaces the detector. The touch listeners
	 * read the field at touch time, so every tab then uses the newest detector.
	 */
	private void initGestureDetector(){
		mGestureDetector = new GestureDetectorCompat(getContext(), new GestureDetector.OnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				LogUtil.i(tag, "onDown");
				return false;
			}

			@Override
			public void onShowPress(MotionEvent e) {
				LogUtil.i(tag, "onShowPress");
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				LogUtil.i(tag, "onSingleTapUp");
				return false;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				LogUtil.i(tag, "onScroll");
				return false;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				LogUtil.i(tag, "onLongPress");
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				LogUtil.i(tag, "onFling");
				return false;
			}
		});
		mGestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				LogUtil.i(tag, "onSingleTapConfirmed");
				return false;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				LogUtil.i(tag, "onDoubleTap");
				if(mListener != null){
					mListener.onTabDoubleTap();
				}
				return false;
			}

			@Override
			public boolean onDoubleTapEvent(MotionEvent e) {
				LogUtil.i(tag, "onDoubleTapEvent");
				return false;
			}
		});
	}

	/**
	 * The list must not be empty, because the tab count is the divisor. The layout must already
	 * contain R.id.nav_layout. Nothing removes existing children, so calling an init method again
	 * appends a second set of tabs.
	 */
	public void initView(List<? extends TabFactory> factorys) {
		initGestureDetector();
		mNavLayout = (LinearLayout) findViewById(R.id.nav_layout);
		DisplayMetrics dm = DeviceUtil.getDisplayMetrics(getContext());
		int tabSize = factorys.size();
		// Integer share of the usable width. For example, 1080 px minus 20 + 20 padding, over 4
		// tabs, gives 260 px per tab, and any remainder pixels stay unused.
		int width = (dm.widthPixels - mNavLayout.getPaddingLeft() - mNavLayout
				.getPaddingRight()) / tabSize;
		// One LayoutParams instance is shared by every tab added below.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		int index = 0;
		View tabView;
		for (TabFactory factory : factorys) {
			tabView = factory.createTab(getContext());
			// The boxed Integer position stored here is what onClick unboxes, so the tag must stay
			// an Integer.
			tabView.setTag(index++);
			tabView.setClickable(true);
			tabView.setOnClickListener(this);
			tabView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					mGestureDetector.onTouchEvent(event);
					// Returning false lets the event go on to the click listener, so the detector
					// only observes and never consumes.
					return false;
				}
			});
			mNavLayout.addView(tabView, params);
		}
	}
	/**
	 * No width is computed, so an empty list simply adds no tabs. Each tab sizes to its content
	 * with a 10 dp margin on the left and right.
	 */
	public void initViewWrapWidth(List<? extends TabFactory> factorys) {
		initGestureDetector();
		mNavLayout = (LinearLayout) findViewById(R.id.nav_layout);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		int margin = DeviceUtil.dip2px(getContext(), 10);
		params.setMargins(margin, 0, margin, 0);

		int index = 0;
		View tabView;
		for (TabFactory factory : factorys) {
			tabView = factory.createTab(getContext());
			tabView.setTag(index++);
			tabView.setClickable(true);
			tabView.setOnClickListener(this);
			tabView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					mGestureDetector.onTouchEvent(event);
					return false;
				}
			});
			mNavLayout.addView(tabView, params);
		}
	}

	public void initView(int navBgResID, List<? extends TabFactory> factorys) {
		initView(factorys);
		// A resource id of 0 or below leaves the background unchanged.
		if(navBgResID > 0){
			mNavLayout.setBackgroundColor(getContext().getResources().getColor(
					navBgResID));
		}

	}

	public void initSecondNavView(List<? extends TabFactory> factorys){
		// Same as the even-width layout, but with R.color.bg_content as the bar background.
		initView(R.color.bg_content, factorys);
	}

	public void initView(float widthRate, List<? extends TabFactory> factorys) {
		initGestureDetector();
		mNavLayout = (LinearLayout) findViewById(R.id.nav_layout);
		DisplayMetrics dm = DeviceUtil.getDisplayMetrics(getContext());
		// The width does not depend on the tab count. For example, 1040 px usable over a rate of
		// 4.5 gives 231 px, so a bar with more than 4 tabs extends past the usable width and one
		// with fewer leaves space.
		int width = (int) ((dm.widthPixels - mNavLayout.getPaddingLeft() - mNavLayout
				.getPaddingRight()) / widthRate);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		int index = 0;
		View tabView;
		for (TabFactory factory : factorys) {
			tabView = factory.createTab(getContext());
			tabView.setTag(index++);
			tabView.setClickable(true);
			tabView.setOnClickListener(this);

			tabView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					mGestureDetector.onTouchEvent(event);
					return false;
				}
			});

			mNavLayout.addView(tabView, params);
		}
	}

	public void initView(float widthRate, int navBgResID, List<? extends TabFactory> factorys) {
		initView(widthRate, factorys);
		if(navBgResID > 0){
			mNavLayout.setBackgroundColor(getContext().getResources().getColor(
					navBgResID));
		}
	}

	public void initSecondNavView(float widthRate, List<? extends TabFactory> factorys){
		// Rate-based widths with the R.color.bg_content background.
		initView(widthRate, R.color.bg_content, factorys);
	}

	public void setOnTabChangeListener(OnTabChangeListener listener) {
		mListener = listener;
	}

	/**
	 * Does nothing if the index has no child or is already current, so reselecting a tab never
	 * notifies the listener again. The listener is called only after both views have been updated.
	 */
	public void setCurrentTab(int index) {
		View tabView = mNavLayout.getChildAt(index);
		if (tabView != null && mTabIndex != index) {
			TextView tvTabName = (TextView) tabView.findViewById(R.id.tab_name);
			View oldTabView = mNavLayout.getChildAt(mTabIndex);
			TextView oldTabName;
			// The old tab is reset only while it is still marked selected, which restores its name
			// to the normal typeface.
			if (oldTabView != null && oldTabView.isSelected()) {
				oldTabName = (TextView) oldTabView.findViewById(R.id.tab_name);
				if (oldTabName != null) {
					oldTabName.setTypeface(null, Typeface.NORMAL);
				}
				oldTabView.setSelected(false);
				oldTabView.invalidate();
			}

			if (!tabView.isSelected()) {
				if (tvTabName != null) {
					tvTabName.setTypeface(null, Typeface.BOLD);
				}
				tabView.setSelected(true);
				tabView.invalidate();
			}

			mTabIndex = index;
			if (mListener != null) {
				mListener.onTabSelected(mTabIndex);
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Reads back the position stored by the init methods.
		int index = (Integer) view.getTag();
		setCurrentTab(index);
	}
}
