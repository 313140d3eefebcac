/*
 * Shows a splash image for about two seconds, then opens the main screen and closes itself.
 * onCreate sets up push, feedback, the analytics channel and networking, then starts a countdown.
 * When the countdown ends, or the image is tapped, the flow goes through splashFinish. mSplashTime
 * is shared between the countdown, which lowers it on each tick, and onResume, which uses it to
 * decide whether a resumed splash should end at once. onPause cancels the countdown so it cannot
 * fire while the screen is hidden.
 */
package com.ixdetro.doujin.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.ixdetro.doujin.Const;
import com.ixdetro.doujin.R;
import com.ixdetro.doujin.view.BaseActivity;
import com.ixdetro.doujin.view.MainActivity;
import com.ixdetro.manager.LanguageManager;
import com.ixdetro.util.CtxUtil;
import com.ixdetro.util.GlideUtil;
import com.ixdetro.util.LogUtil;
import com.ixdetro.volley.VolleyManager;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.fb.FeedbackAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

/**
 * 闪屏页
 *
 */
public class SplashActivity extends BaseActivity {

	private static final String tag = "SplashActivity";
	
	private static final long SPLASH_MILLIS = 2000;
	/**
	 * Remaining splash time in milliseconds; it equals SPLASH_MILLIS only until the first tick.
	 */
	private long mSplashTime = SPLASH_MILLIS;
	
	private CountDownTimer splashCDT;
	
	private ImageView mImageView;
	
	private SplashFinishListener mSplashListener;
	
	public static interface SplashFinishListener {
		public void onFinish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_activity);
		initUmeng(this);
		VolleyManager.init(this);
		VolleyManager.setUserAgent(Const.UserAgent.userAgent(this));
		initView();
		
		mSplashListener = new SplashFinishListener() {
			
			@Override
			public void onFinish() {
				LogUtil.i(tag, "onFinish");
				splashFinish();
			}
		};
		
		startTimerCutDown(mSplashListener);
		
		LanguageManager.init(this);
		
		initConfig();
	}
	
	private void initConfig() {
		// 8 is above every Log priority, so release builds log nothing
		LogUtil.setLogLevel(Const.PARAMS.DEBUG ? Log.DEBUG : 8);
	}
	
	private void initView() {
		mImageView = (ImageView)findViewById(R.id.splash_img);
		GlideUtil.loadImage(this, R.mipmap.splash, mImageView);
		mImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				splashFinish();
			}
		});
	}
	
	/**
	 * Reached from both the timer and the image tap; cancelling the timer first keeps its onFinish
	 * from launching MainActivity a second time.
	 */
	private void splashFinish(){
		LogUtil.i(tag, "splashFinish cancel splashCDT = " + splashCDT);
		if (null != splashCDT)
			splashCDT.cancel();
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}
	
	private void startTimerCutDown(final SplashFinishListener listener) {
		LogUtil.i(tag, "startTimerCutDown mSplashTime = " + mSplashTime);
		// Any earlier countdown is cancelled, so onCreate followed by onResume leaves only one
		// timer running.
		if (null != splashCDT)
			splashCDT.cancel();
		// CountDownTimer ticks once right after start(), so mSplashTime drops below SPLASH_MILLIS
		// almost at once.
		splashCDT = new CountDownTimer(mSplashTime, 1000) {

			// Counts ticks; on the third tick needAdSplash is switched off once.
			int timeSecond = 0;
			boolean needAdSplash = true;
			@Override
			public void onTick(long millisUntilFinished) {
				
				mSplashTime = millisUntilFinished;
				LogUtil.i(tag, "onTick mSplashTime = " + mSplashTime);
				
				if (timeSecond == 2) {
					if (needAdSplash) {
						needAdSplash = false;
					}
				}
				timeSecond++;
				LogUtil.i(tag, "onTick millisUntilFinished = " + millisUntilFinished);
			}

			@Override
			public void onFinish() {
				LogUtil.i(tag, "CountDownTimer onFinish");
				if (null != listener)
					listener.onFinish();
			}
		};
		splashCDT.start();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		LogUtil.i(tag, "onResume");
		// Once a tick has run, mSplashTime no longer equals SPLASH_MILLIS and is set to 0. Coming
		// back after a pause then starts a zero-length countdown and moves straight on, while
		// before any tick the full two seconds run.
		if (mSplashTime != SPLASH_MILLIS) {
			mSplashTime = 0;
		}
		startTimerCutDown(mSplashListener);
	}

	@Override
	public void onPause() {
		super.onPause();
		LogUtil.i(tag, "onPause");
		// splashCDT is not null here because onCreate always starts a countdown.
		splashCDT.cancel();
	}
	
	/**
	 * 初始化友盟相关参数
	 *
	 */
	private void initUmeng(Context context) {
		// 设置友盟渠道
		AnalyticsConfig.setChannel(CtxUtil.getUmengChannel(context));
		
		// 推送
		PushAgent pushAgent = PushAgent.getInstance(context);
		pushAgent.enable(new IUmengRegisterCallback() {
			
			@Override
			public void onRegistered(String s) {
				LogUtil.i(tag, "onRegistered s = " + s);
			}
		});

		// The channel from CtxUtil goes to both analytics and push, so both report under one
		// channel.
		pushAgent.setMessageChannel(CtxUtil.getUmengChannel(context));
		String device_token = UmengRegistrar.getRegistrationId(context);
		LogUtil.i(tag, "device_token = " + device_token);
		// 反馈
		FeedbackAgent agent = new FeedbackAgent(context);
		agent.sync();
		
		// Push check and SDK debug mode are switched on only in debug builds.
		if (Const.PARAMS.DEBUG) {
			pushAgent.setPushCheck(Const.PARAMS.DEBUG);
			pushAgent.setDebugMode(Const.PARAMS.DEBUG);//友盟sdk调试模式
		}
	}

}
