/*
 * Abstract fragment that loads a paged list of ItemBean subclasses through an ItemsRequest and
 * shows loading, failure and empty states. These states appear in a header row while the adapter
 * is empty and in a footer row once it has items. onCreate builds the request from the URL
 * argument. onCreateView then calls the subclass initView, which must supply mListView and
 * mAdapter and may supply ptrLayout, before the header, footer, adapter, pull-to-refresh handler
 * and first request are set up. ItemsRequest calls back into onRequestStart, onRequestSuccessed
 * and onRequestFailed, which switch the header and footer states and feed items to the adapter.
 * The nested Factory creates these fragments with the URL argument and builds their tab views.
 */
package com.ixdetro.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdetro.bean.HttpResponseBean;
import com.ixdetro.bean.ItemBean;
import com.ixdetro.doujin.Const;
import com.ixdetro.doujin.R;
import com.ixdetro.manager.JSONParseManager;
import com.ixdetro.model.adapter.BaseAdapter;
import com.ixdetro.model.adapter.BaseGeneralAdapter;
import com.ixdetro.request.ItemsRequest;
import com.ixdetro.util.LogUtil;
import com.ixdetro.util.NetUtil;
import com.ixdetro.view.loading.LoadingFooterView;
import com.ixdetro.view.loading.LoadingHeaderView;
import com.ixdetro.view.loading.LoadingStatus;
import com.ixdetro.volley.RequestParams;
import com.android.volley.NetworkResponse;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public abstract class ListsFragment<T extends ItemBean> extends RequestFragment implements
        ItemsRequest.OnRequestListener {

    protected static final String KEY_AUTO_REQUEST = "key_auto_request";

    /**
     * Argument key for the list URL; Factory.makeArgs writes it and initData reads it.
     */
    protected static final String KEY_REQUEST_URL = "key_request_url";

    private static final String tag = "ListsFragment";

    protected ListView mListView;

    protected LoadingFooterView mFooterView;

    protected LoadingHeaderView mHeaderView;

    protected BaseAdapter<T> mAdapter;

    protected String mRequestURL;

    protected RequestParams mRequestParams;

    protected PtrClassicFrameLayout ptrLayout;

    /**
     * Read through autoRequestPtr; it stays false unless a subclass sets it.
     */
    protected boolean mAutoRequestPtr;

    /**
     * 返回contentView所用的ResId
     *
     * @return
     */
    protected abstract int contentResId();

    /**
     * Must assign mListView and mAdapter, and may assign ptrLayout, because the steps run after it
     * in onCreateView depend on them.
     */
    protected abstract void initView(View contentView);

    /**
     * 返回数据类
     *
     * @return
     */
    protected abstract Class<T> itemClass();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    protected RequestParams createRequestParams() {
        return new RequestParams();
    }

    /**
     * Needs arguments carrying KEY_REQUEST_URL, as Factory.createPage supplies. mItemsRequest is
     * assigned here, so resetRequestParams and requestItems depend on onCreate having run.
     */
    protected void initData() {
        // 初始化请求 URL
        mRequestURL = getArguments().getString(KEY_REQUEST_URL);
        // 初始化请求参数
        mRequestParams = createRequestParams();

        // 初始化请求创建者
        mItemsRequest = createItemsRequest(getActivity(), itemClass(), mRequestURL, mRequestParams);
        mItemsRequest.setOnRequestListener(this);
    }

    protected RequestParams resetRequestParams() {
        return mItemsRequest.resetRequestParams();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The order matters: header and footer are added to mListView after initView creates it,
        // and the adapter is set only after both are in place.
        View contentView = createContentView(inflater);
        // 初始化 contentView
        initView(contentView);
        // 初始化头部
        initHeaderView();
        // 初始化 Footer
        initFooterView();
        // 设置列表适配器
        setListAdapter();
        // 设置下拉刷新逻辑
        setPtrHandler();
        // 初次请求数据
        firstRequest();

        return contentView;
    }

    /**
     * Both branches can run in one call when autoRequestPtr and autoRequestLoading both return
     * true.
     */
    protected void firstRequest() {
        // 自动请求下拉刷新
        if (autoRequestPtr() && ptrLayout != null) {
            ptrLayout.autoRefresh();
        }

        if (autoRequestLoading()) {
            requestItems(false);
        }
    }

    protected void setPtrHandler() {
        if (ptrLayout != null) {
            ptrLayout.setPtrHandler(new PtrHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    return supportPullRefresh(frame, content, header);
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // A pull-to-refresh clears the list and starts again from fresh parameters.
                    refreshItems();
                }
            });
        }
    }

    /**
     * By default a pull starts a refresh only while the content cannot scroll further up.
     */
    protected boolean supportPullRefresh(PtrFrameLayout frame, View content, View header) {
        // 默认在内容可以下拉时才允许下拉刷新
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    protected void setListAdapter() {
        // Throws when initView has not assigned the adapter or the list view.
        if (mAdapter == null || mListView == null) {
            throw new NullPointerException("you should init mAdapter or mListView");
        }

        // The adapter asks for the next page with isAdapterRequest true, so the hasMoreDatas flag
        // is left untouched.
        mAdapter.setOnNeedRequestItemsListener(new BaseGeneralAdapter.OnNeedRequestItemsListener() {

            @Override
            public void onRequest() {
                requestItems(true);
            }
        });

        mListView.setAdapter(mAdapter);
    }

    /**
     * 初次进来是否自动请求数据.
     *
     * @return
     */
    protected boolean autoRequestLoading() {
        return true;
    }

    /**
     * 首次请求是否自动请求下拉刷新
     *
     * @return
     */
    protected boolean autoRequestPtr() {
        return mAutoRequestPtr;
    }


    /**
     * When false, an empty list shows no loading header while a request runs.
     */
    protected boolean includeLoading() {
        // 是否包含 loading
        return true;
    }

    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(contentResId(), null);
    }

    /**
     * 初始化头部View.
     */
    protected void initHeaderView() {
        mHeaderView = LoadingHeaderView.createLoadingHeaderView(getActivity());
        mHeaderView.setLoadFailedSendRequestListener(new LoadingHeaderView.LoadFailedSendRequestListener() {
            @Override
            public void onClick(View v) {
                refreshItems();
            }
        });
        // On older Android versions the header and footer must be added before setAdapter, and
        // setListAdapter runs later in onCreateView.
        mListView.addHeaderView(mHeaderView, null, true);

        closeHeaderView();
    }

    public void closeHeaderView() {
        if (mHeaderView != null) {
            // Only the inner row is hidden, so the header view stays attached to the list.
            mHeaderView.findViewById(R.id.loading_header_view_rl).setVisibility(View.GONE);
        }
    }

    public void openHeaderView() {
        if (mHeaderView != null) {
            mHeaderView.findViewById(R.id.loading_header_view_rl).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置头部状态.
     * @param status
     */
    protected void setHeaderStatus(LoadingStatus status) {
        if (mHeaderView != null) {
            mHeaderView.setStatus(status);
            if (status == LoadingStatus.GONE) {
                closeHeaderView();
            } else {
                openHeaderView();
            }
        }
    }

    protected void initFooterView() {
        mFooterView = LoadingFooterView.createLoadingFooterView(getActivity());
        mFooterView.setLoadFailedSendRequestListener(new LoadingFooterView.LoadFailedSendRequestListener() {

            @Override
            public void onClick(View v) {
                requestItems(true);
            }
        });
        mListView.addFooterView(mFooterView, null, true);
        closeFooterView();
    }


    protected void setFooterStatus(LoadingStatus status) {
        // Unlike the header methods, this has no null check, so initFooterView must have run
        // first.
        mFooterView.setStatus(status);
        openFooterView();
    }


    protected void closeFooterView() {
        if (mFooterView != null) {
            mFooterView.findViewById(R.id.loading_footer_view_rl).setVisibility(View.GONE);
        }
    }


    public void openFooterView() {
        if (mFooterView != null) {
            mFooterView.findViewById(R.id.loading_footer_view_rl).setVisibility(View.VISIBLE);
        }
    }

    protected void closeHeaderAndFooter() {
        closeHeaderView();
        closeFooterView();
    }

    @Override
    public void onRequestStart() {
        LogUtil.i(tag, "onRequestStart");

        // With items already shown, progress goes in the footer. With none, the footer is hidden
        // and the header shows LOADING, or is closed when includeLoading is false.
        if (!mAdapter.isEmpty()) {
            setFooterStatus(LoadingStatus.LOADING);
        } else {
            closeFooterView();
            if (includeLoading()) {
                setHeaderStatus(LoadingStatus.LOADING);
            } else {
                setHeaderStatus(LoadingStatus.GONE);
            }
        }

    }

    @Override
    public void onRequestFinish() {
        LogUtil.i(tag, "onRequestFinish");
    }

    @Override
    public void onRequestSuccessed(List response, String responseStr) {
        LogUtil.i(tag, "response size = "
                + (response == null ? "null" : response.size()));
        // 设置加载完成. 如果Header View在显示，那么就隐藏头部
        closeHeaderAndFooter();
        // A null or empty page marks the adapter as having no more data. setEmptyStatus then shows
        // EMPTY in the header when nothing is loaded, or in the footer otherwise.
        if (response == null || response.isEmpty()) {
            mAdapter.noMoreDatas();
            setEmptyStatus();
        } else {
            mAdapter.addItems(response);
        }

    }

    @Override
    public void onRequestFailed(final String errorMsg, NetworkResponse networkResponse) {
        LogUtil.i(tag, "onRequestFailed");
        // 设置加载完成. 如果Header View在显示，那么就隐藏头部
        closeHeaderAndFooter();
        // A failed page with items already shown only marks the footer, and the retry click there
        // calls requestItems(true).
        if (!mAdapter.isEmpty()) {
            setFooterStatus(LoadingStatus.FAIL);
        } else {
            //loading header view
            if (!NetUtil.isNetworkAvailable(getActivity())) {
                setHeaderStatus(LoadingStatus.NETERROR);
            } else {
                // A failure with HTTP 200 carries a server body in errorMsg, which is parsed for
                // its code. NOT_FOUND and RES_DELETE get their own header states, and an
                // unparseable body returns with both rows left closed.
                if (networkResponse != null && networkResponse.statusCode == 200) {
                    HttpResponseBean httpResponse = JSONParseManager.getHttpResponse(HttpResponseBean.class, errorMsg);
                    if (httpResponse == null) {
                        return;
                    }
                    if (httpResponse.code == Const.HTTP.CODE.NOT_FOUND) {
                        setHeaderStatus(LoadingStatus.NOT_FOUND);
                        return;
                    } else if (httpResponse.code == Const.HTTP.CODE.RES_DELETE) {
                        setHeaderStatus(LoadingStatus.RES_DELETE);
                        return;
                    }
                }
                // Any other failure on an empty list shows FAIL in the header.
                setHeaderStatus(LoadingStatus.FAIL);
            }

        }
    }

    protected void setEmptyStatus() {
        if (mAdapter.isEmpty()) {
            setHeaderStatus(LoadingStatus.EMPTY);
        } else {
            setFooterStatus(LoadingStatus.EMPTY);
        }
    }

    /**
     * False means a fresh start, so hasMoreDatas is set to true again before the request; true
     * means a next-page request from the adapter.
     */
    protected void requestItems(boolean isAdapterRequest) {
        // 如果不是Adapter 请求, 那么请求之前设置hasMoreDatas标记为 true
        if (!isAdapterRequest && mAdapter != null) {
            mAdapter.hasMoreDatas(true);
        }
        mItemsRequest.requestItems(isAdapterRequest);
    }

    /**
     * 刷新数据.内部调用 requestItems(false) 方法.
     */
    protected void refreshItems() {
        LogUtil.i(this, "refreshItems");
        // Clears the items first, so onRequestStart sees an empty adapter and shows state in the
        // header.
        mAdapter.clear();

        resetRequestParams();
        // 首次请求. 传进去false, 表示重新请求.
        requestItems(false);
    }

    @Override
    public void onSwitchIn(int oldIndex) {
        super.onSwitchIn(oldIndex);

        // Switching to this page reloads only when nothing is loaded yet.
        if (mAdapter.isEmpty()) {
            refreshItems();
        }
    }

    /**
     * Page factory that pairs a fragment's request URL with the resources for its tab.
     */
    public static abstract class Factory extends PageWithTabFactory {
        protected int mTabNameResId;
        protected int mTabBgResId;
        protected int mTabTextColorResId;
        protected String mRequestURL;
        public Factory(int tabNameResid, int tabBgResId, int tabTextColorResId, String requestURL) {
            this.mTabNameResId = tabNameResid;
            this.mTabBgResId = tabBgResId;
            this.mTabTextColorResId = tabTextColorResId;
            this.mRequestURL = requestURL;
        }

        /**
         * A null Bundle is replaced by a new one, and any existing value under KEY_REQUEST_URL is
         * overwritten.
         */
        protected Bundle makeArgs(Bundle args) {
            if (args == null) {
                args = new Bundle();
            }
            args.putString(KEY_REQUEST_URL, mRequestURL);

            return args;
        }


        @Override
        public BaseFragment createPage(Context context, Bundle args) {
            BaseFragment fragment = createFragment();
            fragment.setArguments(makeArgs(args));
            return fragment;
        }

        protected abstract BaseFragment createFragment();

        protected int getTabBgResId() {
            // 0 means no resource was given and selects the default tab background; the text color
            // below works the same way.
            return mTabBgResId == 0 ? R.drawable.selector_tab_home : mTabBgResId;
        }

        protected int getTabColorResId() {
            return mTabTextColorResId == 0 ? R.color.main_color : mTabTextColorResId;
        }

        @Override
        public View createTab(Context context) {
            // Inflated with no parent, so the layout's root parameters are not applied here.
            View convertView = LayoutInflater.from(context).inflate(R.layout.nav_tab, null);
            View selectedV = convertView.findViewById(R.id.tab_selected_v);
            selectedV.setBackgroundResource(getTabBgResId());
            TextView tabNameTV = (TextView) convertView.findViewById(R.id.tab_name);
            tabNameTV.setText(mTabNameResId);

            tabNameTV.setTextColor(context.getResources().getColorStateList(getTabColorResId()));
            return convertView;
        }
    }

}
