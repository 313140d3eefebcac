package com.ixdetro.doujin;

import static com.ixdetro.doujin.AppRunner.items;
import static com.ixdetro.doujin.AppRunner.next;
import static com.ixdetro.doujin.AppRunner.screenshot;
import static com.ixdetro.doujin.AppRunner.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixdetro.doujin.splash.SplashActivity;
import com.ixdetro.doujin.view.AboutActivity;
import com.ixdetro.doujin.view.DetailActivity;
import com.ixdetro.doujin.view.MainActivity;
import com.ixdetro.doujin.view.PicDetailActivity;
import com.ixdetro.doujin.view.SetActivity;
import com.ixdetro.view.sgv.StaggeredGridView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command: the app as its user starts and uses it, on Robolectric, against the
 * comic server stand-in; a screenshot of each screen it reaches goes to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** Waits for the pictures in view, then saves the screen. */
    private static void shot(Activity activity, String name) {
        final View root = activity.getWindow().getDecorView();
        waitUntil(() -> imagesLoaded(root));
        screenshot(activity, name);
    }

    private static boolean imagesLoaded(View view) {
        if (view instanceof ImageView && view.isShown() && view.getId() != View.NO_ID) {
            return ((ImageView) view).getDrawable() != null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (!imagesLoaded(((ViewGroup) view).getChildAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    private static void dialogShot(Activity activity, String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        final View root = dialog.getWindow().getDecorView();
        waitUntil(() -> root.getWidth() > 0);
        screenshot(root, name);
        dialog.dismiss();
    }

    @Test
    public void start() {
        AppRunner.server();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shot(splash, "01-splash");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        final MainActivity main = next(splash);
        final ListView cartoons = (ListView) main.findViewById(R.id.content_lv);
        waitUntil(() -> items(cartoons) > 2);
        shot(main, "02-cartoon-tab");

        ViewGroup grid = (ViewGroup) cartoons.getChildAt(cartoons.getHeaderViewsCount()).findViewById(R.id.content_gl);
        grid.getChildAt(0).performClick();
        DetailActivity detail = next(main);
        final ViewPager pages = (ViewPager) detail.findViewById(R.id.detail_vp);
        waitUntil(() -> pages.getChildCount() > 0);
        shot(detail, "03-cartoon-detail");
        pages.setCurrentItem(29);
        waitUntil(() -> pages.getAdapter().getCount() == 35);
        shot(detail, "04-cartoon-detail-page-30");
        detail.findViewById(R.id.top_bar_back_ll).performClick();

        ((ViewGroup) main.findViewById(R.id.nav_layout)).getChildAt(1).performClick();
        final StaggeredGridView pictures = (StaggeredGridView) main.findViewById(R.id.content_sgv);
        waitUntil(() -> items(pictures) > 2 && pictures.getChildCount() > 2);
        shot(main, "05-picture-tab");
        pictures.getChildAt(2).performClick();
        PicDetailActivity picture = next(main);
        final ViewPager picturePages = (ViewPager) picture.findViewById(R.id.detail_vp);
        waitUntil(() -> picturePages.getChildCount() > 0);
        shot(picture, "06-picture-detail");
        picture.finish();

        main.findViewById(R.id.top_bar_set_tv).performClick();
        SetActivity set = next(main);
        shot(set, "07-settings");
        set.findViewById(R.id.lc_language_layout).performClick();
        dialogShot(set, "08-language-dialog");
        set.findViewById(R.id.lc_clean_layout).performClick();
        dialogShot(set, "09-clear-cache-dialog");
        AboutActivity.launch(set);
        shot(next(set), "10-about");
    }
}
