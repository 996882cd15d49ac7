/*
 * Lets the user pick a pink, blue or green theme, marking the current one by showing only its
 * check image. Picking a row goes through ThemeSettingClickListener to applyTheme. applyTheme
 * saves the theme, rebuilds the task around Main and restarts this screen so it is drawn in the
 * new theme.
 */
package com.ralvano.lago.app.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvano.lago.app.ActivityStack;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.Main;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.ThemePreferences;

public class ThemeSetting extends BaseActivity {
	
	private TextView titleText;
	private Button backButton;
	private FrameLayout pinkLayout;
	private FrameLayout blueLayout;
	private FrameLayout greenLayout;
	ImageView pinkCheck;
	ImageView blueCheck;
	ImageView greenCheck;
	private View.OnClickListener clickListener = new ThemeSettingClickListener(this);
	
	protected final void applyTheme(int newTheme) {
		// Stores newTheme through ThemePreferences before any activity restarts, so the restarted
		// screens read it.
		ThemePreferences.setTheme(this, theme == newTheme ? theme : newTheme);
		// Closes the other activities, then starts Main with MAIN_OPEN_TYPE 2 as the new base of
		// the task.
		ActivityStack.finishAll();
		ActivityStack.finishAllExcept(Main.class);
		Intent i = new Intent(this, Main.class);
		overridePendingTransition(0, 0);
		i.putExtra("MAIN_OPEN_TYPE", 2);

		startActivity(i);

		// Reuses this screen's own intent, flagged for no animation, to start a fresh copy after
		// finish, so the screen is recreated with the saved theme. Each
		// overridePendingTransition(0, 0) suppresses the switch animation.
		Intent intent = getIntent();
		overridePendingTransition(0, 0);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

		finish();
		overridePendingTransition(0, 0);
		startActivity(intent);
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme_setting);
		backButton = (Button)findViewById(R.id.btn_back_btn);
    	titleText = (TextView)findViewById(R.id.tv_title_promtp);
    	pinkLayout = (FrameLayout)findViewById(R.id.fl_theme_setting_pink);
    	blueLayout = (FrameLayout)findViewById(R.id.fl_theme_setting_blue);
    	greenLayout = (FrameLayout)findViewById(R.id.fl_theme_setting_green);
    	pinkCheck = (ImageView)findViewById(R.id.iv_theme_setting_pink);
    	blueCheck = (ImageView)findViewById(R.id.iv_theme_setting_blue);
    	greenCheck = (ImageView)findViewById(R.id.iv_theme_setting_green);
    	titleText.setText(R.string.app_theme_setting);
    	// Any theme other than blue or green marks pink.
    	if (theme == R.style.ThemeBlue) {
    		blueCheck.setVisibility(View.VISIBLE);
    		greenCheck.setVisibility(View.GONE);
    		pinkCheck.setVisibility(View.GONE);
    	} else  if (theme == R.style.ThemeGreen) {
    		blueCheck.setVisibility(View.GONE);
    		greenCheck.setVisibility(View.VISIBLE);
    		pinkCheck.setVisibility(View.GONE);
    	} else {
    		blueCheck.setVisibility(View.GONE);
    		greenCheck.setVisibility(View.GONE);
    		pinkCheck.setVisibility(View.VISIBLE);
    	}
    	backButton.setOnClickListener(clickListener);
    	pinkLayout.setOnClickListener(clickListener);
    	blueLayout.setOnClickListener(clickListener);
    	greenLayout.setOnClickListener(clickListener);
	}
}
