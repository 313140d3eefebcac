/*
 * Shows the about screen. launch starts it with a plain intent, and onCreate inflates
 * about_activity and fills about_version_tv with the version name from CtxUtil, which is empty
 * when the package info cannot be read.
 */
package com.ixdetro.doujin.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ixdetro.doujin.R;
import com.ixdetro.util.CtxUtil;

/**
 * The about screen: the app's name, version and what it is.
 */
public class AboutActivity extends BaseActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        ((TextView) findViewById(R.id.about_version_tv)).setText(CtxUtil.getVersionName(this));
    }
}
