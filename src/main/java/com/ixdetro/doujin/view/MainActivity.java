/*
 * Home screen with a ViewPager of two tabs, a cartoon list and a picture grid, and a nav bar kept
 * in step with the pager in both directions. initPageFactorys must run before initView, because
 * the pager adapter and the nav bar are both built from the factory list. Each page change logs a
 * tab event, syncs the nav bar and calls onSwitchIn on the shown fragment. The back key returns to
 * the first tab before offering to quit.
 */
package com.ixdetro.doujin.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.ixdetro.doujin.Const;
import com.ixdetro.doujin.R;
import com.ixdetro.doujin.UMAnaUtil;
import com.ixdetro.doujin.UrlUtil;
import com.ixdetro.model.adapter.NavPagerAdapter;
import com.ixdetro.util.LogUtil;
import com.ixdetro.util.QuitAppUtil;
import com.ixdetro.view.BaseFragment;
import com.ixdetro.view.PageWithTabFactory;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener,
        NavBarLayoutView.OnTabChangeListener,
        ViewPager.OnPageChangeListener{
    private static final String tag = "MainActivity";
    /**
     * Order sets the tab index; mTabNames holds the analytics name for the same index.
     */
    private List<PageWithTabFactory> mPageFactorys;
    private NavPagerAdapter mAdapter;
    private ViewPager mViewPager;
    private NavBarLayoutView mNavbarView;
    private int mDefaultIndex = 0;
    private MainFragment mFragment;
    private View mSetView;
    private ArrayList<String> mTabNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initPageFactorys();
        initView();
        // The update check runs on any connection, not only on wifi.
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.update(this);
        UmengUpdateAgent.setUpdateCheckConfig(Const.PARAMS.DEBUG);
    }
    private void initPageFactorys() {
        // Built once; later calls keep the existing list.
        if (mPageFactorys == null) {
            mPageFactorys = new ArrayList<PageWithTabFactory>();
            mPageFactorys.add(CartoonFragment.getFeeds(
                    R.string.main_title, UrlUtil.getCartoonURL()));
            // The picture tab is given false for auto request, unlike the cartoon tab.
            mPageFactorys.add(PicStaggeredGridsFragment.getFeeds(
                    R.string.pic_title, UrlUtil.getPicUrl(),false));
            mTabNames.add("cartoon");
            mTabNames.add("pic");
        }
    }


    private void initView() {
        mNavbarView = (NavBarLayoutView) findViewById(R.id.main_nav_bar_layout);
        mViewPager = (ViewPager) findViewById(R.id.main_viewpager);
        mSetView = findViewById(R.id.top_bar_set_tv);
        mSetView.setOnClickListener(this);
        mAdapter = new NavPagerAdapter(getSupportFragmentManager(), this,
                mPageFactorys);
        mNavbarView.initViewWrapWidth(mPageFactorys);
        mNavbarView.setOnTabChangeListener(this);
        mNavbarView.setCurrentTab(mDefaultIndex);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setCurrentItem(mDefaultIndex);
        // With two pages, a limit of 2 keeps every page alive once it is created.
        mViewPager.setOffscreenPageLimit(2);
        if(mDefaultIndex<mTabNames.size()){
            // The first event gets a _default suffix, for example cartoon_default for index 0,
            // which sets it apart from later tab switches.
            UMAnaUtil.anaTab(this,mTabNames.get(mDefaultIndex)+"_default");
        }
    }

    @Override
    public void onClick(View v) {
        LogUtil.i(tag,"onClick");
        switch (v.getId()){
            case R.id.top_bar_set_tv:
                SetActivity.launch(v.getContext());
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // back goes to the first tab before asking to quit
            if (mViewPager.getCurrentItem() != 0) {
                mViewPager.setCurrentItem(0);
            } else {
                QuitAppUtil.quitApp(this, new QuitAppUtil.OnQuitAppListener() {
                    @Override
                    public void quitApp(Context context) {
                        LogUtil.i(tag,"quitApp");
                    }
                });
            }
            // Back is consumed in both branches, so the default back handling never runs; other
            // keys go to the superclass.
            consumed = true;
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    @Override
    public void onTabSelected(int index) {
        // When the index changes, the pager then calls onPageSelected, which sets the nav bar tab
        // again to the same index.
        mViewPager.setCurrentItem(index);
    }

    @Override
    public void onTabDoubleTap() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }



    @Override
    public void onPageSelected(int position) {
        LogUtil.i(tag,"onPageSelected i = "+position);
        if(position<mTabNames.size()){
            UMAnaUtil.anaTab(this,mTabNames.get(position));
        }
        mNavbarView.setCurrentTab(position);
        // getInstanceItem can return null when the page's fragment has not been created yet;
        // onSwitchIn receives the new position.
        BaseFragment item = mAdapter.getInstanceItem(position);
        if (item != null) {
            item.onSwitchIn(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
