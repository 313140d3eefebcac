/*
 * Base fragment that holds the ItemsRequest its subclasses use. createItemsRequest passes the item
 * class, URL and parameters, together with the subclass's arrayKey, to a new ItemsRequest. onEvent
 * only logs the string it receives.
 */
package com.ixdetro.view;

import android.content.Context;
import android.os.Bundle;

import com.ixdetro.bean.ItemBean;
import com.ixdetro.request.ItemsRequest;
import com.ixdetro.util.LogUtil;
import com.ixdetro.volley.RequestParams;

public abstract class RequestFragment <T extends ItemBean> extends BaseFragment{

	
	protected ItemsRequest<T> mItemsRequest;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	protected ItemsRequest<T> createItemsRequest(Context mContext , Class<T> clazz , String url , RequestParams requestParams){
		return new ItemsRequest<T>(mContext, clazz, url, requestParams, arrayKey());
	}
	
	public void onEvent(String string) {
		LogUtil.i(this, "onEvent string = " + string);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	protected abstract String arrayKey();
}
