/*
 * Common base for the app's activities. It clears the window background, keeps the support
 * fragment manager for launchFragment, reports app start to the push agent, and pairs analytics
 * session calls with onResume and onPause.
 */
package com.ixdetro.doujin.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.ixdetro.doujin.R;
import com.ixdetro.util.LogUtil;
import com.ixdetro.view.BaseFragment;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class BaseActivity extends FragmentActivity {

	protected FragmentManager mFM;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With the window background removed, the content layout alone paints the screen.
		getWindow().setBackgroundDrawable(null);
		LogUtil.i(this, "onCreate");
		mFM = getSupportFragmentManager();
		
		PushAgent.getInstance(this).onAppStart();
	}

	protected void launchFragment(BaseFragment fragment) {
		FragmentTransaction ft = mFM.beginTransaction();
		// The fragment's simple class name is its tag, so it can be found again by that name.
		ft.replace(R.id.fragment, fragment, fragment.getClass().getSimpleName());
		// Allowing state loss lets the swap run after onSaveInstanceState without throwing, but
		// the swap may be lost if the activity is restored.
		ft.commitAllowingStateLoss();
	}

	@Override
	protected void onDestroy() {
		LogUtil.i(this, "onDestroy");
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		LogUtil.i(this, "onStart");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		LogUtil.i(this, "onRestart");
	}

	@Override
	protected void onStop() {
		LogUtil.i(this, "onStop");
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.i(this, "onResume");
		
		// Subclasses overriding onResume or onPause must call super so each MobclickAgent.onResume
		// has its matching onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		LogUtil.i(this, "onPause");
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

}
