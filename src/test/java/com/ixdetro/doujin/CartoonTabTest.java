/*
 * Robolectric tests that launch the app against the ComicServer through AppRunner and check the
 * cartoon list, its language filter, the detail pager and the empty, not-found, fail and net-error
 * states. Each test counts requests from a log index taken before it acts, so requests from
 * earlier tests in the same JVM are ignored, and it waits by pumping the main looper.
 */
package com.ixdetro.doujin;

import static com.ixdetro.doujin.AppRunner.items;
import static com.ixdetro.doujin.AppRunner.launchMain;
import static com.ixdetro.doujin.AppRunner.next;
import static com.ixdetro.doujin.AppRunner.requests;
import static com.ixdetro.doujin.AppRunner.server;
import static com.ixdetro.doujin.AppRunner.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdetro.doujin.model.bean.CartoonBean;
import com.ixdetro.doujin.model.bean.UnitCartoonBean;
import com.ixdetro.doujin.util.PrefConfigUtil;
import com.ixdetro.doujin.view.CartoonFragment;
import com.ixdetro.doujin.view.DetailActivity;
import com.ixdetro.doujin.view.MainActivity;

import java.util.List;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The cartoon tab, the cartoon detail and the states their screens show on failure. */
@RunWith(RobolectricTestRunner.class)
public class CartoonTabTest {

