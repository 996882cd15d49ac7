/*
 * Base class for the app's plain activities. On creation it applies a theme (saved state first,
 * else ThemePreferences), registers the activity with ActivityStack until onDestroy, and caches
 * the AppContext, the input method manager and the screen size for subclasses. Pause and resume
 * are reported to StatService, and the AppContext foreground flag follows
 * ActivityUtils.isAppOnForeground. openActivity and finish add slide animations in opposite
 * directions.
 */
package com.ralvano.lago.app.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.ralvano.lago.app.ActivityStack;
import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.util.ActivityUtils;
import com.ralvano.lago.app.util.ThemePreferences;

public class BaseActivity extends Activity {

	public AppContext appContext;

	public InputMethodManager inputMethodManager;
	public int theme;

	public int screenHeight;
	public int screenWidth;

	private boolean created = true;

	/**
	 * When false, a back press already passed to keyListenerView skips super.onKeyDown and is
	 * reported as unhandled.
	 */
	private boolean keyDownEnabled = true;

	/**
	 * 按键监听
	 */
	private View keyListenerView;

	public final void openActivity(Class<?> pClass) {
		openActivity(pClass, null);
	}

	/**
	 * Extras are copied only when pBundle is non-null. The left-slide pair plays on open,
	 * mirroring the right-slide pair that finish plays.
	 */
	public final void openActivity(Class<?> pClass, Bundle pBundle) {
		Intent intent = new Intent();
		intent.setClass(this, pClass);
		if (pBundle != null) {
			intent.putExtras(pBundle);
		}
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	public final void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public final void showToastResource(int text) {
		Toast.makeText(this, getString(text), Toast.LENGTH_SHORT).show();
	}
	
	public final void showShortToast(String msg) {  
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();  
    }  

	/**
	 * Every finish, including calls from subclasses, plays the right-slide pair; finishSilently
	 * bypasses this by calling super.finish directly.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	/**
	 * 直接结束此页面，不走正常的退出动画
	 */
	public final void finishSilently() {
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A recreation reuses the theme saved in onSaveInstanceState, so it stays stable across
		// rotation; getInt yields 0 if the key is absent.
		if (savedInstanceState == null) {
			theme = ThemePreferences.getTheme(this);
		} else {
			theme = savedInstanceState.getInt("theme");
		}
		// Runs here so a subclass that calls setContentView after super.onCreate inflates with
		// this theme.
		setTheme(theme);
		created = true;

		// The activity stays registered from here until onDestroy removes it.
		ActivityStack.getInstance();
		ActivityStack.addActivity(this);
		this.appContext = (AppContext) this.getApplication();
		this.inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Pixel size of the default display, read once at creation.
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		this.screenWidth = metric.widthPixels; // 屏幕宽度（像素）
		this.screenHeight = metric.heightPixels; // 屏幕高度（像素）

	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance();
		ActivityStack.removeActivity(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back presses reach keyListenerView first when one is set; other keys go straight to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && this.keyListenerView != null) {
			this.keyListenerView.onKeyDown(keyCode, event);
			if (!this.keyDownEnabled) {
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
		// Falls back to ThemePink when the bundle has no "theme" entry, unlike onCreate, which
		// reads 0 in that case.
		theme = savedInstanceState
				.getInt("theme", R.style.ThemePink);
		setTheme(theme);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Marks the foreground flag true only while the app is in the foreground. onStop clears it
		// once the app leaves.
		if (ActivityUtils.isAppOnForeground(this)) {
			this.appContext.setForeground(true);
		}
		StatService.onResume(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so onCreate and onRestoreInstanceState can reapply the same theme after
		// recreation.
		outState.putInt("theme", theme);
	}

	@Override
	protected void onStop() {
		// Checked before super.onStop; the flag is cleared only when
		// ActivityUtils.isAppOnForeground reports false.
		if (!ActivityUtils.isAppOnForeground(this)) {
			this.appContext.setForeground(false);
		}
		super.onStop();
	}
}
