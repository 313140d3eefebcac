package com.ixdetro.doujin;

import static com.ixdetro.doujin.AppRunner.next;
import static com.ixdetro.doujin.AppRunner.screenshot;
import static com.ixdetro.doujin.AppRunner.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.ixdetro.doujin.splash.SplashActivity;
import com.ixdetro.doujin.view.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: the app as its user starts it, on Robolectric, against the comic
 * server stand-in; a screenshot of each screen it reaches goes to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() {
        AppRunner.server();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        final android.widget.ImageView splashImage = (android.widget.ImageView) splash.findViewById(R.id.splash_img);
        waitUntil(() -> splashImage.getDrawable() != null);
        screenshot(splash, "1-splash");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        final MainActivity main = next(splash);
        final ListView cartoons = (ListView) main.findViewById(R.id.content_lv);
        waitUntil(() -> cartoons.getAdapter().getCount() > 2);
        final android.widget.ImageView cover = (android.widget.ImageView) main.findViewById(R.id.cartoon_cover_iv);
        waitUntil(() -> cover.getDrawable() != null);
        screenshot(main, "2-main-cartoons");
        ((ViewPager) main.findViewById(R.id.main_viewpager)).setCurrentItem(1);
        waitUntil(() -> main.findViewById(R.id.content_sgv) != null
                && ((android.widget.AdapterView<?>) main.findViewById(R.id.content_sgv)).getAdapter().getCount() > 2);
        android.view.ViewGroup g = (android.view.ViewGroup) main.findViewById(R.id.content_sgv);
        final android.widget.ImageView pic = (android.widget.ImageView) g.getChildAt(1).findViewById(R.id.content_iv);
        waitUntil(() -> pic.getDrawable() != null);
        screenshot(main, "3-main-pictures");
    }
}
