/*
 * Shows one tab of cartoon items requested with a language taken from preferences, and groups each
 * response into one unit per calendar date before adding the units to the adapter in descending
 * key order. The nested Factory carries the tab resources, the request URL and an auto-request
 * flag into the fragment arguments. initData copies that flag into mAutoRequestPtr, and
 * autoRequestLoading returns it. languageParamsConfig puts the language into the request and
 * records it in mOldLanguage, and onResume compares the current preference with that record to
 * decide whether to refresh.
 */
package com.ixdetro.doujin.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.ixdetro.doujin.R;
import com.ixdetro.doujin.model.bean.CartoonBean;
import com.ixdetro.doujin.model.bean.UnitCartoonBean;
import com.ixdetro.doujin.util.PrefConfigUtil;
import com.ixdetro.model.adapter.BaseAdapter;
import com.ixdetro.model.adapter.CartoonAdapter;
import com.ixdetro.util.LogUtil;
import com.ixdetro.view.BaseFragment;
import com.ixdetro.view.ListsFragment;
import com.ixdetro.volley.RequestParams;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CartoonFragment extends ListsFragment {
    private static final String tag = "CartoonFragment";

    /**
     * Builds a fragment directly, outside the Factory, with auto request always on.
     */
    public static CartoonFragment instantiateItem(String requestURL) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_REQUEST_URL, requestURL);
        bundle.putBoolean(KEY_AUTO_REQUEST, true);
        CartoonFragment fragment = new CartoonFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    public static CartoonFragment.Factory getFeeds(int tabNameResId,
                                                    String requestURL) {
        return getFeeds(tabNameResId, requestURL, true);
    }

    /**
     * The autoRequest flag reaches the fragment through Factory.makeArgs as KEY_AUTO_REQUEST,
     * and initData reads it back.
     */
    public static CartoonFragment.Factory getFeeds(int tabNameResId,
                                                    String requestURL, boolean autoRequest) {
        // Every tab built here shares the home tab background selector and text color; only the
        // name, URL and flag vary.
        CartoonFragment.Factory fragmentFactory = new CartoonFragment.Factory(
                tabNameResId, R.drawable.selector_tab_home,
                R.color.selector_tab_name_text, requestURL, autoRequest);
        return fragmentFactory;
    }
    @Override
    protected Class itemClass() {
        return CartoonBean.class;
    }

    @Override
    protected int contentResId() {
        return R.layout.main_fragment;
    }

    @Override
    protected RequestParams createRequestParams() {
        RequestParams params = new RequestParams();
        languageParamsConfig(params);
        return params;
    }

    @Override
    protected void initData() {
        super.initData();
        mAutoRequestPtr = getArguments().getBoolean(KEY_AUTO_REQUEST);
    }

    @Override
    protected RequestParams resetRequestParams() {
        // The reset path gets the same language parameter, so parameters rebuilt here carry the
        // current preference.
        RequestParams params = super.resetRequestParams();
        languageParamsConfig(params);
        return params;
    }

    /**
     * Puts the normalized language into params: a null or empty preference and the default
     * language label (compared ignoring case) are both sent as an empty string, and any other
     * value is sent as stored. With null params it only logs and leaves mOldLanguage unchanged.
     */
    protected void languageParamsConfig(RequestParams params) {
        if(params==null){
            LogUtil.i(tag,"languageParamsConfig params is null");
            return;
        }
        String language = PrefConfigUtil.getLanguage(getContext());
        if(TextUtils.isEmpty(language)){
            language = "";
        }
        if(language.equalsIgnoreCase(getResources().getString(R.string.language_default))){
            language="";
        }
        params.put("language",language);
        // Remembers the value actually sent, which onResume uses to spot a preference change.
        mOldLanguage = language;
    }

    @Override
    protected boolean autoRequestLoading() {
        return mAutoRequestPtr;
    }

    @Override
    protected void initView(View view) {
        ptrLayout = (PtrClassicFrameLayout) view
                .findViewById(R.id.rotate_header_list_view_frame);
        mListView = (ListView) view.findViewById(R.id.content_lv);
        mAdapter = instanceAdapter();
    }
    protected BaseAdapter<CartoonBean> instanceAdapter(){
        return  new CartoonAdapter(getActivity());
    }

    @Override
    protected String arrayKey() {
        return "data";
    }

    @Override
    public void onRequestFinish() {
        super.onRequestFinish();
        // Ends the pull-to-refresh header's refreshing state after the base class has handled the
        // finished request.
        ptrLayout.refreshComplete();
    }

    @Override
    public void onSwitchIn(int oldIndex) {
        super.onSwitchIn(oldIndex);
        // Requests only while the adapter holds nothing, so returning to a filled tab keeps its
        // items; a tab built with auto request off gets its first load here.
        if (mAdapter != null && mAdapter.isEmpty()) {
            requestItems(false);
        }
    }
    /**
     * Starts as the empty string, the same value a default or unset language normalizes to, so a
     * first onResume with that setting does not refresh.
     */
    private String mOldLanguage = "";
    @Override
    public void onResume() {
        super.onResume();
        if(TextUtils.isEmpty(mOldLanguage)){
            mOldLanguage = "";
        }
        String language = PrefConfigUtil.getLanguage(getContext());
        // Normalized as languageParamsConfig does, so an empty setting and the default label
        // count as the same language.
        if(TextUtils.isEmpty(language) || language.equalsIgnoreCase(getResources().getString(R.string.language_default))){
            language = "";
        }
        // Refreshes only when the language differs from the last one sent; a change in letter
        // case alone does not count.
        if(!mOldLanguage.equalsIgnoreCase(language)){
            // mOldLanguage is updated here as well, so the same change does not trigger another
            // refresh on the next resume.
            refreshItems();
            mOldLanguage = language;
        }
        LogUtil.i(tag,"onResume");
    }
    @Override
    public void onRequestSuccessed(List response, String responseStr) {
        LogUtil.i(tag,"response size = "+(response==null?"null":response.size()));
        closeHeaderAndFooter();
        if (response != null && !response.isEmpty()) {
            ArrayList<UnitCartoonBean> list = new ArrayList();
            // group the items by day, one unit per calendar date
            HashMap<Integer,UnitCartoonBean> unitsByDay = new HashMap<>();
            // The response must hold CartoonBean objects, matching itemClass(); any other element
            // type throws ClassCastException.
            for (Object object:response){
                CartoonBean cartoonBean = (CartoonBean) object;
               // Items with the same calendarInt share one unit wherever they appear in the
               // response. The first of them supplies the unit's day, month, year and id, and
               // later ones are only appended to contents.
               UnitCartoonBean unitCartoonBean = unitsByDay.get(cartoonBean.calendarInt);
                if(unitCartoonBean==null){
                    unitCartoonBean = new UnitCartoonBean();
                    unitCartoonBean.day =cartoonBean.day;
                    unitCartoonBean.month = cartoonBean.month;
                    unitCartoonBean.monthEn = cartoonBean.monthEn;
                    unitCartoonBean.year = cartoonBean.year;
                    unitCartoonBean.contents.add(cartoonBean);
                    unitCartoonBean.id = cartoonBean.calendarString;
                    unitCartoonBean.title ="";
                    unitsByDay.put(cartoonBean.calendarInt,unitCartoonBean);
                }else{
                    unitCartoonBean.contents.add(cartoonBean);
                }
            }
            // The map is local to this call, so grouping covers one response only: a date whose
            // items arrive in two responses becomes two units.
            List<Map.Entry<Integer, UnitCartoonBean>> mapList = new ArrayList<Map.Entry<Integer, UnitCartoonBean>>(unitsByDay.entrySet());
            // newest date first
            Collections.sort(mapList, new Comparator<Map.Entry<Integer, UnitCartoonBean>>() {
                @Override
                public int compare(Map.Entry<Integer, UnitCartoonBean> o1, Map.Entry<Integer, UnitCartoonBean> o2) {
                    // Descending by key: with keys 5, 9 and 7 the order is 9, 7, 5.
                    return o2.getKey().compareTo(o1.getKey());
                }
            });
            for (Map.Entry<Integer, UnitCartoonBean> s : mapList) {
                LogUtil.i(tag,"key = "+String.valueOf(s.getKey()));
                list.add(s.getValue());
            }
            mAdapter.addItems(list);
        }else{
            // A null or empty response marks the list as having no more data and switches to the
            // empty state.
            mAdapter.noMoreDatas();
            setEmptyStatus();
        }
    }


    /**
     * Extends the base factory only to carry the auto-request flag; the four-argument constructor
     * leaves it true.
     */
    protected static class Factory extends ListsFragment.Factory {
        protected boolean mAutoRequest = true;

        public Factory(int tabNameResid, int tabBgResId, int tabTextColorResId,
                String requestURL) {
            super(tabNameResid, tabBgResId, tabTextColorResId, requestURL);
        }
        public Factory(int tabNameResid, int tabBgResId, int tabTextColorResId,
                String requestURL,boolean autoRequest) {
            super(tabNameResid, tabBgResId, tabTextColorResId, requestURL);
            mAutoRequest = autoRequest;
        }
        protected Bundle makeArgs(Bundle bundle){
            // The base arguments are filled first, and the flag is added on top under the key
            // initData reads.
            bundle = super.makeArgs(bundle);
            bundle.putBoolean(KEY_AUTO_REQUEST, mAutoRequest);
            return bundle;
        }
        protected BaseFragment createFragment() {
            return new CartoonFragment();
        }
    }
}
