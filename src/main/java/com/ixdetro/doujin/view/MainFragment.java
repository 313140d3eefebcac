/*
 * List tab of cartoon items whose request reads the recommend array and whose item class is
 * UnitCartoonBean; response handling is left to the base class. The nested Factory passes an
 * auto-request flag into the arguments, initData reads it into mAutoRequestPtr, and
 * autoRequestLoading returns it. With the flag off, the first load happens in onSwitchIn while the
 * adapter is empty. Unlike CartoonFragment, no language parameter is added and responses are not
 * grouped by date.
 */
package com.ixdetro.doujin.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.ixdetro.doujin.R;
import com.ixdetro.doujin.model.bean.CartoonBean;
import com.ixdetro.doujin.model.bean.UnitCartoonBean;
import com.ixdetro.model.adapter.BaseAdapter;
import com.ixdetro.model.adapter.CartoonAdapter;
import com.ixdetro.view.BaseFragment;
import com.ixdetro.view.ListsFragment;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MainFragment extends ListsFragment {
    private static final String tag = "MainFragment";

    /**
     * Creates the fragment outside the Factory with auto request always on.
     */
    public static MainFragment instantiateItem(String requestURL) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_REQUEST_URL, requestURL);
        bundle.putBoolean(KEY_AUTO_REQUEST, true);
        MainFragment fragment = new MainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    public static MainFragment.Factory getFeeds(int tabNameResId,
                                                    String requestURL) {
        return getFeeds(tabNameResId, requestURL, true);
    }

    public static MainFragment.Factory getFeeds(int tabNameResId,
                                                    String requestURL, boolean autoRequest) {
        // Tab background and text color are fixed; only the name, URL and flag vary.
        MainFragment.Factory fragmentFactory = new MainFragment.Factory(
                tabNameResId, R.drawable.selector_tab_home,
                R.color.selector_tab_name_text, requestURL, autoRequest);
        return fragmentFactory;
    }
    @Override
    protected Class itemClass() {
        return UnitCartoonBean.class;
    }

    @Override
    protected int contentResId() {
        return R.layout.main_fragment;
    }


    @Override
    protected void initData() {
        super.initData();
        // Arguments must be set. A missing KEY_AUTO_REQUEST key reads as false, and the list
        // then waits for onSwitchIn.
        mAutoRequestPtr = getArguments().getBoolean(KEY_AUTO_REQUEST);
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
    /**
     * Overridable, so a subclass can supply another adapter; initView stores the result in
     * mAdapter.
     */
    protected BaseAdapter<CartoonBean> instanceAdapter(){
        return  new CartoonAdapter(getActivity());
    }

    @Override
    protected String arrayKey() {
        return "recommend";
    }

    @Override
    public void onRequestFinish() {
        super.onRequestFinish();
        // Stops the pull-to-refresh header once the base class has handled the finished request.
        ptrLayout.refreshComplete();
    }

    @Override
    public void onSwitchIn(int oldIndex) {
        super.onSwitchIn(oldIndex);
        // Only an empty adapter triggers a request, so switching back to a loaded tab keeps its
        // items.
        if (mAdapter != null && mAdapter.isEmpty()) {
            requestItems(false);
        }
    }


    /**
     * Same role as CartoonFragment.Factory; the four-argument constructor leaves auto request on.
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
            // Base arguments go in first, then the flag under the key initData reads.
            bundle = super.makeArgs(bundle);
            bundle.putBoolean(KEY_AUTO_REQUEST, mAutoRequest);
            return bundle;
        }
        protected BaseFragment createFragment() {
            return new MainFragment();
        }
    }
}
