/*
 * Checks the picture tab against the request log. The grid's first page is fetched only when the
 * tab is shown, laid out in two columns with heights from each picture's ratio. A failed load
 * recovers through its fail row. A tapped picture opens PicDetailActivity at the same index, and
 * the detail fetches the next page as its pager nears the end.
 */
package com.ixdetro.doujin;

import static com.ixdetro.doujin.AppRunner.items;
import static com.ixdetro.doujin.AppRunner.launchMain;
import static com.ixdetro.doujin.AppRunner.next;
import static com.ixdetro.doujin.AppRunner.requests;
import static com.ixdetro.doujin.AppRunner.server;
import static com.ixdetro.doujin.AppRunner.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import com.ixdetro.view.sgv.StaggeredGridView;
import android.widget.TextView;

import com.ixdetro.doujin.model.bean.PicBean;
import com.ixdetro.doujin.view.MainActivity;
import com.ixdetro.doujin.view.PicDetailActivity;
import com.ixdetro.util.DeviceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The picture tab and the picture detail. */
@RunWith(RobolectricTestRunner.class)
public class PictureTabTest {

    /**
     * Shows the tab by clicking the second tab, then waits until the grid holds one page of 30
     * pictures and has laid out more than three children.
     */
    private static StaggeredGridView showPictureTab(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.nav_layout)).getChildAt(1).performClick();
        final StaggeredGridView grid = (StaggeredGridView) main.findViewById(R.id.content_sgv);
        waitUntil(() -> items(grid) == 30 && grid.getChildCount() > 3);
        return grid;
    }

    @Test
    public void pictureTabLoadsWhenShownInTwoColumnsSizedByRatio() {
        int since = server().requests.size();
        MainActivity main = launchMain();
        final android.widget.ListView cartoons = (android.widget.ListView) main.findViewById(R.id.content_lv);
        waitUntil(() -> items(cartoons) > 0);
        // While only the cartoon tab has loaded, no picture request may have been made yet.
        assertEquals(0, requests(since, "/v1/resource/homeless"));
        StaggeredGridView grid = showPictureTab(main);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.main_viewpager)).getCurrentItem());
        assertEquals(1, requests(since, "/v1/resource/homeless?skip=0&limit=30"));
        // Two columns fill the display with 1 dp taken off each cell; the height is the width
        // divided by the width/height ratio and truncated, so a 540 px cell for a 3:4 picture is
        // 720 px tall.
        int cellWidth = DeviceUtil.getDisplayW(main) / 2 - DeviceUtil.dip2px(main, 1);
        View first = grid.getChildAt(grid.getHeaderViewsCount());
        View second = grid.getChildAt(grid.getHeaderViewsCount() + 1);
        assertNotEquals(first.getLeft(), second.getLeft());
        PicBean bean = (PicBean) grid.getItemAtPosition(grid.getHeaderViewsCount());
        View cell = first.findViewById(R.id.content_rl);
        assertEquals(cellWidth, cell.getWidth());
        assertEquals((int) (cellWidth / ((float) bean.width / bean.height)), cell.getHeight());
    }

    @Test
    public void failedGridLoadShowsFailAndItsRetryLoadsTheGrid() {
        MainActivity main = launchMain();
        // Setting http.proxyPort to 1 makes the grid's request fail, so the fail layout in its
        // first child shows; server() then lets the retry click load the full page.
        System.setProperty("http.proxyPort", "1");
        ((ViewGroup) main.findViewById(R.id.nav_layout)).getChildAt(1).performClick();
        final StaggeredGridView grid = (StaggeredGridView) main.findViewById(R.id.content_sgv);
        final View fail = grid.getChildAt(0).findViewById(R.id.fail_layout);
        waitUntil(() -> fail.isShown());
        server();
        fail.performClick();
        waitUntil(() -> items(grid) == 30);
    }

    @Test
    public void tapOnAPictureOpensThePagerThereAndLoadsFurtherPages() {
        int since = server().requests.size();
        MainActivity main = launchMain();
        StaggeredGridView grid = showPictureTab(main);
        // The child two past the headers is the third picture, so the pager opens at index 2 and
        // shows 3/30+, the plus marking that more may still come.
        grid.getChildAt(grid.getHeaderViewsCount() + 2).performClick();
        PicDetailActivity detail = next(main);
        final ViewPager pager = (ViewPager) detail.findViewById(R.id.detail_vp);
        TextView index = (TextView) detail.findViewById(R.id.detail_pager_index_tv);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("3/30+", index.getText().toString());
        // Moving to item 28 fetches the page from skip 30; it brings 10 more, the count becomes 40
        // and the label loses its plus.
        pager.setCurrentItem(28);
        waitUntil(() -> pager.getAdapter().getCount() == 40);
        assertEquals(1, requests(since, "/v1/resource/homeless?limit=30&skip=30"));
        assertEquals("29/40", index.getText().toString());
    }
}
