/*
 * Lists the three sharing platforms with a bound or unbound label for each. onCreate fetches all
 * three Platform objects and hands clicks on the back button and each row to
 * ShareSettingClickListener. The labels are redrawn from Platform.isValid on every resume, and
 * when request 1, 2 or 3 returns RESULT_OK.
 */
package com.ralvano.lago.app.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.base.BaseActivity;

public class ShareSetting extends BaseActivity {

	private TextView titleText;
	private Button backButton;
	private FrameLayout sinaLayout;
	private FrameLayout tencentWeiboLayout;
	private FrameLayout qqLayout;
	private TextView sinaStatusText;
	private TextView tencentWeiboStatusText;
	private TextView qqStatusText;
	private Platform sinaPlatform;
	private Platform qzonePlatform;
	private Platform tencentWeiboPlatform;
	private View.OnClickListener clickListener = new ShareSettingClickListener(this);
	
	/**
	 * Needs all three platform fields set, which onCreate does before onResume first calls this.
	 * Each label reads is-bind when its platform holds a valid account.
	 */
	private void refreshBindStatus() {
		if (sinaPlatform.isValid()) {
			sinaStatusText.setText(R.string.setting_share_setting_is_bind);
		} else {
			sinaStatusText.setText(R.string.setting_share_setting_un_bind);
		}
		if (qzonePlatform.isValid()) {
			qqStatusText.setText(R.string.setting_share_setting_is_bind);
		} else {
			qqStatusText.setText(R.string.setting_share_setting_un_bind);
		}
		if (tencentWeiboPlatform.isValid()) {
			tencentWeiboStatusText.setText(R.string.setting_share_setting_is_bind);
		} else {
			tencentWeiboStatusText.setText(R.string.setting_share_setting_un_bind);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that are not RESULT_OK, or that carry another request code, leave the labels as
		// they are until the next resume.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) {
				refreshBindStatus();
			} else if (requestCode == 2) {
				refreshBindStatus();
			} else if (requestCode == 3) {
				refreshBindStatus();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Runs before getPlatform below and is paired with stopSDK in onDestroy.
		ShareSDK.initSDK(this);
		setContentView(R.layout.setting_share_setting);
		titleText = (TextView)findViewById(R.id.tv_title_promtp);
    	backButton = (Button)findViewById(R.id.btn_back_btn);
    	sinaLayout = (FrameLayout)findViewById(R.id.fl_share_setting_share_by_weibo);
    	tencentWeiboLayout = (FrameLayout)findViewById(R.id.fl_share_setting_share_by_tencent_weibo);
    	qqLayout = (FrameLayout)findViewById(R.id.fl_share_setting_share_by_tencent_qq);
    	sinaStatusText = (TextView)findViewById(R.id.tv_share_setting_by_sina_weibo);
    	qqStatusText = (TextView)findViewById(R.id.tv_share_setting_by_sina_tencent_qq);
    	tencentWeiboStatusText = (TextView)findViewById(R.id.tv_share_setting_by_sina_tencent_weibo);
    	titleText.setText(R.string.setting_share_setting);
    	
    	// Unlike ShareBindStatus, no action listener is set here, so this screen learns of changes
    	// only by rereading isValid.
    	sinaPlatform = ShareSDK.getPlatform(this, SinaWeibo.NAME);
    	qzonePlatform = ShareSDK.getPlatform(this, QZone.NAME);
    	tencentWeiboPlatform = ShareSDK.getPlatform(this, TencentWeibo.NAME);
    	
    	// One listener serves the back button and all three rows, telling them apart itself.
    	backButton.setOnClickListener(clickListener);
    	sinaLayout.setOnClickListener(clickListener);
    	tencentWeiboLayout.setOnClickListener(clickListener);
    	qqLayout.setOnClickListener(clickListener);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		refreshBindStatus();
	}
	
	@Override
	protected void onDestroy() {
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}
}
