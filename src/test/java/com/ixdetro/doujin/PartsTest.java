/*
 * Exercises reusable pieces outside their screens, called the way a caller would call them.
 * Fragments are added by hand to a launched MainActivity or to a small host activity, and the nav
 * bar is tried through both of its setup paths. A list view's top and bottom checks and a gray
 * loading view are also covered. Fragments go in with a synchronous commit so their views exist
 * before the asserts, and loaded content is awaited with waitUntil.
 */
package com.ixdetro.doujin;

import static com.ixdetro.doujin.AppRunner.items;
import static com.ixdetro.doujin.AppRunner.launchMain;
import static com.ixdetro.doujin.AppRunner.requests;
import static com.ixdetro.doujin.AppRunner.server;
import static com.ixdetro.doujin.AppRunner.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdetro.doujin.model.bean.PicBean;
import com.ixdetro.doujin.view.BaseActivity;
import com.ixdetro.doujin.view.MainActivity;
import com.ixdetro.doujin.view.MainFragment;
import com.ixdetro.doujin.view.NavBarLayoutView;
import com.ixdetro.doujin.view.PicFragment;
import com.ixdetro.model.adapter.BaseRecylerAdapter;
import com.ixdetro.util.DeviceUtil;
import com.ixdetro.view.InnerListView;
import com.ixdetro.view.PageWithTabFactory;
import com.ixdetro.view.loading.LoadingViewGray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Parts offered to callers and not wired to a screen, called as a caller would. */
@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    /** A caller of BaseActivity.launchFragment: its layout holds R.id.fragment. */
    public static class FragmentHost extends BaseActivity {
        /**
         * Gives the content view the id R.id.fragment before calling launchFragment, because the
         * test then expects the fragment inside that container under the tag MainFragment.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(R.id.fragment);
            setContentView(container);
            launchFragment(MainFragment.instantiateItem(UrlUtil.getCartoonURL()));
        }
    }

    /**
     * commitNow runs the transaction at once, so getView() is non-null as soon as this returns;
     * android.R.id.content is the activity's own content frame.
     */
    private static <T extends Fragment> T show(MainActivity main, T fragment) {
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void mainFragmentListsTheRecommendUnitsWithDayMonthAndYear() {
        // Fixing the default zone to UTC keeps the day and month built from each unit's time the
        // same on every machine that runs the test.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        MainActivity main = launchMain();
        PageWithTabFactory factory = MainFragment.getFeeds(R.string.main_title, UrlUtil.getCartoonURL());
        final MainFragment fragment = show(main, (MainFragment) factory.createPage(main, null));
        final ListView list = (ListView) fragment.getView().findViewById(R.id.content_lv);
        waitUntil(() -> items(list) >= 4);
        View row = list.getChildAt(list.getHeaderViewsCount());
        assertEquals("19", ((TextView) row.findViewById(R.id.unit_day)).getText().toString());
        assertEquals(" Jul.2015", ((TextView) row.findViewById(R.id.unit_month)).getText().toString());
        assertEquals("2 new", ((TextView) row.findViewById(R.id.unit_title)).getText().toString());
    }

    @Test
    public void launchFragmentPutsTheFragmentInItsContainer() {
        server();
        FragmentHost host = Robolectric.buildActivity(FragmentHost.class).setup().get();
        Fragment fragment = host.getSupportFragmentManager().findFragmentByTag("MainFragment");
        assertTrue(fragment instanceof MainFragment);
        // The fragment view's parent carries the container's id, so launchFragment used
        // R.id.fragment rather than the content frame.
        assertEquals(R.id.fragment, ((View) fragment.getView().getParent()).getId());
    }

    @Test
    public void picFragmentBindsEachPictureBelowItsHeaderAndAsksForMoreNearTheEnd() {
        // Requests are counted from this size on, so only those made during this test are matched
        // later.
        int since = server().requests.size();
        MainActivity main = launchMain();
        final PicFragment fragment = show(main, PicFragment.instantiateItem(UrlUtil.getPicUrl()));
        final RecyclerView recycler = (RecyclerView) fragment.getView().findViewById(R.id.recycler_view);
        // The 32 adapter items are one header, the 30 pictures of the first page and one footer,
        // which the view-type asserts check at positions 0, 1 and 31.
        waitUntil(() -> recycler.getAdapter().getItemCount() == 32 && recycler.getChildCount() > 2);
        BaseRecylerAdapter adapter = (BaseRecylerAdapter) recycler.getAdapter();
        assertEquals(BaseRecylerAdapter.ITEM_TYPE.ITEM_HEADER.ordinal(), adapter.getItemViewType(0));
        assertEquals(BaseRecylerAdapter.ITEM_TYPE.ITEM_CONTENT.ordinal(), adapter.getItemViewType(1));
        assertEquals(BaseRecylerAdapter.ITEM_TYPE.ITEM_FOOTER.ordinal(), adapter.getItemViewType(31));
        View first = recycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.content_rl);
        List<?> items = ((com.ixdetro.model.adapter.PicAdapter<?>) adapter).getItems();
        PicBean bean = (PicBean) items.get(0);
        // The cell's height comes from the bean: destHeight is destWidth divided by the
        // width/height ratio and truncated, e.g. width 2 and height 4 give ratio 0.5 and twice
        // destWidth.
        assertEquals(bean.destHeight, first.getLayoutParams().height);
        assertEquals((int) (bean.destWidth / ((float) bean.width / bean.height)), bean.destHeight);
        // Scrolling to position 30, the last picture, must ask exactly once for the next page
        // starting at 30.
        recycler.scrollToPosition(30);
        waitUntil(() -> requests(since, "/v1/resource/homeless?skip=30&limit=30") == 1);
    }

    @Test
    public void navBarInitVariantsSizeAndColourTheirTabs() {
        MainActivity main = launchMain();
        List<PageWithTabFactory> factories = Arrays.<PageWithTabFactory>asList(
                MainFragment.getFeeds(R.string.main_title, ""), PicFragment.getFeeds(R.string.pic_title, ""));
        // Both setups size tabs from the display width: initView splits it evenly over the two
        // factories, and initSecondNavView divides it by the given 4f, so a 1080 px screen gives
        // 540 and 270 px tabs.
        int width = DeviceUtil.getDisplayW(main);
        NavBarLayoutView even = newNavBar(main);
        even.initView(factories);
        assertEquals(width / 2, ((ViewGroup) even.findViewById(R.id.nav_layout)).getChildAt(1).getLayoutParams().width);
        NavBarLayoutView rated = newNavBar(main);
        rated.initSecondNavView(4f, factories);
        ViewGroup ratedTabs = (ViewGroup) rated.findViewById(R.id.nav_layout);
        assertEquals(width / 4, ratedTabs.getChildAt(0).getLayoutParams().width);
        assertEquals(main.getResources().getColor(R.color.bg_content), ((ColorDrawable) ratedTabs.getBackground()).getColor());
        // A one-element array lets the anonymous listener record the index; -1 means no callback
        // has come yet.
        final int[] selected = {-1};
        rated.setOnTabChangeListener(new NavBarLayoutView.OnTabChangeListener() {
            public void onTabSelected(int index) {
                selected[0] = index;
            }

            public void onTabDoubleTap() {
            }
        });
        ratedTabs.getChildAt(1).performClick();
        assertEquals(1, selected[0]);
        assertTrue(ratedTabs.getChildAt(1).isSelected());
    }

    /**
     * Inflates a fresh activity_main layout without a parent and takes its nav bar, so each setup
     * starts from an unconfigured view that is not tied to the running screen.
     */
    private static NavBarLayoutView newNavBar(MainActivity main) {
        View root = LayoutInflater.from(main).inflate(R.layout.activity_main, null);
        return (NavBarLayoutView) root.findViewById(R.id.main_nav_bar_layout);
    }

    @Test
    public void innerListViewTellsTopAndBottom() {
        MainActivity main = launchMain();
        final InnerListView list = new InnerListView(main);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            rows.add("row " + i);
        }
        list.setAdapter(new ArrayAdapter<>(main, android.R.layout.simple_list_item_1, rows));
        main.setContentView(list);
        // The checks wait until the list has laid out rows; after selecting row 59 they wait again
        // until it is the last visible position, when the list reports the bottom and no longer
        // the top.
        waitUntil(() -> list.getChildCount() > 0);
        assertTrue(list.atTop());
        assertFalse(list.atBottom());
        list.setSelection(59);
        waitUntil(() -> list.getLastVisiblePosition() == 59);
        assertFalse(list.atTop());
        assertTrue(list.atBottom());
    }

    @Test
    public void loadingViewGrayRunsItsTwoGrayFrames() {
        LoadingViewGray view = new LoadingViewGray(launchMain());
        // Right after construction, with the view never attached, the background is already a
        // running AnimationDrawable with two frames.
        AnimationDrawable animation = (AnimationDrawable) view.getBackground();
        assertEquals(2, animation.getNumberOfFrames());
        assertTrue(animation.isRunning());
    }
}
