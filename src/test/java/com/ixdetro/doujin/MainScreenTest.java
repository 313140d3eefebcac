/*
 * Drives the main screen through a launched MainActivity. It checks that the tab strip and the
 * ViewPager stay in step in both directions and that the settings button starts SetActivity. It
 * also checks Back: from a later page it returns to page 0, and from page 0 it warns with a toast,
 * with only a second press inside the interval finishing the activity.
 */
package com.ixdetro.doujin;

import static com.ixdetro.doujin.AppRunner.launchMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdetro.doujin.view.MainActivity;
import com.ixdetro.doujin.view.SetActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The main screen's tabs, pager, settings button and Back. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Sends only an ACTION_DOWN Back event through dispatchKeyEvent, and each call is treated as
     * one press by the asserts below.
     */
    private static void back(MainActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void tabsAndPagerMoveTogetherAndSettingsOpens() {
        MainActivity main = launchMain();
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.nav_layout);
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_viewpager);
        assertEquals(2, tabs.getChildCount());
        assertEquals("Cartoons", ((TextView) tabs.getChildAt(0).findViewById(R.id.tab_name)).getText().toString());
        assertEquals("Pictures", ((TextView) tabs.getChildAt(1).findViewById(R.id.tab_name)).getText().toString());
        // The coupling is checked both ways: a tab click moves the pager here, and a pager change
        // selects the matching tab just after.
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertTrue(tabs.getChildAt(0).isSelected());
        assertFalse(tabs.getChildAt(1).isSelected());
        main.findViewById(R.id.top_bar_set_tv).performClick();
        assertEquals(SetActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backGoesToTheFirstTabThenQuitsOnASecondPressWithinTheInterval() {
        MainActivity main = launchMain();
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_viewpager);
        pager.setCurrentItem(1);
        back(main);
        assertEquals(0, pager.getCurrentItem());
        assertFalse(main.isFinishing());
        back(main);
        assertEquals("Press Back again to quit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Letting 2100 ms pass on the main looper ends the window the toast opened, so the next
        // press only warns again and the one after it quits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        back(main);
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }
}
