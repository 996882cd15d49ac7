/*
 * Fragment-capable counterpart of BaseActivity with the same theme choice, ActivityStack
 * registration, cached input manager and screen size, slide animations, StatService reporting and
 * foreground flag. It adds a resume-time check that compares the theme this instance was created
 * with against ThemePreferences. When they differ, it relaunches the same intent without
 * animation. Subclasses see inputMethodManager and the screen size as protected fields.
 */
package com.ralvano.lago.app.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.baidu.mobstat.StatService;
import com.ralvano.lago.app.ActivityStack;
import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.util.ActivityUtils;
import com.ralvano.lago.app.util.ThemePreferences;

public class BaseFragmentActivity extends FragmentActivity {

	public AppContext appContext;
	public int theme;

	protected InputMethodManager inputMethodManager;
	protected int screenHeight;
	protected int screenWidth;

	private boolean created = true;

	private boolean keyDownEnabled = true;

	/**
	 * 按键监听
	 */
	private View keyListenerView;

	protected final void openActivity(Class<?> pClass) {
		openActivity(pClass, null);
	}

	public final void openActivity(Class<?> pClass, Bundle pBundle) {
		Intent intent = new Intent();
		intent.setClass(this, pClass);
		if (pBundle != null) {
			intent.putExtras(pBundle);
		}
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme comes from preferences on a fresh start, else from the saved "theme" entry,
		// and is applied before subclasses inflate layouts.
		if (savedInstanceState == null) {
			theme = ThemePreferences.getTheme(this);
		} else {
			theme = savedInstanceState.getInt("theme");
		}
		setTheme(theme);
		ActivityStack.getInstance();
		ActivityStack.addActivity(this);
		appContext = (AppContext) this.getApplication();
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels; // 屏幕宽度（像素）
		screenHeight = metric.heightPixels; // 屏幕高度（像素）

	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance();
		ActivityStack.removeActivity(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && keyListenerView != null) {
			keyListenerView.onKeyDown(keyCode, event);
			if (!keyDownEnabled) {
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// ThemePink is used only when the bundle lacks the key.
		theme = savedInstanceState.getInt("theme", R.style.ThemePink);
		setTheme(theme);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 主题已更换时无动画地重新启动当前页面
		if (theme != ThemePreferences.getTheme(this)) {
			// Example: the instance was created with theme A and the user picks B elsewhere. On
			// return, theme differs from B, so the same intent is relaunched carrying
			// MAIN_OPEN_TYPE 2 and this instance finishes.
			final Intent intent = getIntent();
			overridePendingTransition(0, 0);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			// finish plays the right-slide pair; the overridePendingTransition(0, 0) right after
			// it cancels that, so the swap is not animated.
			finish();
			overridePendingTransition(0, 0);
			intent.putExtra("MAIN_OPEN_TYPE", 2);
			startActivity(intent);
		}
		// Still runs after a theme restart, because the method does not return early.
		if (ActivityUtils.isAppOnForeground(this)) {
			this.appContext.setForeground(true);
		}

		StatService.onResume(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the creation theme, not the preference, so a recreated instance keeps it and
		// onResume can still detect a change.
		outState.putInt("theme", theme);
	}

	@Override
	protected void onStop() {
		if (!ActivityUtils.isAppOnForeground(BaseFragmentActivity.this)) {
			appContext.setForeground(false);
		}
		super.onStop();
	}

}