    @Before
    public void utc() {
        // The day and month labels depend on the default time zone, so UTC makes " Jul.2015" and
        // day 19 come out the same on every machine.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Waits for at least one item, not for a count, so tests can assert the exact number
     * afterwards.
     */
    private static ListView loadedList(MainActivity main) {
        final ListView list = (ListView) main.findViewById(R.id.content_lv);
        waitUntil(() -> items(list) > 0);
        return list;
    }

    @Test
    public void cartoonTabShowsOneUnitADayNewestFirst() {
        int since = server().requests.size();
        ListView list = loadedList(launchMain());
        assertEquals(4, items(list));
        // The four units hold 2 + 2 + 2 + 1 = 7 covers, which is why the follow-up page starts at
        // skip=7.
        int[] days = {19, 18, 17, 14};
        int[] covers = {2, 2, 2, 1};
        for (int i = 0; i < 4; i++) {
            UnitCartoonBean unit = (UnitCartoonBean) list.getItemAtPosition(i + list.getHeaderViewsCount());
            assertEquals(days[i], unit.day);
            assertEquals(covers[i], unit.contents.size());
        }
        // getChildAt counts the children on screen, so the first unit sits after the header rows.
        View row = list.getChildAt(list.getHeaderViewsCount());
        assertEquals("19", ((TextView) row.findViewById(R.id.unit_day)).getText().toString());
        assertEquals(" Jul.2015", ((TextView) row.findViewById(R.id.unit_month)).getText().toString());
        ViewGroup grid = (ViewGroup) row.findViewById(R.id.content_gl);
        assertEquals(2, grid.getChildCount());
        assertEquals("Summer Festival", ((TextView) grid.getChildAt(0).findViewById(R.id.cartoon_title_tv)).getText().toString());
        assertEquals("ja", ((TextView) grid.getChildAt(1).findViewById(R.id.cartoon_language_tv)).getText().toString());
        // An empty language parameter is what the app sends when no language is chosen.
        assertEquals(1, requests(since, "/v1/container?language=&skip=0&limit=30"));
        // The second page is requested without any scrolling, so the test only waits for it to
        // appear in the log.
        waitUntil(() -> requests(since, "/v1/container?language=&skip=7&limit=30") == 1);
    }

    @Test
    public void cartoonTabAsksTheChosenLanguage() {
        // Set before launch so the first request already carries language=ja; the server answers
        // with two units.
        PrefConfigUtil.setLanguage(RuntimeEnvironment.getApplication(), "ja");
        int since = server().requests.size();
        ListView list = loadedList(launchMain());
        assertEquals(2, items(list));
        assertEquals(1, requests(since, "/v1/container?language=ja&skip=0&limit=30"));
    }

    @Test
    public void defaultLanguageLabelChosenKeepsTheLoadedListOnResume() {
        MainActivity main = launchMain();
        ListView list = loadedList(main);
        // After the default label is saved, a pause and resume must leave the four loaded units in
        // place.
        PrefConfigUtil.setLanguage(main, main.getString(R.string.language_default));
        AppRunner.controller(main).pause().resume();
        assertEquals(4, items(list));
    }

    @Test
    public void languageWithoutCartoonsShowsTheEmptyState() {
        // A language the server has no cartoons for gives an empty answer and the empty layout.
        PrefConfigUtil.setLanguage(RuntimeEnvironment.getApplication(), "xx");
        final MainActivity main = launchMain();
        waitUntil(() -> main.findViewById(R.id.empty_layout).isShown());
        assertEquals(0, items((ListView) main.findViewById(R.id.content_lv)));
    }

    @Test
    public void notFoundCodeShowsTheNotFoundStateAndToastsItsMessage() {
        MainActivity main = launchMain();
        // zz is an id the server answers with its not-found code; commitNow attaches the fragment
        // at once, so its view exists for the wait.
        final CartoonFragment fragment = CartoonFragment.instantiateItem(UrlUtil.getCartoonDetail("zz"));
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitUntil(() -> fragment.getView().findViewById(R.id.notfound_layout).isShown());
        assertEquals("No such cartoon", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapOnACoverOpensItsPagesAndLoadsTheNextPage() {
        MainActivity main = launchMain();
        ListView list = loadedList(main);
        ViewGroup grid = (ViewGroup) list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.content_gl);
        grid.getChildAt(0).performClick();
        final DetailActivity detail = next(main);
        final ViewPager pager = (ViewPager) detail.findViewById(R.id.detail_vp);
        final TextView index = (TextView) detail.findViewById(R.id.detail_pager_index_tv);
        // The index text is checked against the first page of 30 pictures, where it carries the +
        // after the count.
        waitUntil(() -> pager.getAdapter().getCount() == 30);
        assertEquals("Summer Festival", ((TextView) detail.findViewById(R.id.top_bar_back_tv)).getText().toString());
        assertEquals("1/30+", index.getText().toString());
        View topBar = detail.findViewById(R.id.detail_top_rl);
        // The top bar slides off by itself after the detail opens, and a tap on the picture brings
        // it back to y 0.
        waitUntil(() -> topBar.getY() < 0);
        tap(detail.findViewById(R.id.cartoon_iv));
        waitUntil(() -> topBar.getY() == 0);
        // Moving to index 28, the 29th of 30 pictures, makes the app load the next page, which
        // brings the total to 35.
        pager.setCurrentItem(28);
        waitUntil(() -> pager.getAdapter().getCount() == 35);
        assertEquals("29/35", index.getText().toString());
        // The assertion reads the last MobclickAgent log line after the pause and expects a count
        // of 2.
        AppRunner.controller(detail).pause();
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("MobclickAgent");
        String last = events.get(events.size() - 1).msg;
        assertTrue(last.startsWith("onEvent detail_show_count") && last.contains("detail_show_count=2"));
        detail.findViewById(R.id.top_bar_back_ll).performClick();
        assertTrue(detail.isFinishing());
    }

    private static void tap(View view) {
        long now = android.os.SystemClock.uptimeMillis();
        // A down and an up at (10, 10), 50 ms apart, reach the picture's touch handling the way a
        // real tap does, which performClick would skip.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** SplashActivity to MainActivity with the server out of reach and the network up or down. */
    private static MainActivity launchMainFailing(boolean online) {
        server();
        // server() runs first so the server exists and the proxy host is set; port 1 then makes
        // every request's connection fail.
        System.setProperty("http.proxyPort", "1");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!online) {
            // With no active network the app sees itself offline and shows the net-error state
            // instead of the fail state.
            shadowOf(cm).setActiveNetworkInfo(null);
        }
        return AppRunner.tapThroughSplash();
    }

    @Test
    public void failedLoadShowsFailAndItsRetryLoadsTheList() {
        final MainActivity main = launchMainFailing(true);
        final View fail = main.findViewById(R.id.fail_layout);
        waitUntil(() -> fail.isShown());
        // Restores the real proxy port before the tap, so the retry reaches the server.
        server();
        fail.performClick();
        loadedList(main);
    }

    @Test
    public void failedLoadOfflineShowsTheNetErrorStateAndItsTapRetriesOnceOnline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the test can put the network back before retrying.
        NetworkInfo online = cm.getActiveNetworkInfo();
        final MainActivity main = launchMainFailing(false);
        final View netError = main.findViewById(R.id.neterror_layout);
        waitUntil(() -> netError.isShown());
        server();
        shadowOf(cm).setActiveNetworkInfo(online);
        netError.performClick();
        loadedList(main);
    }

    @Test
    public void unknownCartoonShowsFailAndRetryAsksAgain() {
        MainActivity main = launchMain();
        CartoonBean bean = new CartoonBean();
        bean.title = "Gone";
        int since = server().requests.size();
        DetailActivity.launch(main, UrlUtil.getCartoonDetail("zz"), bean);
        final DetailActivity detail = next(main);
        final View fail = detail.findViewById(R.id.fail_layout);
        waitUntil(() -> fail.isShown());
        fail.performClick();
        // Two requests for zz are expected: the first load and the one the tap on the fail layout
        // started.
        waitUntil(() -> requests(since, "/v1/container/zz") == 2);
    }
}
