/*
 * Shows one picture at full screen width and passes taps on it to a listener set by the host.
 * instantiateItem stores the item and an auto-load flag in the arguments, and onCreate reads them
 * back. onCreateView then inflates the layout and lets initView wire the tap handling and start
 * the image load. The item must be present by then, since its width and height size the request.
 */
package com.ixdetro.doujin.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixdetro.doujin.R;
import com.ixdetro.doujin.model.bean.PicBean;
import com.ixdetro.util.DeviceUtil;
import com.ixdetro.util.GlideUtil;
import com.ixdetro.util.LogUtil;
import com.ixdetro.view.BaseFragment;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class DetailFragment extends BaseFragment{
    private final static String tag = "DetailFragment";
    private final static String KEY_ITEM  ="key_item";
    private final static String KEY_AUTO_LOAD  ="key_auto_load";
    private PicBean mItem;
    private String imageUrl;
    private boolean autoLoad;
    /**
     * PicBean goes in through putSerializable, so it must be Serializable; onCreate reads it back
     * with the same key.
     */
    public static DetailFragment instantiateItem(PicBean item,boolean autoLoad) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_ITEM, item);
        bundle.putBoolean(KEY_AUTO_LOAD, autoLoad);
        DetailFragment fragment = new DetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Stays null until setOnClickListener is called; taps before that are ignored.
     */
    private OnClickListener mListener;
    public void setOnClickListener(OnClickListener listener){
        mListener = listener;
    }
    public interface OnClickListener{
        void onClick(View view);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mItem = (PicBean) getArguments().getSerializable(KEY_ITEM);
        if(mItem!=null){
            imageUrl = mItem.cover;
        }
        autoLoad = getArguments().getBoolean(KEY_AUTO_LOAD);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.detail_fragment, null);
        initView(view);
        if(autoLoad){
        }
        return view;
    }
    /**
     * Package-visible so SaveBitmapTarget can set the saved file on it.
     */
    ImageView imageView;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.i(tag,"setUserVisibleHint isVisibleToUser = "+isVisibleToUser);
    }
    private void initView(View contentView) {
        if (contentView != null) {
            imageView = (ImageView) contentView.findViewById(R.id.cartoon_iv);
            // PhotoView handles touches itself and reports taps through its view-tap listener, so
            // that path is used for it; any other ImageView gets a plain click listener.
            if(imageView instanceof PhotoView){
                ((PhotoView)imageView).setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {
                        if(mListener!=null){
                            mListener.onClick(view);
                        }
                    }
                });
            }else{
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mListener!=null){
                            mListener.onClick(v);
                        }
                    }
                });
            }
            // scale the requested cover to the screen width, keeping the aspect ratio
            float whRatio = mItem.width/(float)mItem.height;
            int displayW = DeviceUtil.getDisplayW(contentView.getContext());
            // For an 800x1200 image on a 1080-wide display, the ratio is about 0.667 and the
            // height is 1620. A height of 0 makes the ratio infinite and the computed height 0.
            int displayH = (int)(displayW/whRatio);
            GlideUtil.loadImage(getContext(),mItem.getCover(displayW,displayH), imageView);
        }
    }
    
}
