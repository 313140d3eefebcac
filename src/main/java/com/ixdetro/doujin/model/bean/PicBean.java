/*
 * Models one picture parsed from JSON and shows it in a shared view holder whose tile keeps the
 * picture's own aspect ratio. parseJson stores the source size and copies it into destWidth and
 * destHeight. The holder later overwrites both with the on-screen tile size, so getThumbCover asks
 * for a tile-sized image only after createView or updateView has run for that bean.
 */
package com.ixdetro.doujin.model.bean;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixdetro.bean.ItemBean;
import com.ixdetro.bean.ItemViewHolder;
import com.ixdetro.doujin.R;
import com.ixdetro.util.DeviceUtil;
import com.ixdetro.util.GlideUtil;
import com.ixdetro.util.LogUtil;

import org.json.JSONObject;

public class PicBean extends ItemBean {
    private static final long serialVersionUID = 911119658981753242L;
    private static final String tag = "PicBean";

    private static ItemViewHolder<PicBean> sViewHolder;

    /**
     *  "_id" : "8ea34806af93bdc9d0f00224",
     "weight" : 1,
     "width" : 190,
     "height" : 340,
     "url" : (image url)
     */

    public String cover;
    public int width;
    public int height;

    /**
     * Size used in the thumbnail request: the source size after parsing, then the tile size once
     * resetViewLayoutParams has run.
     */
    public int destWidth;
    public int destHeight;



    @Override
    public void parseJson(JSONObject dataObj) throws Exception {
        super.parseJson(dataObj);

        id = dataObj.optString("_id");
        cover = dataObj.optString("url");
        width = dataObj.optInt("width");
        height = dataObj.optInt("height");
        destWidth = width;
        destHeight = height;
        // A missing or empty url falls back to a fixed default image address.
        if(TextUtils.isEmpty(cover)) {
            cover = "http://img.comic.example/566e305569401b1adbc837fd";
        }

        LogUtil.i(tag, "pic cover = " + cover);


    }




    /**
     * The URL depends on whether the holder has laid out this bean yet, because it reads the
     * current dest size.
     */
    public String getThumbCover() {

        int wd = destWidth;
        int ht = destHeight;
        return cover + "?imageView2/0/w/" + wd + "/h/" + ht;
    }

    public String getOriginCover() {
        return cover;
    }

    /**
     * Same resize query as getThumbCover, but with a size the caller chooses.
     */
    public String getCover(int wd, int ht) {
        return cover + "?imageView2/0/w/" + wd + "/h/" + ht;
    }

    @Override
    public ItemViewHolder getViewHolder(){
        return viewHolder();
    }

    /**
     * Created on first call and shared by every PicBean; it keeps no per-item fields.
     */
    public static ItemViewHolder<PicBean> viewHolder() {
        if (sViewHolder != null) {
            return sViewHolder;
        }

        sViewHolder = new ItemViewHolder<PicBean>() {
            @Override
            public View createView(final Context context, int position, final PicBean bean) {
                View view = LayoutInflater.from(context).inflate(R.layout.pic_item, null);
                resetViewLayoutParams(view, bean);

                return view;
            }

            @Override
            public void updateView(final View view, int position, final PicBean bean) {
                // Layout runs before the image load so getThumbCover sees the updated dest size.
                resetViewLayoutParams(view, bean);

                ImageView coverImgView = (ImageView) view.findViewById(R.id.content_iv);
                GlideUtil.loadImage(view.getContext(),bean.getThumbCover(),coverImgView);
            }

            private void resetViewLayoutParams(View view, PicBean bean) {
                // Half the display width less one dp per tile; the float cast keeps the fraction
                // of the width-to-height ratio.
                int wd = DeviceUtil.getDisplayW(view.getContext()) / 2 - DeviceUtil.dip2px(view.getContext(), 1);
                float scale = (float) bean.width / bean.height;
                // Height keeps the source aspect, e.g. 190 x 340 gives a scale of 0.5588, so a 500
                // px tile gets (int)(500 / 0.5588) = 894. A height of 0 makes the scale infinite,
                // or NaN if the width is also 0, and the cast then gives 0.
                int ht = (int) (wd / scale);
                View contentRLView = view.findViewById(R.id.content_rl);
                ViewGroup.LayoutParams lp = contentRLView.getLayoutParams();
                lp.width = wd;
                lp.height = ht;
                // Stores the tile size in the bean, which getThumbCover then uses.
                bean.destWidth = wd;
                bean.destHeight = ht;
                contentRLView.setLayoutParams(lp);
            }
        };
        return sViewHolder;
    }


}
