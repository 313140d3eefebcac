/*
 * Builds a settings screen that toggles push notifications, clears the cache, picks a display
 * language, opens feedback and store rating pages, checks for updates and opens or installs two
 * related apps. initView looks up every row, fills the initial labels from stored preferences and
 * install checks, and registers the activity as the single click listener. onClick routes each tap
 * by view id, usually logging an analytics event first, to a private helper. The notification
 * preference is read and flipped across initView, updateNotifySwitch and setSwitchState, and the
 * language chooser's OK listener reads its selection back through the mLanguageChooseDialog field.
 */
package com.ixdetro.doujin.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdetro.doujin.Const;
import com.ixdetro.doujin.R;
import com.ixdetro.doujin.UMAnaUtil;
import com.ixdetro.doujin.task.common.CleanCacheTask;
import com.ixdetro.doujin.util.PrefConfigUtil;
import com.ixdetro.manager.LanguageManager;
import com.ixdetro.util.CtxUtil;
import com.ixdetro.util.LogUtil;
import com.ixdetro.util.PrefUtil;
import com.ixdetro.util.ToastUtil;
import com.ixdetro.view.dialog.CustomAlertDialog;
import com.umeng.fb.FeedbackAgent;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.util.ArrayList;

public class SetActivity extends BaseActivity implements View.OnClickListener {
    private static final String tag = "SetActivity";
    /**
     * Starts the screen with a plain explicit intent; no extras are put on it, and the activity
     * reads none.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, SetActivity.class);
        context.startActivity(intent);
    }

    private TextView mDanDanJiangOpTv;
    private TextView mDanDanQihuoOpTv;
    private static final String sDanDanjiangPkg = "com.ixdetro.cartoon";
    private static final String sDanDanqihuoPkg = "com.easteregg.app.acgnshop";

    private View mBackView;
    private View mNotifyView;
    private View mCleanView;
    private View mLanguageView;
    private TextView mLanguageDescTv;
    private View mFeedBackView;
    private View mRateView;
    private View mVersionView;
    private TextView mVersionTitleTv;
    private View mAboutView;
    private View mDanDanJiangView;
    private View mDanDanQihuoView;

    /**
     * Holds the most recent language chooser so its OK listener can ask it which entry is
     * selected; it stays null until the chooser is first shown.
     */
    private CustomAlertDialog mLanguageChooseDialog = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_activity);
        initView();
    }

    /**
     * Reads install state and preferences only once, from onCreate, so the labels are not
     * refreshed while the screen stays open.
     */
    private void initView() {
        mBackView = findViewById(R.id.top_bar_back_ll);
        mNotifyView = findViewById(R.id.lc_notify_layout);
        mCleanView = findViewById(R.id.lc_clean_layout);
        // update language
        mLanguageView = findViewById(R.id.lc_language_layout);
        mLanguageDescTv = (TextView) findViewById(R.id.language_desc_tv);
        mFeedBackView = findViewById(R.id.lc_feedback_layout);
        mRateView = findViewById(R.id.lc_rate_layout);
        // update app
        mVersionView = findViewById(R.id.lc_version_layout);
        mVersionTitleTv = (TextView) findViewById(R.id.lc_version_tv);
        mAboutView = findViewById(R.id.lc_about_layout);
        mAboutView.setVisibility(View.GONE);
        // related apps: open if installed, otherwise go to the market
        mDanDanJiangView = findViewById(R.id.lc_dandanjiang_layout);
        mDanDanQihuoView = findViewById(R.id.lc_dandanqihuo_layout);
        mDanDanJiangOpTv = (TextView) findViewById(R.id.lc_dandanjiang_op_tv);
        mDanDanQihuoOpTv = (TextView) findViewById(R.id.lc_dandanqihuo_op_tv);
        // The layout's own label stays in place unless the package is found on the device, in
        // which case the row reads as an "open" action.
        if (CtxUtil.isAppInstalled(this, sDanDanjiangPkg)) {
            mDanDanJiangOpTv.setText("" + getResources().getString(R.string.lc_app_open));
        }
        if (CtxUtil.isAppInstalled(this, sDanDanqihuoPkg)) {
            mDanDanQihuoOpTv.setText("" + getResources().getString(R.string.lc_app_open));
        }

        mVersionTitleTv.setText(getResources().getString(R.string.lc_version_title) + " " + CtxUtil.getVersionName(this));

        mNotifyDes = (TextView) findViewById(R.id.notify_describle);
        mNotifySwitch = (ImageView) findViewById(R.id.notify_switch);

        mBackView.setOnClickListener(this);
        mNotifyView.setOnClickListener(this);
        mLanguageView.setOnClickListener(this);
        mCleanView.setOnClickListener(this);
        mFeedBackView.setOnClickListener(this);
        mRateView.setOnClickListener(this);
        mVersionView.setOnClickListener(this);
        mAboutView.setOnClickListener(this);

        mDanDanJiangView.setOnClickListener(this);
        mDanDanQihuoView.setOnClickListener(this);

        // A missing preference counts as on, which matches the default used in updateNotifySwitch.
        boolean notifyOn = PrefUtil.getBoolean(getApplicationContext(), Const.SharedPreferencesKey.KEY_NOTIFY, true);
        if (notifyOn) {
            mNotifyDes.setText(getString(R.string.open));
            mNotifySwitch.setImageResource(R.drawable.switch_open);
        } else {
            mNotifyDes.setText(getString(R.string.close));
            mNotifySwitch.setImageResource(R.drawable.switch_close);
        }

        // An empty or missing stored language falls back to the default label, the same string
        // that onClick puts at index 0 of the chooser.
        String language = PrefConfigUtil.getLanguage(this);
        if (TextUtils.isEmpty(language)) {
            language = getResources().getString(R.string.language_default);
        }
        mLanguageDescTv.setText("" + language);

    }

    /**
     * Both views are assigned in initView and updated again by setSwitchState on each toggle.
     */
    private ImageView mNotifySwitch;
    private TextView mNotifyDes;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_bar_back_ll:
                finish();
                break;
            case R.id.lc_notify_layout:
                {
                    UMAnaUtil.anaOpEvent(this, "lc_notify");
                    updateNotifySwitch();
                }
                break;
            case R.id.lc_clean_layout:
                {
                    UMAnaUtil.anaOpEvent(this, "lc_clear");
                    cleanCache();
                }
                break;
            case R.id.lc_language_layout:
                {
                    UMAnaUtil.anaOpEvent(this, "lc_language");
                    // A non-empty list gets the default label inserted at index 0, so the chooser
                    // always offers a way back to the default. A null or empty list starts the
                    // loading task instead of the chooser.
                    ArrayList<String> languageArray = LanguageManager
                            .getAllLanguage(this);
                    if (languageArray != null && !languageArray.isEmpty()) {
                        languageArray.add(0, getResources().getString(R.string.language_default));
                        chooseLanguage(this, languageArray);
                    } else {
                        updateLanguage(this);
                    }
                }
                break;
            case R.id.lc_rate_layout:
                {
                    UMAnaUtil.anaOpEvent(this, "lc_rate");
                    rateApp();
                }
                break;
            case R.id.lc_feedback_layout:
                {
                    UMAnaUtil.anaOpEvent(this, "lc_feedback");
                    openFeedBack();
                }
                break;
            case R.id.lc_version_layout:
                UMAnaUtil.anaOpEvent(this, "lc_version");
                checkVersion(v.getContext());
                break;
            case R.id.lc_about_layout:
                UMAnaUtil.anaOpEvent(this, "lc_about");
                AboutActivity.launch(this);
                break;
            case R.id.lc_dandanjiang_layout:
                UMAnaUtil.anaOpEvent(this, "lc_dandanjiang");
                clickApp(this, sDanDanjiangPkg);
                break;
            case R.id.lc_dandanqihuo_layout:
                UMAnaUtil.anaOpEvent(this, "lc_dandanqihuo");
                clickApp(this, sDanDanqihuoPkg);
                break;
            default:
                break;
        }
    }

    private void updateLanguage(final Context context) {
        // The task shows a loading dialog before it runs and removes it when it finishes. The
        // result only decides whether a toast is shown; this method does not open the chooser.
        LanguageManager.LanguageTask task = new LanguageManager.LanguageTask(context) {
            CustomAlertDialog dialog;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context);
                builder.setMessage(R.string.language_loading);
                builder.setIsLoadingDialog(true);
                // The dialog can't be dismissed with back or an outside tap; its cancel button
                // closes only the dialog and does not cancel the task.
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                dialog = builder.show();
            }

            @Override
            protected void onPostExecute(ArrayList<String> strings) {
                super.onPostExecute(strings);
                // A null or empty result shows the loading-failure toast. The dialog is dismissed
                // in either case, unless the user already closed it.
                if (strings == null || strings.isEmpty()) {
                    ToastUtil.showGeneralToast(context, R.string.language_loading_file);
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

            }
        };
        task.execute();
    }

    private void chooseLanguage(final Context context, ArrayList<String> languageArray) {
        if (languageArray == null || languageArray.isEmpty()) {
            LogUtil.i(tag, "languageArray is empty or null");
            return;
        }
        // use string array to present dialog.
        final String[] languages = languageArray.toArray(new String[languageArray.size()]);
        LogUtil.i(tag, "chooseLanguage languages = " + languages);
        if (languages == null || languages.length == 0) {
            return;
        }
        // Index 0 is the default entry, so it stays preselected when the stored language matches
        // no entry. Matching ignores case: a stored "english" selects an "English" entry.
        int selectIndex = 0;
        for (int i = 0; i < languages.length; i++) {
            String tempLanguage = languages[i];
            if (tempLanguage.equalsIgnoreCase(PrefConfigUtil.getLanguage(context))) {
               selectIndex = i;
                break;
            }
        }
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context);
        builder.setTitle(R.string.choose_title);
        builder.setSingleChoiceItems(languages, selectIndex);
        builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reads the selection from the field assigned when the chooser was shown. Choosing
                // index 0 stores the default label itself as the language.
                int selectedIndex = mLanguageChooseDialog.getFlag();
                String selectedLanguage = languages[selectedIndex];
                PrefConfigUtil.setLanguage(context, selectedLanguage);
                // Updates the row label at once; the stored value is what initView shows the next
                // time the screen is created.
                mLanguageDescTv.setText("" + selectedLanguage);
                LogUtil.i(tag, "selectedIndex = " + selectedIndex);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        mLanguageChooseDialog = builder.show();
    }

    private void checkVersion(final Context context) {
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this);
        builder.setTitle(R.string.notice);
        builder.setMessage(R.string.version_checking);
        builder.setIsLoadingDialog(true);
        final CustomAlertDialog dialog = builder.show();
        // Lets the check run on any network, not only on Wi-Fi.
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        // The listener is set through a static call before update starts, so it is in place when
        // the result comes back.
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateResponse) {
                switch (updateStatus) {
                    // Status 1 gets a "no update" toast. Every other status is only logged here,
                    // and the loading dialog is dismissed for every status.
                    case 1:
                        // no update available
                        ToastUtil.showToast(context, R.string.version_update_no);
                        break;
                    default:
                        break;
                }
                LogUtil.i(tag, "onUpdateReturned updateStatus = " + updateStatus + " update response = " + updateResponse);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        UmengUpdateAgent.update(this);
    }

    private void rateApp() {
        try {
            // The "amazon" channel, in any letter case, goes to the Amazon store link; every other
            // channel uses the general market link.
            if (CtxUtil.getUmengChannel(this).equalsIgnoreCase("amazon")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Const.MARKET.AMAZON_MARKET_LINK));
                startActivity(intent);

            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Const.MARKET.MARKET_LINK));
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(this, R.string.system_no_found_market);
        }
    }

    private void clickApp(Context context, String packageName) {
        // An empty package name only writes a log line; nothing is opened.
        if (TextUtils.isEmpty(packageName)) {
            LogUtil.i(tag, "package name = " + packageName);
        } else {
            try {
                // The install check runs again at click time, so an app installed after the screen
                // opened is launched rather than sent to the store. A failure while launching an
                // installed app also shows the "no market found" toast.
                if (CtxUtil.isAppInstalled(context, packageName)) {
                    // Event names carry the package, e.g. "lc_open_com.ixdetro.cartoon" or
                    // "lc_appstore_com.ixdetro.cartoon".
                    UMAnaUtil.anaOpEvent(this, "lc_open_" + packageName);
                    CtxUtil.launchAppFormPackage(context, packageName);
                } else {
                    UMAnaUtil.anaOpEvent(this, "lc_appstore_" + packageName);
                    // The store page is the market prefix followed by the package name.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Const.MARKET.MARKET_LINK_PREFIX + packageName));
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast(context, R.string.system_no_found_market);
            }
        }
    }

    private void cleanCache() {
        CleanCacheTask.cleanCache(this);
    }

    private void openFeedBack() {
        FeedbackAgent agent = new FeedbackAgent(this);
        agent.startFeedbackActivity();
    }

    /**
     * Starts at 1 and is raised after the check, so the toast appears on the 6th, 12th, 18th
     * toggle and so on. It is a plain field, so it starts again at 1 whenever the activity is
     * recreated.
     */
    private int switchCount = 1;
    private void updateNotifySwitch() {
        // notifyOn is the state before this tap. setSwitchState stores its opposite and updates
        // the views, and the push agent then moves to the same new state: on becomes disabled, and
        // off becomes enabled.
        boolean notifyOn = PrefUtil.getBoolean(getApplicationContext(), Const.SharedPreferencesKey.KEY_NOTIFY, true);
        setSwitchState(notifyOn, mNotifyDes);
        PushAgent pushAgent = PushAgent.getInstance(this);
        if (notifyOn) {
            pushAgent.disable();
        } else {
            pushAgent.enable();
        }
        // every sixth toggle shows channel and version info
        if (switchCount % 6 == 0) {
            String channel = "channel:" + CtxUtil.getUmengChannel(this);
            String versionName = "version name:" + CtxUtil.getVersionName(this);
            String versionCode = "version code:" + CtxUtil.getVersionCode(this);
            ToastUtil.showToast(this, channel + " " + versionName + " " + versionCode);
        }
        switchCount++;
    }

    /**
     * Acts only when given the description view; any other view is ignored and nothing is stored.
     * It writes the negated flag, so callers pass the old state.
     */
    private void setSwitchState(boolean isChecked, View v) {
        switch (v.getId()) {
            case R.id.notify_describle:
                PrefUtil.putBoolean(getApplicationContext(), Const.SharedPreferencesKey.KEY_NOTIFY, !isChecked);
                // A previously on state now shows the "close" text and image, and a previously off
                // state shows the "open" ones, which keeps the views matched to the stored value.
                if (isChecked) {
                    ((TextView) v).setText(getString(R.string.close));
                    mNotifySwitch.setImageResource(R.drawable.switch_close);
                } else {
                    ((TextView) v).setText(getString(R.string.open));
                    mNotifySwitch.setImageResource(R.drawable.switch_open);
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onPause() {
        // Only defers to the base class; no settings state is saved on pause, since each change is
        // already written to preferences when it is made.
        super.onPause();
    }

}
