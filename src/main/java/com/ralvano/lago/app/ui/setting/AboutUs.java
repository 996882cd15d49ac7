/*
 * Shows the about screen: onCreate binds the title, the version line and four tappable rows, fills
 * the version line from the installed package's versionName, and sends clicks from the back button
 * and all four rows to one shared AboutUsClickListener.
 */
package com.ralvano.lago.app.ui.setting;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.AppLogger;

/**
 * 关于联动
 */
public class AboutUs extends BaseActivity {
	
	private static final String TAG = AboutUs.class.getSimpleName();
	private Button backButton;
	private TextView titleText;
	private FrameLayout versionUpdateLayout;
	private FrameLayout welcomeGuideLayout;
	private FrameLayout spiritLayout;
	private FrameLayout policyLayout;
	private TextView versionText;
	/**
	 * Built when the field is initialised, before onCreate runs; the same instance serves the back
	 * button and all four rows.
	 */
	private View.OnClickListener clickListener = new AboutUsClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_about_us);
		
		backButton = (Button) findViewById(R.id.btn_back_btn);
		titleText = (TextView) findViewById(R.id.tv_title_promtp);
		versionUpdateLayout = (FrameLayout) findViewById(R.id.rl_about_us_version_update);
		welcomeGuideLayout = (FrameLayout) findViewById(R.id.rl_about_us_welcome_guide);
		spiritLayout = (FrameLayout) findViewById(R.id.rl_about_us_lago_spirit);
		policyLayout = (FrameLayout) findViewById(R.id.rl_about_us_usage_privacy_policy);
		versionText = (TextView) findViewById(R.id.tv_aboutus_version_info);
		
		titleText.setText(R.string.setting_about_us);
		
		try {
			// Reads this app's own package info with no extra flags; its versionName is inserted
			// into the setting_version format string.
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionText.setText(getString(R.string.setting_version, pInfo.versionName));
		} catch (PackageManager.NameNotFoundException e) {
			AppLogger.error(TAG, e.toString());
		}
		
		backButton.setOnClickListener(clickListener);
		versionUpdateLayout.setOnClickListener(clickListener);
		welcomeGuideLayout.setOnClickListener(clickListener);
		spiritLayout.setOnClickListener(clickListener);
		policyLayout.setOnClickListener(clickListener);
	}
}
