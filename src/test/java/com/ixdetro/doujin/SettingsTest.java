/*
 * Opens SetActivity the way a user does, by clicking MainActivity's settings button, then checks
 * each settings row by what it stores, shows, starts, toasts or logs. Outside effects are read
 * back through Robolectric shadows: started intents, toasts, dialogs, the package manager and log
 * entries under fixed tags. openSettings keeps mMain so the language tests can later pause and
 * resume the main screen and watch the requests its cartoon tab makes.
 */
package com.ixdetro.doujin;

import static com.ixdetro.doujin.AppRunner.launchMain;
import static com.ixdetro.doujin.AppRunner.next;
import static com.ixdetro.doujin.AppRunner.requests;
import static com.ixdetro.doujin.AppRunner.server;
import static com.ixdetro.doujin.AppRunner.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdetro.doujin.util.PrefConfigUtil;
import com.ixdetro.doujin.view.AboutActivity;
import com.ixdetro.doujin.view.MainActivity;
import com.ixdetro.doujin.view.SetActivity;
import com.ixdetro.manager.LanguageManager;
import com.ixdetro.util.PrefUtil;
import com.ixdetro.view.dialog.CustomAlertDialog;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The settings rows, through SetActivity as MainActivity's settings button opens it, and analytics. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private MainActivity mMain;

    /**
     * Must come first in a test: it sets mMain and returns the SetActivity that the button click
     * started.
     */
    private SetActivity openSettings() {
        mMain = launchMain();
        mMain.findViewById(R.id.top_bar_set_tv).performClick();
        return next(mMain);
    }

    private static String text(SetActivity set, int id) {
        return ((TextView) set.findViewById(id)).getText().toString();
    }

    /**
     * Returns the message of the newest log entry for the tag, or an empty string when there is
     * none, so a missing log fails the equality asserts instead of throwing.
     */
    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void notifySwitchFlipsFromTheStoredStateAndEverySixthToggleToasts() {
        SetActivity set = openSettings();
        ImageView switchView = (ImageView) set.findViewById(R.id.notify_switch);
        // The stored state starts as on, so the first click turns it off, writes false under
        // key_notify and logs disabled; the second click turns it back on.
        assertEquals("On", text(set, R.id.notify_describle));
        set.findViewById(R.id.lc_notify_layout).performClick();
        assertEquals("Off", text(set, R.id.notify_describle));
        assertEquals(R.drawable.switch_close, shadowOf(switchView.getDrawable()).getCreatedFromResId());
        assertFalse(PrefUtil.getBoolean(set, "key_notify", true));
        assertEquals("disabled", lastLog("PushAgent"));
        set.findViewById(R.id.lc_notify_layout).performClick();
        assertEquals("On", text(set, R.id.notify_describle));
        assertEquals(R.drawable.switch_open, shadowOf(switchView.getDrawable()).getCreatedFromResId());
        assertTrue(lastLog("PushAgent").startsWith("enabled"));
        // The two clicks so far plus these three make five, with no toast yet; the sixth click
        // shows the channel and version toast.
        for (int i = 0; i < 3; i++) {
            set.findViewById(R.id.lc_notify_layout).performClick();
        }
        assertNull(ShadowToast.getLatestToast());
        set.findViewById(R.id.lc_notify_layout).performClick();
        assertEquals("channel:official version name:1.0 version code:1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearCacheShowsLoadingThenToastsAndCloses() {
        SetActivity set = openSettings();
        // The loading dialog is checked while still open; the wait then covers the clearing until
        // the dialog is dismissed.
        set.findViewById(R.id.lc_clean_layout).performClick();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.customdialog_loading_whirl).isShown());
        waitUntil(() -> !dialog.isShowing());
        assertEquals("Cache cleared", ShadowToast.getTextOfLatestToast());
    }

    /** Until the cartoon tab's footer shows that no more pages came: no request is under way. */
    private void waitForTheLastCartoonPage() {
        ListView cartoons = (ListView) mMain.findViewById(R.id.content_lv);
        HeaderViewListAdapter rows = (HeaderViewListAdapter) cartoons.getAdapter();
        // For the last position, HeaderViewListAdapter hands back the footer view itself, after
        // the headers and rows, which gives access to its empty_layout.
        final View footer = rows.getView(rows.getCount() - 1, null, cartoons);
        waitUntil(() -> footer.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void languageChoiceIsStoredShownAndAskedByTheCartoonTab() {
        PrefConfigUtil.setLanguage(org.robolectric.RuntimeEnvironment.getApplication(), "ja");
        SetActivity set = openSettings();
        // The language list must be loaded and the cartoon tab idle before the dialog opens, so
        // the later request count starts clean.
        waitUntil(() -> LanguageManager.getAllLanguage(mMain) != null);
        waitForTheLastCartoonPage();
        set.findViewById(R.id.lc_language_layout).performClick();
        CustomAlertDialog dialog = (CustomAlertDialog) ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.dialog_single_choice_view);
        assertEquals("All languages", list.getItemAtPosition(0));
        // With ja stored, the dialog checks position 2, after All languages at 0; clicking
        // position 3 and committing stores and shows zh.
        assertEquals(2, list.getCheckedItemPosition());
        shadowOf(list).performItemClick(3);
        dialog.findViewById(R.id.id_dialog_commit).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("zh", PrefConfigUtil.getLanguage(set));
        assertEquals("zh", text(set, R.id.language_desc_tv));
        // Requests are counted only from here, so only the reload after returning to the main
        // screen is matched.
        int since = server().requests.size();
        set.findViewById(R.id.top_bar_back_ll).performClick();
        assertTrue(set.isFinishing());
        // Pausing and resuming the main screen makes the cartoon tab ask again from skip 0 with
        // the new language; choosing All languages later sends an empty language value.
        AppRunner.controller(mMain).pause().resume();
        waitUntil(() -> requests(since, "/v1/container?language=zh&skip=0") == 1);
        waitForTheLastCartoonPage();

        mMain.findViewById(R.id.top_bar_set_tv).performClick();
        set = next(mMain);
        set.findViewById(R.id.lc_language_layout).performClick();
        dialog = (CustomAlertDialog) ShadowDialog.getLatestDialog();
        shadowOf((ListView) dialog.findViewById(R.id.dialog_single_choice_view)).performItemClick(0);
        dialog.findViewById(R.id.id_dialog_commit).performClick();
        assertEquals("All languages", text(set, R.id.language_desc_tv));
        set.findViewById(R.id.top_bar_back_ll).performClick();
        AppRunner.controller(mMain).pause().resume();
        waitUntil(() -> requests(since, "/v1/container?language=&skip=0") == 1);
    }

    @Test
    public void languageWithoutAListLoadsItAndToastsWhenNoneCame() {
        SetActivity set = openSettings();
        waitUntil(() -> LanguageManager.getAllLanguage(set) != null);
        set.deleteFile("key_all_language_name");
        // Removing the stored list makes the row fetch it, and proxy port 1 makes that fetch fail,
        // so the loading dialog closes with a toast; server() at the end lets requests through
        // again.
        System.setProperty("http.proxyPort", "1");
        set.findViewById(R.id.lc_language_layout).performClick();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.findViewById(R.id.customdialog_loading_whirl).isShown());
        waitUntil(() -> !dialog.isShowing());
        assertEquals("Could not load the languages", ShadowToast.getTextOfLatestToast());
        server();
    }

    @Test
    public void feedbackAsksTheStandInForItsConversationScreen() {
        SetActivity set = openSettings();
        set.findViewById(R.id.lc_feedback_layout).performClick();
        assertEquals("startFeedbackActivity from SetActivity", lastLog("FeedbackAgent"));
    }

    @Test
    public void rateOpensTheMarketByChannelAndToastsWithoutOne() {
        SetActivity set = openSettings();
        set.findViewById(R.id.lc_rate_layout).performClick();
        // With the default channel the row opens a market URL for the app's package; once the
        // channel metadata changes, a store web URL is opened instead.
        assertEquals("market://details?id=com.ixdetro.doujin", shadowOf(set).getNextStartedActivity().getDataString());
        shadowOf(set.getPackageManager()).getInternalMutablePackageInfo(set.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "amazon");
        set.findViewById(R.id.lc_rate_layout).performClick();
        assertEquals("http://www.amazon.com/gp/mas/dl/android?p=com.ixdetro.doujin",
                shadowOf(set).getNextStartedActivity().getDataString());
        // checkActivities(true) makes startActivity fail when nothing resolves the intent, and the
        // row answers that with a toast.
        shadowOf(set.getApplication()).checkActivities(true);
        set.findViewById(R.id.lc_rate_layout).performClick();
        assertEquals("No app store found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void versionCheckClosesItsDialogOnTheStandInsAnswer() {
        SetActivity set = openSettings();
        set.findViewById(R.id.lc_version_layout).performClick();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog closes by itself once the version check answers; the toast and the version
        // label are read after that.
        waitUntil(() -> !dialog.isShowing());
        assertEquals("You have the newest version", ShadowToast.getTextOfLatestToast());
        assertEquals("Version 1.0", text(set, R.id.lc_version_tv));
    }

    @Test
    public void relatedAppOpensWhenInstalledElseItsMarketPage() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.ixdetro.cartoon";
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = info.packageName;
        activity.name = "com.ixdetro.cartoon.Main";
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = activity;
        // Installing the package with a launcher entry makes it count as installed, so its row
        // reads Open and starts it; the other package, not installed, reads Get and opens its
        // market page.
        org.robolectric.shadows.ShadowPackageManager pm =
                shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(info.packageName), resolve);
        SetActivity set = openSettings();
        assertEquals("Open", text(set, R.id.lc_dandanjiang_op_tv));
        assertEquals("Get", text(set, R.id.lc_dandanqihuo_op_tv));
        set.findViewById(R.id.lc_dandanjiang_layout).performClick();
        assertEquals("com.ixdetro.cartoon", shadowOf(set).getNextStartedActivity().getComponent().getPackageName());
        set.findViewById(R.id.lc_dandanqihuo_layout).performClick();
        assertEquals("market://details?id=com.easteregg.app.acgnshop",
                shadowOf(set).getNextStartedActivity().getDataString());
    }

    @Test
    public void aboutScreenOpensFromItsLaunch() {
        SetActivity set = openSettings();
        // AboutActivity.launch is called directly, with SetActivity as the caller.
        AboutActivity.launch(set);
        AboutActivity about = next(set);
        assertEquals("1.0", ((TextView) about.findViewById(R.id.about_version_tv)).getText().toString());
    }

    @Test
    public void analyticsReachTheStandInWithChannelAndVersion() {
        SetActivity set = openSettings();
        String tabEvent = "";
        // Keeps the last entry that starts with onEvent nav_tab_op; other events logged after it
        // do not replace it.
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("MobclickAgent")) {
            tabEvent = log.msg.startsWith("onEvent nav_tab_op") ? log.msg : tabEvent;
        }
        // The parts are matched exactly as logged, including the key spelled channle.
        for (String part : new String[] {"tab_name=cartoon_default", "channle=official", "version_name=1.0", "version_code=1"}) {
            assertTrue(tabEvent.contains(part));
        }
        set.findViewById(R.id.lc_feedback_layout).performClick();
        assertTrue(lastLog("MobclickAgent").contains("onEvent general_op_count") && lastLog("MobclickAgent").contains("op_name=lc_feedback"));
        AppRunner.controller(set).pause();
        assertEquals("onPause SetActivity channel=official", lastLog("MobclickAgent"));
    }
}
