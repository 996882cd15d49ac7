/*
 * Launch activity that shows the start layout fading in over three seconds. It starts push work
 * with the manifest "api_key", triggers the daily base-data sync and sets usage-statistics sending
 * rules. The animation listener receives this activity, and enterMain and enterGuide decide where
 * the user goes next. The stored "version" from first_pref is read into a field for use outside
 * onCreate.
 */
package com.ralvano.lago.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.baidu.android.pushservice.PushManager;
import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.ralvano.lago.app.enums.AppPageType;
import com.ralvano.lago.app.util.ClassLookup;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.MetaDataUtil;
import com.ralvano.lago.app.ui.ChooseEntry;
import com.ralvano.lago.app.ui.Guide;
import com.ralvano.lago.app.ui.Main;

public class AppStart extends Activity {
	AppContext appContext;
	int version = 0;

	Handler handler = new StartHandler(this);

	/**
	 * A non-blank stored number with no logout marker opens Main; otherwise the entry-choice
	 * screen opens. Nothing happens if appContext has not been set in onCreate yet.
	 */
	protected final void enterMain() {
		if (appContext != null) {
			if (CommonUtils.isNotBlank(appContext.getLagoNo()) && !appContext.isLoggedOut()) {
				Intent intent = new Intent(this, Main.class);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			} else {
				// The entry-choice activity class is resolved through
				// ClassLookup.getSuffixedClass.
				Intent intent = new Intent(this, ClassLookup.getSuffixedClass(ChooseEntry.class));
    			startActivity(intent);
    			finish();
    			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		}
	}

	/**
	 * 引导页面
	 */
	protected final void enterGuide() {
		Intent intent = new Intent(this, Guide.class);
		intent.putExtra("type", AppPageType.APP_FIRST.value);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences pref = getSharedPreferences("first_pref", 0);
		// Defaults to 0 when the preference has never been written.
		version = pref.getInt("version", 0);

		View view = View.inflate(this, R.layout.app_start, null);
		setContentView(view);
		
		appContext = (AppContext) getApplication();

		// 动画效果 初始化页面的动画效果
		AlphaAnimation aa = new AlphaAnimation(0.1f, 1.0f);
		// The fade runs from 10% to full opacity over 3000 ms.
		aa.setDuration(3000);
		view.startAnimation(aa);
		aa.setAnimationListener(new SplashAnimationListener(this));
		
		PushManager.startWork(getApplicationContext(),
			0, 
			MetaDataUtil.getMetaData(AppStart.this, "api_key"));
		com.ralvano.lago.app.enums.CommonUtils.syncBaseDataDaily(appContext);
		/**初始化流量统计接口*/
		StatService.setSessionTimeOut(30);
		StatService.setLogSenderDelayed(10);
		StatService.setSendLogStrategy(this, SendStrategyEnum.APP_START, 1);
	}

}
