/*
 * Models one cartoon list item parsed from JSON and shows it through a shared view holder.
 * parseJson fills title, cover, language and access time, then derives from that time an English
 * month name, day, month, year, a display date string and an integer date for comparing. The
 * holder sizes the cover to half the display width at a fixed aspect and loads a resized thumbnail
 * from getThumbCover. It then fills the texts and, on click, opens DetailActivity with the detail
 * URL and the bean.
 */
package com.ixdetro.doujin.model.bean;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdetro.bean.ItemBean;
import com.ixdetro.bean.ItemViewHolder;
import com.ixdetro.doujin.R;
import com.ixdetro.doujin.UrlUtil;
import com.ixdetro.doujin.view.DetailActivity;
import com.ixdetro.util.DeviceUtil;
import com.ixdetro.util.GlideUtil;
import com.ixdetro.util.LogUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class CartoonBean extends ItemBean {

    /**
     * atime : 1437308822 cover : (image url)
     * cover_width : 800 cover_height : 600
     */
    private static final String tag = "CartoonBean";
    /**
     * Width-to-height ratio for cover tiles; dividing the width by it gives the height, e.g. 540
     * px wide gives 720 px high.
     */
    private static final float ASPECT_RATIO = 0.75f;
    private static final long serialVersionUID = -5432892872703438103L;

    /**
     * Created by viewHolder() on first use, then shared by every CartoonBean.
     */
    private static ItemViewHolder<CartoonBean> sViewHolder;

    public String title;
    public long atime;
    public String cover;
    public int width;
    public int height;
    public String language;

    public String monthEn; // 月份（英文）
    public int month; // 月
    public int year;  // 年
    public int day;   // 天
    public String calendarString; // 日期字符串
    public int calendarInt; //年月日拼接成的整数，用于日历校验

    /**
     * parseJson appends to this list and nothing here clears it.
     */
    public ArrayList<String> contents = new ArrayList<String>();
    @Override
    public void parseJson(JSONObject dataObj) throws Exception {
        super.parseJson(dataObj);

        // Reassigns the id that super.parseJson already read from the same key.
        id = dataObj.optString("_id");
        title = dataObj.optString("name");
        cover = dataObj.optString("cover");
        // These are stored, but the tile size below comes from ASPECT_RATIO, not from them.
        width = dataObj.optInt("cover_width");
        height = dataObj.optInt("cover_height");
        language = dataObj.optString("language");
        // optString gives an empty string for a missing key, and then the trim is skipped.
        if (!TextUtils.isEmpty(language)) {
            language = language.trim();
        }

        // The server sends seconds; Date and Calendar need milliseconds, e.g. 1437308822 becomes
        // 1437308822000. A missing atime reads as 0, the epoch date in the device's time zone.
        atime = dataObj.optLong("atime")*1000;

        // Locale.ENGLISH keeps the short month name English on any device, e.g. "Jul"; both this
        // formatter and Calendar use the default time zone.
        DateFormat format = new SimpleDateFormat("MMM", Locale.ENGLISH);
        String date = format.format(new Date(atime));
        monthEn = date;

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(atime);
        // Calendar.MONTH counts from zero, so July gives 6 + 1 = 7.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DATE);
        year = calendar.get(Calendar.YEAR);
        // Not padded, e.g. 19 July 2015 gives "19-7-2015", so compare dates with calendarInt
        // instead.
        calendarString = "" + day + "-" + month + "-" + year;
        // Month and day are zero padded: 19 Jul 2015 gives "20150719" and 19 Nov 2015 gives
        // "20151119", so each date has its own value, later dates are greater, and it fits an int.
        String timeInt = String.format(Locale.ENGLISH, "%d%02d%02d", year, month, day);
        calendarInt = Integer.parseInt(timeInt);

        LogUtil.i(tag, "time = " + timeInt);
        LogUtil.i(tag, "calendarInt = " + calendarInt);
        LogUtil.i(tag, "calendarString = " + calendarString);


        contents.add("http://ww4.sinaimg.cn/bmiddle/4a02849cjw1f13wo94p2jj20c85ln1kx.jpg");

        // Adds nine numbered URLs after the first, so each call adds ten entries.
        for (int i = 1; i < 10; i++) {
            String pic = "http://images.dmzj.com/c/%E5%88%9D%E6%81%8B%E5%83%B5%E5%B0%B8/%E7%AC%AC01%E8%AF%9D/%E5%88%9D%E6%88%80%E5%83%B5%E5%B0%B8%20%28"
                    + i + "%29.jpg";
            contents.add(pic);
        }
    }



    /**
     * Cover URL with a resize query for half the display width and the ASPECT_RATIO height, e.g. a
     * 1080 px display gives w/540/h/720, matching the tile box set in createView.
     */
    public String getThumbCover(Context context) {
        int wd = DeviceUtil.getDisplayW(context) / 2;
        int ht = (int) (wd / ASPECT_RATIO);
        return cover + "?imageView2/0/w/" + wd + "/h/" + ht;
    }

    @Override
    public ItemViewHolder getViewHolder(){
        return viewHolder();
    }

    /**
     * Returns the cached holder if there is one, else builds it once; the holder keeps no per-item
     * fields, since the view and bean arrive as arguments.
     */
    public static ItemViewHolder<CartoonBean> viewHolder() {
        if (sViewHolder != null) {
            return sViewHolder;
        }

        sViewHolder = new ItemViewHolder<CartoonBean>() {
            @Override
            public View createView(final Context context, int position, final CartoonBean bean) {
                // Inflated without a parent; the cover's layout params are then resized so every
                // tile gets the same box before any image loads.
                View view = LayoutInflater.from(context).inflate(R.layout.cartoon_item, null);
                ImageView coverImgView = (ImageView) view.findViewById(R.id.cartoon_cover_iv);
                ViewGroup.LayoutParams lp = coverImgView.getLayoutParams();

                int wd = DeviceUtil.getDisplayW(context) / 2;
                int ht = (int) (wd / ASPECT_RATIO);
                lp.width = wd;
                lp.height = ht;
                coverImgView.setLayoutParams(lp);

                return view;
            }

            @Override
            public void updateView(View view, int position, final CartoonBean bean) {
                ImageView coverImgView = (ImageView) view.findViewById(R.id.cartoon_cover_iv);
                TextView titleTV = (TextView) view.findViewById(R.id.cartoon_title_tv);
                TextView languageTV = (TextView) view.findViewById(R.id.cartoon_language_tv);
                // Requests the thumbnail sized like the box from createView.
                GlideUtil.loadImage(view.getContext(),bean.getThumbCover(view.getContext()),coverImgView);

                // Empty values still set empty text so a reused view never keeps the previous
                // item's title or language.
                if (!TextUtils.isEmpty(bean.title)) {
                    titleTV.setText(bean.title + "");
                } else {
                    titleTV.setText("");
                }

                if (!TextUtils.isEmpty(bean.language)) {
                    languageTV.setText(bean.language + "");
                } else {
                    languageTV.setText("");
                }

                // A new listener is set on each bind so a recycled view opens the bean it now
                // shows, with the detail URL built from that bean's id.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DetailActivity.launch(v.getContext(), UrlUtil.getCartoonDetail( bean.id),bean);
                    }
                });
            }
        };
        return sViewHolder;
    }
}
