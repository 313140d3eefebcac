/*
 * Test helpers that drive the real app under Robolectric. server starts the ComicServer once and
 * points the JVM's HTTP proxy at it; launchMain goes through SplashActivity to the next activity;
 * waitUntil pumps the main looper while network threads work; next builds each started activity
 * and records its controller. items and requests read the UI and the server's request log for
 * assertions, and screenshot saves a view as a PNG.
 */
package com.ixdetro.doujin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.etsy.android.grid.ExtendableListView;
import com.ixdetro.doujin.splash.SplashActivity;

import comicserver.ComicServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the app against the comic server stand-in: starts the server, points the JVM's HTTP proxy
 * at it, lets the main looper run until something shows, follows started activities and saves
 * screenshots.
 */
public final class AppRunner {

    /**
     * Shared by every test in the JVM; started on first use and never stopped.
     */
    private static ComicServer sServer;

    /**
     * Static and never cleared, so controllers from earlier tests stay in the map.
     */
    private static final Map<Activity, ActivityController<?>> sControllers = new HashMap<>();

    public static ComicServer server() {
        if (sServer == null) {
            try {
                sServer = new ComicServer(Paths.get("stubs/comic-server/comics.txt")).start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // Set on every call, not just the first, so a test that changed proxyPort gets the server
        // back by calling server again; HttpURLConnection reads these properties for plain HTTP.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + sServer.port());
        return sServer;
    }

    /** Runs the main looper (network answers arrive there) until the condition holds, 10 s at most. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Each step advances the paused main looper by one 16 ms frame so posted callbacks and
            // delivered responses run, and the 20 ms sleep gives background threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (condition.getAsBoolean()) {
                return;
            }
            // The limit is wall-clock time, checked after each attempt, so the condition is always
            // tried at least once.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** SplashActivity as the launcher starts it, tapped at once: the MainActivity it opens. */
    public static <T extends Activity> T launchMain() {
        server();
        return tapThroughSplash();
    }

    /** As launchMain, with the proxy left as it is. */
    public static <T extends Activity> T tapThroughSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.splash_img).performClick();
        return next(splash);
    }

    /** Items of a list or grid, its header and footer rows left out. */
    public static int items(AbsListView view) {
        // The adapter count of a list with headers or footers includes those rows; a list with one
        // header, four units and one footer counts 6 and yields 4.
        int rows = view.getAdapter() == null ? 0 : view.getAdapter().getCount();
        if (view instanceof ListView) {
            return rows - ((ListView) view).getHeaderViewsCount() - ((ListView) view).getFooterViewsCount();
        }
        // Any AbsListView that is not a ListView must be etsy's ExtendableListView, or the cast
        // throws.
        return rows - ((ExtendableListView) view).getHeaderViewsCount() - ((ExtendableListView) view).getFooterViewsCount();
    }

    /** How many requests since the given index of the server's log start with the prefix. */
    public static int requests(int since, String prefix) {
        int n = 0;
        // since is a log size taken earlier, so only requests made after it count; startsWith lets
        // a prefix match a path that has more query after it.
        for (String request : sServer.requests.subList(since, sServer.requests.size())) {
            n += request.startsWith(prefix) ? 1 : 0;
        }
        return n;
    }

    /** Creates, starts and resumes the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        // Takes the next intent off the activity's started-activity queue, so repeated calls walk
        // through the intents in order; the component's class name picks what to build.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
            sControllers.put(controller.get(), controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The controller of an activity that next() started, to pause or resume it as the system would. */
    public static ActivityController<?> controller(Activity activity) {
        return sControllers.get(activity);
    }

    public static void screenshot(Activity activity, String name) {
        screenshot(activity.getWindow().getDecorView(), name);
    }

    public static void screenshot(View root, String name) {
        // The view must already have a size, because a bitmap needs a width and height above 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
