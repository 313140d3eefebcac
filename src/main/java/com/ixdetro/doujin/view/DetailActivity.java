/*
 * Detail screen for one cartoon item: launch packs the item and the request URL into the intent,
 * initData reads the item back, and initView shows its title once the item is present.
 */
package com.ixdetro.doujin.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.ixdetro.doujin.R;
import com.ixdetro.doujin.model.bean.CartoonBean;

public class DetailActivity extends AbstractDetailActivity implements ViewPager.OnPageChangeListener{
    private final static String tag = "DetailActivity";
    private final static String KEY_ITEM = "key_item";
    protected CartoonBean mItem;

    public static void launch(Context context, String requestURL, CartoonBean item) {
        Intent intent = new Intent(context, DetailActivity.class);
        // Putting a CartoonBean as an extra requires it to be Serializable or Parcelable; initData
        // reads it back under the same key.
        intent.putExtra(KEY_ITEM, item);
        intent.putExtra(KEY_REQUEST_URL, requestURL);
        context.startActivity(intent);
    }
    @Override
    protected int contentResid() {
        return R.layout.detail_activity;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLoading();
        requestDatas(this);
    }
    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // getExtras is null when the activity is started without extras, which launch never does.
        mItem = (CartoonBean) bundle.get(KEY_ITEM);
    }
    @Override
    protected void initView() {
        super.initView();
        if(mItem!=null){
            mTitleTv.setText(""+mItem.title);
        }
    }

}
