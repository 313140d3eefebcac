/*
 * ListView set up for use inside a scroll container: it fills its parent, has a white background,
 * no divider and a transparent selector, and it reports whether its content sits at the top or
 * bottom edge. dispatchTouchEvent records the raw y of each ACTION_DOWN. onTouchEvent then
 * compares later moves with that y and stores the position once the movement passes the system
 * touch slop. atTop and atBottom read only child layout positions and the list padding.
 */
package com.ixdetro.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixdetro.doujin.R;
import com.ixdetro.util.DeviceUtil;

/**
 * ListView适用于Scroll中的ListView
 *
 */
public class InnerListView extends ListView {

	/** 作为滑动开始的距离 */
	private int mTouchSlop;
	/** 手指按下时的 y值*/
	private float mDownY;
	/** 最后一次超过滑动阈值时的 y值*/
	private float mLastY = Integer.MIN_VALUE;
	
	public InnerListView(Context context) {
		super(context);
		this.setCacheColorHint(Color.WHITE);
		initView(context);
	}
	public InnerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setCacheColorHint(Color.WHITE);
		initView(context);
	}
	
	public InnerListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setCacheColorHint(Color.WHITE);
		initView(context);
	}
	
	protected void initView(Context context) {
		Resources res = context.getResources();
		setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setBackgroundColor(res.getColor(R.color.WHITE));
		setClipToPadding(false);
		setDivider(null);
		setVerticalScrollBarEnabled(true);
		// Density-scaled distance a finger must travel before a move counts as a scroll.
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setSelector(android.R.color.transparent);
	}
	
	public void setPaddingDp(float paddingDp) {
        int padding = DeviceUtil.dip2px(getContext(), paddingDp);
        setPadding(padding, padding, padding, padding);
    }

    public void setPaddingDp(float left, float top, float right, float bottom) {
        setPadding(DeviceUtil.dip2px(getContext(), left), DeviceUtil.dip2px(getContext(), top),
                DeviceUtil.dip2px(getContext(), right), DeviceUtil.dip2px(getContext(), bottom));
    }

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The down position is captured at dispatch, before the list's own handling, so it is
		// recorded even when the touch later goes to a child.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			onTouchDown(ev);
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			onTouchMove(ev);
			break;
		}
		boolean res = false;
		// Any exception from the framework's handling is printed and the event is then reported as
		// not handled.
		try {
			res = super.onTouchEvent(ev);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
	
	protected void onTouchDown(MotionEvent event) {
		// The int cast drops the fractional part of the raw y before it is stored in the float
		// field.
		mDownY = (int)(event.getRawY());
		// Each new gesture resets mLastY to the sentinel, so a value from an earlier gesture never
		// carries over.
		mLastY = Integer.MIN_VALUE;
	}
	protected void onTouchMove(MotionEvent event) {
		float currentY = event.getRawY();
		float deltaY = currentY - mDownY;
		// E.g. with a slop of 16 and a down y of 300, a move to 320 gives a delta of 20, which is
		// stored; a move to 310 is not.
		if (Math.abs(deltaY) > mTouchSlop) {
			mLastY = currentY;
		}
	}
	/**
	 * 判断是否滚动到顶部
     *
     * @return
     */
    public boolean atTop() {
        boolean ret = false;
        int n = getChildCount();
        if (n != 0) {
            int top = getChildAt(0).getTop();
            int fvi = getFirstVisiblePosition();
            int pt = getListPaddingTop();
            // At the top only when adapter position 0 is the first visible child and its top has
            // not scrolled above the top padding; an empty layout with no children counts as not
            // at top.
            if (fvi == 0 && top >= pt)
                ret = true;
        }
        return ret;
    }

    /**
     * 判断是否滚动到底部
     *
     * @return
     */
    public boolean atBottom() {
        boolean ret = false;
        int n = getChildCount();
        if (n != 0) {
            int bottom = getChildAt(n - 1).getBottom();
            int fvi = getFirstVisiblePosition();
            int pb = getListPaddingBottom();
            int ct = getCount();
            // getCount includes header and footer rows, so the last adapter row must be laid out
            // and its bottom must sit within the height minus the bottom padding.
            if ((fvi + n) == ct && bottom <= getHeight() - pb)
                ret = true;
        }
        return ret;
    }

}
