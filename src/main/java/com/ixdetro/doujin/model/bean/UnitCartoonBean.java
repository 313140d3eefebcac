/*
 * Turns one JSON object into a dated group of cartoon entries and draws it as a header with the
 * date plus a two-column grid of entry views. parseJson fills the date fields from the single
 * stime timestamp and builds one CartoonBean per object in items. The shared view holder then
 * reads those fields and hands each grid cell to the entry's own view holder.
 */
package com.ixdetro.doujin.model.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.ixdetro.bean.ItemBean;
import com.ixdetro.bean.ItemViewHolder;
import com.ixdetro.doujin.R;
import com.ixdetro.util.DeviceUtil;
import com.ixdetro.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnitCartoonBean extends ItemBean {

	private static final long serialVersionUID = -1930398361969363363L;

	private static final String tag = "UnitCartoonBean";
	
	public String title;
	public int month;
	public String monthEn;
	public int day;
	public int year;
	
	public ArrayList<CartoonBean> contents = new ArrayList<CartoonBean>();

	@Override
	public void parseJson(JSONObject response) throws Exception {
		super.parseJson(response);
		
		// The raw stime text doubles as the id, so two groups with the same timestamp share an id.
		id = response.optString("stime");
		title = response.optString("title");
		
		// 时间
		long time = response.optLong("stime");
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		// Calendar months are zero-based, so January (0) is stored as 1.
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DAY_OF_MONTH);
		year = calendar.get(Calendar.YEAR);
		// Locale.ENGLISH keeps the short month name, such as Jan, the same whatever the device
		// language.
		monthEn = new SimpleDateFormat("MMM", Locale.ENGLISH).format(new Date(time));
		
		// 内容
		JSONArray contentArray = response.optJSONArray("items");
		// Entries are appended, so parsing into the same bean twice keeps the earlier ones;
		// elements that are not objects are skipped.
		if (contentArray != null) {
			for (int i = 0; i < contentArray.length(); i++) {
				JSONObject contentObj = contentArray.optJSONObject(i);
				if (contentObj != null) {
					CartoonBean contentBean = new CartoonBean();
					contentBean.parseJson(contentObj);
					contents.add(contentBean);
				}
			}
		}
	}
	
	@Override
	public ItemViewHolder getViewHolder() {
		return viewHolder();
	}


	private static ItemViewHolder<UnitCartoonBean> sViewHolder;
	/**
	 * One holder is created lazily and shared by every bean of this class, so it must keep no
	 * per-item state.
	 */
	public static ItemViewHolder<UnitCartoonBean> viewHolder() {
		
		if (sViewHolder != null) {
			return sViewHolder;
		}
		sViewHolder = new ItemViewHolder<UnitCartoonBean>() {
			
			@Override
			public View createView(Context context, int position,
					UnitCartoonBean itemBean) {
				View rootView = LayoutInflater.from(context).inflate(R.layout.unit_item, null);
				
				return rootView;
			}
			
			@Override
			public void updateView(View view, int position, UnitCartoonBean bean) {
				TextView titleTV = (TextView) view
						.findViewById(R.id.unit_title);
				TextView dayTV = (TextView) view
						.findViewById(R.id.unit_day);
				TextView monthTV = (TextView) view
						.findViewById(R.id.unit_month);
				dayTV.setText("" + bean.day);
				monthTV.setText(" " + bean.monthEn + "." + bean.year);
				titleTV.setText("" + bean.title);
				
				GridLayout gridLayout = (GridLayout) view
						.findViewById(R.id.content_gl);
				if (gridLayout == null) {
					LogUtil.w(tag, "gl is null");
					return;
				}
				// Old cells are cleared first, because a reused row would otherwise keep the
				// previous group's entries.
				gridLayout.removeAllViews();
				gridLayout.setColumnCount(2);
				// Cell size example: on a 1080px-wide screen where 5dp is 15px and 30dp is 90px,
				// itemW = 540 - 15 = 525 and itemH = 525 * 4 / 3 + 90 = 790.
				int itemW = DeviceUtil.getDisplayW(view.getContext()) / 2
						- DeviceUtil.dip2px(view.getContext(), 5);
				int itemH = itemW * 4 / 3 + DeviceUtil.dip2px(view.getContext(), 30);
				LogUtil.i(tag, "contents size = " + bean.contents.size());
				for (int i = 0; i < bean.contents.size(); i++) {
					CartoonBean temp = bean.contents.get(i);
					View gridItemView = temp.getViewHolder().createView(view.getContext(), i, temp);
					GridLayout.LayoutParams params = new GridLayout.LayoutParams();
					params.width = itemW;
					params.height = itemH;
					// Params are set before addView so the grid measures the cell at the computed
					// size, and the cell is filled only after it is attached.
					gridItemView.setLayoutParams(params);
					gridLayout.addView(gridItemView);
					temp.getViewHolder().updateView(gridItemView, i, temp);
				}
			}
		};
		
		return sViewHolder;
	}

}
