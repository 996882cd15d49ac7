/*
 * Help centre menu: onCreate binds the title, back button and three tappable rows (download,
 * online service, FAQ) and sends all their clicks to one HelpCenterClickListener built with this
 * activity, which decides what each click does.
 */
package com.ralvano.lago.app.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.base.BaseActivity;

/**
 *帮助中心
 */
public class HelpCenter extends BaseActivity {

	private Button backButton;
	private TextView titleText;
	private FrameLayout downloadLayout;
	private FrameLayout onlineServiceLayout;
	private FrameLayout faqLayout;
	/**
	 * Created when the field is initialised, before onCreate runs, so it receives the activity
	 * before any views are bound.
	 */
	private View.OnClickListener clickListener = new HelpCenterClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_help_center);
		
		backButton = (Button) findViewById(R.id.btn_back_btn);
		titleText = (TextView) findViewById(R.id.tv_title_promtp);
		downloadLayout = (FrameLayout) findViewById(R.id.fl_help_center_download_instal);
		onlineServiceLayout = (FrameLayout) findViewById(R.id.fl_help_center_online_customer_service);
		faqLayout = (FrameLayout) findViewById(R.id.fl_help_center_faq);
		
		titleText.setText(R.string.setting_help_center);
		
		backButton.setOnClickListener(clickListener);
		downloadLayout.setOnClickListener(clickListener);
		onlineServiceLayout.setOnClickListener(clickListener);
		faqLayout.setOnClickListener(clickListener);
	}
}
