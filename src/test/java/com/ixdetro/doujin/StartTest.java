package com.ixdetro.doujin;

import static com.ixdetro.doujin.AppRunner.launchMain;
import static com.ixdetro.doujin.AppRunner.server;
import static com.ixdetro.doujin.AppRunner.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;

import com.ixdetro.doujin.splash.SplashActivity;
import com.ixdetro.doujin.view.MainActivity;
import com.ixdetro.manager.LanguageManager;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start and the language list. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensMainAfterTwoSeconds() {
        server();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tapOnSplashOpensMainAtOnceWithTheClientsUserAgent() {
        launchMain();
        waitUntil(() -> server().userAgents.containsKey("/v1/container"));
        assertEquals("cartoon-doujin-client,1,official", server().userAgents.get("/v1/container"));
    }

    @Test
    public void startCachesTheLanguagesAndAFailedFetchKeepsThem() {
        final Context context = RuntimeEnvironment.getApplication();
        launchMain();
        waitUntil(() -> LanguageManager.getAllLanguage(context) != null);
        assertEquals(Arrays.asList("en", "ja", "zh"), LanguageManager.getAllLanguage(context));
        assertEquals("en,ja,zh", LanguageManager.getAllLanguageString(context));
        System.setProperty("http.proxyPort", "1");
        final LanguageManager.LanguageTask task = new LanguageManager.LanguageTask(context);
        task.execute();
        waitUntil(() -> task.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals("en,ja,zh", LanguageManager.getAllLanguageString(context));
    }
}
