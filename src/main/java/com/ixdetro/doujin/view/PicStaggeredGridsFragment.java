/*
 * Shows PicBean items from a request URL in a two-column StaggeredGridView with pull-to-refresh,
 * built with the same factory and auto-request flag scheme as the RecyclerView version. A tap on a
 * picture copies every loaded item into the static sItems list and opens PicDetailActivity at the
 * tapped position. That activity reads the same list back, so the list is the only channel for the
 * items between the two screens. Loading also starts on switch-in while the adapter is empty.
 */
package com.ixdetro.doujin.view;

import android.os.Bundle;
import android.view.View;

import com.ixdetro.doujin.R;
import com.ixdetro.doujin.model.bean.PicBean;
import com.ixdetro.model.adapter.BaseStaggeredGridAdapter;
import com.ixdetro.util.LogUtil;
import com.ixdetro.view.BaseFragment;
import com.ixdetro.view.StaggeredGridsFragment;
import com.ixdetro.view.sgv.StaggeredGridView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class PicStaggeredGridsFragment extends StaggeredGridsFragment {
    private static final String tag = "PicStaggeredGridsFragment";
    /**
     * One list is shared by every instance in the process. Each tap overwrites it with the tapped
     * fragment's items, so the detail screen shows whichever grid was tapped last.
     */
    public static final ArrayList<PicBean> sItems = new ArrayList<PicBean>();
    /**
     * Builds PicStaggeredGridsFragment tabs. mAutoRequest defaults to true and reaches the
     * fragment as the KEY_AUTO_REQUEST argument.
     */
    protected static class Factory extends StaggeredGridsFragment.Factory {
        /**
         * Written into the arguments by makeArgs and read back in initData.
         */
        protected boolean mAutoRequest = true;

        public Factory(int tabNameResid, int tabBgResId, int tabTextColorResId, String requestURL) {
            super(tabNameResid, tabBgResId, tabTextColorResId, requestURL);
        }


        public Factory(int tabNameResid, int tabBgResId, int tabTextColorResId, String requestURL, boolean autoRequest) {
            super(tabNameResid, tabBgResId, tabTextColorResId, requestURL);
            mAutoRequest = autoRequest;
        }

        @Override
        protected Bundle makeArgs(Bundle args) {
            final Bundle result =  super.makeArgs(args);
            result.putBoolean(KEY_AUTO_REQUEST, mAutoRequest);
            return result;
        }

        @Override
        protected BaseFragment createFragment() {
            return new PicStaggeredGridsFragment();
        }
    }

    /**
     * Always enables automatic loading; only the Factory path can turn it off.
     */
    public static PicStaggeredGridsFragment instantiateItem(String requestURL){
        Bundle bundle = new Bundle();
        bundle.putString(KEY_REQUEST_URL, requestURL);
        bundle.putBoolean(KEY_AUTO_REQUEST, true);
        PicStaggeredGridsFragment fragment = new PicStaggeredGridsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static PicStaggeredGridsFragment.Factory getFeeds(int tabNameResId, String requestURL){
        return getFeeds(tabNameResId, requestURL, true);
    }

    public static PicStaggeredGridsFragment.Factory getFeeds(int tabNameResId, String requestURL, boolean autoRequest){
        // Every feed tab uses the same tab background selector and text color selector.
        PicStaggeredGridsFragment.Factory factory = new PicStaggeredGridsFragment.Factory(tabNameResId,
                R.drawable.selector_tab_home, R.color.selector_tab_name_text, requestURL, autoRequest);
        return factory;
    }

    @Override
    protected Class itemClass() {
        return PicBean.class;
    }

    @Override
    protected int contentResId() {
        return R.layout.pic_staggeredgrid_fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        // A missing KEY_AUTO_REQUEST reads as false and turns off automatic loading. The factory
        // and instantiateItem both set it.
        mAutoRequestPtr = getArguments().getBoolean(KEY_AUTO_REQUEST);
    }

    @Override
    protected boolean autoRequestLoading() {
        return mAutoRequestPtr;
    }

    @Override
    protected void initView(View view) {
        ptrLayout = (PtrClassicFrameLayout) view.findViewById(R.id.rotate_header_list_view_frame);
        mListView = (StaggeredGridView) view.findViewById(R.id.content_sgv);
        // Two columns, with the jagged-edge guard turned on.
        mListView.setGuardAgainstJaggedEdges(true);
        mListView.setColumnCount(2);
        mAdapter = instanceAdapter();
        mAdapter.setOnItemClickListener(new BaseStaggeredGridAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, List items, int position) {
                LogUtil.i(tag, "onClick position = " + position);
                // The list is cleared and refilled, so its indices match the adapter's items. That
                // makes position a valid start index for the detail pager.
                if(!sItems.isEmpty()) sItems.clear();
                sItems.addAll(mAdapter.getItems());
                // Uses the overload that carries no items, because the detail screen reads sItems
                // instead.
                PicDetailActivity.launch(view.getContext(), mRequestURL, position);
            }
        });
    }

    protected BaseStaggeredGridAdapter<PicBean> instanceAdapter(){
        return new BaseStaggeredGridAdapter<PicBean>(getActivity());
    }

    @Override
    protected String arrayKey() {
        return "data";
    }

    @Override
    public void onRequestFinish() {
        super.onRequestFinish();
        // ptrLayout is set in initView, so it must exist before any request finishes.
        ptrLayout.refreshComplete();
    }

    @Override
    public void onSwitchIn(int oldIndex) {
        super.onSwitchIn(oldIndex);
        // Loads a tab that is still empty when it is switched in, for example one created with
        // auto-request off.
        if(mAdapter != null && mAdapter.isEmpty()){
            requestItems(false);
        }
    }

    @Override
    public void onRequestSuccessed(List response, String responseStr) {
        super.onRequestSuccessed(response, responseStr);
    }
}
